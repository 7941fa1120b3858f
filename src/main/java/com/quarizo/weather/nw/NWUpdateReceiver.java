/*
 * Redraws the ongoing notification and the home-screen widgets from cached weather models and
 * plans the next redraw. receive runs update on an io thread while goAsync keeps the broadcast
 * alive; update draws the notification, then each widget, posting widget drawing and the final
 * finish to a Handler tied to the receiving thread. Every model seen goes into an
 * IntervalCalculator, whose result sets or cancels the update alarm so the next redraw comes about
 * when the shown weather would visibly change.
 */
package com.quarizo.weather.nw;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.annimon.stream.Optional;
import com.annimon.stream.OptionalLong;
import com.annimon.stream.Stream;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.BaseReceiver;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.vm.WeatherUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class NWUpdateReceiver extends BaseReceiver {

    public static final String ACTION = NWUpdateReceiver.class.getName() + "onReceive";
    public static final String CITY_ID = "city_id";
    public static final String SEND_BROADCAST = "sendBroadcast";

    @Override
    protected void receive(Context context, Intent intent) {
        // A missing extra counts as true, so intents not sent through NWHelper still notify in-app
        // listeners.
        if (intent.getBooleanExtra(SEND_BROADCAST, true)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION));
        }

        // City -1 redraws everything; the Handler is made here so its posts run on the thread
        // delivering the broadcast.
        final int cityId = intent.getIntExtra(CITY_ID, -1);
        final Handler handler = new Handler();
        final PendingResult result = goAsync();
        Completable
                .fromAction(() -> update(context, cityId, handler, result))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    void update(Context context, int cityId, Handler handler, PendingResult result) {
        IRepository repository = ServiceProvider.getRepository();
        IntervalCalculator intervalCalculator = new IntervalCalculator();

        // The model is fed to the interval calculator even when the requested city rules out the
        // redraw, so the alarm covers everything displayed; a load error switches the notification
        // to its error state.
        repository.getNotificationInfo().ifPresent(notificationInfo -> IRepository.Util
                .getCity(repository, notificationInfo.getCityId())
                .ifPresent(city -> repository
                        .getCachedModel(city.getId())
                        .subscribe(model -> {
                            intervalCalculator.addModel(city, model);

                            if (cityId == -1 || cityId == city.getId()) {
                                NotificationHelper.show(context, notificationInfo.getCityId(), city, model);
                            }
                        }, e -> NotificationHelper.error(context, notificationInfo.getCityId(), e))));
        // Without notification info the notification is removed.
        repository.getNotificationInfo().executeIfAbsent(() -> NotificationHelper.hide(context));

        // Widgets whose city cannot be resolved are dropped; a model load failure is logged and
        // skips only that widget.
        Observable
                .fromIterable(Stream.of(repository
                        .getWidgetInfos())
                        .flatMap(info -> IRepository.Util
                                .getCity(repository, info.getCityId())
                                .map(city -> new WidgetCityModelInfo(info, city))
                                .stream())
                        .toList())
                .flatMap(info -> repository
                        .getCachedModel(info.city.getId())
                        .map(model -> {
                            info.model = model;
                            return info;
                        })
                        .toObservable()
                        .onErrorResumeNext(e -> {
                            String cityName = info.city.getRealName();
                            WeatherApplication.log(NWUpdateReceiver.class, "widget error: " + cityName, e);
                            return Observable.empty();
                        }))
                .doOnEach(t -> {
                    // Completion and error signals carry no value, hence the null check.
                    WidgetCityModelInfo value = t.getValue();
                    if (value != null) {
                        intervalCalculator.addModel(value.city, value.model);
                    }
                })
                .subscribe(info -> {
                    // A stored widget the launcher no longer lists for its class is deleted and
                    // the FCM subscriptions recomputed; one still listed is redrawn on the handler
                    // thread when it matches the requested city.
                    int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, info.info.getType().getWidgetClass()));
                    boolean needDelete = true;
                    for (int widgetId : widgetIds) {
                        if (widgetId == info.info.getWidgetId()) {
                            needDelete = false;

                            if (cityId == -1 || cityId == info.city.getId()){
                                handler.post(() -> BaseWidget.update(context, info.info, info.city, Optional.of(info.model)));
                            }

                            break;
                        }
                    }

                    if (needDelete) {
                        int widgetId = info.info.getWidgetId();
                        WeatherApplication.log(NWUpdateReceiver.class, "Delete old widget: " + widgetId);
                        ServiceProvider.getRepository().deleteWidget(info.info.getWidgetId());
                        SubscriberService.processSubscriptions(context);
                    }
                }, e -> WeatherApplication.log(NWUpdateReceiver.class, "widget update error: ", e));

        // Read once both pipelines above are subscribed; with no model counted the alarm is
        // cancelled.
        intervalCalculator
                .getInterval()
                .executeIfPresent(interval -> ServiceProvider.getAlarmManager().createNWUpdateAlarm(context, interval))
                .executeIfAbsent(() -> ServiceProvider.getAlarmManager().cancelNWUpdateAlarm(context));

        // Posted behind the widget redraws on the same handler, so finish runs after them.
        handler.post(result::finish);
    }

    /**
     * Finds how long the displayed weather stays unchanged from one fixed start time; interval 0
     * means no model added yet, otherwise it holds the earliest change found so far.
     */
    private static class IntervalCalculator {
        private final long now;
        private long interval;

        IntervalCalculator() {
            now = ServiceProvider.getCurrentTime();
            interval = 0;
        }

        void addModel(City city, WeatherModel model) {
            // The first model is scanned up to 3 hours, later ones only up to the current
            // interval, so the result is the minimum: a first model changing at 40 minutes sets
            // 40, and a second changing at 90 stops at 40 and keeps it.
            interval = calc(city, model, interval == 0 ? 3 * DateUtils.HOUR_IN_MILLIS : interval);
        }

        OptionalLong getInterval() {
            return interval == 0 ? OptionalLong.empty() : OptionalLong.of(interval);
        }

        private long calc(City city, WeatherModel model, long max) {
            Weather now = new Weather(city, model, this.now);
            // Compares snapshots minute by minute and returns the first offset that differs, or
            // max when none does before it, at most 179 steps under the 3-hour cap.
            for (long tick = DateUtils.MINUTE_IN_MILLIS; tick < max; tick += DateUtils.MINUTE_IN_MILLIS) {
                Weather taken = new Weather(city, model, this.now + tick);
                if (!taken.equals(now)) {
                    return tick;
                }
            }

            return max;
        }

        /**
         * What a notification or widget shows at one moment: integer temperature, cloudiness kind,
         * weather event and day or night.
         */
        private static class Weather {
            final int temperature;
            final Cloudiness cloudiness;
            final WeatherEvent event;
            final boolean isNight;

            Weather(City city, WeatherModel model, long date) {
                this.temperature = model.getTemperatureInt(date);
                this.cloudiness = model.getCloudinessKind(date);
                this.event = model.getEvent(date);
                this.isNight = WeatherUtils.isNight(city, date);
            }

            @SuppressWarnings("SimplifiableIfStatement")
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                Weather weather = (Weather) o;

                if (temperature != weather.temperature) return false;
                if (isNight != weather.isNight) return false;
                if (cloudiness != weather.cloudiness) return false;
                return event == weather.event;
            }

            @Override
            public int hashCode() {
                int result = temperature;
                result = 31 * result + cloudiness.hashCode();
                result = 31 * result + event.hashCode();
                result = 31 * result + (isNight ? 1 : 0);
                return result;
            }
        }
    }

    /**
     * Joins a widget's stored info with its resolved city; model is set once the cached model has
     * loaded.
     */
    private static class WidgetCityModelInfo {
        WidgetInfo info;
        City city;
        WeatherModel model;

        WidgetCityModelInfo(WidgetInfo info, City city) {
            this.info = info;
            this.city = city;
        }

    }
}
