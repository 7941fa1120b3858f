/*
 * Builds the single ongoing weather notification in its states: current weather, geolocation or
 * data loading progress, and error. Every public entry point wraps the context in the app theme
 * and goes through notify, which sets up the channel and shared builder settings, lets the caller
 * fill in content and posts under one fixed id, so each state replaces the previous one and hide
 * removes whichever is shown. The key passed in only chooses the city the tap opens.
 */
package com.quarizo.weather.nw;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.annimon.stream.function.Consumer;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.font.WeatherIconsFont;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.launch.LaunchActivity;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.WeatherIconViewModel;
import com.quarizo.weather.vm.WeatherUtils;

public class NotificationHelper {

    private static final int ID = 1;
    private static final String CHANNEL_ID = "NUIPOGODA_ID_1";

    static void show(Context context, int key, City city, WeatherModel model) {
        context = ThemeContext.create(context);
        Context _context = context;
        notify(context, key, builder -> {
            long now = ServiceProvider.getCurrentTime();

            IRepository repository = ServiceProvider.getRepository();
            // The temperature, converted to the user's unit, picks a drawable with the number;
            // when it exists on Android N and later the number shows only as the small icon,
            // otherwise the title is prefixed with the temperature text.
            int tempIconId = getTemperatureDrawable(repository
                    .getTemperatureUnit()
                    .convert(model.getTemperature(now)), _context);

            boolean canUseHotIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            String temp = canUseHotIcon && tempIconId != 0
                    ? ""
                    : WeatherUtils.getTemperatureString(model.getTemperature(now)) + " ";

            builder
                    .setSmallIcon(tempIconId != 0 ? tempIconId : R.mipmap.ic_launcher)
                    .setContentTitle(temp + city.getName())
                    .setLargeIcon(getWeatherIconBitmap(_context, city, model, now))
                    .setContentText(WeatherUtils.getWeatherText(_context, model, now));
        });
    }

    public static void showGeoProgress(Context context) {
        context = ThemeContext.create(context);
        Context _context = context;
        notify(context, 999, builder -> builder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(_context.getString(R.string.loading_geo))
                .setProgress(0, 0, true));
    }

    public static void showLoadProgress(Context context, int key) {
        context = ThemeContext.create(context);
        Context _context = context;
        notify(context, key, builder -> builder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(_context.getString(R.string.loading_data))
                .setProgress(0, 0, true));
    }

    public static void error(Context context, int key, Throwable e) {
        WeatherApplication.log(NotificationHelper.class, "error: " + key, e);
        context = ThemeContext.create(context);
        Context _context = context;
        notify(context, key, builder -> builder
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(_context.getString(R.string.error_notification)));
    }

    public static void hide(Context context) {
        getManager(context).cancel(ID);
    }

    private static void notify(Context context, int key, Consumer<NotificationCompat.Builder> update) {
        NotificationManager notificationManager = getManager(context);

        // The channel is created on every call from Android O; recreating an existing channel id
        // leaves the user's settings for it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.pref_header_notifications), NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        // PRIORITY_MAX applies before Android O, where channels do not exist; from O the channel's
        // low importance governs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setColor(ViewUtils.resolveColor(context, R.attr.colorPrimary))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(createPendingIntent(context, key));
        update.accept(builder);

        // The public version is a copy built from the same content, so the full notification shows
        // on a secure lock screen; the copy is taken before setPublicVersion, so it carries no
        // public version of its own.
        builder.setPublicVersion(builder.build());

        notificationManager.notify(ID, builder.build());
    }

    /**
     * Draws the cloudiness, event and night glyph for that moment onto a square bitmap of the
     * notification icon size.
     */
    private static Bitmap getWeatherIconBitmap(Context context, City city, WeatherModel model, long date) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.notification_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WeatherIconsFont.write(
                context,
                new WeatherIconViewModel(
                        model.getCloudinessKind(date),
                        model.getEvent(date),
                        WeatherUtils.isNight(city, date)),
                canvas,
                size);

        return bitmap;
    }

    private static PendingIntent createPendingIntent(Context context, int cityId)
    {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("city_id", cityId);

        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // The city id is the request code, so each city gets its own PendingIntent and extras;
        // FLAG_IMMUTABLE exists from Android M on.
        return PendingIntent.getActivity(context, cityId, intent, flags);
    }

    private static int getTemperatureDrawable(float temperature, Context context)
    {
        // Example: -3.6 rounds to -4 and gives ic_notification_temp_4_neg; -0.4 rounds to 0 but
        // stays negative, giving ic_notification_temp_0_neg. getIdentifier returns 0 when no such
        // drawable exists, which callers treat as no icon.
        String name = "ic_notification_temp_"
                + Math.abs(Math.round(temperature))
                + (temperature < 0 ? "_neg" : "");

        return context
                .getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
