/*
 * Builds one Retrofit client for FMBConstant.FMB_JAVA_API_BASE_URL and hands out its generated
 * FmbJavaApiService through a lazily created singleton. The first call to getJavaApiService loads
 * Holder, which runs the private constructor and init exactly once. init sets up Gson with the
 * number adapters and OkHttp with the common-parameter interceptor, 60-second timeouts and a
 * logging interceptor, then creates the service. Messages handed to the logger are appended to the
 * static logStr and printed through i, which splits long text into logcat-sized pieces.
 */
package com.bradatra.fumubang.net;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.bradatra.fumubang.FMBConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FmbJavaApiRetrofitUtil {

    /**
     * Static, but assigned only from init, and init only runs from the single Holder instance.
     */
    private static Retrofit retrofit;

    public FmbJavaApiService javaApiService;

    public static String logStr = "";
    /**
     * Initialization-on-demand holder: the JVM initializes Holder once, on first access, so
     * concurrent first callers still get one instance and one Retrofit build.
     */
    private static class Holder {
        public static FmbJavaApiRetrofitUtil instance = new FmbJavaApiRetrofitUtil();
    }

    private FmbJavaApiRetrofitUtil(){
        init();
    }


    private void init(){
        Retrofit.Builder retrofitBuilder;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Each adapter is registered for both the boxed and the primitive type because Gson
        // matches registered adapters by exact type, so an Integer registration would not cover
        // int fields.
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerDefault0Adapter());
        gsonBuilder.registerTypeAdapter(int.class, new IntegerDefault0Adapter());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleDefault0Adapter());
        gsonBuilder.registerTypeAdapter(double.class, new DoubleDefault0Adapter());
        gsonBuilder.registerTypeAdapter(Long.class, new LongDefault0Adapter());
        gsonBuilder.registerTypeAdapter(long.class, new LongDefault0Adapter());
        // This interceptor is added before the logging one, and OkHttp runs application
        // interceptors in the order they were added, so the logger sees the request after the
        // common parameters are applied.
        OkHttpClient.Builder b = new OkHttpClient.Builder().addInterceptor(new FmbJavaApiCommonParameterInterceptor());
        b.connectTimeout(60, TimeUnit.SECONDS);
        b.readTimeout(60,TimeUnit.SECONDS);
        b.writeTimeout(60, TimeUnit.SECONDS);
        retrofitBuilder = new Retrofit.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // Appends to the shared static string with no separator, so successive
                        // messages run together in logStr.
                        logStr += message;
                        i("fmbJavaHttp:", message);
                    }
                });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);//不显示日志
        b.addInterceptor(httpLoggingInterceptor);
        retrofitBuilder.baseUrl(FMBConstant.FMB_JAVA_API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                //增加返回值为Observable<T>的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(b.build());
        retrofit = retrofitBuilder.build();
        javaApiService = retrofit.create(FmbJavaApiService.class);

    }

    public static void i(String tag, String message)
    {
        // Each printed piece is at most 2001 minus the tag length, so that piece and tag together
        // fit the per-line limit used here.
        int maxSingleAndroidLogSize = 2001;

        // 计算能够打印的单个日志的最大长度为之后打印的标签长度留出足够的空间
        int maxCompatibleSingleLogLength = maxSingleAndroidLogSize - tag.length();

        if (message.length() > maxCompatibleSingleLogLength)
        {
            // 打印第n段的日志
            while (message.length() > maxCompatibleSingleLogLength)
            {
                // Example: with tag "fmbJavaHttp:" (12 chars) each piece is 1989 chars, so a
                // 5000-char message prints 1989, 1989 and then the remaining 1022.
                Log.i(tag, message.substring(0, maxCompatibleSingleLogLength));
                message = message.substring(maxCompatibleSingleLogLength);
            }
        }

        // 打印剩下的日志
        Log.i(tag, message);
    }

    /**
     * The first call triggers the one-time client build, including Gson and OkHttp setup, on the
     * calling thread.
     */
    public static FmbJavaApiService getJavaApiService(){
        return Holder.instance.javaApiService;
    }

}
