/*
 * Lazily builds one shared Retrofit instance with the Gson converter, then returns that same
 * instance on later calls.
 */
package com.veldelor.karaokequeue.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

	/**
	 * Read only when the instance is first built; changing it afterwards does not affect the
	 * cached Retrofit.
	 */
	public static String Base_Url = " https://api.themoviedb.org/3/";
	private static Retrofit _retrofit = null;

	public static Retrofit get_retrofit(){
		if (_retrofit == null) {
			_retrofit = new Retrofit.Builder().baseUrl(Base_Url).addConverterFactory(GsonConverterFactory.create()).build();
		}
		return _retrofit;
	}
}
