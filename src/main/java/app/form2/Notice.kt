/*
 * ModeBase variant pairing an optional payment-model notice with a PageIndex.
 */
package app.form2

import app.form.PageIndex

data class Notice(
    val notice: app.payment.model.Notice?,
    val pageIndex: PageIndex
) : ModeBase()
