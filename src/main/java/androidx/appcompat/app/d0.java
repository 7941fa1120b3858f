package androidx.appcompat.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Size;
import android.widget.RemoteViews;

import com.quarizo.weather.R;
import com.quarizo.weather.widget.WidgetContext;
import com.quarizo.weather.widget.WidgetInfo;
import com.quarizo.weather.widget.WidgetSizeProbe;

/**
 * The app's widget renderer base (under a shrunk name). c is the widget's themed context: a
 * WidgetContext with the light or the dark widget theme, as the info asks (light without info).
 */
public abstract class d0 {

    public final Context c;
    private final WidgetInfo info;

    public d0(Context context, WidgetInfo info) {
        this.c = new WidgetContext(context, info == null || info.getLight()
                ? R.style.WidgetTheme_Light : R.style.WidgetTheme_Dark);
        this.info = info;
    }

    /** The views from the given data JSON and image path (a preview). */
    public abstract RemoteViews c(String data, String image);

    /** The views for the home screen, from the widget's stored data. */
    public RemoteViews d(SharedPreferences prefs) {
        return e(prefs);
    }

    public abstract RemoteViews e(SharedPreferences prefs);

    /** The widget's size in px; null while the launcher has reported none. */
    public Size n() {
        return new WidgetSizeProbe(c, 0).getSize(o());
    }

    /** The widget id. */
    public int o() {
        return info != null ? info.getWidgetId() : 0;
    }
}
