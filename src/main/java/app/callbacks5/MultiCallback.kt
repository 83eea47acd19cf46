/*
 * Routes several kinds of Android and task callbacks through one object: the integer kind chosen
 * at construction picks the branch that runs, and target is cast to the receiver type that branch
 * expects, so a kind paired with the wrong target fails with ClassCastException only when the
 * callback fires. Activity results log video-player outcomes or act on a dialog's launcher result.
 * Fragment results feed bundle values into readings fields, payment flows, an actor or a crop
 * listener. Task failures are recorded and reported as a geolocation failure, and task successes
 * are handed to a function.
 */
package app.callbacks5

import app.agreement.JsonMapper as TrackedAction // the consent sheet's analytics event (ConsentDialog logs JsonMapper(3)/(4) the same way)
import kz.garroro.mobile.core.ActorImpl
import actors.ActorHost
import analytics.EventTracker
import appevents.AppEvents
import barcode.BarcodeScreen
import androidx.core.os.BundleCompat as BundleApi33
import platform.AbstractRequest as CropResultListener
import app.picker.IdleState as CropCancelled
import app.picker.LoadingState as CropCompleted
import app.picker.CodedLabel as CropHttpError
import app.picker.ErrorState as CropRequestFailed
import analytics.AnalyticsGateway as Store
import analytics.AnalyticsGateway as DefaultStore
import app.dialog.ConsentDialog as FsiDialog // else branch: ConsentDialog's permissionLauncher result (it registers (this, 19))
import fsievents.FsiEvent
import fsitypes.FsiRequestType
import geo.GeolocationCallback
import geo.GeolocationStatus
import app.list.ValuePair as ValueChange
import app.api.results.SuccessResult as OpayCompleted
import app.api.results.ParcelableBase as OpayResult
import payprocess.BillReadingsFragment
import payments.ui.PaymentPageFragment as OpayPaymentFragment
import payprocess.ReadingsResult
import payprocess.ReadingsSelected
import app.util.CrashReporter
import app.coroutine.resume.Utils as ResultBundles
import screens.ResultScreenFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import tasksupport.BundleTask
import typscreens.TypScreenFragment
import units.DensityHolder
import videoplayer.VideoPlayerLauncher

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import java.math.BigDecimal

import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.flow.PaymentMainFlow

/**
 * One callback object for many call sites: [kind] selects which body runs and
 * [target] holds the captured receiver of that body.
 */
