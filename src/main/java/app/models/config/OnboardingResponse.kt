/*
 * Describes one onboarding entry with an optional key, title, description and button, each null by
 * default.
 */
package app.models.config

import kotlinx.serialization.Serializable

@Serializable
public data class OnboardingResponse(
  public val key: String? = null,
  public val title: String? = null,
  public val description: String? = null,
  public val button: OnboardingButtonResponse? = null,
)
