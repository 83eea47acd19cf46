/*
 * Callback contract for select lists: one method reports a chosen option with its parameter and
 * page, the other a chosen URL.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

interface SelectListAct {

    fun onBindingOptionSelected(option: Option?, paramId: String?, pageIndex: PageIndex?)

    fun onBindingUrlOptionSelected(url: String?)

}
