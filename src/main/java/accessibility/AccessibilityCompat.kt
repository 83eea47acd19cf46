package accessibility

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.core.view.ViewCompat
import app.ui.models.InformerUiModel

/**
 * The accessibility set-up that the design-system views (cells, inputs, nav bar, banners) run once in
 * their `init`, under the several names R8 left at the call sites (`setup`, `setUp`, `install`,
 * `configure`, ...). Each such view is a compound control whose own delegate speaks one description
 * built from its children's texts, so the view itself is made important for accessibility and one focus
 * stop for a screen reader. Also imported as `compat.`, `uikit.`, `semantics.` and
 * `app.ui.accessibility.AccessibilityCompat` (typealiases to this object).
 */
object AccessibilityCompat {

    /** Makes [view] one screen-reader focus stop that accessibility services report. */
    @JvmStatic
    fun setup(view: View) {
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
        ViewCompat.setScreenReaderFocusable(view, true)
    }

    @JvmStatic
    fun setUp(view: View) = setup(view)

    @JvmStatic
    fun install(view: View) = setup(view)

    @JvmStatic
    fun configure(view: View) = setup(view)

    @JvmStatic
    fun prepare(view: View) = setup(view)

    @JvmStatic
    fun attach(view: View) = setup(view)

    @JvmStatic
    fun markAccessible(view: View) = setup(view)

    @JvmStatic
    fun enableAccessibility(view: View) = setup(view)

    @JvmStatic
    fun initAccessibility(view: View) = setup(view)

    @JvmStatic
    fun applyDefaultAccessibility(view: View) = setup(view)

    /**
     * A group of panes (source and target of a payment): a screen reader announces a change of any of
     * them, so the group is a live region, and is one focus stop.
     */
    @JvmStatic
    fun setPanesStateDescription(view: View) {
        setup(view)
        ViewCompat.setAccessibilityLiveRegion(view, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE)
    }

    /**
     * Shrinks the texts under [view] so that they grow at most by [maxScale] for the system font scale
     * [fontScale] (which the caller found above [maxScale]).
     */
    @JvmStatic
    fun limitFontScale(view: View, maxScale: Float, fontScale: Float) {
        if (fontScale <= maxScale) return
        val factor = maxScale / fontScale
        if (view is TextView) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * factor)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) limitFontScale(view.getChildAt(i), maxScale, fontScale)
        }
    }

    /** The informer of a design-system view ([uikit.Informer]), under the name its wrapper view calls. */
    @Composable
    fun showInformer(data: InformerUiModel, onLinkClick: (() -> Unit)?, onRightContentClick: (() -> Unit)?) =
        uikit.Informer(data, onLinkClick, onRightContentClick)
}
