/*
 * Models one subscriber's payment block and converts it to and from JSObject. READER builds an
 * AttributePack from a parsed object. It hands each nested Attribute to Attribute.READER, each
 * localized text to LocalizedString.READER and each tax entry to Tax.READER. toJSObject writes the
 * same keys back, passing nested values to putObject as JSConvertible objects. Both directions
 * share the FLD_ constants, so renaming a key there changes reading and writing together, and
 * neither direction keeps any state.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.math.BigDecimal
import kotlin.math.min
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Описание абонента
 *
 * @property totalAmount сумма к оплате
 * @property amount сумма
 * @property debt задолженность
 * @property selected выбрано ли
 * @property penalty пени
 * @property recalc перерасчёт
 * @property currentReadings Текущие показания
 * @property previousReadings  Предыдущие показания
 * @property currentCountDate текущая дата showIndicaitons
 * @property previousCountDate пердыдущая дата showIndicaitons
 * @property measure показание индикаций
 * @property taxes виды налогов
 * @property masterParameterId идентификатор главного параметра
 * @property helperDescription вспомогательное описание
 * @property amountFraction округление суммы
 */
data class AttributePack(
    val totalAmount: BigDecimal,
    val amount: Attribute,
    val debt: Attribute,
    val selected: Boolean?,
    val penalty: Attribute?,
    val recalc: Attribute?,
    val currentReadings: Attribute?,
    val previousReadings: Attribute?,
    val currentCountDate: String?,
    val previousCountDate: String?,
    val measure: LocalizedString?,
    val taxes: List<Tax> = emptyList(),
    val masterParameterId: String?,
    val helperDescription: LocalizedString?,
    val amountFraction: Int = 2,
) : JSConvertible {
    /**
     * Holds the parser and the key names, so callers reach AttributePack.READER without an
     * instance.
     */
    companion object {
        /**
         * totalAmount, amount and debt are read with the non-optional getters, while every other
         * field uses an Opt getter; taxes falls back to an empty list when absent, and
         * amountFraction defaults to 2 and is capped at 5 with min, so 3 stays 3, 8 becomes 5 and
         * a missing value gives 2.
         */
        val READER = { jsObj: JSObject ->
            AttributePack(
                totalAmount = jsObj.getBigDecimal(FLD_TOTAL_AMOUNT),
                amount = jsObj.getObject(FLD_AMOUNT, Attribute.READER),
                debt = jsObj.getObject(FLD_DEBT, Attribute.READER),
                selected = jsObj.getBooleanOpt(FLD_SELECTED),
                penalty = jsObj.getObjectOpt(FLD_PENALTY, Attribute.READER),
                recalc = jsObj.getObjectOpt(FLD_RECALC, Attribute.READER),
                currentReadings = jsObj.getObjectOpt(FLD_CURR_READINGS, Attribute.READER),
                previousReadings = jsObj.getObjectOpt(FLD_PREV_READINGS, Attribute.READER),
                currentCountDate = jsObj.getStringOpt(FLD_CURR_COUNT_DATE),
                previousCountDate = jsObj.getStringOpt(FLD_PREV_COUNT_DATE),
                measure = jsObj.getObjectOpt(FLD_MEASURE, LocalizedString.READER),
                taxes = jsObj.getObjectArrayOpt(FLD_TAXES, Tax.READER) ?: emptyList(),
                masterParameterId = jsObj.getStringOpt(FLD_MASTER_PARAMETER_ID),
                helperDescription = jsObj.getObjectOpt(FLD_HELPER_DESCRIPTION, LocalizedString.READER),
                amountFraction = min(jsObj.getIntOpt(FLD_AMOUNT_FRACTION) ?: 2, 5),
            )
        }

        /**
         * One constant per field, used by both READER and toJSObject, so the keys read and the
         * keys written stay identical.
         */
        private const val FLD_TOTAL_AMOUNT = "totalAmount"
        private const val FLD_AMOUNT = "amount"
        private const val FLD_DEBT = "debt"
        private const val FLD_SELECTED = "selected"
        private const val FLD_PENALTY = "penalty"
        private const val FLD_RECALC = "recalc"
        private const val FLD_CURR_READINGS = "currentReadings"
        private const val FLD_PREV_READINGS = "previousReadings"
        private const val FLD_CURR_COUNT_DATE = "currentCountDate"
        private const val FLD_PREV_COUNT_DATE = "previousCountDate"
        private const val FLD_MEASURE = "measure"
        private const val FLD_TAXES = "taxes"
        private const val FLD_MASTER_PARAMETER_ID = "masterParameterId"
        private const val FLD_HELPER_DESCRIPTION = "helperDescription"
        private const val FLD_AMOUNT_FRACTION = "amountFraction"
    }

    /**
     * Writes every field, including nullable ones, so the put methods receive null for optional
     * values that were absent on input.
     */
    override fun toJSObject(): JSObject = JSObject().also { mutableJsObj ->
        mutableJsObj.putBigDecimal(FLD_TOTAL_AMOUNT, totalAmount)
        // amount and debt are passed to putObject as Attribute objects, mirroring how READER
        // builds them with Attribute.READER.
        mutableJsObj.putObject(FLD_AMOUNT, amount)
        mutableJsObj.putObject(FLD_DEBT, debt)
        mutableJsObj.putBoolean(FLD_SELECTED, selected)
        mutableJsObj.putObject(FLD_PENALTY, penalty)
        mutableJsObj.putObject(FLD_RECALC, recalc)
        mutableJsObj.putObject(FLD_CURR_READINGS, currentReadings)
        mutableJsObj.putObject(FLD_PREV_READINGS, previousReadings)
        mutableJsObj.putString(FLD_CURR_COUNT_DATE, currentCountDate)
        mutableJsObj.putString(FLD_PREV_COUNT_DATE, previousCountDate)
        mutableJsObj.putObject(FLD_MEASURE, measure)
        // taxes is always written as an array, empty when READER found no taxes, because the
        // property is never null.
        mutableJsObj.putObjectArray(FLD_TAXES, taxes)
        mutableJsObj.putString(FLD_MASTER_PARAMETER_ID, masterParameterId)
        mutableJsObj.putObject(FLD_HELPER_DESCRIPTION, helperDescription)
        // A value that came through READER is already capped at 5, so writing it back keeps the
        // clamped number rather than the original input.
        mutableJsObj.putInt(FLD_AMOUNT_FRACTION, amountFraction)
    }
}
