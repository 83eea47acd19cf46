/*
 * Runs one deferred job chosen by an integer kind, casting target and argument to the types that
 * kind expects, so a mismatched pair throws ClassCastException only when run() executes. Kinds
 * cover a toggle listener, a presenter action, view tag stamping, a blocking image download,
 * numeric input sizing and focus, a phone field error and a widened touch area; every other kind
 * posts a catalog task.
 */
package app.tasks2

import action.ScreenAction
import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import catalog.CatalogFragment
import catalog.CatalogTask
import com.google.firebase.messaging.ImageDownload
import app.list.ViewFlag as FocusChange
import app.transfers.ui3.RecipientTabsView as FormFragment
import app.ui.widgets.CursorPlacer as FocusEvent
import java.math.BigDecimal
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIcon
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsNumericInput
import kz.garroro.core_ui.common.widgets.views.custom_info.CustomInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import screen.ScreenPresenter
import sections.HiddenSection
import sections.ScrollSection
import states.ScreenState
import tagging.ViewTagStamper
import tasks.TaskSource
import android.widget.CompoundButton.OnCheckedChangeListener as ToggleListener

/**
 * Runs one of several deferred actions, chosen by [task], on [target] with [argument].
 */
class TaskRunnable(val task: Int, val target: Any?, val argument: Any?) :
    Runnable {

    override fun run() {
        when (task) {
            0 -> {
                target as SubscriptionNotificationWidgetRedesign
                (target.binding.secondary as DsCellIcon)
                    .setToggleCheckChangedListener(argument as ToggleListener)
            }
            4 -> {
                (target as ScreenPresenter).onAction(argument as ScreenAction)
            }
            // The timestamp pass runs before the clear pass, and an id of -1 skips its pass; if
            // both ids are equal, the clear runs last and the tag ends as null.
            10 -> {
                target as ViewTagStamper
                with(argument as Array<View>) {
                    if (target.timestampTagId != -1) {
                        forEach { it.setTag(target.timestampTagId, System.nanoTime()) }
                    }
                    if (target.clearTagId != -1) {
                        forEach { it.setTag(target.clearTagId, null) }
                    }
                }
            }
            // The download blocks the thread running this runnable, and the task source receives
            // either its result or the caught Exception.
            17 -> {
                argument as TaskSource
                target as ImageDownload
                try {
                    argument.setResult(target.blockingDownload())
                } catch (exception: Exception) {
                    argument.setException(exception)
                }
            }
            24 -> {
                argument as BigDecimal?
                var length = 0
                if (argument != null) {
                    // A companion touch (no effect): DEFAULT_LENGTH/DEFAULT_STYLE stand nowhere;
                    // DEFAULT_VALUE is each companion's one constant (also kinds 25 and 27).
                    DsNumericInput.DEFAULT_VALUE
                    // Counts the characters of the whole part, so 1234.56 gives 4 and -12.5 gives
                    // 3 because the sign counts; a null amount keeps 0.
                    length = argument.toInt().toString().length
                }
                target as DsNumericInput
                if (target.isAutoSizeEnabled) {
                    // The text size is fitted to the width inside the padding, and only when auto
                    // size is on. Chosen: from the starting sp size, then the suffix paint takes the new size, as NumericEditText does.
                    val width = target.measuredWidth - target.totalPaddingLeft - target.totalPaddingRight
                    target.autoSizeText(target.maxTextSizeSp, width.toFloat(), length)
                    target.updateSuffixPaint()
                }
            }
            25 -> {
                DsNumericInput.DEFAULT_VALUE
                target as DsNumericInput
                argument as Context
                val imm = argument.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Focus is taken before the keyboard is requested, because the input method shows
                // for the focused view.
                target.requestFocus()
                imm.showSoftInput(target, 1)
                target.isCursorVisible = true
                val inputMode = target.minimumFractionDigits
                // The FocusEvent runs under the watcher's lock only when minimumFractionDigits is
                // 0 and a watcher is set.
                if (inputMode == 0) {
                    target.textWatcher?.let { it.runWithLock(FocusEvent(inputMode, 4, target) as () -> Unit) }
                }
                // Puts the cursor after the last character, so text 125 gives position 3.
                target.setSelection(target.text.toString().length)
            }
            26 -> {
                target as FocusChange
                val hasFocus = target.isVisible
                argument as FormFragment
                // When not visible and the text trims to empty, such as three spaces, the error is
                // shown; when visible it is hidden, and when not visible with real text it stays
                // as it was.
                if (!hasFocus) {
                    if ((target.view as MaskedEditTextField).textValue.toString().trim().length == 0) {
                        // Chosen: setError(false, true) is animateHint(false, true), as the twin PhoneInputListener kind 1 lowers the hint on the same empty-text check.
                        argument.binding.phoneField.animateHint(false, true)
                        argument.binding.phoneField.errorView.setVisibility(View.VISIBLE)
                    }
                } else {
                    argument.binding.phoneField.errorView.setVisibility(View.GONE)
                }
            }
            27 -> {
                CustomInfoBannerWidget.DEFAULT_VALUE
                val bounds = Rect()
                target as AppCompatImageButton
                // The rect is widened by 48 px only on the left and right, so left 100 and right
                // 148 become 52 and 196; assigning it replaces any earlier delegate on argument.
                target.getHitRect(bounds)
                val space = 48
                bounds.left -= space
                bounds.right += space
                val touchDelegate = TouchDelegate(bounds, target)
                (argument as View).touchDelegate = touchDelegate
            }
            else -> {
                // A HiddenSection posts with a null id, a ScrollSection with its own id, and any
                // other state throws.
                val state = target as ScreenState
                val targetId = when (state) {
                    is HiddenSection -> null
                    is ScrollSection -> state.targetId
                    else -> throw NoWhenBranchMatchedException()
                }
                argument as CatalogFragment
                val binding = argument.binding
                // Without a binding nothing is posted; otherwise CatalogTask kind 0 runs later
                // from the recycler's queue.
                if (binding != null) {
                    (binding.recycler as RecyclerView).post(CatalogTask(0, targetId, argument))
                }
            }
        }
    }
}
