/*
 * A parcelable phone pattern that combines a country code, an input mask, a regex, an icon URL, an
 * enabled flag and a description. It also has an optional alert and banner, and PhoneTabUiModel
 * keeps a list of these.
 */
package app.ui.model3

import android.os.Parcelable
import app.banner6.BannerUiModel
import app.transfer.alert.MileVelUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhonePatternUiModel(
    @JvmField val name: String,
    @JvmField val countryCode: String,
    @JvmField val mask: String,
    @JvmField val iconUrl: String,
    @JvmField val regex: String,
    @JvmField val isEnabled: Boolean,
    @JvmField val description: String,
    @JvmField val alert: MileVelUiModel?,
    @JvmField val banner: BannerUiModel?,
) : Parcelable
