package app.facecheck.model

import kotlinx.serialization.Serializable

/**
 * Look of a custom bottom sheet button as the server sends it: label and link, colours, border,
 * corner radius and margins. Every field is optional.
 */
@Serializable(with = CustomButtonDataSerializer::class)
data class CustomButtonData(
    val label: String? = null,
    val url: String? = null,
    val bgColor: String? = null,
    val borderWidth: Int? = null,
    val borderColor: String? = null,
    val textColor: String? = null,
    val cornerRadius: Int? = null,
    val marginTop: Int? = null,
    val marginBottom: Int? = null,
    val marginHorizontal: Int? = null,
) {
    // Used by the serializer, with the arguments grouped by type as it passes them; a field whose
    // bit is not set in seen was absent from the input and keeps its default.
    constructor(
        seen: Int,
        borderWidth: Int?,
        cornerRadius: Int?,
        marginTop: Int?,
        marginBottom: Int?,
        marginHorizontal: Int?,
        label: String?,
        url: String?,
        bgColor: String?,
        borderColor: String?,
        textColor: String?,
    ) : this(
        if ((seen and 0x1) == 0) null else label,
        if ((seen and 0x2) == 0) null else url,
        if ((seen and 0x4) == 0) null else bgColor,
        if ((seen and 0x8) == 0) null else borderWidth,
        if ((seen and 0x10) == 0) null else borderColor,
        if ((seen and 0x20) == 0) null else textColor,
        if ((seen and 0x40) == 0) null else cornerRadius,
        if ((seen and 0x80) == 0) null else marginTop,
        if ((seen and 0x100) == 0) null else marginBottom,
        if ((seen and 0x200) == 0) null else marginHorizontal,
    )
}
