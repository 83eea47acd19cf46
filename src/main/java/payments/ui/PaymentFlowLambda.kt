/*
 * Routes one untyped argument to a PaymentPageFragment action chosen by the kind fixed at
 * construction, and each branch casts the argument to the type it expects. Kinds 1 and 3 pass
 * suggested options to the pending job, and kind 3 also logs an analytics event. Kind 2 applies a
 * ValidationError to the page's views and reports attribute errors to the flow. Kind 0 confirms a
 * section delete, kinds 4 to 7 open a backdrop, a PDF or a deep link, and any other kind handles a
 * permission result.
 */
package payments.ui

import app.chat.thread.FlowActionDispatcher as ClickAction
import android.view.View
import app.analytics.payments.PaymentsEvent
import app.form.ArrayItemPath
import app.form.ParamPath
import app.form2.Section
import app.form2.SuggestedOptions
import app.formfields.LinkFieldView
import app.payment.model.ErrorField
import app.payment.model.ObjectArray
import app.payment.model.OptionDetail
import app.payment.model.ValidationError
import app.result5.Granted
import app.result5.PermissionResult
import app.ui.focus.ErrorDisplay
import deeplink.DeepLinks as DeepLinkParser
import di.AppComponents as App2
import app.kid.AlertDialogBuilder
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import transactions.TransactionAction

