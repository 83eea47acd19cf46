/*
 * Adapts parking-number picker items for a dropdown and reserves position 0 for a fixed header
 * row, so each real item sits one position later. The type of the first element of items chooses
 * the dropdown rows. A StyleDefault list shows one fixed layout, an ErrorResult2 list shows an
 * error row, and anything else shows data rows bound through ItemRowBinding with this adapter as
 * presenter. Position 0 is disabled and has no item.
 */
package app.ui.fields

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

class PickerAdapter(
    val owner: ParkingNumberField,
    ctx: android.content.Context,
) : android.widget.ArrayAdapter<Any>(ctx, 0), FieldMarker {

    val inflater: android.view.LayoutInflater =
        android.view.LayoutInflater.from(ctx)
    var items: List<Any?> = emptyList()

    /**
     * Adds one slot for the header row. The count comes from the ArrayAdapter's stored objects,
     * not from items.
     */
    override fun getCount(): Int = super.getCount() + 1

    override fun getDropDownView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
        if (position == 0) {
            return inflater.inflate(
                2131559270,
                parent,
                false
            )
        }
        return if (items.firstOrNull() is app.form2.StyleDefault) {
            inflater.inflate(
                2131559271,
                parent,
                false
            )
        } else if (items.firstOrNull() is app.form2.ErrorResult2) {
            val binding = DataBindingUtil.inflate<app.ui.binding4.ItemRowBinding>(
                inflater,
                2131559272,
                parent,
                false
            )
            // Positions are shifted by one to skip the header, so position 1 reads items[0].
            val item = items[position - 1]
            val errorResult = item as? app.form2.ErrorResult2
            binding.item = (
                errorResult?.let {
                    // The icon falls back to a transparent ColorDrawable when no drawable loads,
                    // and the title falls back to a string resource when the error has none.
                    ImageLabelItem(
                        context?.let { itemContext -> ContextCompat.getDrawable(itemContext, 2131231543) }
                            ?: android.graphics.drawable.ColorDrawable(0),
                        it.error.title ?: context.getString(2131952739),
                        null,
                        null,
                        "false",
                        0
                    )
                }
            )
            binding.presenter = this
            binding.getRoot()
        } else {
            val binding = DataBindingUtil.inflate<app.ui.binding4.ItemRowBinding>(
                inflater,
                2131559272,
                parent,
                false
            )
            val item = items[position - 1]
            val itemResult = item as? app.form2.ItemResult
            binding.item = (
                itemResult?.let {
                    // The last argument is the item's index in items, which is position minus one.
                    ImageLabelItem(
                        context?.let { itemContext -> ContextCompat.getDrawable(itemContext, 2131231544) }
                            ?: android.graphics.drawable.ColorDrawable(0),
                        it.item.title,
                        it.item.subtitle,
                        it.item.number,
                        "true",
                        position - 1
                    )
                }
            )
            binding.presenter = this
            binding.getRoot()
        }
    }

    override fun getItem(position: Int): Any? {
        // Position 0 maps to null. Any other position reads the stored object one index earlier
        // and casts it to StyleBase, which throws for any other type.
        return if (position == 0) null else super.getItem(position - 1) as app.form2.StyleBase?
    }

    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
        // The closed view reuses convertView or inflates the same layout as the header row.
        return convertView ?: inflater.inflate(
            2131559270,
            parent,
            false
        )
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
