package com.quarizo.platform_plugin;

public abstract class CountryCodes {
    /**
     * Two- and three-letter codes are mixed, so one country can appear twice; entries stay in
     * sorted order.
     */
    public static final String[] codes = new String[]{
            "BH",  // Bahrain
            "BHS", // Bahamas
            "BL",  // Saint Barthelemy
            "BLZ", // Belize
            "BS",  // Bahamas
            "BZ",  // Belize
            "CYM", // Cayman Islands
            "KY",  // Cayman Islands
            "PLW", // Palau
            "PR",  // Puerto Rico
            "PW",  // Palau
            "US",  // United States of America
            "USA", // United States of America
    };
}
