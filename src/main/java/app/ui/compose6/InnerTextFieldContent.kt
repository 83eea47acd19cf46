/*
 * Composable content lambda that emits one layout node with a top-start box measure policy and no
 * modifier, then composes innerTextField as its only child. It follows the node emission order:
 * open a reusable node, create it on insert or reuse it, set measure policy, composition locals,
 * composite key hash and modifier, run the child, then close the node. The dirty flags decide
 * whether the whole group can be skipped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.ui.compose6

import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.ui.materialize

// Places the inner text field inside a box layout node.
object InnerTextFieldContent : TriFunction<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, flags: Int) {
        var dirty: Int = flags
        // When the caller left the parameter bits unset, they are filled from an identity check: 4
        // for a new lambda, 2 for the same one.
        if ((flags and 6) == 0) {
            dirty = flags or (if ((composer as ComposerImpl).changedInstance(innerTextField)) 4 else 2)
        }
        // Masked with 19, a result of 18 means the lambda is marked unchanged with the low bit
        // clear; only then, if the composer allows, is the group skipped.
        if ((dirty and 19) == 18 && (composer as ComposerImpl).skipping) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val alignment = Alignment.TopStart // chosen: Box's default alignment; the code names no other
            val modifier = ModifierCompanion
            // The false flag keeps the child from inheriting the box's minimum constraints.
            val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            val composerImpl = composer as ComposerImpl
            val compoundKeyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = composer.materialize(modifier)
            val nodeConstructor = ComposeUiNode.Constructor
            composerImpl.startReusableNode()
            // A node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The hash is written only when inserting or when it differs from the remembered one,
            // which avoids reapplying it on every pass.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                composerImpl.updateRememberedValue(compoundKeyHash)
                composerImpl.apply(compoundKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
            // Only the parameter bits are passed on to the child.
            innerTextField.invoke(composer, dirty and 14)
            // Closes the node opened by startReusableNode; the two calls must stay paired.
            composerImpl.endNode()
        }
    }
}
