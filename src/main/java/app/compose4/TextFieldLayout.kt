/*
 * Builds a modifier chain for a field from its FieldSpec and lays out a box that holds one text,
 * acting as a composable lambda that takes a composer and a flags value. When spec.animated is
 * set, the chain also gets a remembered layout callback tied to leadingIconSlot, a layer driven by
 * leadingOffset, an offset driven by trailingOffset and a draw callback keyed on labelState. Both
 * paths then add vertical insets, a background built from items with corners of weight dp,
 * contentPadding and a remembered semantics block. The finished modifier goes to the box layout,
 * and its content lambda draws the text with the spec's overflow mode and maxLines.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.compose4

import animation.AnimatedValue
import androidx.compose.foundation.layout.PaddingValues as PaddingSpec
import callbacks.SemanticsCallback
import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.Composer as ComposeContextImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState as MutableValue
import layout.ComposeCalls
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import drawing.DrawCallback
import effects.LayerEffects
import fieldspec.FieldSpec
import java.util.ArrayList
import androidx.compose.ui.text.TextStyle as TextAppearance
import androidx.compose.ui.Modifier as ModifierChain

class TextFieldLayout(
    val spec: FieldSpec,
    val modifier: ModifierChain,
    val leadingOffset: AnimatedValue,
    val trailingOffset: AnimatedValue,
    val labelState: AnimatedValue,
    val items: ArrayList<*>,
    val weight: Float,
    val contentPadding: PaddingSpec,
    val leadingIconSlot: MutableValue<Any?>,
    val trailingIconSlot: MutableValue<Any?>,
    val text: String,
    val textColor: Long,
    val textStyle: TextAppearance
) : Function2<ComposeContext, Int, Unit> {
    override fun invoke(composer: ComposeContext, flags: Int) {
        // When the low two bits of flags equal 2 and the composer reports skipping, the body is
        // skipped to the group end and the earlier output is kept.
        if ((flags and 3) == 2 && (composer as ComposeContextImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val fieldSpec = spec
            val fieldModifier = if (fieldSpec.animated) {
                val impl = composer as ComposeContextImpl
                impl.startReplaceGroup(-594677376)
                val empty = Composer.Empty
                impl.startReplaceGroup(-850466600)
                // This value has no key, so it is built once on first composition and reused on
                // every later one.
                var layoutCallback = impl.rememberedValue()
                if (layoutCallback == empty) {
                    layoutCallback = statecallbacks.StateUpdater(leadingIconSlot, 5)
                    impl.updateRememberedValue(layoutCallback)
                }
                impl.endReplaceGroup()
                // The animated offsets are read here during composition and cast to Number, so a
                // non-numeric current value would throw.
                val sizedModifier = androidx.compose.foundation.layout.b_2.f(LayerEffects.withLayer(androidx.compose.ui.layout.a_2.d(modifier, layoutCallback as Function1<Any?, Unit>), (leadingOffset.currentValue() as Number).toFloat()), 0.0f, (trailingOffset.currentValue() as Number).toFloat(), 1)
                impl.startReplaceGroup(-850461470)
                val label = labelState
                // The draw callback is rebuilt whenever labelState changes, which keeps the
                // captured label in step with the state.
                val labelChanged = impl.changed(label)
                var drawCallback = impl.rememberedValue()
                if (labelChanged || drawCallback == empty) {
                    drawCallback = DrawCallback(26, trailingIconSlot, label)
                    impl.updateRememberedValue(drawCallback)
                }
                impl.endReplaceGroup()
                // The background comes before padding, so it fills the whole sized area and
                // contentPadding only pushes the content inward.
                val decorated = decoration.Backgrounds.background(androidx.compose.foundation.layout.c_2.b(androidx.compose.ui.draw.a_2.c(sizedModifier, drawCallback as Function1<Any?, Unit>), 0.0f, fieldSpec.insets.vertical, 1), fieldSpec.background, items, RoundedCornerShape(weight.dp)).padding(contentPadding)
                impl.startReplaceGroup(-850440293)
                var semanticsBlock = impl.rememberedValue()
                if (semanticsBlock == empty) {
                    semanticsBlock = SemanticsCallback(20)
                    impl.updateRememberedValue(semanticsBlock)
                }
                impl.endReplaceGroup()
                val result = decorated.semantics(properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                // This closes the outer replace group opened at the start of the animated branch,
                // so starts and ends stay balanced.
                impl.endReplaceGroup()
                result
            } else {
                val impl = composer as ComposeContextImpl
                impl.startReplaceGroup(-593825031)
                val decorated = decoration.Backgrounds.background(androidx.compose.foundation.layout.c_2.b(modifier, 0.0f, fieldSpec.insets.vertical, 1), fieldSpec.background, items, RoundedCornerShape(weight.dp)).padding(contentPadding)
                impl.startReplaceGroup(-850433413)
                var semanticsBlock = impl.rememberedValue()
                if (semanticsBlock == Composer.Empty) {
                    semanticsBlock = SemanticsCallback(21)
                    impl.updateRememberedValue(semanticsBlock)
                }
                impl.endReplaceGroup()
                val result = decorated.semantics(properties = semanticsBlock as SemanticsPropertyReceiver.() -> Unit)
                impl.endReplaceGroup()
                result
            }
            val policy = ComposeCalls.boxMeasurePolicy(uimodel.Alignments.boxAlignment, false)
            ComposeCalls.layout(fieldModifier, policy, { _: Composer, _: Int ->
            val overflowCode = when (fieldSpec.overflow.ordinal) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> throw NoWhenBranchMatchedException()
            }
            val style = textStyle
            // The colour is rebuilt from the raw Long bits via toULong, and the outer composer is
            // passed rather than the lambda's own parameter.
            ComposeCalls.text(text, null, Color(textColor.toULong()), 0L, null, null, 0L, null, null, 0L, overflowCode, false, fieldSpec.maxLines, 0, style, composer, 0, 0, 55290)
            }, composer, 0)
        }
    }
}
