/*
 * Builds a new ServiceContainer on each call from the parent host fragment's scope, the fragment's
 * context and BeanScope.baseUrl.
 */
package subscription.ui

import app.gateway.ServiceContainer
import fragments.findParentHostFragment

class LazyDependencyProvider(val fragment: BeanScope) : () -> ServiceContainer? {
  override fun invoke(): ServiceContainer? {
    val context = fragment.requireContext()

    return ServiceContainer(
      fragment.findParentHostFragment()?.getScope(),
      context,
      BeanScope.baseUrl
    )
  }
}
