/*
 * Hosts two DsDropdownPayment views, source and target, inflated from ds_dropdown_payment_group,
 * and forwards type, enabled state, click listeners and content descriptions to one or the other.
 * Instead of each child saving under its own id, the group packs the children's states into its
 * own DropdownSparseSavedState, so they are saved and restored with the group.
 */
package kz.garroro.core.ui.design_system.core_components.dropdown_payment

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dropdown.payment.DropdownSparseSavedState
import app.dropdown.payment.ParcelableItemBase
import kz.garroro.core.ui.design_system.R
import app.ui.dialog.ViewUtils
import uikit.AccessibilityCompat
import view.AccessibilityUtils

public class DsDropdownPaymentGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val source: DsDropdownPayment
    private val target: DsDropdownPayment

    init {
        inflate(context, R.layout.ds_dropdown_payment_group, this)
        // The framework saves a view's state only when the view has an id and saving is enabled,
        // so the group itself also needs an id for its children's state to be kept.
        isSaveEnabled = true
        source = findViewById<DsDropdownPayment>(R.id.source)
        target = findViewById<DsDropdownPayment>(R.id.target)
        AccessibilityCompat.setPanesStateDescription(this)
    }

    /**
     * Freezing self only stops the children from writing into the shared container under their own
     * ids, where two groups on one screen would both use R.id.source and R.id.target; their states
     * go through onSaveInstanceState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = DropdownSparseSavedState(superState)
        ss.childStates = ViewUtils.saveChildStates(this@DsDropdownPaymentGroup)
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of any other type, including null, goes to the superclass unchanged, and a null
        // childStates leaves the children as they are.
        if (state is DropdownSparseSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childStates?.let { ViewUtils.restoreChildStates(this@DsDropdownPaymentGroup, it) }
        } else super.onRestoreInstanceState(state)
    }

    fun setSourceType(type: ParcelableItemBase) {
        source.type = type
    }

    fun getSourceType(): ParcelableItemBase = source.type

    fun setTargetType(type: ParcelableItemBase) {
        target.type = type
    }

    fun getTargetType(): ParcelableItemBase = target.type

    fun setSourceIsEnabled(isEnabled: Boolean) {
        source.isEnabled = isEnabled
    }

    fun setTargetIsEnabled(isEnabled: Boolean) {
        target.isEnabled = isEnabled
    }

    fun setSourceClickListener(listener: View.OnClickListener?) {
        source.setOnClickListener(listener)
    }

    fun setTargetClickListener(listener: View.OnClickListener?) {
        target.setOnClickListener(listener)
    }

    fun setSourceContentDescriptionPrefix(prefix: String) {
        AccessibilityUtils.update(this) { source.contentDescription = prefix }
    }

    fun setTargetContentDescriptionPrefix(prefix: String) {
        AccessibilityUtils.update(this) { target.contentDescription = prefix }
    }
}
