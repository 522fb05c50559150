package pl.milerio.connection.exception;

/**
 * Reported (not thrown) for a recoverable problem the app works around.
 */
public class NonFatalException extends Exception {

    public NonFatalException(String msg) {
        super(msg);
    }
}
