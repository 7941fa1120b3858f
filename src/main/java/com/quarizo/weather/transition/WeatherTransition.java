package com.quarizo.weather.transition;

import android.content.Intent;
import android.content.res.ColorStateList;

import com.quarizo.weather.R;
import com.quarizo.weather.view.WeatherView;

/**
 * Look of a shared-element WeatherView in an activity transition. The launching activity may put
 * the text and shadow colours of its matching WeatherView into the intent under TEXT_COLOR and
 * SHADOW_COLOR. While the view shows them, its own colours are kept in a tag. The transition moves
 * the view's bounds without a new measure, so the view is set to draw at its canvas size.
 */
public class WeatherTransition {
    public static final String TEXT_COLOR = "WeatherTransition:textColor";
    public static final String SHADOW_COLOR = "WeatherTransition:shadowColor";

    /**
     * Start state: the view takes the colours the intent carries. Without them it keeps its own.
     */
    public static void setup(Intent intent, WeatherView view) {
        view.setAnimation(true);
        if (!intent.hasExtra(TEXT_COLOR) && !intent.hasExtra(SHADOW_COLOR)) {
            return;
        }

        if (view.getTag(R.id.transition_own_values) == null) {
            view.setTag(R.id.transition_own_values, new Object[]{view.getTextColors(), view.getShadowColor()});
        }
        if (intent.hasExtra(TEXT_COLOR)) {
            view.setTextColor(intent.getIntExtra(TEXT_COLOR, 0));
        }
        if (intent.hasExtra(SHADOW_COLOR)) {
            view.setShadowColor(intent.getIntExtra(SHADOW_COLOR, 0));
        }
    }

    /**
     * End state: with end true the view gets its own colours back; with false it stays as it is.
     */
    public static void setup(boolean end, WeatherView view) {
        view.setAnimation(true);
        Object[] own = (Object[]) view.getTag(R.id.transition_own_values);
        if (!end || own == null) {
            return;
        }

        view.setTag(R.id.transition_own_values, null);
        view.setTextColors((ColorStateList) own[0]);
        view.setShadowColor((Integer) own[1]);
    }
}
