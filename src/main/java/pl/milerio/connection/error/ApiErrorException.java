/*
 * Exception that carries the server's ErrorModel, so callers can inspect the error code, error key
 * and message. isNoPremiumError recognises one specific server answer. toString falls back to the
 * default text when no model is present.
 */
package pl.milerio.connection.error;

import pl.milerio.connection.model.ErrorModel;

public class ApiErrorException extends Exception {
    private ErrorModel errorModel;

    public ApiErrorException(ErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }

    /**
     * Returns true only when a model is present, its code is 400, and its error key equals
     * "no_premium"; otherwise false.
     */
    public boolean isNoPremiumError() {
        if (errorModel != null && errorModel.getErrorCode() == 400 && errorModel.getError().equals("no_premium")) {
            return true;
        }
        return false;
    }

    /**
     * Joins the code, error key and message from the model into one line.
     */
    @Override
    public String toString() {
        if (errorModel == null) {
            return super.toString();
        }
        return "Error code: " + errorModel.getErrorCode() + "; Error: " + errorModel.getError() + "; Msg: " + errorModel.getErrorText();
    }
}
