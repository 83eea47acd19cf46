/*
 * Hosts a Compose view inside the classic View hierarchy and renders BuildConfigHolder as its
 * whole content.
 */
package kz.garroro.mobile.opay.impl.payment

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

import skeleton.BuildConfigHolder

/**
 * OPayDsSkeleton — compose view that shows the DS screen skeleton.
 */
class OPayDsSkeleton(
    context: Context, attrs: AttributeSet?
) : AbstractComposeView(context, attrs, 0) {

    @Composable
    override fun Content() {
        // AbstractComposeView calls Content once the view is attached to a window.
        BuildConfigHolder()
    }
}
