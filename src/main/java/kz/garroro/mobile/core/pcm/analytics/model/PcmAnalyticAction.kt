/*
 * Lists the analytic actions, each holding the exact string it stands for; toString and getValue
 * both return that string.
 */
package kz.garroro.mobile.core.pcm.analytics.model

enum class PcmAnalyticAction(private val value: String) {

    VIEWED("viewed"),

    CLICKED("clicked")

    ;

    override fun toString() = value

    fun getValue() = value

    companion object {
        fun fromStringValue(value: String?): PcmAnalyticAction? {
            // Matching is exact and case-sensitive, so null or any other string returns null.
            return values().find { value == it.getValue() }
        }
    }

}
