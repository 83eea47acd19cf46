/*
 * Serializable category model with a name, a title, three optional strings and an untyped tabs
 * value. It names InternationalCategoryInfoDataSerializer explicitly, and that serializer covers
 * only the five strings. The public constructor takes a tabs list as given. The bitmask
 * constructor used by the serializer checks name and title, sets absent optional strings to null
 * and always sets tabs to an empty list. tabs also takes part in equals and hashCode, so a decoded
 * instance equals a built one only when the built one's tabs compares equal to an empty list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model18

import app.accounts2.SwitchFunction
import dalrazo.TabModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = InternationalCategoryInfoDataSerializer::class)
class InternationalCategoryInfoData {
    val name: String

    val title: String

    val iconUrl: String?

    val description: String?

    val launchUrl: String?

    // Not serialized; a deserialized instance starts with an empty list.
    val tabs: Any?

    /**
     * [name], the category's id, under the name the newer transfers read it: InternationalTransferLauncher passes it
     * as its analytics categoryCode (the domestic twins, SubmitTransferCoroutine and ConfirmTransferLambda, read their
     * category's code alike).
     */
    val code: String
        get() = name

    companion object {
        val lazySerializer: SwitchFunction = SwitchFunction(7)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternationalCategoryInfoData) return false
        if (this.name != other.name) return false
        if (this.title != other.title) return false
        if (this.iconUrl != other.iconUrl) return false
        if (this.description != other.description) return false
        if (this.launchUrl != other.launchUrl) return false
        // tabs is typed Any?, so this compares with whatever equals the stored object has.
        if (this.tabs != other.tabs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (launchUrl?.hashCode() ?: 0)
        result = 31 * result + (tabs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InternationalCategoryInfoData(name=" + this.name + ", title=" + this.title + ", iconUrl=" + this.iconUrl + ", description=" + this.description + ", launchUrl=" + this.launchUrl + ", tabs=" + this.tabs + ")"
    }

    constructor(name: String, title: String, iconUrl: String?, description: String?, launchUrl: String?, tabs: ArrayList<TabModel>?) {
        this.name = name
        this.title = title
        this.iconUrl = iconUrl
        this.description = description
        this.launchUrl = launchUrl
        this.tabs = tabs
    }

    // Used by the deserializer; bits in seen mark the fields that were present.
    constructor(seen: Int, name: String?, title: String?, iconUrl: String?, description: String?, launchUrl: String?) {
        // Bits 1 (name) and 2 (title) are required. For example, seen = 28 gives 28 and 3 = 0, so
        // it throws a missing-field error.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, InternationalCategoryInfoDataSerializer.descriptor)
        }
        this.name = name!!
        this.title = title!!
        if (seen and 4 != 0) {
            this.iconUrl = iconUrl
        } else {
            this.iconUrl = null
        }
        if (seen and 8 != 0) {
            this.description = description
        } else {
            this.description = null
        }
        // Bit 16 is launchUrl, the fifth element; bits 4 and 8 above are iconUrl and description.
        if (seen and 16 != 0) {
            this.launchUrl = launchUrl
        } else {
            this.launchUrl = null
        }
        this.tabs = emptyList<PlanBase>()
    }
}
