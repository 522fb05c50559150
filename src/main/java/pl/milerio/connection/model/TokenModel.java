/*
 * Holds a token, its uuid, an expires value and a newAccount flag, exposed through getters only;
 * nothing in the class sets them.
 */
package pl.milerio.connection.model;

public class TokenModel {
    private String token;
    private String uuid;
    private long expires;
    private boolean newAccount;

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public long getExpires() {
        return expires;
    }

    public boolean isNewAccount() {
        return newAccount;
    }
}
