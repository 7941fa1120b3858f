/*
 * Shows the coupon list screen. It binds the toolbar, list, progress and error views, then
 * subscribes to the view model's state and error streams on the main dispatcher. Each stream is
 * handled by a CouponStateObserver with a different type. The observer writes straight into this
 * fragment's public view fields, so those fields must be assigned before the subscriptions start,
 * as onViewCreated does. Both subscriptions end in onDestroyView.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.quarizo.weather.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.observable.Disposable

internal class CouponFragment : Fragment(R.layout.coupon_list_layout) {
    /**
     * The owner is the host activity, so this CouponViewModel is shared with other fragments of
     * that activity and outlives this fragment's view.
     */
    val viewModel by viewModels<CouponViewModel>(ownerProducer = { requireActivity() })

    private var subscription: Disposable? = null
    private var errorSubscription: Disposable? = null

    private var closeIcon: ImageView? = null
    private var toolbarTitle: TextView? = null

    /**
     * These fields are public because CouponStateObserver toggles their visibility and sets the
     * list adapter directly.
     */
    var couponsList: RecyclerView? = null
    var progressIndicator: View? = null
    var connectionErrorView: View? = null
    private var retryButton: Button? = null

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposing here stops state and error callbacks from reaching views of a destroyed
        // layout.
        subscription?.dispose()
        errorSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        closeIcon = view.findViewById(R.id.toolbar_close_icon)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        couponsList = view.findViewById(R.id.coupons_list)
        progressIndicator = view.findViewById(R.id.coupon_progress_indicator)
        connectionErrorView = view.findViewById(R.id.coupon_connection_error)
        retryButton = view.findViewById(R.id.retry_button)

        closeIcon?.setOnClickListener {
            viewModel.finish()
        }

        retryButton?.setOnClickListener {
        }

        toolbarTitle?.text = getString(R.string.coupons_title)

        // With type 0 the observer casts each value to CouponState. Observing on the main
        // dispatcher keeps the view changes on the UI thread.
        subscription = viewModel
            .state
            .asFlowable()
            .observeOn(Dispatchers.main)
            .subscribeBy(onNext = CouponStateObserver(fragment = this, type = 0))

        errorSubscription = viewModel
            .errors
            .asFlowable()
            .observeOn(Dispatchers.main)
            .subscribeBy(onNext = CouponStateObserver(fragment = this, type = 1))
    }
}
