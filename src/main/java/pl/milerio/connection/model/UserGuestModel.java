package pl.milerio.connection.model;

/**
 * Login and password of a new guest account.
 */
public class UserGuestModel {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
