/*
 * Turns one parsed JSON object into one of many chat-message part, style or product models, with
 * the model picked by an integer chosen when the mapper is built. Because the class is itself a
 * function from JSObject to Any?, an instance can be passed anywhere such a function is expected.
 * Nested objects and arrays are not parsed inline: each is handed to a mapper taken from Address,
 * so one call here can start a chain of further mappings down the tree. The result is untyped, so
 * callers must cast it to the model that matches the kind they chose.
 */
package app.mapping6

import app.emoji.EmojiKind
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType as MarkerShape
import app.json.JSObject
import app.model.ActionBanner
import app.model.Dimensions
import app.model.DateStyle
import app.model.DiscountData
import app.model.EmojiData
import app.model.ImagePosition
import app.model.ImageStyle
import app.model.InstallmentData
import app.model.OriginMessageStyle
import app.model.PartCommentReplyStyle
import app.model.PartDate
import app.model.PartGroup
import app.model.PartItems
import app.model.PartLabel
import app.model.PartOriginMessage
import app.model.PartPosition
import app.model.PartProducts
import app.model.PartReply
import app.model.PartReplyStyle
import app.model.PartScrollerStyle
import app.model.PartSeparatorStyle
import app.model.PricePerUnitData
import app.model.ProductOffer
import app.model.RatingEmoji
import app.model.RatingTag
import app.model.RatingViewStyle
import app.model.ScrollerData
import app.model.ScrollerItem
import app.model.Separator2
import app.model19.PickerData

// Builds the model selected by kind from a JSON object.
class ModelMapper(private val kind: Int) : (JSObject) -> Any? {

