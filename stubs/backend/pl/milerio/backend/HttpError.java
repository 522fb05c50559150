/*
 * Stand-in for the app's backend, for local runs and tests: NOT the real server.
 */
package pl.milerio.backend;

/** Ends a request with an HTTP error and an ErrorModel body. */
class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;
    final String error, text;

    HttpError(int code, String error, String text) {
        super(code + " " + error);
        this.code = code;
        this.error = error;
        this.text = text;
    }
}
