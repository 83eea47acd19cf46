package app.transfer.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThankYouPageButton(val label: String?, val url: String?) : Parcelable {
    companion object {
        /**
         * Both fields may be null; the url is taken with nextValue, not getField.
         */
        val factory = ModelFactory { ThankYouPageButton(
            label = it.getField(Attribute.label),
            url = it.nextValue(Attribute.url)
        ) }
    }
}
