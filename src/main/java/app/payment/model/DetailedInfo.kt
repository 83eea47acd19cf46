/*
 * Holds a list of info messages and three optional models. Its getState writes each of them into a
 * fresh JSObject under a key equal to the property name.
 */
package app.payment.model

import app.colorlabel.ColorLabel
import app.colorlabel.TitledData
import app.json.JSObject
import app.localization.LocalizedString

data class DetailedInfo(
    val infoMessages: List<Any?>,
    val backdropInfo: TitledData?,
    val headerLabel: LocalizedString?,
    val infoLabel: ColorLabel?,
) : AbstractResult() {
    override fun getState() = JSObject().apply {
        putList("infoMessages", infoMessages)
        putModel("backdropInfo", backdropInfo)
        putModel("headerLabel", headerLabel)
        putModel("infoLabel", infoLabel)
    }
}
