/*
 * Reacts to locale changes. It refreshes every registered static date format and updates the
 * repository's language. When the language differs from the one the cities info was fetched for,
 * it downloads new cities info in the background and keeps the broadcast alive until that request
 * ends.
 */
package com.quarizo.weather.repository;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarizo.weather.WeatherApplication;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;

public class LocaleChangedReceiver extends BaseReceiver {
    /**
     * Process-wide list filled through registerStaticDateFormat, so only formats registered in
     * this process are refreshed.
     */
    private static final Collection<StaticDateFormat> formats = new ArrayList<>();

    static void registerStaticDateFormat(StaticDateFormat format) {
        formats.add(format);
    }

    @Override
    protected void receive(Context context, Intent intent) {
        // Formats are refreshed first so text formatted after the broadcast uses the new locale.
        for (StaticDateFormat format : formats) {
            format.update();
        }

        IRepository repository = ServiceProvider.getRepository();
        // The language must be updated before checkForUnchangedLanguage, which compares against
        // it.
        repository.updateLanguage();
        if (!repository.checkForUnchangedLanguage()) {
            // goAsync lets the request outlive onReceive. doAfterTerminate calls finish after
            // success and after error alike, releasing the broadcast in both cases.
            BroadcastReceiver.PendingResult pendingResult = goAsync();
            repository.updateCitiesInfoRequest()
                    .subscribeOn(Schedulers.io())
                    .doAfterTerminate(pendingResult::finish)
                    .subscribe(repository::updateCitiesInfo,
                            e -> WeatherApplication.log(LocaleChangedReceiver.class, "updateCitiesInfo error", e));
        }
    }
}
