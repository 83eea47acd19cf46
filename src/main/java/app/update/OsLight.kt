/*
 * Update type carrying a frequency and a days count, both written by getState.
 */
package app.update

import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class OsLight(
        val daysToDisplay: Int,
        val frequency: Int
) : UpdateType() {

    override fun getState(): JSObject {
            val json = JSObject(null as String?)
            json.putInt(frequency, "frequency")
            json.putInt(daysToDisplay, "daysToDisplay")
            return json
        }

    /**
     * Any two OsLight instances compare equal, whatever their field values.
     */
    override fun equals(other: Any?): Boolean = this === other || other is OsLight
}
