/*
 * Hosts the LogoExtended composable inside a classic Android view so it can be placed in XML
 * layouts; Content holds no state and draws the logo as is.
 */
package kz.garroro.core.ui.design_system.core_components.logo_extended.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import components.LogoExtended

/**
 * View wrapper around the extended logo composable
 */
class DsLogoExtended @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        LogoExtended()
    }
}
