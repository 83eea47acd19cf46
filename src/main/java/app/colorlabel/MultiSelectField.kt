package app.colorlabel

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import java.util.Collections

/**
 * Multi-select field whose selection is capped by maxSize when an item is added; minSize is sent
 * along and keeps removeItem from going below it.
 */
class MultiSelectField(
    val fieldNames: MutableList<String>,
    val minSize: Int, val maxSize: Int
) : ParcelableModel() {

    val selectedItems = ArrayList<ParameterList>()

    val items: List<ParameterList>
        get() = Collections.unmodifiableList(selectedItems)

    /** [items] as the payment controller calls it when it validates each ticket. */
    fun items(): List<ParameterList> = items

    /**
     * Returns null without changing anything when the list is full, or when an item with the same
     * id is already selected. Example: with maxSize 2 and two items, any add returns null.
     */
    fun addItem(item: ParameterList): ItemAdded? {
        val addEvent: ItemAdded? = if (maxSize <= items.size) null else {
            if (selectedItems.firstOrNull { it.id == item.id } == null) {
                selectedItems += item
                ItemAdded(listOf(item))
            } else {
                null
            }
        }
        return addEvent
    }

    /**
     * Removes the selected item with [itemId], as the object-array field's remove button asks
     * (FaceCheckController.removeItem). Returns null without changing anything when the list holds
     * no more than minSize items or no item has that id.
     */
    fun removeItem(itemId: String): ItemRemoved? {
        if (items.size <= minSize) return null
        val index = selectedItems.indexOfFirst { it.id == itemId }
        if (index < 0) return null
        selectedItems.removeAt(index)
        return ItemRemoved(itemId)
    }

    override fun getState(): JSObject = JSObject(null as String?).apply {
            putModelList("values", items)
        }


    /**
     * Order is minSize, maxSize, names, then selection, matching ModelCreator type 3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(minSize)
        dest.writeInt(maxSize)
        dest.writeStringList(fieldNames)
        dest.writeTypedList(selectedItems)
    }

    companion object {
        @Suppress("UnsafeDescriptor")
        @JvmField
        val CREATOR: Parcelable.Creator<MultiSelectField> = ModelCreator(3)
    }
}
