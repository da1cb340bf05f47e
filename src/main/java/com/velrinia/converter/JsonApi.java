/*
 * Declares Retrofit requests for conversion, latest rates and the code list, each returning a Call
 * that runs the request.
 */
package com.velrinia.converter;

import com.google.gson.JsonObject;
import com.velrinia.converter.endpoints.ConvertEndpoint;
import com.velrinia.converter.endpoints.LatestEndpoint;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JsonApi {

    @GET("convert")
    Call<ConvertEndpoint> getConvertCurrency(@Query("from") String currFrom, @Query("to") String currTo, @Query("amount") double amount);

    @GET("latest")
    Call<LatestEndpoint> getLatest(@Query("base") String base, @Query("amount") int amount, @Query("symbols") String symbols);

    /**
     * The leading slash resolves this path from the server root, dropping any path in the base
     * URL.
     */
    @GET("/en/codes.json")
    Call<JsonObject> getCodes();
}
