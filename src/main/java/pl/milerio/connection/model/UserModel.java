/*
 * A user reduced to an int id and a username.
 */
package pl.milerio.connection.model;

public class UserModel {
    private int id;
    private String username;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
