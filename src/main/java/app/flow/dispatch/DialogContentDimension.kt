package app.flow.dispatch

import com.afollestad.materialdialogs.internal.message.DialogContentLayout
import kotlin.jvm.internal.Lambda

/**
 * The dimension lazy that R8 merged into LazyInitializer (kind 10: material-dialogs'
 * DialogContentLayout reading one of its dimensions), split out as it stood there. No project file
 * builds this kind.
 */
class DialogContentDimension(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        10 -> (target as DialogContentLayout).resources.getDimensionPixelSize(2131165773)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
