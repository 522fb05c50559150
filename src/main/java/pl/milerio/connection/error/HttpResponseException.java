/*
 * Exception that holds an HTTP response code next to its message; toString prints both, for
 * example "Response code: 500; Msg: ...".
 */
package pl.milerio.connection.error;

public class HttpResponseException extends Exception {
    private int responseCode;

    public HttpResponseException(int responseCode, String msg) {
        super(msg);
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "Response code: " + responseCode + "; Msg: " + getMessage();
    }
}
