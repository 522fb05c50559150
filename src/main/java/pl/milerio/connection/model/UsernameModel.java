/*
 * Holds only a username, read through its getter.
 */
package pl.milerio.connection.model;

public class UsernameModel {
    private String username;

    public String getUsername() {
        return username;
    }
}
