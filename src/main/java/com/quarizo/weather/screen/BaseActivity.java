/*
 * Base activity for presenter-driven screens: it creates the presenter before the platform's
 * onCreate, logs lifecycle callbacks, and on destroy releases the connectivity watcher and the
 * presenter's subscriptions. Errors appear as snackbars, and a no-connection error also watches
 * connectivity so it can call presenter.refresh once the network is connected. Location permission
 * is checked first, then explained in a dialog whose OK button asks the system. The system's
 * answer comes back through processGeoPermissionsResult to an IGeoPermissionsProvider. Nested
 * dialog fragments offer the pay screen or the permission prompt.
 */
package com.quarizo.weather.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.android.material.snackbar.Snackbar;
import com.quarizo.weather.R;
import com.quarizo.weather.WeatherApplication;
import com.quarizo.weather.repository.ServiceProvider;
import com.quarizo.weather.screen.pay.PayActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity<T extends BasePresenter<?>> extends AppCompatActivity implements BaseView {
	protected static final int LOCATION_REQUEST_CODE = 1;
	private static final int BACKGROUND_LOCATION_REQUEST_CODE = 2;

	protected T presenter;
	/**
	 * Empty until a no-connection error subscribes; it holds that one connectivity subscription so
	 * it can be replaced or disposed.
	 */
	private Optional<Disposable> networkObserver;
	/**
	 * The latest snackbar shown, kept so hideError can dismiss it.
	 */
	private Optional<Snackbar> error;

	/** Create objects enough to release everything in {@link BaseActivity#onDestroy()} */
	protected void preCreate(Bundle savedInstanceState) {
		presenter = createPresenter();
		networkObserver = Optional.empty();
		error = Optional.empty();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// The presenter constructor fetches the repository from ServiceProvider, so initialisation
		// must come before preCreate creates the presenter.
		ServiceProvider.ensureInit(this);
		WeatherApplication.log(getClass(), "onCreate");
		// preCreate runs before super.onCreate, which may restore fragments that reach the
		// presenter, so the presenter and both optionals already exist by then.
		preCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		WeatherApplication.log(getClass(), "onDestroy");
		// Disposing the watcher first stops a pending connectivity event from calling refresh on a
		// presenter being torn down.
		networkObserver.executeIfPresent(Disposable::dispose);
		presenter.viewDestroyed();
		super.onDestroy();
	}

	protected void onStart() {
		WeatherApplication.log(getClass(), "onStart");
		super.onStart();
	}

	protected void onStop() {
		WeatherApplication.log(getClass(), "onStop");
		super.onStop();
	}

	protected void onResume() {
		WeatherApplication.log(getClass(), "onResume");
		super.onResume();
	}

	protected void onPause() {
		WeatherApplication.log(getClass(), "onPause");
		super.onPause();
	}

	protected void onRestart() {
		WeatherApplication.log(getClass(), "onRestart");
		super.onRestart();
	}

	protected void onNewIntent(Intent intent) {
		WeatherApplication.log(getClass(), "onNewIntent");
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home/up button behaves like back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void showNoLocationProviderError() {
		// A null action means the snackbar has no button, so the action string id 0 is never read.
		showSnackbar(R.string.no_location_provider, Snackbar.LENGTH_LONG, 0, null);
	}

	@Override
	public void showNoConnectionError() {
		showRefreshSnackbar(R.string.no_connection);

		// only handle one successful connection event
		networkObserver.executeIfPresent(Disposable::dispose);
		// firstElement ends the stream after the first CONNECTED state, so refresh runs once per
		// error. Disposing the previous subscription first means repeated errors keep at most one
		// watcher.
		networkObserver = Optional.of(ReactiveNetwork.observeNetworkConnectivity(this)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
				.firstElement()
				.subscribe(connectivity -> presenter.refresh()));
	}

	@Override
	public void showError() {
		showRefreshSnackbar(R.string.error);
	}

	protected void showRefreshSnackbar(@StringRes int errorStringRes) {
		// LENGTH_INDEFINITE keeps the message on screen until it is dismissed or its Refresh
		// action is tapped.
		showSnackbar(errorStringRes, Snackbar.LENGTH_INDEFINITE, R.string.refresh, presenter::refresh);
	}

	protected void showSnackbar(@StringRes int errorStringRes, int duration,
								@StringRes int actionStringRes, Runnable onClickAction) {
		Snackbar snackbar = Snackbar.make(getRootView(), errorStringRes, duration);
		if (onClickAction != null) {
			snackbar.setAction(actionStringRes, view -> onClickAction.run());
		}
		// Only the newest snackbar is remembered; the field's previous reference is overwritten.
		error = Optional.of(snackbar);
		snackbar.show();
	}

	@Override
	public void hideError() {
		// executeIfPresent returns the same Optional, so the second call clears the field only
		// when a snackbar was actually present.
		error.executeIfPresent(Snackbar::dismiss)
				.executeIfPresent(snackbar -> error = Optional.empty());
	}

	protected abstract View getRootView();

	protected abstract T createPresenter();

	protected void ensureGeoPermissions(IGeoPermissionsProvider provider) {
		ensureGeoPermissions(provider, WeatherApplication.LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
	}

	protected void ensureBackgroundGeoPermissions(IGeoPermissionsProvider provider) {
		// Uses request code 2, so processGeoPermissionsResult knows to compare results against the
		// background list.
		ensureGeoPermissions(provider, getBackgroundLocationPermissions(), BACKGROUND_LOCATION_REQUEST_CODE);
	}

	protected void showGeoDialog(IGeoPermissionsProvider provider, String[] permissions, int code) {
		// The provider is held only in the fragment field and is not written to the arguments;
		// after recreation only the permissions and the code survive.
		new GeoPermissionDialog(provider, permissions, code).show(getSupportFragmentManager(),
						/*create unique tag per different dialog content,
						include every field in tag.*/
						GeoPermissionDialog.class.getName()
								+ Arrays.hashCode(permissions) + code + provider.hashCode());
	}

	/**
	 * One already-granted permission is enough: with two permissions where only the second is
	 * granted, the loop reaches it and reports granted. Otherwise, including for an empty array,
	 * the explanatory dialog is shown, and the system request waits for its OK button.
	 */
	private void ensureGeoPermissions(IGeoPermissionsProvider provider, String[] permissions,
									  int requestCode) {
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
				provider.geoPermissionsGranted();
				return;
			}
		}
		showGeoDialog(provider, permissions, requestCode);
	}

	protected void processGeoPermissionsResult(IGeoPermissionsProvider provider, int requestCode,
											   String[] permissions, int[] grantResults) {
		// Other request codes are ignored, so a subclass can forward every permission result here.
		if (requestCode == LOCATION_REQUEST_CODE || requestCode == BACKGROUND_LOCATION_REQUEST_CODE) {
			List<String> requestedPermissions = Arrays.asList(requestCode == BACKGROUND_LOCATION_REQUEST_CODE
					? getBackgroundLocationPermissions() : WeatherApplication.LOCATION_PERMISSIONS);
			// One granted permission from the expected list is enough. Otherwise denied is
			// reported, including when the result arrays are empty.
			for (int i = 0; i < permissions.length; i++) {
				if (requestedPermissions.contains(permissions[i])
						&& grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					provider.geoPermissionsGranted();
					return;
				}
			}
			provider.geoPermissionsDenied();
		}
	}

	private static String[] getBackgroundLocationPermissions() {
		// From API 29 background location is a separate permission. Below that, the ordinary
		// location permissions are requested instead.
		return Build.VERSION.SDK_INT >= 29
				? new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}
				: WeatherApplication.LOCATION_PERMISSIONS;
	}

	public void onStartPayScreen(MenuItem item) {
		PayActivity.start(this);
	}

	/**
	 * Hook run when a pay dialog is cancelled; it does nothing here.
	 */
	protected void onCancelPayAlertDialog() {
	}

	public static class PayAlertDialog extends DialogFragment {

		/**
		 * Arguments key for an int array of string ids, in the order title, message, positive
		 * button.
		 */
		private static final String PARAMS = "PayAlertDialogFragment.params";

		/** Create alert dialog for ad banner */
		public static PayAlertDialog createForAdView() {
			Bundle bundle = new Bundle();
			bundle.putIntArray(PARAMS, new int[]{R.string.ad_question, R.string.ad_dialog_text, R.string.ad_off});
			PayAlertDialog dialog = new PayAlertDialog();
			dialog.setArguments(bundle);
			return dialog;
		}

		/** Create alert dialog for locked settings screen part */
		public static PayAlertDialog createForSettings() {
			Bundle bundle = new Bundle();
			bundle.putIntArray(PARAMS, new int[]{R.string.paid_content, R.string.paid_expanded_notification_message, R.string.buy_content});
			PayAlertDialog dialog = new PayAlertDialog();
			dialog.setArguments(bundle);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
			// The ids come from the arguments rather than fields, so a dialog recreated by the
			// fragment manager still has its text.
			int[] params = getArguments().getIntArray(PARAMS);

			builder.setTitle(params[0])
					.setMessage(params[1])
					.setPositiveButton(params[2], (dialog, id) -> PayActivity.start(requireContext()))
					.setNegativeButton(R.string.cancel, (dialog, id) -> cancel());

			return builder.create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel();
			super.onCancel(dialog);
		}

		private void cancel() {
			FragmentActivity activity = requireActivity();
			if (activity instanceof BaseActivity) {
				((BaseActivity<?>) activity).onCancelPayAlertDialog();
			}
		}
	}

	public static class GeoPermissionDialog extends DialogFragment {

		private static final String PERMISSIONS = "GeoPermissionDialog.permissions";
		private static final String REQUEST_CODE = "GeoPermissionDialog.requestCode";
		/**
		 * Null when the fragment manager recreates the dialog through the public constructor;
		 * cancel then falls back to the activity's presenter.
		 */
		final IGeoPermissionsProvider provider;

		/**
		 * The fragment manager needs this constructor to recreate the dialog, and it cannot
		 * restore the provider.
		 */
		public GeoPermissionDialog() {
			this.provider = null;
		}

		private GeoPermissionDialog(IGeoPermissionsProvider provider, String[] permissions, int requestCode) {
			this.provider = provider;
			Bundle bundle = new Bundle();
			bundle.putStringArray(PERMISSIONS, permissions);
			bundle.putInt(REQUEST_CODE, requestCode);
			setArguments(bundle);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
			String[] permissions = getArguments().getStringArray(PERMISSIONS);
			int requestCode = getArguments().getInt(REQUEST_CODE);

			// The background wording is chosen when the list contains the background-location
			// permission, which only the API 29+ background request passes.
			boolean background = false;
			for (String permission : permissions) {
				if (permission.equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
					background = true;
					break;
				}
			}

			builder.setTitle(getString(R.string.geo_dialog_title))
					.setMessage(background
							? requireContext().getString(R.string.geo_dialog_text_background)
							: requireContext().getString(R.string.geo_dialog_text))
					.setPositiveButton("OK", (dialog, id) ->
							ActivityCompat.requestPermissions(requireActivity(), permissions, requestCode))
					.setNegativeButton(R.string.cancel, (dialog, id) -> cancel());

			return builder.create();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel();
			super.onCancel(dialog);
		}

		private void cancel() {
			// A dialog restored after its activity was recreated tells the new activity's presenter,
			// the provider that every host passes.
			IGeoPermissionsProvider target = provider != null ? provider
					: (IGeoPermissionsProvider) ((BaseActivity<?>) requireActivity()).presenter;
			target.geoPermissionsDenied();
		}
	}
}
