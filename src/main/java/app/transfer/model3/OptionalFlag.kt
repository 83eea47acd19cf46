package app.transfer.model3

/**
 * Which history-details object a history item's "type" names (ItemsPagerAdapter kind 4): the receipt
 * under "receipt" or the backdrop under "backdrop".
 */
enum class OptionalFlag(val value: String) {
    RECEIPT("receipt"),
    BACKDROP("backdrop");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): OptionalFlag = values().first { it.value == value }
    }
}
