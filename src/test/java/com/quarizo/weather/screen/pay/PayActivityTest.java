/*
 * Drives the purchase screen and then the settings screen in one Robolectric test. Once the app
 * and billing are set up, the pay screen's printed texts must carry the three formatted prices,
 * and a tap on the monthly card must leave adverts on and the screen unchanged. Turning on the
 * expanded notification in settings must then raise the pay prompt, whose negative button switches
 * the option back off in both the preference and the repository.
 */
package com.quarizo.weather.screen.pay;

import static com.quarizo.weather.Screens.print;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.SwitchPreference;

import com.quarizo.weather.R;
import com.quarizo.weather.billing.BillingManager;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.screen.settings.PreferenceFragment;
import com.quarizo.weather.screen.settings.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase screen and the settings' paid option: with the billing stand-in the app stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void productsShowPricesBuyingEndsUnpaidAndTheExpandedNotificationIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // ServiceProvider is initialised before any screen or the repository is used.
        ServiceProvider.init(app);
        BillingManager.getInstance().init(app); // as LaunchActivity does
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // print returns the screen's texts under the given label; the list is kept to compare with
        // the screen after the purchase attempt.
        List<String> texts = print("Pay screen", pay);
        assertTrue(texts.contains(app.getString(R.string.monthly, "$0.99")));
        assertTrue(texts.contains(app.getString(R.string.yearly, "$9.99")));
        assertTrue(texts.contains(app.getString(R.string.permanently, "$4.99")));

        // The click goes to the inner card view of the monthly row, the view that reacts to taps.
        pay.findViewById(R.id.monthly).findViewById(R.id.card).performClick();
        // Advancing the main looper by 200 ms runs the posted and delayed work that the purchase
        // flow queued before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Adverts still shown and no monthly subscription mean the purchase did not make the app
        // paid.
        assertTrue(BillingManager.getInstance().isShowAdverts(app));
        assertFalse(BillingManager.getInstance().isMonthly());
        assertEquals(texts, print("Pay screen after buying", pay));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content);
        SwitchPreference expanded = (SwitchPreference) fragment.findPreference(app.getString(R.string.pref_expanded_notification));
        // Checking the switch goes through the preference's change handling, which for an unpaid
        // app shows the pay prompt.
        expanded.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt is looked up by a tag equal to PayAlertDialog's class name.
        DialogFragment prompt = (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(BaseActivity.PayAlertDialog.class.getName());
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal and the refusal's handling run before the switch is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(expanded.isChecked());
        // Both the switch and the stored setting must be off after the refusal.
        assertFalse(ServiceProvider.getRepository().isExpandedNotificationOn());
    }
}
