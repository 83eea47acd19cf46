/*
 * Draws a bar chart into a DrawScope. The values are resampled to as many columns as fit the width
 * and scaled against their maximum. Each column is drawn as a rounded bar centred vertically; bars
 * whose left edge lies before the progress point are fully opaque, and the rest are drawn at half
 * alpha.
 */
package ui.badges

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class BarChartCanvas(
    val startPadding: Float,
    val columnWidth: Float,
    val progress: State<Float>,
    val values: List<Int>,
    val barColor: Long,
    val barRadius: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        val d = p1
        // col is the drawn width of each bar, taken from startPadding, and bar is the horizontal
        // step between bar starts, taken from columnWidth; both are converted from dp to pixels.
        val col = with(d) { startPadding.dp.toPx() }
        val bar = with(d) { columnWidth.dp.toPx() }
        val height = d.size.height
        /** 1) вычислить реальное количество колонок (ограничено шириной) */
        val maxCols = (d.size.width / bar).toInt()

        /** 2) прогресс анимации 0..1 -> в пиксели */
        val p = progress.value
        // visibleWidth grows from 0 to the full width as progress goes from 0 to 1.
        val visibleWidth = d.size.width * p
        val resampled = run {
            if (values.isNotEmpty() && maxCols > 0) {
                if (values.size == maxCols) values else {
                    /** линейная интерполяция исходных значений по индексам */
                    val step = (values.size - 1).toFloat() / (maxCols - 1) /** от 0..n-1 к 0..(maxCols-1) */
                    List(maxCols) { i ->
                        val pos = i * step
                        val idx = pos.toInt()
                        val t = pos - idx
                        val next = (idx + 1).coerceAtMost(values.size - 1)
                        (values[idx] * (1f - t) + values[next] * t)
                            .toInt()
                    }
                }
            } else {
                // With no values, or no room for even one column, the list is empty and nothing is
                // drawn.
                emptyList()
            }
        }

        /** 3) максимум для нормализации */
        val maxVal = resampled
            .maxByOrNull { it }
            ?.takeIf { it > 0 } ?: 1

        /** 4) поcчитать геометрию столбцов */
        val heights = resampled.map { v ->
            val hPx = (v.toFloat() / maxVal) * height
            // The largest value maps to the full canvas height and smaller values scale linearly
            // from it, but no bar is shorter than 5dp.
            hPx.coerceAtLeast(with(d) { 5f.dp.toPx() }) // минимальная видимость
        }

        /** 5) рисуем столбцы с учётом ширины анимации */
        heights.forEachIndexed { i, h ->
            val x = (i * bar).coerceAtMost(d.size.width - col)
            val alpha = if (x < visibleWidth) 1f else 0.5f // «зажигаем» постепенно

            /** столбец не выходит за правый край и центрирован по вертикали */
            val left = Offset(x, d.size.height / 2f - h / 2f)
            val size = Size(col, h)

            /** скруглённые углы радиусом barRadius */
            val corner = with(d) { barRadius.dp.toPx() }
            val radius = CornerRadius(corner, corner)

            // barColor is passed to Color as a packed value, converted to ULong unchanged.
            d.drawRoundRect(Color(barColor.toULong()), left, size, radius, alpha = alpha)
        }
    }
}
