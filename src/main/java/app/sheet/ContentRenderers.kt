/*
 * Renders two Compose sheet parts and also holds small helper functions. renderModel and
 * renderData each build change flags for their parameters, skip the body when nothing changed, and
 * register a restart lambda that calls them again with the same arguments. renderModel lays out an
 * emoji picker in a column, with a link button only when the model has button text. renderData
 * draws reply content under a provided density, unless there is nothing to show. The other
 * functions forward lifecycle calls, test whether a slot is free, fill fee defaults and shift
 * integer codes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)


package app.sheet

import androidx.compose.ui.platform.LocalDensity
import app.international.ui.FeeUiModel
import app.model.limit.MessageSink
import app.model.limit.ScreenLifecycle
import app.transfer.model2.FeeModel
import app.ui.actions2.MultiActionDispatch
import app.ui.model.PartButtonUiModel
import button.ConverterSet
import config.Slot
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.layout.Arrangement
import layout.ComposeCalls
import picker.EmojiPicker
import rating.PartRatingUiModel
import runtime.ComposerUtils
import app.reply.PartReplyUiModel
import replycontent.ReplyContent
import androidx.compose.runtime.Composer
import runtime.ComposeSentinels
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import java.math.BigDecimal

object ContentRenderers {

    fun renderModel(
        model: PartRatingUiModel,
        modifier: Modifier,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onThird: (Int) -> Unit,
        composer: Composer?,
        changed: Int
    ) {
        val impl = composer!!
        impl.startRestartGroup(1737020166)
        // Each parameter owns three flag bits, starting at bit 1. When the caller left a
        // parameter's bits at zero, the parameter is compared here and gets 4 for changed or 2 for
        // same. The next parameters use the same values shifted by three bits each, so modifier
        // gets 32 or 16.
        var dirty = if ((changed and 6) == 0) (if (impl.changedInstance(model)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.changedInstance(onFirst)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (impl.changedInstance(onSecond)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (impl.changedInstance(onThird)) 16384 else 8192)
        }
        // The mask 0x2493 selects bit 0 and each parameter's "same" bit. Equality with 9362 means
        // all five parameters are marked same and bit 0 is clear, and only then is the body
        // skipped.
        if ((dirty and 0x2493) == 9362 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val shifted = dirty shr 3
            val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
            ComposeCalls.layout(modifier, measurePolicy, { _: Composer, _: Int ->

            val emoji = model.emojis
            val firstChanged = dirty and 0x380
            // The child's flags keep the modifier and onFirst bits where they are. The onThird
            // bits (dirty bits 13-15, shifted right by three) move into the fourth slot. The emoji
            // slot stays zero because emojis is read from model.
            EmojiPicker.render(emoji, modifier, onFirst, onThird, impl, (dirty and 0x3f0) or (shifted and 0x1c00))
            impl.startReplaceGroup(230851770)
            val emojiResId = model.buttonText

            if (emojiResId != null) {
                val button = PartButtonUiModel(emojiResId, isLink = true)
                // Remembered click actions, recreated only when their callbacks change
                impl.startReplaceGroup(1701855381)
                // 256 is onFirst's "changed" bit. The action is rebuilt when onFirst changed or
                // when nothing has been remembered yet.
                val firstInvalid = firstChanged == 256
                var first = impl.rememberedValue()
                val empty = ComposeSentinels.EMPTY
                if (firstInvalid || first === empty) {
                    first = MultiActionDispatch(6, onFirst)
                    impl.updateRememberedValue(first)
                }
                val firstAction = first as () -> Unit
                impl.endReplaceGroup()
                impl.startReplaceGroup(1701856695)
                // This is the same test for onSecond, whose "changed" bit is 2048.
                val secondInvalid = (dirty and 0x1c00) == 2048
                var second = impl.rememberedValue()
                if (secondInvalid || second === empty) {
                    second = MultiActionDispatch(7, onSecond)
                    impl.updateRememberedValue(second)
                }
                val secondAction = second as () -> Unit
                impl.endReplaceGroup()
                ConverterSet.renderButton(button, null, firstAction, null, secondAction, impl, 0, 10)
            }
            impl.endReplaceGroup()
            }, impl, 0)
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            // On recomposition this calls the function again with identical arguments. The "or 1"
            // sets bit 0, which the skip test needs to be clear, so this call always runs its
            // body.
            scope.updateScope { c, _ -> renderModel(model, modifier, onFirst, onSecond, onThird, c, ComposerUtils.changedFlags(changed or 1)) }
        }
    }

    fun renderData(data: PartReplyUiModel, modifier: Modifier, composer: Composer?, changed: Int) {
        val impl = composer!!
        impl.startRestartGroup(344400330)
        var dirty = if ((changed and 6) == 0) (if (impl.changed(data)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
        }
        // Comparing the 0x13 mask with 18 skips only when data and modifier are both marked same
        // and bit 0 is clear.
        if ((dirty and 0x13) == 18 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            // With neither an icon nor text, nothing is drawn. The restart group is still closed
            // and its restart lambda registered before the early return, which keeps the groups
            // balanced.
            if (data.iconUrl == null && data.text == null) {
                val scope = impl.endRestartGroup()
                if (scope != null) {
                    scope.updateScope { c, _ -> renderData(data, modifier, c, ComposerUtils.changedFlags(changed or 1)) }
                }
                return
            }
            // The reply content is composed with LocalDensity replaced by the value that
            // maxFontScaleDensity returns.
            ComposeCalls.provide(
                LocalDensity.provides(ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1)),
                composableLambda(impl, -160549238, true, ReplyContent(19, modifier, data)),
                impl,
                56
            )
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { c, _ -> renderData(data, modifier, c, ComposerUtils.changedFlags(changed or 1)) }
        }
    }

    fun onStart(lifecycle: ScreenLifecycle) {
        val mode = MessageSink.NONE
        lifecycle.onCreate()
    }

    /**
     * Example: start 5 and end 3 on a locked slot returns false. With start 3 and end 5 the lock
     * is not checked, so an open slot whose taken set is null or lacks 3 returns true. end is used
     * only in this ordering check.
     */
    fun isSlotAvailable(slot: Slot, start: Int, end: Int): Boolean {
        if (start > end) {
            if (slot.isLocked) return false
        }
        return when {
            slot.isOpen && (slot.taken == null || !slot.taken!!.contains(start)) -> true
            else -> false
        }
    }

    fun onStop(lifecycle: ScreenLifecycle) {
        val mode = MessageSink.NONE
        lifecycle.onDestroy()
    }

    fun onResume(lifecycle: ScreenLifecycle) {
        val mode = MessageSink.NONE
        lifecycle.onResume()
    }

    /**
     * A null model and each null field fall back separately, to an empty title and zero min and
     * percent, so the result always has values.
     */
    fun toPriceInfo(feeModel: FeeModel?): FeeUiModel {
        val title = feeModel?.title ?: ""
        val min = feeModel?.min ?: BigDecimal.ZERO
        val percent = feeModel?.percent ?: BigDecimal.ZERO
        return FeeUiModel(title, min, percent)
    }

    /**
     * Codes 0 to 14, and 16, map to one more than themselves: 3 becomes 4 and 16 becomes 17. The
     * code 15, negative codes and codes above 16 all map to 0.
     */
    fun mapCode(code: Int): Int {
        return when (code) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            7 -> 8
            8 -> 9
            9 -> 10
            10 -> 11
            11 -> 12
            12 -> 13
            13 -> 14
            14 -> 15
            16 -> 17
            else -> 0
        }
    }
}
