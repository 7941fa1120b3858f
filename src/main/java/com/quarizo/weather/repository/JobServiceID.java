/*
 * Job IDs for every scheduled job, kept in one place so no two jobs share an ID with JobScheduler.
 */
package com.quarizo.weather.repository;

public enum JobServiceID {
    MODELS_UPDATER(1),
    LOCATION(2),
    LOCATION_UPDATES(3),
    SUBSCRIBER(4),
    CITIES_INFO_UPDATER(5),
    MANUALLY_MODEL_UPDATER(6);

    /**
     * JobScheduler identifies jobs by this number, and persisted jobs survive reboots under it.
     * Values must stay unique and stable.
     */
    private final int id;

    JobServiceID(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
