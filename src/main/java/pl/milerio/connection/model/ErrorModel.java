/*
 * Mutable holder for a server error body: a short error key, a readable text and a numeric code,
 * each passed through its getter and setter without checks.
 */
package pl.milerio.connection.model;

/**
 * Error body sent by the server.
 */
public class ErrorModel {
    private String error;
    private String errorText;
    /**
     * An int, so it reads 0 whenever no code was set.
     */
    private int errorCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
