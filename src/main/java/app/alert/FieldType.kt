package app.alert

/**
 * How an alert lays out its buttons: DEFAULT side by side in one row, VERTICAL one under the
 * other (three or more buttons, or a label too wide for its share of the row). AlertUiModel
 * parcels it by name.
 */
enum class FieldType {
    DEFAULT,
    VERTICAL,
}
