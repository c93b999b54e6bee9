package app.network;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * A {@link CallAdapter.Factory} that wraps the RxJava adapters and maps their errors.
 */
class RxCallAdapterFactory extends CallAdapter.Factory {

    /**
     * The stock RxJava2 factory builds the real adapters; this class only wraps their error paths.
     */
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

    private RxCallAdapterFactory() {
    }

    /**
     * Creates a default instance of the {@link RxCallAdapterFactory}.
     */
    public static CallAdapter.Factory create() {
        return new RxCallAdapterFactory();
    }

    /**
     * Asks the wrapped factory for an adapter and wraps whatever it returns.
     */
    @Override
    public CallAdapter<?,?> get(Type returnType,
                                  Annotation[] annotations,
                                  Retrofit retrofit) {

        return new RxCallAdapter(
                retrofit,
                rxFactory.get(returnType,
                        annotations,
                        retrofit));
    }

    /**
     * Wraps a delegate adapter and maps error events of RxJava types
     * to {@link ApiException}.
     */
    private static class RxCallAdapter<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, Object> delegate;

        public RxCallAdapter(Retrofit retrofit, CallAdapter<R, Object> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        /**
         * HttpException becomes HTTP, IOException becomes NETWORK and anything else becomes
         * UNEXPECTED, so callers receive ApiException for each of these kinds.
         */
        private ApiException toApiException(Throwable throwable) {

            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                // The request URL is read back from the raw response so that it can be passed
                // along with the error.
                return ApiException.fromHttpResponse(response.raw().request().url().toString(), response, retrofit);
            } else if (throwable instanceof IOException) {
                return ApiException.fromIOException((IOException) throwable);
            } else {
                // If some other unexpected exception occurred
                return ApiException.fromUnexpected(throwable);
            }
        }

        /**
         * Only Maybe, Single and Completable have their errors replaced; Observable, Flowable and
         * other types pass through unchanged.
         */
        @Override
        public Object adapt(Call<R> call) {
            Object rxEventType = delegate.adapt(call);
            if (rxEventType instanceof Maybe) {
                return ((Maybe) rxEventType)
                        .onErrorResumeNext((Function) this::mapErrorToMaybe);
            } else if (rxEventType instanceof Single) {
                return ((Single) rxEventType)
                        .onErrorResumeNext(this::mapErrorToSingle);
            } else if (rxEventType instanceof Completable) {
                return ((Completable) rxEventType)
                        .onErrorResumeNext(this::mapErrorToCompletable);
            } else {
                // Otherwise just return the object
                return rxEventType;
            }
        }

        /* Errors to event handling */

        /**
         * Map a Maybe error event to new error event carrying APIException.
         */
        private Object mapErrorToMaybe(Object error) throws Exception {
            // The error event is swapped for a new error stream carrying the mapped exception, so
            // the stream still terminates with an error.
            return Maybe.error(toApiException((Throwable) error));
        }

        /** Map a Single error event to new error event carrying APIException. */
        private Object mapErrorToSingle(Object error) throws Exception {
            return Single.error(toApiException((Throwable) error));
        }

        /** Map a Completable error event to new error event carrying APIException. */
        private CompletableSource mapErrorToCompletable(Throwable error) throws Exception {
            return Completable.error(toApiException(error));
        }
    }
}
