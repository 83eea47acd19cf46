/*
 * Dispatches a composable call by selector: 5 hands the Composer to ViewUtils.render and 6 to
 * b_2.d, each with ComposerUtils.changedFlags(1); either way the result is Unit.
 */
package app.checkout

import androidx.compose.runtime.Composer
import runtime.ComposerUtils
import app.views.ViewUtils

/**
 * The composable selectors of ServiceDefinitionFactory, split out of it: p1 is the Composer.
 */
class ServiceDefinitionFactoryCompose(
    private val selector: Int,
) : (Any, Any) -> Any {

    override fun invoke(p1: Any, p2: Any): Any {
        // Any other selector skips both branches and still returns Unit.
        when (selector) {
        5 -> {
            val block = p1 as Composer
            val currentValue = p2 as Int
            ViewUtils.render(block, ComposerUtils.changedFlags(1))
            Unit
        }
        6 -> {
            val block = p1 as Composer
            val currentValue = p2 as Int
            android.support.v4.media.session.b_2.d(block, ComposerUtils.changedFlags(1))
            Unit
        }
        }
        return Unit
    }
}
