/*
 * Holds the notification settings logic between the repository and SettingsView. The stored
 * notification city id picks the mode: 999 goes through geo permissions and the current location,
 * -1 means notifications are off, and any other value is a saved city. Turning notifications on
 * loads that city's weather and then refreshes the notification and widgets, with progress and
 * errors shown in the notification. The expanded notification is turned off whenever adverts are
 * shown.
 */
package com.quarizo.weather.screen.settings;

import android.os.Bundle;

import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.model.City;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.screen.BasePresenter;
import com.quarizo.weather.screen.IGeoPermissionsProvider;
import com.quarizo.weather.vm.SearchCityViewModel;

class SettingsPresenter extends BasePresenter<SettingsView> implements IGeoPermissionsProvider
{
    SettingsPresenter(SettingsView view)
    {
        super(view);
    }

    public void init()
    {
        int cityId = repository.getNotificationCityId();

        if (cityId == 999)
        {
            view.selectGeo();
        }
        else if (cityId != -1)
        {
            view.selectPlace();

            // If the city is no longer in the repository, only the title is skipped; the place
            // entry stays selected.
            City city = IRepository.Util.getCity(repository, cityId).orElse(null);

            if (city != null)
            {
                view.setPlaceTitle(city.getName());
            }
        }
    }

    void setNotificationOnOff()
    {
        view.processSubscriptions();

        // The on/off state is taken from the repository's notification info, not from the switch.
        boolean on = repository.getNotificationInfo().isPresent();

        Bundle bundle = new Bundle();

        bundle.putBoolean("on", on);
        WeatherApplication.logEvent("set_notification", bundle);

        if (on)
        {
            int cityId = repository.getNotificationCityId();

            if (cityId == 999)
            {
                view.ensureGeoPermissions();
            }
            else
            {
                loadModel(cityId);
            }
        }
        else
        {
            view.updateNotificationAndWidgets();
        }
    }

    void setExpandedNotificationOnOff()
    {
        // For example, turning expanded on while adverts are shown opens the pay dialog. Turning
        // it off, or having no adverts, just refreshes the notification and widgets.
        if (!(repository.isExpandedNotificationOn() && view.isShowAdverts()))
        {
            changed();
        }
        else
        {
            view.showPayAlertDialog();
        }
    }

    void addNotificationPlace()
    {
        view.startSearchScreen();
    }

    void setNotificationGeo()
    {
        repository.setNotificationCityId(999);
        view.processSubscriptions();
        view.setPlaceTitle(null);
        view.ensureGeoPermissions();
    }

    void setNotificationPlace(SearchCityViewModel city)
    {
        // A city not yet stored is first added to the recent cities, so that init can later look
        // up the saved id.
        IRepository.Util.getCity(repository, city.getId()).executeIfAbsent(() ->
                repository.addRecentCity(new City(
                        city.getId(),
                        city.getName(),
                        city.getPath(),
                        city.getLatitude(),
                        city.getLongitude(),
                        city.getAltitude(),
                        city.getTimezone(),
                        city.getHash()
                )));

        repository.setNotificationCityId(city.getId());

        view.processSubscriptions();
        view.setPlaceTitle(city.getName());
        loadModel(city.getId());
    }

    @Override
    public void geoPermissionsGranted()
    {
        // The geo city is resolved first, and its weather is then loaded under the notification
        // progress.
        withProgress(getGeoCity(), city -> loadModel(city.getId()), this::processError,
                view::showNotificationGeoProgress, view::hideNotificationProgress);
    }

    @Override
    public void geoPermissionsDenied()
    {
        // Notifications are disabled in storage and on screen first; the id is reset to -1 last.
        repository.setNotificationDisable();
        view.processSubscriptions();
        view.setNotificationDisable();
        repository.setNotificationCityId(-1);
    }

    private void loadModel(int cityId)
    {
        withProgress(getWeatherModel(cityId),
                weatherModel -> view.updateNotificationAndWidgets(),
                SettingsPresenter.this::processError,
                () -> view.showNotificationLoadProgress(cityId),
                view::hideNotificationProgress);
    }

    @Override
    public void processError(Throwable e)
    {
        super.processError(e);
        // The stored id may be 999 here when the error came from the geo path.
        view.showNotificationError(e, repository.getNotificationCityId());
    }

    @Override
    protected void onNoLocationProvider()
    {
        // No location provider is handled like denied permission, followed by a refresh so the
        // notification reflects the disabled state.
        geoPermissionsDenied();
        view.updateNotificationAndWidgets();
    }

    @Override
    public void refresh()
    {
        setNotificationOnOff();
    }

    void checkSearchMode()
    {
        if (repository.getNotificationCityId() == 999)
        {
            view.selectGeo();
        }
        else if (repository.getNotificationCityId() == -1)
        {
            view.setNotificationDisable();
        }
    }

    void changed()
    {
        view.updateNotificationAndWidgets();
    }

    public void disableExpandedNotification()
    {
        repository.setExpandedNotification(false);
    }

    public void checkExpanded()
    {
        if (repository.isExpandedNotificationOn() && view.isShowAdverts())
        {
            // Runs on each resume: expanded notifications left on while adverts are shown are
            // switched off in storage and on screen.
            repository.setExpandedNotification(false);
            view.setExpandedNotificationOff();
        }
    }

    public void themeChanged()
    {
        view.themeChanged();
    }
}
