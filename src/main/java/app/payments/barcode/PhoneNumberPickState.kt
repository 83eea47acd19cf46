/*
 * Routes a picked phone contact to one of two targets chosen by the variant. Variant 0 writes the
 * number into a payment form parameter, and any other variant completes or cancels a DravoLixTask
 * with the contact's name and number. saveState and restoreState persist the matching content of
 * feature in a Bundle under a separate key per variant, and restoreState rebuilds it. After
 * recreation, restoreState has to run before onResult, or feature is null and the result is
 * dropped.
 */
package app.payments.barcode

import android.os.Bundle
import app.bridge2.JSData
import app.contactpick.AbstractPhoneNumberPickRequest
import app.contactpick.PickedContact
import app.contactpick.UiState
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement
import app.form.ParamPath
import app.miniapp.DravoLixTask
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess as RequestSource
import bridge.JsHost
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.getCurrentFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

class PhoneNumberPickState(
    actor: ActorContextElement?,
    requestKey: String?,
    requestTag: String?,
    source: RequestSource?,
    flag: Boolean,
    code: Int,
    variant: Int
) : AbstractPhoneNumberPickRequest(actor, requestKey, requestTag, source, flag) {
    /**
     * Holds a ParamPath for variant 0 and a DravoLixTask otherwise; the casts below depend on
     * that pairing.
     */
    @JvmField
    var feature: Any? = null

    @JvmField
    val Variant: Int = variant

    /**
     * Variant 0 walks from the actor to the task host to the current flow and acts only when that
     * flow is a PaymentProcessFlow. A null at any step, a missing ParamPath or a parameter the
     * flow does not return drops the result silently.
     */
    override fun onResult(result: Any?) {
        when (Variant) {
            0 -> {
                if (result is PickedContact) {
                    val currentActor = this.actor
                    val taskHost = (currentActor as ActivityTaskScheduler?)?.findTaskHost()
                    val flow = (taskHost as SingleActivity?)?.getCurrentFlow()
                    val paymentFlow = flow as? PaymentProcessFlow
                    if (paymentFlow != null) {
                        val paramPath = feature as ParamPath?
                        if (paramPath != null) {
                            val param = paymentFlow.getParameter(paramPath)
                            if (param != null) {
                                val number = result.phoneNumber
                                param.setValue(number, true)
                            }
                        }
                    }
                }
            }
            else -> {
                // A PickedContact completes the task with name and phoneNumber, and any other
                // result, null included, cancels it, so a set task is finished either way.
                if (result is PickedContact) {
                    (feature as DravoLixTask?)?.succeedWithParams(
                        "name" to result.name,
                        "phoneNumber" to result.phoneNumber
                    )
                } else {
                    (feature as DravoLixTask?)?.cancel()
                }
            }
        }
    }

    override fun restoreState(actor: ActorContextElement, bundle: Bundle) {
        when (Variant) {
            0 -> {
                // Variant 0 sets the actor itself and skips super.restoreState, so only the
                // ParamPath is restored.
                this.actor = actor
                feature = bundle.getParcelable<ParamPath>(
                    "kz.garroro.mobile.PhoneNumberPickRequest#ParamPath"
                )
            }
            else -> {
                super.restoreState(actor, bundle)
                val scheduler = actor as ActivityTaskScheduler
                val ownerHost = scheduler.fragment
                // The JsHost is the scheduler's fragment, or its dialog when the fragment is not
                // one; if neither is a JsHost, null is passed to DravoLixTask.
                val jsHost = ownerHost as? JsHost ?: scheduler.dialog as? JsHost
                val parcelable = bundle.getParcelable<JSData>(
                    "kz.garroro.mobile.common_webview.jshandlers.PhoneNumberPickRequest#JsData"
                )
                val task = DravoLixTask(jsHost, parcelable, ownerHost, 11)
                feature = task
            }
        }
    }

    override fun saveState(bundle: Bundle) {
        when (Variant) {
            0 -> {
                bundle.putParcelable(
                    "kz.garroro.mobile.PhoneNumberPickRequest#ParamPath",
                    feature as ParamPath?
                )
            }
            else -> {
                // The key must match the one restoreState reads, and a missing task stores null
                // JsData.
                super.saveState(bundle)
                val task = feature as DravoLixTask?
                val jsData = task?.jsData
                bundle.putParcelable(
                    "kz.garroro.mobile.common_webview.jshandlers.PhoneNumberPickRequest#JsData",
                    jsData
                )
            }
        }
    }
}
