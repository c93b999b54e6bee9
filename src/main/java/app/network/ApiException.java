package app.network;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runtime exception that records whether a failure came from the network, an HTTP response or
 * something else.
 */
public class ApiException extends RuntimeException {
    /** Identifies the event kind which triggered a {@link ApiException}. */
    public enum ErrorKind {
        /** An {@link IOException} occurred while communicating to the server. */
        NETWORK,
        /** An HTTP error response was received from the server. */
        HTTP,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    /**
     * The cause is kept, so the original IOException stays reachable through getCause.
     */
    public static ApiException fromIOException(IOException exception) {
        return new ApiException(exception.getMessage(), null, null, ErrorKind.NETWORK, exception, null);
    }

    /**
     * Creates and returns an {@link ApiException} for a retrofit response.
     */
    public static ApiException fromHttpResponse(String url,
                                                Response response,
                                                Retrofit retrofit) {
        // The message is built from two response values joined by a space.
        String message = response.code() + " " + response.message();
        return new ApiException(message, url, response, ErrorKind.HTTP, null, retrofit);
    }

    public static ApiException fromUnexpected(Throwable error) {
        return new ApiException(error.getMessage(), null, null, ErrorKind.UNEXPECTED, error, null);
    }

    private final ErrorKind kind;

    /**
     * Only the message, the cause and the kind are stored; url, response and retrofit are accepted
     * without being kept.
     */
    ApiException(String detailMessage,
                 String url,
                 Response response,
                 ErrorKind kind,
                 Throwable exception,
                 Retrofit retrofit) {
        super(detailMessage, exception);
        this.kind = kind;
    }


}
