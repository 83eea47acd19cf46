/*
 * Models a displayable error: a type, an optional code, title, description and extension data,
 * plus string maps and a list of actions. It can be JSON-serialized through BaseErrorSerializer
 * and passed through an Android Parcel. JSON decoding builds the object through the seen-bitmask
 * constructor. writeToParcel writes every field in a fixed order, and the companion's CREATOR has
 * to read them back in that order. The companion also holds the child serializers that
 * BaseErrorSerializer looks up by index, and factory methods that fill title and description from
 * Android string resources.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package base.error

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import base.error.ErrorParcelCreator as ActionCreator
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty JSON object decodes to a SYSTEM error with nulls and
 * empty collections. When encoding, BaseErrorSerializer leaves out properties that still equal
 * these defaults.
 */
@Serializable(with = BaseErrorSerializer::class)
data class BaseError(val type : BaseErrorType = BaseErrorType.SYSTEM, val code : String? = null, val title : String? = null, val description : String? = null, val ext : BaseErrorExt? = null, val extJsonObject : JsonObject? = null, val analyticData : Map<String, String> = emptyMap(), val actions : List<BaseErrorAction> = emptyList(), val parameters : Map<String, String> = emptyMap()) : Parcelable {
	// Deserialization constructor; elements whose bit is missing in seen take their default value.
	constructor(seen : Int, type : BaseErrorType?, code : String?, title : String?, description : String?, ext : BaseErrorExt?, extJsonObject : JsonObject?, analyticData : Map<String, String>?, actions : List<BaseErrorAction>?, parameters : Map<String, String>?) : this(
		if ((seen and 1) == 0) BaseErrorType.SYSTEM else type!!,
		if ((seen and 2) == 0) null else code,
		if ((seen and 4) == 0) null else title,
		if ((seen and 8) == 0) null else description,
		if ((seen and 0x10) == 0) null else ext,
		if ((seen and 0x20) == 0) null else extJsonObject,
		if ((seen and 0x40) == 0) emptyMap() else analyticData!!,
		if ((seen and 0x80) == 0) emptyList() else actions!!,
		if ((seen and 0x100) == 0) emptyMap() else parameters!!
	)

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel : Parcel, flags : Int) {
		parcel.writeString(type.name)
		parcel.writeString(code)
		parcel.writeString(title)
		parcel.writeString(description)

		// The ext slot starts with an int flag: 0 means null, and 1 means the ext's own fields
		// follow, so a reader can tell whether to read any.
		when (val ext = ext) {
			null -> parcel.writeInt(0)
			else -> {
				parcel.writeInt(1)
				ext.writeToParcel(parcel, flags)
			}
		}

		parcel.writeValue(extJsonObject)

		// Each map is written as its size and then key, value pairs in iteration order, so a size
		// of 2 means four strings follow.
		parcel.writeInt(analyticData.size)
		for ((key, value) in analyticData) {
			parcel.writeString(key)
			parcel.writeString(value)
		}

		// Actions carry no null flag because the list holds non-null items; each one writes its
		// label and then its url.
		parcel.writeInt(actions.size)
		for (action in actions) action.writeToParcel(parcel, flags)
		parcel.writeInt(parameters.size)
		for ((key, value) in parameters) {
			parcel.writeString(key)
			parcel.writeString(value)
		}
	}

	companion object {
		/**
		 * Indexed by element position in BaseErrorSerializer's descriptor. Entries 1 to 5 are null
		 * because that serializer uses the string, ext and JsonObject serializers directly for
		 * those slots.
		 */
		@JvmField val childSerializers : Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(BaseErrorType.serializer(), null, null, null, null, null, LinkedHashMapSerializer(StringSerializer, StringSerializer), ArrayListSerializer(BaseErrorActionSerializer), LinkedHashMapSerializer(StringSerializer, StringSerializer))
		/**
		 * Built from ErrorParcelCreator with the argument 14 and cast unchecked to the BaseError
		 * creator type; reading must follow writeToParcel's field order.
		 */
		@JvmField val CREATOR : Parcelable.Creator<BaseError> = ActionCreator(14) as Parcelable.Creator<BaseError>

		fun networkUnavailable(context : Context) : BaseError = BaseError(BaseErrorType.SYSTEM, "#NETWORK_UNAVAILABLE", context.getString(R.string.network_connection_error), context.getString(R.string.network_connection_error_description))

		/**
		 * Unlike networkUnavailable, this sets only a title; description stays null.
		 */
		fun serviceUnavailable(context : Context) : BaseError = BaseError(
			BaseErrorType.SYSTEM, "#SERVICE_UNAVAILABLE", context.getString(R.string.offline_service_error_title)
		)

		/**
		 * No code is set here, so this and unknownError differ only in the title string.
		 */
		fun commonError(context : Context) : BaseError = BaseError(
			BaseErrorType.SYSTEM, title = context.getString(R.string.common_error_title)
		)

		fun unknownError(context : Context) : BaseError = BaseError(
			BaseErrorType.SYSTEM, title = context.getString(R.string.unknown_error)
		)

		/**
		 * The error for a call that came back with neither data nor an error: "Something went
		 * wrong" with the try-later description.
		 */
		fun createDefaultError(context : Context) : BaseError = BaseError(
			BaseErrorType.SYSTEM, title = context.getString(R.string.default_error), description = context.getString(R.string.common_error_default)
		)

		/** A request that timed out: the service-unavailable error, as fromException sorts a timeout. */
		fun timeoutError(context : Context) : BaseError = serviceUnavailable(context)

		/** No connection (unknown host, broken socket): the network-unavailable error. */
		fun connectionError(context : Context) : BaseError = networkUnavailable(context)

		/** The server failed (HTTP 500): the service-unavailable error. */
		fun serverError(context : Context) : BaseError = serviceUnavailable(context)

	}
}
