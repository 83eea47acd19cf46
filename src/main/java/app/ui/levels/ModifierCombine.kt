@file:JvmName("ModifierCombine")

package app.ui.levels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * [factory], the body of a composed modifier in its compiled form (the modifier, the composer and
 * the changed flags in; the modifier to use out, as BlurModifier builds the shadow's blur), added to
 * the end of this modifier's chain, as Modifier.composed does.
 */
@Suppress("UNCHECKED_CAST")
fun Modifier.combine(factory: Function3<Modifier, Composer, Int, Any?>): Modifier =
    composed(factory = factory as @Composable Modifier.() -> Modifier)
