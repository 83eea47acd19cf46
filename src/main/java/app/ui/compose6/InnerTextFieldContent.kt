package app.ui.compose6

import kotlin.jvm.functions.Function3 as TriFunction
import layouts.BoxLayout
import nodes.LayoutNodeFactory
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.Updater
import uicore.AlignmentConstants
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import uicore.ModifierMaterializer

// Places the inner text field inside a box layout node.
object InnerTextFieldContent : TriFunction<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(innerTextField: Function2<Composer, Int, Unit>, composer: Composer, flags: Int) {
        var dirty: Int = flags
        // Bits 1 and 2 of flags say whether innerTextField is known as changed; when neither is
        // set, the composer is asked and the result is stored as 4 for changed or 2 for unchanged.
        if ((flags and 6) == 0) {
            dirty = flags or (if ((composer as ComposerImpl).changedInstance(innerTextField)) 4 else 2)
        }
        // Composition is skipped only when innerTextField is unchanged, bit 16 is clear and the
        // composer allows skipping.
        if ((dirty and 19) == 18 && (composer as ComposerImpl).skipping()) {
            (composer as ComposerImpl).skipToGroupEnd()
        } else {
            val alignment = AlignmentConstants.boxAlignment
            val modifier = ModifierCompanion
            val measurePolicy = BoxLayout.measurePolicy(alignment, false)
            val composerImpl = composer as ComposerImpl
            val compoundKeyHash = composerImpl.compoundKeyHash
            val localMap = composerImpl.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val nodeConstructor = LayoutNodeFactory.nodeConstructor
            composerImpl.startReusableNode()
            // A new node is built only while inserting; on recomposition the existing node is
            // reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeConstructor)
            } else {
                composerImpl.useNode()
            }
            Updater.set(composer, measurePolicy, LayoutNodeFactory.setMeasurePolicy)
            Updater.set(composer, localMap, LayoutNodeFactory.setLocalMap)
            val setCompositeKeyHash = LayoutNodeFactory.setCompositeKeyHash
            // The key hash is written on insert or when it differs from the remembered one, so an
            // unchanged hash costs no node update.
            if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(
                    compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash
                )
            }
            Updater.set(composer, materialized, LayoutNodeFactory.setModifier)
            // Only the change bits of innerTextField are passed on to it.
            innerTextField.invoke(composer, dirty and 14)
            // Closes the node opened by startReusableNode, after the children have been emitted
            // into it.
            composerImpl.end(true)
        }
    }
}
