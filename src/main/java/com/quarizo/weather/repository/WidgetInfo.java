/*
 * Holds one widget's settings: widgetId and type are fixed, while the city ID, opacity and five
 * boolean flags change through setters. equals, hashCode and toString all cover the same nine
 * fields.
 */
package com.quarizo.weather.repository;

import com.quarizo.weather.nw.WidgetType;

import java.util.Objects;

public class WidgetInfo {
    /**
     * Set only in the constructor; the fields below the blank line can change through setters.
     */
    private final int widgetId;
    private final WidgetType type;

    private int cityId;
    private boolean light;
    private boolean bwIcons;
    private int opacity;
    private boolean refreshIcon;
    private boolean settingsIcon;
    private boolean updateTime;

    /**
     * Arguments take cityId before type, unlike the field order; no value is checked, so opacity
     * accepts any int.
     */
    public WidgetInfo(int widgetId, int cityId, WidgetType type,
                      boolean light, boolean bwIcons, int opacity,
                      boolean refreshIcon, boolean settingsIcon, boolean updateTime) {
        this.widgetId = widgetId;
        this.cityId = cityId;
        this.type = type;
        this.light = light;
        this.bwIcons = bwIcons;
        this.opacity = opacity;
        this.refreshIcon = refreshIcon;
        this.settingsIcon = settingsIcon;
        this.updateTime = updateTime;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public int getCityId() {
        return cityId;
    }

    public WidgetType getType() {
        return type;
    }

    public boolean isLight() {
        return light;
    }

    public boolean isBwIcons() {
        return bwIcons;
    }

    public int getOpacity() {
        return opacity;
    }

    public boolean isRefreshIcon() {
        return refreshIcon;
    }

    public boolean isSettingsIcon() {
        return settingsIcon;
    }

    public boolean isUpdateTime() {
        return updateTime;
    }

    /**
     * Setters only assign the field; nothing here saves the change or notifies other code.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public void setBwIcons(boolean bwIcons) {
        this.bwIcons = bwIcons;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setRefreshIcon(boolean refreshIcon) {
        this.refreshIcon = refreshIcon;
    }

    public void setSettingsIcon(boolean settingsIcon) {
        this.settingsIcon = settingsIcon;
    }

    public void setUpdateTime(boolean updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Two objects for the same widget with different settings are unequal; type is compared with
     * ==, by reference.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WidgetInfo that = (WidgetInfo) obj;
        return widgetId == that.widgetId &&
                cityId == that.cityId &&
                light == that.light &&
                bwIcons == that.bwIcons &&
                opacity == that.opacity &&
                refreshIcon == that.refreshIcon &&
                settingsIcon == that.settingsIcon &&
                updateTime == that.updateTime &&
                type == that.type;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, keeping the two consistent; since most are mutable,
        // changing one after storing the object as a HashMap key or in a HashSet stops lookups
        // from finding it.
        return Objects.hash(widgetId, type, cityId, light, bwIcons, opacity, refreshIcon,
                settingsIcon, updateTime);
    }

    @Override
    public String toString() {
        return "WidgetInfo{" +
                "widgetId=" + widgetId +
                ", type=" + type +
                ", cityId=" + cityId +
                ", light=" + light +
                ", bwIcons=" + bwIcons +
                ", opacity=" + opacity +
                ", refreshIcon=" + refreshIcon +
                ", settingsIcon=" + settingsIcon +
                ", updateTime=" + updateTime +
                '}';
    }
}
