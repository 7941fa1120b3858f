/*
 * Turns background location tracking on or off for the widgets. startOrStop queues an immediate
 * job, and startJob checks every location permission. It then either subscribes
 * LocationUpdatesBroadcastReceiver to low-power location updates through a PendingIntent or
 * removes that subscription, depending on whether the repository reports city id 999 for a widget.
 * updateNWGeo is called once a new location has been resolved to a city, to refresh subscriptions
 * and reconfigure.
 */
package com.quarizo.weather.nw;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.BaseJobService;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.InitHelper;
import com.quarizo.weather.repository.JobServiceID;
import com.quarizo.weather.repository.ServiceProvider;

public class LocationService extends BaseJobService {
    private static final int JOB_ID = JobServiceID.LOCATION.getId();

    /**
     * Updates arrive only after a move of at least 20,000 metres (20 km), at low-power priority.
     */
    private static final LocationRequest request = LocationRequest
            .create()
            .setSmallestDisplacement(20000)
            .setPriority(LocationRequest.PRIORITY_LOW_POWER);

    /**
     * Schedules the job to run as soon as possible; scheduling again with the same JOB_ID replaces
     * a pending job, so repeated calls do not stack.
     */
    public static void startOrStop(Context context) {
        WeatherApplication.log(LocationService.class, "startOrStop");

        JobInfo jobInfo = new JobInfo
                .Builder(JOB_ID, new ComponentName(context, LocationService.class))
                .setMinimumLatency(0)
                .build();

        JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);

        scheduler.schedule(jobInfo);
    }

    @Override
    protected boolean startJob(JobParameters params) {
        boolean hasPermissions = true;
        for (String permission : WeatherApplication.LOCATION_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                break;
            }
        }

        // Returning false tells the scheduler the job is already done, so nothing is requested
        // without permission.
        if (!hasPermissions) {
            WeatherApplication.log(LocationService.class, "no permissions");
            return false;
        }

        IRepository repository = ServiceProvider.getRepository();

        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(this);

        Task task;

        if (IRepository.Util.hasNWCityId(repository, 999)) {
            WeatherApplication.log(LocationService.class, "schedule");

            task = client.requestLocationUpdates(request, getPendingIntent(this));
        } else {
            WeatherApplication.log(LocationService.class, "cancel");

            task = client.removeLocationUpdates(getPendingIntent(this));
        }

        // The job ends when the request or removal task completes; a failure asks the scheduler to
        // retry.
        task.addOnSuccessListener(result -> jobFinished(params, false))
                .addOnFailureListener(e -> jobFinished(params, true));

        // true keeps the job running until jobFinished is called from one of the listeners above.
        return true;
    }

    @Override
    protected boolean stopJob(JobParameters params) {
        // false means a job stopped by the system is not rescheduled.
        return false;
    }

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, LocationUpdatesBroadcastReceiver.class);
        intent.setAction(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES);
        // The location provider adds its results to this broadcast, so the intent is left mutable,
        // which must be stated explicitly from API 31. Request code 0 and the fixed action let
        // removeLocationUpdates match the intent used when requesting.
        int flag_mutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | flag_mutable);
    }

    /**
     * Reprocesses subscriptions, then loads the city's model and reconfigures the app once it
     * arrives; errors are only logged.
     */
    public static void updateNWGeo(final City city, IRepository repository, Context context) {
        SubscriberService.processSubscriptions(context);
        repository
                .getModel(city.getId())
                .subscribe(model -> InitHelper.config(context),
                        e -> WeatherApplication.log(LocationService.class, "getModel error", e));
    }
}