class PaymentFlowLambda(
    private val owner: PaymentPageFragment,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Only kinds 0 and 2 accept a null argument. The other branches cast to non-null types, so
     * null or a wrong type throws.
     */
    override fun invoke(p1: Any?) {
        val d = owner
        when (kind) {
            0 -> {
                var captured : Section? = p1 as Section?
                with(PaymentPageFragment) {
                    val alertAlert = AlertDialogBuilder(
                        title = captured?.header?.title,
                        message = captured?.header?.subtitle
                    )

                    // Cancel has no listener. Only Delete runs ClickAction(25, ...) with the
                    // captured section.
                    alertAlert.addButton(d.context?.getString(R.string.action_cancel), null)
                    alertAlert.addButton(
                        d.context?.getString(R.string.action_delete),
                        ClickAction(25, d, captured)
                    )
                    alertAlert.show(d.context)
                }
            }
            1 -> {
                var captured : SuggestedOptions = p1 as SuggestedOptions
                with(PaymentPageFragment) {
                    // If no job is pending, the selected options are dropped.
                    d.pendingJob?.onSelected(captured)
                }
            }
            2 -> {
                var captured : ValidationError? = p1 as ValidationError?
                with(PaymentPageFragment) {
                    // A null error returns early, and no view is changed.
                    if(captured == null) return@with
                    val hasAttrErrors = captured.types.contains(ErrorField.ATTRIBUTES)
                    val hasParameterErrors = captured.types.contains(ErrorField.PARAMETERS)
                    val firstParamLabel = captured.parameters

                    // Focus the first attribute validated on the device and report it to the flow
                    if(hasAttrErrors && captured.parametersAttr.isNotEmpty()){
                        // Finds the first attribute key whose parameter on the current page has
                        // mobileValidation set. Keys are skipped when the flow is null or the
                        // parameter is not found.
                        val firstConstraint: String? = captured.parametersAttr.keys.firstOrNull { key ->
                            val fl = d.flow ?: return@firstOrNull false
                            val param = fl.getParameter(key, d.pageIndex.order) ?: return@firstOrNull false
                            param.validation?.settings?.mobileValidation == true
                        }
                        if (firstConstraint != null) {
                            d.focusViewByTag(firstConstraint)
                        }

                        // Runs the same search with the same predicate, so it finds the same key.
                        // That key is reported with the page index.
                        val reportedConstraint: String? = captured.parametersAttr.keys.firstOrNull { key ->
                            val fl = d.flow ?: return@firstOrNull false
                            val param = fl.getParameter(key, d.pageIndex.order) ?: return@firstOrNull false
                            param.validation?.settings?.mobileValidation == true
                        }
                        reportedConstraint?.let {
                            d.flow?.onAttributeError(d.pageIndex, reportedConstraint)
                        }
                    }

                    if(hasAttrErrors) {
                        // The same for the attributes of every object-array item
                        val paramErrors = captured.parameters
                        // Only ObjectArray entries are walked. Each item is looked up by a
                        // ParamPath built from the page order, the array id and the item's key.
                        // Every item error that has a matching key is focused and reported on its
                        // own.
                        paramErrors.forEach{p ->
                            if(p is ObjectArray){
                                p.objectArrayErrors.forEach{err ->
                                    val attrConstraint:String? = err.parametersAttr.keys.firstOrNull{key ->
                                        val path = ParamPath(d.pageIndex.order, p.id, ArrayItemPath(err.itemId, key))
                                        val fl = d.flow ?: return@firstOrNull false
                                        val param = fl.getParameter(path) ?: return@firstOrNull false
                                        param.validation?.settings?.mobileValidation == true
                                    }
                                    if (attrConstraint != null) {
                                        d.focusViewByTag(attrConstraint)
                                        d.flow?.onAttributeError(d.pageIndex, attrConstraint)
                                    }

                                }
                            }
                        }
                    }

                    // For example, if the parameters have ids "a" then "b", all errors are shown
                    // and the view tagged "a" is focused.
                    if (hasParameterErrors && firstParamLabel.isNotEmpty()) {
                        d.showValidationErrors(captured.parameters)
                        d.focusViewByTag(firstParamLabel.map { it.id }.first())
                    }

                    // Clear the amount field error
                    if (captured.types.contains(ErrorField.AMOUNT)) {
                        ((d.view?.findViewWithTag<View>("AMOUNT")) as? NumericTextField)?.setError(null)
                    }


                    // Mark the account selector with the error border
                    if (captured.types.contains(ErrorField.ACCOUNT) || captured.types.contains(
                            ErrorField.EXTERNAL_ACCOUNT
                        )
                    ) {
                        d.view?.findViewWithTag<LinkFieldView>("ACCOUNT")?.let { v ->
                            v.binding.container.setBackgroundResource(R.drawable.field_border_error)
                        }
                    }

                    // For each constraint uid in every group, a view found by that tag has its
                    // error cleared, but only if it implements ErrorDisplay. Views of other types
                    // are left as they are.
                    if (captured.types.contains(ErrorField.GROUPS)) {
                        captured.groups.forEach { group ->
                            group.constraints.forEach { uid ->
                                d.view?.findViewWithTag<View>(uid)?.let { w ->
                                    (w as? ErrorDisplay<*>)?.setError(null)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                var captured : SuggestedOptions = p1 as SuggestedOptions
                d.pendingJob?.onSelected(captured)
                // For example, three options are logged as a PaymentsEvent with the service id, a
                // count of 3 and a copy of the analytics parameters.
                d.flow?.logger?.onResult(
                    PaymentsEvent(
                        d.serviceId,
                        captured.options.size,
                        d.getAnalyticsParams().values.toMap()
                    )
                )
            }
            4 -> {
                var captured : OptionDetail = p1 as OptionDetail
                d.flow
                    ?.onOpenOptionBackdrop(captured.label?.getLocalizedText() ?: "", captured.values)
            }
            5 -> {
                var captured : String = p1 as String
                d.flow?.showPdf(captured, d.pageIndex.order)
            }
            6 -> {
                var captured : String = p1 as String
                // The string is parsed and resolved by the deep link router. A link the router
                // cannot resolve does nothing.
                App2.component().deepLinkRouter.resolve(DeepLinkParser.parse(captured))?.let {
                    it.open(d.requireActivity())
                }
            }
            7 -> {
                var captured : String = p1 as String
                App2.component().deepLinkRouter.resolve(DeepLinkParser.parse(captured))?.let {
                    it.open(d.requireActivity())
                }
            }
            else -> {
                // Every kind other than 0 to 7 comes here. Only a Granted result runs
                // TransactionAction(14) on the flow manager.
                var captured : PermissionResult = p1 as PermissionResult
                if (captured is Granted) {
                    d.flow?.flowManager?.executeTransaction(TransactionAction(14))
                }
            }
        }
    }
}
