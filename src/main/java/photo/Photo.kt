/*
 * Describes one captured face frame and turns it into a JSObject holding the crop rectangle, the
 * oval bounds, the source image's pixel size, a frame id and an optional hash. Each getState call
 * stamps dateCreate with the current time, so two calls on the same Photo can give different
 * results.
 */
package photo

import app.call.model.BaseImageProcessor
import app.json.JSObject
import app.json.StateHolder
import app.util.date.DateUtils2
import com.google.mlkit.vision.common.InputImage
import java.util.Date

data class Photo(
    val image: BaseImageProcessor,
    val photoCoordinateX: Int,
    val photoCoordinateY: Int,
    val photoWidth: Int,
    val photoHeight: Int,
    val ovalX: Int,
    val ovalY: Int,
    val ovalWidth: Int,
    val ovalHeight: Int,
    val frameId: String,
    val hashImage: String?
) : StateHolder {
    override fun getState(): JSObject {
        val builder = JSObject(null as String?)

        builder.putNonBlankString("type", "FULL")
        builder.putNonBlankString("guid", frameId)
        // The device clock is formatted to the second, with no zone offset.
        builder.putNonBlankString("dateCreate", DateUtils2.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss"))
        // cut is always written as false, next to the fixed type FULL.
        builder.putBoolean("cut", false)
        // putInt takes the value before the key, the reverse order of the string and boolean
        // setters.
        builder.putInt(photoCoordinateX, "rectX")
        builder.putInt(photoCoordinateY, "rectY")
        builder.putInt(photoWidth, "rectWidth")
        builder.putInt(photoHeight, "rectHeight")

        builder.putInt(ovalX, "ovalX")
        builder.putInt(ovalY, "ovalY")
        builder.putInt(ovalWidth, "ovalWidth")
        builder.putInt(ovalHeight, "ovalHeight")

        // Assumes image.source is an InputImage; any other source throws ClassCastException here.
        builder.putInt((image.source as InputImage).width, "width")
        builder.putInt((image.source as InputImage).height, "height")

        builder.putNonBlankString("hash", hashImage)

        return builder
    }
}
