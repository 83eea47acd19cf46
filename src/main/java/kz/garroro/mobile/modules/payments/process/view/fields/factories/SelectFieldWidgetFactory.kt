/*
 * Builds the dropdown-style field for one flow parameter and returns null when there is no
 * parameter path, flow or parameter, or when the parameter has no options and the mode is hidden.
 * While building, it reads the optional select extension, resolves its search action for the
 * current page, and snapshots the dependent parameters. Tapping the field hands a new
 * SelectListFragment to the flow with those values. The shown text comes from the option whose key
 * matches the parameter's string value, and a subscription keeps it in step as the parameter
 * changes.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.NoOptionsMode
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.common.model.TemplateActionExtension
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.SelectListFragment
import kz.garroro.mobile.modules.payments.process.view.fields.SelectField

object SelectFieldWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        if (paramPath == null) {
            return null
        }

        val flow = fragment.flow ?: return null
        val param = flow.getParameter(paramPath) ?: return null
        val paramId = param.id

        val select = element.extension as? ElementExtension.Select

        val searchAction = select?.search?.action

        // Resolves the search action for the fragment's current page index; stays null when there
        // is no select extension, no search config or no action.
        val search = searchAction?.let { activeAction ->
            fragment.flow?.getActionData(fragment.pageIndex, activeAction)
        }

        // Data type of current search
        val searchDataType = (search?.actionExtension as? TemplateActionExtension.SearchExtension)?.dataType

        val paginationSize = select?.pagination?.size

        val paramDependency: MutableList<AddParameter> = mutableListOf()
        // Pairs each parameter name the search action lists with that parameter's string value.
        // The value is read once here, at build time, not when the list opens.
        search?.parameters?.forEach { name ->
            paramDependency.add(AddParameter(name, fragment.flow?.getParameter(name, fragment.controllerId)?.stringValue))
        }

        // Hidden mode drops the field only when there are no options. For example, zero options
        // with HIDDEN gives null, so nothing is drawn.
        if (param.options.isEmpty() && select?.noOptionsMode == NoOptionsMode.HIDDEN) {
            return null
        }

        return SelectField(
            fragment.requireContext(),
            title = element.label ?: param.label,
            editMode = element.editMode
        ).apply {
            // The parameter's current string value and the field's title are read when the user
            // taps. A missing pagination size goes to the list as 0.
            selectCallback = {
                fragment.flow?.onSelectFieldFragment(
                    SelectListFragment.create(
                        value = param.stringValue,
                        title = this.title?.local,
                        paramId = paramId,
                        pageIndex = fragment.pageIndex,
                        search = select?.search,
                        event = element.event,
                        dataType = searchDataType,
                        pageSize = paginationSize ?: 0,
                        addParams = paramDependency,
                        paramPath = paramPath,
                    )
                )
            }

            // The element's description wins. The run block runs only when the element has no
            // local description text, since the assignment inside let returns a non-null Unit.
            element.description?.local?.let {
                description = it
            } ?: run {
                param.description?.local?.let {
                    description = it
                }
            }

            // Server-side search keeps the field tappable even with no local options, because its
            // options are not taken from param.options.
            if (select?.noOptionsMode == NoOptionsMode.DISABLED && param.options.isEmpty() && select?.search?.mode != SearchMode.SERVER) {
                isClickable = false
            }

            // The initial text is set only when some option key equals the stored value. With no
            // match, the field stays empty.
            param.stringValue?.let {
                val option = param.options.firstOrNull { option -> option.key == it }
                option?.let {
                    setFieldValue(option.label?.local)
                    optionDescription = option.description?.local
                }
            }

            // Repeats the same key-to-option lookup on each parameter notification, using the
            // object passed to the callback.
            param.subscribe { controller ->
                controller?.stringValue?.let {
                    val option = controller.options.firstOrNull { option -> option.key == it }
                    option?.let {
                        setFieldValue(option.label?.local)
                        optionDescription = option.description?.local
                    }
                }
            }
        }
    }

}
