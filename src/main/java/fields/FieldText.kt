package fields

/** The value of a [FieldData] and where its title goes: above or below the value. */
sealed class FieldText {
    abstract val text: String
}

/** The title above the value (spoken as value, title). */
data class TitleAboveText(override val text: String) : FieldText()

/** The title below the value (spoken as title, value). */
data class TitleBelowText(override val text: String) : FieldText()
