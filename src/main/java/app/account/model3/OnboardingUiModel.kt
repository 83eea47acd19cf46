/*
 * Parcelable onboarding content: a nullable key, title and description, plus an optional nested
 * OnboardingButtonUiModel.
 */
package app.account.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingUiModel(
    val key: String?,
    val title: String?,
    val description: String?,
    val button: OnboardingButtonUiModel?
) : Parcelable
