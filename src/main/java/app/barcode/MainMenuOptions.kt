/*
 * Parcelable data class around a single order Int; getState stores it under "order" and FACTORY
 * reads it back from that key.
 */
package app.barcode

import android.os.Parcelable
import androidx.annotation.Keep
import app.json.JSObject
import app.json.StateHolder
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainMenuOptions(
    val order: Int
) : Parcelable, StateHolder {
    override fun getState(): JSObject =
        JSObject(null as String?).apply {
            this.putInt(order, "order")
        }

    companion object {
        val FACTORY = ServiceFactory { jsObject ->
            MainMenuOptions(jsObject.getInt("order"))
        }
    }
}
