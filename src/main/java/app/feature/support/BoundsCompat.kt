package app.feature.support

import app.layout.InsetValues

/**
 * The window insets animation bounds' text form (WindowInsetsAnimationCompat.BoundsCompat.toString:
 * lower and upper insets) that R8 merged into SupportHolder (kind 19), split out as it stood there. No
 * project file builds SupportHolder with kind 19, so it stays listed.
 */
class BoundsCompat {
    constructor(kind: Int, payload: Any?, extra: Any?) {
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    var payload: Any? = null
    var extra: Any? = null


    override fun toString(): String {
        return when (kind) {
            19 -> {
                "Bounds{lower=" + (payload as InsetValues) + " upper=" + (extra as InsetValues) + "}"
            }
            else -> super.toString()
        }
    }
}
