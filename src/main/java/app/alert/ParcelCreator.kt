package app.alert

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's alert models (their part of the merged
 * app.parcel.factory.ParcelCreator, with the same numbers): 16 AlertAction, 17 AlertButton,
 * 18 ButtonStyle, 19 ButtonAction, 20 LinkAction, 21 AlertUiModel. Each reads the fields in the
 * order the class's writeToParcel writes them.
 */
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        16 -> AlertAction(parcel.readString()!!, parcel.readString())
        17 -> {
            val text = parcel.readString()!!
            // Optional enum: presence int first, then the name only when the int is non-zero.
            val optionStyle = if (parcel.readInt() == 0) null else AlertOptionStyle.valueOf(parcel.readString()!!)
            val style = ButtonStyle.CREATOR.createFromParcel(parcel)
            val action = if (parcel.readInt() == 0) null else AlertAction.CREATOR.createFromParcel(parcel)
            val payload = parcel.readParcelable<Parcelable>(AlertButton::class.java.classLoader)
            // Null list and empty list differ: a presence int, then a count, then that many entries.
            val payloads = if (parcel.readInt() == 0) null else ArrayList<Parcelable>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Parcelable>(AlertButton::class.java.classLoader)!!)
                }
            }
            // The map is always present with no presence flag; LinkedHashMap keeps the written order.
            val analyticsData = LinkedHashMap<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
            AlertButton(text, optionStyle, style, action, payload, payloads, analyticsData)
        }
        // The style is written as its enum name, so this kind returns the enum constant itself.
        18 -> ButtonStyle.valueOf(parcel.readString()!!)
        19 -> ButtonAction(AlertButton.CREATOR.createFromParcel(parcel))
        20 -> LinkAction(parcel.readParcelable<Uri>(LinkAction::class.java.classLoader)!!)
        21 -> {
            val title = parcel.readString()
            val description = parcel.readString()
            val orientation = FieldType.valueOf(parcel.readString()!!)
            // Booleans travel as ints; any non-zero value reads as true.
            val hasDestructive = parcel.readInt() != 0
            val isCancelable = parcel.readInt() != 0
            val isRestorable = parcel.readInt() != 0
            // Count-prefixed, each read with AlertButton's creator directly (no class name or null marker).
            val buttons = ArrayList<AlertButton>().apply {
                repeat(parcel.readInt()) {
                    add(AlertButton.CREATOR.createFromParcel(parcel))
                }
            }
            AlertUiModel(title, description, orientation, hasDestructive, isCancelable, isRestorable, buttons)
        }
        else -> throw IllegalArgumentException("Unknown parcel kind $type")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        16 -> arrayOfNulls<AlertAction>(size)
        17 -> arrayOfNulls<AlertButton>(size)
        18 -> arrayOfNulls<ButtonStyle>(size)
        19 -> arrayOfNulls<ButtonAction>(size)
        20 -> arrayOfNulls<LinkAction>(size)
        else -> arrayOfNulls<AlertUiModel>(size)
    } as Array<Any?>
}
