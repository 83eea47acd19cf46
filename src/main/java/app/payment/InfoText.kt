package app.payment

/**
 * A title and a description read from a JSON object (MappingFunction's kind 9); either may be
 * absent.
 */
data class InfoText(val title: String?, val description: String?)
