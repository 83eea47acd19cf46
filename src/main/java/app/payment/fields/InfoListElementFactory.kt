/*
 * Builds a read-only table of detail rows for an element, one row per listed detail whose
 * parameter exists on the current page's controller. Each row takes its title from the detail
 * label or the parameter's initial value, its value formatted by parameter type, and the parameter
 * label as a mask except for date types.
 */
package app.payment.fields

import app.form.ParamPath
import app.ui.fields.DetailRow
import app.ui.fields.DetailTableView
import app.payment.model.Element2
import app.payment.model.ParameterType
import app.util.DateFormatter
import app.util.date.DateUtils2
import auth.core.LocaleManager
import payments.PaymentsSdk
import payments.ui.PaymentPageFragment

object InfoListElementFactory : ViewFactory {

    /**
     * Details with these parameter ids are dropped before any lookup.
     */
    val hiddenElementIds = setOf("billPdfLink")

    override fun createView(
        fragment: PaymentPageFragment,
        element: Element2,
        targetRef: app.form.ParamPath?
    ): android.view.View {

        // With no flow, the result is an empty table rather than null.
        val flow = fragment.flow ?: return DetailTableView(fragment.requireContext()).apply {
            setValue(emptyList())
        }

        val page = fragment.pageIndex
        val infoRows = element.details.mapNotNull { detail ->
            if (detail.parameterId in hiddenElementIds) return@mapNotNull null

            val detailPath = ParamPath(page.controllerId, detail.parameterId, null)
            // Details whose parameter can't be found are skipped, so the table can have fewer rows
            // than there are details.
            val parameter = flow.getParameter(detailPath) ?: return@mapNotNull null

            val title = detail.label?.getLocalizedText()
                ?: parameter.initialValue?.getLocalizedText().orEmpty()

            // Branches on enum ordinals: 3 and 4 parse a month-year value and render it as the
            // standalone month name with the year, while 11 and 13 map the stored key to its
            // option's label, giving null when no option matches.
            val value = when (parameter.model.type.ordinal) {
                3 -> parameter.model.value?.let {
                    val date = DateUtils2
                        .parseDateStrict(it, "MMyyyy")
                    DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, date, "LLLL yyyy")
                }

                4 -> parameter.model.value?.let {
                    val date = DateUtils2
                        .parseDateStrict(it, "MMyyyy")
                    DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, date, "LLLL yyyy")
                }

                11, 13 ->
                    parameter.model.options.find { it.key == parameter.model.value }
                        ?.label?.getLocalizedText()

                else -> parameter.model.value
            }

            // Date-typed parameters get no mask; every other type uses the parameter label.
            val hint = if (parameter.model.type in arrayOf(
                    ParameterType.DATE, ParameterType.CURRENT_DATE
                )
            ) null else parameter.label

            DetailRow(label = title, value = value, mask = hint)
        }

        return DetailTableView(fragment.requireContext()).apply {
            setValue(infoRows)
        }
    }
}
