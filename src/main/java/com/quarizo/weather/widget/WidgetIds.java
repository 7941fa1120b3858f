package com.quarizo.weather.widget;

/** The app's widget-id list helper. */
public final class WidgetIds {

    private WidgetIds() {
    }

    /** The ids as text, comma-separated: "3,7". */
    public static String join(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
