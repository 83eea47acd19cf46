/*
 * Horizontal, non-reversed list of selectable options shown through an OptionsAdapter that is
 * given this widget; setAdapterData replaces the adapter's options.
 */
package kz.garroro.mobile.feature_payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import optionlist.OptionsAdapter
import app.payment.model.Option as SelectableOption

class SelectableValuesWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : RecyclerView(context, attrs, 0) {

    var onOptionSelected: ((SelectableOption, Int) -> Unit)? = null
    /**
     * Created with the widget and attached in init, so setAdapterData works right after
     * construction.
     */
    private val optionsAdapter = OptionsAdapter(this)

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setAdapter(optionsAdapter)
    }

    fun setAdapterData(options: List<SelectableOption>) {
        optionsAdapter.setOptions(options)
    }
}
