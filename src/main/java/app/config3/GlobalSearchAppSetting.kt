/*
 * Optional global-search history and item limits, parsed by ResponseMapper kind 0.
 */
package app.config3

data class GlobalSearchAppSetting(
    val historyMaxCount: Int?,
    val maxItem: Int?
) {
    companion object {
        val MAPPER = ResponseMapper(0)
    }
}
