package calendar2

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import props.SemanticsLambdas

class CalendarBody(
    val modifier: Modifier,
    val listState: p0.v_2,
    val days: P0.s_2,
    val dayModifier: Modifier,
    val todayModifier: Modifier,
    val headerContent: N0.b_2,
    val weekModifier: Modifier,
    val onDayClick: Function1<*, *>,
    val dayLabels: Map<*, *>,
    val context: Context,
    val footer: Modifier,
    val divider: Modifier,
) : Function3<o0.c0_2, Composer, Int, Unit> {
    override fun invoke(
        innerPadding: o0.c0_2,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Only innerPadding is tracked; 18 means it is unchanged, so the body can be skipped.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(innerPadding)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
            val filledModifier = modifier.then(fill)
            composer.startReplaceGroup(1928153710)
            var rememberedSemantics = composer.rememberedValue()
            val empty = Composer.Empty
            // The semantics lambda has no inputs, so it is built once and kept for good.
            if (rememberedSemantics === empty) {
                rememberedSemantics = SemanticsLambdas(17)
                composer.updateRememberedValue(rememberedSemantics)
            }
            val properties = rememberedSemantics as Function1<*, *>
            composer.endReplaceGroup()
            val listModifier = w1.l_2.b(filledModifier, false, properties)
            val topPadding = innerPadding.c()
            val f = 0f
            // Only the top inset from innerPadding is applied; the list keeps its other padding at
            // zero.
            val contentPadding = o0.d0_2(f, topPadding, f, 8)
            composer.startReplaceGroup(1928161486)
            // Slot value 4 means innerPadding changed, which also rebuilds the content because it
            // holds innerPadding.
            val invalid = ((dirty and 0xe) == 4) or composer.changed(days) or
                composer.changed(dayModifier) or composer.changed(todayModifier)
            val content = headerContent
            val invalid1 = invalid or composer.changed(content) or
                composer.changed(DefaultContentCache.composableLambda) or composer.changed(weekModifier) or
                composer.changed(onDayClick) or composer.changed(false)
            val labels = dayLabels
            // Labels and context are compared by instance.
            val invalid2 = invalid1 or composer.changedInstance(labels) or composer.changedInstance(context)
            var rememberedContent = composer.rememberedValue()
            if (invalid2 || rememberedContent === empty) {
                // Arguments are passed by name and do not all go to same-named fields:
                // innerPadding fills listState, weekModifier fills selectedModifier, footer fills
                // weekModifier and divider fills contentModifier.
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
            val listContent = rememberedContent as Function1<*, *>
            composer.endReplaceGroup()
            s7.d_2.s(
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
