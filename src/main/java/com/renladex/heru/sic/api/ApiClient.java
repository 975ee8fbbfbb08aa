package com.renladex.heru.sic.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static ApiService createApiService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.a(5L, TimeUnit.SECONDS);
        httpClient.c(10L, TimeUnit.SECONDS);
        httpClient.b(30L, TimeUnit.SECONDS);
        httpClient.a(httpLoggingInterceptor);

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("http://api.example/SIC/API/")
                .a(d.a.a.a_2.a())
                .client(httpClient.build())
                .build();

        return retrofit.create(ApiService.class);
    }

}
