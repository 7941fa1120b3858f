/*
 * Lists the app's ad placements and, for each one, the banner size and the ad unit ids for the
 * Google and Yandex networks. Each constant overrides the three abstract getters. No constant
 * overrides getYandexMediationId, so all placements share one mediation unit. The AdView
 * subclasses read one of these ids in setUnitId, according to the network behind the view, and
 * getSize returns the AdSize that AdView.setAdSize takes.
 */
package com.quarizo.weather.ads;

public enum AdBlock {
    HOURS_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_HOURS_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_HOURS_BANNER>";
        }
    },
    HOURS_LARGE_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.LARGE_BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_HOURS_LARGE_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_HOURS_LARGE_BANNER>";
        }
    },
    FORECAST_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_FORECAST_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_FORECAST_BANNER>";
        }
    },
    FORECAST_LARGE_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.LARGE_BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_FORECAST_LARGE_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_FORECAST_LARGE_BANNER>";
        }
    },
    MONTHS_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_MONTHS_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_MONTHS_BANNER>";
        }
    },
    MONTHS_LARGE_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.LARGE_BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_MONTHS_LARGE_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_MONTHS_LARGE_BANNER>";
        }
    },
    /**
     * Unlike the hours, forecast and months placements, the day placement has no small BANNER
     * variant.
     */
    DAY_LARGE_BANNER {
        @Override
        public AdSize getSize() {
            return AdSize.LARGE_BANNER;
        }

        @Override
        public String getGoogleId() {
            return "<GOOGLE_AD_UNIT_ID_DAY_LARGE_BANNER>";
        }

        @Override
        public String getYandexId() {
            return "<YANDEX_AD_UNIT_ID_DAY_LARGE_BANNER>";
        }
    };


    /**
     * Returns BANNER or LARGE_BANNER, and that AdSize then maps to each SDK's own size object.
     */
    public abstract AdSize getSize();

    public abstract String getGoogleId();

    /**
     * This method is concrete and shared by every constant, so a mediation view shows the same
     * unit whatever placement it is given.
     */
    public String getYandexMediationId() {
        return "<YANDEX_MEDIATION_AD_UNIT_ID>";
    }

    /**
     * Read by AdYandexView.setUnitId; AdYandexMediationView overrides that method to use the
     * mediation id instead.
     */
    public abstract String getYandexId();
}
