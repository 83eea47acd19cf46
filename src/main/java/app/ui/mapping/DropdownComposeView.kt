/*
 * Hosts a Compose dropdown badge inside a classic View. The current DropdownData lives in a
 * Compose state, Content renders it through StatusBadge with the stored click callback, and the
 * setters replace it with modified copies. While no data is set, Content draws nothing and every
 * property setter does nothing, so setData must come first. The init block reads styled attributes
 * and maps the type, size and state indices to their values.
 */
package app.ui.mapping

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.ui.platform.AbstractComposeView

import app.model5.DropdownData
import app.model5.DropdownSize
import app.model5.DropdownType
import app.model5.DropdownTypeAlt
import app.model5.DropdownTypeStandard
import app.ui.mapping.DsDropdownState as DropdownVisualState

import app.sheets2.AppUtilsCompose

class DropdownComposeView(context: Context) : AbstractComposeView(context, null, 0) {

    /**
     * neverEqualPolicy makes every assignment count as a change, so setting an equal DropdownData
     * still triggers recomposition.
     */
    private val dataState: MutableState<DropdownData?> = mutableStateOf(null, neverEqualPolicy())

    /**
     * A plain field, not Compose state: changing it alone schedules no recomposition, and the new
     * callback is used the next time Content runs.
     */
    private var onClick: (() -> Unit)? = null

    @Composable
    override fun Content() {
        dataState.value?.let {
            AppUtilsCompose.StatusBadge(
                data = it,
                modifier = null,
                onClick = onClick
            )
        }
    }

    fun getData(): DropdownData? = dataState.value

    fun setData(data: DropdownData) {
        dataState.value = data
    }

    init {
        val array = this.context.obtainStyledAttributes(
            null,
            R.styleable.DsDropdown2,
            0,
            0
        )

        val placeholder = array.getString(6) ?: ""
        // Attribute index 2 selects the type: 1 gives the alt type, while 0 and any other value
        // give the standard type. Both carry the placeholder from index 6, which is empty if
        // unset.
        val type = when (array.getInt(2, 0)) {
            0 -> DropdownTypeStandard(placeholder)
            1 -> DropdownTypeAlt(placeholder)
            else -> DropdownTypeStandard(placeholder)
        }
        // An index past the last entry, or a negative one, falls back to L; the state lookup below
        // falls back to DEFAULT the same way.
        val size = DropdownSize.entries.getOrElse(array.getInt(0, 0)) {
            DropdownSize.L
        }
        val state = DropdownVisualState.entries.getOrElse(array.getInt(1, 0)) {
            DropdownVisualState.DEFAULT
        }

        // Data is only built from the attributes when a value is already present
        dataState.value = dataState.value?.let {
            DropdownData(
                type = type,
                text = array.getString(7),
                hint = array.getString(4),
                size = size,
                state = state,
                hasPadding = array.getBoolean(3, false),
                iconEnd = array.getResourceId(5, R.drawable.ds_c_arrow_down_small_24)
            )
        }

        // The typed array must be recycled after the last read and not used afterwards.
        array.recycle()
    }

    fun setHasPadding(hasPadding: Boolean) {
        // copy keeps every other field, so each setter changes one property of the current data.
        dataState.value = dataState.value?.copy(hasPadding = hasPadding)
    }

    fun setHintText(hintText: String?) {
        dataState.value = dataState.value?.copy(hint = hintText)
    }

    fun setIconEnd(iconEnd: Int) {
        dataState.value = dataState.value?.copy(iconEnd = iconEnd)
    }

    fun setOnClickListener(function: (() -> Unit)?) {
        onClick = function
    }

    fun setSize(size: DropdownSize) {
        dataState.value = dataState.value?.copy(size = size)
    }

    fun setState(state: DropdownVisualState) {
        dataState.value = dataState.value?.copy(state = state)
    }

    fun setText(text: String?) {
        dataState.value = dataState.value?.copy(text = text)
    }

    fun setType(type: DropdownType) {
        dataState.value = dataState.value?.copy(type = type)
    }
}
