package ui.badges

import F0.f0_2
import X0.f_2
import a1.d_2

class BarChartCanvas(
    val startPadding: Float,
    val columnWidth: Float,
    val progress: f0_2,
    val values: List<Int>,
    val barColor: Long,
    val barRadius: Float,
) : Function1<d_2, Unit> {
    override fun invoke(p1: d_2) {
        val d = p1
        val col = d.e0(startPadding)
        val bar = d.e0(columnWidth)
        val height = f_2.b(d.e())
        /** 1) вычислить реальное количество колонок (ограничено шириной) */
        val maxCols = (f_2.d(d.e()) / bar).toInt()

        /** 2) прогресс анимации 0..1 -> в пиксели */
        val p = progress.m()
        val visibleWidth = f_2.d(d.e()) * p
        val resampled = run {
            if (values.isNotEmpty() && maxCols > 0) {
                // When the counts already match, the values are used as they are, with no
                // interpolation.
                if (values.size == maxCols) values else {
                    /** линейная интерполяция исходных значений по индексам */
                    val step = (values.size - 1).toFloat() / (maxCols - 1) /** от 0..n-1 к 0..(maxCols-1) */
                    List(maxCols) { i ->
                        val pos = i * step
                        val idx = pos.toInt()
                        val t = pos - idx
                        // Clamping next keeps the last sample in range when pos lands on the final
                        // index.
                        val next = (idx + 1).coerceAtMost(values.size - 1)
                        (values[idx] * (1f - t) + values[next] * t)
                            .toInt()
                    }
                }
            } else {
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
            // A minimum of 5 dp keeps zero values visible as a stub.
            hPx.coerceAtLeast(d.e0(5f)) // минимальная видимость
        }

        /** 5) рисуем столбцы с учётом ширины анимации */
        heights.forEachIndexed { i, h ->
            val x = (i * bar).coerceAtMost(f_2.d(d.e()) - col)
            // Bars left of the animated edge are drawn at full opacity and the rest at half.
            val alpha = if (x < visibleWidth) 1f else 0.5f // «зажигаем» постепенно

            /** столбец не выходит за правый край и центрирован по вертикали */
            val left = cl.i_2.m(x, f_2.b(d.e()) / 2f - h / 2f)
            val size = e9.v0_2.s(col, h)

            /** скруглённые углы радиусом barRadius */
            val corner = d.e0(barRadius)
            val radius = a.a_2.G(corner, corner)

            d_2.n0(d, barColor, left, size, radius, null, alpha, 208)
        }
    }
}
