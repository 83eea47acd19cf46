package kk

/**
 * The MCC codes of a red-offer account's "mccs" value as a list (AccountRedOfferWidget);
 * the codes are taken as comma-separated, blanks dropped.
 */
fun String.getNahodkaConfigMccs(): List<String> = split(",").map { it.trim() }.filter { it.isNotEmpty() }
