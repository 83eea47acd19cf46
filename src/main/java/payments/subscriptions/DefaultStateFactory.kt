/*
 * Zero-argument function reference whose call builds a HomeWidgetAdapter with false, while its
 * owner class and constructor signature identify that constructor. @JvmField exposes the shared
 * FACTORY instance as a plain static field.
 */
package payments.subscriptions

import kotlin.jvm.internal.AdaptedFunctionReference
import providers.HomeWidgetAdapter

// constructor reference to HomeWidgetAdapter with its flag set to false
class DefaultStateFactory(owner: Class<*>, signature: String) : AdaptedFunctionReference(0, owner, "<init>", signature, 0), Function0<Any?> {
    override fun invoke(): HomeWidgetAdapter {
        return HomeWidgetAdapter(false)
    }

    companion object {
        @JvmField
        val FACTORY = DefaultStateFactory(HomeWidgetAdapter::class.java, "<init>(Z)V")
    }
}
