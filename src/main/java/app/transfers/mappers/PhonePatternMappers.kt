package app.transfers.mappers

import app.banner.BannerModel
import app.banner6.BannerUiModel
import app.scenario3.toDomainModel
import app.sheet.toDomain
import app.ui.model3.PhonePatternUiModel
import dalrazo.PhonePatternModel

/** A phone tab's country pattern back as the domain model the phone validation takes (SubmitTransferCoroutine). */
fun PhonePatternUiModel.toPhonePatternModel(): PhonePatternModel =
    PhonePatternModel(
        name,
        countryCode,
        mask,
        iconUrl,
        regex,
        isEnabled,
        description,
        alert?.toDomainModel(),
        banner?.toDomainModel(),
    )

/** The selected country of a phone account as the validation's selected pattern (SubmitTransferCoroutine). */
fun PhonePatternUiModel.toCountryModel(): PhonePatternModel = toPhonePatternModel()

/** A pattern's banner back as the domain banner, field for field. */
private fun BannerUiModel.toDomainModel(): BannerModel =
    BannerModel(title, style, button.toDomain(), analyticsData)
