/*
 * Plain data holder with an int id, a name, an int rank and three Date fields. Every getter
 * returns its field and every setter stores the given value unchanged, with no range or null
 * checks, so the Date fields hold the caller's own object and any of them may be null.
 */
package pl.milerio.connection.model;

import java.util.Date;

public class AuthorModel {
    private int id;
    private String name;
    private int rank;
    private Date create;
    private Date lastvisit;
    private Date lastModified;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public Date getCreate() {
        return create;
    }

    public void setCreate(Date create) {
        this.create = create;
    }

    public Date getLastvisit() {
        return lastvisit;
    }

    public void setLastvisit(Date lastvisit) {
        this.lastvisit = lastvisit;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }
}
