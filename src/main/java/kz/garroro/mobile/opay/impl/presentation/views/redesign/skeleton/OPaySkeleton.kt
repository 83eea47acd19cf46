/*
 * Paints one flat placeholder block. It is a Compose view that can be placed in ordinary view
 * layouts, and its Content is an empty Box whose background is the skeleton_base color from
 * ColorTheme, drawn in AlphaColor.defaultShape. The Box has no size of its own, so its bounds
 * follow whatever constraints the view gives it.
 */
package kz.garroro.mobile.opay.impl.presentation.views.redesign.skeleton

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import graphics.Shapes as AlphaColor
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import app.sheet.ColorTheme
import androidx.compose.foundation.layout.Box
import kz.garroro.mobile.opay.impl.R

internal class OPaySkeleton(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        Box(
            ModifierCompanion.background(
                ColorTheme.color(R.color.skeleton_base),
                AlphaColor.defaultShape
            )
        )
    }
}
