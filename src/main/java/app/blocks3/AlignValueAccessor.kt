/*
 * Exposes an Alignment's value as a Kotlin property reference whose get casts the receiver to
 * Alignment, so other receivers throw ClassCastException. ALIGN_VALUE_COPY is the shared instance.
 */
package app.blocks3

import kotlin.jvm.internal.PropertyReference1Impl

class AlignValueAccessor : PropertyReference1Impl {
    constructor(owner: Class<*>, name: String, signature: String, flags: Int) : super(
        owner, name, signature, flags
    )

    override fun get(receiver: Any?): Any? {
        return (receiver as Alignment).value
    }

    companion object {
        @JvmField
        val ALIGN_VALUE_COPY = AlignValueAccessor(Alignment::class.java, "value", "getValue()Ljava/lang/String;", 0)
    }
}
