/*
 * Callbacks `PayPresenter` drives on the pay screen: paid-state and per-product card visibility,
 * the start of subscription detail loading, and the notification refresh.
 */
package com.quarizo.weather.screen.pay;

import com.quarizo.weather.screen.BaseView;

interface PayView extends BaseView {
    void showPaidView(boolean shown);

    void loadSkuSubsDetails();

    void showSkuPermDetails(boolean shown);

    void showSkuMonthlyDetails(boolean shown, boolean isMonthly, boolean isYearly);

    void showSkuYearlyDetails(boolean shown, boolean isYearly, boolean isMonthly);

    void updateNotification();
}
