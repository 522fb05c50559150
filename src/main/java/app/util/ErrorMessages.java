/*
 * Turns an exception into a user-facing message. API errors give the server's own error text, and
 * forbidden access and a missing activity map to fixed string resources. Anything else, null
 * included since instanceof fails, falls back to a default that the other overloads resolve from a
 * resource id.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;

import androidx.annotation.NonNull;

import pl.milerio.base.StringResources;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.error.ForbiddenException;

public class ErrorMessages {
  public static String getErrorMessage(Exception error, int defaultMessageResId, @NonNull Context context) {
    return getErrorMessage(error, context.getString(defaultMessageResId), context);
  }

	public static String getDefaultErrorMessage(Exception error, @NonNull Context context) {
		return getErrorMessage(error, StringResources.data_loading_failed, context);
	}

  public static String getErrorMessage(Exception error, String defaultMessage, @NonNull Context context) {
    if (error instanceof ApiErrorException) {
      return getApiErrorText(error);
    } else if (error instanceof ForbiddenException) {
      return context.getString(StringResources.forbidden_access);
    } else if (error instanceof ActivityNotFoundException) {
      return context.getString(StringResources.your_device_does_not_support_this_feature);
    }

    return defaultMessage;
	}

  public static String getApiErrorText(Exception error) {
    // Non-API exceptions give an empty string rather than null.
    return error instanceof ApiErrorException ? ((ApiErrorException) error).getErrorModel().getErrorText() : "";
  }
}
