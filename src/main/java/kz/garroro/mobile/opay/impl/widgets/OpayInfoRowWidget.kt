/*
 * Shows one label/value row by inflating a data-bound layout into itself and pushing a freshly
 * built model into that binding each time setData runs.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import opayinfo.InfoRow
import opayinfo.InfoRowModel
import opayinfo.InfoRowText
import kz.garroro.mobile.R
import opaybinding.OpayInfoRowBinding

class OpayInfoRowWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Inflated with attachToRoot true, so the row layout becomes this view's child and the binding
     * stays tied to the widget for its whole life.
     */
    private val binding: OpayInfoRowBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.opay_info_row, this, true)

    /**
     * Copies only the text of left, right and the optional labelExtra into a new model; a null
     * labelExtra stays null in the model.
     */
    fun setData(infoRow: InfoRow) {
        // 4 is the generated binding id of the row model variable
        binding.setVariable(
            4,
            InfoRowModel(
                left = InfoRowText(infoRow.left.text),
                right = InfoRowText(infoRow.right.text),
                labelExtra = infoRow.labelExtra?.let { InfoRowText(it.text) }
            )
        )
    }
}
