/*
 * Template base for scheduled jobs: the framework callbacks are final. They first make sure
 * ServiceProvider is set up, log the job's extras, and then hand off to the subclass's startJob or
 * stopJob.
 */
package com.quarizo.weather.repository;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.quarizo.weather.WeatherApplication;

public abstract class BaseJobService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters params) {
        // Runs before any subclass code, so startJob and stopJob can use ServiceProvider getters
        // even when the process was started only to run this job.
        ServiceProvider.ensureInit(this);
        WeatherApplication.log(getClass(), "onStartJob: " + params.getExtras());
        // The result follows the JobService contract. True means work continues asynchronously and
        // jobFinished must be called later.
        return startJob(params);
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        ServiceProvider.ensureInit(this);
        WeatherApplication.log(getClass(), "onStopJob: " + params.getExtras());
        // Returning true from stopJob asks the scheduler to retry the interrupted job.
        return stopJob(params);
    }

    protected abstract boolean startJob(JobParameters params);

    protected abstract boolean stopJob(JobParameters params);
}
