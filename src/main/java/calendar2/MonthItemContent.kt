package calendar2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.calendar3.CalendarItem
import app.calendar3.DaysItem
import app.calendar3.MonthItem
import clicks.ClickLambdas
import errors.ComposeErrors
import kotlin.jvm.internal.Lambda
import text.Titles
import week.WeekRows

class MonthItemContent(
    val items: List<*>,
    val selectedModifier: Modifier,
    val todayModifier: Modifier,
    val dayModifier: Modifier,
    val dayContent: N0.b_2,
    val rowModifier: Modifier,
    val onDayClick: Function1<*, *>,
    contentModifier: Modifier,
    dayLabels: Map<*, *>,
    context: Context,
) : Lambda<Unit>(4), Function4<p0.c_2, Int, Composer, Int, Unit> {
    var tag: Any? = null

    override fun invoke(itemScope: p0.c_2, index: Int, composer: Composer, changed: Int) {
        var dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Every item must be a CalendarItem; any other kind fails the cast.
            val item = items[index] as CalendarItem
            composer.startReplaceGroup(-1887016509)
            if (item is DaysItem) {
                composer.startReplaceGroup(-1886993229)
                val days = item.daysList
                // Rows with a header use selectedModifier, others todayModifier.
                val weekModifier = if (item.showHeader) selectedModifier else todayModifier
                val weekContent = N0.g_2.b(-1958706695, WeekRowContent(dayContent, index), composer)
                WeekRows.RowWeek(
                    weekModifier,
                    days,
                    weekContent,
                    N0.g_2.b(1598218101, DayLayoutContent(1), composer),
                    composer,
                    3456,
                )
                composer.endReplaceGroup()
            } else {
                // Only DaysItem and MonthItem are handled; anything else throws.
                if (item !is MonthItem) {
                    throw ComposeErrors.unexpectedItem(354770496, composer, false)
                }
                composer.startReplaceGroup(-1886637101)
                val measurePolicy = o0.u_2.a(o0.k_2.c, R0.b_2.M, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val columnModifier = R0.a_2.d(composer, dayModifier)
                val factory = q1.j_2.b
                // Reuses an existing layout node when recomposing and creates one only while
                // inserting.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                F0.d_2.U(composer, measurePolicy, q1.j_2.f)
                F0.d_2.U(composer, localMap, q1.j_2.e)
                val setCompositeKeyHash = q1.j_2.g
                // The composite key hash is written only on insert or when it differs from the
                // stored value.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(
                        compositeKeyHash,
                        composer,
                        compositeKeyHash,
                        setCompositeKeyHash,
                    )
                }
                F0.d_2.U(composer, columnModifier, q1.j_2.d)
                val title = item.title
                composer.startReplaceGroup(1913478663)
                // The title click is rebuilt when the callback or the item changes, so it always
                // acts on the current month.
                val invalid = composer.changed(onDayClick) or composer.changed(item)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = ClickLambdas(1, onDayClick, item)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = remembered as Function0<Unit>
                composer.endReplaceGroup()
                Titles.monthTitle(
                    0,
                    composer,
                    androidx.compose.foundation.a_2.e(rowModifier, false, null, onClick, 7),
                    title,
                )
                // An empty group still keeps the group structure the same on every pass.
                composer.startReplaceGroup(1913486129)
                composer.endReplaceGroup()
                composer.endNode()
                // Group ends must match their starts in reverse order, or the composition tree is
                // corrupted.
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        }
    }
}
