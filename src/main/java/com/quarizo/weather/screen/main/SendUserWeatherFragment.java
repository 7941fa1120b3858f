/*
 * Shows a bottom sheet where the user picks a temperature on a horizontally scrolling numeric
 * scale and one of seven sky options: four cloudiness levels and three precipitation intensities.
 * The choice is then reported through the presenter. onAttach must supply the presenter first,
 * because onCreateView reads its state to seed the choice unless a saved WeatherViewModel is
 * restored. The field selected holds the chosen option's binding; clicks move it, and both the
 * send button and onSaveInstanceState read it. TempAdapter's scroll callback relabels the three
 * precipitation options as rain, snow or a mix to suit the picked temperature.
 */
package com.quarizo.weather.screen.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.databinding.CloudPrecBinding;
import com.quarizo.weather.databinding.FragmentSendUserWeatherBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.Cloudiness;
import com.quarizo.weather.model.WeatherEvent;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.util.Pair;
import com.quarizo.weather.view.ScrollingCalendarView;
import com.quarizo.weather.view.ViewUtils;
import com.quarizo.weather.vm.WeatherIconViewModel;
import com.quarizo.weather.vm.WeatherLabelViewModel;
import com.quarizo.weather.vm.WeatherUtils;
import com.quarizo.weather.vm.WeatherViewModel;

