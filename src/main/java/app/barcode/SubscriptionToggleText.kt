package app.barcode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SubscriptionToggleText(
    val enabledText: String,
    val disabledText: String,
) : Parcelable {

    companion object {

        /**
         * Both texts are required. There is no getState() here, so this type is only read in.
         */
        @JvmField
        val FACTORY = ServiceFactory { jsModel -> SubscriptionToggleText(
            enabledText = jsModel.requireString("enabledText"),
            disabledText = jsModel.requireString("disabledText")
        ) }
    }

}
