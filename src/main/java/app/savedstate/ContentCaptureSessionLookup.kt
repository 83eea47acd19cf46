package app.savedstate

import android.os.Build
import android.view.View

/**
 * AndroidX core's content capture session lookup (kind 26: the view's session, API 29 and up,
 * after marking the view important for content capture on API 30 and up)
 * that R8 merged into SwitchCallback, split out as it stood there. No project file builds it
 * (its callers pass kinds 13 and 14); AndroidX makes its own.
 */
internal class ContentCaptureSessionLookup(
    private val kind: Int,
    private val receiver: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        26 -> {
            val view = receiver as View
            var captureSession: t1.d_2? = null
            val sdk = Build.VERSION.SDK_INT
            // Call on API 30 and later only; the session lookup below needs API 29, so on older
            // devices the result is always null.
            if (sdk >= 30) {
                t1.g_2.a(view, 1)
            }
            if (sdk >= 29) {
                val session = t1.f_2.a(view)
                if (session != null) {
                    captureSession = t1.d_2(session, view)
                }
            }
            captureSession
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
