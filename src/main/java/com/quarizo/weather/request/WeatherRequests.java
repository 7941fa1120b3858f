/*
 * Wraps each weather fetch in a shared-request transformer from the request manager. The key is a
 * resource id for the kind of request plus the call's arguments, so callers that run at the same
 * time with equal arguments get one shared result.
 */
package com.quarizo.weather.request;

import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.CityCurrent;
import com.quarizo.weather.model.WeatherModel;

import io.reactivex.SingleTransformer;

import java.util.Collection;

public class WeatherRequests {

	public static SingleTransformer<WeatherModel, WeatherModel> getWeatherModelRequest(int cityId) {
		return RequestManager.getInstance().load(R.id.get_model_request, cityId);
	}

	public static SingleTransformer<Boolean, Boolean> updateWeatherModelRequest(int cityId) {
		return RequestManager.getInstance().load(R.id.update_model_request, cityId);
	}

	/**
	 * currentTime joins the key and the id differs from the one-argument overload, so calls with
	 * different times never share a request, even for the same city.
	 */
	public static SingleTransformer<WeatherModel, WeatherModel> getWeatherModelRequest(int cityId,
																					   long currentTime) {
		return RequestManager.getInstance().load(R.id.get_model_key_request, cityId, currentTime);
	}

	public static SingleTransformer<City, City> getGeoCityRequest() {
		// There are no parameters, so every geo-city request in flight at once is shared.
		return RequestManager.getInstance().load(R.id.get_geo_city_request);
	}

	public static SingleTransformer<Collection<CityCurrent>, Collection<CityCurrent>> getCityCurrentsRequest(
			Collection<Integer> cityIds) {
		// The key comes from the collection's string form, so two collections share a request only
		// when their toString output matches.
		return RequestManager.getInstance().load(R.id.get_city_currents_request, cityIds);
	}
}
