/*
 * Operations SettingsPresenter requests from its screen: selecting the geo or place option,
 * notification progress and errors, the pay dialog, theme changes and geo permission checks.
 * SettingsActivity implements it.
 */
package com.quarizo.weather.screen.settings;

import com.quarizo.weather.screen.BaseView;

interface SettingsView extends BaseView
{
    void selectGeo();

    void processSubscriptions();

    void startSearchScreen();

    void updateNotificationAndWidgets();

    void selectPlace();

    void showNotificationGeoProgress();

    void showNotificationLoadProgress(int cityId);

    void showNotificationError(Throwable e, int cityId);

    void setNotificationDisable();

    void hideNotificationProgress();

    boolean isShowAdverts();

    void showPayAlertDialog();

    void setExpandedNotificationOff();

    void themeChanged();

    void setPlaceTitle(String title);

    void ensureGeoPermissions();
}
