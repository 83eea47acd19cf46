/*
 * Converts parsed JSON (JSObject) into the messenger's block and multipart model objects, each as
 * a reader lambda from JSObject to a model. Readers compose by passing a child reader to an object
 * or array getter, so BLOCKS_READER reads each "blocks" element with BLOCK_READER, which reads its
 * style and its "parts" with PART_READER. A Blocks part keeps only its validated type and its raw
 * "data" object. None of the public per-type PART_*_READER values is invoked inside this object,
 * so part data stays a JSObject until a caller applies the reader that matches the part type.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartAmountStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButton
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButtonStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartDateStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartReplyStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartSeparatorStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductPaymentData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.StepData
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.MultipartExt
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.PartText
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlockObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlocksExtObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.Part
import kz.garroro.mobile.utils.json.JSObject

/**
 * Properties of these nested objects are initialized in declaration order, and readers such as
 * BLOCKS_READER name readers declared below them. This works only because each reference sits
 * inside a lambda body and is read when the lambda runs. Composing readers eagerly outside a
 * lambda would pick up a not-yet-initialized field.
 */
object JsConverter {

    object Blocks {
        val BLOCKS_READER: (JSObject) -> BlocksExtObj = { BlocksExtObj(it.getObjectArray("blocks", BLOCK_READER)) }
        /**
         * An unrecognized or unmapped "view" string falls back to BlockViewType.BUBBLE rather than
         * failing. Parts are read with getSafeObjectArray, while the outer "blocks" list uses
         * getObjectArray.
         */
        val BLOCK_READER: (JSObject) -> BlockObj = {
            BlockObj(
                view = BlockViewType.fromStringValue(it.getString("view")) ?: BlockViewType.BUBBLE,
                icon = it.getStringOpt("iconUrl"),
                style = it.getObject("style", BLOCK_STYLE_READER),
                parts = it.getSafeObjectArray("parts", PART_READER)
            )
        }

        private val BLOCK_STYLE_READER: (JSObject) -> BlockStyle = {
            BlockStyle(
                bgColor = it.getString("bgColor"),
                fgColor = it.getString("fgColor"),
                dateColor = it.getString("dateColor"),
                linkColor = it.getString("linkColor"),
                iconStyle = IconStyle.fromStringValue(it.getStringOpt("iconStyle"))
            )
        }

        /**
         * Arguments are positional, so the key order must match IconData's constructor: url, hpos,
         * vpos, width, height.
         */
        private val ICON_DATA: (JSObject) -> IconData = {
            IconData(
                it.getString("url"),
                it.getString("hpos"),
                it.getString("vpos"),
                it.getDouble("width"),
                it.getDouble("height")
            )
        }

        /**
         * Reply icons carry a single "position" string instead of the separate hpos/vpos and sizes
         * used by ICON_DATA.
         */
        private val ICON_DATA_REPLY: (JSObject) -> IconDataReply = {
            IconDataReply(it.getString("url"), it.getString("position"))
        }

        /**
         * The type must map to a known PartType. Otherwise the reader throws a SYSTEM
         * AsyncException, which propagates to whichever array getter invoked it. "data" is stored
         * unparsed for a type-specific reader to decode later.
         */
        private val PART_READER: (JSObject) -> Part = {
            val type = PartType.fromStringValue(it.getString("type"))
                ?: throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
            Part(type, it.getJSObject("data"))
        }

        val PART_TEXT_READER: (JSObject) -> PartData.PartText = {
            PartData.PartText(
                text = it.getString("text"),
                url = it.getStringOpt("url"),
                icon = it.getObjectOpt("icon", ICON_DATA),
                style = it.getObjectOpt("style", PART_TEXT_STYLE_READER)
            )
        }

