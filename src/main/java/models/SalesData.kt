package models

import app.ui.list3.BarData

/**
 * The native main page's sales card (MainPageSalesWidget): today's sales text, the sum text, and
 * the parts the widget draws as its stacked bar and lists below it.
 */
data class SalesData(
    val salesToday: String? = null,
    val sum: String? = null,
    val parts: List<BarData>? = null,
)
