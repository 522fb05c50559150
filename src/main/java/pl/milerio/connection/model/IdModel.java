package pl.milerio.connection.model;

/**
 * Id of an object the server has just created.
 */
public class IdModel {
    private int id;

    public int getId() {
        return id;
    }
}
