package com.quarizo.platform_plugin;

import android.icu.number.NumberFormatter;
import android.icu.util.MeasureUnit;

import java.util.Locale;

/** The locale's temperature unit, in the "-u-mu-" spelling, from ICU's unit preferences (API 33). */
public abstract class TemperatureUnitCompat {

    public static String fromLocale(Locale locale) {
        MeasureUnit unit = NumberFormatter.withLocale(locale).usage("temperature")
                .unit(MeasureUnit.CELSIUS).format(1).getOutputUnit();
        if (MeasureUnit.FAHRENHEIT.equals(unit)) {
            return "fahrenhe";
        }
        if (MeasureUnit.KELVIN.equals(unit)) {
            return "kelvin";
        }
        return "celsius";
    }
}
