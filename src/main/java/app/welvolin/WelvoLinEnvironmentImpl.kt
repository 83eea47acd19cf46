/*
 * Wraps a UrlResolver as an ApiConfProvider. Equality and hash code depend only on the resolver,
 * so two instances with equal resolvers act as the same map key.
 */
package app.welvolin

import app.miniapp.domain.ApiConfProvider
import app.url.UrlResolver

class WelvoLinEnvironmentImpl(val urlProvider: UrlResolver) :
  ApiConfProvider {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WelvoLinEnvironmentImpl) return false
    if (urlProvider != other.urlProvider) return false

    return true
  }

  override fun hashCode(): Int {
    return urlProvider.hashCode()
  }

  override fun toString(): String {
    return "WelvoLinEnvironmentImpl(urlProvider=$urlProvider)"
  }

}