        /**
         * Size is read as an Int while the four margins are Doubles. A missing or null
         * "underlineLinks" becomes false, so the model never holds a null flag.
         */
        private val PART_TEXT_STYLE_READER: (JSObject) -> PartTextStyle = {
            PartTextStyle(
                bgColor = it.getStringOpt("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
                align = it.getStringOpt("align"),
                size = it.getIntOpt("size"),
                top = it.getDoubleOpt("top"),
                bottom = it.getDoubleOpt("bottom"),
                left = it.getDoubleOpt("left"),
                right = it.getDoubleOpt("right"),
                underlineLinks = it.getBooleanOpt("underlineLinks") ?: false
            )
        }

        val PART_BUTTON_READER: (JSObject) -> PartData.PartButton = {
            PartData.PartButton(
                text = it.getString("text"),
                url = it.getString("url"),
                iconUrl = it.getStringOpt("iconUrl"),
                style = it.getObject("style", PART_BUTTON_STYLE_READER)
            )
        }

        /**
         * A "view" value that fromStringValue cannot map defaults to ButtonViewType.ACTION. Here
         * the top and bottom margins are Ints, unlike the Double margins of text parts.
         */
        private val PART_BUTTON_STYLE_READER: (JSObject) -> PartButtonStyle = {
            PartButtonStyle(
                view = ButtonViewType.fromStringValue(it.getString("view")) ?: ButtonViewType.ACTION,
                bgColor = it.getStringOpt("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
                rippleColor = it.getStringOpt("rippleColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        /**
         * The nested "button" object is read with getObject, but "style" with getObjectOpt.
         */
        val PART_BUTTON_INFO_READER: (JSObject) -> PartData.PartButtonInfo = {
            PartData.PartButtonInfo(
                text = it.getString("text"),
                button = it.getObject("button", PART_BUTTON_INFO_BUTTON_READER),
                style = it.getObjectOpt("style", PART_BUTTON_INFO_STYLE_READER)
            )
        }
        private val PART_BUTTON_INFO_BUTTON_READER: (JSObject) -> PartButtonInfoButton = {
            PartButtonInfoButton(
                text = it.getString("text"),
                actionUrl = it.getString("actionUrl"),
                iconUrl = it.getStringOpt("iconUrl"),
                style = it.getObjectOpt("style", PART_BUTTON_INFO_BUTTON_STYLE_READER)
            )
        }
        private val PART_BUTTON_INFO_BUTTON_STYLE_READER: (JSObject) -> PartButtonInfoButtonStyle = {
            PartButtonInfoButtonStyle(
                fgColor = it.getStringOpt("fgColor"),
                bgColor = it.getStringOpt("bgColor")
            )
        }
        private val PART_BUTTON_INFO_STYLE_READER: (JSObject) -> PartButtonInfoStyle = {
            PartButtonInfoStyle(
                fgColor = it.getStringOpt("fgColor"),
                top = it.getStringOpt("top")?.toDouble(),
                bottom = it.getStringOpt("bottom")?.toDouble()
            )
        }

        val PART_DATE_READER: (JSObject) -> PartData.PartDate = {
            PartData.PartDate(it.getObjectOpt("style", PART_DATE_STYLE_READER))
        }

        /**
         * The JSON key is "color", but it is stored as fgColor, so renaming either side breaks the
         * mapping.
         */
        private val PART_DATE_STYLE_READER: (JSObject) -> PartDateStyle = {
            PartDateStyle(
                fgColor = it.getStringOpt("color"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        /**
         * The separator's style is read with getObject, unlike the getObjectOpt style of the date
         * part above.
         */
        val PART_SEPARATOR_READER: (JSObject) -> PartData.Separator = {
            PartData.Separator(it.getObject("style", PART_SEPARATOR_STYLE_READER))
        }

        private val PART_SEPARATOR_STYLE_READER: (JSObject) -> PartSeparatorStyle = {
            PartSeparatorStyle(
                bgColor = it.getStringOpt("bgColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        val PART_ORIGIN_MESSAGE_READER: (JSObject) -> PartData.PartOriginMessage = {
            PartData.PartOriginMessage(
                text = it.getString("text"),
                style = it.getObject("style", PART_ORIGIN_STYLE_READER)
            )
        }

        /**
         * The type string may be null and is still passed to OriginMessageType.fromStringValue.
         * bgColor and markerColor are read with getString, and the other colours and sizes with
         * the optional getters.
         */
        private val PART_ORIGIN_STYLE_READER: (JSObject) -> PartOriginMessageStyle = {
            PartOriginMessageStyle(
                type = OriginMessageType.fromStringValue(it.getStringOpt("type")),
                bgColor = it.getString("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
                markerColor = it.getString("markerColor"),
                size = it.getIntOpt("size"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        /**
         * Every field is read with an optional getter, so a reply part can be built from an empty
         * object with icon, text and style all left unset.
         */
        val PART_REPLY_READER: (JSObject) -> PartData.PartReply = {
            PartData.PartReply(
                icon = it.getObjectOpt("icon", ICON_DATA_REPLY),
                text = it.getStringOpt("text"),
                style = it.getObjectOpt("style", PART_REPLY_STYLE_READER),
            )
        }

        private val PART_REPLY_STYLE_READER: (JSObject) -> PartReplyStyle = {
            PartReplyStyle(
                fgColor = it.getStringOpt("fgColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        /**
         * The amount is kept as the raw JSON string rather than a number, and the currency is
         * optional.
         */
        val PART_AMOUNT_READER: (JSObject) -> PartData.PartAmount = {
            PartData.PartAmount(
                text = it.getString("text"),
                amount = it.getString("amount"),
                currency = it.getStringOpt("currency"),
                style = it.getObjectOpt("style", PART_AMOUNT_STYLE_READER)
            )
        }
        private val PART_AMOUNT_STYLE_READER: (JSObject) -> PartAmountStyle = {
            PartAmountStyle(
                fgColor = it.getStringOpt("fgColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        val PART_BANNER_READER: (JSObject) -> PartData.PartBanner = {
            PartData.PartBanner(
                imageUrl = it.getString("imageUrl"),
                targetUrl = it.getStringOpt("targetUrl")
            )
        }

        /**
         * Price is a nullable BigDecimal. The badges list is never null: a missing "badges" array
         * becomes an empty list through orEmpty.
         */
        private val PART_PRODUCT_READER: (JSObject) -> ProductData = {
            ProductData(
                id = it.getString("id"),
                title = it.getString("title"),
                imageUrl = it.getString("imageUrl"),
                targetUrl = it.getStringOpt("targetUrl"),
                price = it.getBigDecimalOpt("price"),
                payment = it.getObjectOpt("payment", PRODUCT_PAYMENT_DATA_READER),
                badges = it.getStringArrayOpt("badges").orEmpty()
            )
        }

        /**
         * Amount is a BigDecimal read with getBigDecimal, whereas the instalment "months" count is
         * kept as a string.
         */
        private val PRODUCT_PAYMENT_DATA_READER: (JSObject) -> ProductPaymentData = {
            ProductPaymentData(
                amount = it.getBigDecimal("amount"),
                months = it.getString("months")
            )
        }
        /**
         * Each element of "products" is read by the private PART_PRODUCT_READER, which is
         * reachable only through this reader.
         */
        val PART_PRODUCTS_READER: (JSObject) -> PartData.PartProducts = {
            PartData.PartProducts(it.getObjectArray("products", PART_PRODUCT_READER))
        }

        /**
         * Per-step parsing is delegated to StepData.STEP_READER instead of a reader declared here.
         */
        val PART_STEPPER_READER: (JSObject) -> PartData.PartStepper = {
            PartData.PartStepper(it.getObjectArray("steps", StepData.STEP_READER))
        }
    }

    /**
     * Multipart readers build a separate model from the multipart package. Its Part class has the
     * same simple name as the imported converters.model.Part, which is why the fully qualified
     * name is written out below.
     */
    object Multipart {
        val MULTIPART_READER: (JSObject) -> MultipartExt = {
            MultipartExt(it.getSafeObjectArray("parts", PART_READER))
        }
        /**
         * Unlike Blocks.PART_READER, the type is kept as a raw string with no validation or
         * exception, and "data" is read with getJSObjectOpt rather than getJSObject.
         */
        val PART_READER: (JSObject) -> kz.garroro.mobile.modules.messenger.entities.extensions.multipart.Part = {
            kz.garroro.mobile.modules.messenger.entities.extensions.multipart.Part(it.getString("type"), it.getJSObjectOpt("data"))
        }
        /**
         * Style is a single string here, not a nested style object as in the block text part.
         */
        val PART_TEXT_READER: (JSObject) -> PartText = {
            PartText(it.getString("text"), it.getStringOpt("style"))
        }
    }

}
