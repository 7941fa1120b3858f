/*
 * Checks the later widgets, whose info and data are JSON strings stored in the
 * HomeWidgetPreferences shared preferences under info_ and data_ keys followed by the widget id.
 * One test places a small widget and sees the error text before anything is stored. It then stores
 * info and data, broadcasts an update and reads the drawn texts and icon. The other tests build
 * renderers straight from parsed info through WidgetRendererFactory: the preview's clocks must
 * carry the formats that WidgetViews sets, and each type rendered at its declared minimum width
 * must fit its minimum height.
 */
package com.quarizo.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextClock;
import android.widget.TextView;

import com.quarizo.weather.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;


/** The later widgets, rendered from what the Dart side stores in HomeWidgetPreferences. */
@RunWith(RobolectricTestRunner.class)
public class LaterWidgetTest {

    /**
     * Collects the text of visible TextViews in depth-first order; only each TextView's own
     * visibility is checked.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Info JSON for a widget of the given id and type; every other field is fixed, with cityId
     * 999.
     */
    static String info(int id, String type) {
        return "{\"widgetId\":" + id + ",\"cityId\":999,\"type\":\"" + type + "\",\"light\":true,\"bwIcons\":false,"
                + "\"opacity\":0,\"refreshIcon\":true,\"settingsIcon\":true,\"updateTime\":true}";
    }

    /**
     * One day's weather as the widgets read it; the icon is given as a drawable resource name.
     */
    static final String DATA = "{\"city\":\"Berlin\",\"temp\":\"+21°\",\"temps\":\"+24° / +15°\",\"event\":\"Cloudy\","
            + "\"update\":\"10:30\",\"icon\":\"ic_humidity\"}";

    @Test
    public void widgetShowsStoredInfoAndData() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget places a WidgetSmall with the given layout and returns its id.
        int id = widgets.createWidget(WidgetSmall.class, R.layout.widget_later_small);

        // Placed before the Dart side stored its info: the error widget
        assertEquals(List.of(context.getString(R.string.later_widget_error)), texts(widgets.getViewFor(id)));

        // Each key joins a prefix and the widget id, so the renderer finds the stored strings only
        // for this widget.
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit()
                .putString("info_" + id, info(id, "ONE"))
                .putString("data_" + id, DATA)
                .commit();
        // The update broadcast is sent to WidgetSmall with the widget id in EXTRA_APPWIDGET_IDS.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(context, WidgetSmall.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Idling lets the receiver run and redraw the widget.
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(id);
        // Only these four texts are visible, in layout order; the event text is not among them.
        assertEquals(List.of("Berlin", "+21°", "+24° / +15°", "10:30"), texts(view));
        // The icon name "ic_humidity" must resolve to the drawable of that name.
        assertEquals(R.drawable.ic_humidity,
                shadowOf(((ImageView) view.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // The current-location city carries the type's icon before its name
        assertNotNull(((TextView) view.findViewById(R.id.city)).getCompoundDrawables()[0]);
    }

    private static WidgetRendererBase renderer(String type) {
        // The info uses widget id 1, which is why the size test stores its data under data_1.
        return WidgetRendererFactory.INSTANCE.createForInfo(RuntimeEnvironment.getApplication(), WidgetInfoParser.parse(info(1, type)));
    }

    @Test
    public void previewClocksReadAsTheRendererSetsThem() {
        // Every clock id that a layout may hold; ids missing from a type's layout are skipped.
        int[] clocks = {R.id.time, R.id.am_pm, R.id.hours, R.id.colon, R.id.minutes, R.id.date};
        for (String type : new String[]{"TWO", "THREE", "FIVE"}) {
            WidgetRendererBase widget = renderer(type);
            // The preview sets no formats; then each clock with the renderer's format of its role
            RemoteViews views = widget.buildPreview(DATA, null);
            // Applying before the formats are set records the preview's own clocks.
            View preview = views.apply(widget.themedContext, null);
            WidgetViews.setClockFormats(views, widget.themedContext, R.id.time, R.id.am_pm, R.id.hours, R.id.colon, R.id.minutes);
            WidgetViews.setDateFormat(views, widget.themedContext, R.id.date);
            // Applying the same views again after setClockFormats and setDateFormat gives the
            // expected formats.
            View rendered = views.apply(widget.themedContext, null);
            for (int id : clocks) {
                TextClock clock = preview.findViewById(id);
                if (clock == null) continue;
                TextClock expected = rendered.findViewById(id);
                // Formats are compared through String.valueOf, so null and CharSequence values
                // compare as text; the type names the failing widget.
                assertEquals(type, String.valueOf(expected.getFormat12Hour()), String.valueOf(clock.getFormat12Hour()));
                assertEquals(type, String.valueOf(expected.getFormat24Hour()), String.valueOf(clock.getFormat24Hour()));
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachWidgetFitsItsMinimumSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One forecast day, used three times.
        String day = "{\"date\":\"Wed 18\",\"temps\":\"+24° / +15°\",\"icon\":\"ic_humidity\"}";
        // The stored data, with the three days that WidgetTimeDateDays3 lists
        SharedPreferences prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
        // DATA has a single closing brace, at its end; replacing it inserts the dates object, and
        // the final "}}" closes dates and then the data.
        prefs.edit().putString("data_1", DATA.replace("}", ",\"dates\":{\"data_0\":" + day + ",\"data_1\":" + day
                + ",\"data_2\":" + day + "}}"))
                .commit();
        String[] types = {"ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX"};
        // The info resources are in the same order as types, so index i pairs a type with its
        // minimum size.
        int[] infos = {R.xml.later_widget_small_info, R.xml.later_widget_time_date_info,
                R.xml.later_widget_time_date_small_info, R.xml.later_widget_clock_info,
                R.xml.later_widget_days3_info, R.xml.later_widget_responsive_info};
        for (int i = 0; i < types.length; i++) {
            XmlResourceParser parser = context.getResources().getXml(infos[i]);
            while (parser.next() != XmlResourceParser.START_TAG) ;
            // After skipping to the first start tag, the root element's attributes give minWidth
            // at index 0 and minHeight at index 1.
            TypedArray min = context.obtainStyledAttributes(Xml.asAttributeSet(parser),
                    new int[]{android.R.attr.minWidth, android.R.attr.minHeight});
            // render(prefs) reads data_1 because the renderer's info uses widget id 1.
            WidgetRendererBase widget = renderer(types[i]);
            // The responsive widget's size-mapped views apply as their smallest, the one shown at the minimum
            View view = widget.render(prefs).apply(widget.themedContext, null);
            // At the minimum width, the views with their real text heights (native graphics) fit the minimum height
            view.measure(View.MeasureSpec.makeMeasureSpec(min.getDimensionPixelSize(0, 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring at exactly the minimum width with unbounded height gives the content
            // height, which must not exceed the minimum height; 0 is the fallback if an attribute
            // is missing.
            assertTrue(types[i], view.getMeasuredHeight() <= min.getDimensionPixelSize(1, 0));
        }
    }
}
