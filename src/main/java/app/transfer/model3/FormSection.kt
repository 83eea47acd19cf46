/*
 * Parcelable form section holding its texts and an optional list of tab items, built from a
 * JSObject by the companion factory.
 */
package app.transfer.model3

import android.os.Parcelable
import java.util.ArrayList
import app.json.JSObject
import kotlinx.parcelize.Parcelize

/**
 * This is not a data class, so equals compares references and there is no generated copy or
 * field-wise toString.
 */
@Parcelize
class FormSection(val name: String,
                           val title: String,
                           val description: String?,
                           val hint: String?,
                           val footer: String?,
                           val items: ArrayList<CategoryTabsItem>?) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        val factory = ModelFactory(6) as (JSObject) -> FormSection
    }
}
