/*
 * Extra data attached to a template parameter, in three variants, each parsed from a JSObject by
 * its companion READER and written back by toJSObject under the same keys. ObjectArray carries
 * count bounds and field names, Tickets carries a list of FenveTo items, and DetailedInfo carries
 * message strings. Nothing in the sealed class chooses a variant from the JSON, so a caller must
 * pick the right READER.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

sealed class TemplateParameterExtension : JSConvertible {

    data class ObjectArray(
        val minCount: Int,
        val maxCount: Int,
        val fields: List<String>
    ) : TemplateParameterExtension() {

        companion object {
            /**
             * All three keys use required getters, and minCount and maxCount are stored as given
             * without being compared.
             */
            val READER: (JSObject) -> ObjectArray = { obj ->
                ObjectArray(
                    minCount = obj.getInt("minCount"),
                    maxCount = obj.getInt("maxCount"),
                    fields = obj.getStringArray("fields")
                )
            }
        }

        /**
         * The keys match those READER reads, so the output parses back into an equal ObjectArray.
         */
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putInt("minCount", minCount)
                putInt("maxCount", maxCount)
                putStringArray("fields", fields)
            }
        }
    }

    data class Tickets(
        val items: List<FenveTo>
    ) : TemplateParameterExtension() {

        companion object {
            /**
             * Each entry of "items" is parsed by FenveTo.READER, so a bad entry fails the
             * whole Tickets read.
             */
            val READER: (JSObject) -> Tickets = { obj ->
                Tickets(
                    items = obj.getObjectArray("items", FenveTo.READER)
                )
            }
        }

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // Each item is a FenveTo, which is JSConvertible, so the list is written under the
                // same "items" key that READER reads.
                putObjectArray("items", items)
            }
        }
    }

    data class DetailedInfo(
        val infoMessages: List<String>
    ) : TemplateParameterExtension() {

        companion object {
            /**
             * infoMessages is required and is read as a plain string list, with no per-entry
             * parsing unlike Tickets.
             */
            val READER: (JSObject) -> DetailedInfo = { obj ->
                DetailedInfo(
                    infoMessages = obj.getStringArray("infoMessages")
                )
            }
        }

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putStringArray("infoMessages", infoMessages)
            }
        }
    }
}
