/*
 * Parcelable bundle of a launch deep link, optional redirect URL, presentation mode, partner name,
 * analytics data and config, plus a backdrop flag.
 */
package app.agreement

import android.os.Parcelable
import analytics9.TargetAnalyticData
import app.chat.model2.DeepLink2
import kotlinx.parcelize.Parcelize

@Parcelize
data class OAuthData(
    val launchUrl: DeepLink2,
    val redirectUrl: String?,
    val presentationMode: AccountState,
    val partnersName: String?,
    val analyticData: TargetAnalyticData?,
    val config: AnalyticsEvent?,
    val hideBackdrop: Boolean,
) : Parcelable
