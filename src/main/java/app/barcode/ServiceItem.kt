/*
 * Describes one service entry, which can hold nested child entries, and converts it to and from
 * JSObject. FACTORY calls itself for each child in items and hands mainMenuOptions to
 * MainMenuOptions.FACTORY. getState() writes the same keys back, using putList for the children
 * and putModel for the menu options. It also implements Marker, as SubscriptionsGroups does.
 */
package app.barcode

import android.os.Parcelable
import app.json.JSObject
import app.json.StateHolder
import kotlinx.parcelize.Parcelize

@Parcelize
data class ServiceItem(
    val id: String?,
    val title: String,
    val description: String?,
    val iconUrl: String?,
    val redesignIconUrl: String?,
    val badgeUrl: String?,
    val type: ServiceType,
    val launchUrl: String?,
    val isEnabled: Boolean,
    val items: List<ServiceItem>?,
    val mainMenuOptions: MainMenuOptions?,
    val analyticsData: Map<String, String>
) : Parcelable, StateHolder, Marker {

    /**
     * Keys match those read by FACTORY, so getState() output can be fed back through FACTORY.
     * Nullable fields go through putNonBlankString as they are.
     */
    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString("id", id)
        putNonBlankString("title", title)
        putNonBlankString("description", description)
        putNonBlankString("iconUrl", iconUrl)
        putNonBlankString("redesignIconUrl", redesignIconUrl)
        putNonBlankString("badgeUrl", badgeUrl)
        // The type is written as its value string, and FACTORY reads it back with requireEnum,
        // which is given ServiceType.UNKNOWN as its default.
        putNonBlankString("type", type.value)
        putNonBlankString("launchUrl", launchUrl)
        putBoolean("isEnabled", isEnabled)
        // items is null for an entry without children, and each child is itself a ServiceItem, so
        // nesting can go to any depth.
        putList("items", items)
        putModel("mainMenuOptions", mainMenuOptions)
        // analyticsData is never null here because FACTORY turns a missing map into an empty one.
        putStringMap("analyticsData", analyticsData)
    }

    companion object {

        /**
         * The explicit type is needed because the lambda refers to FACTORY itself for nested
         * items, and Kotlin cannot infer a type that depends on itself.
         */
        @JvmField
        val FACTORY: ServiceFactory<ServiceItem> = ServiceFactory { jsModel ->
            ServiceItem(
                id = jsModel.nullableString("id"),
                title = jsModel.requireString("title"),
                description = jsModel.nullableString("description"),
                iconUrl = jsModel.nullableString("iconUrl"),
                redesignIconUrl = jsModel.nullableString("redesignIconUrl"),
                badgeUrl = jsModel.nullableString("badgeUrl"),
                type = jsModel.requireEnum("type", ServiceType.UNKNOWN, ServiceType.values()),
                launchUrl = jsModel.nullableString("launchUrl"),
                isEnabled = jsModel.requireBoolean("isEnabled"),
                items = jsModel.nullableList("items", FACTORY),
                mainMenuOptions = jsModel.nullableModel("mainMenuOptions", MainMenuOptions.FACTORY),
                analyticsData = jsModel.nullableStringMap("analyticsData") ?: emptyMap()
            )
        }
    }

}
