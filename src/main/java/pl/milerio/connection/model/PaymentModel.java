package pl.milerio.connection.model;

/**
 * Payment started on the server: the page to open and the data to post to it.
 */
public class PaymentModel {
    private String url;
    private java.util.HashMap<String, String> post;

    public String getUrl() {
        return url;
    }

    public java.util.HashMap<String, String> getPost() {
        return post;
    }
}
