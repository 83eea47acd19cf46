/*
 * Lazily builds a ViewModel for one of several screens, with an integer kind choosing the screen
 * and ViewModel type. For each ViewModel kind, the first captured value is the requesting
 * fragment. The second is a zero-argument function that returns the fragment whose ViewModelStore
 * holds the instance. The third is the parameters definition passed to ViewModelResolver. Creation
 * extras and the Koin scope come from the requesting fragment, while storage comes from the owner
 * returned by the function, so the two fragments may differ. Any kind without a branch builds a
 * conflicting-field-values message from the captured values instead.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.deferred

import app.accountactions.OPayBackdropFragment as BackdropFragment
import org.koin.core.parameter.ParametersDefinition as BackdropParameters
import app.accounts.ui.OPayCheckoutViewModel as CheckoutViewModel
import app.accounts.ui.LogEventViewModel as ReceiptViewModel
import app.base4.ViewModelResolver
import org.koin.core.parameter.ParametersDefinition as FennoDexParameters
import password.pdc.DelegateWrapper
import app.fields.FieldInfo
import app.format.Messages
import app.microphone.PermissionViewModel
import org.koin.core.parameter.ParametersDefinition as ReceiptParameters
import permissions.ComposeHostFragment as PermissionsComposeHost
import org.koin.core.parameter.ParametersDefinition as PermissionsComposeParameters
import permissions.PermissionsFragment
import org.koin.core.parameter.ParametersDefinition as PermissionsParameters
import org.koin.core.parameter.ParametersDefinition
import app.qr.flow.QrScanFragment
import app.qr.flow.QrScannerViewModel
import app.opay.receipt.OPayReceiptFragment as ReceiptFragment
import app.fennodex.SmsConfirmFragment as FennoDexFragment
import app.fennodex.FennoDexViewModel
import app.transfers.viewmodel.TransfersViewModel
import org.koin.android.ext.android.getKoinScope
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that runs one of several captured actions, chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * invoke takes no arguments, so every input must already be captured. If the captured values
     * do not match the types a kind expects, the cast throws ClassCastException here and not at
     * construction. Kinds 3, 5, 8 and 9 have no branch of their own, so they reach the message
     * branch and need a String or null second value and a DelegateWrapper whose descriptor is a
     * FieldInfo.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val lazyHolder = secondArg as Function0<*>
                val fragment = firstArg as InternationalTransferFragment
                // The owner function runs only when invoke runs, so the store owner is looked up
                // at that moment rather than when this lambda is created.
                val factory = lazyHolder.invoke() as InternationalTransferFragment
                val alloc = factory.viewModelStore
                // Extras and scope are read from the requesting fragment, not from the store
                // owner. A ViewModel kept in another fragment's store still resolves its
                // dependencies through the requester's Koin scope.
                val ext = fragment.defaultViewModelCreationExtras
                val owner = fragment.getKoinScope()
                // For example, kind 0 with a fragment F and a function returning F gives a
                // TransfersViewModel held in F's own store and built with F's extras and scope.
                return ViewModelResolver.createViewModel(TransfersViewModel::class, alloc, ext, null, owner, thirdArg as ParametersDefinition)
            }
            1 -> {
                val lz = secondArg as Function0<*>
                val fragKotlin = firstArg as BackdropFragment
                val componentThing = lz.invoke() as BackdropFragment
                val alloc = componentThing.viewModelStore
                val ext = fragKotlin.defaultViewModelCreationExtras
                val owner = fragKotlin.getKoinScope()
                // Same pattern as kind 0, with the checkout ViewModel type and the backdrop
                // fragment as both requester and owner type.
                return ViewModelResolver.createViewModel(CheckoutViewModel::class, alloc, ext, null, owner, thirdArg as BackdropParameters)
            }
            2 -> {
                val lz = secondArg as Function0<*>
                val frag = firstArg as ReceiptFragment
                val fromZoom = lz.invoke() as ReceiptFragment
                val alloc = fromZoom.viewModelStore
                val ext = frag.defaultViewModelCreationExtras
                val owner = frag.getKoinScope()
                // The receipt branch yields the ViewModel class imported under the
                // ReceiptViewModel alias.
                return ViewModelResolver.createViewModel(ReceiptViewModel::class, alloc, ext, null, owner, thirdArg as ReceiptParameters)
            }
            4 -> {
                val lh = secondArg as Function0<*>
                val thisDialog = firstArg as FennoDexFragment
                val gState = lh.invoke() as FennoDexFragment
                val alloc = gState.viewModelStore
                val ext = thisDialog.defaultViewModelCreationExtras
                val owner = thisDialog.getKoinScope()
                // Both fragment casts use the SMS confirmation fragment type, so the owner
                // function must return that type too.
                return ViewModelResolver.createViewModel(FennoDexViewModel::class, alloc, ext, null, owner, thirdArg as FennoDexParameters)
            }
            6 -> {
                val first = secondArg as Function0<*>
                val first2 = firstArg as PermissionsComposeHost
                val fa = first.invoke() as PermissionsComposeHost
                val alloc = fa.viewModelStore
                val ext = first2.defaultViewModelCreationExtras
                val owner = first2.getKoinScope()
                // Kinds 6 and 7 produce the same PermissionViewModel class and differ only in the
                // fragment type each cast expects.
                return ViewModelResolver.createViewModel(PermissionViewModel::class, alloc, ext, null, owner, thirdArg as PermissionsComposeParameters)
            }
            7 -> {
                val b = secondArg as Function0<*>
                val f = firstArg as PermissionsFragment
                val prov = b.invoke() as PermissionsFragment
                val alloc = prov.viewModelStore
                val ext = f.defaultViewModelCreationExtras
                val owner = f.getKoinScope()
                // This branch is the same as kind 6 except for the PermissionsFragment casts.
                return ViewModelResolver.createViewModel(PermissionViewModel::class, alloc, ext, null, owner, thirdArg as PermissionsParameters)
            }
            10 -> {
                val scan = secondArg as Function0<*>
                val screen = firstArg as QrScanFragment
                val holderObj = scan.invoke() as QrScanFragment
                val alloc = holderObj.viewModelStore
                val ext = screen.defaultViewModelCreationExtras
                val owner = screen.getKoinScope()
                // This is the last ViewModel branch; every kind after it falls through to the
                // error-message branch.
                return ViewModelResolver.createViewModel(QrScannerViewModel::class, alloc, ext, null, owner, thirdArg as ParametersDefinition)
            }
            else -> return Messages.closeQuoted(
                StringBuilder("Attempting to assign conflicting values '").append(firstArg)
                    .append("' and '").append(secondArg as String?).append("' to field '"),
                ((thirdArg as DelegateWrapper).descriptor as FieldInfo).name, '\'')
        }
    }
}
