package payment.flow.ui

import camera2.CaptureCallback as ServiceItemBinder
import android.view.View
import app.editlist.CallbackAdapter
import app.editlist.EditModeView
import app.payment.model.Element as FormElement
import app.payment.model.OptionState
import app.payment.fields.ViewFactory
import app.form.ParamPath
import app.form.ValueChangeHandler
import payments.ui.PaymentFlowLambda
import payments.ui.PaymentPageFragment
import app.services.adapter.ServiceItemAdapter

object MultiSelectRenderer : ViewFactory {

    /**
     * Returns null when there is no path, the fragment has no flow, or the flow has no parameter
     * at that path.
     */
    override fun createView(fragment: PaymentPageFragment, element: FormElement, path: ParamPath?): View? {
        if (path == null) return null

        val flow = fragment.flow ?: return null
        val param = flow.getParameter(path) ?: return null
        val multi = param.model

        // The last argument is true only when the model has exactly one option.
        val view = EditModeView(
            fragment.requireContext(),
            element.editMode,
            multi.options.size == 1
        )

        // 1. Prepare data
        val options = multi.options
        // The binder and the value-change callback receive this one list instance.
        val selected = ArrayList(multi.values)

        // 2. Create Adapter
        val itemBinder = ServiceItemBinder(
            view.editMode,
            view.selectable,
            selected,
            { view.listAdapter?.invoke(selected) },
            CallbackAdapter(view, 0),
            CallbackAdapter(view, 1)
        )
        val itemAdapter = ServiceItemAdapter(itemBinder)

        // 3. Setup Adapter and Logic
        itemAdapter.submitList(options)
        view.recycler.setAdapter(itemAdapter)

        // This is assigned after the binder is built, which still works because the binder's
        // lambdas read view.listAdapter, onDetailsClick and onSharePdfClick only when invoked.
        view.listAdapter = ValueChangeHandler(param, 10)

        // 4. Set interaction listeners
        view.onDetailsClick = PaymentFlowLambda(fragment, 4)

        view.onSharePdfClick = PaymentFlowLambda(fragment, 5)

        // the fragment stops being editable when every option is disabled (also when there are none)
        if (options.all { it.status == OptionState.DISABLED }) {
            fragment.isEditable = false
        }

        return view
    }
}
