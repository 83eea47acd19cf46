/*
 * Implements a one-argument Kotlin function reference whose body is chosen by caseIndex: invoke
 * casts the bound receiver and the argument to the types that case expects and calls one method.
 * The FunctionReferenceImpl constructor arguments give the reference its reflective identity,
 * while caseIndex alone picks the code that runs. Cases 0 and 1 call the two
 * SettingsDsEnvironmentImpl lookups that its buildItems passes as references.
 */
package app.settings2

import app.auth.session.FingerprintAuthHelper
import app.security3.AuthErrorKind
import app.session2.GroupsViewModel
import app.group.Group2
import app.url.UrlResolver
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import androidx.compose.ui.focus.FocusDirection
import interop.FocusGroupNode
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function references, dispatched by case index
@Suppress("ClassName", "RedundantVisibilityModifier")
class CallableDispatcher(
    arity: kotlin.Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: kotlin.Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), kotlin.Function1<Any?, Any?> {
    /**
     * The casts are checked only when invoke runs: a receiver or argument of the wrong type throws
     * ClassCastException, and a null p1 fails every cast to non-null String. Any caseIndex not
     * listed, negative ones included, falls to the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> (receiver as SettingsDsEnvironmentImpl).getDefaultAbsoluteUrl(p1 as String)
        1 -> (receiver as SettingsDsEnvironmentImpl).getDefaultPath(p1 as String)
        2 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        3 -> (receiver as UrlResolver).resolve(p1 as String)
        4 -> (receiver as ElveRaFlow).fingerprintScanError(p1 as AuthErrorKind)
        5 -> (receiver as ElveRaFlow).onFingerprintSetError(p1 as AuthErrorKind)
        // Cases 5 and 6 make the identical call, so either index behaves the same.
        6 -> (receiver as ElveRaFlow).onFingerprintSetError(p1 as AuthErrorKind)
        7 -> (receiver as FingerprintAuthHelper).invoke(p1 as AuthErrorKind)
        8 -> (receiver as FocusGroupNode).onEnter(p1 as FocusDirection)
        9 -> (receiver as FocusGroupNode).onExit(p1 as FocusDirection)
        10 -> (receiver as GroupsViewModel).handleIntent(p1 as Group2)
        // From here through 26, odd indices call getServiceValue and even ones call resolve on the
        // bound UrlResolver.
        11 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        12 -> (receiver as UrlResolver).resolve(p1 as String)
        13 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        14 -> (receiver as UrlResolver).resolve(p1 as String)
        15 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        16 -> (receiver as UrlResolver).resolve(p1 as String)
        17 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        18 -> (receiver as UrlResolver).resolve(p1 as String)
        19 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        20 -> (receiver as UrlResolver).resolve(p1 as String)
        21 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        22 -> (receiver as UrlResolver).resolve(p1 as String)
        23 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        24 -> (receiver as UrlResolver).resolve(p1 as String)
        25 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        26 -> (receiver as UrlResolver).resolve(p1 as String)
        // Only this case casts to a nullable String, so a null argument reaches type.
        27 -> (receiver as SingleActivity).type(p1 as String?)
        28 -> (receiver as UrlResolver).getServiceValue(p1 as String)
        else -> (receiver as UrlResolver).resolve(p1 as String)
    }
}
