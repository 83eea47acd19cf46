/*
 * Builds an AccountField bound to the fragment's context, page index and flow, copying the
 * element's edit mode onto it; paramPath is ignored.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.AccountField

object AccountFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View {
        // requireContext throws if the fragment is not attached, so call this only while it has a
        // context.
        return AccountField(fragment.requireContext(), fragment.pageIndex, fragment.flow).apply {
            editMode = element.editMode
        }
    }

}
