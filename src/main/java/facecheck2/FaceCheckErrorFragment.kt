/*
 * Shows a full-screen dialog built from an error response passed in the fragment arguments: a
 * toolbar with a title and an optional navigation icon, and a list of action blocks. onCreateView
 * binds the required views, then reads the error DTO and passes its navigation bar to setupToolbar
 * and its widgets to setupList. The list adapter receives this fragment as its
 * WidgetClickListener. handleAction maps the chosen action to an ErrorProcessResult, sends it as a
 * fragment result and dismisses the dialog. The binding is shared by the setup methods and cleared
 * in onDestroyView, so those methods do nothing outside the view's lifetime.
 */
package facecheck2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ErrorLogger
import app.callbacks.ActionsAdapter
import app.core2.ViewFinder
import app.facecheck.event.CloseResult
import app.facecheck.event.ErrorProcessCancel
import app.facecheck.event.ErrorProcessResult
import app.facecheck.event.Navigate
import app.pincode.dialog.BackPressDialog
import app.ui.dialog.ViewUtils
import app.widget2.ErrorAction
import app.widget2.ErrorResponseDto
import app.widget2.NavigationBarButton
import app.widget2.NavigationBarWidgetDto
import app.widget2.WidgetBlockDto
import app.ui.levels.PaymentType
import app.image3.BundleUtils
import app.facecheck.WidgetClickListener
import logging.wrapClassOf

class FaceCheckErrorFragment : PaymentType(), WidgetClickListener {

    /**
     * Holds the bound views from onCreateView until onDestroyView and is null otherwise, which is
     * why both setup methods start with binding?.let.
     */
    var binding: FragmentFcErrorBinding? = null
    private val logger: ErrorLogger by lazy { wrapClassOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that onCreateDialog, which runs later, reads the
        // full-screen theme through theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogNoAnimation)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog receives this fragment and the current theme, and back-press handling is left
        // to BackPressDialog.
        return BackPressDialog(
            this,
            requireContext(),
            theme,
            10,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_fc_error, container, false)
        // Remembers which required child was looked up last, for the error below
        var missingId = R.id.toolbar
        // missingId is moved forward before each lookup, so the exception at the end names the
        // first view that is absent. For example, if toolbar is found but toolbar_title is not,
        // missingId stays toolbar_title.
        val toolbar = ViewFinder.findChildViewById(view, R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            missingId = R.id.toolbar_title
            val toolbarTitle = ViewFinder.findChildViewById(view, R.id.toolbar_title) as TextView?
            if (toolbarTitle != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewFinder.findChildViewById(view, R.id.recycler_view) as RecyclerView?
                if (recyclerView != null) {
                    binding = FragmentFcErrorBinding(view as LinearLayout, toolbar, toolbarTitle, recyclerView)

                    // The DTO is optional: if there are no arguments or no entry under this key,
                    // the bound layout is returned with an empty toolbar and list.
                    val args: ErrorResponseDto? = arguments?.getParcelable("FaceCheckErrorProcess#errorDto")
                    args?.let { errorDto ->
                        try {
                            errorDto.widgets?.navigationBar?.let(this::setupToolbar)
                            errorDto.widgets?.let(this::setupList)
                        } catch (ex: Exception) {
                            logger.onValue("error while getting dto from ext")
                        }
                    }
                    return binding?.root as LinearLayout?
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each block's data becomes one adapter item, in the same order. When blocks is null, the
     * RecyclerView gets neither a layout manager nor an adapter.
     */
    fun setupList(widgetBlock: WidgetBlockDto) {
        binding?.let {
            val recyclerView = it.recyclerView as RecyclerView
            val blocks = widgetBlock.blocks
            if (blocks != null) {
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                val adapter = ActionsAdapter(
                    ArrayList(blocks.map { action -> action.data }),
                    this@FaceCheckErrorFragment,
                )
                recyclerView.adapter = adapter
            }
        }
    }

    fun setupToolbar(widget: NavigationBarWidgetDto) {
        binding?.let {
            // A missing title falls back to a localized default string.
            val title = widget.title ?: getString(R.string.fc_error_title_default)
            (it.toolbarTitle as TextView).apply {
                text = title
                setTextAppearance(R.style.PaySdk_TextAppearance_Toolbar)
            }
            
            val button = widget.button
            // CLOSE shows a close icon and CANCEL a back arrow. Any other value, including null,
            // leaves the toolbar with no navigation icon and no click handler. Either icon only
            // dismisses the dialog, without sending a result.
            val buttonRes = when (button) {
                NavigationBarButton.CLOSE -> R.drawable.pay_close_outline_24
                NavigationBarButton.CANCEL -> R.drawable.pay_arrow_left_outline_24
                else -> null
            }
            buttonRes?.let { id ->
                (it.toolbar as Toolbar).apply {
                    setNavigationIcon(id)
                    setNavigationOnClickListener { dismissAllowingStateLoss() }
                }
            }
        }

    }

    override fun onDestroyView() {
        // Cleared so that setup calls made after the view is gone find no binding and do nothing.
        binding = null
        super.onDestroyView()
    }

    /**
     * Puts the result in a bundle under the result key and sends it with the request key; both
     * keys must match what the receiving side reads.
     */
    fun setResult(result: ErrorProcessResult) {
        val params = BundleUtils.bundleOf(
            "FaceCheckErrorProcess#errorProcessResult" to result,
        )
        ViewUtils.sendFragmentResult(
            params,
            this,
            "FaceCheckErrorProcess#errorProcessFragmentResult"
        )
    }

    /**
     * RETURN_TO_STORE and any unlisted action close, REPEAT navigates to redirectUrl (which may be
     * null), and CANCEL cancels. The result is sent before the dismiss, and state loss is allowed
     * so the dismiss still works after the state has been saved.
     */
    override fun handleAction(action: ErrorAction, redirectUrl: String?) =
        setResult(
            when (action) {
                ErrorAction.RETURN_TO_STORE -> CloseResult
                ErrorAction.REPEAT -> Navigate(redirectUrl)
                ErrorAction.CANCEL -> ErrorProcessCancel
                else -> CloseResult
            },
        ).also {
            dismissAllowingStateLoss()
        }
}
