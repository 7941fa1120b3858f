/*
 * Drives a polling stream on the thread that runs it. It pushes a Unit tick into the emitter's
 * processor about every three seconds for up to one minute, stops early if the processor is
 * cancelled, and then ends the stream with a timeout error.
 */
package ru.rustore.sdk.pay.internal.purchase.domain

import android.os.SystemClock
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.observable.ObservableEmitter

/**
 * Каждые [SCHEDULE_PERIOD] мс эмитит событие для проверки статуса покупки,
 * пока не истечёт [TIMEOUT] или подписка не будет отменена, затем завершает поток ошибкой таймаута.
 */
internal class PurchaseStatusPoller(
    val useCase: PurchaseStatusUseCase
) : (ObservableEmitter<Unit>) -> Unit {
    override fun invoke(emitter: ObservableEmitter<Unit>) {
        val processor = emitter.processor
        val startTime: Long = SystemClock.elapsedRealtime()

        while (
            SystemClock.elapsedRealtime() < startTime + TIMEOUT &&
            !synchronized(processor.lock) { processor.cancelled }
        ) {
            processor.onNext(Unit)
            processor.drain()
            // The sleep is capped by the time left: if polling started at 0 and it is now 59,000
            // ms, it sleeps min(3,000, 1,000) = 1,000 ms.
            Thread.sleep(
                minOf(
                    SCHEDULE_PERIOD,
                    startTime + TIMEOUT - SystemClock.elapsedRealtime()
                )
            )
        }

        processor.onError(RuStorePaymentException.RuStorePaymentCommonException("Purchase status validation timeout"))
        processor.drain()
    }

    private companion object {

        private const val TIMEOUT: Long = 60_000L

        private const val SCHEDULE_PERIOD: Long = 3_000L
    }
}
