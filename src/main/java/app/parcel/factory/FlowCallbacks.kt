/*
 * Routes a one-argument callback on a payment page to one of several reactions, chosen by the kind
 * number fixed at construction. Each branch casts the argument to the type it expects and then
 * acts on the owning PaymentPageFragment. The reactions are a two-button dialog for a section,
 * feeding or filtering the fragment's errorDialog, spreading a validation error across the page's
 * views, opening a PDF through the flow, or logging an analytics event. An argument of the wrong
 * type for the kind fails at the cast instead of being ignored.
 */
package app.parcel.factory

import android.view.View
import app.analytics.events.CheckoutAnalyticsEvent
import app.flow.callbacks.FlowActionLambda
import app.form.ArrayItemPath
import app.form.FormField
import app.form.ParamPath
import app.form2.Section
import app.form2.SuggestedOptions
import app.kid.AlertDialogBuilder
import app.payment.model.ObjectArray
import app.payment.model.ValidationError
import app.payment.model.ErrorField
import app.payments.barcode.PlateFieldFactory
import app.ui.focus.ErrorDisplay
import app.ui.fields.AccountCardView
import kz.garroro.mobile.modules.payments.process.view.fields.AmountField as AmountFieldView
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.payments.flow.sections
import payments.ui.PaymentPageFragment

/**
 * One instance always runs the same branch, so a caller selects the behaviour by constructing it
 * with the matching kind.
 */
class FlowCallbacks(
    private val owner: PaymentPageFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Every branch returns Unit, and any kind outside 0 to 6 falls to the last branch, which
     * treats the argument as a URL.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null section still builds and shows the dialog, with null title and message,
                // and the null is handed on to the second button's action.
                val section = p1 as Section?
                val builder = AlertDialogBuilder(
                    title = section?.header?.title,
                    message = section?.header?.subtitle
                )
                // The first button is given a null action, while the second binds FlowActionLambda
                // kind 13 to the owner and this section.
                builder.addButton(owner.context?.getString(2131951866), null)
                builder.addButton(
                    owner.context?.getString(2131951971),
                    FlowActionLambda(13, owner, section)
                )
                // A detached fragment has a null context, so the labels and the show call all
                // receive null.
                builder.show(owner.context)
                return Unit
            }
            1 -> {
                (p1 as SuggestedOptions).let {
                    // A null errorDialog drops the options silently, and a null argument fails at
                    // the non-null cast.
                    owner.errorDialog?.setData(it)
                }
                return Unit
            }
            2 -> {
                // A null error skips all the handling below and the branch just returns.
                val error = p1 as ValidationError?
                if (error != null) {
                    val types = error.types
                    val errors = error.errors
                    if (types.contains(ErrorField.ATTRIBUTES)) {
                        val attributeErrors = error.attributeErrors
                        if (attributeErrors.isNotEmpty()) {
                            // Keys are tried in map order, and a key wins only if its parameter
                            // exists on the current controller and is shown; an unknown or hidden
                            // parameter yields false through the null chain.
                            val focusId = attributeErrors.keys.firstOrNull { key ->
                                owner.flow
                                    ?.getParameter(key, owner.pageIndex.controllerId)
                                    ?.state?.model?.isShown ?: false
                            }
                            if (focusId != null) {
                                // Focus moves to the view tagged with the chosen key.
                                owner.focusViewByTag(focusId)
                            }
                            // The same search picks the key reported to the flow, so the focused
                            // view and the reported attribute are the same field.
                            val errorId = attributeErrors.keys.firstOrNull { key ->
                                owner.flow
                                    ?.getParameter(key, owner.pageIndex.controllerId)
                                    ?.state?.model?.isShown ?: false
                            }
                            if (errorId != null) {
                                owner.flow?.onAttributeError(owner.pageIndex, errorId)
                            }
                        }
                        // Array errors are walked item by item; with two items that each have a
                        // shown attribute, focus is requested and the error reported twice, first
                        // for item one, then for item two.
                        for (field in errors) {
                            if (field is ObjectArray) {
                                for (item in field.items) {
                                    val attribute = item.parametersAttr.keys.firstOrNull { key ->
                                        val path = ParamPath(
                                            owner.pageIndex.controllerId,
                                            field.id,
                                            ArrayItemPath(item.itemId, key)
                                        )
                                        // The path addresses one attribute inside one array item
                                        // by controller, array field id, item id and key.
                                        owner.flow?.getParameter(path)?.state?.model?.isShown ?: false
                                    }
                                    if (attribute != null) {
                                        owner.focusViewByTag(attribute)
                                        owner.flow?.onAttributeError(owner.pageIndex, attribute)
                                    }
                                }
                            }
                        }
                    }
                    // The isNotEmpty check keeps first() from throwing, and focus goes to the
                    // paramId of the first error in list order.
                    if (types.contains(ErrorField.PARAMETERS) && errors.isNotEmpty()) {
                        owner.showValidationErrors(errors)
                        owner.focusViewByTag(errors.map { it.paramId }.first())
                    }
                    if (types.contains(ErrorField.AMOUNT)) {
                        // Only the two known amount field types are cast; any other view under the
                        // AMOUNT tag, or none, is left untouched.
                        val amountView = owner.view?.findViewWithTag<View>("AMOUNT")
                        if (amountView is NumericTextField || amountView is AmountFieldView) {
                            (amountView as ErrorDisplay<*>).setError(null)
                        }
                    }
                    if (types.contains(ErrorField.ACCOUNT) ||
                        types.contains(ErrorField.EXTERNAL_ACCOUNT)
                    ) {
                        // The background resource is applied only when a view with the ACCOUNT tag
                        // exists and is an AccountCardView.
                        val accountView = owner.view?.findViewWithTag<AccountCardView>("ACCOUNT")
                        if (accountView != null) {
                            accountView.binding.bannerContainer.setBackgroundResource(2131231049)
                        }
                    }
                    if (types.contains(ErrorField.GROUPS)) {
                        // Each parameter id in every error section is used as a view tag; views
                        // that are missing or do not implement ErrorDisplay are skipped by the
                        // null check and the safe cast.
                        for (group in error.sections) {
                            for (tag in group.parameterIds) {
                                val fieldView = owner.view?.findViewWithTag<View>(tag)
                                if (fieldView != null) {
                                    (fieldView as? ErrorDisplay<*>)?.setError(null)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            3 -> {
                val event = p1 as FormField?
                if (event != null) {
                    // A null event or a null value leaves the dialog's current filter as it was.
                    val query = event.model.value
                    if (query != null) {
                        owner.errorDialog?.filter(query)
                    }
                }
                return Unit
            }
            4 -> {
                val url = p1 as String
                // The PDF is opened for the current controller, and nothing happens when the
                // fragment has no flow.
                owner.flow?.showPdf(url, owner.pageIndex.controllerId)
                return Unit
            }
            5 -> {
                val (paramId, paramCount) = p1 as Pair<String, Number>
                // The count can arrive as any Number and toInt truncates it, so 3.9 is logged as
                // 3.
                val count = paramCount.toInt()
                owner.flow?.logger?.onResult(
                    CheckoutAnalyticsEvent(
                        PlateFieldFactory.pageName, paramId,
                        PlateFieldFactory.analyticsParameters, count, variant = 4
                    )
                )
                return Unit
            }
            6 -> {
                // This is handled the same way as kind 4.
                val url = p1 as String
                owner.flow?.showPdf(url, owner.pageIndex.controllerId)
                return Unit
            }
            else -> {
                val url = p1 as String
                owner.flow?.showPdf(url, owner.pageIndex.controllerId)
                return Unit
            }
        }
    }
}
