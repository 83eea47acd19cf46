/*
 * Turns the popup's filtered sections into dropdown rows. Each row is a new option binding that
 * carries the section with its index and a holder wrapping the popup. Row content is read from the
 * popup's filteredItems, while the row count comes from the items DropdownListPopup.refresh copies
 * into this adapter.
 */
package app.barcode.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.form2.Section
import app.ui.binding4.OptionItemBinding

class DropdownAdapter(
    private val popup: DropdownListPopup,
    context: Context
) : ArrayAdapter<Section>(context, 0) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every call inflates a new row.
        val binding = OptionItemBinding.inflate(inflater, parent, false)

        binding.item = IndexedOption(popup.filteredItems[position], position)
        binding.listener = DropdownPopupHolder(popup)

        return binding.root
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }
}
