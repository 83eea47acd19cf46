/*
 * Exposes twenty-one of ReplyKeys' TYPE_ entries as typed JSObject-to-model functions for
 * ModelMapper's nested reads. Each field is a cast of the shared entry, done once when the object
 * is initialized, so every read of a field returns that same function instance and no new mapper
 * is built.
 */
package app.mapping6

import app.json.JSObject
import app.model.ActionBanner
import app.model.DateStyle
import app.model.Dimensions
import app.model.DiscountData
import app.model.EmojiData
import app.model.ImagePosition
import app.model.ImageStyle
import app.model.InstallmentData
import app.model.OriginMessageStyle
import app.model.PartPosition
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
import app.model19.PickerData

/**
 * The nested readers [ModelMapper] hands to its own reads: each is the shared mapper of
 * [ReplyKeys] whose kind builds that model, typed for the read it serves.
 */
@Suppress("UNCHECKED_CAST")
object Address {
    /**
     * Generic types are erased, so each cast checks only that the entry is a one-argument
     * function. A wrong model type only shows up as a ClassCastException where a caller uses the
     * result, not here.
     */
    val dateStyleMapper = ReplyKeys.TYPE_2 as (JSObject) -> DateStyle
    val originMessageStyleMapper = ReplyKeys.TYPE_4 as (JSObject) -> OriginMessageStyle
    val itemMapper = ReplyKeys.TYPE_6 as (JSObject) -> PickerData
    val imageStyleMapper = ReplyKeys.TYPE_7 as (JSObject) -> ImageStyle
    val productsMapper = ReplyKeys.TYPE_9 as (JSObject) -> ProductOffer
    val installmentMapper = ReplyKeys.TYPE_10 as (JSObject) -> InstallmentData
    val pricePerUnitMapper = ReplyKeys.TYPE_11 as (JSObject) -> PricePerUnitData
    val discountMapper = ReplyKeys.TYPE_12 as (JSObject) -> DiscountData
    val positionMapper = ReplyKeys.TYPE_13 as (JSObject) -> PartPosition
    val dimensionsMapper = ReplyKeys.TYPE_14 as (JSObject) -> Dimensions
    val actionBannerMapper = ReplyKeys.TYPE_16 as (JSObject) -> ActionBanner
    val ratingViewStyleMapper = ReplyKeys.TYPE_17 as (JSObject) -> RatingViewStyle
    val emojisMapper = ReplyKeys.TYPE_18 as (JSObject) -> RatingEmoji
    val emojiMapper = ReplyKeys.TYPE_19 as (JSObject) -> EmojiData
    val ratingTagMapper = ReplyKeys.TYPE_20 as (JSObject) -> RatingTag
    val imagePositionMapper = ReplyKeys.TYPE_22 as (JSObject) -> ImagePosition
    val partReplyStyleMapper = ReplyKeys.TYPE_23 as (JSObject) -> PartReplyStyle
    val scrollerStyleMapper = ReplyKeys.TYPE_25 as (JSObject) -> PartScrollerStyle
    val scrollerItemMapper = ReplyKeys.TYPE_26 as (JSObject) -> ScrollerItem
    val skuMapper = ReplyKeys.TYPE_27 as (JSObject) -> ScrollerData
    /**
     * Reading any one field initializes the whole object, which runs all twenty-one casts. An
     * entry of the wrong arity therefore fails the first read of any field, not only its own.
     */
    val separatorStyleMapper = ReplyKeys.TYPE_29 as (JSObject) -> PartSeparatorStyle
}
