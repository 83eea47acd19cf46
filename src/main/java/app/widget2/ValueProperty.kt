/*
 * Provides a Kotlin property reference to WidgetType.value whose get casts the receiver and reads
 * value directly.
 */
package app.widget2

import kotlin.jvm.internal.PropertyReference1Impl

class ValueProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {

    /**
     * Throws ClassCastException when the receiver is not a WidgetType.
     */
    override fun get(receiver: Any?): Any? = (receiver as WidgetType).value

    companion object {
        @JvmField
        val VALUE = ValueProperty(WidgetType::class.java, "value", "getValue()Ljava/lang/String;", 0)
    }
}
