/*
 * Holds an onboarding button's optional title and launch URL, both null by default.
 */
package app.models.config

import kotlinx.serialization.Serializable

@Serializable
public data class OnboardingButtonResponse(
  public val title: String? = null,
  public val launchUrl: String? = null,
)
