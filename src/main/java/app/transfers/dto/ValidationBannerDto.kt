package app.transfers.dto

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The banner a transfer validation may return ("kz.garroro.domestic_transfers.data.dtos.ValidationBannerDto"):
 * a required title and an optional style. Built by [ValidationBannerDtoSerializer], which passes the mask of
 * the elements it read (bit 1 title, bit 2 style).
 */
@OptIn(InternalSerializationApi::class)
@Serializable(with = ValidationBannerDtoSerializer::class)
class ValidationBannerDto(val title: String, val style: String? = null) {

    internal constructor(seen: Int, title: String?, style: String?) : this(
        title = (if ((seen and 1) != 1) { throwMissingFieldException(seen, 1, ValidationBannerDtoSerializer.descriptor); null } else title)!!,
        style = if ((seen and 2) == 0) null else style,
    )

    override fun equals(other: Any?): Boolean =
        this === other || (other is ValidationBannerDto && title == other.title && style == other.style)

    override fun hashCode(): Int = title.hashCode() * 31 + (style?.hashCode() ?: 0)

    override fun toString(): String = "ValidationBannerDto(title=$title, style=$style)"
}

/** The name the validation responses give the same banner. */
typealias BannerInfo = ValidationBannerDto
