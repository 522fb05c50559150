package app.util;

import com.crashlytics.android.Crashlytics;

import f.a.a.a.c_2;

public class CrashLogger {

  private static String interfaceLanguageKey = "INTERFACE_LANGUAGE";

  private static boolean isCrashlyticsEnabled() {
    return c_2.i();
  }

  /**
   * Attaches the language as a custom key to later crash reports, only when c_2.i() is true.
   */
  public static void logInterfaceLanguage(String interfaceLanguage) {
    if (isCrashlyticsEnabled()) {
      Crashlytics.setString(interfaceLanguageKey, interfaceLanguage);
    }
  }

}
