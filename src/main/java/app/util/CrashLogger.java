package app.util;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CrashLogger {

  private static String interfaceLanguageKey = "INTERFACE_LANGUAGE";

  private static boolean isCrashlyticsEnabled() {
    return Fabric.isInitialized();
  }

  /**
   * Attaches the language as a custom key to later crash reports, only when Fabric.isInitialized() is true.
   */
  public static void logInterfaceLanguage(String interfaceLanguage) {
    if (isCrashlyticsEnabled()) {
      Crashlytics.setString(interfaceLanguageKey, interfaceLanguage);
    }
  }

}
