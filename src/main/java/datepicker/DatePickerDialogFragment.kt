/*
 * Shows a bottom sheet with a month and year wheel and reports the chosen month through
 * onDateSelected. The ui model, year range and month names load lazily through DatePickerSupplier.
 * onCreateView binds three required views or throws, and onViewCreated seeds the wheel from the
 * model's selected date and wires the close and done clicks to DatePickerClickListener.
 * selectedYearIndex and selectedMonth hold the wheel state that the listener reads on confirm.
 */
package datepicker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ClickHandler2
import app.chat6.ReceiverFunctionAdapter
import app.core2.ViewFinder
import app.datepicker.DatePickerUiModel
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.holder2.PayloadHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import bottomsheet.BackdropDialog
import java.util.Calendar
import kz.garroro.core.ui.design_system.core_assets.wheel_picker.view.DsWheelPicker
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import wheelpicker.model.Column
import wheelpicker.model.WheelPickerUiModel

class DatePickerDialogFragment : StyledBottomSheetFragment() {

    /**
     * Read from the fragment arguments on first access, so arguments must be set before the view
     * is created.
     */
    val uiModel = lazy(DatePickerSupplier(this, 0))
    internal var onDateSelected: ((java.util.Date) -> Unit)? = null // DatePickerClickListener hands it the Date; FileShareResultCoroutine kind 4 sets DateFieldView.value
    /**
     * Inclusive list of selectable years, built from the ui model's bounds.
     */
    val years = lazy(DatePickerSupplier(this, 1))

    val months = lazy(DatePickerSupplier(this, 2))
    /**
     * Index into years, not a year value; DatePickerClickListener turns it back into a year.
     */
    var selectedYearIndex = 0
    /**
     * Zero-based, used both as the month column's index and as Calendar.MONTH.
     */
    var selectedMonth = 0
    var binding3: PayloadHolder? = null

    override fun dismissSheet() {
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with this tag and
        // everything above it are popped.
        parentFragmentManager.popBackStack("kz.garroro.date_picker.presentation.views.DatePickerBackdrop#tag", 1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog: BottomSheetDialog = BackdropDialog(this, context, 7)
        // Dragging is off, so the sheet cannot be swiped down.
        dialog.behavior.isDraggable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated into the view built by the parent class, which must be a
        // ViewGroup.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.card_gift_field_view, view)
        // Id of the first required view that is not found
        var missingId = R.id.done_button
        // Each view found moves missingId on, so if the done button exists but the button bar does
        // not, the message names save_button_bar.
        val doneButton = ViewFinder.findChildViewById(view, R.id.done_button) as DsButton?
        if (doneButton != null) {
            missingId = R.id.save_button_bar
            if ((ViewFinder.findChildViewById(view, R.id.save_button_bar) as DsButtonBar?) != null) {
                missingId = R.id.custom_wheel_picker
                val customWheelPicker = ViewFinder.findChildViewById(view, R.id.custom_wheel_picker) as DsWheelPicker?
                if (customWheelPicker != null) {
                    // The button bar is only checked for, not kept; the holder gets the root, done
                    // button and wheel picker.
                    binding3 = PayloadHolder(13, view, doneButton, customWheelPicker)
                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed views are not held; onViewCreated reads it only after a null
        // check.
        binding3 = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Primary)
        setTitle((uiModel.value as DatePickerUiModel?)?.title)
        setCloseListener(DatePickerClickListener(this, 0))
        val bindings = binding3
        if (bindings != null) {
            val selectedDate = (uiModel.value as DatePickerUiModel?)?.selectedDate
            // With no selected date the calendar stays at now, so the wheel opens on the current
            // month and year.
            val calendar = Calendar.getInstance().also { cal ->
                selectedDate?.let { cal.time = it }
            }
            val currentYear = calendar.get(Calendar.YEAR)
            val currentMonth = calendar.get(Calendar.MONTH)
            // A year outside the list falls back to the first entry, e.g. selected year Y+5 with
            // years [Y, Y+1] gives index 0.
            selectedYearIndex = (years.value as List<Int>).indexOf(currentYear).takeIf { it >= 0 } ?: 0
            selectedMonth = currentMonth
            // Month column comes first and year column second, each opened at its current index.
            val monthColumn = Column(months.value as List<String>, selectedMonth)
            val yearLabels = (years.value as List<Int>).map { it.toString() }
            val longColumn = Column(yearLabels, selectedYearIndex)
            val uiModel = WheelPickerUiModel(listOf(monthColumn, longColumn))
            val customWheelPicker = bindings.secondary as DsWheelPicker
            customWheelPicker.setData(uiModel)
            customWheelPicker.setOnItemSelected(ClickHandler2(this, 22) as (Int, Int) -> Unit)
        }
        val bindings2 = binding3
        if (bindings2 != null) {
            // Mode 1 makes the done button report the date before closing.
            val clickListener = DatePickerClickListener(this, 1)
            (bindings2.tertiary as DsButton).setOnClickListener(clickListener)
        }
    }
}
