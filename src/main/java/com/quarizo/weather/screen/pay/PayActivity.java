/*
 * Shows the ad-removal purchase screen and reflects the current purchase state from
 * `BillingManager`. `onCreate` tells `PayPresenter` whether subscriptions are supported, then
 * loads the monthly, yearly and permanent flags. The presenter calls back into the `show*`
 * methods, which set binding visibility and fill each product card with a price, description, icon
 * and click action. The monthly and yearly `SkuDetails` arrive asynchronously into fields before
 * the presenter asks for those cards to be filled. The billing listener is registered in
 * `onResume` and removed in `onPause`, and every purchase-state change reloads the screen.
 */
package com.quarizo.weather.screen.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.android.billingclient.api.SkuDetails;
import com.quarizo.weather.R;
import com.quarizo.weather.billing.BillingManager;
import com.quarizo.weather.databinding.ActivityPayBinding;
import com.quarizo.weather.databinding.PaySkuDetailsViewBinding;
import com.quarizo.weather.nw.NWHelper;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.view.ViewUtils;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView, BillingManager.BillingAdvertListener {
    private ActivityPayBinding binding;
    /**
     * Set only by the `loadSkuSubsDetails` callback; `fillSkuSubs` dereferences it, so the yearly
     * card must not be filled before this is assigned.
     */
    private SkuDetails skuYearly;

    /**
     * Monthly counterpart of `skuYearly`, assigned by the same callback and read by
     * `showSkuMonthlyDetails`.
     */
    private SkuDetails skuMonthly;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // `init` must run before `load`, because `PayPresenter.load` reads the stored
        // `subsSupported` flag to decide whether to fetch subscription details.
        presenter.init(BillingManager.getInstance().isSubsSupported());
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Initialising and registering on every resume, paired with `removeListener` in `onPause`,
        // means purchase events only reach this screen while it is in the foreground.
        BillingManager.getInstance().init(this);
        BillingManager.getInstance().addListener(this, this);
    }

    @Override
    protected void onPause() {
        BillingManager.getInstance().removeListener(this);

        super.onPause();
    }

    @Override
    protected View getRootView() {
        return binding.getRoot();
    }

    /**
     * Both advert callbacks do the same work: re-read the purchase flags so the cards switch
     * between buy and cancel, then let the presenter decide whether the notification needs
     * refreshing.
     */
    @Override
    public void hideAdverts() {
        load();
        presenter.updateNotification();
    }

    @Override
    public void showAdverts() {
        load();
        presenter.updateNotification();
    }

    private void load() {
        presenter.load(BillingManager.getInstance().isMonthly(),
                BillingManager.getInstance().isYearly(),
                BillingManager.getInstance().isPermanent());
    }

    @Override
    public void showPaidView(boolean paid) {
        binding.setShowPaid(paid);
    }

    @Override
    public void loadSkuSubsDetails() {
        // Matches results by product id and ignores any other id. Fields keep earlier values until
        // overwritten, so after a reload the cards can be filled as soon as both ids have been
        // seen.
        BillingManager.getInstance().loadSkuSubsListener(skuDetails -> {
            for (SkuDetails skuDetail : skuDetails) {
                switch (skuDetail.getSku()) {
                    case "disable_advertising_month":
                        this.skuMonthly = skuDetail;
                        break;
                    case "disable_advertising_year_99":
                        this.skuYearly = skuDetail;
                        break;
                }
            }

            // Both details are required because the presenter's `skuSubsDetailsLoaded` fills both
            // cards, and `fillSkuSubs` reads the price from each field.
            if (skuMonthly != null && skuYearly != null) {
                presenter.skuSubsDetailsLoaded();
            }
        });
    }

    @Override
    public void showSkuPermDetails(boolean shown) {
        binding.setShowSkuPermDetails(shown);
        if (shown) {
            // Only the `"disable_advertising"` in-app product is used, and the loop stops at the
            // first match. If it is absent, the permanent card keeps whatever label and click
            // action it had before.
            BillingManager.getInstance().loadSkuInAppListener(skuDetails -> {
                for (SkuDetails skuDetail : skuDetails) {
                    if ("disable_advertising".equals(skuDetail.getSku())) {
                        binding.permanently.setLabel(getString(R.string.permanently, skuDetail.getPrice()));
                        binding.permanently.setDesc(getString(R.string.permanently_desc));
                        // `delayClick` wraps the click; the purchase result comes back through
                        // `payCallBack`.
                        binding.permanently.card.setOnClickListener(ViewUtils.delayClick(() -> BillingManager.getInstance().launchBillingFlow(this, skuDetail, this::payCallBack)));
                        break;
                    }
                }
            });
        }

    }

    @Override
    public void showSkuMonthlyDetails(boolean shown, boolean monthly, boolean yearly) {
        binding.setShowSkuMonthDetails(shown);
        if (shown) {
            // The first flag tells `fillSkuSubs` whether this plan is already bought, which turns
            // the card into a cancel link instead of a purchase button.
            fillSkuSubs(monthly, binding.monthly, skuMonthly, R.string.monthly, getString(R.string.monthly_desc));
        }
    }

    @Override
    public void showSkuYearlyDetails(boolean shown, boolean yearly, boolean monthly) {
        binding.setShowSkuYearDetails(shown);
        if (shown) {
            fillSkuSubs(yearly, binding.yearly, skuYearly, R.string.yearly, getString(R.string.yearly_desc));
        }
    }

    @Override
    public void updateNotification() {
        NWHelper.update(this, -1);
    }

    /**
     * The `binding` parameter shadows the activity's field and refers to one product card. A
     * purchased plan gets the cancel text, the cancel icon and a link to the store subscriptions
     * page; otherwise the card shows the plan description and starts the purchase flow for
     * `skuDetail`. The label is built from the string resource with the product price as its
     * format argument.
     */
    private void fillSkuSubs(boolean isPurchased, PaySkuDetailsViewBinding binding, SkuDetails skuDetail, int label, String desc) {
        binding.setLabel(getString(label, skuDetail.getPrice()));

        if (isPurchased) {
            binding.setDesc(getString(R.string.plan_cancel_desc));
            binding.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay_cancel, getTheme()));
            binding.card.setOnClickListener(ViewUtils.delayClick(() -> cancelSubs(this)));
        } else {
            binding.setDesc(desc);
            binding.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pay, getTheme()));
            binding.card.setOnClickListener(ViewUtils.delayClick(() -> BillingManager.getInstance().launchBillingFlow(this, skuDetail, this::payCallBack)));
        }
    }

    /**
     * Only code 2 produces a visible message; every other result code is ignored here.
     */
    private void payCallBack(int code) {
        switch (code) {
            case 2:
                Toast.makeText(this, R.string.paid_error, Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }

    /**
     * Subscriptions are cancelled in the Play Store account page rather than in the app, so this
     * opens that page with `ACTION_VIEW`.
     */
    private static void cancelSubs(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions")));
    }
}
