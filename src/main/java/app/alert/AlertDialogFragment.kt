/*
 * Shows an alert dialog built from the AlertUiModel stored in the "alert_ui_model" argument.
 * onViewCreated binds the layout views and renders the title and description as HTML, with each
 * URLSpan replaced by a SpanClickHandler. It also fills a RecyclerView of buttons through
 * buttonsAdapter. setupButtons then picks a one-row grid or a vertical list and may move a
 * destructive button to the first or last slot. A tapped button goes to resultListener and
 * dismisses the dialog, while a cancel runs onCloseListener. On recreation, onCreate pops an alert
 * that is not restorable.
 */
package app.alert

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.CompoundAccessibilityDelegate
import app.callbacks.ActionsAdapter
import accessibility.isAccessibilityEnabled
import accessibility.setAccessibilityText
import app.ui.actions.CallbackHolder
import app.core2.ViewFinder as ViewLookup
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils as FragmentResults
import view.AccessibilityUtils
import androidx.core.view.OneShotPreDrawListener as OneShotLayoutListener
import databinding.DialogAlertDefaultBinding
import kz.garroro.core.ui.design_system.core_components.DsDivider
import kz.garroro.core.ui.design_system.core_components.DsTextView

class AlertDialogFragment : DialogFragment(R.layout.dialog_alert_default) {

    /**
     * Set in onViewCreated and cleared in onDestroy, so the helpers that read it through binding?.
     * do nothing outside that window.
     */
    var binding: DialogAlertDefaultBinding? = null

    /**
     * The clicked item is cast to AlertButton, so the adapter may only hold AlertButton items.
     * dismiss() runs even when resultListener is null.
     */
    val buttonsAdapter = ActionsAdapter(CallbackHolder { resultListener?.invoke(ButtonAction(it as AlertButton)); dismiss() })
    /**
     * Lazy, so the delegate is only created when accessibility is enabled and its value is first
     * read in onViewCreated.
     */
    val themeHolder = lazy { CompoundAccessibilityDelegate() }

    /**
     * The builder's close block, run when the alert is cancelled (back or a tap outside); a button
     * dismisses it and sends its result instead. A lambda is not kept across recreation.
     */
    var onCloseListener: (() -> Unit)? = null

