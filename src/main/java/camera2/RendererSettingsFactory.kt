package camera2

import android.content.Context
import app.player.PlayerSettings
import app.renderer.RendererSelector

/**
 * A Media3 factory set-up that R8 merged into CaptureCallback (the application context, its
 * settings and the library's default selector, beside the default renderers factory split out
 * before), split out as it stood there; which Media3 class it copies its made-up names do not tell.
 * No project file builds it (nothing names PlayerSettings), so it stays listed.
 */
class RendererSettingsFactory {

    /**
     * Each constructor stores different types in these fields, so methods cast them back. Calling
     * a method meant for another constructor's role fails the cast.
     */
    @JvmField
    val source: Any?

    @JvmField
    var state: Any? = null

    @JvmField
    var delegate: Any? = null

    @JvmField
    var callback: Any? = null

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var extra: Any? = null

    constructor(context: Context, settings: PlayerSettings) {
        source = context.applicationContext
        state = settings
        callback = RendererSelector.DEFAULT
    }
}
