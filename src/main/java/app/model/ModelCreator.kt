/*
 * ModelCreator rebuilds the app's message-block models from a Parcel. Each model's CREATOR is an
 * instance built with a fixed type number, and readAny switches on that number to read the class's
 * fields in the order its writeToParcel wrote them. Nested models are read by calling other
 * CREATORs, so reading a Block recurses through BlockStyle and each Part. Most optional values use
 * a leading int, 0 for null, before the value. A type outside 0 to 28 is read as a PartButton, and
 * newArrayOfAny maps each type to an array of the same class.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.chat.action.BlockUserAlertData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType as BlockView
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType as MediaType
import helpers.Strings
import java.math.BigDecimal

// One creator shared by many model classes; the type selects which class is read
class ModelCreator<T>(@JvmField val type: Int) : Parcelable.Creator<T> {

    // Typed for each model's CREATOR; readAny builds the class the type selects.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = readAny(parcel) as T

    /**
     * Returns an array whose runtime element class is the selected model, so the cast to the
     * caller's type holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = newArrayOfAny(size) as Array<T?>

    /**
     * Each branch must consume exactly the bytes its class writes. Reading one field too many or
     * too few shifts every later read in the same parcel, including the reads of sibling objects.
     */
    fun readAny(parcel: Parcel): Any {
        return when (type) {
            0 -> {
                // A null name fails the non-null assertion, and an unknown name makes valueOf
                // throw IllegalArgumentException.
                val view = BlockView.valueOf(parcel.readString()!!)
                val iconUrl = parcel.readString()
                val style = BlockStyle.CREATOR.createFromParcel(parcel)
                // The part count comes first, then that many parts; for example, a size of 2 makes
                // the loop below call Part.CREATOR twice.
                val size = parcel.readInt()
                val parts = ArrayList<Part>(size)
                var i = 0
                while (i != size) {
                    parts.add(Part.CREATOR.createFromParcel(parcel))
                    i++
                }
                Block(view, iconUrl, style, parts)
            }
            1 -> {
                val bgColor = parcel.readString()
                val fgColor = parcel.readString()
                val dateColor = parcel.readString()
                val linkColor = parcel.readString()
                val align = parcel.readString()

                val iconStyle = IconStyle.valueOf(parcel.readString()!!)
                // The presence int comes first: 0 gives null and no second int is read; 1 then 0
                // gives false; 1 then 1 gives true.
                val isFullWidth: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                // The four colours are non-null in BlockStyle, so the assertions restore the
                // non-null types that readString drops.
                BlockStyle(bgColor!!, fgColor!!, dateColor!!, linkColor!!, align, iconStyle, isFullWidth)
            }
            2 -> {
                val id = parcel.readString()
                // Each side is an optional int: for example, ints 1, 8, 0 give top 8 and right
                // null, and the next int starts bottom.
                val top: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val right: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val bottom: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val left: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                Dimensions(id, top, right, bottom, left)
            }
            3 -> {
                // The item count comes first. readInto returns the next index, so the loop stops
                // only once that index equals the count.
                val size = parcel.readInt()
                val items = ArrayList<Parcelable>(size)
                var i = 0
                while (i != size) {
                    i = Strings.readInto(ContextMenu::class.java, parcel, items, i, 1)
                }

                ContextMenu(items)
            }
            4 -> {
                val id = parcel.readString()
                // The alert data follows the id inline with no presence int, so it is always read.
                val alertData = BlockUserAlertData.CREATOR.createFromParcel(parcel)

                BlockUser(id, alertData)
            }
            5 -> {
                // These object types carry no fields; the one int is read and discarded, and the
                // same singleton object is returned each time.
                parcel.readInt()
                Spacer
            }
            6 -> {
                parcel.readInt()
                Separator
            }
            7 -> {
                parcel.readInt()
                Repeat
            }
            8 -> {
                parcel.readInt()
                Divider
            }
            9 -> {
                parcel.readInt()
                Placeholder
            }
            10 -> {
                val id = parcel.readString()

                TransferReply(id)
            }
            11 -> {
                val id = parcel.readString()
                val text = parcel.readString()

                UndefinedReply(id, text)
            }
            12 -> {
                // The discount int comes before the serialized price, in the constructor's
                // argument order.
                val discountPct = parcel.readInt()
                // readSerializable returns a Serializable, so the value must have been written as
                // a BigDecimal or the cast throws ClassCastException.
                val priceBeforeDiscount = parcel.readSerializable() as BigDecimal

                DiscountData(discountPct, priceBeforeDiscount)
            }
            13 -> {
                val url = parcel.readString()
                val width = parcel.readInt()
                val height = parcel.readInt()

                EmojiData(url, width, height)
            }
            14 -> {
                val icon = parcel.readString()
                val horizontalAlignment = parcel.readString()
                val verticalAlignment = parcel.readString()
                // Width and height are doubles here, unlike EmojiData's ints, so the writer must
                // use writeDouble for them.
                val width = parcel.readDouble()
                val height = parcel.readDouble()

                IconData(icon, horizontalAlignment, verticalAlignment, width, height)
            }
            15 -> {
                val id = parcel.readString()
                val direction = parcel.readString()
                ImagePosition(id, direction)
            }
            16 -> {
                val imageUrl = parcel.readString()
                val bgColor = parcel.readString()
                InfoStyle(imageUrl, bgColor)
            }
            17 -> {
                val name = parcel.readString()
                val iconUrl = parcel.readString()
                val correspondentName = parcel.readString()

                MessengerDestinationData(name, iconUrl, correspondentName)
            }
            18 -> {
                val text = parcel.readString()
                // Part's class loader is used to resolve the concrete record class stored in
                // the parcel.
                val data = parcel.readParcelable<ParcelableRecord>(Part::class.java.classLoader)

                Part(text, data)
            }
            19 -> {
                val bgColor = parcel.readString()
                val totalWidth: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                // This follows the same presence convention with the branches swapped: a nonzero
                // int means a value follows.
                val halfWidth: Int? = if (parcel.readInt() != 0) parcel.readInt() else null

                PartAmountStyle(bgColor, totalWidth, halfWidth)
            }
            20 -> {
                val width = parcel.readInt()
                val height = parcel.readInt()
                PartBannerStyle(width, height)
            }
            21 -> {
                val imageUrl = parcel.readString()
                val align = parcel.readString()
                val style = parcel.readString()
                // Both nested objects are optional, each behind its own presence int, and are read
                // in this order: button style first, then destination.
                val buttonStyle = if (parcel.readInt() == 0)
                    null
                else
                    PartButtonInfoButtonStyle.CREATOR.createFromParcel(parcel)
                val messengerDestinationData = if (parcel.readInt() != 0)
                    MessengerDestinationData.CREATOR.createFromParcel(parcel)
                else
                    null
                PartButtonInfoButton(imageUrl, align, style, buttonStyle, messengerDestinationData)
            }
            22 -> {
                val bgColor = parcel.readString()
                val fgColor = parcel.readString()
                PartButtonInfoButtonStyle(bgColor, fgColor)
            }
            23 -> {
                val bgColor = parcel.readString()
                // The margins follow the presence convention, but the presence marker is an int
                // and the value is a double.
                val topAndStartMargin: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
                val bottomAndEndMargin: Double? = if (parcel.readInt() != 0) parcel.readDouble() else null

                PartButtonInfoStyle(bgColor, topAndStartMargin, bottomAndEndMargin)
            }
            24 -> {
                val mediaType = MediaType.valueOf(parcel.readString()!!)
                val bgColor = parcel.readString()
                val fgColor = parcel.readString()
                val rippleColor = parcel.readString()
                // The minimum sizes are optional ints; for example, ints 0, 1, 48 give minWidth
                // null and minHeight 48.
                val minWidth: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val minHeight: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                // Unlike the other flags here, full width is not optional: it is a single int, and
                // nonzero means true.
                val isFullWidth = parcel.readInt() != 0

                PartButtonStyle(mediaType, bgColor, fgColor, rippleColor, minWidth, minHeight, isFullWidth)
            }
            25 -> {
                val buttonIconColor = parcel.readString()
                val indicatorColor = parcel.readString()
                val paddingTop: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val paddingEnd: Int? = if (parcel.readInt() != 0) parcel.readInt() else null

                // The constructor takes the paddings before the colours, but the parcel holds the
                // colours first; the read order, not the argument order, must match the writer.
                PartCommentReplyStyle(paddingTop, paddingEnd, buttonIconColor, indicatorColor)
            }
            26 -> {
                val bgColor = parcel.readString()
                val replyIconColor = parcel.readString()
                PartCommentStyle(bgColor, replyIconColor)
            }
            27 -> {
                val action = parcel.readString()
                val id = parcel.readString()
                val label = parcel.readString()
                val style = if (parcel.readInt() == 0) null else PartAmountStyle.CREATOR.createFromParcel(parcel)

                PartAmount(action, id, label, style)
            }
            28 -> {
                val imageUrl = parcel.readString()
                val target = parcel.readString()
                val style = if (parcel.readInt() == 0) null else PartBannerStyle.CREATOR.createFromParcel(parcel)
                // The banner's style and destination are each optional and are read in this order,
                // behind separate presence ints.
                val destination = if (parcel.readInt() != 0)
                    MessengerDestinationData.CREATOR.createFromParcel(parcel)
                else
                    null

                PartBanner(imageUrl, target, style, destination)
            }
            else -> {
                // Types not matched above, including negative numbers and numbers from 29 up, land
                // here and are read as a PartButton, whose style has no presence int.
                val action = parcel.readString()
                val id = parcel.readString()
                val label = parcel.readString()
                val style = PartButtonStyle.CREATOR.createFromParcel(parcel)
                val destination = if (parcel.readInt() == 0)
                    null
                else
                    MessengerDestinationData.CREATOR.createFromParcel(parcel)

                PartButton(action, id, label, style, destination)
            }
        }
    }

    /**
     * The arrays are built with the model's element type and only viewed as Array<Any?>, which the
     * JVM's covariant arrays allow.
     */
    @Suppress("UNCHECKED_CAST")
    fun newArrayOfAny(size: Int): Array<Any?> {
        return when (type) {
            // Each branch mirrors the same number in readAny, and the default again produces
            // PartButton, so readAny and newArrayOfAny must gain new types together.
            0 -> arrayOfNulls<Block>(size)
            1 -> arrayOfNulls<BlockStyle>(size)
            2 -> arrayOfNulls<Dimensions>(size)
            3 -> arrayOfNulls<ContextMenu>(size)
            4 -> arrayOfNulls<BlockUser>(size)
            5 -> arrayOfNulls<Spacer>(size)
            6 -> arrayOfNulls<Separator>(size)
            7 -> arrayOfNulls<Repeat>(size)
            8 -> arrayOfNulls<Divider>(size)
            9 -> arrayOfNulls<Placeholder>(size)
            10 -> arrayOfNulls<TransferReply>(size)
            11 -> arrayOfNulls<UndefinedReply>(size)
            12 -> arrayOfNulls<DiscountData>(size)
            13 -> arrayOfNulls<EmojiData>(size)
            14 -> arrayOfNulls<IconData>(size)
            15 -> arrayOfNulls<ImagePosition>(size)
            16 -> arrayOfNulls<InfoStyle>(size)
            17 -> arrayOfNulls<MessengerDestinationData>(size)
            18 -> arrayOfNulls<Part>(size)
            19 -> arrayOfNulls<PartAmountStyle>(size)
            20 -> arrayOfNulls<PartBannerStyle>(size)
            21 -> arrayOfNulls<PartButtonInfoButton>(size)
            22 -> arrayOfNulls<PartButtonInfoButtonStyle>(size)
            23 -> arrayOfNulls<PartButtonInfoStyle>(size)
            24 -> arrayOfNulls<PartButtonStyle>(size)
            25 -> arrayOfNulls<PartCommentReplyStyle>(size)
            26 -> arrayOfNulls<PartCommentStyle>(size)
            27 -> arrayOfNulls<PartAmount>(size)
            28 -> arrayOfNulls<PartBanner>(size)
            else -> arrayOfNulls<PartButton>(size)
        } as Array<Any?>
    }
}
