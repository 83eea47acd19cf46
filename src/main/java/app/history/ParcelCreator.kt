/*
 * Rebuilds parcelable models from a Parcel and creates typed arrays, choosing the class by the
 * creator's type number. Each branch reads fields in a fixed order, and whoever writes the parcel
 * must follow that order exactly. Nested objects are read through their own CREATOR or
 * readParcelable. Optional values mostly carry a leading int flag where 0 means null, but the
 * icons of type 2 use -1. Numbers without a branch here go to app.action.ParcelCreator, in both
 * methods.
 */
package app.history

import android.os.Parcel
import android.os.Parcelable
import app.action.AnalyticsAction
import app.action.DataAction
import app.action.ExternalAction
import app.action.ItemActionB
import app.action.ItemActionC
import app.action.ItemActionD
import app.action.ItemActionE
import app.action.ItemActionF
import app.action.ItemActionG
import app.action.ItemActionH
import app.action.ItemActionI
import app.action.ItemActionJ
import app.action.ItemIndexAction
import app.action.ParcelableData
import app.action.PartDataAction
import app.action.PartSpecAction
import app.action.ScrollerItemAction
import app.action.UrlAction
import app.blocks2.BannerBlock
import app.blocks2.LabelData
import app.form.PageIndex
import app.form2.UsageSummary
import app.message3.AudioMessage
import app.message3.Attachment2
import app.model.ParcelableRecord
import app.model.PartCommentReply
import app.model.PartLabel
import app.model.ProductQuantity
import app.model.ScrollerItem
import app.payments.flow.BillCalculationsArgs
import app.widget2.ButtonType
import app.widget2.ButtonWidgetDto
import app.widget2.ErrorAction
import app.widget2.ErrorResponseDto
import app.widget2.LinkWidgetDto
import app.widget2.NavigationBarWidgetDto
import app.widget2.SectionType
import app.widget2.TextWidgetDto
import app.widget2.WidgetBlockDto
import app.widget2.WidgetContent
import app.widget2.WidgetDto
import app.widget2.WidgetStyleDto
import app.widget2.WidgetType

