/*
 * Preference screen base that wires an optional geo radio preference and an optional place radio
 * preference to the host's Listener. The host can then set their checked states and the place
 * title. onAttach requires the host to implement Listener and runs before onCreatePreferences, so
 * the listener is set before the click handlers and prefsCreated use it. Each accessor looks its
 * preference up by key on every call, so a screen lacking one skips that action.
 */
package com.quarizo.weather.screen;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.screen.settings.RadioPreference;

public abstract class PlacePreferenceFragment extends PreferenceFragmentCompat {
	private Listener listener;

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		createPreferences(savedInstanceState, rootKey);
		geo().executeIfPresent(it -> it.setOnPreferenceClickListener(preference -> {
			listener.onClickGeo();
			return true;
		}));
		place().executeIfPresent(it -> it.setOnPreferenceClickListener(preference -> {
			listener.onClickPlace();
			return true;
		}));
		listener.prefsCreated();
	}

	protected abstract void createPreferences(Bundle savedInstanceState, String rootKey);

	private Optional<RadioPreference> geo() {
		RadioPreference geo = (RadioPreference) findPreference(getString(R.string.pref_geo));
		return geo != null ? Optional.of(geo) : Optional.empty();
	}

	private Optional<RadioPreference> place() {
		RadioPreference place = (RadioPreference) findPreference(getString(R.string.pref_place));
		return place != null ? Optional.of(place) : Optional.empty();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Listener) {
			listener = (Listener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement PlacePreferenceFragment.Listener");
		}
	}

	public void setPlaceTitle(String placeTitle) {
		// A null title falls back to the other_place string.
		place().executeIfPresent(it -> it.setTitle(placeTitle == null ? getString(R.string.other_place) : placeTitle));
	}

	public void selectGeo() {
		// selectGeo and selectPlace set both radios so the two stay exclusive, whereas the uncheck
		// methods clear only one.
		geo().executeIfPresent(it -> it.setChecked(true));
		place().executeIfPresent(it -> it.setChecked(false));
	}

	public void selectPlace() {
		geo().executeIfPresent(it -> it.setChecked(false));
		place().executeIfPresent(it -> it.setChecked(true));
	}

	public void uncheckGeo() {
		geo().executeIfPresent(it -> it.setChecked(false));
	}

	public void uncheckPlace() {
		place().executeIfPresent(it -> it.setChecked(false));
	}

	public interface Listener {
		void onClickGeo();

		void onClickPlace();

		default void prefsCreated() {
		}
	}
}