class MultiCallback(
    val target: Any?,
    val kind: Int
) : FragmentResultListener, ActivityResultCallback<ActivityResult>,
    OnSuccessListener<Any?>, OnFailureListener {

    /**
     * Kind 6 is the video player; every other kind treats target as FsiDialog, so only those two
     * receivers are valid here.
     */
    override fun onActivityResult(result: ActivityResult) {
        val kind = kind
        val p0 = result
        when (kind) {
            6 -> {
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; any other result code does
                // nothing.
                when (p0.resultCode) {
                    -1 -> {
                        val string = p0.data?.getStringExtra(
                            "kz.garroro.video_player.VideoPlayerActivity#videoPlayerResult"
                        )
                        val scope = target as VideoPlayerLauncher
                        // On OK only the failure marker is logged; a missing extra or any other
                        // value logs nothing.
                        if (string == "kz.garroro.video_player.VideoPlayerActivity#videoPlayerResult.Failed") {
                            ((scope.tracker as EventTracker).logEventWithParams(
                                "FAILED",
                                scope.screenName as String,
                                arrayOf<Pair<String, Any?>>(
                                    Pair(
                                        "reason",
                                        "Unexpected exception"
                                    )
                                )
                            ))
                        }
                        return
                    }
                    0 -> (((target as VideoPlayerLauncher).tracker as EventTracker).logEvent(
                        null,
                        "CANCELLED",
                        (target as VideoPlayerLauncher).screenName as String
                    ))
                }
                return
            }
            else -> {
                val c = target as FsiDialog
                val bank = c.getArgs()
                // The launcher's result code is not inspected; only the dialog arguments matter,
                // and with null arguments nothing is logged and the dialog stays open.
                if (bank != null) {
                    val action = c.viewModel.value as Store
                    val data = TrackedAction(5)
                    (action as DefaultStore).logEvent(data)
                    // The event is logged, then the request is posted, then the dialog closes, in
                    // that order.
                    AppEvents.fsiEvents.post(FsiEvent(bank.product, FsiRequestType.RequestFsi))
                    c.dismiss()
                }
                return
            }
        }
    }

    override
    fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        // Each branch casts target itself, so only the branch actually taken needs a matching
        // receiver.
        val cur = target
        when (kind) {
            4 -> {
                // The value is looked up under the dialog's result key; the safe cast below turns
                // an unexpected type into null, which skips straight to the back-stack pop.
                val element = ResultBundles.getBundleValue(
                    requestKey,
                    "<unused var>",
                    bundle,
                    "bundle",
                    "kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#resultKey"
                )
                val param = element as? ReadingsResult
                val h = cur as BillReadingsFragment
                // Whatever the result, the readings dialog transaction is popped before returning,
                // so it closes even when nothing was selected or the view is gone.
                if (param is ReadingsSelected) {
                    val real = h.view
                    val view = real?.findViewById<NumericTextField>(R.id.readsValue)
                    if (view != null) {
                        view.setFieldValue(param.value)
                        h.readingsApplied = true
                        val numericTextView = view.textView
                        val value = numericTextView.decimalValue
                        // Example: if the field now parses to 12.5 and a callback is set, the
                        // callback gets 12.5 and the method returns; if parsing gives null, the
                        // callback below gets zero instead. With a parsed value but no callback,
                        // the second read is also null and nothing is invoked.
                        if (value != null) {
                            val inputCallback = numericTextView.numberChangeCallback
                            if (inputCallback != null) {
                                inputCallback.invoke(ValueChange(numericTextView, value))
                            }
                            if (inputCallback != null) {
                                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the tagged transaction
                                // itself is removed along with anything above it.
                                h.childFragmentManager.popBackStack("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#transactionTag", 1)
                                return
                            }
                        }
                        val inputCallback = numericTextView.numberChangeCallback
                        inputCallback?.invoke(ValueChange(numericTextView, BigDecimal.ZERO))
                    }
                }
                h.childFragmentManager.popBackStack("kz.garroro.mobile.payments.process.view.BillPreviousReadingsDialog#transactionTag", 1)
                return
            }
            5 -> {
                // API 33 and later use the type-checked BundleCompat lookup; older releases use
                // the untyped getParcelable.
                val opayResult = (if (Build.VERSION.SDK_INT >= 33) {
                    BundleApi33.getParcelable(
                        bundle,
                        "kz.garroro.mobile.opay#bundle_key_opay_result",
                        OpayResult::class.java
                    ) as Parcelable?
                } else {
                    bundle.getParcelable<Parcelable>("kz.garroro.mobile.opay#bundle_key_opay_result")
                }) as OpayResult?
                if (opayResult is OpayCompleted) {
                    val fragment = cur as OpayPaymentFragment
                    val flow = fragment.flow
                    // With no flow attached the result is dropped.
                    flow?.getTypDataAction(fragment.pageIndex)
                }
                return
            }
            9 -> {
                // Interpretation of the key and bundle is left entirely to PaymentMainFlow.
                PaymentMainFlow.onConfirmationResult(cur as PaymentMainFlow, requestKey, bundle)
                return
            }
            10 -> {
                // Only the value 1001 navigates back to payments; any other value does nothing.
                if (ResultBundles.getBundleValue(
                        requestKey,
                        "<unused var>",
                        bundle,
                        "bundle",
                        "kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey"
                    ) == 1001
                ) {
                    val flow = (cur as BarcodeScreen).flow
                    flow?.onBackToPayments("payments_typ", "payments_typ")
                }
                return
            }
            20 -> {
                val receiver = cur as ResultScreenFragment
                // The result is dropped if the fragment is detached, its activity is not an
                // ActorHost, or the host has no actor.
                val host = receiver.activity as? ActorHost
                if (host != null) {
                    val actor = host.actor
                    if (actor != null) {
                        // The bundle and fragment are wrapped together with the code 6 so the
                        // actor receives both.
                        val data = BundleTask(6, bundle, receiver)
                        (actor as ActorImpl).post(data)
                    }
                }
                return
            }
            26 -> {
                // Bundle.getInt returns 0 for a missing key, so an absent result never matches
                // 1001.
                if (bundle.getInt("kz.garroro.mobile.payments.common.view.PaymentBarcodeDialog#resultKey") == 1001) {
                    val mControl = (cur as TypScreenFragment).flow
                    mControl?.onBackToPayments("payments_typ", "payments_typ")
                }
                return
            }
            else -> {
                // A bundle without the crop result key returns before target is cast; a name
                // matching none of the four classes is ignored.
                val s = bundle.getString("CropImageFragment_RESULT_KEY") ?: return
                val listener = cur as CropResultListener
                // The four are app.picker's results CropImageFragment.sendResult names; which import name stands
                // for which is chosen (nothing tells), and each branch rebuilds the class it matched.
                when (s) {
                    CropCancelled::class.java.name -> listener.onResult(CropCancelled.INSTANCE)
                    CropCompleted::class.java.name -> listener.onResult(CropCompleted.INSTANCE)
                    // Absent "code" becomes 0 through getInt's default, and "body" may be null.
                    CropHttpError::class.java.name -> listener.onResult(
                        CropHttpError(
                            bundle.getInt("code"),
                            bundle.getString("body")
                        )
                    )
                    CropRequestFailed::class.java.name -> listener.onResult(
                        CropRequestFailed(
                            bundle.getInt("code"),
                            bundle.getString("body")
                        )
                    )
                }
                return
            }
        }
    }

    /**
     * Scales a value by the display density, e.g. density 2.0 and value 8 give 16; null metrics
     * throw NullPointerException through !!.
     */
    fun toPx(value: Float): Float {
        val holder = target as DensityHolder
        return holder.metrics!!.density * value
    }

    override
    fun onFailure(exception: Exception) {
        // Any exception while recording the crash is swallowed, so the geolocation status below is
        // always delivered.
        try {
            CrashReporter()
            val client = CrashReporter.instance()
            client.recordException(exception)
        } catch (e1: Exception) {
        }
        val cur = target as GeolocationCallback
        // FAILED is reported whatever the exception type.
        cur.onStatus(GeolocationStatus.FAILED)
    }

    override
    fun onSuccess(o: Any?) {
        val kind = kind
        // Every branch does the same thing: target is invoked as a one-argument function with the
        // success value, and its return value is discarded.
        when (kind) {
            13 -> (target as Function1<Any?, Any?>).invoke(o)
            15 -> (target as Function1<Any?, Any?>).invoke(o)
            16 -> (target as Function1<Any?, Any?>).invoke(o)
            else -> (target as Function1<Any?, Any?>).invoke(o)
        }
    }
}
