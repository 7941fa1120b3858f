/*
 * Holds the process-wide services as static fields: the repository, the Retrofit server API, the
 * alarm manager and an optional clock override. init builds them all, and ensureInit calls it only
 * while no repository is set. Each server call first passes a connectivity check that logs the
 * query and fails fast when offline. It then gets a Token header at network level, and its reply's
 * Server-Time header becomes a clock offset stored in the repository. getCurrentTime adds that
 * offset to the device clock unless an override is set.
 */
package com.quarizo.weather.repository;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.annimon.stream.function.Supplier;
import com.google.firebase.FirebaseApp;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.config.RemoteConfig;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceProvider {
    private static IRepository repository;
    private static IServer server;
    private static IAlarmManager alarmManager;
    private static Supplier<Long> currentTimeGetter;

    /**
     * Tests only the repository field, so once any repository is set, by init or setRepository,
     * this does nothing even if server and alarmManager are still null.
     */
    public static void ensureInit(Context context) {
        if(repository == null) {
            init(context);
        }
    }

    /**
     * Rebuilds every service, even if already set. The interceptors below capture cm from this
     * context. The system property weather.server points the client at another server.
     */
    public static void init(Context context) {
        repository = new Repository(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // OkHttp runs application interceptors in the order added, so the offline check runs
        // before the server-time one and a throw there means no request is sent. The network
        // interceptor sits closer to the wire and runs once per network attempt.
        server = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("weather.server", "https://forecast-service.example/app/"))
                .client(new OkHttpClient.Builder()
                        .addInterceptor(chain -> {
                            String queryString = chain.request().url().query();
                            WeatherApplication.log(ServiceProvider.class, "GET: " + queryString);
                            final NetworkInfo ni = cm.getActiveNetworkInfo();
                            if (ni == null || !ni.isConnected())
                                throw new NoConnectionException();
                            return chain.proceed(chain.request());
                        })
                        .addNetworkInterceptor(chain ->
                                chain.proceed(
                                        chain.request().newBuilder()
                                                .header("Token", "YOUR_API_TOKEN")
                                                .build()
                                )
                        )
                        .addInterceptor(chain -> {
                            // Any IOException from the rest of the chain, including the network
                            // interceptor and the transport, reaches the caller as
                            // NetworkException.
                            Response checkResponse;
                            try {
                                checkResponse = chain.proceed(chain.request());
                            } catch (IOException e) {
                                throw new NetworkException(e);
                            }
                            // Header format: "<seconds>.<milliseconds>"
                            String time = checkResponse.header("Server-Time");
                            if(time != null) {
                                // i > 0 needs at least one digit before the dot; a header with no
                                // dot or a leading dot leaves the stored offset unchanged.
                                int i = time.indexOf('.');
                                if (i > 0) {
                                    try {
                                        // For example "12.345" gives 12 * 1000 + 345 = 12345 ms;
                                        // delta is positive when the server clock runs ahead of
                                        // the device.
                                        long serverTime = Long.parseLong(time.substring(0, i)) * 1000L +
                                                Long.parseLong(time.substring(i + 1));
                                        long delta = serverTime - System.currentTimeMillis();
                                        // Reads the static field at reply time, so a repository
                                        // swapped in by setRepository after init receives the
                                        // offset.
                                        getRepository().setServerTimeDelta(delta);
                                    } catch (Exception e) {
                                        WeatherApplication.log(ServiceProvider.class,
                                                "bad server time: " + time, e);
                                    }
                                }
                            }
                            return checkResponse;
                        })
                .build())
        .build()
        .create(IServer.class);
        alarmManager = new WeatherAlarmManager();
        // Runs after the other services are assigned and catches every Throwable, so a Firebase or
        // remote config failure is only logged.
        try {
            FirebaseApp.initializeApp(context);
            RemoteConfig.init();
        }
        catch (Throwable e) {
            WeatherApplication.log(ServiceProvider.class,
                    "Cannot initialize Firebase App", e);
        }
    }

    public static IRepository getRepository() {
        return repository;
    }

    public static IServer getServer() {
        return server;
    }

    public static IAlarmManager getAlarmManager() {
        return alarmManager;
    }

    public static long getCurrentSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * Without an override this needs a repository, so ensureInit or setRepository must come first;
     * with one, the stored offset is ignored.
     */
    public static long getCurrentTime() {
        return currentTimeGetter == null ? getCurrentSystemTime() + getRepository().getServerTimeDelta() :
                currentTimeGetter.get();
    }

    public static void setRepository(IRepository repository) {
        ServiceProvider.repository = repository;
    }

    public static void setCurrentTimeGetter(Supplier<Long> currentTimeGetter) {
        ServiceProvider.currentTimeGetter = currentTimeGetter;
    }

    public static void setServer(IServer server) {
        ServiceProvider.server = server;
    }
}
