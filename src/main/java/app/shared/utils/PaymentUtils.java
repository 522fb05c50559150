package app.shared.utils;

import app.util.DataManager;

/**
 * PayU is the preferred payment method for users of the Polish interface.
 */
public class PaymentUtils {

    public static boolean isPayUPreferred() {
        return "pl".equals(DataManager.getInterfaceLanguage());
    }
}
