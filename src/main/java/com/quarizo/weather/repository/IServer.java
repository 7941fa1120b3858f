/*
 * Retrofit description of the weather server's HTTP API. Every call goes to the base URL and
 * selects an action through the a query parameter. Results come back as RxJava Single or
 * Completable. Weather models arrive as raw response bodies, which the caller must parse.
 */
package com.quarizo.weather.repository;

import androidx.annotation.Nullable;

import com.quarizo.weather.model.CitiesInfo;
import com.quarizo.weather.model.CitiesInfoRequest;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.LocationInfoRequest;
import com.quarizo.weather.model.SearchResult;
import com.quarizo.weather.model.TzCity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IServer {
    @POST("?a=g")
    Single<TzCity> resolveGeoCity(@Body LocationInfoRequest info);

    @POST("?a=ci")
    Single<CitiesInfo> getCitiesInfo(@Body CitiesInfoRequest request);

    /**
     * For a collection, Retrofit repeats the i parameter once per ID.
     */
    @GET("?a=c")
    Single<Collection<CityCurrent>> getCityCurrents(@Query("i") Collection<Integer> cityIds);

    /**
     * Retrofit leaves out query parameters whose value is null, so unset order, scale or count are
     * simply not sent.
     */
    @GET("?a=s")
    Single<SearchResult> search(@Query("q") String query, @Query("l") String lang, @Query("o") Integer order, @Query("s") @Nullable Float scale, @Query("c") @Nullable Integer count);

    /**
     * Cloudiness and weather event travel as plain ints, so the caller must convert its enum
     * values before this call.
     */
    @GET("?a=sw")
    Completable sendUserCurrentWeather(@Query("i") int cityId, @Query("d") long localDt, @Query("t") float temperature, @Query("c") int weatherDescription, @Query("e") int weatherToday);

    @GET("?a=ss")
    Single<Boolean> subscribeToCities(@Query("i") Collection<Integer> cityIds);

    /**
     * Without m the server picks the model. The overload below adds the draw date as m.
     */
    @GET("?a=m")
    Single<ResponseBody> getModel(@Query("i") int cityId);

    @GET("?a=m")
    Single<ResponseBody> getModel(@Query("i") int cityId, @Query("m") long drawDate);
}
