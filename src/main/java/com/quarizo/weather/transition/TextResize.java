package com.quarizo.weather.transition;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import com.quarizo.weather.R;

/**
 * Text size of shared-element TextViews in an activity transition. The launching activity may put
 * the text sizes (px) of its matching views into the intent under TEXT_SIZES, one per view, in the
 * order the views are passed. While a view shows such a size, its own size is kept in a tag.
 */
public class TextResize {
    public static final String TEXT_SIZES = "TextResize:textSizes";

    /**
     * Start state: each view takes the size the intent carries for it. Without sizes in the intent
     * the views keep their own.
     */
    public static void setup(Intent intent, TextView[] views) {
        float[] sizes = intent.getFloatArrayExtra(TEXT_SIZES);
        if (sizes == null) {
            return;
        }

        for (int i = 0; i < views.length && i < sizes.length; i++) {
            TextView view = views[i];
            if (view.getTag(R.id.transition_own_values) == null) {
                view.setTag(R.id.transition_own_values, view.getTextSize());
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes[i]);
        }
    }

    /**
     * End state: with end true each view gets its own size back; with false the views stay as they
     * are.
     */
    public static void setup(boolean end, TextView[] views) {
        if (!end) {
            return;
        }

        for (TextView view : views) {
            Object own = view.getTag(R.id.transition_own_values);
            if (own != null) {
                view.setTag(R.id.transition_own_values, null);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) own);
            }
        }
    }
}
