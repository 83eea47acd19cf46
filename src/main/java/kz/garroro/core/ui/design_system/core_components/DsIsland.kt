/*
 * Constraint layout card with a fixed background color whose corner rounding (all, top, bottom or
 * no corners) is drawn through an outline that also clips the children. The two radius flags are
 * views onto the single corners type. The layout keeps its children's states inside its own saved
 * state rather than in the shared container.
 */
package kz.garroro.core.ui.design_system.core_components

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.dialog.ViewUtils.restoreChildStates
import app.ui.dialog.ViewUtils.saveChildStates
import app.ui.bridge2.ChildStatesState
import savedstate.CornersOutlineProvider
import app.ui.bridge2.CornersType
import styles.InputSumStyleable

class DsIsland @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0) {

    private var cornersType: CornersType = CornersType.ALL
        set(value) {
            // Every assignment builds a fresh outline provider, so the radius and the corner set
            // always match the stored type.
            val radius: Int = resources.getDimensionPixelSize(2131165190)
            outlineProvider = CornersOutlineProvider(value, radius)
            field = value
        }

    // Derived from the current corners type
    var hasRadiusBottom: Boolean
        get() = when (cornersType) {
            CornersType.BOTTOM, CornersType.ALL -> true
            else -> false
        }
        set(value) {
            // The top rounding is kept: from TOP, setting true gives ALL, and from ALL, setting
            // false gives TOP.
            cornersType = if (value && hasRadiusTop) CornersType.ALL
            else if (value) CornersType.BOTTOM
            else if (hasRadiusTop) CornersType.TOP
            else CornersType.NONE
        }


    var hasRadiusTop: Boolean
        get() = when (cornersType) {
            CornersType.TOP, CornersType.ALL -> true
            else -> false
        }
        set(value) {
            // This mirrors hasRadiusBottom: from BOTTOM, true gives ALL, and from NONE, true gives
            // TOP.
            cornersType = if (value && hasRadiusBottom) CornersType.ALL
            else if (value) CornersType.TOP
            else if (hasRadiusBottom) CornersType.BOTTOM
            else CornersType.NONE
        }

    init {
        isSaveEnabled = true
        val backgroundColor = ContextCompat.getColor(context, 2131099676)
        setBackgroundColor(backgroundColor)

        context.obtainStyledAttributes(attributeSet, InputSumStyleable.DsIsland, 0, 0).run {
            // Each of these three assignments replaces the corners type in turn, so the value read
            // from attribute 0 is the one that stays.
            hasRadiusTop = getBoolean(2, true)
            hasRadiusBottom = getBoolean(1, true)
            cornersType = when (getInt(0, 0)) {
                0 -> CornersType.ALL
                1 -> CornersType.TOP
                2 -> CornersType.BOTTOM
                3 -> CornersType.NONE
                else -> CornersType.ALL
            }
            // Inside run this sets the view's own flag, so children are clipped to the rounded
            // outline.
            clipToOutline = true
            recycle()
        }
    }

    override fun onSaveInstanceState(): Parcelable = ChildStatesState(super.onSaveInstanceState()).apply {
        cornersType = this@DsIsland.cornersType
        childStatesSet = saveChildStates(this@DsIsland)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ChildStatesState) {
            super.onRestoreInstanceState(state.superState)
            state.cornersType?.let { cornersType = it }
            state.childStatesSet?.let { restoreChildStates(this, it) }
        } else super.onRestoreInstanceState(state)
    }

    /**
     * Only this view enters the shared container, and the children's states travel inside its own
     * parcel, so children with repeated ids in different islands do not overwrite each other.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

}
