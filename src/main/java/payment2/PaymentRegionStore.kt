package payment2

import android.content.SharedPreferences
import app.analytics2.AnalyticsManager
import app.json.JSObject
import app.json.JsonUtils
import app.platform2.Region
import app.session.ResultListener
import app.session.SessionItem
import payments.PaymentsSdk

/**
 * Keeps the selected payment region in shared preferences and notifies registered listeners and
 * analytics when it changes; with null preferences nothing is stored and reads give the default.
 */
class PaymentRegionStore(private val preferences: SharedPreferences?) : SessionItem {

    private val listeners = mutableListOf<ResultListener>()

    // Falls back to Almaty when no region has been stored or it cannot be read.
    override fun getItem(): Region =
        preferences?.getString(" kz.garroro.PaymentRegion", null)
            ?.let { json ->
                JsonUtils.runSafely { Region.ITEM_FACTORY(JSObject(json)) as Region }
            } ?: Region("18", "Алматы", "2")

    override fun setItem(region: Region) {
        // Two separate editors are applied, so the region and the selected flag are written as two
        // asynchronous commits rather than one.
        preferences?.edit()?.let { editor ->
            editor.putString(" kz.garroro.PaymentRegion", region.getState().toString())
            editor.apply()
        }
        preferences?.edit()?.let { editor ->
            editor.putBoolean(" kz.garroro.IsPaymentRegionSelected", true)
            editor.apply()
        }
        // Listeners run before the analytics calls, so they see the new region even if analytics
        // throws.
        listeners.forEach { it.onSelected(region) }
        val component = PaymentsSdk.getComponent()
        val regionName = region.name
        val analyticsManager = component.analyticsManager as AnalyticsManager
        analyticsManager.analytics.setUserProperty("city", regionName)
        analyticsManager.amplitudeManager.setUserProperty("region", regionName)
        analyticsManager.dispatch("pay_city", listOf(regionName))
    }

    /**
     * The title is the region id, not its name, and falls back to the default region's id.
     */
    override fun getTitle(): String = getItem().id

    /**
     * [getItem]/[setItem] as the property its Kotlin readers (the payments main flow, DeepLinkMiniApp)
     * read and the region list assigns.
     */
    var item: Region
        @JvmName("itemValue") get() = getItem()
        @JvmName("itemAssign") set(value) = setItem(value)

    /** [getItem] under the name the subscriptions fetcher reads the region by. */
    fun getRegionState(): Region = getItem()

    /** [getItem] under the name the payment controller and SubscriptionsFragment read the region by. */
    fun currentRegion(): Region = getItem()

    fun addListener(listener: ResultListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ResultListener) {
        listeners.remove(listener)
    }
}
