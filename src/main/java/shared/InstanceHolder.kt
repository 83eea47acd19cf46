package shared

import app.provider.Provider

/**
 * Holds one Provider obtained once, when this object is first accessed.
 */
internal object InstanceHolder {
    val instance: Provider = Provider.getInstance()
}
