/*
 * Bundles thirty single-argument callbacks into one Function1 class: the constructor fixes a case
 * through caseId and keeps two captured values, and invoke casts receiver, extra and the argument
 * to that case's types. Cases 0 to 5 react to a file name, a DataStore scope ending, future and
 * work cancellation, constraint states and a ServiceConnection. Cases 6 to 8 build reactive chains
 * that fetch a public key and check a signature. Cases 9 to 17 forward analytics events, 18 to 26
 * add payment screens to a fragment transaction, and 27 and 28 drive card web views. Every other
 * caseId runs the bank-payment branch, which, like case 8, builds new d1 instances and so depends
 * on cases 6, 7, 11 and 23.
 */
package androidx.datastore.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import com.google.android.gms.internal.measurement.m4
import com.quarizo.weather.R
import java.io.File
import java.util.concurrent.CancellationException
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * One-argument function shared by several lambdas: [caseId] selects the body,
 * [receiver] and [extra] are the values it captured.
 */
public class d1(
	val receiver: Any?,
	val caseId: Int,
	val extra: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(1), Function1<Any?, Any?> {

	public override fun invoke(
		p1: Any?
	): Any? {
		// A caseId is never rejected: any value outside 0 to 28, such as 29 or -1, falls into the
		// else branch, and a receiver or extra of the wrong type fails with ClassCastException.
		return when (caseId) {
			0 -> {
				// Only a p1 equal to the receiver File's name does anything; null or any other
				// name returns Unit with no effect.
				if (p1 as String? == (receiver as File).name) {
					val producer = extra as kotlinx.coroutines.channels.r
					// the channel refused the element right away, so send it blocking
					if (producer.e.k(Unit) is kotlinx.coroutines.channels.k) {
						kotlinx.coroutines.a0.u(e(producer, null, 16))
					}
				}
				Unit
			}
			1 -> {
				// p1 is the completion cause, null on normal completion; it goes to the receiver
				// first and then to the queue's i before the queue is drained.
				val throwable = p1 as Throwable?
				(receiver as androidx.concurrent.futures.n).invoke(throwable)
				val queue = (extra as com.google.firebase.messaging.s).e as kotlinx.coroutines.channels.e
				queue.i(throwable, false)

				// fail every update that is still waiting in the queue
				while (true) {
					var message: Any? = queue.d()
					// A result of type channels.k counts as no element, so the loop ends on it
					// just as on null.
					if (message is kotlinx.coroutines.channels.k) {
						message = null
					}
					if (message == null) {
						break
					}
					val ack: kotlinx.coroutines.m1 = (message as v0).b
					// With a null cause each waiting update still fails, with a
					// CancellationException carrying this message.
					val cause = throwable
						?: CancellationException(
							"DataStore scope was cancelled before updateData could complete",
						)
					// Each drained v0's b gets the cause wrapped in t through N, so every update
					// taken from the queue here ends with that cause.
					ack.N(kotlinx.coroutines.t(cause, false))
				}
				Unit
			}
			2 -> {
				val throwable = p1 as Throwable?
				val completer = receiver as androidx.concurrent.futures.i
				// Three outcomes: a null cause passes extra's D() to completer.a, a
				// CancellationException cancels the future, and any other throwable goes to
				// completer.b.
				if (throwable != null) {
					if (throwable is CancellationException) {
						// d is set before the cancel is tried; a, b and c are cleared only when
						// cancel(true) on b's c returns true, so a refused cancel leaves them in
						// place.
						completer.d = true
						val future = completer.b
						if (future != null && future.c.cancel(true)) {
							completer.a = null
							completer.b = null
							completer.c = null
						}
					} else {
						completer.b(throwable)
					}
				} else {
					completer.a(
						(extra as kotlinx.coroutines.e0).D(),
					)
				}
				Unit
			}
			3 -> {
				// stop is called only for an androidx.work.impl.t cause, using its b; extra is
				// cancelled with false in every case, including a null cause.
				val throwable = p1 as Throwable?
				if (throwable is androidx.work.impl.t) {
					(receiver as androidx.work.t).stop(
						throwable.b
					)
				}
				(extra as com.google.common.util.concurrent.c).cancel(false)
				Unit
			}
			4 -> {
				// For each constraints state, b(null) on the receiver runs before the state is
				// offered to the channel through k.
				val state = p1 as androidx.work.impl.constraints.c
				(receiver as kotlinx.coroutines.u1).b(null)
				(extra as kotlinx.coroutines.channels.r).k(state)
				Unit
			}
			5 -> {
				// p1 is ignored; the Context and the ServiceConnection held in extra's b are
				// passed to m4.u.
				m4.u(
					receiver as Context,
					(extra as kotlin.jvm.internal.v).b as ServiceConnection,
				)
				Unit
			}
			6 -> {
				val publicKey = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.b?
				if (publicKey == null) {
					val repository = (receiver as ru.rustore.sdk.pay.internal.network.publickey.domain.a).a
					// The chain is assembled while holding the repository's monitor, so two
					// callers build their chains one at a time.
					val remoteKey = synchronized(repository) {
						val dataSource = repository.a
						val api = dataSource.a
						val request = api.b.a.a()
						val parsed = ru.rustore.sdk.reactive.single.f(
							request,
							ru.rustore.sdk.pay.internal.network.publickey.data.f.f,
						)
						val stored = ru.rustore.sdk.reactive.single.e(
							parsed,
							androidx.concurrent.futures.n(10, api),
							1,
						)
						val cached = ru.rustore.sdk.reactive.single.f(
							stored,
							androidx.concurrent.futures.n(9, dataSource),
						)
						ru.rustore.sdk.reactive.single.f(
							cached,
							androidx.concurrent.futures.n(11, repository),
						)
					}
					ru.rustore.sdk.reactive.single.f(
						remoteKey,
						androidx.work.impl.utils.m(extra as String, 1),
					)
				} else {
					ru.rustore.sdk.reactive.single.b(m0(20, publicKey))
				}
			}
			7 -> {
				// In case 8's chain this receives the key produced by case 6 and wraps coil.size.j
				// over the verifier, the key and the signed data, with mode 3, into a single.
				val publicKey = p1 as ru.rustore.sdk.pay.internal.network.publickey.domain.b
				val keyVerifier = receiver as ru.rustore.sdk.pay.internal.network.signature.a
				val data = extra as String
				ru.rustore.sdk.reactive.single.b(
					coil.size.j(keyVerifier, publicKey, data, 3),
				)
			}
			8 -> {
				val signature = p1 as ru.rustore.sdk.pay.internal.network.signature.c
				val verifier = receiver as ru.rustore.sdk.pay.internal.network.signature.e
				val requestData = extra as ru.rustore.sdk.pay.internal.network.c
				val keyVerifier = verifier.a
				val keyId = signature.a
				val signedData = signature.c
				val publicKeyUseCase = keyVerifier.a
				// A keyId for which U0 holds aborts with IllegalStateException before any lookup
				// is built.
				if (kotlin.text.i.U0(keyId)) {
					throw IllegalStateException("Check failed.")
				}
				// Flow of the check: migrations.a(useCase, 8, keyId) yields a key or null, case 6
				// receives that result and fetches remotely on null, case 7 verifies signedData
				// with the key, and signature.d finally combines the outcome with the request
				// data.
				val publicKeySingle = synchronized(publicKeyUseCase) {
					val cachedKey = ru.rustore.sdk.reactive.single.b(
						androidx.datastore.migrations.a(publicKeyUseCase, 8, keyId),
					)
					ru.rustore.sdk.reactive.single.e(
						cachedKey,
						d1(publicKeyUseCase, 6, keyId),
						1,
					)
				}
				val verified = ru.rustore.sdk.reactive.single.e(
					publicKeySingle,
					d1(keyVerifier, 7, signedData),
					1,
				)
				ru.rustore.sdk.reactive.single.f(
					verified,
					ru.rustore.sdk.pay.internal.network.signature.d(signature, requestData),
				)
			}
			// Cases 9 to 17 each pass the event name in extra and the map in p1 to the a method of
			// one receiver field; only the receiver type and the field (e, f or c) differ.
			9 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.a).e.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			10 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.c).e.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			11 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.k).f.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			12 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.l).e.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			13 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.n).e.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			14 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.o).e.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			15 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.b0).c.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			16 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.d0).e.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			17 -> {
				(receiver as ru.rustore.sdk.pay.internal.presentation.analytics.e0).f.a(
					extra as String,
					p1 as Map<String, Any?>,
				)
				Unit
			}
			// Cases 18 to 26 first pass the transaction with the receiver to navigation.b.d, then
			// add extra: 18, 20, 22, 24, 25 and 26 through e into R.id.pay_container with mode 1,
			// and 19, 21 and 23 through g, each tagged with its class's simple name.
			18 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.e(
					R.id.pay_container,
					extra as ru.rustore.sdk.pay.internal.presentation.ui.bank.d,
					ru.rustore.sdk.pay.internal.presentation.ui.bank.d::class.java.simpleName,
					1,
				)
				Unit
			}
			19 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.g(
					extra as ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.b,
					ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.b::class.java.simpleName,
				)
				Unit
			}
			20 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.e(
					R.id.pay_container,
					extra as ru.rustore.sdk.pay.internal.presentation.ui.card.d,
					ru.rustore.sdk.pay.internal.presentation.ui.card.d::class.java.simpleName,
					1,
				)
				Unit
			}
			21 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.g(
					extra as ru.rustore.sdk.pay.internal.presentation.ui.card.g,
					ru.rustore.sdk.pay.internal.presentation.ui.card.g::class.java.simpleName,
				)
				Unit
			}
			22 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.e(
					R.id.pay_container,
					extra as ru.rustore.sdk.pay.internal.presentation.ui.coupon.c,
					ru.rustore.sdk.pay.internal.presentation.ui.coupon.c::class.java.simpleName,
					1,
				)
				Unit
			}
			23 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.g(
					extra as ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.a,
					ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.a::class.java.simpleName,
				)
				Unit
			}
			24 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.e(
					R.id.pay_container,
					extra as ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.d,
					ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.d::class.java.simpleName,
					1,
				)
				Unit
			}
			25 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.e(
					R.id.pay_container,
					extra as ru.rustore.sdk.pay.internal.presentation.ui.receipt.c,
					ru.rustore.sdk.pay.internal.presentation.ui.receipt.c::class.java.simpleName,
					1,
				)
				Unit
			}
			26 -> {
				val transaction = p1 as androidx.fragment.app.a
				ru.rustore.sdk.pay.internal.presentation.navigation.b.d(
					receiver as ru.rustore.sdk.pay.internal.presentation.navigation.b,
					transaction,
				)
				transaction.e(
					R.id.pay_container,
					extra as ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.b,
					ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.b::class.java.simpleName,
					1,
				)
				Unit
			}
			27 -> {
				val fragment = receiver as ru.rustore.sdk.pay.internal.presentation.ui.card.d
				val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.k
				// Only j.a and j.b act: j.a sets a0 to 8 and Z to 0 and configures Z, j.b swaps
				// the two values, and any other state changes nothing.
				if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.j.a) {
					fragment.a0?.setVisibility(8)
					fragment.Z?.setVisibility(0)
					val savedInstanceState = extra as Bundle?
					fragment.Z?.let { webView ->
						webView.setBackgroundColor(
							fragment.E().getColor(R.color.surface_primary),
						)
						// Page scripts see this object under the name Android; it wraps a
						// reference to the view model's proceedPostMessage(String).
						webView.addJavascriptInterface(
							ru.rustore.sdk.pay.internal.presentation.ui.card.a(
								kotlinx.coroutines.g1(
									1,
									fragment.X.value
										as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.a,
									ru.rustore.sdk.pay.internal.presentation.viewmodel.card.a::class.java,
									"proceedPostMessage",
									"proceedPostMessage(Ljava/lang/String;)V",
									0,
									10,
								),
							),
							"Android"
						)

						webView.setWebViewClient(
							ru.rustore.sdk.pay.internal.presentation.ui.card.c(
								webView,
								fragment
							)
						)
						webView.getSettings().setJavaScriptEnabled(true)
						webView.setOnTouchListener(
							ru.rustore.sdk.pay.internal.presentation.ui.card.b(0)
						)

						// The URL comes from the fragment's D() bundle under paymentUrl; a missing
						// value throws IllegalArgumentException after the client and interface are
						// already set.
						val url = fragment
							.D()
							.getString("paymentUrl")
							?: throw IllegalArgumentException("Required value was null.")
						webView.loadUrl(url)
					}

					// Here saved WebView state is restored after loadUrl, whereas case 28 restores
					// before loading; a missing webViewState bundle is skipped.
					if (savedInstanceState
						!= null
					) {
						val wv = savedInstanceState.getBundle(
							"webViewState",
						)
						if (wv != null) {
							fragment.Z?.restoreState(wv)
						}
					}
				} else if (state == ru.rustore.sdk.pay.internal.presentation.viewmodel.card.j.b) {
					fragment.Z?.setVisibility(8)
					fragment.a0?.setVisibility(0)
				}
				Unit
			}
			28 -> {
				val fragment = receiver as ru.rustore.sdk.pay.internal.presentation.ui.card.g
				val state = p1 as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.n
				// State m sets Z to 0 and a0 to 8; state l sets Z to 8 and configures a0; other
				// subtypes of n change nothing.
				when (state) {
					is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.m -> {
						fragment.Z?.setVisibility(0)
						fragment.a0?.setVisibility(8)
					}
					is ru.rustore.sdk.pay.internal.presentation.viewmodel.card.l -> {
						val effect = state
						val savedState = extra as Bundle?
						fragment.Z?.setVisibility(8)
						fragment.a0?.let { webView ->
							val connectingKey = fragment.X.value
								as ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e

							webView.addJavascriptInterface(
								ru.rustore.sdk.pay.internal.presentation.ui.card.a(
									kotlinx.coroutines.g1(
										1,
										connectingKey,
										ru.rustore.sdk.pay.internal.presentation.viewmodel.card.e::class.java,
										"proceedPostMessage",
										"proceedPostMessage(Ljava/lang/String;)V",
										0,
										11,
									),
								),
								"Android"
							)

							webView.setWebViewClient(
								ru.rustore.sdk.pay.internal.presentation.ui.card.e(
									webView,
									fragment
								)
							)
							webView.getSettings().setJavaScriptEnabled(true)
							webView.setOnTouchListener(
								ru.rustore.sdk.pay.internal.presentation.ui.card.b(1)
							)
						}

						// Restoring runs before the visibility change and loadUrl below, so the
						// URL from effect.a is loaded after any saved state.
						if (savedState
							!= null
						) {
							val wv = savedState.getBundle(
								"webViewState",
							)
							if (wv != null) {
								fragment.a0
									?.restoreState(wv)
							}
						}

						fragment.a0
							?.setVisibility(0)
						fragment.a0
							?.loadUrl(effect.a.value)
					}
				}
				Unit
			}
			else -> {
				// The result supplies the link and the purchase and invoice ids; bankApp in extra
				// supplies the package name, scheme and app name used for both analytics and the
				// launch.
				val result = p1 as ru.rustore.sdk.pay.internal.payment.domain.c
				val uri: Url = result.a
				val viewModel = receiver as ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e
				val analytics = viewModel.l
				val bankApp = extra as ru.rustore.sdk.pay.internal.payment.method.sbp.domain.b
				val packageName: PackageName = bankApp.c
				val couponInfo = ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.e.c(viewModel)
				val invoiceId: InvoiceId = result.c
				val purchaseId: PurchaseId = result.b

				// Order settles clashes: any selectedBankName, rustore_payment, invoiceId or
				// purchaseId already in analytics.a() is overwritten by the puts below, and
				// rustore_payment is added only when c(viewModel) is non-null.
				val params = buildMap<String, Any?> {
					putAll(analytics.a())
					put("selectedBankName", packageName.value)
					if (couponInfo != null) {
						put("rustore_payment", couponInfo.b)
					}
					put("invoiceId", invoiceId.value)
					put("purchaseId", purchaseId.value)
				}
				// The user lookup is mapped with params (step 4), passed with core.f.a() to H,
				// chained with step 5, and the result goes to case 11 of this class under the
				// event name PaySheetPaymentSBP.selected.
				val user = ru.rustore.sdk.reactive.single.f(
					analytics.e.a.a(),
					ru.rustore.sdk.pay.internal.user.data.b.f,
				)
				val withParams = ru.rustore.sdk.reactive.single.f(
					user,
					ru.rustore.sdk.pay.internal.presentation.analytics.b(params, 4),
				)
				val scheduled = okhttp3.internal.platform.l.H(
					withParams,
					ru.rustore.sdk.reactive.core.f.a(),
				)
				okhttp3.internal.platform.d.m0(
					ru.rustore.sdk.reactive.single.e(
						scheduled,
						ru.rustore.sdk.pay.internal.presentation.analytics.b(params, 5),
						2,
					),
					d1(analytics, 11, "PaySheetPaymentSBP.selected"),
				)

				// Without an active purchase, RuStorePayInvalidActivePurchase is reported through
				// d, yet the purchase id still reaches k.a and the bank launch below still runs.
				val activePurchase = viewModel.e.a()
				if (activePurchase != null) {
					viewModel.i.a(result.e)
				} else {
					viewModel.d(RuStorePaymentException.RuStorePayInvalidActivePurchase())
				}
				viewModel.k.a(
					ru.rustore.sdk.pay.internal.payment.type.domain.d(purchaseId),
				)

				val router = viewModel.j
				val bankInfo = bankApp.d
				val appName = bankApp.a.a
				val bankScheme = bankInfo.a
				val navigator = router.a
				val uriString = uri.value
				// open the payment link through the chosen bank's scheme
				val bankUri = Uri.parse(uriString).buildUpon().scheme(bankInfo.a).build()
				// Only the scheme of the link changes; host, path and query stay, and the lookup
				// below checks that some activity answers the intent before any navigation.
				val intent = Intent("android.intent.action.VIEW")
				intent.setFlags(268435456)
				intent.setData(bankUri)
				val activities = navigator.a.getPackageManager().queryIntentActivities(intent, 65536)
				// With no matching activity the screen stack is left alone and d receives model.a
				// with the app name and scheme.
				if (!activities.isEmpty()) {
					try {
						val currentNavigator = router.a
						// On a match the stack changes first: R(-1, 1) on the navigator, then the
						// external-payment fragment with the purchase id in its arguments goes to
						// b with a case 23 callback, and only then router.a opens the link.
						currentNavigator.a().R(-1, 1)
						val externalPayment = ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.a()
						externalPayment.H(m4.a(Pair("purchaseId", purchaseId)))
						currentNavigator.b(externalPayment, d1(currentNavigator, 23, externalPayment))
						router.a(uri, bankInfo)
					} catch (e: ActivityNotFoundException) {
						viewModel.d(
							ru.rustore.sdk.pay.internal.presentation.model.a(appName, bankScheme),
						)
					}
				} else {
					viewModel.d(
						ru.rustore.sdk.pay.internal.presentation.model.a(appName, bankScheme),
					)
				}
				Unit
			}
		}
	}
}
