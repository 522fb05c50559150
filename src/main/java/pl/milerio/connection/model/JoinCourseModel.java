package pl.milerio.connection.model;

/**
 * Answer to joining a course: the id of the folder the course landed in.
 */
public class JoinCourseModel {
    private int id;

    public int getId() {
        return id;
    }
}