public class SendUserWeatherFragment extends BottomSheetDialogFragment {
    private static final String WEATHER_KEY = "weather_key";
    private FragmentSendUserWeatherBinding binding;
    private TempAdapter tempAdapter;
    private MainPresenter presenter;
    /**
     * Binding of the highlighted option; onCreateView assigns it before any click listener or
     * cloudClickListener reads it.
     */
    private CloudPrecBinding selected;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.fragment_send_user_weather, null, false);

        // Dismisses first, then sends the temperature at the scale's centre along with the
        // cloudiness and event carried by the selected option's label.
        binding.sendButton.setOnClickListener(ViewUtils.delayClick(() -> {
            dismiss();
            final WeatherLabelViewModel weatherLabel = selected.getWeatherLabel();
            presenter.sendUserCurrentWeather(tempAdapter.getTemp(), weatherLabel.getCloudiness(),
                    weatherLabel.getEvent());
            WeatherApplication.logEvent("send_user_weather");
        }));
        // Sources are tried in order: saved state, then the presenter's current city and model,
        // then a default of clear weather with no event at 0.
        WeatherViewModel weather = null;
        if (savedInstanceState != null) {
            weather = savedInstanceState.getParcelable(WEATHER_KEY);
        } else {
            City city = presenter.getState().getCity();
            final WeatherModel w = presenter.getState().getModel();
            if (city != null && w != null) {
                weather = WeatherUtils.createWeatherViewModel(city, w, presenter.getState().getNow());
            }
        }
        if (weather == null) {
            weather = new WeatherViewModel(0, Cloudiness.CLEAR, WeatherEvent.NO, false);
        }
        tempAdapter = new TempAdapter(binding.scale);
        binding.scale.setAdapter(tempAdapter);
        float tempValue = weather.getTempValue();
        // The scale works in whole units of the repository's temperature unit, so the model value
        // is converted and then rounded; a converted 21.6 shows as 22.
        int roundTemp = Math.round(ServiceProvider.getRepository().getTemperatureUnit().convert(tempValue));
        tempAdapter.setScrollItem(tempAdapter.createItem(roundTemp), 0, false);
        // Bounds scrolling to -140 through 140 in display units.
        tempAdapter.setLimits(tempAdapter.createItem(-140), tempAdapter.createItem(140));
        binding.clear.setWeatherLabel(new WeatherLabelViewModel(getString(R.string.cloudiness_clear),
                WeatherIconViewModel.CLEAR));
        binding.partly.setWeatherLabel(new WeatherLabelViewModel(getString(R.string.cloudiness_partly),
                WeatherIconViewModel.PARTLY));
        binding.cloudy.setWeatherLabel(new WeatherLabelViewModel(getString(R.string.cloudiness_cloudy),
                WeatherIconViewModel.CLOUDY));
        binding.overcast.setWeatherLabel(new WeatherLabelViewModel(getString(R.string.cloudiness_overcast),
                WeatherIconViewModel.OVERCAST));
        // Starts the precipitation options from the rain variants, corrected for the starting
        // temperature; because their labels are still null here, each option gets a label even
        // when no correction applies.
        setCloudPrecBindingWeather(binding.eventPrecWeak, tempValue, WeatherEvent.RAIN_WEAK);
        setCloudPrecBindingWeather(binding.eventPrec, tempValue, WeatherEvent.RAIN);
        setCloudPrecBindingWeather(binding.eventPrecStrong, tempValue, WeatherEvent.RAIN_STRONG);

        // Any precipitation event picks the option for its intensity, whether rain, snow or mixed;
        // otherwise cloudiness picks the option, with clear as the fallback.
        switch (weather.getEvent()) {
            case RAIN_WEAK:
            case SNOW_WEAK:
            case RAIN_AND_SNOW_WEAK:
                selected = binding.eventPrecWeak;
                break;
            case RAIN:
            case SNOW:
            case RAIN_AND_SNOW:
                selected = binding.eventPrec;
                break;
            case RAIN_STRONG:
            case SNOW_STRONG:
            case RAIN_AND_SNOW_STRONG:
                selected = binding.eventPrecStrong;
                break;
            default:
                switch (weather.getCloudiness()) {
                    case PARTLY:
                        selected = binding.partly;
                        break;
                    case CLOUDY:
                        selected = binding.cloudy;
                        break;
                    case OVERCAST:
                        selected = binding.overcast;
                        break;
                    default:
                        selected = binding.clear;
                        break;
                }
                break;
        }
        binding.linear.requestChildFocus(selected.getRoot(), selected.getRoot());
        // Passing the option itself clears and then re-sets its selected state, which highlights
        // the initial choice.
        cloudClickListener(selected);
        binding.clear.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.clear));
        binding.partly.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.partly));
        binding.cloudy.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.cloudy));
        binding.overcast.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.overcast));
        binding.eventPrecWeak.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.eventPrecWeak));
        binding.eventPrec.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.eventPrec));
        binding.eventPrecStrong.cloudRoot.setOnClickListener(b -> cloudClickListener(binding.eventPrecStrong));

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WeatherLabelViewModel weatherLabelViewModel = selected.getWeatherLabel();
        // Stores the scale value after back(), which onCreateView passes through convert and
        // rounds again on restore.
        outState.putParcelable(WEATHER_KEY, new WeatherViewModel(
                tempAdapter.getTemp(), weatherLabelViewModel.getCloudiness(),
                weatherLabelViewModel.getEvent(), false));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter is only set when the host implements this interface, and onCreateView and the
        // send button both use it.
        if (context instanceof MainNavigationFragment.MainNavigationFragmentContext) {
            presenter = ((MainNavigationFragment.MainNavigationFragmentContext) context).getPresenter();
        }
    }

    /**
     * Moves the highlight from the current option to b and records b as the selection.
     */
    private void cloudClickListener(CloudPrecBinding b) {
        selected.cloud.setSelected(false);
        b.cloud.setSelected(true);
        selected = b;
    }

    private void correct(@NonNull CloudPrecBinding b, float temp) {
        setCloudPrecBindingWeather(b, temp, b.getWeatherLabel().getEvent());
    }

    /**
     * Relabels only when the temperature changes the event's kind or b has no label yet, so
     * scrolling within one temperature band leaves the labels untouched.
     */
    private void setCloudPrecBindingWeather(@NonNull CloudPrecBinding b, float temp, WeatherEvent weatherEvent) {
        WeatherEvent newWeatherEvent = correct(temp, weatherEvent);
        if (!newWeatherEvent.equals(weatherEvent) || b.getWeatherLabel() == null) {
            setCloudPrecBindingWeather(b, newWeatherEvent);
        }
    }

    /**
     * Precipitation icons are always built with overcast cloudiness.
     */
    private void setCloudPrecBindingWeather(@NonNull CloudPrecBinding b, WeatherEvent newWeatherEvent) {
        b.setWeatherLabel(new WeatherLabelViewModel(getString(WeatherUtils.getEventResId(newWeatherEvent)),
                new WeatherIconViewModel(Cloudiness.OVERCAST, newWeatherEvent, false)));
    }

    /**
     * Maps a precipitation event to rain above 3, to snow below -3, and to the rain-and-snow mix
     * strictly between the two, keeping its intensity. Exactly 3 or -3, and any non-precipitation
     * event, come back unchanged. For example, 1.5 with SNOW gives RAIN_AND_SNOW, and 5 with
     * SNOW_WEAK gives RAIN_WEAK.
     */
    private static WeatherEvent correct(float temp, WeatherEvent weatherEvent) {
        if (temp < 3 && temp > -3) {
            switch (weatherEvent) {
                case RAIN_WEAK:
                case SNOW_WEAK:
                case RAIN_AND_SNOW_WEAK:
                    return WeatherEvent.RAIN_AND_SNOW_WEAK;
                case RAIN_STRONG:
                case SNOW_STRONG:
                case RAIN_AND_SNOW_STRONG:
                    return  WeatherEvent.RAIN_AND_SNOW_STRONG;
                case RAIN:
                case SNOW:
                case RAIN_AND_SNOW:
                    return  WeatherEvent.RAIN_AND_SNOW;
            }
        } else if (temp > 3) {
            switch (weatherEvent) {
                case RAIN_WEAK:
                case SNOW_WEAK:
                case RAIN_AND_SNOW_WEAK:
                    return WeatherEvent.RAIN_WEAK;
                case RAIN_STRONG:
                case SNOW_STRONG:
                case RAIN_AND_SNOW_STRONG:
                    return  WeatherEvent.RAIN_STRONG;
                case RAIN:
                case SNOW:
                case RAIN_AND_SNOW:
                    return  WeatherEvent.RAIN;
            }
        } else if (temp < -3) {
            switch (weatherEvent) {
                case RAIN_WEAK:
                case SNOW_WEAK:
                case RAIN_AND_SNOW_WEAK:
                    return WeatherEvent.SNOW_WEAK;
                case RAIN_STRONG:
                case SNOW_STRONG:
                case RAIN_AND_SNOW_STRONG:
                    return  WeatherEvent.SNOW_STRONG;
                case RAIN:
                case SNOW:
                case RAIN_AND_SNOW:
                    return  WeatherEvent.SNOW;
            }
        }
        return weatherEvent;
    }

    /**
     * Scale adapter whose item ts holds an integer temperature in display units; neighbours are
     * one unit apart, and the limits set in onCreateView end the list.
     */
    private class TempAdapter extends ScaleCalendarAdapter {

        TempAdapter(@NonNull ScrollingCalendarView calendarView) {
            super(calendarView);
        }

        @Override
        protected ScaleItem recreateItem(ScaleItem item) {
            return item;
        }

        @Override
        public ScaleItem getNextItem(ScaleItem weatherItem) {
            return createItem(weatherItem.getTs() + 1);
        }

        @Override
        public ScaleItem getPrevItem(ScaleItem weatherItem) {
            return createItem(weatherItem.getTs() - 1);
        }

        ScaleItem createItem(long ts) {
            // The label comes from WeatherUtils.getTemperatureStringRaw of the integer value.
            return createItem(ts, WeatherUtils.getTemperatureStringRaw(ts));
        }

        @Override
        protected void onScrollChanged() {
            float temp = getTemp();
            correct(binding.eventPrecWeak, temp);
            correct(binding.eventPrec, temp);
            correct(binding.eventPrecStrong, temp);
        }

        /**
         * Takes the centre item from the first element of the pair, which is cast to ScaleItem,
         * and converts its integer with the repository unit's back().
         */
        float getTemp() {
            Pair pair = getCenterItem();
            ScaleItem weatherItem = (ScaleItem) pair.getFirst();
            return ServiceProvider.getRepository().getTemperatureUnit().back(weatherItem.getTs());
        }
    }
}
