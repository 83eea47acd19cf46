/*
 * Turns a parcelable list of backdrop widget routes into the UI model that the payment page and
 * transfer screens display. It writes the widgets to a Parcel as a count followed by each widget's
 * own data; the CREATOR from ParcelFactory restores them, and PARSER builds them from JSON.
 * toModel reads each widget's type, casts its data to the matching class, fills in default sizes
 * and margins, and maps align and font values onto enums.
 */
package app.backdrop

import android.os.Parcel
import android.os.Parcelable
import app.blocks3.Alignment
import app.blocks3.BackdropWidget
import app.blocks3.ButtonComponent
import app.blocks3.FontStyle
import app.blocks3.ImageComponent
import app.blocks3.TextComponent
import app.blocks3.BackdropType as WidgetType
import app.parcel4.ParcelFactory
import app.payment.model.JsObjectMapper

/**
 * Wraps the ordered widget list; the output of toModel keeps the order of the widgets it accepts.
 */
data class BackDropData(
    val widgets: ArrayList<ParcelableRoute>
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the widget count first and then each widget in list order, so reading must take the
     * count and then that many widgets in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(widgets.size)
        for (widget in widgets) {
            widget.writeToParcel(out, flags)
        }
    }

    /** [toModel] under the name the payment page reads the page's backdrop content by (PaymentPageFragment.showBackDrop). */
    fun toContent(): app.blocks3.BackDropData = toModel()

    /**
     * Builds one BackdropWidget for each IMAGE, BUTTON or TEXT widget whose data is of the
     * matching class. A widget of another type, or one whose data fails the cast, is skipped
     * without error. For example, IMAGE, an unknown type and TEXT give a list of two widgets: the
     * image and then the text.
     */
    fun toModel(): app.blocks3.BackDropData {
        val comp2 = arrayListOf<BackdropWidget>()
        for (widget in this.widgets) {
            val type = widget.type
            val data = widget.data

            when (type) {
                WidgetType.IMAGE -> {
                    (data as? BackDropImageData)?.also { data2 ->
                        val txt = data2.label?.getLocalizedText()
                        // Missing sizes fall back to 120 for height and 200 for width, so an image
                        // with no width and a height of 300 ends up 300 by 200.
                        val h = data2.height ?: 120
                        val w = data2.width ?: 200
                        // Matches by the enum's value field; a null or unknown align string gives
                        // a null alignment.
                        val align = Alignment.values().firstOrNull { a -> a.value == data2.align }
                        // The margin stays null when the source has none.
                        val margin = data2.margin?.toModel()
                        val url = data2.url
                        comp2.add(
                            BackdropWidget(
                                type = type,
                                data = ImageComponent(
                                    url = url,
                                    label = txt,
                                    height = h,
                                    width = w,
                                    align = align,
                                    margin = margin
                                )
                            )
                        )
                    }
                }

                WidgetType.BUTTON -> {
                    (data as? BackDropButtonData)?.also {
                        // A button always gets a non-null label: an empty string when no localized
                        // text is found.
                        val label = it.label.getLocalizedText() ?: ""
                        // Missing values default to a corner radius of 8 and margins of 16 on the
                        // top, bottom and sides.
                        val cornerRadius = it.cornerRadius ?: 8
                        val marginTop = it.marginTop ?: 16
                        val marginHorizontal = it.marginHorizontal ?: 16
                        val marginBottom = it.marginBottom ?: 16
                        val url = it.url
                        val bgColor = it.bgColor
                        val textColor = it.textColor

                        val buttonComp = ButtonComponent(
                            label = label,
                            url = url,
                            bgColor = bgColor,
                            textColor = textColor,
                            cornerRadius = cornerRadius,
                            marginTop = marginTop,
                            marginBottom = marginBottom,
                            marginHorizontal = marginHorizontal
                        )

                        comp2.add(
                            BackdropWidget(
                                type = type!!,
                                data = buttonComp
                            )
                        )
                    }
                }

                WidgetType.TEXT -> {
                    (data as? ParcelableNotice)?.also {
                        val label = it.label.getLocalizedText()
                        // Font style and alignment both become null when the stored value matches
                        // no enum value.
                        val fontStyle = FontStyle.values().firstOrNull { v -> v.value == it.fontStyle }
                        val align = Alignment.values().firstOrNull { v -> v.value == it.align }
                        val fontSize = it.fontSize
                        val textColor = it.textColor
                        val margin = it.margin?.toModel()
                        comp2.add(
                            BackdropWidget(
                                type = type!!,
                                data = TextComponent(
                                    label = label,
                                    fontStyle = fontStyle,
                                    align = align,
                                    fontSize = fontSize,
                                    textColor = textColor,
                                    margin = margin
                                )
                            )
                        )
                    }
                }
                else -> {

                }
            }
        }
        // The result holds only the widgets that were converted, and it can be empty.
        return app.blocks3.BackDropData(comp2)
    }

    companion object {
        /**
         * Android looks up this field by name to recreate instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BackDropData> = ParcelFactory(15) as Parcelable.Creator<BackDropData>

        /**
         * Shared JSON mapper; PARSER below is the same object typed as a function.
         */
        val DEFAULT_FORMAT = JsObjectMapper(29)

        /** [DEFAULT_FORMAT] as a typed reader, the name the transfer screens parse a BOTTOM_SHEET error's ext by (VectorSelectFragment, DsConfirmFragment.confirmTransfer). */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val PARSER: (app.json.JSObject) -> BackDropData = DEFAULT_FORMAT as (app.json.JSObject) -> BackDropData
    }
}
