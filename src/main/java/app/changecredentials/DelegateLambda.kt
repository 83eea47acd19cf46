/*
 * Packs many small no-argument producers into one class. Each instance casts its target and either
 * returns it as-is or calls it and casts the result to ViewModelStoreOwner. Instances nest, as in
 * PinCodeFragment, where kind 9 wraps the fragment and kind 10 calls that inner lambda, so the
 * outer one yields the fragment.
 */
package app.changecredentials

import androidx.lifecycle.ViewModelStoreOwner
import app.ui.compose6.ActionRunner as OwnerProducerFunction
import app.transfers.history2.TransfersHistorySearchFragment

// Several no-argument lambdas share this class; [kind] selects which body runs.
class DelegateLambda(
    private val target: Any?,
    private val kind: Int
) : () -> Any? {

    /**
     * A target that does not match its kind's branch makes invoke throw ClassCastException. Kinds
     * 17 to 24, and any other unlisted value, fall to the else branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as () -> Any?).invoke() as ViewModelStoreOwner
            1 -> target as CredentialsBaseFragment
            2 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            3 -> target as FingerprintSetFragment
            4 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            5 -> (target as () -> Any?).invoke() as ViewModelStoreOwner
            6 -> (target as () -> Any?).invoke() as ViewModelStoreOwner
            7 -> target as ChangeCredentialsFragment
            8 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            9 -> target as PinCodeFragment
            10 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            11 -> target as ChangePasswordFragment2
            12 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            13 -> target as ChangeCredentialsFragment2
            14 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
            15 -> target as PincodeSetFragment
            16 -> (target as DelegateLambda).invoke() as ViewModelStoreOwner

            25 -> (target as () -> Any?).invoke() as ViewModelStoreOwner
            26 -> (target as OwnerProducerFunction).invoke() as ViewModelStoreOwner
            27 -> (target as OwnerProducerFunction).invoke() as ViewModelStoreOwner
            28 -> target as TransfersHistorySearchFragment
            else -> (target as DelegateLambda).invoke() as ViewModelStoreOwner
        }
    }
}
