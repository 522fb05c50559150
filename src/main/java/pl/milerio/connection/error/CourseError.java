package pl.milerio.connection.error;

/**
 * Reported (not thrown) when a course screen cannot be built from its data.
 */
public class CourseError extends Exception {

    public CourseError(String msg) {
        super(msg);
    }
}
