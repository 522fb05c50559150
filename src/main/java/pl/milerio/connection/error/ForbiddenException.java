package pl.milerio.connection.error;

/**
 * Thrown by ResponseErrorHandler for an HTTP 403 response.
 */
public class ForbiddenException extends Exception {

    public ForbiddenException() {
        super("Forbidden");
    }
}
