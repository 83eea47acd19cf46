/*
 * A FrameLayout that holds one DsIsland and stays hidden until its first item arrives. addItem
 * appends views to the island and chains each one below the previous child through constraint
 * anchors, which builds a vertical stack. setCornerType turns a CornersType into the island's top
 * and bottom rounding flags.
 */
package payments.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.bridge2.CornersType
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import kz.garroro.core.ui.design_system.core_components.DsIsland

internal class IslandContainer(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Lazy, but the first access happens in init, so the island exists as soon as the container is
     * built.
     */
    private val island by lazy { DsIsland(context) }

    init {
        island.apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Only the bottom padding is replaced, with the space_16 dimension; the other three
            // sides keep their current values.
            val paddingBottom = this.resources.getDimensionPixelSize(R.dimen.space_16)
            setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, paddingBottom)
        }
        id = View.generateViewId()
        // Hidden here and made visible by the first addItem call.
        this.isVisible = false
        addView(island)
    }

    /**
     * The view is added before its index is read, so it is always the last child. For example, the
     * third view added gets index 2 and is anchored below the view at index 1.
     */
    fun addItem(view: View) {
        isVisible = true
        island.addView(view)
        // An id is required because the next view added will anchor to this one through
        // topToBottom.
        if (view.id == View.NO_ID) {
            view.id = View.generateViewId()
        }
        // Drop earlier vertical anchors (-1 clears an anchor) before chaining the view below its predecessor
        val prevParams = view.layoutParams

        if (prevParams is ConstraintLayoutParams) {
            prevParams.topToBottom = -1
            prevParams.topToTop = -1
        }

        val index = island.indexOfChild(view)
        val newParams = ConstraintLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (index == 0) {
            // 0 anchors the first view to the parent's top
            newParams.topToTop = 0
        } else {
            val previous = island.getChildAt(index - 1)
            newParams.topToBottom = previous.id
        }
        view.layoutParams = newParams
    }

    /**
     * Each of the four cases sets both flags, so no earlier rounding state survives the call.
     */
    fun setCornerType(cornersType: CornersType) {
        when (cornersType) {
            CornersType.TOP -> {
                island.hasRadiusTop = true
                island.hasRadiusBottom = false
            }

            CornersType.BOTTOM -> {
                island.hasRadiusTop = false
                island.hasRadiusBottom = true
            }

            CornersType.ALL -> {
                island.hasRadiusTop = true
                island.hasRadiusBottom = true
            }

            CornersType.NONE -> {
                island.hasRadiusTop = false
                island.hasRadiusBottom = false
            }
        }
    }
}
