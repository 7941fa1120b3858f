/*
 * Calls LaunchPresenter makes on the launch screen to show acceptance, request location, or move
 * on.
 */
package com.quarizo.weather.screen.launch;

import com.quarizo.weather.screen.BaseView;
import com.quarizo.weather.screen.main.MainState;

interface LaunchView extends BaseView {
    void ensureGeoPermissions();
    void showAccepted(boolean visible);
    void startMainScreen(MainState state);
}
