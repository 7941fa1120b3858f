/*
 * Second step of widget setup. Its checkboxes and opacity bar start from the listener's state, and
 * each change is reported to the listener, which is the host context. A live preview is built by
 * BaseWidget.getRemoteViews with a themed context and inflated into a FrameLayout. showPreview
 * stores its inputs, so a preview asked for while there is no view is drawn once onViewCreated
 * runs. The step always passes verification, and selecting it notifies the listener.
 */
package com.quarizo.weather.screen.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.annimon.stream.Optional;
import com.quarizo.weather.R;
import com.quarizo.weather.model.City;
import com.quarizo.weather.model.WeatherModel;
import com.quarizo.weather.nw.BaseWidget;
import com.quarizo.weather.nw.ThemeContext;
import com.quarizo.weather.repository.WidgetInfo;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

/**
 * Second step: the widget's look (light background, b/w icons, opacity, buttons, update time)
 * with a preview drawn by the widget's own provider.
 */
public class WidgetViewStepFragment extends Fragment
        implements Step {

    /**
     * Implemented by the host context; onAttach rejects any host that does not implement it.
     */
    public interface Listener {

        boolean isUpdateTimePresent();

        void lightBkgChanged(boolean e);

        void bwIconsChanged(boolean e);

        void opacityBkgChanged(int progress);

        void refreshIconChanged(boolean e);

        void settingsIconChanged(boolean e);

        void updateTimeChanged(boolean e);

        void viewStepSelected();

        void showPreviewError();

        WidgetConfigurePresenter.State getState();
    }

    private Listener listener;
    private FrameLayout preview;
    private WidgetInfo info;
    private City city;
    private WeatherModel model;

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);

        // A host without Listener fails at attach time, before any view is created.
        if (context instanceof Listener)

            listener = (Listener)context;
        else
            throw new RuntimeException(context.toString()
                    + " must implement WidgetViewStepFragment.Listener");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.widget_view_step, container, false);

        preview = view.findViewById(R.id.preview);

        CheckBox lightBkg = view.findViewById(R.id.light_bkg);
        CheckBox bwIcons = view.findViewById(R.id.bw_icons);
        CheckBox refreshIcon = view.findViewById(R.id.refresh_icon);
        CheckBox settingsIcon = view.findViewById(R.id.settings_icon);
        CheckBox updateTime = view.findViewById(R.id.update_time_option);
        SeekBar opacity = view.findViewById(R.id.opacity);

        // The options start from the state, before the listeners are set, so nothing is reported.
        WidgetConfigurePresenter.State state = listener.getState();

        // A null state leaves the layout's defaults in place.
        if (state != null) {

            lightBkg.setChecked(state.isLight());
            bwIcons.setChecked(state.isBwIcons());
            refreshIcon.setChecked(state.isRefresh());
            settingsIcon.setChecked(state.isSettings());
            updateTime.setChecked(state.isUpdateTime());
            opacity.setProgress(state.getOpacity());
        }

        // The update time option is hidden when the listener reports that the widget has none.
        updateTime.setVisibility(listener.isUpdateTimePresent() ? View.VISIBLE : View.GONE);

        lightBkg.setOnCheckedChangeListener((b, e) -> listener.lightBkgChanged(e));
        bwIcons.setOnCheckedChangeListener((b, e) -> listener.bwIconsChanged(e));
        refreshIcon.setOnCheckedChangeListener((b, e) -> listener.refreshIconChanged(e));
        settingsIcon.setOnCheckedChangeListener((b, e) -> listener.settingsIconChanged(e));
        updateTime.setOnCheckedChangeListener((b, e) -> listener.updateTimeChanged(e));

        opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags are reported; setProgress from the state above does not call the
                // listener.
                if (fromUser)

                    listener.opacityBkgChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A preview asked for before the view existed is drawn once the container has its size.
        preview.post(this::drawPreview);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Cleared so drawPreview does nothing until the next view exists. info, city and model are
        // kept for that view.
        preview = null;
    }

    /**
     * Kept and drawn when the view is there; without a city (no place loaded) nothing is drawn.
     */
    public void showPreview(WidgetInfo i, City c, WeatherModel m) {

        // Stored even when there is no view, so onViewCreated can draw them later.
        info = i;
        city = c;
        model = m;

        drawPreview();
    }

    private void drawPreview() {

        // A null model is allowed: Optional.ofNullable turns it into an empty model, drawn as a
        // widget without weather.
        if (preview == null || info == null || city == null)

            return;

        try {

            // The same themed context and views as BaseWidget.update, sized to the preview box.
            Context themeContext = ThemeContext.create(requireContext(), info.isLight());

            // Before layout the box has no size, so null lets the provider use its default size.
            // Otherwise the padding is subtracted: a 400x200 box with 16 padding on each side
            // gives 368x168.
            Size size = preview.getWidth() > 0 && preview.getHeight() > 0 ?
                    new Size(preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight(),
                            preview.getHeight() - preview.getPaddingTop() - preview.getPaddingBottom()) :
                    null;

            // apply inflates the RemoteViews into a real view under preview, as a widget host
            // would.
            View widget = BaseWidget
                    .getRemoteViews(themeContext, info, city, Optional.ofNullable(model), size)
                    .apply(themeContext, preview);

            // The old preview is removed, so only one widget is shown.
            preview.removeAllViews();

            preview.addView(widget);
        } catch (Throwable e) {

            // Any failure, errors included, is reported to the listener instead of ending the
            // screen.
            listener.showPreviewError();
        }
    }

    @Nullable
    @Override
    public VerificationError verifyStep() {

        // There is nothing to validate, so the stepper may always move on.
        return null;
    }

    @Override
    public void onSelected() {

        listener.viewStepSelected();
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }
}
