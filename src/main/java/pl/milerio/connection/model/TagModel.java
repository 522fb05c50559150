/*
 * A tag that holds only a name, read through its getter.
 */
package pl.milerio.connection.model;

public class TagModel {
    private String name;

    public String getName() {
        return name;
    }
}
