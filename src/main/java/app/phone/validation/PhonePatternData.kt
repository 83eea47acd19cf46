/*
 * Holds one country's phone input rules: name, country code and mask are required, isEnabled
 * defaults to true, and the companion keeps a single ResultMapper built with 3.
 */
package app.phone.validation

import app.banner5.BannerData
import app.category.ResultMapper
import kotlinx.serialization.Serializable
import transfers.MileVelData

@Serializable(with = PhonePatternDataSerializer::class)
data class PhonePatternData(
    val name: String,
    val countryCode: String,
    val mask: String,
    val iconUrl: String? = null,
    val regex: String? = null,
    val isEnabled: Boolean = true,
    val description: String? = null,
    val alert: MileVelData? = null,
    val banner: BannerData? = null
){
    companion object {
        val mapper = ResultMapper(3)
    }
}
