/*
 * Shows a transfer pair as two badges with a swap button between them, filled from a PhoneNumber
 * model's primary and secondary icon and text fields. The swap button reports clicks with the
 * whole group as the clicked view. Child view state is collected by saveChildStates into
 * TransferGroupSavedState and put back by restoreChildStates, instead of going through the shared
 * state container.
 */
package kz.garroro.core.ui.design_system.core_components.transfer_group

import view.AccessibilityUtils
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import compat.AccessibilityCompat
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge
import app.phone.PhoneNumber
import transfergroup.TransferGroupSavedState
import app.ui.dialog.ViewUtils.restoreChildStates
import app.ui.dialog.ViewUtils.saveChildStates
import viewext.setAvatarIcon

class DsTransferGroup(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val swapButton: ImageButton
    internal val primaryBadge: DsCellBadge
    private val secondaryBadge: DsCellBadge

    init {
        inflate(context, R.layout.ds_transfer_group, this)
        primaryBadge = findViewById(R.id.primary_badge)
        secondaryBadge = findViewById(R.id.secondary_badge)
        findViewById<DsIcon>(R.id.swap_icon)
        findViewById<DsDivider>(R.id.divider)
        swapButton = findViewById(R.id.swap_button)
        swapButton.setImageResource(R.drawable.ds_uikit_ic_swap)
        setBackgroundResource(R.drawable.ds_bg_surface)
        // Clips the children to the outline of the ds_bg_surface background.
        clipToOutline = true
        // Needed for onSaveInstanceState to run; Android also requires the view to have an id
        // before its state is saved.
        isSaveEnabled = true
        AccessibilityCompat.install(this)
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    private fun configureAccessibility() {
        swapButton.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun setSwapClickListener(listener: View.OnClickListener) {
        // The listener receives the group, not the button, as its view argument.
        swapButton.setOnClickListener { listener.onClick(this) }
    }

    fun setTransferGroupData(transferGroupData: PhoneNumber) {
        with(transferGroupData) {
            primaryBadge.apply {
                // Each badge gets its own URL and resource pair, and setAvatarIcon decides which
                // of the two is shown.
                avatar.setAvatarIcon(primaryIconUrl, primaryIconRes)
                setMainText(primaryText)
            }
            secondaryBadge.apply {
                avatar.setAvatarIcon(secondaryIconUrl, secondaryIconRes)
                setMainText(secondaryText)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return TransferGroupSavedState(super.onSaveInstanceState()).apply {
            sparseArray = saveChildStates(this@DsTransferGroup)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state of another type is handed to the superclass unchanged. A null child array skips
        // the child restore.
        if (state !is TransferGroupSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        state.sparseArray?.let { children ->
            restoreChildStates(this@DsTransferGroup, children)
        }
    }

    /**
     * Only this view's own state goes into the container, so children aren't saved twice or under
     * colliding ids.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
