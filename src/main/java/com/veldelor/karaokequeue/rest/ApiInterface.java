/*
 * Declares a Retrofit GET endpoint that takes an api_key query parameter and returns a
 * MusicResponse call.
 */
package com.veldelor.karaokequeue.rest;

import com.veldelor.karaokequeue.model.MusicResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("movie/top_rated")
    Call<MusicResponse> getTopRatedMusic(@Query("api_key") String apiKey);
}
