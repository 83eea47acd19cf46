/*
 * Update type carrying a frequency, which getState writes into a JSObject.
 */
package app.update

import app.json.JSObject
import kotlinx.parcelize.Parcelize

@Parcelize
data class MobileLight(
        val frequency: Int
) : UpdateType() {
    override fun getState(): JSObject {
            val json = JSObject(null as String?)
            json.putInt(frequency, "frequency")
            return json
        }

    /**
     * Any two MobileLight instances compare equal, whatever their frequency.
     */
    override fun equals(other: Any?): Boolean = this === other || other is MobileLight

    override fun hashCode(): Int = frequency.hashCode() * 31
}
