package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.localization.LocalizedString
import kz.garroro.mobile.modules.payments.common.model.EventType
import kz.garroro.mobile.core_utils.json.JSException

/**
 * The payment models' JSON reader by kind, as the models' companions name it: kinds 0 Event, 13
 * PaymentConstraints, 14 PaymentMatrixData, 15 Action, 16 TimedAlert, 17 ParameterLabel, 19 SearchPagination
 * and 20 SubmitField, their roles in the R8-merged [ComponentParser], split out so that
 * these models do not name it. The keys are the ones the models' own getState writers, the older
 * layer's readers of the same models (kz.garroro.mobile.modules.payments.common.model) and
 * ComponentParser (TimedAlert's "timeout" and "alert") use.
 */
class PaymentMapper(private val kind: Int) : (JSObject) -> Any {

    override fun invoke(it: JSObject): Any = when (kind) {
        // An unknown or missing event type throws; the navigation falls back to STAY and amountClear
        // to false.
        0 -> Event(
            type = EventType.fromStringValue(it.getString2("type"))
                ?: throw JSException("type", "Cannot find value for key: 'type' in EventType"),
            navigation = ActionType.fromStringValue(it.getStringOpt("navigation")) ?: ActionType.STAY,
            actionId = it.getStringOpt("actionId"),
            amountClear = it.getBooleanOpt("amountClear") ?: false
        )

        // The fee is required; the amount fraction defaults to 2 decimal places.
        13 -> PaymentConstraints(
            fee = it.getBigDecimal("fee"),
            bonusAllowed = it.getBooleanOpt("bonusAllowed") ?: false,
            minAmount = it.getBigDecimalOpt("minAmount"),
            maxAmount = it.getBigDecimalOpt("maxAmount"),
            bonusNoCalc = it.getBooleanOpt("bonusNoCalc"),
            amountFraction = it.getIntOpt("amountFraction") ?: 2
        )

        // The barcode type (matched by its alias) and the service name are required.
        14 -> PaymentMatrixData(
            type = BarcodeType.fromStringValue(it.getString2("type"))
                ?: throw JSException("status", "Cannot find value for key:'type' in BarcodeType"),
            serviceName = it.getString2("serviceName"),
            barcodes = it.getSafeObjectArrayOpt("barcodes", PayBarcode.FACTORY),
            analyticsData = it.getStringMapSafe("analyticsData") ?: emptyMap()
        )

        15 -> Action(actionId = it.getString2("actionId"))

        // Timeout and alert are both required.
        16 -> TimedAlert(timestamp = it.getLong("timeout"), alert = it.getModel("alert", ActionGroup.FACTORY))

        // Both the parameter id and the label are required.
        17 -> ParameterLabel(
            parameterId = it.getString2("parameterId"),
            label = it.getObject("label", LocalizedString.FACTORY)
        )

        // A missing size reads as 0.
        19 -> SearchPagination(size = it.getIntOpt("size") ?: 0)

        // Every field is optional; without a navigation code the submit goes to the NEXT step.
        20 -> SubmitField(
            labelType = SubmitType.fromStringValue(it.getStringOpt("labelType")),
            actionId = it.getStringOpt("actionId"),
            navigation = ActionType.fromStringValue(it.getStringOpt("navigation")) ?: ActionType.NEXT,
            label = it.getObjectOpt("label", LocalizedString.FACTORY),
            skip = it.getBooleanOpt("skip") ?: false
        )
        else -> throw IllegalArgumentException("No payment model reader of kind $kind")
    }
}

/**
 * The payment models' Parcel creator by kind (15 PaymentMatrixData, 16 Action, 17 TimedAlert,
 * 18 ParameterLabel, 20 SearchPagination, 21 SubmitField), typed for
 * the model whose CREATOR it is; each reads the fields in the order the model's writeToParcel writes them
 * (their roles in the R8-merged [IndexedParcelCreator], split out).
 */
class PaymentCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        15 -> PaymentMatrixData(
            type = source.readInt().let {
                if (it == -1) throw IllegalStateException("Expected BarcodeType, got null")
                BarcodeType.values()[it]
            },
            serviceName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
            barcodes = source.createTypedArrayList(PayBarcode.CREATOR),
            analyticsData = HashMap<String, String>().also { map ->
                repeat(source.readInt()) { map[source.readString()!!] = source.readString()!! }
            }
        )

        16 -> Action(actionId = source.readString() ?: throw IllegalStateException("Expected String, got null"))

        17 -> TimedAlert(
            timestamp = source.readLong(),
            alert = source.readParcelable(ActionGroup::class.java.classLoader)
                ?: throw IllegalStateException("Expected ActionGroup, got null")
        )

        18 -> ParameterLabel(
            parameterId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
            label = source.readParcelable(LocalizedString::class.java.classLoader)
                ?: throw IllegalStateException("Expected LocalizedString, got null")
        )

        20 -> SearchPagination(size = source.readInt())

        21 -> SubmitField(
            labelType = source.readInt().let { if (it == -1) null else SubmitType.values()[it] },
            actionId = source.readString(),
            navigation = source.readInt().let {
                if (it == -1) throw IllegalStateException("Expected ActionType, got null")
                ActionType.values()[it]
            },
            label = source.readParcelable(LocalizedString::class.java.classLoader),
            skip = source.readInt() == 1
        )

        else -> throw IllegalArgumentException("No payment model creator of kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        15 -> arrayOfNulls<PaymentMatrixData>(size)
        16 -> arrayOfNulls<Action>(size)
        17 -> arrayOfNulls<TimedAlert>(size)
        18 -> arrayOfNulls<ParameterLabel>(size)
        20 -> arrayOfNulls<SearchPagination>(size)
        21 -> arrayOfNulls<SubmitField>(size)
        else -> throw IllegalArgumentException("No payment model creator of kind $kind")
    } as Array<T?>
}
