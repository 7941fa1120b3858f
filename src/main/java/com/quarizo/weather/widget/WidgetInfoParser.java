package com.quarizo.weather.widget;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's widget-info parser: the JSON the Dart side stores as info_<id>. */
public final class WidgetInfoParser {

    private WidgetInfoParser() {
    }

    /**
     * Keys as WidgetInfo's fields, the type by its name ("ONE" .. "SIX"). Null for no text, bad
     * JSON or an unknown type.
     */
    public static WidgetInfo parse(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return new WidgetInfo(
                    o.getInt("widgetId"),
                    o.getInt("cityId"),
                    WidgetType.valueOf(o.getString("type")),
                    o.optBoolean("light", true),
                    o.optBoolean("bwIcons"),
                    o.optInt("opacity"),
                    o.optBoolean("refreshIcon"),
                    o.optBoolean("settingsIcon"),
                    o.optBoolean("updateTime"));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
