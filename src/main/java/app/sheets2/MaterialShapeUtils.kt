package app.sheets2

import android.view.View
import android.view.ViewParent
import java.util.WeakHashMap

/**
 * The shape roles that R8 merged into AppUtils (Material's MaterialShapeUtils: the parent
 * elevation of a shape drawable summed over the view's ancestors, and the corner treatment for a
 * corner family), split out as they stood there. No file calls them, and they stand on copies of
 * the Material shape classes that are not built, so they stay listed with them.
 */
object MaterialShapeUtils {
        @JvmStatic
        fun updateTopOffset(view: View, drawable: shape.ShapeDrawable) {
            // Nothing is computed unless the drawable has an enabled overlay provider.
            val overlayProvider = drawable.state.overlayProvider
            if (overlayProvider != null && overlayProvider.enabled) {
                var parent: ViewParent? = view.parent
                var elevation = 0f
                // The loop sums the elevation of every View ancestor and stops at the first parent
                // that is not a View, such as the view root.
                while (parent is View) {
                    val registry: WeakHashMap<*, *> = viewcompat.ViewCompatState.registry
                    elevation += viewcompat.ViewCompatImpl.getElevation(parent)
                    parent = parent.parent
                }
                val state = drawable.state
                // The drawable is refreshed only when the summed elevation changed, which avoids
                // redundant updates on repeated calls.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.updateElevation()
                }
            }
        }

        @JvmStatic
        fun createImageLoader(cornerFamily: Int): com.bumptech.glide.e_2 {
            // 1 selects a cut corner. Both 0 and any other value give a rounded corner.
            if (cornerFamily != 0) {
                if (cornerFamily != 1) {
                    return shape.RoundedCorner()
                }
                return shape.CutCorner()
            }
            return shape.RoundedCorner()
        }
}
