/*
 * Drives the location rationale and both paid-feature prompts on one MainActivity, and checks what
 * each button leaves behind: a permission request, an unchecked switch, a repository flag cleared,
 * or PayActivity started. The helper shown idles the main looper and returns the visible
 * AlertDialog of a given DialogFragment class. The helper text reads a view inside that dialog.
 * The steps share one activity and one repository, so their order matters: geolocation is wanted
 * but off at the start, which is what brings up the rationale.
 */
package com.quarizo.weather.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.main.MainActivity;
import com.quarizo.weather.screen.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The location rationale and the paid-feature prompt. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void geoRationaleOnTheMainScreenAndBothPayPrompts() {
        Application app = RuntimeEnvironment.getApplication();
        // The repository comes from ServiceProvider, so it is set up on the test application
        // before anything reads it.
        ServiceProvider.init(app);
        ServiceProvider.getRepository().setGeoEnabled(false); // as the launch screen does when location is denied
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // no location permission: enabling geolocation explains first; OK asks the system, Cancel leaves it off
        main.findViewById(R.id.fab_geo).performClick();
        // shown idles the looper first, so the dialog the click posted is on screen by the time it
        // is looked up.
        AlertDialog geo = shown(main, BaseActivity.GeoPermissionDialog.class);
        assertEquals(app.getString(R.string.geo_dialog_title), text(geo, androidx.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.geo_dialog_text), text(geo, android.R.id.message));
        geo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the OK click, so the permission request is recorded before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow keeps only the last requestPermissions call, and the array must match
        // LOCATION_PERMISSIONS element by element.
        assertArrayEquals(WeatherApplication.LOCATION_PERMISSIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        // The switch sits in the action view of drawer menu item 999. Checking it is a second way
        // to turn geolocation on, and the rationale appears again because the permission is still
        // not granted.
        CompoundButton geoSwitch = ((NavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(999)
                .getActionView().findViewById(R.id.on_off);
        geoSwitch.setChecked(true);
        shown(main, BaseActivity.GeoPermissionDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must turn the switch back off, not just close the dialog.
        assertFalse(geoSwitch.isChecked());
        // the rationale comes back when the screen is recreated, and its Cancel leaves geolocation off
        geoSwitch.setChecked(true);
        // The rationale is left open on purpose. After recreate, the fragment manager restores it
        // into the new instance, so main is reassigned before the rationale is looked up there.
        shown(main, BaseActivity.GeoPermissionDialog.class);
        main = controller.recreate().get();
        shown(main, BaseActivity.GeoPermissionDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Cancel on the restored dialog, the repository flag itself is off, not only the
        // switch.
        assertFalse(ServiceProvider.getRepository().isUseGeo());

        // The prompt is shown straight through the fragment manager; the tag only names the
        // transaction.
        BaseActivity.PayAlertDialog.createForAdView().show(main.getSupportFragmentManager(), "ad");
        AlertDialog ad = shown(main, BaseActivity.PayAlertDialog.class);
        assertEquals(app.getString(R.string.ad_question), text(ad, androidx.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.ad_dialog_text), text(ad, android.R.id.message));
        assertEquals(app.getString(R.string.ad_off), ad.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button, labelled ad_off, is judged only by the class of the next started
        // intent.
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same dialog class as the ad prompt, built by its other factory, with its own title,
        // message and button text.
        BaseActivity.PayAlertDialog.createForSettings().show(main.getSupportFragmentManager(), "settings");
        AlertDialog settings = shown(main, BaseActivity.PayAlertDialog.class);
        assertEquals(app.getString(R.string.paid_content), text(settings, androidx.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.paid_expanded_notification_message), text(settings, android.R.id.message));
        assertEquals(app.getString(R.string.buy_content), settings.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** The dialog of the shown fragment of that class. */
    private static AlertDialog shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Pending fragment transactions and posted show calls run first; without this, a
        // just-requested dialog would not be found yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the class whose dialog is showing; an instance of that
        // class whose dialog is not showing is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing())
                return (AlertDialog) ((DialogFragment) fragment).getDialog();
        // Fails with the class name, so a missing dialog reads as an assertion failure rather than
        // a null dereference.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /**
     * The ids passed in are the AlertDialog's title and message views; both are read as plain
     * strings.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
