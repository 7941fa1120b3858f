/*
 * Image view that shows a weather condition as a drawable looked up by name at runtime, with the
 * clear icon as a preview in layout editors.
 */
package com.quarizo.weather.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.vm.WeatherIconViewModel;

public class WeatherIconView extends AppCompatImageView {


	public WeatherIconView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (isInEditMode()) {
			setWeather(WeatherIconViewModel.CLEAR);
		}
	}

	public void setWeather(WeatherIconViewModel weatherIconViewModel) {
		// Null gives id 0, the same value getIdentifier returns when no drawable has the name.
		int id = 0;
		if (weatherIconViewModel != null) {
			id = getWeatherIconId(getContext(), weatherIconViewModel);
		}
		setImageResource(id);
	}

	public static int getWeatherIconId(Context context, WeatherIconViewModel weatherIconViewModel) {
		// Looks up a drawable in this app's package by the name the font mapping gives for the
		// condition.
		return context.getResources().getIdentifier(
				WeatherIconsFont.getWeatherResourceName(weatherIconViewModel),
				"drawable",
				context.getPackageName()
		);
	}
}
