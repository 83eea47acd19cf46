/*
 * Wraps content in a state holder that is kept across saving, tied to the saveable registry found
 * in the composition. The function reads that registry, remembers a factory for it, and gets the
 * holder through rememberSaveable with a saver made from SaveLambda and RegistryLambda. It then
 * provides the holder under the same local the registry came from, and runs content inside
 * ContentLambda kind 14. As a restart group, the call can be skipped or rerun alone, with
 * RecomposeLambda replaying it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.payments2

import ui.compose2.ComposableContent
import androidx.compose.runtime.internal.composableLambda
import lazylayout.RegistryLambda
import lazylayout.SaveLambda
import app.json.StateHolder
import app.changecredentials.DelegateLambda
import providers.ContentLambda
import providers.RecomposeLambda
import runtime.ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.ComposerUtils
import saveable.SaveableStateUtils
import saveablestate.SaveableLocals
import saveablestate.SaveableRegistry
import saveablestate.SaverDefaults
import savers.FunctionSaver

object TransferHelpersCompose {
        @JvmStatic
        fun ListRow_Virtual_Composed(content: ComposableContent, parentComposer: Composer?, changed: Int) {
            // Any Composer that is not a ComposerImpl fails this cast with ClassCastException
            // before a group is started.
            val composer = parentComposer as ComposerImpl
            // The group key has to stay the same on every pass so the slot table lines up with the
            // values this call remembers.
            composer.startRestartGroup(674185128)
            // Body runs unless the content is reported unchanged (bits equal 2) and skipping is
            // allowed.
            if ((changed and 3) != 2 || !composer.skipping) {
                val keys = arrayOfNulls<Any>(1)
                val localKey = SaveableLocals.localRegistry
                val registry = composer.consume(localKey) as SaveableRegistry?
                keys[0] = registry
                val saveLambda = SaveLambda
                val restoreLambda = RegistryLambda(registry, 1)
                val defaultSaver = SaverDefaults.defaultSaver
                val saver = FunctionSaver(4, saveLambda, restoreLambda)
                // changed is called on every pass, before the remembered factory is read, so the
                // comparison slot stays in step even when the factory is reused.
                val registryChanged = composer.changed(registry)
                var factory = composer.rememberedValue()
                // The factory is recreated when the registry changes so the new holder is tied to
                // the current parent.
                if (registryChanged || factory === ComposeSentinels.EMPTY) {
                    factory = DelegateLambda(registry, 19)
                    composer.updateRememberedValue(factory)
                }
                @Suppress("UNCHECKED_CAST")
                val holder = SaveableStateUtils.rememberSaveable(
                    keys, saver, factory as Function0<Any?>, composer, 0, 4
                ) as StateHolder
                // The content sees the holder in place of the registry it was read from, because
                // both go through the same local key.
                ComposerUtils.provideLocal(
                    localKey.provides(holder),
                    composableLambda(composer, 1863926504, true, ContentLambda(14, holder, content)),
                    composer,
                    56
                )
            } else {
                // On a skip, the holder and content from the last pass stay as they are.
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Restart captures only content and changed; the holder is found again through
                // remember.
                scope.updateScope(RecomposeLambda(content, changed))
            }
        }
}
