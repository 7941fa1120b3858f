/*
 * Opens MainActivity with no server and visits the forecast, hours and month tabs in turn. In each
 * visible tab it checks that the ad_view slot is visible, that an AdView is the first child of its
 * container, and that the slot shows the loading text. At the end it calls consentStatusChanged on
 * the activity.
 */
package com.quarizo.weather.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quarizo.weather.R;
import com.quarizo.weather.ads.AdView;
import com.quarizo.weather.repository.ServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** While ads are shown (the app unpaid), each tab with a banner slot gets its ad view; consent runs along. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void tabsGetTheirBannerWhileAdsAreShown() {
        // ServiceProvider is set up on the test application before the activity is built.
        ServiceProvider.init(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab : new int[]{R.id.bottom_forecast, R.id.bottom_hours, R.id.bottom_month}) {
            ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(tab);
            // Lets the tab switch's fragment transaction commit before the fragments are searched.
            shadowOf(Looper.getMainLooper()).idle();
            // The tab on screen is the first fragment that is not hidden and has a view; the other
            // tabs' fragments are skipped by that filter.
            ViewGroup slot = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> !f.isHidden() && f.getView() != null).findFirst().get()
                    .getView().findViewById(R.id.ad_view);
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertTrue(((ViewGroup) slot.findViewById(R.id.container)).getChildAt(0) instanceof AdView);
            assertEquals(main.getString(R.string.ad_loading), ((TextView) slot.findViewById(R.id.loading_text)).getText().toString());
        }
        // Nothing is asserted after this; the call only has to finish without throwing while the
        // banners are in place.
        main.consentStatusChanged();
    }
}
