/*
 * Callback that ignores its argument and tells the job service the job is done, without
 * rescheduling, unless the service already reports it finished.
 */
package ru.rustore.sdk.metrics.internal.presentation

import android.app.job.JobParameters

internal class JobFinishCallback(
    private val service: SendMetricsEventJobService,
    private val params: JobParameters
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        if (!service.isJobFinished) {
            service.jobFinished(params, false)
        }
    }
}
