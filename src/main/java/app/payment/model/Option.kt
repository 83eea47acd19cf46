/*
 * Models one selectable payment option that exists in three forms, which must be kept in step.
 * FACTORY parses it from JSON, getState writes it back under the same key names, and CREATOR
 * rebuilds it from the values writeToParcel emits in a fixed order. Nested parts are handled
 * through their own FACTORY, getState and Parcelable members.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.criteria.matches
import app.holder3.SelectionCriteria
import app.json.JsonConvertible
import app.json.JsonObjectBuilder
import app.localization.LocalizedText
import java.util.UUID

/**
 * A payment option parsed from JSON, written back by getState and passed between components as a
 * Parcelable. key is the only required field; status defaults to ENABLED.
 */
class Option(
    val key: String,
    val label: LocalizedText?,
    val description: LocalizedText?,
    val value: String? = null,
    val info: OptionInfo? = null,
    val details: OptionDetail? = null,
    val status: OptionState = OptionState.ENABLED,
    val redirectUrl: String? = null,
    val sharePdf: OptionPdf? = null,
    val header: String? = null,
    val amountText: String? = null
) : Parcelable, JsonConvertible, SelectionCriteria {

    /**
     * This is not a constructor parameter, and neither getState nor writeToParcel carries it. So
     * every constructed instance gets a fresh random UUID string, including those rebuilt by
     * FACTORY or CREATOR.
     */
    override val uniqueId: String? = UUID.randomUUID()?.toString()

    /**
     * This getter returns the same layout resource for every Option, so it never separates two
     * Options in equals.
     */
    override val viewType get() = R.layout.holder_option

    /** The option's [key] (the value a field stores when it is selected), under the newer payment flow's name. */
    val code: String
        get() = key

    /**
     * The option's price ([value]) under the name the newer payment flow adds to the total (the
     * older ParameterController.optionsAmount adds option.value for each selected key).
     */
    val price: String?
        get() = value

    /**
     * Uses the key names FACTORY reads. The status goes out as its value string, which FACTORY
     * passes back through optionStateOf. Neither uniqueId nor viewType is written.
     */
    override fun getState(): JsonObjectBuilder {
        return JsonObjectBuilder().apply {
            putNonBlankString("key", key)
            putModel("label", label)
            putModel("description", description)
            putNonBlankString("value", value)
            putModel("info", info)
            putModel("details", details)
            putNonBlankString("status", status.value)
            putNonBlankString("redirectUrl", redirectUrl)
            putModel("sharePdf", sharePdf)
            putNonBlankString("header", header)
            putNonBlankString("amountText", amountText)
        }
    }

    internal companion object {

        /**
         * Only key is read with getValidString and forced with !!, so a null result throws and no
         * Option is built; every other field may be absent. The label is parsed with FACTORY_LTR,
         * while description uses FACTORY.
         */
        val FACTORY = Factory { jsonObject ->
            Option(
                key = jsonObject.getValidString("key")!!,
                label = jsonObject.optModel("label", LocalizedText.FACTORY_LTR),
                description = jsonObject.optModel("description", LocalizedText.FACTORY),
                value = jsonObject.optValidString("value"),
                info = jsonObject.optModel("info", OptionInfo.FACTORY),
                details = jsonObject.optModel("details", OptionDetail.FACTORY),
                status = optionStateOf(jsonObject.optValidString("status")),
                redirectUrl = jsonObject.optValidString("redirectUrl"),
                sharePdf = jsonObject.optModel("sharePdf", OptionPdf.FACTORY),
                header = jsonObject.optValidString("header"),
                amountText = jsonObject.optValidString("amountText")
            )
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on
         * one side without the other shifts every later read. Both key and status are forced
         * non-null with !!.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Option?> = newCreator { inParcel ->
            Option(
                key = inParcel.readString()!!,
                label = inParcel.readParcelable(LocalizedText.javaClass.classLoader),
                description = inParcel.readParcelable(LocalizedText.javaClass.classLoader),
                value = inParcel.readString(),
                info = inParcel.readParcelable(OptionInfo.javaClass.classLoader),
                details = inParcel.readParcelable(OptionDetail.javaClass.classLoader),
                status = inParcel.readEnum(OptionState::class.java)!!,
                redirectUrl = inParcel.readString(),
                sharePdf = inParcel.readParcelable(OptionPdf.javaClass.classLoader),
                header = inParcel.readString(),
                amountText = inParcel.readString()
            )
        }
    }

    override fun describeContents() = 0

    override fun isAllowedBy(criteria: SelectionCriteria) = this matches criteria

    /**
     * The status is the only slot written with writeEnum, and it is read back with readEnum; every
     * other slot is a String or a Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(value)
        dest.writeParcelable(info, flags)
        dest.writeParcelable(details, flags)
        dest.writeEnum(status)
        dest.writeString(redirectUrl)
        dest.writeParcelable(sharePdf, flags)
        dest.writeString(header)
        dest.writeString(amountText)
    }

    /**
     * Compares all eleven constructor fields plus viewType and uniqueId. The nested parts compare
     * through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Option) return false
        if (key != other.key) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (value != other.value) return false
        if (info != other.info) return false
        if (details != other.details) return false
        if (status != other.status) return false
        if (redirectUrl != other.redirectUrl) return false
        if (sharePdf != other.sharePdf) return false
        if (header != other.header) return false
        if (amountText != other.amountText) return false
        if (viewType != other.viewType) return false
        if (uniqueId != other.uniqueId) return false
        return true
    }

    /**
     * Folds the same thirteen values as equals with the 31 multiplier, counting a null as 0. For
     * example, a key hashing to 7 with a null label gives 31 * 7 + 0 = 217 after the second step.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (redirectUrl?.hashCode() ?: 0)
        result = 31 * result + (sharePdf?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (amountText?.hashCode() ?: 0)
        result = 31 * result + viewType
        result = 31 * result + (uniqueId?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Option(" +
            "key=$key, " +
            "label=$label, " +
            "description=$description, " +
            "value=$value, " +
            "info=$info, " +
            "details=$details, " +
            "status=$status, " +
            "redirectUrl=$redirectUrl, " +
            "sharePdf=$sharePdf, " +
            "header=$header, " +
            "amountText=$amountText, " +
            "viewType=$viewType, " +
            "uniqueId=$uniqueId" +
            ")"
}
