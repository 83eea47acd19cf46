/*
 * Models the extra data a payment parameter can carry as one of four variants: a bounded list of
 * object items, a list of selectable options, a ticket list, or a list of info messages. Each
 * variant turns itself into a JSObject and writes itself to a Parcel, and its CREATOR reads the
 * same fields back in the same order. The companion factory picks a variant either from a
 * parameter type or by mirroring a template extension one-to-one. ObjectArray is the only variant
 * with mutable state, and it exposes that state read-only through items.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

import android.os.Parcel
import android.os.Parcelable
import java.util.Collections
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.removeFirst
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.TemplateParameterExtension
import kz.garroro.mobile.modules.payments.common.model.FenveTo
import kz.garroro.mobile.modules.payments.process.controller.ArrayItemPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.createStringArrayListExt
import kz.garroro.mobile.utils.createTypedArrayListExt

/**
 * Extra data attached to a payment parameter, created either from the parameter type
 * or from a [TemplateParameterExtension].
 */
sealed class ParameterExtension : JSConvertible, KParcelable {

    class ObjectArray(
        val minCount: Int,
        val maxCount: Int,
        val fields: List<String>,
    ) : ParameterExtension() {

        /**
         * Backing list; outside code sees it only through the read-only view and changes it
         * through add and remove, which enforce the count bounds.
         */
        private val _items: MutableList<ObjectArrayItem> = mutableListOf()
        val items: List<ObjectArrayItem> get() = Collections.unmodifiableList(_items)

        /**
         * Returns an ItemAdded event only when the list is below maxCount and no existing item
         * shares the id; for example, with maxCount 2 and two items held, any add returns null and
         * the list is unchanged.
         */
        fun add(item: ObjectArrayItem): ObjectArrayViewEvent.ItemAdded? =
            if (maxCount > items.size && _items.none { it.id == item.id }) {
                _items.add(item)
                ObjectArrayViewEvent.ItemAdded(listOf(item))
            } else {
                null
            }

        /**
         * Removal is refused once size equals minCount; for example, minCount 1 with two items
         * allows one removal, and the next call returns null. It also returns null when no item
         * has the given id.
         */
        fun remove(itemId: String): ObjectArrayViewEvent.ItemRemoved? =
            if (items.size > minCount && _items.removeFirst { it.id == itemId }) {
                ObjectArrayViewEvent.ItemRemoved(itemId)
            } else {
                null
            }

        /**
         * Resolves a path in two steps, item id first and then parameter id within that item,
         * giving null if either lookup fails.
         */
        operator fun get(arrayItem: ArrayItemPath): ParameterController? = _items
            .find { it.id == arrayItem.itemId }
            ?.getParameter(arrayItem.paramId)

        override fun toJSObject(): JSObject = JSObject()
            .putObjectArray("values", items)

        /**
         * Write order must match the CREATOR's read order: min, max, fields, then items.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minCount)
            dest.writeInt(maxCount)
            dest.writeStringList(fields)
            dest.writeTypedList(_items)
        }

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                val minCount = source.readInt()
                val maxCount = source.readInt()
                val fields = source.createStringArrayListExt()

                ObjectArray(
                    minCount = minCount,
                    maxCount = maxCount,
                    fields = fields
                ).apply {
                    // Items are restored straight into the backing list without going through add,
                    // so the maxCount and duplicate-id checks are not applied here.
                    val items = source.createTypedArrayListExt(ObjectArrayItem.CREATOR)
                    this._items.addAll(items)
                }
            }
        }
    }

    class Options(
        var options: List<Option> = listOf(),
    ) : ParameterExtension() {
        companion object {
            /**
             * Ignores its JSObject argument and always yields an Options with an empty list.
             */
            val READER: (JSObject) -> Options = { Options() }

            @JvmField
            val CREATOR = KParcelable.creator { source ->
                Options(
                    options = source.createTypedArrayListExt(Option.CREATOR),
                )
            }
        }

        override fun toJSObject(): JSObject = JSObject().apply {
            putObjectArray("options", options)
        }

        /**
         * Only the options list is parcelled, so the CREATOR reads exactly one typed list back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(options)

    }

    class Tickets(val items: List<FenveTo>) : ParameterExtension() {
        override fun toJSObject(): JSObject = JSObject().apply {
            putObjectArray("items", items)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(items)

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { src ->
                Tickets(
                    items = src.createTypedArrayListExt(FenveTo.CREATOR)
                )
            }
        }
    }

    class DetailedInfo(val infoMessages: List<String>) : ParameterExtension() {
        override fun toJSObject(): JSObject = JSObject().apply {
            putStringArray("infoMessages", infoMessages)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringList(infoMessages)

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { src ->
                DetailedInfo(
                    infoMessages = src.createStringArrayListExt(),
                )
            }
        }
    }

    companion object {
        /**
         * Only OPTION and REGION_OPTION produce an extension, starting with an empty Options;
         * every other type gives null, which callers must handle.
         */
        fun create(type: ParameterType): ParameterExtension? = when (type) {
            ParameterType.OPTION,
            ParameterType.REGION_OPTION -> Options()

            else -> null
        }

        /**
         * Copies the template's fields into the matching variant, so each template kind maps to
         * exactly one extension kind.
         */
        fun create(extension: TemplateParameterExtension): ParameterExtension = when (extension) {
            is TemplateParameterExtension.ObjectArray -> ObjectArray(extension.minCount, extension.maxCount, extension.fields)
            is TemplateParameterExtension.Tickets -> Tickets(extension.items)
            is TemplateParameterExtension.DetailedInfo -> DetailedInfo(extension.infoMessages)
        }
    }
}
