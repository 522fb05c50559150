package pl.milerio.connection.error;

/**
 * Reported (not thrown) when the billing flow for a subscription cannot be opened.
 */
public class SubscriptionException extends Exception {

    public SubscriptionException(String msg) {
        super(msg);
    }
}
