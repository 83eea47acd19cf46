/*
 * Exposes a FontStyle's value as a property reference. get casts its receiver to FontStyle, so any
 * other receiver throws ClassCastException. FONT_STYLE_VALUE holds the one shared instance.
 */
package app.blocks3

import kotlin.jvm.internal.PropertyReference1Impl

class FontStyleValueReference : PropertyReference1Impl {
    constructor(owner: Class<*>, name: String, signature: String, flags: Int) : super(
        owner, name, signature, flags
    )

    override fun get(receiver: Any?): Any? {
        return (receiver as FontStyle).value
    }

    companion object {
        @JvmField
        val FONT_STYLE_VALUE = FontStyleValueReference(FontStyle::class.java, "value", "getValue()Ljava/lang/String;", 0)
    }
}
