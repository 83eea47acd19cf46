/*
 * Supplies objects for lazy producers, with caseIndex choosing what is returned. Most cases return
 * the receiver cast to a fragment or dialog type. Chained cases run another ProvidingLambda or a
 * ProcessSupplier and cast its result to ViewModelStoreOwner. Case 19 wraps an AsyncSource in
 * AsyncWrapper, and case 22 runs a stored function. Every cast throws when the receiver or the
 * result has another type.
 */
package app.security.settings

import androidx.lifecycle.ViewModelStoreOwner
import app.async4.AsyncWrapper
import app.checkflow.PrivoZoDialog
import app.dialog.CallSelectAudioDeviceDialog
import app.entrance.handlers.EntranceFragment
import app.entrance.ui.PinCodeFragment as EntrancePinCodeFragment
import app.lambda2.DomesticTransferFragment
import app.lambda2.SmsCodeFragment
import app.offer.NotificationOfferFragment
import app.settings.pincode.PinCodeFragment
import app.transfer.ui.ProcessSupplier
import app.fennodex.SmsConfirmFragment
import app.viewmodel.ExtrasViewModelFactory
import factory2.LanguageBackdropFragment
import kotlin.jvm.internal.Lambda
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import source.AsyncSource

// One Function0 shared by several producers; caseIndex selects what invoke() yields.
class ProvidingLambda(
    val receiver: Any,
    val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // Indices with no branch, such as 7, 8, 20, 21 or anything above 28, fall to the last
        // branch and are cast to DomesticTransferFragment.
        return when (caseIndex) {
            0 -> receiver as ElveRaFragment
            // The inner ProvidingLambda runs on every call, so its case decides the owner; a null
            // result fails the non-null cast.
            1 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            // The ProcessSupplier is invoked on each call, and its result is not cached here.
            2 -> (receiver as ProcessSupplier).invoke() as ViewModelStoreOwner
            3 -> (receiver as ProcessSupplier).invoke() as ViewModelStoreOwner
            4 -> (receiver as ProcessSupplier).invoke() as ViewModelStoreOwner
            5 -> receiver as PinCodeFragment
            6 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            9 -> receiver as EntranceFragment
            10 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            11 -> receiver as CallSelectAudioDeviceDialog
            12 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            13 -> receiver as EntrancePinCodeFragment
            14 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            15 -> receiver as SmsConfirmFragment
            16 -> receiver as ExtrasViewModelFactory
            17 -> receiver as LanguageBackdropFragment
            18 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            // A new AsyncWrapper is built on every invoke().
            19 -> AsyncWrapper(receiver as AsyncSource)
            22 -> {
                ((receiver as kotlin.jvm.internal.L_2).c as Function0<*>).invoke()
                Unit
            }
            23 -> receiver as NotificationOfferFragment
            24 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            25 -> receiver as PrivoZoDialog
            26 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            27 -> receiver as SmsCodeFragment
            28 -> (receiver as ProvidingLambda).invoke() as ViewModelStoreOwner
            else -> receiver as DomesticTransferFragment
        }
    }
}
