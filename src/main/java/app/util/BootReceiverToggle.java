/*
 * Turns the BootReceiver component on or off at runtime through PackageManager, overriding its
 * manifest enabled state; both methods build the same ComponentName and pass DONT_KILL_APP so the
 * running process is not stopped by the change.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import pl.milerio.receiver.BootReceiver;

public class BootReceiverToggle {

  public static void enableBootReceiver(Context context) {
    ComponentName receiver = new ComponentName(context, BootReceiver.class);
    PackageManager pm = context.getPackageManager();

    pm.setComponentEnabledSetting(receiver,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
        PackageManager.DONT_KILL_APP);
  }

  public static void disableBootReceiver(Context context) {
    ComponentName receiver = new ComponentName(context, BootReceiver.class);
    PackageManager pm = context.getPackageManager();

    pm.setComponentEnabledSetting(receiver,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP);
  }

}
