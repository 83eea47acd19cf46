/*
 * Holds one mini-app web configuration. Equality and hashCode depend only on that configuration,
 * so components with equal configurations count as the same key in hash-based collections.
 */
package viewmodel.providers

import app.model4.WebConfigurationMiniApp

internal class WebPageComponent(
   val webConfiguration: WebConfigurationMiniApp,
) {
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is WebPageComponent) return false

      if (webConfiguration != other.webConfiguration) return false

      return true
   }

   override fun hashCode(): Int {
      return webConfiguration.hashCode()
   }

   override fun toString(): String {
      return "UserDeleteConfig(webConfiguration=$webConfiguration)"
   }
}
