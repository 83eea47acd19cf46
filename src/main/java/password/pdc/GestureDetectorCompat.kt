package password.pdc

import android.content.Context
import android.view.GestureDetector
import recycler.SwipeGestureListener

/**
 * androidx.core's GestureDetectorCompat (a framework GestureDetector over the listener, with no handler)
 * that R8 merged into DelegateWrapper, split out as it stood there. No file builds it; it stays listed.
 */
class GestureDetectorCompat {

    @JvmField
    val delegate: Any?

    constructor(context: Context, listener: SwipeGestureListener) {
        delegate = GestureDetector(context, listener, null)
    }
}
