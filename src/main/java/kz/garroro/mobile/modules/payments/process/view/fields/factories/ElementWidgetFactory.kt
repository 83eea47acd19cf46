/*
 * Shared contract for widget factories: build a view for a page element and optional parameter
 * path, or return null.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment

interface ElementWidgetFactory {
    fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View?
}
