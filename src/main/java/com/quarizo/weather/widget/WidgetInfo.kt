/*
 * Holds the per-widget settings the renderers read, with value equality over all nine fields.
 */
package com.quarizo.weather.widget

import java.util.Objects

class WidgetInfo(
    val widgetId: Int,
    val cityId: Int,
    val type: WidgetType,
    val light: Boolean,
    val bwIcons: Boolean,
    val opacity: Int,
    val refreshIcon: Boolean,
    val settingsIcon: Boolean,
    val updateTime: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so a subclass instance never equals a WidgetInfo.
        if (other != null && javaClass == other.javaClass) {
            other as WidgetInfo
            if (widgetId == other.widgetId && cityId == other.cityId && light == other.light &&
                bwIcons == other.bwIcons && opacity == other.opacity && refreshIcon == other.refreshIcon &&
                settingsIcon == other.settingsIcon && updateTime == other.updateTime && type == other.type
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same nine fields that equals compares, so equal instances hash alike; the
        // different field order does not matter.
        return Objects.hash(widgetId, type, cityId, light, bwIcons, opacity, refreshIcon, settingsIcon, updateTime)
    }

    override fun toString(): String {
        return "WidgetInfo{widgetId=$widgetId, type=$type, cityId=$cityId, light=$light, bwIcons=$bwIcons" +
            ", opacity=$opacity, refreshIcon=$refreshIcon, settingsIcon=$settingsIcon, updateTime=$updateTime}"
    }
}
