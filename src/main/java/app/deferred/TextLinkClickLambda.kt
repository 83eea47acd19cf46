package app.deferred

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.c0_2
import app.host.HostAdapter
import app.base5.ResultHolder
import app.links.TextLinkTarget
import app.links.UrlTarget
import app.text.TextJoin
import kotlin.jvm.internal.Lambda

/**
 * The link click lambda that R8 merged into DispatchingLambda (Compose text's link scope: a URL
 * annotation handed to its listener or opened through an ACTION_VIEW intent, kind 18), split out as
 * it stood there. No file builds it with kind 18; it stands on copies of Compose internals that are
 * not built, so it stays listed.
 */
class TextLinkClickLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            18 -> {
                val shape = secondArg as ResultHolder
                val navigator = thirdArg as c0_2
                firstArg as HostAdapter

                val action = shape.item as TextLinkTarget
                if (action is UrlTarget) {
                    // A link that has its own listener is treated as handled once that listener
                    // exists, even when the listener has no onClick callback, and in that case no
                    // activity is started.
                    var handled: Unit? = null
                    val handler = action.listener
                    if (handler != null) {
                        handler.onClick?.invoke(action.url)
                        handled = Unit
                    }
                    if (handled == null) {
                        try {
                            val url = action.url
                            try {
                                // With no listener, the URL is opened through an ACTION_VIEW
                                // intent. A missing activity is rethrown as
                                // IllegalArgumentException and then swallowed, so a link that
                                // cannot be opened does nothing.
                                navigator.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            } catch (e: ActivityNotFoundException) {
                                throw IllegalArgumentException(TextJoin.withSuffix('.', "Can't open ", url), e)
                            }
                        } catch (e: IllegalArgumentException) {
                            // Links that cannot be opened are ignored.
                        }
                    }
                }

                return Unit
            }
        }
        return Unit
    }
}
