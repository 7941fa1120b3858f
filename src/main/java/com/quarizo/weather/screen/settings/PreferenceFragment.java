/*
 * Builds the settings screen from R.xml.prefs and wires up its entries. List summaries follow
 * their values, and a debug-log share entry stays hidden until logging is turned on by tapping the
 * version. Two entries open URLs, and the ads consent entry is kept only when the consent helper
 * asks for it. Shared-preference changes go by key to the host activity through Listener, but only
 * between onResume and onPause. The activity calls setNotificationDisable and uncheckExpanded to
 * push presenter decisions back into the switches, and a pending log share is disposed in
 * onDestroy.
 */
package com.quarizo.weather.screen.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.annimon.stream.Optional;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.PlacePreferenceFragment;
import com.quarizo.weather.screen.main.ConsentHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

public class PreferenceFragment extends PlacePreferenceFragment
{
    /**
     * Set in onAttach, which throws unless the host implements Listener, so it is non-null once
     * the fragment is attached.
     */
    private Listener listener;

    /**
     * Wrapped in Optional because findPreference returns null when the prefs XML has no such key;
     * uncheckExpanded then does nothing.
     */
    private Optional<SwitchPreference> expanded;
    private SwitchPreference notifications;
    private ConsentInformation information;
    private ConsentForm form;
    private SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    /**
     * Counts taps inside the current window, which starts at versionClickTime; see the version
     * click listener.
     */
    private int versionClickCount;
    private long versionClickTime;
    private Disposable shareLogDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // One instance is kept so that onPause can unregister the same object onResume registered.
        // listener is already set here because onAttach runs before onCreate.
        changeListener = (prefs, key) -> listener.prefChanged(key);
    }

    @Override
    protected void createPreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.prefs, rootKey);
        // The binder reads each key with getString, so each of these keys must hold a string
        // value.
        bindPreferenceSummaryToValues(R.string.pref_temp, R.string.pref_pres, R.string.pref_wind, R.string.pref_wind_direction,
                R.string.pref_prec, R.string.pref_theme);

        notifications = (SwitchPreference) findPreference(getString(R.string.pref_notifications));
        expanded = Optional.ofNullable((SwitchPreference) findPreference(getString(R.string.pref_expanded_notification)));

        Preference prefShare = findPreference(getString(R.string.pref_share_log));

        prefShare.setOnPreferenceClickListener(preference -> {
            // File work runs on the io scheduler. The chooser is started on the main thread, unless
            // the screen has been destroyed by then.
            shareLogDisposable = Single.fromCallable(() -> {
                // getExternalCacheDir returns null when shared storage is unavailable. That path
                // yields an empty Optional, and the subscriber then puts the device info into the
                // message text instead of attaching a zip.
                File dir = getContext().getExternalCacheDir();

                if (dir != null)
                {
                    if (!dir.isDirectory())
                    {
                        dir.mkdirs();
                    }

                    // The device text is written to the internal cache and only packed into the
                    // zip. Only debug.zip, in the external cache, is handed to other apps.
                    File deviceFile = new File(getContext().getCacheDir(), "device.txt");

                    try (FileOutputStream output = new FileOutputStream(deviceFile))
                    {
                        IOUtils.copy(new StringReader(collectDeviceInfo()), output, "UTF-8");
                    }

                    File zipFile = new File(dir, "debug.zip");

                    // If the log file cannot be opened, the Single fails and the error branch logs
                    // it and shows a toast.
                    zip(zipFile, WeatherApplication.logFile, deviceFile);

                    return Optional.of(zipFile);
                }

                return Optional.<File>empty();

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.share_log_email)});
                                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_log_subject));
                                // Exactly one of EXTRA_STREAM or EXTRA_TEXT is set, depending on
                                // whether the zip was written.
                                // A file:// uri may not leave the app from Android 7 on: the zip goes through the FileProvider.
                                file.executeIfPresent(f -> i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                        getContext(), getString(R.string.file_provider), f)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                // The two leading newlines put the device info below empty lines
                                // at the start of the message body.
                                file.executeIfAbsent(() -> i.putExtra(Intent.EXTRA_TEXT, "\n\n" + collectDeviceInfo()));
                                i.setType("application/text");
                                // The chooser lets the user pick the sending app. Recipient and
                                // subject come from the EXTRA_EMAIL and EXTRA_SUBJECT strings
                                // where that app reads them.
                                startActivity(Intent.createChooser(i, getString(R.string.pref_title_share_log)));
                            },
                            throwable -> {
                                WeatherApplication.log(PreferenceFragment.class, "Error send debug info", throwable);
                                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
                            });

            return true;
        });

        PreferenceCategory category = (PreferenceCategory) findPreference(getString(R.string.pref_app));

        // The share entry is shown only while logging is on; the version tap toggle below adds it
        // back through the same category.
        if (!ServiceProvider.getRepository().isLogEnabled())
        {
            category.removePreference(prefShare);
        }

        Preference prefVersion = findPreference(getString(R.string.pref_version));

        // Same literal as VERSION_NAME in collectDeviceInfo; both must be changed together.
        prefVersion.setSummary("1.2.929");
        prefVersion.setOnPreferenceClickListener(preference -> {
            // Five taps within 2000 ms of the window start toggle logging. For example, taps at 0,
            // 400, 800, 1200 and 1600 ms reach a count of 5. A tap at 2100 ms would instead reset
            // the count and start a new window with a count of 1.
            if (ServiceProvider.getCurrentTime() - versionClickTime > 2000)
            {
                versionClickCount = 0;
                versionClickTime = ServiceProvider.getCurrentTime();
            }

            if (++versionClickCount == 5)
            {
                // Only the count is reset, not the window start, so a sixth tap inside the same
                // window counts as 1 again.
                versionClickCount = 0;

                // The repository flag and the presence of the share entry change together here,
                // matching the check made when the screen is built.
                if (!ServiceProvider.getRepository().isLogEnabled())
                {
                    category.addPreference(prefShare);
                    ServiceProvider.getRepository().setLogEnabled(true);
                    Toast.makeText(getContext(), R.string.log_enabled, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    category.removePreference(prefShare);
                    ServiceProvider.getRepository().setLogEnabled(false);
                    Toast.makeText(getContext(), R.string.log_disabled, Toast.LENGTH_SHORT).show();
                }
            }

            return true;
        });

        prefOpenUrl(R.string.pref_privacy, R.string.privacy_url);
        prefOpenUrl(R.string.pref_agreement, R.string.agreement_url);

        information = ConsentInformation.getInstance(getContext());

        // When the helper returns true, the consent entry opens the consent form. Otherwise the
        // whole ads entry is removed from the screen.
        if (ConsentHelper.isRequestLocationInEeaOrUnknown(information))
        {
            findPreference(getString(R.string.pref_consent_status))
                    .setOnPreferenceClickListener(preference -> {
                        // The returned form is stored in the field and passed into the next call,
                        // so it carries over between taps.
                        form = ConsentHelper.showConsent(getActivity(), form, information, null, null);

                        return true;
                    });
        }
        else
        {
            getPreferenceScreen().removePreference(findPreference(getString(R.string.pref_ads)));
        }
    }

    /**
     * Writes each file as one entry named by its bare file name, so all entries sit flat in the
     * archive, and ZipOutputStream throws ZipException on a duplicate name. If an input cannot be
     * opened, an exception ends the method after the earlier entries are written, and
     * try-with-resources closes the archive either way.
     */
    private void zip(File out, File... files) throws IOException
    {
        try (ZipOutputStream output = new ZipOutputStream(new FileOutputStream(out)))
        {
            for (File file : files)
            {
                try (FileInputStream input = new FileInputStream(file))
                {
                    // The entry is created only after its input opens, so a missing file adds no
                    // empty entry.
                    output.putNextEntry(new ZipEntry(file.getName()));

                    IOUtils.copy(input, output);
                }
            }
        }
    }

    /**
     * Builds plain "NAME: value" lines for the version string, the build fields and ANDROID_ID,
     * followed by every JVM system property. It is called on the io thread when device.txt is
     * written and on the main thread when no zip was made.
     */
    private String collectDeviceInfo()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("VERSION_NAME: ").append("1.2.929").append('\n');
        sb.append("ID: ").append(android.os.Build.ID).append('\n');
        sb.append("DISPLAY: ").append(android.os.Build.DISPLAY).append('\n');
        sb.append("PRODUCT: ").append(android.os.Build.PRODUCT).append('\n');
        sb.append("DEVICE: ").append(android.os.Build.DEVICE).append('\n');
        sb.append("BOARD: ").append(android.os.Build.BOARD).append('\n');
        sb.append("MANUFACTURER: ").append(android.os.Build.MANUFACTURER).append('\n');
        sb.append("BRAND: ").append(android.os.Build.BRAND).append('\n');
        sb.append("MODEL: ").append(android.os.Build.MODEL).append('\n');
        sb.append("BOOTLOADER: ").append(android.os.Build.BOOTLOADER).append('\n');
        sb.append("HARDWARE: ").append(android.os.Build.HARDWARE).append('\n');
        sb.append("TYPE: ").append(android.os.Build.TYPE).append('\n');
        sb.append("TAGS: ").append(android.os.Build.TAGS).append('\n');
        sb.append("VERSION.INCREMENTAL: ").append(android.os.Build.VERSION.INCREMENTAL).append('\n');
        sb.append("VERSION.RELEASE: ").append(android.os.Build.VERSION.RELEASE).append('\n');
        sb.append("VERSION.SDK_INT: ").append(android.os.Build.VERSION.SDK_INT).append('\n');
        sb.append("VERSION.CODENAME: ").append(android.os.Build.VERSION.CODENAME).append('\n');
        // Reads through getActivity's content resolver, so it needs the fragment to be attached to
        // an activity.
        sb.append("ANDROID_ID: ").append(Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)).append('\n');
        sb.append("\nSystem properties:\n");
        Properties properties = System.getProperties();
        Enumeration<?> keys = properties.propertyNames();

        while (keys.hasMoreElements())
        {
            String key = (String) keys.nextElement();

            sb.append(key).append(": ").append(properties.getProperty(key)).append('\n');
        }

        return sb.toString();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Any other host fails right away at attach time instead of at the first preference
        // change.
        if (context instanceof Listener)
        {
            this.listener = (Listener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement PreferenceFragment.Listener");
        }
    }

    @Override
    public void onDestroy()
    {
        // Null until the share entry is first tapped; only the most recent share subscription is
        // held in this field.
        if (shareLogDisposable != null)
        {
            shareLogDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered only while resumed, so preference writes made while the screen is paused
        // reach no listener.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(changeListener);
    }

    @Override
    public void onPause()
    {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(changeListener);

        super.onPause();
    }

    void setNotificationDisable()
    {
        // setChecked stores the value. If the switch was on, that write reaches prefChanged while
        // the listener is registered, just as a user change would.
        notifications.setChecked(false);
        uncheckGeo();
        uncheckPlace();
    }

    void uncheckExpanded()
    {
        // Does nothing when the expanded switch is missing from the prefs XML.
        expanded.executeIfPresent(pref -> pref.setChecked(false));
    }

    private void prefOpenUrl(int prefId, int urlId)
    {
        // Any exception from starting the view intent is caught, so the tap then has no visible
        // effect.
        findPreference(getString(prefId)).setOnPreferenceClickListener(preference -> {
            try
            {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlId))));
            }
            catch (Exception e)
            {
            }

            return true;
        });
    }

    /**
     * Binds each given preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #summaryListener
     */
    private void bindPreferenceSummaryToValues(int... resIds)
    {
        for (int resId : resIds)
        {
            bindPreferenceSummaryToValue(findPreference(getString(resId)));
        }
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #summaryListener
     */
    private static void bindPreferenceSummaryToValue(Preference preference)
    {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryListener);

        // Trigger the listener immediately with the preference's
        // current value.
        summaryListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private static final Preference.OnPreferenceChangeListener summaryListener = (preference, value) -> {
        String stringValue = value.toString();

        if (preference instanceof ListPreference)
        {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue returns -1 for a value not in the entry values. The summary is then
            // cleared to null instead of showing the raw value.
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);
        }
        else
        {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }
        // Returning true lets the preference store the new value; false would reject the change.
        return true;
    };

    public interface Listener extends PlacePreferenceFragment.Listener
    {
        /**
         * Called with the key of each changed shared preference while the fragment is resumed; the
         * host matches it against the keys it knows.
         */
        void prefChanged(final String keyName);
    }
}