// Shared creator; `type` selects which parcelable class is built.
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Reading is strictly sequential, so a branch that reads one int too many or too few shifts
     * every field read after it.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            0 -> {
                // Exactly this many items follow the count, and a count of 0 gives an empty list.
                // A negative count makes the ArrayList constructor throw IllegalArgumentException.
                val count: Int = parcel.readInt()
                val historyItems: ArrayList<HistoryItemData> = ArrayList<HistoryItemData>(count)
                var index: Int = 0
                while (index != count) {
                    historyItems.add(HistoryItemData.CREATOR.createFromParcel(parcel))
                    index++
                }
                val pageIndex: Int = parcel.readInt()
                val pageSize: Int?
                if (parcel.readInt() == 0) {
                    pageSize = null
                } else {
                    pageSize = parcel.readInt()
                }
                val hasMore: Boolean
                // Any non-zero int reads as true, though HistoryItemResponseData only writes 1 or
                // 0.
                if (parcel.readInt() != 0) {
                    hasMore = true
                } else {
                    hasMore = false
                }
                return HistoryItemResponseData(historyItems, pageIndex, pageSize, hasMore)
            }
            1 -> {
                // The id is required, so a null string throws IllegalStateException instead of
                // building a BannerBlock without an id.
                val id: String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                val backgroundUrl: String? = parcel.readString()
                val logoUrl: String? = parcel.readString()
                val label: LabelData? = parcel.readParcelable(LabelData::class.java.classLoader)
                val count: Int = parcel.readInt()
                // Extras arrive as a count followed by key and value pairs, and the map is
                // presized to twice the count. A null key or value throws, and a repeated key
                // keeps the last value read. For example count 2 with a, 1, b, 2 gives {a=1, b=2}.
                val extras: HashMap<String, String> = HashMap<String, String>(count * 2)
                var index: Int = 0
                while (index < count) {
                    val key: String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                    extras.put(key, parcel.readString() ?: throw IllegalStateException("Expected String, got null"))
                    index += 1
                }
                return BannerBlock(id, title, description, backgroundUrl, logoUrl, label, extras)
            }
            2 -> {
                val text: String = parcel.readString() ?: throw IllegalStateException("Expected String, got null")
                val bgColor: String? = parcel.readString()
                val txtColor: String? = parcel.readString()
                val prefixIcon: Int?
                if (parcel.readInt() == -1) {
                    prefixIcon = null
                } else {
                    prefixIcon = parcel.readInt()
                }
                val prefixIconTint: String? = parcel.readString()
                val description: String? = parcel.readString()
                val postfixIcon: Int?
                if (parcel.readInt() == -1) {
                    postfixIcon = null
                } else {
                    postfixIcon = parcel.readInt()
                }
                val suffixIcon: Int?
                if (parcel.readInt() == -1) {
                    suffixIcon = null
                } else {
                    suffixIcon = parcel.readInt()
                }
                val badgeIcon: Int?
                if (parcel.readInt() == -1) {
                    badgeIcon = null
                } else {
                    badgeIcon = parcel.readInt()
                }
                val endIcon: Int?
                if (parcel.readInt() == -1) {
                    endIcon = null
                } else {
                    endIcon = parcel.readInt()
                }
                // The constructor takes the five icons before the strings, which is not the read
                // order, so a new field must be placed in both sequences separately.
                return LabelData(prefixIcon, postfixIcon, suffixIcon, badgeIcon, endIcon, text, bgColor, txtColor, prefixIconTint, description)
            }
            3 -> {
                val labelText: String? = parcel.readString()
                val styleDto: WidgetStyleDto?
                if (parcel.readInt() == 0) {
                    styleDto = null
                } else {
                    styleDto = WidgetStyleDto.CREATOR.createFromParcel(parcel)
                }
                // The action is stored by enum name, so a null name throws NullPointerException
                // and an unknown name makes valueOf throw IllegalArgumentException.
                val action: ErrorAction = ErrorAction.valueOf(parcel.readString()!!)
                val url: String? = parcel.readString()
                return ButtonWidgetDto(labelText, styleDto, action, url)
            }
            4 -> {
                val verificationId: String? = parcel.readString()
                val widgetBlock: WidgetBlockDto?
                if (parcel.readInt() == 0) {
                    widgetBlock = null
                } else {
                    widgetBlock = WidgetBlockDto.CREATOR.createFromParcel(parcel)
                }
                return ErrorResponseDto(verificationId, widgetBlock)
            }
            5 -> {
                val labelText: String? = parcel.readString()
                val styleDto: WidgetStyleDto?
                if (parcel.readInt() == 0) {
                    styleDto = null
                } else {
                    styleDto = WidgetStyleDto.CREATOR.createFromParcel(parcel)
                }

                val action: ErrorAction = ErrorAction.valueOf(parcel.readString()!!)
                val url: String? = parcel.readString()
                return LinkWidgetDto(labelText, styleDto, action, url)
            }
            6 -> {
                val title: String? = parcel.readString()
                // The button type follows the same enum-name rule as the actions above and can
                // never be absent.
                val buttonType: ButtonType = ButtonType.valueOf(parcel.readString()!!)
                return NavigationBarWidgetDto(title, buttonType)
            }
            7 -> {
                val title: String? = parcel.readString()
                val style: WidgetStyleDto?
                if (parcel.readInt() == 0) {
                    style = null
                } else {
                    style = WidgetStyleDto.CREATOR.createFromParcel(parcel)
                }
                return TextWidgetDto(title, style)
            }
            8 -> {
                val navigationBar: NavigationBarWidgetDto?
                if (parcel.readInt() == 0) {
                    navigationBar = null
                } else {
                    navigationBar = NavigationBarWidgetDto.CREATOR.createFromParcel(parcel)
                }
                val widgets: ArrayList<WidgetDto>?
                if (parcel.readInt() == 0) {
                    widgets = null
                } else {
                    val count: Int = parcel.readInt()
                    widgets = ArrayList<WidgetDto>(count)
                    var index: Int = 0
                    while (index != count) {
                        widgets.add(WidgetDto.CREATOR.createFromParcel(parcel))
                        index += 1
                    }
                }
                return WidgetBlockDto(navigationBar, widgets)
            }
            9 -> {
                // The single int is consumed and dropped to keep the parcel position aligned,
                // because WidgetContent is built with no arguments.
                parcel.readInt()
                return WidgetContent()
            }
            10 -> {
                val widgetType: WidgetType = WidgetType.valueOf(parcel.readString()!!)
                // The content is a nested parcelable read with WidgetDto's class loader, and if it
                // comes back null the !! throws NullPointerException.
                val widgetContent: WidgetContent? = parcel.readParcelable(WidgetDto::class.java.classLoader)
                return WidgetDto(widgetType, widgetContent!!)
            }
            11 -> {
                val bgColor: String? = parcel.readString()
                val btnColor: String? = parcel.readString()
                val txtColor: String? = parcel.readString()
                val textSize: Int = parcel.readInt()
                // The section type has a 0/1 flag before its enum name, unlike widgetType in type
                // 10, which has none.
                val sectionType: SectionType?
                if (parcel.readInt() == 0) {
                    sectionType = null
                } else {
                    sectionType = SectionType.valueOf(parcel.readString()!!)
                }
                return WidgetStyleDto(bgColor, btnColor, txtColor, textSize, sectionType)
            }
            12 -> {
                val parameterId: String? = parcel.readString()
                // PageIndex has no presence flag and is always read in full.
                val pageIndex: PageIndex = PageIndex.CREATOR.createFromParcel(parcel)
                val usageSummary: UsageSummary?
                if (parcel.readInt() == 0) {
                    usageSummary = null
                } else {
                    usageSummary = UsageSummary.CREATOR.createFromParcel(parcel)
                }
                // parameterId is read as nullable but must be present, because the !! throws
                // NullPointerException when a null was written.
                return BillCalculationsArgs(parameterId!!, pageIndex, usageSummary)
            }
            13 -> {
                val message: AudioMessage = AudioMessage.CREATOR.createFromParcel(parcel)
                // The index int comes after all of the embedded AudioMessage's fields, so it can
                // only be read once that message has been fully read.
                val index: Int = parcel.readInt()
                return ItemIndexAction(message, index)
            }
            // Types 18 to 20 have the same layout, a single AudioMessage, and differ only in the
            // action class they build.
            18 -> {
                val message: AudioMessage = AudioMessage.CREATOR.createFromParcel(parcel)
                return ItemActionF(message)
            }
            19 -> {
                val message: AudioMessage = AudioMessage.CREATOR.createFromParcel(parcel)
                return ItemActionG(message)
            }
            20 -> {
                val message: AudioMessage = AudioMessage.CREATOR.createFromParcel(parcel)
                return ItemActionH(message)
            }
            // The other kinds from 14 up are app.action's actions, read by their own creator (same numbers).
            else -> {
                // The numbers with branches above take precedence, so app.action.ParcelCreator
                // never receives 0 to 13 or 18 to 20 from this class.
                return app.action.ParcelCreator(type).createFromParcel(parcel)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when (type) {
            0 -> {
                return Array<HistoryItemResponseData?>(size) { null } as Array<Any?>
            }
            1 -> {
                return Array<BannerBlock?>(size) { null } as Array<Any?>
            }
            2 -> {
                return Array<LabelData?>(size) { null } as Array<Any?>
            }
            3 -> {
                return Array<ButtonWidgetDto?>(size) { null } as Array<Any?>
            }
            4 -> {
                return Array<ErrorResponseDto?>(size) { null } as Array<Any?>
            }
            5 -> {
                return Array<LinkWidgetDto?>(size) { null } as Array<Any?>
            }
            6 -> {
                return Array<NavigationBarWidgetDto?>(size) { null } as Array<Any?>
            }
            7 -> {
                return Array<TextWidgetDto?>(size) { null } as Array<Any?>
            }
            8 -> {
                return Array<WidgetBlockDto?>(size) { null } as Array<Any?>
            }
            9 -> {
                return Array<WidgetContent?>(size) { null } as Array<Any?>
            }
            10 -> {
                return Array<WidgetDto?>(size) { null } as Array<Any?>
            }
            11 -> {
                return Array<WidgetStyleDto?>(size) { null } as Array<Any?>
            }
            12 -> {
                return Array<BillCalculationsArgs?>(size) { null } as Array<Any?>
            }
            13 -> {
                return Array<ItemIndexAction?>(size) { null } as Array<Any?>
            }
            18 -> {
                return Array<ItemActionF?>(size) { null } as Array<Any?>
            }
            19 -> {
                return Array<ItemActionG?>(size) { null } as Array<Any?>
            }
            20 -> {
                return Array<ItemActionH?>(size) { null } as Array<Any?>
            }
            else -> {
                // Arrays for the other numbers also come from app.action.ParcelCreator, just as
                // createFromParcel delegates their objects.
                return app.action.ParcelCreator(type).newArray(size)
            }
        }
    }

}
