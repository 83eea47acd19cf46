/*
 * Hosts a vertical RecyclerView in a frame and carries the edit mode, a selectable flag, a list
 * value handler and nullable callbacks for details and PDF sharing. Instance state is frozen and
 * thawed for this view alone, and the states of its child views are gathered into a SavedState
 * through ViewUtils on save and put back through ViewUtils on restore.
 */
package app.editlist

import android.content.Context
import android.os.Parcelable
import android.util.SparseArray
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.form.ValueChangeHandler
import app.payment.model.EditMode
import payments.ui.PaymentFlowLambda
import app.ui.dialog.ViewUtils

class EditModeView(
    context: Context,
    internal val editMode: EditMode,
    internal val selectable: Boolean
) : FrameLayout(context, null, 0) {

    /**
     * The recycler fills the width, wraps its height and lists items in one vertical column over
     * the container colour.
     */
    internal val recycler = RecyclerView(context, null).apply {
        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(ContextCompat.getColor(context, appUi.R.color.containerColor))
    }

    var listAdapter: ValueChangeHandler? = null
    var onSharePdfClick: PaymentFlowLambda? = null
    var onDetailsClick: PaymentFlowLambda? = null

    init {
        addView(recycler)
    }

    /**
     * Thaws only this view, so the default pass never restores children; their states return
     * through onRestoreInstanceState instead.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Freezes only this view; the children's states are captured in onSaveInstanceState, so they
     * are not stored twice.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not a SavedState goes to the superclass unchanged, and a null viewStates
        // skips the child restore.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.viewStates?.let { ViewUtils.restoreViewStates(this, it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.viewStates = ViewUtils.saveViewStates(this)
        return ss
    }
}
