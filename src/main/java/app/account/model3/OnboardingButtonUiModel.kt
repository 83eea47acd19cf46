/*
 * Parcelable pair of nullable title and launch url strings used by onboarding.
 */
package app.account.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingButtonUiModel(
    val title: String?,
    val launchUrl: String?
) : Parcelable
