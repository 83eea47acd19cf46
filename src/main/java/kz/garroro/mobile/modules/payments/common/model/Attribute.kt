package kz.garroro.mobile.modules.payments.common.model

import java.math.BigDecimal
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Описание
 * Пример: `{"value": 128332, "mode": "editable", "checked": false, "label": {...}}`
 *
 * @property value значение
 * @property mode состояние поля
 * @property checked проверка поля
 * @property label описание поля
 * @property required обязательное ли поле для заполнения
 */
data class Attribute(
    val value: BigDecimal?,
    val mode: AttributeMode = AttributeMode.EDITABLE,
    val checked: Boolean?,
    val label: LocalizedString?,
    val required: Boolean?,
) : JSConvertible {
    companion object {
        /**
         * A missing "mode" and a string matching no AttributeMode both fall back to EDITABLE, so
         * an unknown server value never fails the parse. The other fields stay null when absent.
         */
        val READER = { jsObj: JSObject ->
            Attribute(
                value = jsObj.getBigDecimalOpt("value"),
                mode = jsObj.getStringOpt("mode").let { AttributeMode.fromStringValue(it) } ?: AttributeMode.EDITABLE,
                checked = jsObj.getBooleanOpt("checked"),
                label = jsObj.getObjectOpt("label", LocalizedString.READER),
                required = jsObj.getBooleanOpt("required"),
            )
        }
    }

    override fun toJSObject(): JSObject = JSObject().also { mutableJsObj ->
        mutableJsObj.putBigDecimal("value", value)
        // The mode is written as its serverValue rather than the enum name, so the output parses
        // back through READER to the same mode.
        mutableJsObj.putString("mode", mode.serverValue)
        mutableJsObj.putBoolean("checked", checked)
        mutableJsObj.putObject("label", label)
        mutableJsObj.putBoolean("required", required)
    }
}
