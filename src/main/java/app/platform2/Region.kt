package app.platform2

import android.os.Parcel
import android.os.Parcelable
import app.ecomm.parcel.ParcelCreator
import app.json.JSObject
import app.json.StateHolder
import kz.garroro.mobile.payments.main.history.presentation.search.HistorySearchLambda

class Region(
		val id: String,
		val name: String,
		val externalId: String?
) : StateHolder, Parcelable {

	/** [id] under the name the subscriptions fetcher reads it by. */
	val regionId: String get() = id

	/** [name] under the name the region screens show it by (region list, payments main bar). */
	val regionName: String get() = name

	/**
	 * [externalId] under the name the payment controller matches a REGION_OPTION's options by (the
	 * older ProcessController matches them by the selected region's externalId).
	 */
	val code: String? get() = externalId

	override fun getState(): JSObject {
		return JSObject(null as String?).also { json ->
			json.putNonBlankString("id", id)
			json.putNonBlankString("name", name)
			json.putNonBlankString("externalId", externalId)
		}
	}

	/**
	 * Equality and hash use only id and name; externalId is ignored, so regions differing only
	 * there compare equal.
	 */
	override fun equals(other: Any?): Boolean {
		if(other !is Region) return false
		if(id != other.id) return false
		if(name != other.name) return false
		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		return result
	}

	override fun toString(): String {
		return "Region(id=$id, name=$name, externalId=$externalId)"
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Written as id, name, externalId; CREATOR must read in this order.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeString(externalId)
	}

	companion object {
		@JvmField val ITEM_FACTORY = HistorySearchLambda(18)
		@JvmField val CREATOR: Parcelable.Creator<Region> = ParcelCreator<Region>(14)
	}
}
