/*
 * Hosts the two-step widget setup screen. The first step picks a place, either a searched city or
 * the current location, and the second tunes the widget's look against a live preview. The
 * launching intent must carry a valid app widget id, or the activity closes at once. The id, the
 * widget type from the subclass and any saved State go to the presenter. Stepper and step-fragment
 * events are forwarded to WidgetConfigurePresenter, which calls back through WidgetConfigureView
 * methods that reach the step fragments by scanning the fragment manager. On completion the
 * presenter saves the widget, and finish(WidgetInfo, ...) redraws it and returns RESULT_OK.
 */
package com.quarizo.weather.screen.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.databinding.WeatherWidgetConfigureBinding;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.nw.BaseWidget;
import com.quarizo.weather.nw.SubscriberService;
import com.quarizo.weather.nw.WidgetType;
import com.quarizo.weather.repository.WidgetInfo;
import com.quarizo.weather.screen.BaseActivity;
import com.quarizo.weather.screen.search.SearchActivity;
import com.quarizo.weather.vm.SearchCityViewModel;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

public abstract class WidgetConfActivity extends
        BaseActivity<WidgetConfigurePresenter>
        implements
        WidgetConfigureView,
        StepperLayout.StepperListener,
        WidgetPlaceStepFragment.Listener,
        WidgetViewStepFragment.Listener {

    /**
     * Bundle key for the presenter's State parcel; onSaveInstanceState writes it and onCreate
     * reads the same key back.
     */
    private static final String STATE = "WidgetConfigureActivity.STATE";
    private WeatherWidgetConfigureBinding binding;

    @Override
    protected WidgetConfigurePresenter createPresenter() {

        return new WidgetConfigurePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.weather_widget_configure);

        // Presets a cancelled result, so leaving by any path other than finish(WidgetInfo, ...)
        // tells the widget host that setup was abandoned.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();

        int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

        if (extras != null)
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Without a widget id there is nothing to configure, so the activity closes with the
        // cancelled result set above.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {

            finish();

            return;
        }

        // A non-null saved State means the activity is being recreated; presenter.init then uses
        // it instead of defaults and repository values.
        WidgetConfigurePresenter.State s = savedInstanceState != null ? savedInstanceState.getParcelable(STATE) : null;

        presenter.init(widgetId, getWidgetType(), s);

        binding.stepper.setAdapter(new WidgetStepAdapter(getSupportFragmentManager(), this));

        binding.stepper.setListener(this);

        // Restores the step the user was on, because onStepSelected records each step change into
        // the State.
        binding.stepper.setCurrentStepPosition(presenter.getStep());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Keeps the chosen city, loaded weather, current step, error message and appearance
        // options, so onCreate can restore them.
        outState.putParcelable(STATE, presenter.getState());
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Re-syncs the place and geo options with the State each time the screen comes back, such
        // as after the search screen or a permission dialog.
        presenter.checkSearchMode();
    }

    @Override
    protected View getRootView() {

        return binding.stepper;
    }

    /**
     * Each concrete subclass fixes the widget type that presenter.init stores in the WidgetInfo to
     * be saved.
     */
    protected abstract WidgetType getWidgetType();

    @Override
    public boolean isUpdateTimePresent() {

        // Defaults to true; the small widget variants override this with false.
        return true;
    }

    @Override
    public void onCompleted(View completeButton) {

        // Runs when complete is pressed on the last step; the presenter saves and then calls
        // finish(WidgetInfo, ...) back on this activity.
        presenter.saveWidget();
    }

    @Override
    public void onError(@NonNull VerificationError verificationError) {

    }

    @Override
    public void onReturn() {

        // Closes with the cancelled result preset in onCreate, so no widget is kept.
        finish();
    }

    @Override
    public void onStepSelected(int newStepPosition) {

        // Stored in the State so the step survives recreation.
        presenter.setStep(newStepPosition);
    }

    @Override
    public void onClickGeo() {

        presenter.onClickGeo();
    }

    @Override
    public void onClickPlace() {

        presenter.onClickPlace();
    }

    @Override
    public void startSearchScreen() {

        SearchActivity.start(this);
    }

    @Override
    public void checkGeo() {

        // These place-step calls run only while that fragment is attached; otherwise they are
        // skipped.
        getPlaceFragment().executeIfPresent(WidgetPlaceStepFragment::selectGeo);
    }

    @Override
    public void checkPlace() {

        getPlaceFragment().executeIfPresent(WidgetPlaceStepFragment::selectPlace);
    }

    @Override
    public void uncheckGeo() {

        getPlaceFragment().executeIfPresent(WidgetPlaceStepFragment::uncheckGeo);
    }

    @Override
    public void uncheckPlace() {

        getPlaceFragment().executeIfPresent(WidgetPlaceStepFragment::uncheckPlace);
    }

    @Override
    public void setPlaceTitle(String placeTitle) {

        getPlaceFragment().executeIfPresent(f -> f.setPlaceTitle(placeTitle));
    }

    @Override
    public void showLoadProgress() {

        binding.stepper.showProgress(getString(R.string.loading_data));
    }

    @Override
    public void hideLoadProgress() {

        binding.stepper.hideProgress();
    }

    @Override
    public void updateErrorState(String errorMessage) {

        // A non-null message marks the next button as failed and shows the message; null clears
        // both.
        binding.stepper.setNextButtonVerificationFailed(errorMessage != null);

        binding.stepper.updateErrorState(errorMessage != null ? new VerificationError(errorMessage) : null);
    }

    @Override
    public VerificationError verifyPlace() {

        // Passes when any place is chosen, including the current location. The message goes
        // through setErrorMessage so it is kept in the State and shown, and the returned error
        // stops the stepper from advancing.
        if (presenter.verifyPlace()) {

            presenter.setErrorMessage(null);

            return null;
        } else {

            String errorMessage = getString(R.string.verify_place_error);

            presenter.setErrorMessage(errorMessage);

            return new VerificationError(errorMessage);
        }
    }

    @Override
    public void load(StepperLayout.OnNextClickedCallback callback) {

        // Called by the blocking place step instead of advancing; the presenter moves to the next
        // step only after the city and its weather have loaded.
        presenter.load(callback);
    }

    @Override
    public void cancel() {

        presenter.cancel();
    }

    @Override
    public void ensureGeoPermissions() {

        // The presenter is passed as the IGeoPermissionsProvider, and the permission outcome is
        // delivered to it.
        ensureBackgroundGeoPermissions(presenter);
    }

    @Override
    public void lightBkgChanged(boolean e) {

        // Each appearance change goes to the presenter, which updates the State and the WidgetInfo
        // and redraws the preview.
        presenter.lightBkgChanged(e);
    }

    @Override
    public void bwIconsChanged(boolean e) {

        presenter.bwIconsChanged(e);
    }

    @Override
    public void opacityBkgChanged(int progress) {

        presenter.opacityBkgChanged(progress);
    }

    @Override
    public void refreshIconChanged(boolean e) {

        presenter.refreshIconChanged(e);
    }

    @Override
    public void settingsIconChanged(boolean e) {

        presenter.settingsIconChanged(e);
    }

    @Override
    public void updateTimeChanged(boolean e) {

        presenter.updateTimeChanged(e);
    }

    @Override
    public void viewStepSelected() {

        presenter.viewStepSelected();
    }

    @Override
    public WidgetConfigurePresenter.State getState() {

        return presenter.getState();
    }

    @Override
    public void showPreview(WidgetInfo i, City c, WeatherModel m) {

        // The preview is drawn only while the view step fragment is attached.
        getViewFragment().executeIfPresent(f -> f.showPreview(i, c, m));
    }

    @Override
    public void finish(WidgetInfo i, City c, WeatherModel m) {

        // Processes subscriptions and draws the widget with the loaded weather. It then returns
        // RESULT_OK with the widget id, which an app widget host needs before it keeps the new
        // widget.
        SubscriberService.processSubscriptions(this);

        BaseWidget.update(this, i, c, Optional.of(m));

        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i.getWidgetId()));

        finish();
    }

    @Override
    public void showPreviewError() {

        showSnackbar(R.string.error, 0, -1, null);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards permission results so the presenter's geo flow can complete.
        processGeoPermissionsResult(presenter, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful search result; the chosen city arrives in the SEARCH_CITY
        // extra.
        if (SearchActivity.checkResult(resultCode, requestCode)) {

            presenter.setPlace((SearchCityViewModel) data.getParcelableExtra("SEARCH_CITY"));
        }
    }

    /**
     * Returns the first attached WidgetPlaceStepFragment, or empty when none is attached, which
     * turns the callers' actions into no-ops.
     */
    private Optional<WidgetPlaceStepFragment> getPlaceFragment() {

        for (Fragment f : getSupportFragmentManager().getFragments()) {

            if (f instanceof WidgetPlaceStepFragment) {

                return Optional.of((WidgetPlaceStepFragment)f);
            }
        }

        return Optional.empty();
    }

    /**
     * Same scan for the view step fragment, used only for previews.
     */
    private Optional<WidgetViewStepFragment> getViewFragment() {

        for (Fragment f : getSupportFragmentManager().getFragments()) {

            if (f instanceof WidgetViewStepFragment) {

                return Optional.of((WidgetViewStepFragment)f);
            }
        }

        return Optional.empty();
    }
}
