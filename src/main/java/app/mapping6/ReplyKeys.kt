/*
 * Holds shared reader instances and a few model-to-JSON writers for chat reply data. The companion
 * builds one JsObjectMapper, ModelMapper or JsBridgeMapper per integer code when the class
 * initializes. It then republishes some of them under descriptive names or as typed function
 * values, so a named field and its numbered field are the same object. The writers go the other
 * way, turning EmojiData, ScrollerItem, Direction and TicketData into fresh JSObject trees, and
 * flightToJson reuses cityDateTimeToJson for its nested legs. Every field is a val assigned once.
 */
package app.mapping6

import app.model.EmojiData
import app.model.PartLabel
import app.model.TableBlock
import app.model.ScrollerItem
import app.model19.Direction
import app.model19.TableHeader
import app.model19.TicketData
import app.json.JSObject
import app.parcel.ParcelableWrapper
import app.chat.mapper.JsObjectMapper
import app.sync6.NetworkMessage

abstract class ReplyKeys {
    companion object {

        /**
         * One JsObjectMapper per listed code, built once and shared by every caller; ADAPTER_16
         * and TYPE_16 share a number but are instances of different classes.
         */
        @JvmField
        val ADAPTER_16 = JsObjectMapper(16)

        /** A transfer message's ready reply in the transfer replies answer (ServiceFactory2 24). */
        @JvmField
        val replyParser: (JSObject) -> NetworkMessage = NetworkMessage.READER

        @JvmField
        val ADAPTER_18 = JsObjectMapper(18)

        @JvmField
        val ADAPTER_20 = JsObjectMapper(20)

        @JvmField
        val ADAPTER_22 = JsObjectMapper(22)

        @JvmField
        val ADAPTER_23 = JsObjectMapper(23)

        @JvmField
        val ADAPTER_24 = JsObjectMapper(24)

        @JvmField
        val ADAPTER_26 = JsObjectMapper(26)

        @JvmField
        val ADAPTER_28 = JsObjectMapper(28)


        /**
         * One ModelMapper per listed code; TYPE_15 is also published below as partRecordReader, so
         * both names hold the same instance.
         */
        @JvmField
        val TYPE_0 = ModelMapper(0)

        @JvmField
        val TYPE_2 = ModelMapper(2)

        @JvmField
        val TYPE_4 = ModelMapper(4)

        @JvmField
        val TYPE_6 = ModelMapper(6)

        @JvmField
        val TYPE_7 = ModelMapper(7)

        @JvmField
        val TYPE_9 = ModelMapper(9)

        @JvmField
        val TYPE_10 = ModelMapper(10)

        @JvmField
        val TYPE_11 = ModelMapper(11)

        @JvmField
        val TYPE_12 = ModelMapper(12)

        @JvmField
        val TYPE_13 = ModelMapper(13)

        @JvmField
        val TYPE_14 = ModelMapper(14)

        @JvmField
        val TYPE_15 = ModelMapper(15)

        @JvmField
        val TYPE_16 = ModelMapper(16)

        @JvmField
        val TYPE_17 = ModelMapper(17)

        @JvmField
        val TYPE_18 = ModelMapper(18)

        @JvmField
        val TYPE_19 = ModelMapper(19)

        @JvmField
        val TYPE_20 = ModelMapper(20)

        @JvmField
        val TYPE_21 = ModelMapper(21)

        @JvmField
        val TYPE_22 = ModelMapper(22)

        @JvmField
        val TYPE_23 = ModelMapper(23)

        @JvmField
        val TYPE_25 = ModelMapper(25)

        @JvmField
        val TYPE_26 = ModelMapper(26)

        @JvmField
        val TYPE_27 = ModelMapper(27)

        @JvmField
        val TYPE_29 = ModelMapper(29)


        /**
         * One JsBridgeMapper per listed code; most are also exposed below under reader names, and
         * CODEC_4 doubles as CODEC.
         */
        @JvmField
        val CODEC_1 = JsBridgeMapper(1)

        @JvmField
        val CODEC_3 = JsBridgeMapper(3)

        /**
         * The cast gives this field the function type (JSObject) -> TableHeader; generic type
         * arguments aren't checked at runtime, so only the one-argument function type is verified
         * here, and the TableHeader result is checked only where a caller uses it.
         */
        @JvmField
        val CODEC_4 = JsBridgeMapper(4) as (JSObject) -> TableHeader

        @JvmField
        val CODEC_5 = JsBridgeMapper(5)

        @JvmField
        val CODEC_6 = JsBridgeMapper(6)

        @JvmField
        val CODEC_8 = JsBridgeMapper(8)

        @JvmField
        val CODEC_9 = JsBridgeMapper(9)

        @JvmField
        val CODEC_11 = JsBridgeMapper(11) as (JSObject) -> TicketData

        @JvmField
        val CODEC_12 = JsBridgeMapper(12)

        @JvmField
        val CODEC_13 = JsBridgeMapper(13)

        @JvmField
        val CODEC_15 = JsBridgeMapper(15)

        @JvmField
        val CODEC_16 = JsBridgeMapper(16)

        // The nested readers JsBridgeMapper's own reads take, by the model they build.
        @JvmField val CODEC = CODEC_4
        /**
         * Each alias copies the reference, not the mapper, so it names the very same instance as
         * its numbered field.
         */
        @JvmField val PADDING_STYLE_READER = CODEC_1
        @JvmField val TABLE_MAP_VALUE_READER = CODEC_5
        @JvmField val TABLE_STYLE_READER = CODEC_6
        @JvmField val ICON_READER = CODEC_8
        @JvmField val TEXT_STYLE_READER = CODEC_9
        @JvmField val TICKET_READER = CODEC_11
        @JvmField val DIRECTION_READER = CODEC_12
        @JvmField val CONTENT_STYLE_READER = CODEC_13
        @JvmField val VIDEO_DATA_READER = CODEC_15
        @JvmField val VIDEO_CACHE_CODEC = CODEC_16
        // The video data reader as the chat part mapper (JsObjectMapper) names it: success or empty, else null.
        @JvmField val videoDataReader = CODEC_15 as (JSObject) -> ParcelableWrapper?
        // The whole-record readers of the chat part mapper's two custom kinds: "custom" is the
        // rating label (ModelMapper 15, written back by MessageMapper as PartLabel), "custom2" the
        // table (JsBridgeMapper 3, written back as TableBlock).
        @JvmField val partRecordReader = TYPE_15 as (JSObject) -> PartLabel
        @JvmField val parcelableRecordReader = CODEC_3 as (JSObject) -> TableBlock


        /**
         * Writes the emoji's url, width and height into a new JSObject; putInt takes the value
         * before the key, the reverse of putNonBlankString.
         */
        @JvmStatic
        fun imageRequestToJson(spec: EmojiData): JSObject {
            return JSObject(null as String?).also { u ->
                u.putNonBlankString("url", spec.url)
                u.putInt(spec.width, "width")
                u.putInt(spec.height, "height")
            }
        }

        @JvmStatic
        fun orderToJson(it: ScrollerItem): JSObject {
            return JSObject(null as String?).also { u ->
                u.putNonBlankString("orderId", it.orderId)
                u.putNonBlankString("text", it.text)
                u.putObjectArray("sku", ArrayList(it.sku.map { sku ->
                    JSObject(null as String?).also { item ->
                        item.putInt(sku.id, "id")
                        item.putNonBlankString("imageUrl", sku.imageUrl)
                    }
                }))
            }
        }

        /**
         * Shared by flightToJson for both legs, so a key added here shows up under departure and
         * arrival alike.
         */
        @JvmStatic
        fun cityDateTimeToJson(direction: Direction): JSObject {
            return JSObject(null as String?).also { u ->
                u.putNonBlankString("city", direction.city)
                u.putNonBlankString("date", direction.date)
                u.putNonBlankString("time", direction.time)
            }
        }

        @JvmStatic
        fun flightToJson(it: TicketData): JSObject {
            return JSObject(null as String?).also { u ->
                u.putNonBlankString("code", it.code)
                // The departure and arrival objects are built fresh on each call, so a flight
                // object never shares a nested JSObject with another.
                u.putJSObject(cityDateTimeToJson(it.departure), "departure")
                u.putJSObject(cityDateTimeToJson(it.arrival), "arrival")
                u.putList("iconUrls", it.iconUrls)
                u.putNonBlankString("transfer", it.transfer)
                u.putNonBlankString("flyTime", it.flyTime)
                u.putNonBlankString("textValue", it.textValue)
            }
        }
    }
}
