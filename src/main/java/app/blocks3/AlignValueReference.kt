/*
 * Exposes an Alignment's value as a property reference. get casts its receiver to Alignment, so
 * any other receiver throws ClassCastException. ALIGN_VALUE holds the shared instance.
 */
package app.blocks3

import kotlin.jvm.internal.PropertyReference1Impl

class AlignValueReference : PropertyReference1Impl {
    constructor(owner: Class<*>, name: String, signature: String, flags: Int) : super(
        owner, name, signature, flags
    )

    override fun get(receiver: Any?): Any? {
        return (receiver as Alignment).value
    }

    companion object {
        @JvmField
        val ALIGN_VALUE = AlignValueReference(Alignment::class.java, "value", "getValue()Ljava/lang/String;", 0)
    }
}
