package app.transfer.model3

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/**
 * Form section whose items are any Parcelable models, written to the parcel as a typed list.
 */
@Parcelize
class FormSection(val name: String,
                           val title: String,
                           val description: String?,
                           val hint: String?,
                           val footer: String?,
                           val items: @WriteTypedListWith ArrayList<Parcelable>?) : Parcelable {
    companion object {
        /**
         * Only the name and title are required; the description, hint, footer and items may be
         * null.
         */
        val factory = ModelFactory { FormSection(
            name = it.getField(Attribute.name),
            title = it.getField(Attribute.title),
            description = it.getNullFieldValue(Attribute.description),
            hint = it.getNullFieldValue(Attribute.hint),
            footer = it.getNullFieldValue(Attribute.footer),
            items = it.readValue<Parcelable>()
        ) }
    }
}
