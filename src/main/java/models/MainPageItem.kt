package models

/**
 * One tile of the native main page (tutorial, shortcut, banner, category or goods card): an icon
 * (an absolute image URL or the name of a drawable), its HTML title and description, the badges
 * drawn over it, and for goods the parameter chips, the price, the payment offer and its term.
 */
data class MainPageItem(
    val icon: String? = null,
    val title: String? = null,
    val description: String? = null,
    val badges: List<String>? = null,
    val params: List<Param>? = null,
    val price: String? = null,
    val payText: String? = null,
    val timeText: String? = null,
) {
    /** One parameter chip of a goods card: its HTML name and value side by side. */
    data class Param(
        val name: String? = null,
        val value: String? = null,
    )
}
