/*
 * Row model for one selectable option: works out visibility values for its selected mark and its
 * description from the option and the current value.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

class SelectOptionObj(
    val option: Option,
    value: String?,
    val paramId: String,
    val pageIndex: PageIndex
) {
    /**
     * VISIBLE only when the option key equals the current value; otherwise GONE.
     */
    private val isSelected: Int = if (option.key == value) View.VISIBLE else View.GONE
    val descriptionVisibility: Int =
        if (option.description?.local.isNullOrBlank()) View.GONE else View.VISIBLE

    fun isSelected() = isSelected
}
