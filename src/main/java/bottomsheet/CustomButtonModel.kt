/*
 * Carries the label, target URL and optional colours, border, corner radius and margins of one
 * bottom sheet button.
 */
package bottomsheet

data class CustomButtonModel(
    val label: String?,
    val url: String?,
    val bgColor: String?,
    val borderWidth: Int?,
    val borderColor: String?,
    val textColor: String?,
    val cornerRadius: Int?,
    val marginTop: Int?,
    val marginBottom: Int?,
    val marginHorizontal: Int?
)
