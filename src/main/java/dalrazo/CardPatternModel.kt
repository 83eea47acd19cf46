package dalrazo

/**
 * A named card pattern that is matched by regex, with an optional icon.
 */
data class CardPatternModel(
    val name: String,
    val regex: String,
    val iconUrl: String?,
)
