/*
 * Builds the Retrofit client for FMBConstant.INVOICE_API_BASE_URL and exposes InvoiceApiService
 * through a lazily created singleton, using the same pattern as the other Retrofit helpers. The
 * first call to getInvoiceApiServiceApiService loads Holder, which runs the constructor and init
 * once. Gson and timeouts match the other clients, but requests pass through
 * InvoiceCommonParameterInterceptor, which signs form bodies, and no logging interceptor is added.
 */
package com.bradatra.fumubang.net;

import com.google.gson.GsonBuilder;
import com.bradatra.fumubang.FMBConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InvoiceApiRetrofitUtil {

    private static Retrofit retrofit;

    public InvoiceApiService invoiceApiService;

    /**
     * JVM class initialization builds the single instance on first access, even with concurrent
     * callers.
     */
    private static class Holder {
        public static InvoiceApiRetrofitUtil instance = new InvoiceApiRetrofitUtil();
    }

    private InvoiceApiRetrofitUtil(){
        init();
    }


    private void init(){
        Retrofit.Builder retrofitBuilder;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerDefault0Adapter());
        gsonBuilder.registerTypeAdapter(int.class, new IntegerDefault0Adapter());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleDefault0Adapter());
        gsonBuilder.registerTypeAdapter(double.class, new DoubleDefault0Adapter());
        gsonBuilder.registerTypeAdapter(Long.class, new LongDefault0Adapter());
        gsonBuilder.registerTypeAdapter(long.class, new LongDefault0Adapter());
        // This interceptor rewrites form-encoded POST bodies with version, sign and appid, which
        // is why the invoice endpoints are declared as form posts.
        OkHttpClient.Builder b = new OkHttpClient.Builder().addInterceptor(new InvoiceCommonParameterInterceptor());
        b.connectTimeout(60, TimeUnit.SECONDS);
        b.readTimeout(60,TimeUnit.SECONDS);
        b.writeTimeout(60, TimeUnit.SECONDS);
        retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(FMBConstant.INVOICE_API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                //增加返回值为Observable<T>的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(b.build());
        retrofit = retrofitBuilder.build();
        invoiceApiService = retrofit.create(InvoiceApiService.class);
    }

    /**
     * The first call builds the client on the calling thread; later calls return the same service.
     */
    public static InvoiceApiService getInvoiceApiServiceApiService(){
        return Holder.instance.invoiceApiService;
    }
}