    /**
     * The kind never changes after construction, so a given instance always yields the same model
     * type for every object it receives.
     */
    override fun invoke(json: JSObject): Any? {
        // Kinds 0 to 28 each have their own branch; any other value, including negative ones,
        // falls to the else branch and builds a PartSeparatorStyle.
        return when (kind) {
            0 -> PartCommentReplyStyle(json.getIntOpt("top"), json.getIntOpt("bottom"), json.getStringOpt("fgColor"), json.getStringOpt("buttonColor"))
            1 -> PartDate(json.getObjectOpt("style", Address.dateStyleMapper))
            2 -> DateStyle(json.getStringOpt("color"), json.getIntOpt("top"), json.getIntOpt("bottom"))
            // Unlike kind 1, the style here is read with getObject rather than getObjectOpt, and
            // the text with getString rather than getStringOpt.
            3 -> PartOriginMessage(json.getStringOpt("id"), json.getString("text"), json.getStringOpt("imageUrl"), json.getObject("style", Address.originMessageStyleMapper))
            4 -> {
                val type = json.getStringOpt("type")
                // Matching lowercases only the enum name, not the input, so "square" matches
                // SQUARE but "Square" does not; a missing or unmatched type gives SQUARE.
                OriginMessageStyle(MarkerShape.values().firstOrNull { it.name.lowercase() == type } ?: MarkerShape.SQUARE,
                    json.getString("bgColor"),
                    json.getStringOpt("fgColor"),
                    json.getString("markerColor"),
                    json.getIntOpt("size"),
                    json.getIntOpt("top"),
                    json.getIntOpt("bottom"),
                    json.getIntOpt("right"),
                    json.getIntOpt("left"),
                    json.getStringArrayOpt("corners") ?: emptyList(),
                    json.getIntOpt("cornerRadius"))
            }
            // A missing items array becomes an empty list, so the model always gets a list.
            5 -> PartItems(json.getStringOpt("url"), json.getObjectArrayOpt("items", Address.itemMapper) ?: emptyList(), json.getObjectOpt("style", Address.imageStyleMapper))
            6 -> PickerData(json.getString("title"), json.getStringOpt("subtitle"), json.getStringOpt("iconUrl"), json.getString("code"), json.getStringOpt("price"), json.getStringOpt("textValue"))
            7 -> ImageStyle(json.getIntOpt("iconHeight"), json.getIntOpt("iconWidth"), json.getStringOpt("bgColor"), json.getString("borderColor"))
            // The position mapper fills the style slot here, so the style object carries
            // PartPosition fields such as visibleCount and container.
            8 -> PartProducts(json.getObjectArray("products", Address.productsMapper), json.getObjectOpt("style", Address.positionMapper))
            // Some parameter names differ from their JSON keys: subtitle comes from targetUrl,
            // installment from payment and action from discount.
            9 -> ProductOffer(
                id = json.getString("id"),
                title = json.getStringOpt("title"),
                imageUrl = json.getString("imageUrl"),
                subtitle = json.getStringOpt("targetUrl"),
                price = json.getBigDecimalOpt("price"),
                installment = json.getObjectOpt("payment", Address.installmentMapper),
                pricePerUnit = json.getObjectOpt("pricePerUnit", Address.pricePerUnitMapper),
                action = json.getObjectOpt("discount", Address.discountMapper),
                badges = json.getStringArrayOpt("badges") ?: emptyList(),
            )
            // Months stays a string while the amount is read as a BigDecimal.
            10 -> InstallmentData(months = json.getString("months"), amount = json.getBigDecimal("amount"))
            11 -> PricePerUnitData(unit = json.getString("unit"), price = json.getBigDecimal("price"))
            12 -> DiscountData(oldPrice = json.getBigDecimal("oldPrice"), percent = json.getInt("percent"))
            // Border width and visible count are read as doubles, so a fractional count such as
            // 2.5 is kept.
            13 -> PartPosition(json.getStringOpt("borderColor"), json.getDoubleOpt("borderWidth"), json.getDoubleOpt("visibleCount"), json.getObjectOpt("container", Address.dimensionsMapper))
            14 -> Dimensions(json.getStringOpt("bgColor"), json.getIntOpt("top"), json.getIntOpt("bottom"), json.getIntOpt("right"), json.getIntOpt("left"))
            // filledStars arrives as a string: "4" gives a count of 4, while a non-numeric value
            // such as "four" gives 0 through toIntOrNull. The kind is found by comparing each
            // EmojiKind value with the type string and falls back to STARS; the selector is
            // enabled unless selectorEnabled is false, and the label is visible only when rated is
            // true.
            15 -> PartLabel(
                name = json.getStringOpt("title"),
                count = json.getString("filledStars").toIntOrNull() ?: 0,
                visible = json.getBooleanOpt("rated") ?: false,
                leading = json.getObjectOpt("bottomSheet", Address.actionBannerMapper),
                subtitle = json.getStringOpt("url"),
                trailing = json.getObjectOpt("style", Address.ratingViewStyleMapper),
                tag = json.getStringOpt("buttonText"),
                type = EmojiKind.values().find { it.value == json.getStringOpt("type") } ?: EmojiKind.STARS,
                emojis = json.getObjectArrayOpt("emojis", Address.emojisMapper) ?: emptyList(),
                enabled = json.getBooleanOpt("selectorEnabled") ?: true
            )
            16 -> ActionBanner(json.getString("headerTitle"), json.getStringOpt("ratingTitle"), json.getStringOpt("commentTitle"), json.getString("buttonTitle"), json.getString("url"))
            17 -> RatingViewStyle(json.getStringOpt("fgColor"), json.getStringOpt("linkColor"), json.getStringOpt("tagAlign"), json.getStringOpt("titleAlign"), json.getStringOpt("subTitleAlign"))
            // Here filledStars is parsed with toInt, so a non-numeric string throws
            // NumberFormatException rather than defaulting to 0 as kind 15 does. The bottom sheet
            // is treated as active unless the flag is false.
            18 -> RatingEmoji(
                text = json.getString("text"),
                ratingTitle = json.getStringOpt("ratingTitle"),
                inactiveEmoji = json.getObject("inactiveEmoji", Address.emojiMapper),
                activeEmoji = json.getObject("activeEmoji", Address.emojiMapper),
                defaultEmoji = json.getObject("defaultEmoji", Address.emojiMapper),
                filledStars = json.getString("filledStars").toInt(),
                isBottomSheetActive = json.getBooleanOpt("isBottomSheetActive") ?: true,
                tags = json.getObjectArrayOpt("tags", Address.ratingTagMapper) ?: emptyList()
            )
            // A missing width or height becomes 0 rather than null.
            19 -> EmojiData(json.getString("url"), json.getIntOpt("width") ?: 0, json.getIntOpt("height") ?: 0)
            // Tag ids are read as Long values.
            20 -> RatingTag(json.getLong("id"), json.getString("text"))
            21 -> PartReply(json.getObjectOpt("icon", Address.imagePositionMapper), json.getStringOpt("text"), json.getObjectOpt("style", Address.partReplyStyleMapper))
            22 -> ImagePosition(json.getString("url"), json.getString("position"))
            23 -> PartReplyStyle(json.getStringOpt("fgColor"), json.getIntOpt("top"), json.getIntOpt("bottom"))
            // A missing items array becomes an empty list, matching the handling in kind 5.
            24 -> PartGroup(json.getStringOpt("url"), json.getObjectOpt("style", Address.scrollerStyleMapper), json.getObjectArrayOpt("items", Address.scrollerItemMapper) ?: emptyList())
            25 -> PartScrollerStyle(json.getDoubleOpt("productVisibleCount"), json.getDoubleOpt("orderVisibleCount"), json.getStringOpt("borderColor"), json.getString("bgColor"))
            // A missing sku array becomes an empty list.
            26 -> ScrollerItem(json.getStringOpt("orderId"), json.getObjectArrayOpt("sku", Address.skuMapper) ?: emptyList(), json.getStringOpt("text"))
            27 -> ScrollerData(json.getIntOpt("id"), json.getStringOpt("imageUrl"))
            // The separator needs its style object, which is read with getObject rather than
            // getObjectOpt.
            28 -> Separator2(json.getObject("style", Address.separatorStyleMapper))
            else -> PartSeparatorStyle(json.getStringOpt("bgColor"), json.getIntOpt("top"), json.getIntOpt("bottom"))
        }
    }
}
