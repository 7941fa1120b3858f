/*
 * Builds and refreshes the weather widgets' RemoteViews, serving every widget type through the
 * hooks on its WidgetInfo type. System updates and size changes go through the private
 * update(int[]), which loads each widget's stored info, city and cached model off the main thread
 * and then calls the static update. The static update themes a context, builds the views with
 * getRemoteViews, attaches the click intents and pushes the result. A tap on refresh comes back to
 * onReceive as UPDATE_MANUALLY, which shows the progress bar, runs a server update and then either
 * redraws through NWHelper or restores the button. Both asynchronous paths hold a goAsync
 * PendingResult and finish it when their stream terminates.
 */
package com.quarizo.weather.nw;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Size;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.graphics.ColorUtils;

import com.annimon.stream.IntStream;
import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.InitHelper;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.StaticDateFormat;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.request.WeatherRequests;
import com.quarizo.weather.screen.launch.LaunchActivity;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.view.WeatherIconView;
import com.quarizo.weather.vm.WeatherUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public abstract class BaseWidget extends AppWidgetProvider {
    /**
     * Names of view methods called by reflection through RemoteViews.setInt, so they must match
     * the target view's method names.
     */
    private static final String BACKGROUND_COLOR_METHOD = "setBackgroundColor";
    private static final String COLOR_FILTER_METHOD = "setColorFilter";
    /**
     * Action of the refresh button's broadcast; onReceive compares against it to start a manual
     * update.
     */
    private static final String UPDATE_MANUALLY = "update_manually";

    /**
     * Shared formatters for the update-time label; each render picks one from the device's 24-hour
     * setting.
     */
    private static final StaticDateFormat twelveHourFormat = new StaticDateFormat("h:mm a");
    private static final StaticDateFormat twentyFourHourFormat = new StaticDateFormat("HH:mm");

    /**
     * Entry point for other classes to redraw one widget; any Throwable is logged against the
     * info's class and swallowed, so one broken widget does not abort the caller.
     */
    public static void update(Context context, WidgetInfo info, City city, Optional<WeatherModel> weatherModel) {
        try {
            update(context, AppWidgetManager.getInstance(context), info, city, weatherModel);
        } catch (Throwable e) {
            WeatherApplication.log(info.getClass(), "Error update widget", e);
        }
    }

    /**
     * Builds the full view tree for a widget without pushing it; the static update adds click
     * intents and sends it, and a caller can pass fallbackWidgetSize for when the host reports no
     * size.
     */
    public static RemoteViews getRemoteViews(Context context,
                                             WidgetInfo info,
                                             City city,
                                             Optional<WeatherModel> weatherModel,
                                             Size fallbackWidgetSize) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), info.getType().getLayoutResId());

        int color = ViewUtils.resolveColor(context, R.attr.colorAppWidgetButton);

        remoteViews.setInt(R.id.settings_button, COLOR_FILTER_METHOD, color);

        remoteViews.setInt(R.id.refresh_button, COLOR_FILTER_METHOD, color);

        remoteViews.setViewVisibility(R.id.refresh, info.isRefreshIcon() ? View.VISIBLE : View.GONE);

        remoteViews.setViewVisibility(R.id.settings_button, info.isSettingsIcon() ? View.VISIBLE : View.GONE);

        remoteViews.setViewVisibility(R.id.update_time, info.isUpdateTime() ? View.VISIBLE : View.GONE);

        // Each fresh render shows the refresh button and hides the bar, so a redraw after a manual
        // update also ends the progress state set by updateRefreshViews.
        remoteViews.setViewVisibility(R.id.refresh_button, View.VISIBLE);

        remoteViews.setViewVisibility(R.id.refresh_bar, View.INVISIBLE);

        setBackgroundColor(info, remoteViews, R.id.root, ViewUtils.resolveColor(context, R.attr.colorSurface));

        setTextColorSecondary(context, remoteViews, R.id.update_time);

        setTextColorPrimary(context, remoteViews, R.id.city);

        remoteViews.setTextViewText(R.id.city, city.getName());

        // Size is chosen in three steps: the host-reported size, then fallbackWidgetSize, then the
        // default dimensions; a widget whose options report a width of 0 gets the fallback, or the
        // default when the fallback is null.
        Size widgetSize = getWidgetSize(context, info);

        // Failures while filling type-specific data are logged, and the partly filled views are
        // still returned so the widget shows at least its header.
        try {
            info.getType().fillWidgetData(
                    context,
                    info,
                    city,
                    weatherModel,
                    remoteViews,
                    widgetSize != null ? widgetSize : fallbackWidgetSize != null ?
                            fallbackWidgetSize :
                            getDefaultWidgetSize(context, info));

            // The update-time label is written only when a model is present; without one the
            // layout's own text stays.
            weatherModel
                    .executeIfPresent(model -> {
                        StaticDateFormat dateFormat = DateFormat.is24HourFormat(context) ?
                                twentyFourHourFormat :
                                twelveHourFormat;

                        // The label shows when the widget was drawn, taken from the current system
                        // time rather than from the model.
                        long systemTime = ServiceProvider.getCurrentSystemTime();

                        remoteViews.setTextViewText(
                                R.id.update_time,
                                context.getString(R.string.update_time, dateFormat.format(systemTime)));
                    });
        } catch (Throwable e) {
            WeatherApplication.log(info.getType().getWidgetClass(), "Error fill widget data", e);
        }

        return remoteViews;
    }

    /**
     * Renders an already laid-out view into a new ARGB_8888 bitmap of w by h pixels at 4 bytes
     * each, so 200 by 100 takes 80,000 bytes; anything drawn outside that area is clipped.
     */
    public static Bitmap createBitmap(View view, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Initialises the service provider before the repository is read below.
        ServiceProvider.ensureInit(context);

        // Manual refresh broadcasts are handled here; every other action goes to
        // AppWidgetProvider, which dispatches to onUpdate, onDeleted and the other callbacks.
        if (intent.getAction().equals(UPDATE_MANUALLY)) {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            WeatherApplication.log(getClass(), "Widget manually update: " + appWidgetId);

            IRepository repository = ServiceProvider.getRepository();

            Optional<WidgetInfo> widgetInfo = repository.getWidgetInfo(appWidgetId);

            // Nothing happens when the widget id has no stored info or its city is missing, so the
            // button stays as it was.
            widgetInfo
                    .flatMap(info -> IRepository.Util.getCity(repository, info.getCityId()))
                    .executeIfPresent(city -> {
                        // get() cannot fail here, because this lambda only runs when widgetInfo
                        // held a value.
                        int layoutResId = widgetInfo.get().getType().getLayoutResId();

                        // The button is swapped for the progress bar before the network work
                        // starts.
                        updateRefreshViews(context, appWidgetId, layoutResId, true);

                        manuallyModelUpdate(context,
                                appWidgetId,
                                layoutResId,
                                city.getId());
                    });
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Keeps the receiver alive until the update stream ends. On success it redraws every widget
     * for the city through NWHelper; on a false result or an error it restores the refresh button.
     */
    private void manuallyModelUpdate(Context context, int appWidgetId, int layoutResId, int cityId) {
        // goAsync lets the work outlive onReceive, and doAfterTerminate below calls finish after
        // success or error.
        final PendingResult result = goAsync();

        // combineLatest pairs a flag (false at once, true after one second) with the update
        // result, and the filter passes only pairs whose flag is true. A result arriving at 300 ms
        // is held until the one-second tick, while a result arriving at 3 s passes at once.
        IRepository repository = ServiceProvider.getRepository();

        // the refresh bar stays visible for at least one second
        Observable.combineLatest(Single.just(false)
                        .mergeWith(Single.just(true).delay(1, TimeUnit.SECONDS))
                        .toObservable(),
                repository.updateServerModel(cityId, true)
                        .compose(WeatherRequests.updateWeatherModelRequest(cityId))
                        .toObservable(),
                Pair::new)
                .subscribeOn(Schedulers.io())
                .filter(Pair::getFirst)
                .map(Pair::getSecond)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(result::finish)
                .subscribe(isUpdated -> {
                    // A false result means nothing new to draw, so only the refresh views are
                    // reset.
                    if (isUpdated) {
                        WeatherApplication.log(getClass(), "Widget manually updated: " + isUpdated + ", " + appWidgetId);

                        NWHelper.update(context, cityId);
                    } else {
                        WeatherApplication.log(getClass(), "Widget manually update error: " + appWidgetId);

                        updateRefreshViews(context, appWidgetId, layoutResId, false);
                    }
                }, throwable -> {
                    // An error takes the same path as a false result: the bar is hidden and the
                    // button shown again.
                    WeatherApplication.log(getClass(), "Widget manually update error: " + appWidgetId, throwable);

                    updateRefreshViews(context, appWidgetId, layoutResId, false);
                });
    }

    /**
     * A partial update touches only the two refresh views and leaves the rest of the rendered
     * widget as it is; layoutResId is the widget type's layout, where these view ids live.
     */
    private void updateRefreshViews(Context context, int appWidgetId, int layoutResId, boolean isUpdating) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutResId);

        // Exactly one of the two is visible: isUpdating true shows the bar, false shows the
        // button.
        remoteViews.setViewVisibility(R.id.refresh_button, isUpdating ? View.INVISIBLE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.refresh_bar, isUpdating ? View.VISIBLE : View.INVISIBLE);

        AppWidgetManager
                .getInstance(context)
                .partiallyUpdateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WeatherApplication.log(getClass(), "onUpdate: " + Arrays.toString(appWidgetIds));

        update(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Copies the four new size bounds into the options bundle fetched from the manager, then
     * redraws just this widget.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        WeatherApplication.log(getClass(), "onAppWidgetOptionsChanged: " + appWidgetId);

        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);

        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));

        update(context, appWidgetManager, new int[]{appWidgetId});
    }

    /**
     * Removes each deleted widget's record and reprocesses subscriptions, then reconfigures the
     * app without redrawing the remaining widgets.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        IRepository repository = ServiceProvider.getRepository();

        for (int appWidgetId : appWidgetIds) {
            WeatherApplication.log(getClass(), "onDeleted: " + appWidgetId);
            repository.deleteWidget(appWidgetId);
            SubscriberService.processSubscriptions(context);
        }

        InitHelper.configWithoutUpdateWidgets(context);
    }

    /**
     * Old and new id arrays are read in parallel by index: each stored widget is saved again under
     * its new id with all of its settings, then the old record is deleted. Old ids with no stored
     * info are skipped.
     */
    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        IRepository repository = ServiceProvider.getRepository();

        for (int i = 0, n = oldWidgetIds.length; i < n; i++) {
            // Copy of the index, because the lambda needs an effectively final variable.
            final int finalI = i;

            repository
                    .getWidgetInfo(oldWidgetIds[i])
                    .executeIfPresent(widgetInfo -> {
                        repository.saveWidget(
                                new WidgetInfo(newWidgetIds[finalI],
                                        widgetInfo.getCityId(),
                                        widgetInfo.getType(),
                                        widgetInfo.isLight(),
                                        widgetInfo.isBwIcons(),
                                        widgetInfo.getOpacity(),
                                        widgetInfo.isRefreshIcon(),
                                        widgetInfo.isSettingsIcon(),
                                        widgetInfo.isUpdateTime()));

                        repository.deleteWidget(oldWidgetIds[finalI]);
                    });
        }
    }

    /**
     * Renders one widget in a context themed light or dark from its settings, attaches every click
     * target and pushes the full view set, replacing what was shown before.
     */
    private static void update(Context context, AppWidgetManager appWidgetManager, WidgetInfo info, City city, Optional<WeatherModel> weatherModel) {
        Context themeContext = ThemeContext.create(context, info.isLight());

        Class widgetClass = info.getType().getWidgetClass();

        WeatherApplication.log(widgetClass, "update: " + info + ", " + city.getName());

        RemoteViews remoteViews = getRemoteViews(themeContext, info, city, weatherModel, null);

        // Type-specific intents are set first; the shared buttons below are wired after them.
        info.getType().setPendingIntents(themeContext, remoteViews);

        Intent intent = new Intent(themeContext, widgetClass);
        intent.setAction(UPDATE_MANUALLY);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, info.getWidgetId());

        // FLAG_IMMUTABLE is added only from API 23, the level that introduced it.
        int flag_mutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

        // The request code is the widget id, so each widget gets its own refresh broadcast, and
        // FLAG_UPDATE_CURRENT keeps its id extra current.
        remoteViews.setOnClickPendingIntent(R.id.refresh_button,
                PendingIntent.getBroadcast(themeContext, info.getWidgetId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | flag_mutable));

        remoteViews.setOnClickPendingIntent(R.id.refresh_bar,
                PendingIntent.getBroadcast(themeContext, info.getWidgetId(), new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | flag_mutable));

        Intent settingsIntent = new Intent(themeContext, info.getType().getActivityClass());
        settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, info.getWidgetId());

        remoteViews.setOnClickPendingIntent(R.id.settings_button, PendingIntent.getActivity(themeContext,
                info.getWidgetId(), settingsIntent, flag_mutable));

        Intent viewForecastIntent = new Intent(themeContext, LaunchActivity.class);
        viewForecastIntent.putExtra("city_id", info.getCityId());

        // The request code is the city id and the only extra is that id, so widgets for the same
        // city share one forecast intent while widgets for different cities do not collide.
        remoteViews.setOnClickPendingIntent(R.id.root, PendingIntent.getActivity(themeContext,
                info.getCityId(), viewForecastIntent, flag_mutable));

        appWidgetManager.updateAppWidget(info.getWidgetId(), remoteViews);
    }

    /**
     * Loads data for the given widget ids on the io scheduler and redraws each widget on the main
     * thread as its model arrives; ids with no stored info or no known city are dropped without a
     * log entry.
     */
    private void update(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final PendingResult result = goAsync();

        IRepository repository = ServiceProvider.getRepository();

        // The info lookups run at once on the calling thread while the list is built; only the
        // city and model steps below run on the io scheduler.
        Observable<Pair<WidgetInfo, City>> widgetInfoCities = Observable.fromIterable(IntStream
                .of(appWidgetIds)
                .mapToObj(repository::getWidgetInfo)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toList())
                .map(widgetInfo -> Pair.make(widgetInfo, IRepository.Util.getCity(repository, widgetInfo.getCityId())))
                .filter(pair -> pair.getSecond().isPresent())
                .map(pair -> Pair.make(pair.getFirst(), pair.getSecond().get()));

        // A failing cached-model read becomes an empty model, so that widget still renders without
        // weather data and the other widgets in the stream are unaffected.
        widgetInfoCities
                .flatMap(pair -> repository
                        .getCachedModel(pair.getSecond().getId())
                        .map(weatherModel -> Pair.make(pair, Optional.of(weatherModel)))
                        .toObservable()
                        .onErrorReturn(throwable -> {
                            WidgetInfo widgetInfo = pair.getFirst();
                            int appWidgetId = widgetInfo.getWidgetId();
                            City city = pair.getSecond();
                            WeatherApplication.log(widgetInfo.getType().getWidgetClass(), "error: " + appWidgetId + ", " + city.getName(), throwable);
                            return Pair.make(pair, Optional.empty());
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(result::finish)
                .subscribe(pair -> update(context, appWidgetManager, pair.getFirst().getFirst(), pair.getFirst().getSecond(), pair.getSecond()));
    }

    /**
     * Tints the icon view and returns the drawable id for the conditions at systemTime. In
     * black-and-white mode the tint is the primary text color; otherwise it is 0, a fully
     * transparent color that leaves the icon's own colors unchanged.
     */
    protected static int getWeatherIconId(Context context,
                                          City city,
                                          WidgetInfo widgetInfo,
                                          RemoteViews remoteViews,
                                          int imageViewId,
                                          WeatherModel model,
                                          long systemTime) {
        int backgroundColor = 0;

        if (widgetInfo.isBwIcons()) {
            backgroundColor = ViewUtils.resolveColor(context, android.R.attr.textColorPrimary);
        }
        remoteViews.setInt(imageViewId, COLOR_FILTER_METHOD, backgroundColor);
        return WeatherIconView.getWeatherIconId(context, WeatherUtils.createWeatherViewModel(city, model, systemTime));
    }

    /**
     * Alpha is (100 - opacity) percent of 255, rounded: opacity 0 gives 255 (solid), 20 gives 204
     * and 100 gives 0 (fully see-through), so the stored value works as transparency.
     */
    protected static void setBackgroundColor(WidgetInfo widgetInfo, RemoteViews remoteViews, int viewId, int color) {
        remoteViews.setInt(viewId, BACKGROUND_COLOR_METHOD, ColorUtils.setAlphaComponent(color,
                Math.round(255f * (((float)(100 - widgetInfo.getOpacity())) / 100))));
    }

    protected static void setTextColorPrimary(Context context, RemoteViews remoteViews, int... ids) {
        setTextColor(context, remoteViews, android.R.attr.textColorPrimary, ids);
    }

    protected static void setTextColorSecondary(Context context, RemoteViews remoteViews, int... ids) {
        setTextColor(context, remoteViews, android.R.attr.textColorSecondary, ids);
    }

    /**
     * Resolves the theme attribute once, then applies that color to every id.
     */
    private static void setTextColor(Context context, RemoteViews remoteViews, int attrColor, int... ids) {
        int textColor = ViewUtils.resolveColor(context, attrColor);

        for (int id : ids) {
            remoteViews.setTextColor(id, textColor);
        }
    }

    /**
     * Reads the host-reported size in dp and converts it to pixels, using the minimum width with
     * the maximum height; returns null when either value is 0 so the caller falls back.
     */
    private static Size getWidgetSize(Context context, WidgetInfo info) {
        int widgetId = info.getWidgetId();

        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);

        Resources resources = context.getResources();

        int w = ViewUtils.toPx(resources, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        int h = ViewUtils.toPx(resources, options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT));

        return w != 0 && h != 0 ? new Size(w, h) : null;
    }

    /**
     * Default used when no size is known: widget_size_4 wide by widget_size_3 tall, taken from
     * dimension resources.
     */
    private static Size getDefaultWidgetSize(Context context, WidgetInfo info) {
        Resources resources = context.getResources();

        int w = resources.getDimensionPixelSize(R.dimen.widget_size_4);
        int h = resources.getDimensionPixelSize(R.dimen.widget_size_3);

        return new Size(w, h);
    }
}
