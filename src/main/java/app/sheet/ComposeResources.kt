@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sheet

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

/**
 * Compose UI's resources read that R8 merged into ContentRenderers (the lowered `resources()`: the
 * configuration local read so a configuration change recomposes, then the context's resources), split out as
 * it stood there. No file calls it; Compose UI has its own.
 */
object ComposeResources {

    fun getLocalResources(composer: Composer): Resources {
        val configurationLocal = LocalConfiguration
        val impl = composer as ComposerImpl
        impl.consume(configurationLocal)
        return (impl.consume(LocalContext) as Context).resources
    }
}
