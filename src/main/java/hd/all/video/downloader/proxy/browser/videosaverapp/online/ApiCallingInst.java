/*
 * Builds and caches two process-wide Retrofit instances against one base URL, read from the
 * videoapi.base.url system property with a built-in default. The normal one has 35-second timeouts
 * and parses replies as plain strings or Gson models. The quick one has 5-second timeouts and only
 * the scalar converter. Both OkHttp builders use NO_PROXY, so requests ignore any system proxy
 * setting.
 */
package hd.all.video.downloader.proxy.browser.videosaverapp.online;

import android.os.Handler;
import android.os.Looper;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiCallingInst {

    public static final String BASE_URL = System.getProperty("videoapi.base.url", "https://videoapi.example/");

    public static OkHttpClient.Builder quickHttpBuilder;
    public static Retrofit quickRetrofit;
    public static OkHttpClient.Builder httpBuilder;
    public static Retrofit retrofit;


    /**
     * Callbacks run on the main thread, as Retrofit does by itself on Android.
     * Lazily builds a shared client with 35-second timeouts and both scalar and Gson converters;
     * this is not synchronized, so concurrent first calls may build it twice.
     */
    public static Retrofit getRetrofitInstance() {
        if (httpBuilder == null) {
            httpBuilder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);
            httpBuilder.connectTimeout(35, TimeUnit.SECONDS);
            httpBuilder.readTimeout(35, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(35, TimeUnit.SECONDS);


        }
        if (retrofit == null) {
            // Scalars is registered first, so String and primitive return types are read as raw
            // text and only other types reach Gson. The client is built once here, so later
            // changes to httpBuilder do not reach this instance.
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(httpBuilder.build()).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }


    public static Retrofit getQuickRetrofitInstance() {
        if (quickHttpBuilder == null) {
            quickHttpBuilder = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY);
            quickHttpBuilder.connectTimeout(5, TimeUnit.SECONDS);
            quickHttpBuilder.readTimeout(5, TimeUnit.SECONDS);
            quickHttpBuilder.writeTimeout(5, TimeUnit.SECONDS);


        }
        if (quickRetrofit == null) {
            // With no Gson converter, services built from this instance can only declare String or
            // primitive bodies, such as fetchProxyList or fetchPage. A model return type fails
            // when the call is created.
            quickRetrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(quickHttpBuilder.build()).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(ScalarsConverterFactory.create()).build();
        }
        return quickRetrofit;
    }


}
