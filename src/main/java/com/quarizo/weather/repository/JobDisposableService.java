package com.quarizo.weather.repository;

import android.app.job.JobParameters;

import io.reactivex.disposables.Disposable;

/**
 * A job whose work is one Rx subscription: stopping the job disposes it, and the job is asked to
 * run again, since its work did not finish.
 */
public abstract class JobDisposableService extends BaseJobService {
    private Disposable disposable;

    protected void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    protected boolean stopJob(JobParameters params) {
        if (disposable != null) {
            disposable.dispose();
        }
        return true;
    }
}
