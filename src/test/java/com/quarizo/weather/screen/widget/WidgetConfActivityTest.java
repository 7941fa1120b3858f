/*
 * Walks a new small widget's configuration screen through its two steps, against a local weather
 * server for each test. A widget id is bound to the WidgetSmall provider and passed to the screen.
 * A city is picked by answering the search screen's request with a result, and a light background
 * is chosen in the view step. Completing must finish with the widget id, save the place and
 * options to the repository, and draw the widget with the city's name. Buttons are found by their
 * label text through a walk of the view tree from the decor view.
 */
package com.quarizo.weather.screen.widget;

import static com.quarizo.weather.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quarizo.weather.Screens;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.nw.WidgetSmall;
import com.quarizo.weather.nw.WidgetType;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.screen.search.SearchActivity;
import com.quarizo.weather.vm.SearchCityViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import weatherserver.WeatherServer;

/** The configuration a new widget opens: the place step, the view step, the widget saved and drawn. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfActivityTest {

    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer(server);
    }

    @Test
    public void aSearchedPlaceAndTheViewOptionsAreSavedAndTheWidgetDrawn() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Any id works as long as the same one is bound, passed in the Intent and checked in the
        // result.
        int id = 5;
        // Binding the id to WidgetSmall gives AppWidgetManager a widget for the screen to
        // configure and draw.
        widgets.bindAppWidgetId(id, new ComponentName(app, WidgetSmall.class));
        WidgetSmallConfActivity activity = Robolectric.buildActivity(WidgetSmallConfActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();

        // Place step: another place, picked in search.
        City london = ServiceProvider.getRepository().search("London", null, null, null).blockingGet()
                .getCities().get(0).getCity();
        // The place step is found among the fragments by its type.
        WidgetPlaceStepFragment place = (WidgetPlaceStepFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof WidgetPlaceStepFragment).findFirst().get();
        // Tapping the place preference starts SearchActivity for a result, which is captured
        // instead of run.
        place.findPreference(activity.getString(R.string.pref_place)).performClick();
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The result is built the way SearchActivity returns it, with London's fields in a
        // SearchCityViewModel.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(SearchActivity.SEARCH_CITY,
                new SearchCityViewModel(london.getId(), london.getName(), london.getPath(), london.getLatitude(),
                        london.getLongitude(), london.getAltitude(), london.getTimezone(), london.getHash())));
        // The View button moves the screen to the view step.
        button(activity, R.string.view).performClick();

        // View step, once the model is loaded: a light background.
        waitUntil(() -> activity.findViewById(R.id.light_bkg) != null && activity.findViewById(R.id.light_bkg).isShown());
        activity.findViewById(R.id.light_bkg).performClick();
        button(activity, R.string.complete).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra returns 0 if the extra is missing, which fails against id 5.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        WidgetInfo info = ServiceProvider.getRepository().getWidgetInfo(id).get();
        assertEquals(london.getId(), info.getCityId());
        assertEquals(WidgetType.SMALL, info.getType());
        assertTrue(info.isLight());
        // The views drawn for the widget id must show the picked city's name.
        assertEquals(london.getName(), ((TextView) widgets.getViewFor(id).findViewById(R.id.city)).getText().toString());
    }

    private static Button button(Activity activity, int label) {
        // Finds the button whose text equals the text of the given string resource.
        return find(activity.getWindow().getDecorView(), activity.getString(label));
    }

    private static Button find(View view, String text) {
        // contentEquals compares the button's CharSequence text by its characters, so styled text
        // matches too; the walk is depth-first and returns the first match or null.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
