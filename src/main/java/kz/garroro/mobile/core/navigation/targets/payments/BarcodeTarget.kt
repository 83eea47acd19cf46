/*
 * Opens a payment barcode dialog for a barcode URL, asking the user to sign in first when needed.
 * Unauthorized launches go to EntranceActivity with a callback holding the caller and this target.
 * Authorized launches run PaymentMatrixCodeAction under lockAsync and push the resulting dialog
 * onto a PaymentMainFlow. barcodeUrl is required in the Parcel, startedFrom is optional.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow

class BarcodeTarget(
    val barcodeUrl: String,
    val startedFrom: String?
): PaymentsTarget() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeTarget> = object : Parcelable.Creator<BarcodeTarget> {
            override fun newArray(size: Int): Array<BarcodeTarget?> = arrayOfNulls(size)

            // A null barcodeUrl aborts deserialization; startedFrom may come back null.
            override fun createFromParcel(source: Parcel): BarcodeTarget = BarcodeTarget(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString()
            )
        }
    }

    override val offerAuth: Boolean get() = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(barcodeUrl)
        dest.writeString(startedFrom)
    }

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // The authorization check runs at launch time, not at construction, so the same target can
        // take either branch.
        if (!userUnit.userController.authorized) {
            caller.asActivity()?.apply {
                EntranceActivity.startForResult(
                    this,
                    PaymentAuthResultCallback(caller, this@BarcodeTarget),
                    AnalyticsData(name)
                )
            }
        } else {
            startProcess(caller)
        }
    }

    private fun startProcess(caller: Actor) {
        caller.asActivity()?.lockAsync {
            try {
                // Inside run the receiver is the action's result, so this passed to create is that
                // result, not the target.
                PaymentMatrixCodeAction.call(barcodeUrl).awaitAsync().run {
                    val dialog = PaymentBarcodeDialog.create(
                        this,
                        barcodeUrl,
                        startedFrom = startedFrom
                    )

                    // The flow is created with clearFlows false whatever the caller asked, so the
                    // dialog is stacked onto the current navigation.
                    caller.asSingleActivity()
                        ?.flowController
                        ?.createFlow(PaymentMainFlow::class.java, false)
                        ?.flowManager
                        ?.execute { push(dialog) }
                }
            } catch (e: AsyncException) {
                // Only AsyncException is caught and logged, and no dialog is shown in that case.
                Log(this).error(e)
            }
        }
    }
}
