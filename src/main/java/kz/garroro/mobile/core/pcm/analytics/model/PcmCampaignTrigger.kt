/*
 * Lists the campaign triggers and maps each to and from its string value.
 */
package kz.garroro.mobile.core.pcm.analytics.model

enum class PcmCampaignTrigger(private val value: String) {

    CLICK("click"),

    VIEW("view")

    ;

    fun getValue() = value

    companion object {
        fun fromStringValue(value: String?): PcmCampaignTrigger? {
            // Returns null for null or for any string that is not exactly one of the values.
            return values().find { value == it.getValue() }
        }
    }

}
