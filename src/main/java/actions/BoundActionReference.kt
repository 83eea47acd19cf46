package actions

import alipay.ui.AlipayFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound reference to a screen's no-argument action, as the screens hand their nav bar actions on
 * (`BoundActionReference(0, screen, Screen::class.java, "closeAlipay", "closeAlipay()V", 0, kind)`);
 * [kind] picks the action. Kind 3 is AlipayFragment.closeAlipay, the Alipay nav bar's back action.
 */
class BoundActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            3 -> (receiver as AlipayFragment).closeAlipay()
            else -> throw IllegalStateException("No action of kind $kind")
        }
        return Unit
    }
}
