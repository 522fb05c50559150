/*
 * Derives an order key for a Play Billing purchase. It joins the user id, formatted purchase time,
 * an index, part of the SKU, the developer payload and the order id with underscores. The result
 * is hashed with SHA-1 into 40 lowercase hex characters.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.milerio.base.MilerioApplication;

public class PurchaseKeys {

    public static String buildOrderKey(com.android.billingclient.api.Purchase purchase, int index) {
        String dateTime = formatPurchaseTime(purchase);
        StringBuilder buff = new StringBuilder();
        // The SKU must have at least three underscore-separated parts, else this throws; "a_b_c_d"
        // gives "c".
        String productId = purchase.getSku().split("_")[2];
        buff.append(MilerioApplication.getInstance().getPreferences().getUserId()).append("_")
                .append(dateTime).append("_")
                .append(index).append("_")
                .append(productId).append("_")
                .append(purchase.getDeveloperPayload()).append("_")
                .append(purchase.getOrderId());
        // Stays null if SHA-1 or the ISO-8859-1 charset is unavailable.
        String key = null;
        try {
            key = sha1Hex(buff.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return key;
    }

    public static String formatPurchaseTime(com.android.billingclient.api.Purchase purchase) {
        // Uses the default locale and time zone, so the same purchase time can format differently
        // on another device.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(purchase.getPurchaseTime()));
    }

    private static String toHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // Masking after the unsigned shift gives the high nibble even for negative bytes. The
            // loop runs twice, high nibble then low, so 0xA3 becomes "a3".
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char)
                        ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    private static String sha1Hex(String input)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] result = input.getBytes("iso-8859-1");
        md.update(result, 0, result.length);
        return toHex(md.digest());
    }

}
