/*
 * A vertical list of payment options that reports taps as value changes, with each row showing a
 * label and an optional description. The constructor that takes an EditMode inflates the layout,
 * looks up the label, divider and list by child position, and applies the edit mode to the list.
 * Each setOptions call installs a new adapter over the given list. Tapping a row sends that
 * option's value to the callback registered through onValueChanged.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.model.SelectOption
import kz.garroro.mobile.view.ValueChangedEvent

class SelectListField : LinearLayout {

    private var valueChangedCallback: ((ValueChangedEvent<SelectListField, String>) -> Unit)? =
        null
    private lateinit var selectListLabel: TextView
    private lateinit var line: View
    private lateinit var listView: ListView

    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(context: Context, editMode: EditMode) : super(
        context
    ) {
        initializeView(context, editMode)
    }

    private fun initializeView(context: Context, editMode: EditMode) {
        // View.inflate with this widget as root appends the layout's children to it and returns
        // the root, which is why the cast to SelectListField holds.
        val view = View.inflate(context, R.layout.widget_select_list, this) as SelectListField
        view.orientation = VERTICAL
        // The lookups depend on the layout's child order: label at index 0, divider at 1 and list
        // at 2.
        selectListLabel = view.getChildAt(0) as TextView
        line = view.getChildAt(1)
        listView = view.getChildAt(2) as ListView
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, position, _ ->
                val selectOption = adapterView.adapter.getItem(position) as? SelectOption
                selectOption?.value?.let { value -> valueChangedCallback?.invoke(ValueChangedEvent(this, value)) }
            }
        // DISABLED and READONLY both disable taps on the list and differ only in background.
        // EDITABLE turns taps back on explicitly.
        when (editMode) {
            EditMode.DISABLED -> {
                listView.isEnabled = false
                listView.isClickable = false
                listView.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }
            EditMode.READONLY -> {
                listView.isEnabled = false;
                listView.isClickable = false;
                listView.setBackgroundResource(R.color.colorForeground);
            }
            EditMode.EDITABLE -> {
                listView.setBackgroundResource(R.color.colorForeground);
                listView.isEnabled = true;
                listView.isClickable = true;
            }
            else -> {
            }
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<SelectListField, String>) -> Unit) {
        valueChangedCallback = callback
    }

    fun setOptions(options: List<SelectOption>) {
        val adapter = SelectListAdapter(context, options)
        listView.adapter = adapter
    }

    /**
     * The label and its divider stay hidden until this is called, and both are shown even when the
     * label is null.
     */
    fun setLabel(label: String?) {
        selectListLabel.text = label
        selectListLabel.visibility = View.VISIBLE
        line.visibility = View.VISIBLE
    }

    /**
     * The adapter passes resource 0 to ArrayAdapter because getView inflates its own item layout
     * rather than relying on a default row.
     */
    private inner class SelectListAdapter(
        context: Context,
        private val options: List<SelectOption>
    ) : ArrayAdapter<SelectOption?>(context, 0, options) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val viewHolder: ItemViewHolder
            // A recycled view is reused only if it is a LinearLayout, and its holder then comes
            // from the tag. Otherwise a new item is inflated, where the outer layout's first child
            // is a LinearLayout holding the label at index 0 and the description at index 1.
            if (convertView == null || convertView !is LinearLayout) {
                convertView = LayoutInflater.from(context).inflate(R.layout.widget_select_list_item, parent, false) as LinearLayout
                val view = convertView.getChildAt(0) as LinearLayout
                viewHolder = ItemViewHolder()
                viewHolder.itemLabel = view.getChildAt(0) as TextView
                viewHolder.itemDescription = view.getChildAt(1) as TextView
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ItemViewHolder
            }
            val selectOption = getItem(position)
            if (selectOption != null) {
                viewHolder.itemLabel?.text = selectOption.label
                // This is the only place the description is made visible, and only for options
                // that have one.
                if (selectOption.description != null) {
                    viewHolder.itemDescription?.visibility = View.VISIBLE
                    viewHolder.itemDescription?.text = selectOption.description
                }
            }
            return convertView
        }

        /**
         * The count comes from the list given to the constructor.
         */
        override fun getCount(): Int {
            return options.size
        }

        private inner class ItemViewHolder {
            var itemLabel: TextView? = null
            var itemDescription: TextView? = null
        }
    }
}
