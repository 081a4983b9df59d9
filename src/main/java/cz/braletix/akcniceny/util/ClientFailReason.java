/*
 * Turns failures into readable text. Job-queue cancel codes and HTTP status codes become short
 * English strings, and a Retrofit error response body is parsed into a list of API error messages.
 * All methods are static and keep no state.
 */
package cz.braletix.akcniceny.util;

import com.birbit.android.jobqueue.CancelReason;

import cz.braletix.akcniceny.model.network.ApiErrors;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ClientFailReason {

    /**
     * Any code without a case of its own falls through to "Unknown error".
     */
    public static String FromJobCode(int reason) {
        switch(reason) {
            case CancelReason.CANCELLED_VIA_SHOULD_RE_RUN:
                return "Cancelled via should be run";
            case CancelReason.CANCELLED_WHILE_RUNNING:
                return "Cancelled while running";
            case CancelReason.REACHED_RETRY_LIMIT:
                return "Reached retry limit";
            case CancelReason.SINGLE_INSTANCE_WHILE_RUNNING:
                return "Single instance while running";
            case CancelReason.SINGLE_INSTANCE_ID_QUEUED:
                return "Single instance ID qued";
            default:
                return "Unknown error";
        }
    }

    /**
     * Delegates entirely to HttpStatus.getStatusText, so the wording for any code comes from that
     * helper.
     */
    public static String FromHttpCode(int code) {
        return HttpStatus.getStatusText(code);
    }

    public static List<String> ParseError(Retrofit retrofit, Response<?> response) {
        // Uses the converter registered on this Retrofit instance for ApiErrors, so the error body
        // is parsed with the same converter setup as normal responses; the empty annotation array
        // passes no extra hints.
        Converter<ResponseBody, ApiErrors> converter =
                retrofit.responseBodyConverter(ApiErrors.class, new Annotation[0]);
        ApiErrors error;
        try {
            error = converter.convert(response.errorBody());
        }
        catch (IOException e) {
            e.printStackTrace();
            // When parsing fails, the list comes from a fresh ApiErrors instead, so callers get
            // that default rather than an exception.
            return new ApiErrors().getErrors();
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiErrors().getErrors();
        }

        return error.getErrors();
    }

}
