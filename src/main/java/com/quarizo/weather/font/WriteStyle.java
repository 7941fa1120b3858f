/*
 * Carries the colour one drawing pass fills with; null skips that pass.
 */
package com.quarizo.weather.font;

class WriteStyle {
    private final Integer backgroundColor;

    WriteStyle(Integer backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }
}
