/*
 * Holds the widget setup logic behind WidgetConfigureView. User choices are tracked in a
 * Parcelable State and mirrored into the WidgetInfo that is finally saved. init must run first
 * because it builds that WidgetInfo from the settled State; after that, the place and appearance
 * setters write to both. The place step calls load, which fetches the city and its weather, stores
 * them in State and only then advances the stepper. The view step's setters redraw the preview
 * from info, city and model, and saveWidget stores info and hands everything to the view to
 * finish.
 */
package com.quarizo.weather.screen.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.Optional;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.nw.WidgetType;
import com.quarizo.weather.repository.IRepository;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.screen.BasePresenter;
import com.quarizo.weather.screen.IGeoPermissionsProvider;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.stepstone.stepper.StepperLayout;

import io.reactivex.disposables.Disposable;

class WidgetConfigurePresenter extends BasePresenter<WidgetConfigureView>
        implements IGeoPermissionsProvider {

    private WidgetConfigureView view;
    /**
     * Holds the pending load request; it is empty until the first load, and cancel disposes it.
     */
    private Optional<Disposable> disposable;
    /**
     * The callback from the last load, kept so refresh can repeat that load.
     */
    private StepperLayout.OnNextClickedCallback callback;
    private State state;
    /**
     * Built by init; this is the object saveWidget persists.
     */
    private WidgetInfo info;

    /**
     * Everything the setup screen must keep across activity recreation: the place choice, the
     * loaded City and WeatherModel, the step, the error message and the appearance flags.
     */
    public static class State implements Parcelable {

        /**
         * This field order must match State(Parcel) exactly, because the parcel is read back by
         * position; booleans are written as single bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeParcelable(city, flags);
            dest.writeInt(cityId);
            dest.writeInt(step);
            dest.writeString(cityName);
            dest.writeString(errorMessage);
            dest.writeByte((byte)(light ? 1 : 0));
            dest.writeByte((byte)(bwIcons ? 1 : 0));
            dest.writeInt(opacity);
            dest.writeByte((byte)(refresh ? 1 : 0));
            dest.writeByte((byte)(settings ? 1 : 0));
            dest.writeByte((byte)(updateTime ? 1 : 0));
            dest.writeParcelable(model, flags);
        }

        @Override
        public int describeContents() {

            return 0;
        }

        private boolean settings;
        private boolean updateTime;
        private boolean light;
        private boolean bwIcons;
        private int opacity;
        private boolean refresh;
        /**
         * -1 means no place is chosen and 999 is the value geoPermissionsGranted sets; any other
         * value is a city id.
         */
        private int cityId;
        private City city;
        private WeatherModel model;
        /**
         * Stays null in geo mode; WidgetPlaceStepFragment uses that to choose between showing a
         * city title and selecting geo.
         */
        private String cityName;
        private String errorMessage;
        private int step;

        /**
         * Defaults for a new widget: no place, the first step, and the settings icon and update
         * time turned on. The other flags are off and opacity is 0.
         */
        State() {

            cityId = -1;

            step = 0;

            settings = true;
            updateTime = true;
        }

        State(Parcel in) {

            city = in.readParcelable(City.class.getClassLoader());
            cityId = in.readInt();
            step = in.readInt();
            cityName = in.readString();
            errorMessage = in.readString();
            light = in.readByte() != 0;
            bwIcons = in.readByte() != 0;
            opacity = in.readInt();
            refresh = in.readByte() != 0;
            settings = in.readByte() != 0;
            updateTime = in.readByte() != 0;
            model = in.readParcelable(WeatherModel.class.getClassLoader());
        }

        public static final Creator<State> CREATOR = new Creator<State>() {

            @Override
            public State createFromParcel(Parcel in) {

                return new State(in);
            }

            @Override
            public State[] newArray(int size) {

                return new State[size];
            }
        };

        /**
         * True for any chosen place, including the 999 current-location value.
         */
        boolean isCity() {

            return cityId != -1;
        }

        String getCityName() {

            return cityName;
        }

        boolean isLight() {

            return light;
        }

        boolean isBwIcons() {

            return bwIcons;
        }

        int getOpacity() {

            return opacity;
        }

        boolean isRefresh() {

            return refresh;
        }

        boolean isSettings() {

            return settings;
        }

        boolean isUpdateTime() {

            return updateTime;
        }
    }

    WidgetConfigurePresenter(WidgetConfigureView view) {

        super(view);

        this.view = view;

        disposable = Optional.empty();

        state = new State();
    }

    @Override
    public void refresh() {

        // Repeats the last load with its stored callback; before any load, that callback is still
        // null.
        load(callback);
    }

    void init(int widgetId, WidgetType type, State st) {

        // A restored State takes precedence. Otherwise an existing widget's saved options and city
        // prefill the default State, and if no record is found the defaults stay.
        if (st != null)

            this.state = st;
        else {

            repository.getWidgetInfo(widgetId).executeIfPresent(i -> {

                state.light = i.isLight();
                state.bwIcons = i.isBwIcons();
                state.opacity = i.getOpacity();
                state.refresh = i.isRefreshIcon();
                state.settings = i.isSettingsIcon();
                state.updateTime = i.isUpdateTime();

                IRepository.Util.getCity(repository, i.getCityId()).executeIfPresent(c -> {

                    state.cityId = i.getCityId();
                    state.city = c;

                    // In geo mode the name stays null, so the place step selects geo instead of
                    // showing a city title.
                    if (state.cityId != 999)

                        state.cityName = state.city.getName();
                });
            });
        }

        // Built only after the State is settled, so the saved WidgetInfo starts from the same
        // values the screen shows.
        info = new WidgetInfo(
                widgetId,
                state.cityId,
                type,
                state.light,
                state.bwIcons,
                state.opacity,
                state.refresh,
                state.settings,
                state.updateTime);
    }

    WidgetConfigurePresenter.State getState() {

        return state;
    }

    int getStep() {

        return state.step;
    }

    void setStep(int step) {

        state.step = step;
    }

    void setErrorMessage(String error) {

        // Kept in the State so the error survives recreation, and pushed to the stepper at once.
        state.errorMessage = error;

        view.updateErrorState(error);
    }

    void onClickGeo() {

        view.ensureGeoPermissions();
    }

    void onClickPlace() {

        view.startSearchScreen();
    }

    @Override
    protected void onNoLocationProvider() {

        // With no location provider, the geo choice is undone as if permission were denied, and
        // any progress shown is hidden.
        geoPermissionsDenied();

        view.hideLoadProgress();
    }

    @Override
    public void geoPermissionsGranted() {

        // 999 stands for the current location
        state.cityId = 999;
        // A null name makes a restored place step select geo.
        state.cityName = null;

        // A chosen place satisfies verifyPlace, so any earlier error is cleared.
        clearPlaceError();

        info.setCityId(state.cityId);
    }

    @Override
    public void geoPermissionsDenied() {

        view.uncheckGeo();

        // If some place had been chosen before, the place option is checked again so the step
        // still shows a selection.
        if (state.cityId != -1)

            view.checkPlace();
    }

    public void setPlace(SearchCityViewModel p) {

        // Adds the searched city to the recent cities only when the repository does not already
        // have it, so picking the same city twice adds no duplicate.
        IRepository.Util.getCity(repository, p.getId()).executeIfAbsent(() -> repository.addRecentCity(new City(
                p.getId(),
                p.getName(),
                p.getPath(),
                p.getLatitude(),
                p.getLongitude(),
                p.getAltitude(),
                p.getTimezone(),
                p.getHash())));

        state.cityId = p.getId();
        state.cityName = p.getName();

        view.setPlaceTitle(p.getName());

        clearPlaceError();

        info.setCityId(state.cityId);
    }

    void load(StepperLayout.OnNextClickedCallback callback) {

        // Stored so that refresh can rerun this load.
        this.callback = callback;

        // Looks up the chosen city and then its weather. On success, both are kept in the State
        // and the stepper advances. Errors go to processError, and the view's progress is shown
        // and hidden around the request.
        disposable = Optional.of(withProgress(getCity(state.cityId).flatMap(c -> {

            state.city = c;

            return getWeatherModel(c.getId());
        }), m -> {

            state.model = m;

            callback.goToNextStep();

        }, this::processError, view::showLoadProgress, view::hideLoadProgress));
    }

    void cancel() {

        // Disposes the pending load if one was started; before any load it does nothing.
        disposable.executeIfPresent(Disposable::dispose);
    }

    void saveWidget() {

        // Persists info first, then passes the city and weather from the place step so the view
        // can draw the widget immediately.
        repository.saveWidget(info);

        view.finish(info, state.city, state.model);
    }

    void checkSearchMode() {

        // For -1 the place option is unchecked and for 999 geo is checked; a real city id leaves
        // the selection that createPreferences made.
        if (state.cityId == -1) {

            view.uncheckPlace();
        } else
        if (state.cityId == 999) {

            view.checkGeo();
        }
    }

    boolean verifyPlace() {

        // Any chosen place passes, including the current location.
        return state.cityId != -1;
    }

    private void clearPlaceError() {

        state.errorMessage = null;

        view.updateErrorState(null);
    }

    void lightBkgChanged(boolean e) {

        // Each appearance setter updates the State for recreation and info for saving, then
        // redraws the preview with the city and weather from load.
        state.light = e;

        info.setLight(e);

        view.showPreview(info, state.city, state.model);
    }

    void bwIconsChanged(boolean e) {

        state.bwIcons = e;

        info.setBwIcons(e);

        view.showPreview(info, state.city, state.model);
    }

    void opacityBkgChanged(int progress) {

        state.opacity = progress;

        info.setOpacity(progress);

        view.showPreview(info, state.city, state.model);
    }

    void refreshIconChanged(boolean e) {

        state.refresh = e;

        info.setRefreshIcon(e);

        view.showPreview(info, state.city, state.model);
    }

    void settingsIconChanged(boolean e) {

        state.settings = e;

        info.setSettingsIcon(e);

        view.showPreview(info, state.city, state.model);
    }

    void updateTimeChanged(boolean e) {

        state.updateTime = e;

        info.setUpdateTime(e);

        view.showPreview(info, state.city, state.model);
    }

    void viewStepSelected() {

        // Draws the preview when the view step opens, so it shows the current settings before any
        // change.
        view.showPreview(info, state.city, state.model);
    }
}
