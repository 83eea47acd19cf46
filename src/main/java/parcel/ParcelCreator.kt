package parcel

import android.os.Parcel
import android.os.Parcelable
import app.bottomsheet.BottomSheetUiModel
import app.bottomsheet.CustomButtonUiModel

/**
 * The parcel creator of the bottom sheet models: 19 BottomSheetUiModel, 20 CustomButtonUiModel.
 * Each reads the fields in the order the class's writeToParcel writes them.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Five strings, the buttons' size and the buttons inline, the map's size and its
        // key/value strings, then the type.
        19 -> {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            val imageAlign = parcel.readString()!!
            val buttonCount = parcel.readInt()
            val buttons = ArrayList<CustomButtonUiModel>(buttonCount)
            repeat(buttonCount) { buttons.add(CustomButtonUiModel.CREATOR.createFromParcel(parcel)) }
            val count = parcel.readInt()
            val analyticsModel = LinkedHashMap<String, String>(count)
            repeat(count) { analyticsModel[parcel.readString()!!] = parcel.readString()!! }
            BottomSheetUiModel(id, title, description, imageUrl, imageAlign, buttons, analyticsModel, parcel.readString()!!)
        }
        20 -> CustomButtonUiModel(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
        )
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        19 -> arrayOfNulls<BottomSheetUiModel>(size)
        else -> arrayOfNulls<CustomButtonUiModel>(size)
    } as Array<Any?>
}
