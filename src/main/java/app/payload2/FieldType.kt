package app.payload2

/**
 * What the settings screen knows of the family guard path: [DataState] holds the loaded path,
 * [DataStateEmpty] means the feature is off and nothing is shown.
 */
sealed class FieldType
