package pl.milerio.connection.exception;

/**
 * Reported (not thrown) when a view cannot show its data, for example because its adapter is
 * missing.
 */
public class ViewException extends Exception {

    public ViewException(String msg) {
        super(msg);
    }
}
