/*
 * Turns a location fix into a resolved city in a background job. processResult stores the last
 * location's coordinates in job extras and schedules a job that needs a network. startJob then
 * asks the repository to resolve the city, broadcasts the city id inside the app through
 * LocalBroadcastManager, and refreshes subscriptions and configuration through
 * LocationService.updateNWGeo.
 */
package com.quarizo.weather.nw;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationResult;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.JobDisposableService;
import com.quarizo.weather.repository.JobServiceID;
import com.quarizo.weather.repository.ServiceProvider;

import io.reactivex.schedulers.Schedulers;

public class LocationUpdatesService extends JobDisposableService {
    public static final String CITY_ID = "cityId";
    public static final String ACTION =
            LocationService.class.getName() + "handleGeoCity";
    private static final int JOB_ID = JobServiceID.LOCATION_UPDATES.getId();
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";

    public static void processResult(Context context, LocationResult result) {
        // Only the last location in the batch is used; a null location schedules nothing.
        Location location = result.getLastLocation();

        if (location == null) {
            WeatherApplication.log(LocationUpdatesService.class, "location is null");
            return;
        }

        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);

        PersistableBundle extras = new PersistableBundle();
        extras.putDouble(LATITUDE, location.getLatitude());
        extras.putDouble(LONGITUDE, location.getLongitude());

        // A fixed JOB_ID means a newer fix replaces a job that is still pending, so only the most
        // recent coordinates get resolved; the job waits for any network and has no other delay.
        JobInfo.Builder builder = new JobInfo
                .Builder(JOB_ID, new ComponentName(context, LocationUpdatesService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(0)
                .setExtras(extras);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Size hint for the scheduler from API 28: about 9000 bytes down and 3000 bytes up.
            builder.setEstimatedNetworkBytes(9000, 3000);
        }
        scheduler.schedule(builder.build());
    }

    @Override
    protected boolean startJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();

        // The subscription is handed to setDisposable. The stream ends by emitting a city pair,
        // failing, or completing empty, and each of these paths calls jobFinished.
        setDisposable(ServiceProvider
                .getRepository()
                .resolveGeoCity(extras.getDouble(LATITUDE), extras.getDouble(LONGITUDE))
                .subscribeOn(Schedulers.io())
                .subscribe(cityPair -> {
                            City geoCity = cityPair.getFirst();
                            City prevCity = cityPair.getSecond();

                            // geoCity may be null and is then logged as null; prevCity is the city
                            // whose id is broadcast and refreshed.
                            WeatherApplication.log(LocationUpdatesService.class, "handleGeoCity: " +
                                    (geoCity != null ? geoCity.getRealName() : null) + " -> " +
                                    prevCity.getRealName());

                            LocalBroadcastManager
                                    .getInstance(this)
                                    .sendBroadcast(new Intent(ACTION).putExtra(CITY_ID, prevCity.getId()));

                            LocationService.updateNWGeo(prevCity, ServiceProvider.getRepository(), this);

                            jobFinished(params, false);
                        },
                        error -> {
                            // On an error the job is finished with a request to reschedule it.
                            WeatherApplication.log(LocationUpdatesService.class, "error", error);
                            jobFinished(params, true);
                        },
                        // An unchanged city completes empty: the job is done.
                        () -> jobFinished(params, false)));

        // true means the work continues asynchronously until one of the callbacks above calls
        // jobFinished.
        return true;
    }
}
