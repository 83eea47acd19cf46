/*
 * Produces a value on demand, with caseId deciding what to do with source. Most cases return
 * source as a fragment, or get a ViewModelStoreOwner by invoking a nested producer, so a chain of
 * SwitchSupplier instances ends at an owner. Case 9 advances a step counter instead, case 20
 * yields a scope's Job, and case 28 and the else branch read session values. Both fields are fixed
 * at construction, and each invoke repeats its work without caching.
 */
package app.lambda2

import actors.ActorInfoFragment
import actors.AttachFragment
import androidx.lifecycle.ViewModelStoreOwner
import bindphone.BindDepositFragment
import kotlinx.coroutines.job
import credentials.SelectCredentialFragment
import app.faceCheck.FaceCheckFragment
import kotlinx.coroutines.CoroutineScope
import paymentcontacts.PaymentContactsFragment
import phonecontacts.PaymentPhoneContactsFragment
import photopicker.PhotoPickerDialogFragment as PhotoPickerDialog
import profileimage.view.ProfileImageFragment
import session.ActorModule
import app.user.session.UserSession
import steps.StepTracker
import app.pincode3.PinCodeFragment as FactorsChooseFragment
import tickets.TicketBarcodeFragment
import websocket.OwnerProducer

/**
 * source must match the type its caseId casts to, or invoke throws ClassCastException; ids 21, 22,
 * 25 to 27 and any other unlisted id reach the else branch, which needs a UserSession.
 */
class SwitchSupplier(
    @JvmField val source: Any,
    @JvmField val caseId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseId) {
            0 -> return (source as SelectCredentialFragment).invoke() as ViewModelStoreOwner
            1 -> {
                return source as FactorsChooseFragment
            }
            2 -> {
                // The inner supplier's result is cast to ViewModelStoreOwner, so it must use a
                // case that yields one; case 9, for example, returns Unit and would fail the cast.
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            3 -> {
                return source as TicketBarcodeFragment
            }
            4 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            5 -> {
                return source as ActorInfoFragment
            }
            6 -> {
                return source as AttachFragment
            }
            7 -> {
                return source as FaceCheckFragment
            }
            8 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            9 -> {
                val tracker = source as StepTracker
                val step = tracker.step
                val counter = tracker.counter
                // The counter moves only while it equals step, so repeated calls bump it once:
                // with step 2 and counter 2 it becomes 3, and later calls see 3 != 2 and leave it.
                if (step == counter.intValue) {
                    counter.intValue = counter.intValue + 1
                }
                return Unit
            }
            10 -> {
                return source as PaymentContactsFragment
            }
            11 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            12 -> {
                return source as PaymentPhoneContactsFragment
            }
            13 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            14 -> {
                // Cases 14 and 15 both take the owner from an OwnerProducer and cast the result
                // the same way.
                return (source as OwnerProducer).invoke() as ViewModelStoreOwner
            }
            15 -> {
                return (source as OwnerProducer).invoke() as ViewModelStoreOwner
            }
            16 -> {
                return source as BindDepositFragment
            }
            17 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            18 -> {
                return source as ProfileImageFragment
            }
            19 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            20 -> {
                // job reads the Job from the scope's context and throws IllegalStateException if
                // the context has none.
                return (source as CoroutineScope).coroutineContext.job
            }
            23 -> {
                // The photo picker's default view-model owner (its viewModels takes only a factory); the
                // dialog is photopicker's one, PhotoPickerDialogFragment (chosen by package and role).
                return source as PhotoPickerDialog
            }
            24 -> {
                return (source as SwitchSupplier).invoke() as ViewModelStoreOwner
            }
            28 -> {
                return (source as ActorModule).value
            }
            else -> {
                // Both this branch and case 28 read the session value at call time, so each invoke
                // can return a different result.
                return (source as UserSession).current()
            }
        }
    }
}
