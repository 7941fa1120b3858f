/*
 * Callbacks the presenter uses to drive the setup screen: starting the permission and search
 * flows, toggling the place and geo options, showing errors and progress, drawing previews, and
 * finishing with the saved widget.
 */
package com.quarizo.weather.screen.widget;

import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.screen.BaseView;

interface WidgetConfigureView
        extends
        BaseView {

    void ensureGeoPermissions();

    void startSearchScreen();

    void checkGeo();

    void checkPlace();

    void uncheckGeo();

    void uncheckPlace();

    void setPlaceTitle(String placeTitle);

    void updateErrorState(String error);

    void showLoadProgress();

    void hideLoadProgress();

    void finish(WidgetInfo i, City c, WeatherModel m);

    void showPreview(WidgetInfo i, City c, WeatherModel m);
}
