/*
 * Holds the camera, choose, crop and selection settings for a photo pick. parser builds these
 * settings from bridge JSON, and writeToParcel flattens them into a Parcel. The field order in
 * writeToParcel defines the Parcel layout, so reading must follow the same sequence. Enums are
 * written by name, and each nullable number or boolean is preceded by an int presence flag.
 */
package app.picker

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.model12.ModelParcelCreator
import app.transfer6.ResponseMapper
import kz.garroro.mobile.modules.common.chooseimage.model.CameraType as CameraOption
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseType
import kz.garroro.mobile.modules.common.chooseimage.model.CropType

class PhotoPickSettings(
    val sourceId: String?,
    val actionUrl: String,
    val camera: CameraOption,
    val chooseType: ChooseType,
    val cropType: CropType,
    val caption: String?,
    val limit: Int?,
    val extraTypes: ArrayList<String>?,
    val minSelection: Int?,
    val maxSelection: Int?,
    val spanCount: Int?,
    val allowMultiple: Boolean,
    val flags: Int,
    val title: String?,
    val showHint: Boolean?,
    val showPreview: Boolean?,
    val isSingle: Boolean,
    val isDarkTheme: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PhotoPickSettings> by ModelParcelCreator(17) {
        /**
         * Reads the settings from the bridge call's JSON parameters: transfer6 ResponseMapper's
         * last branch (any mode past its 0..28 parsers).
         */
        @JvmStatic
        fun parser(json: JSObject): PhotoPickSettings = ResponseMapper(29).invoke(json) as PhotoPickSettings
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(sourceId)

        dest.writeString(actionUrl)

        // Each enum is written as its constant's name rather than its ordinal, so the stored text
        // depends on the enum constant names.
        dest.writeString(camera.name)

        dest.writeString(chooseType.name)

        dest.writeString(cropType.name)

        dest.writeString(caption)

        // A nullable Int is written as a 1 followed by the value, or as a lone 0 when null; for
        // example, limit = 5 writes 1 then 5, and null writes only 0.
        if (limit != null) {
            dest.writeInt(1)
            dest.writeInt(limit)
        } else {
            dest.writeInt(0)
        }

        dest.writeStringList(extraTypes)

        if (minSelection != null) {
            dest.writeInt(1)
            dest.writeInt(minSelection)
        } else {
            dest.writeInt(0)
        }

        if (maxSelection != null) {
            dest.writeInt(1)
            dest.writeInt(maxSelection)
        } else {
            dest.writeInt(0)
        }

        if (spanCount != null) {
            dest.writeInt(1)
            dest.writeInt(spanCount)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (allowMultiple) 1 else 0)

        // this.flags refers to the field, because a bare flags would mean the writeToParcel
        // parameter, which shadows it.
        dest.writeInt(this.flags)

        dest.writeString(title)

        // A nullable Boolean uses two ints when set: true writes 1, 1 and false writes 1, 0, while
        // null writes a single 0.
        if (showHint != null) {
            dest.writeInt(1)
            dest.writeInt(if (showHint) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (showPreview != null) {
            dest.writeInt(1)
            dest.writeInt(if (showPreview) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (isSingle) 1 else 0)

        dest.writeInt(if (isDarkTheme) 1 else 0)
    }
}
