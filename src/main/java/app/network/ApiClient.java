/*
 * Builds the ArticleApi service for a given base URL. The HTTP client and the Gson instance live
 * in static fields, are made on the first call and are reused by every later one, so only the base
 * URL differs between services. Each call builds a fresh Retrofit and also stores the result in
 * apiService, replacing any earlier one.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import app.common.core.log.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ArticleApi apiService;


    public static ArticleApi createService(String baseUrl) {

        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        if (httpClient == null) {

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // Every request is rebuilt with a JSON Content-Type header and the same method and
            // body, then its full URL is logged before it is sent on.
            clientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder()
                        .header("Content-Type", "application/json");
                        requestBuilder.method(request.method(), request.body());

                request = requestBuilder.build();
                Logger.log("REQUEST URL : " + request.url().url().toString());
                return chain.proceed(request);
            });

            // Each limit is 30 seconds and applies separately to connecting, reading and writing.
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);

            httpClient = clientBuilder.build();
        }

        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient mode lets Gson accept JSON that strict parsing would reject.
            gsonBuilder.setLenient();
            gson = gsonBuilder.create();
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxCallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        return apiService = retrofit.create(ArticleApi.class);
    }

    public static HttpLoggingInterceptor loggingInterceptor;

    public static OkHttpClient httpClient;

    public static Gson gson;
}
