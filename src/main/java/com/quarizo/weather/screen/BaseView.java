/*
 * Error displays a presenter can ask its screen to show or hide.
 */
package com.quarizo.weather.screen;

public interface BaseView {
	void showNoLocationProviderError();

	void showNoConnectionError();

	void showError();

	void hideError();
}
