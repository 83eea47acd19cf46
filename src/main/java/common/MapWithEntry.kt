package common

/**
 * A map holding [key] to [value] first and then the entries of [rest], in that order (the transfer
 * thank-you sheet's event parameters: the transfer category, then the args' analytics data).
 */
fun mapWithEntry(key: String, value: String?, rest: Map<String, String>): Map<String, String?> =
    LinkedHashMap<String, String?>().apply {
        put(key, value)
        putAll(rest)
    }
