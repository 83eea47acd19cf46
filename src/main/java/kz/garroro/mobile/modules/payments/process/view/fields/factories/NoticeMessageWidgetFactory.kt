/*
 * Builds a notice view that always carries the info notice icon and shows the element's local
 * description when one is present; the param path is not used.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.NoticeConditionMessage

object NoticeMessageWidgetFactory : ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View = NoticeConditionMessage(fragment.requireContext()).apply {
        setNoticeIcon(
            AppCompatResources.getDrawable(context, R.drawable.ic_notice_info)
        )
        // With no description, the view keeps only its icon.
        element.description?.local?.let { description ->
            setNoticeMessage(description)
        }
    }
}
