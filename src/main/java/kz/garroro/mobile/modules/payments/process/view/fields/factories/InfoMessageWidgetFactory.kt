/*
 * Builds a read-only info message view from an element. The label becomes the message and the
 * description becomes the secondary text, and either part is skipped when it is absent.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.InfoMessage

object InfoMessageWidgetFactory : ElementWidgetFactory {
    override fun create(
        fragment: PageFragment,
        element: Element,
        paramPath: ParamPath?
    ): View = InfoMessage(fragment.requireContext()).apply {
        // Both texts use the local value of the element's label and description; the param path is
        // not used.
        element.label?.let { label ->
            setInfoMessage(label.local)
        }

        element.description?.let { description ->
            setInfoDescription(description.local)
        }
    }
}
