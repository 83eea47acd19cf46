package api.config

import accounts.AccountTypeLookup

internal data class ApiConfData(
    val kspHeaders: ArrayList<Any>?,
    val defaultHeaders: LinkedHashMap<String, Any>?,
    val services: ArrayList<Any>?,
) {
    private companion object {
        /**
         * Held privately in the companion and created once when the class loads.
         */
        val defaultInstance = AccountTypeLookup(14)
    }
}
