/*
 * Builds a notice view with a fixed info icon and the element's localized description as its
 * message; it ignores the parameter path and never returns null.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.NoticeConditionMessage

object ConditionFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View = NoticeConditionMessage(fragment.requireContext()).apply {
        setNoticeIcon(AppCompatResources.getDrawable(context, R.drawable.payment_info))
        // When the description or its localized text is null, no message is set and only the icon
        // is applied.
        element.description?.local?.let { setNoticeMessage(it) }
    }
}
