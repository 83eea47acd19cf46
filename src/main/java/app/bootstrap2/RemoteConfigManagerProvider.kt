package app.bootstrap2

import app.keys2.ParcelHelpers
import app.provider.InstanceProvider
import com.google.firebase.perf.config.RemoteConfigManager

/**
 * Firebase Performance's remote config manager provider (the shared RemoteConfigManager, checked
 * not null) that R8 merged into AppBootstrap, split out as it stood there. No project file reads
 * AppBootstrap through this provider.
 */
class RemoteConfigManagerProvider : InstanceProvider {

        override fun get(): Any {
            val configManager = RemoteConfigManager.getInstance()
            ParcelHelpers.checkNotNull(configManager)
            return configManager
        }
}
