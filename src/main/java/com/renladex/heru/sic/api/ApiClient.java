/*
 * Builds the Retrofit ApiService that the fragments use, with the base URL taken from the system
 * property sic.api.url or a built-in default. Each createApiService call makes a new OkHttpClient
 * and a new Retrofit instance.
 */
package com.renladex.heru.sic.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static String baseUrl() {
        // Retrofit needs a base URL ending in "/" so that the relative endpoint paths resolve
        // beneath it.
        return System.getProperty("sic.api.url", "http://api.example/SIC/API/");
    }

    public static ApiService createApiService() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, form fields included.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A call fails if connecting takes over 5 seconds, writing over 10, or a read over 30.
        httpClient.connectTimeout(5L, TimeUnit.SECONDS);
        httpClient.writeTimeout(10L, TimeUnit.SECONDS);
        httpClient.readTimeout(30L, TimeUnit.SECONDS);
        httpClient.addInterceptor(httpLoggingInterceptor);

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(ApiService.class);
    }

}
