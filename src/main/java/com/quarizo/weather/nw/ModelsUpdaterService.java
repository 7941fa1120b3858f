/*
 * Keeps the cached weather models of the cities shown in the notification and widgets fresh
 * through one JobScheduler job. startOrStop schedules that job for the moment the earliest cached
 * model expires, or cancels it when nothing is displayed. startJob refetches each expired or
 * unreadable model, triggers a full notification and widget refresh when at least one update
 * succeeded, then calls startOrStop so the next run follows the new expiry times. Both take their
 * cities from getNWCityIds.
 */
package com.quarizo.weather.nw;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.JobDisposableService;
import com.quarizo.weather.repository.JobServiceID;
import com.quarizo.weather.repository.NotificationInfo;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.request.WeatherRequests;
import com.quarizo.weather.util.Pair;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ModelsUpdaterService extends JobDisposableService {

    private static final int JOB_ID = JobServiceID.MODELS_UPDATER.getId();

    public static void startOrStop(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);

        if (IRepository.Util.hasNotificationOrWidget(ServiceProvider.getRepository())) {
            IRepository repository = ServiceProvider.getRepository();
            // Takes the earliest validUntil over all displayed cities, counting a city whose model
            // fails to load as expiring in 30 minutes. With no city ids the reduce emits nothing,
            // so no job is scheduled and a pending one stays.
            getNWCityIds(repository)
                    .subscribeOn(Schedulers.io())
                    .flatMap(cityId -> repository
                            .getCachedModel(cityId)
                            .map(WeatherModel::getValidUntil)
                            .onErrorReturnItem(ServiceProvider.getCurrentTime() + 30 * DateUtils.MINUTE_IN_MILLIS)
                            .toObservable()
                    )
                    .reduce(Math::min)
                    .subscribe(finalDate -> {
                        String format = WeatherApplication.format(finalDate);
                        WeatherApplication.log(ModelsUpdaterService.class, "schedule: " + format);
                        // The delay runs to that earliest expiry, e.g. models valid until now+2h
                        // and now+45min give a 45-minute delay.
                        JobInfo.Builder jobBuilder = new JobInfo.Builder(JOB_ID, new ComponentName(context, ModelsUpdaterService.class))
                                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                .setMinimumLatency(finalDate - ServiceProvider.getCurrentTime());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // Expected download and upload bytes; the builder method exists only
                            // from Android P.
                            jobBuilder.setEstimatedNetworkBytes(4 * 5_000, 4 * 1250);
                        }
                        jobScheduler.schedule(jobBuilder.build());
                    }, e -> WeatherApplication.log(ModelsUpdaterService.class, "error", e));
        } else {
            jobScheduler.cancel(JOB_ID);
        }
    }

    @Override
    protected boolean startJob(JobParameters params) {
        IRepository repository = ServiceProvider.getRepository();
        // Only cities whose cached model has expired or cannot be loaded reach the server request.
        setDisposable(getNWCityIds(repository)
                .subscribeOn(Schedulers.io())
                .flatMap(cityId -> repository
                        .getCachedModel(cityId)
                        .map(model -> model.getValidUntil() > ServiceProvider.getCurrentTime())
                        .onErrorReturnItem(false)
                        .map(isValid -> Pair.make(cityId, isValid))
                        .toObservable()
                )
                .filter(pair -> !pair.getSecond())
                .map(Pair::getFirst)
                .flatMap(cityId -> {
                    WeatherApplication.log(ModelsUpdaterService.class, "update model: " + cityId);
                    return repository
                            .updateServerModel(cityId, false)
                            .compose(WeatherRequests.updateWeatherModelRequest(cityId))
                            .toObservable();
                })
                .filter(b -> b)
                .count()
                .subscribe(result -> {
                    // Any successful update redraws every notification and widget (city -1) and
                    // also sends the in-app broadcast.
                    if (result > 0) {
                        NWHelper.update(this, -1, true);
                    }

                    // Rescheduling here plans the next run from the fresh expiry times, so success
                    // asks for no retry.
                    startOrStop(this);
                    jobFinished(params, false);
                }, e -> jobFinished(params, true)));
        // Returning true tells JobScheduler the work goes on asynchronously until jobFinished is
        // called.
        return true;
    }

    static Observable<Integer> getNWCityIds(IRepository repository) {
        // Gathers the notification city (zero or one) and each widget city, swaps the geolocated
        // marker for the last known geo city id or drops it when none is known, and removes
        // duplicates. The list is built eagerly when this method is called, so these repository
        // reads run on the caller's thread, not on the io scheduler.
        return Observable.fromIterable(Stream
                .concat(
                        repository.getNotificationInfo().map(NotificationInfo::getCityId).stream(),
                        Stream.of(repository.getWidgetInfos()).map(WidgetInfo::getCityId)
                )
                .flatMap(cityId -> {
                    // 999 stands for the geolocated city
                    if (cityId == 999) {
                        return repository
                                .getLastKnownGeoCity()
                                .flatMap(city -> Optional.of(city.getId()))
                                .stream();
                    } else {
                        return Stream.of(cityId);
                    }
                })
                .distinct()
                .toList());
    }
}
