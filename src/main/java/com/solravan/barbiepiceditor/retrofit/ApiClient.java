package com.solravan.barbiepiceditor.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client of the more-apps server. BASE_URL may be pointed elsewhere before a screen
 * asks for the client.
 */
public class ApiClient {

    public static String BASE_URL = "http://localhost:8080/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