    /**
     * The builder's result listener ([AlertBuilder.setResultListener]): a tapped button is handed to it
     * as the alert result a button gives (ButtonAction) before the alert is dismissed. Like the close
     * block, it is not kept across recreation.
     */
    var resultListener: ((Any?) -> Any?)? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseListener?.invoke()
    }

    override fun getTheme(): Int {
        return R.style.MH_Theme_Dialog_Empty
    }

    /**
     * A non-null savedInstanceState means the fragment is being recreated. Fragment arguments
     * survive this, so the model can still be read. A null model leaves the dialog in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val alertModel = arguments?.getParcelable<AlertUiModel>("alert_ui_model")
            if (alertModel?.isRestorable == false) {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the "alert_tag" entry
                // itself is popped as well.
                parentFragmentManager.popBackStack("alert_tag", 1)
            }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind the layout views; a missing one ends in an exception naming its id
        var missingId = R.id.divider
        // Each return@bind leaves missingId on the view that was not found and falls through to
        // the throw below. For example, a missing rv_buttons reports R.id.rv_buttons. The divider
        // is only checked, never kept.
        run bind@{
            ViewLookup.findChildViewById(view, R.id.divider) as DsDivider? ?: return@bind
            missingId = R.id.rv_buttons
            val buttonsList = ViewLookup.findChildViewById(view, R.id.rv_buttons) as RecyclerView? ?: return@bind
            missingId = R.id.text_container
            val textContainer =
                ViewLookup.findChildViewById(view, R.id.text_container) as LinearLayout? ?: return@bind
            missingId = R.id.tv_description
            val tvDescription = ViewLookup.findChildViewById(view, R.id.tv_description) as DsTextView? ?: return@bind
            missingId = R.id.tv_title
            val tvTitle = ViewLookup.findChildViewById(view, R.id.tv_title) as DsTextView? ?: return@bind

            // The root view must be a LinearLayout, or this cast throws.
            binding = DialogAlertDefaultBinding(
                view as LinearLayout,
                buttonsList,
                textContainer,
                tvDescription,
                tvTitle,
            )
            val alertModel: AlertUiModel? = arguments?.getParcelable("alert_ui_model")

            if (alertModel != null) {
                // A null or empty title becomes R.string.untitled. This resolved title is also
                // used in the accessibility text below.
                val title = alertModel.title.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.untitled)
                // Attaches the adapter and submits the model's buttons in their given order.
                // setupButtons may submit a reordered copy right after this.
                updateButtons(alertModel)

                (binding?.tvTitle as DsTextView?)?.apply {
                    // LinkMovementMethod routes taps to the spans in the text. A transparent
                    // highlight hides the tap background. Flag 0 is Html.FROM_HTML_MODE_LEGACY.
                    highlightColor = Color.TRANSPARENT
                    movementMethod = LinkMovementMethod.getInstance()
                    text = createTextSpanWithLinkHandler(Html.fromHtml(title, 0))
                }

                (binding?.tvDescription as DsTextView?)?.apply {
                    val desc = alertModel.description
                    // A null or blank description hides the view. The text is still set, using an
                    // empty string in that case.
                    visibility = if (desc.isNullOrBlank()) View.GONE else View.VISIBLE
                    highlightColor = Color.TRANSPARENT
                    movementMethod = LinkMovementMethod.getInstance()
                    text = createTextSpanWithLinkHandler(Html.fromHtml(desc.orEmpty(), 0))
                }

                val alertOrientation = alertModel.orientation
                val hasDestructive = alertModel.hasDestructive
                setupButtons(alertOrientation, hasDestructive, alertModel.buttons)

                // Only the grid layout gets the width tweak, which runs once before the next draw,
                // when parentView.width is known.
                if (alertOrientation == FieldType.DEFAULT) {
                    binding?.let { b ->
                        alertModel.buttons.maxByOrNull { it.text.length }?.let { positionButton ->
                            val parentView = b.root as LinearLayout
                            OneShotLayoutListener.add(parentView, Runnable {
                                val listOfButtons = arrayListOf<Button?>().apply {
                                    add(parentView.findViewById<Button>(R.id.btn_neutral))
                                    add(parentView.findViewById<Button>(R.id.btn_negative))
                                    add(parentView.findViewById<Button>(R.id.btn_positive))
                                    // Button ids that are absent from the layout are dropped here.
                                    removeAll { it == null }
                                }

                                // the longest button gets a larger share of the container width
                                listOfButtons.firstOrNull { it?.text.toString().length == positionButton.text.length }
                                    ?.let { longestButton ->
                                        val atLeastWidth = (parentView.width * 0.5).toInt()
                                        // Example with a parent 600px wide and a destructive
                                        // button: buttonsWidth is 600, the longest button gets 420
                                        // and each other button gets 180. Without a destructive
                                        // button the longest gets 300.
                                        val buttonsWidth = parentView.width.coerceAtLeast(atLeastWidth)
                                        if (hasDestructive) {
                                            longestButton?.width = (buttonsWidth * 0.7).toInt()
                                        } else {
                                            longestButton?.width = (buttonsWidth * 0.5).toInt()
                                        }
                                        // Removed so the loop below does not overwrite its larger
                                        // width.
                                        listOfButtons.remove(longestButton)
                                    }
                                listOfButtons.forEach { button -> button?.width = (parentView.width * 0.3).toInt() }
                            })
                        }
                    }
                }

                // When false, back and outside taps do not cancel the dialog, so onCloseListener
                // is not run.
                isCancelable = alertModel.isCancelable

                context?.let {
                    if (it.isAccessibilityEnabled()) {
                        // With accessibility on, the delegate is disabled before it is attached.
                        // The text container gets one combined text made of the title, a space and
                        // the description.
                        themeHolder.value.isEnabled = false
                        dialog?.setTitle(" ")
                        (binding?.textContainer as LinearLayout?)?.let { container ->
                            container.setAccessibilityText(
                                title + " " + (alertModel.description ?: ""),
                            )
                            AccessibilityUtils.setAccessibilityDelegate(container, themeHolder.value)
                        }
                    }
                }
            }

            // fixed dialog width, height wraps the content
            val pxWith = resources.getDimensionPixelSize(R.dimen.dialog_default_width)
            dialog?.window?.setLayout(pxWith, WindowManager.LayoutParams.WRAP_CONTENT)
            // Reached only when every view was found, which skips the throw.
            return
        }
        // getResourceName yields the full "package:type/name" form of the missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Returns null when binding is not set. spanCount equals the number of buttons, so the grid is
     * a single row. GridLayoutManager needs at least one span, so this requires at least one
     * button.
     */
    fun setupButtons(orientation: FieldType, hasDestructive: Boolean, buttons: ArrayList<AlertButton>): Unit? =
        binding?.let { b ->
            val spanCount = buttons.size

            val layoutManager: LinearLayoutManager = if (orientation == FieldType.DEFAULT) {
                GridLayoutManager(context, spanCount)
            } else {
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }

            // Only the first DESTRUCTIVE button is moved. In the grid it swaps with the first
            // item, so [OK, Cancel, Delete] becomes [Delete, Cancel, OK]. In the vertical list it
            // swaps with the last item, so [Delete, OK, Cancel] becomes [Cancel, OK, Delete]. If
            // it is already in place, nothing is resubmitted.
            if (hasDestructive) {
                buttons.find { it.style == ButtonStyle.DESTRUCTIVE }
                    ?.let outer@{ destroyButton ->
                        val newList = buttons.toMutableList()
                        when (orientation) {
                            FieldType.DEFAULT -> {
                                val itemAtStart = newList.first()
                                if (destroyButton == itemAtStart) return@outer
                                val itemToSwapPos = newList.indexOf(destroyButton)
                                newList[0] = destroyButton
                                newList[itemToSwapPos] = itemAtStart
                            }

                            FieldType.VERTICAL -> {
                                val itemAtEnd = buttons.last()
                                if (itemAtEnd == destroyButton) return@outer
                                val itemToSwapPos = newList.indexOf(destroyButton)
                                newList[buttons.size - 1] = destroyButton
                                newList[itemToSwapPos] = itemAtEnd
                            }
                        }

                        // substitute items in the old adapter
                        buttonsAdapter.submit(newList)
                    }
            }

            (b.rvButtons as RecyclerView).apply {
                // fieldType follows the chosen layout manager, so the divider matches the
                // orientation. A missing drawable falls back to a transparent ColorDrawable.
                this.layoutManager = layoutManager
                val fieldType =
                    if (layoutManager is GridLayoutManager) FieldType.DEFAULT else FieldType.VERTICAL
                val drawableDivider = requireContext().resources.getDrawable(
                    R.drawable.alert_button_divider,
                    null,
                ) ?: ColorDrawable(0)
                val divider = ButtonDividerDecoration(drawableDivider, fieldType)
                addItemDecoration(divider)
            }
            Unit
        }

    /**
     * Posts the result under "alert_result" for requestKey, or for "alert_request_key" when
     * requestKey is null.
     */
    fun sendResult(requestKey: String?, result: ParcelableBase) {
        FragmentResults.setFragmentResult(
            BundleUtils.bundleOf("alert_result" to result),
            this@AlertDialogFragment,
            requestKey ?: "alert_request_key",
        )
    }

    /**
     * Copies the text and puts a SpanClickHandler in place of each URLSpan, keeping the same range
     * and flags, then removes the URLSpan. The handler gets "custom_request_key" from the
     * arguments, falling back to "alert_request_key", or null when there are no arguments.
     */
    fun createTextSpanWithLinkHandler(spanned: Spanned): SpannableStringBuilder {
        val strBuilder = SpannableStringBuilder(spanned)
        val requestKey = arguments?.getString("custom_request_key", "alert_request_key")

        val spans = strBuilder.getSpans(0, spanned.length, URLSpan::class.java)

        spans.forEach { span ->
            strBuilder.setSpan(
                SpanClickHandler(span, this@AlertDialogFragment, requestKey, 0),
                strBuilder.getSpanStart(span),
                strBuilder.getSpanEnd(span),
                strBuilder.getSpanFlags(span),
            )
            strBuilder.removeSpan(span)
        }

        return strBuilder
    }

    private fun updateButtons(alertModel: AlertUiModel) {
        (binding?.rvButtons as RecyclerView?)?.apply {
            adapter = buttonsAdapter
            buttonsAdapter.submit(alertModel.buttons)
        }
    }
}
