/*
 * Represents the extra data attached to a template action, converting it to and from JSON and
 * Android Parcels. The companion's fromJSObject picks which subclass to build from the action's
 * TemplateActionType, so the type must be known before the payload is read. Each subclass supplies
 * its own READER, CREATOR, parcel writer and toJSObject.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readStringExt

sealed class TemplateActionExtension : KParcelable, JSConvertible {

    data class SearchExtension(val dataType: String) : TemplateActionExtension() {

        companion object {
            /**
             * Invoked as an extension on the JSObject and reads the same dataType key that
             * toJSObject writes.
             */
            val READER: JSObject.() -> SearchExtension = {
                SearchExtension(
                    dataType = getString("dataType")
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<SearchExtension> =
                object : Parcelable.Creator<SearchExtension> {
                    override fun newArray(size: Int): Array<out SearchExtension?> {
                        return arrayOfNulls(size)
                    }

                    // Reads a single string, matching the single writeString in writeToParcel, so
                    // the two must change together.
                    override fun createFromParcel(source: Parcel): SearchExtension {
                        return SearchExtension(source.readStringExt())
                    }
                }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(dataType)
        }

        override fun toJSObject(): JSObject = JSObject()
            .putString("dataType", dataType)
    }

    companion object {
        fun fromJSObject(type: TemplateActionType, obj: JSObject): TemplateActionExtension {
            // The when is used as an expression over an enum, so it must cover every constant and
            // a new TemplateActionType cannot compile without its own branch.
            return when (type) {
                TemplateActionType.SEARCH_OPTIONS -> SearchExtension.READER(obj)
            }
        }
    }
}
