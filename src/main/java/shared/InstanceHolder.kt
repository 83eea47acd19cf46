/*
 * Keeps a single Provider, fetched from Provider.getInstance() on first access.
 */
package shared

import app.provider.Provider

object InstanceHolder {
    val instance: Provider = Provider.getInstance()
}
