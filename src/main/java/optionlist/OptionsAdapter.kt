package optionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.model.Option
import app.payment.model.OptionState
import kz.garroro.mobile.R
import kz.garroro.mobile.feature_payments.process.view.fields.SelectableValuesWidget

/**
 * The selectable values of a payment field, one row (payments_process_selectable_value_view) per option, in the
 * order given. A row shows the option's label (its value or key when it has none); tapping an enabled row reports
 * the option and its position to the widget's onOptionSelected.
 */
class OptionsAdapter(private val widget: SelectableValuesWidget) : RecyclerView.Adapter<OptionsAdapter.OptionHolder>() {

    private var options: List<Option> = emptyList()

    /** Replaces the whole option set and redraws every row. */
    fun setOptions(options: List<Option>) {
        this.options = options
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.payments_process_selectable_value_view, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = options[position]
        val enabled = option.status != OptionState.DISABLED
        holder.label.text = option.label?.getLocalizedText() ?: option.value ?: option.key
        holder.itemView.isEnabled = enabled
        holder.itemView.setOnClickListener(
            if (enabled) {
                View.OnClickListener {
                    val at = holder.bindingAdapterPosition
                    if (at != RecyclerView.NO_POSITION) widget.onOptionSelected?.invoke(options[at], at)
                }
            } else {
                null
            }
        )
    }

    class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = (view as ViewGroup).getChildAt(0) as TextView
    }
}
