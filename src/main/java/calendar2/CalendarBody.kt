/*
 * Draws the calendar as a full-size lazy column inside the padding this function object is invoked
 * with. The constructor holds the list state, day list, modifiers, header lambda, click callback,
 * labels and context. Each invocation tags the list with semantics that are remembered once and
 * keeps only the top inset as content padding. It also remembers a CalendarLazyColumnContent built
 * from those fields and the padding, recreated only when the padding or a compared input changes,
 * and hands it with the list state to ComposeCalls.lazyColumn.
 */
package calendar2

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import layout.ComposeCalls
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import props.SemanticsLambdas

class CalendarBody(
    val modifier: Modifier,
    val listState: LazyListState,
    val days: SnapshotStateList<*>,
    val dayModifier: Modifier,
    val todayModifier: Modifier,
    val headerContent: ComposableLambda,
    val weekModifier: Modifier,
    val onDayClick: Function1<*, *>,
    val dayLabels: Map<*, *>,
    val context: Context,
    val footer: Modifier,
    val divider: Modifier,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // The padding's change state sits in the flag bits 2 and 4. When the caller left them
        // zero, the composer is asked, and 4 then means changed while 2 means unchanged.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(innerPadding)) 4 else 2)
        }
        // Skipping needs the padding marked unchanged, the 16 bit set by the caller and the 1 bit
        // clear. For example, incoming flags of 16 with an unchanged padding give dirty 18, which
        // matches the mask and skips if the composer allows it.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val filledModifier = modifier.fillMaxSize()
            composer.startReplaceGroup(1928153710)
            // Remembered with no inputs, so the semantics block is created on the first
            // composition and reused after that.
            var rememberedSemantics = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedSemantics === empty) {
                rememberedSemantics = SemanticsLambdas(17)
                composer.updateRememberedValue(rememberedSemantics)
            }
            val properties = rememberedSemantics as Function1<*, *>
            composer.endReplaceGroup()
            val listModifier = filledModifier.semantics(false, properties as SemanticsPropertyReceiver.() -> Unit)
            val topPadding = innerPadding.calculateTopPadding()
            val f = 0f
            // Only the top inset survives and start, end and bottom are zero, so an inset of 24dp
            // top and 16dp bottom becomes content padding of 24dp top only.
            val contentPadding = PaddingValues(start = Dp(f), top = topPadding, end = Dp(f))
            composer.startReplaceGroup(1928161486)
            // (dirty and 0xe) == 4 holds only when the padding was found changed; together with
            // the comparisons below it decides whether the remembered list builder is stale.
            val invalid = ((dirty and 0xe) == 4) or composer.changed(days) or
                composer.changed(dayModifier) or composer.changed(todayModifier)
            val content = headerContent
            val invalid1 = invalid or composer.changed(content) or
                composer.changed(DefaultContentCache.composableLambda) or composer.changed(weekModifier) or
                composer.changed(onDayClick) or composer.changed(false)
            val labels = dayLabels
            val invalid2 = invalid1 or composer.changedInstance(labels) or composer.changedInstance(context)
            var rememberedContent = composer.rememberedValue()
            if (invalid2 || rememberedContent === empty) {
                val columnContent = CalendarLazyColumnContent(
                    days = days,
                    listState = innerPadding,
                    modifier = dayModifier,
                    todayModifier = todayModifier,
                    selectedModifier = weekModifier,
                    headerContent = content,
                    weekModifier = footer,
                    onDayClick = onDayClick,
                    contentModifier = divider,
                    dayLabels = labels,
                    context = context,
                )
                composer.updateRememberedValue(columnContent)
                rememberedContent = columnContent
            }
            val listContent = rememberedContent as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            ComposeCalls.lazyColumn(
                listModifier,
                listState,
                contentPadding,
                true,
                null,
                null,
                null,
                false,
                listContent,
                composer,
                3072,
                240,
            )
        }
    }
}
