/*
 * Compose-backed view that wraps a WheelPicker: the model and the selection callback live in
 * Compose state, so each setter triggers recomposition. Only the model survives a saved-state
 * round trip, so the callback has to be set again after the view is recreated.
 */
package kz.garroro.core.ui.design_system.core_assets.wheel_picker.view

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import wheelpicker.model.WheelPickerUiModel
import wheelpickerstate.WheelPickerSavedState
import wheelpickerui.WheelPicker

class DsWheelPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs, 0) {

    internal val data = mutableStateOf(WheelPickerUiModel(columns = listOf()))

    internal val onItemSelected = mutableStateOf<((Int, Int) -> Unit)?>(null)

    @Composable
    override fun Content() {
        WheelPicker(
            data.value, null, onItemSelected.value
        )
    }

    /**
     * The model is parcelled beside the superclass state, so the columns come back after a
     * configuration change.
     */
    override fun onSaveInstanceState(): Parcelable = WheelPickerSavedState(super.onSaveInstanceState()).apply {
        this.data = this@DsWheelPicker.data.value
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is WheelPickerSavedState) {
            super.onRestoreInstanceState(state.superState)
            // A saved state without data restores an empty picker instead of keeping the current
            // model.
            data.value = state.data ?: WheelPickerUiModel(listOf())
        } else super.onRestoreInstanceState(state)
    }

    fun setData(value: WheelPickerUiModel) {
        this.data.value = value
    }


    fun setOnItemSelected(value: ((Int, Int) -> Unit)?) {
        this.onItemSelected.value = value
    }

    fun getData() = data.value

    fun getOnItemSelected() = onItemSelected.value


}
