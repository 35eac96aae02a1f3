package com.echo.guardian.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holds the single EchoApi service that every ApiFactory call goes through.
 */
public class ApiManager {

    private ApiManager() {
    }

    public static EchoApi baseInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Built on the first baseInstance call. The base URL is read then from the system property
     * echo.api.base (it must end with a slash) and falls back to NetConstants.BASE. No converter
     * is added: every call returns the raw ResponseBody.
     */
    private static class LazyHolder {
        private static final EchoApi INSTANCE = new Retrofit.Builder()
                .baseUrl(System.getProperty("echo.api.base", NetConstants.BASE))
                .client(new OkHttpClient.Builder().addInterceptor(new EchoInterceptor()).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(EchoApi.class);
    }
}
