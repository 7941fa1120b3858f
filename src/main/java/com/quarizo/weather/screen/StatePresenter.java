/*
 * Holds the MainState that StateActivity reads and replaces, and detects unit setting changes
 * between pause and resume by comparing packed setting codes.
 */
package com.quarizo.weather.screen;

import com.quarizo.weather.screen.main.MainState;

public abstract class StatePresenter<V extends StateView> extends BasePresenter<V> {
    private MainState state;

    protected StatePresenter(V view) {
        super(view);
    }

    public void setState(MainState state) {
        this.state = state;
    }

    public MainState getState() {
        return state;
    }

    /**
     * -1 means no snapshot has been taken yet, so a resume before any pause never reports a
     * change.
     */
    private int currentSettings = -1;

    void saveCurrentSettings() {
        currentSettings = calcCurrentSettings();
    }

    void checkCurrentSettings() {
        int newSettings = calcCurrentSettings();
        int oldSettings = currentSettings;
        if (oldSettings != -1 && newSettings != oldSettings) {
            settingsChanged();
            currentSettings = newSettings;
        }
    }

    /**
     * Packs each unit ordinal into its own four-bit slot and the icon flag at bit 16; for example
     * ordinals 1, 2, 0, 0 with the icon on give 1 + 32 + 65536 = 65569. Codes stay distinct while
     * each ordinal is below 16.
     */
    private int calcCurrentSettings() {
        return repository.getTemperatureUnit().ordinal()
                + (repository.getPressureUnit().ordinal() << 4)
                + (repository.getWindSpeedUnit().ordinal() << 8)
                + (repository.getPrecipitationUnit().ordinal() << 12)
                + ((repository.isWindDirectionIcon() ? 1 : 0) << 16);
    }

    protected abstract void settingsChanged();

    public void checkForOutdatedData() {
    }
}
