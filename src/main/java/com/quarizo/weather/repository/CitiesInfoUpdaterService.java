/*
 * Periodic network job that refreshes the cities info once a day. schedule registers it with
 * JobScheduler, and startJob refreshes subscriptions, fetches new cities info on an IO thread and
 * stores it. It reports completion through jobFinished, asking for a retry only on error.
 */
package com.quarizo.weather.repository;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.quarizo.weather.nw.SubscriberService;

import io.reactivex.schedulers.Schedulers;

public class CitiesInfoUpdaterService extends JobDisposableService {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. The product fits in int before widening to
     * long.
     */
    private static final long INTERVAL_MILLIS = 24 * 60 * 60 * 1000;
    private static final int JOB_ID = JobServiceID.CITIES_INFO_UPDATER.getId();

    public static void schedule(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        // If the language is unchanged and the job is already pending, nothing is done. After a
        // language change, scheduling again under the same ID replaces the pending job.
        if (ServiceProvider.getRepository().checkForUnchangedLanguage()) {
            for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                if (jobInfo.getId() == JOB_ID) {
                    return;
                }
            }
        }

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, new ComponentName(context, CitiesInfoUpdaterService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(INTERVAL_MILLIS)
                .setPersisted(true);
        // setEstimatedNetworkBytes exists only from API 28. Here it estimates 30,000 bytes down
        // and 1,500 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            builder.setEstimatedNetworkBytes(30 * 1000, 5 * 300);
        }
        jobScheduler.schedule(builder.build());
    }

    @Override
    protected boolean startJob(JobParameters params) {
        IRepository repository = ServiceProvider.getRepository();
        // Runs on every job execution, independently of whether the cities-info request succeeds.
        SubscriberService.refreshSubscriptions();
        // The subscription is handed to setDisposable so the base class holds it while the job
        // runs.
        setDisposable(
                repository.updateCitiesInfoRequest()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                citiesInfo -> {
                                    repository.updateCitiesInfo(citiesInfo);
                                    // false: the work succeeded and needs no reschedule. The error
                                    // branch passes true so the scheduler retries with backoff.
                                    jobFinished(params, false);
                                },
                                e -> jobFinished(params, true)
                        )
        );
        // The request is still in flight on the IO scheduler, so the job must stay active until
        // jobFinished is called.
        return true;
    }
}
