/*
 * Keeps Firebase Cloud Messaging topic subscriptions in line with the cities shown in widgets and
 * stores the model parts pushed on those topics. Each city has MAX_TOPIC_COUNT topics named
 * id_<city>_<n>. processSubscriptions diffs the stored subscribed set against the current widget
 * cities, unsubscribes and subscribes accordingly, saves the new set and, when a city was added,
 * schedules a persisted network job whose startJob asks the repository to register the cities.
 * messageReceived parses incoming topic names and hands decoded parts to the repository.
 */
package com.quarizo.weather.nw;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.JobDisposableService;
import com.quarizo.weather.repository.JobServiceID;
import com.quarizo.weather.repository.ServiceProvider;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Set;

public class SubscriberService extends JobDisposableService {

    private static final int JOB_ID = JobServiceID.SUBSCRIBER.getId();

    private static final String ID_PREFIX = "id_";
    private static final int MAX_TOPIC_COUNT = 2;

    private static final String TOPICS_ID_PREFIX = "/topics/" + ID_PREFIX;

    /**
     * Re-subscribes the topics of every widget city without touching the stored set or scheduling
     * the job.
     */
    public static void refreshSubscriptions() {
        for (Integer cityId : IRepository.Util.getWidgetCityIds(ServiceProvider.getRepository())) {
            fcmSubscribe(cityId);
        }
    }

    public static void messageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        WeatherApplication.log(SubscriberService.class, "message: " + from);
        Map<String, String> data = remoteMessage.getData();
        if (from != null && from.startsWith(TOPICS_ID_PREFIX) && data != null) {
            // The city id lies between the prefix and the next underscore and the part number
            // after it, e.g. /topics/id_42_1 gives city 42, part 1. A message for a city no longer
            // in a widget unsubscribes it and is dropped.
            int index = from.indexOf('_', TOPICS_ID_PREFIX.length());
            int cityId = Integer.parseInt(from.substring(TOPICS_ID_PREFIX.length(), index));

            if (!IRepository.Util.getWidgetCityIds(ServiceProvider.getRepository()).contains(cityId)) {
                unsubscribe(cityId);
                return;
            }

            int number = Integer.parseInt(from.substring(index + 1));

            // The model part arrives base64 encoded along with the total part count and a time
            // value.
            ServiceProvider
                    .getRepository()
                    .saveModelPart(
                            cityId,
                            number,
                            Base64.decode(data.get("model"), Base64.DEFAULT),
                            Integer.parseInt(data.get("parts")),
                            Long.parseLong(data.get("time")));
        }
    }

    public static void processSubscriptions(Context context) {
        IRepository repository = ServiceProvider.getRepository();
        Set<Integer> oldIds = repository.getSubscribedCityIds();
        Set<Integer> newIds = IRepository.Util.getWidgetCityIds(repository);

        for (int oldId : oldIds) {
            if (!newIds.contains(oldId)) {
                unsubscribe(oldId);
            }
        }

        boolean needUpdate = false;
        for (int newId : newIds) {
            if (!oldIds.contains(newId)) {
                subscribe(newId);
                needUpdate = true;
            }
        }

        repository.setSubscribedCityIds(newIds);

        // Persisted so the job survives a reboot; only newly added cities need it, while removals
        // are handled by unsubscribing alone.
        if (needUpdate) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            JobInfo.Builder jobBuilder = new JobInfo.Builder(JOB_ID, new ComponentName(context, SubscriberService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                jobBuilder.setEstimatedNetworkBytes(1000, 1500);
            }

            jobScheduler.schedule(jobBuilder.build());
        }
    }

    /**
     * Unlike refreshSubscriptions, which only calls fcmSubscribe, a new city is also passed to the
     * repository.
     */
    private static void subscribe(int cityId) {
        fcmSubscribe(cityId);
        ServiceProvider.getRepository().addCityToSubscribe(cityId);
    }

    private static void fcmSubscribe(int cityId) {
        WeatherApplication.log(SubscriberService.class, "subscribe: " + cityId);
        for (int i = 0; i < MAX_TOPIC_COUNT; i++) {
            FirebaseMessaging.getInstance().subscribeToTopic(ID_PREFIX + cityId + "_" + i);
        }
    }

    private static void unsubscribe(int cityId) {
        WeatherApplication.log(SubscriberService.class, "unsubscribe: " + cityId);
        for (int i = 0; i < MAX_TOPIC_COUNT; i++) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(ID_PREFIX + cityId + "_" + i);
        }
    }

    @Override
    protected boolean startJob(JobParameters params) {
        IRepository repository = ServiceProvider.getRepository();
        setDisposable(repository
                .subscribeToCities()
                .subscribeOn(Schedulers.io())
                .subscribe(b -> jobFinished(params, !b), e -> jobFinished(params, true)));
        return true;
    }
}
