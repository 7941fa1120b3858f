/*
 * Decides which purchase cards `PayView` shows from the stored purchase flags. `init` records
 * subscription support; `load` stores the flags, starts the subscription detail fetch when
 * supported, and sets the paid and permanent views. `skuSubsDetailsLoaded` later reuses the stored
 * flags to show the monthly and yearly cards.
 */
package com.quarizo.weather.screen.pay;

import com.quarizo.weather.screen.BasePresenter;

public class PayPresenter extends BasePresenter<PayView> {
    private boolean subsSupported;
    private boolean monthly;
    private boolean yearly;
    private boolean permanent;

    PayPresenter(PayView view) {
        super(view);
    }

    public void init(boolean subsSupported) {
        this.subsSupported = subsSupported;
    }

    public void load(boolean monthly, boolean yearly, boolean permanent) {
        this.monthly = monthly;
        this.yearly = yearly;
        this.permanent = permanent;

        if (subsSupported) {
            view.loadSkuSubsDetails();
        }

        // The paid view is shown when any of the three purchases is active.
        view.showPaidView(monthly || yearly || permanent);
        // The permanent offer is hidden once it has been bought.
        view.showSkuPermDetails(!permanent);
    }

    public void skuSubsDetailsLoaded() {
        // A plan card is shown if that plan is active (so it can be cancelled) or if no permanent
        // purchase exists. Example: permanent true and monthly false hides the monthly card;
        // monthly true still shows it as a cancel option.
        view.showSkuMonthlyDetails(monthly || !permanent, monthly, yearly);
        view.showSkuYearlyDetails(yearly || !permanent, yearly, monthly);
    }

    /**
     * The view-side refresh only runs when the expanded notification setting is on.
     */
    public void updateNotification() {
        if (repository.isExpandedNotificationOn()) {
            view.updateNotification();
        }
    }

    @Override public void refresh() {

    }
}
