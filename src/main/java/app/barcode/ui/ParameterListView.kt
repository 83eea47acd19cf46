/*
 * Builds a vertical list for an object-array form field. Each item becomes a titled block with a
 * remove button and one view per parameter, made through the field renderer map. States handed to
 * applyState drive it: ItemAddedEvent adds a block for each item not yet shown, and
 * ItemRemovedEvent fades out the block tagged with that item id. Blocks are tagged by item id and
 * field views by parameter id, and setError uses those tags to route messages. The configured
 * minimum and maximum counts set whether the remove buttons show and whether the add button works.
 */
package app.barcode.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.colorlabel.BaseModel
import app.colorlabel.ItemAddedEvent
import app.colorlabel.ItemRemovedEvent
import app.colorlabel.MultiSelectField
import app.core2.FaceCheckController
import app.di3.SwitchLambda
import app.form.ArrayItemPath
import app.form.ParamPath
import payments.ui.PaymentPageFragment
import app.payment.model.Labeled
import app.payment.model.ObjectArray
import app.payment.model.ObjectArrayField2
import app.payments.barcode.FieldTypeRendererMap
import app.payment.fields.ViewFactory
import util.dpToPx
import app.ui.focus.ErrorDisplay
import androidx.core.content.ContextCompat
import transfers.ui.ActionClickListener
import ui.animation.TransitionAnimatorListener

class ParameterListView(
    private val fragment: PaymentPageFragment,
    private val elementExt: ObjectArrayField2,
    parameterExt: MultiSelectField,
    private val paramId: String,
    internal val store: FaceCheckController,
) : LinearLayout(fragment.requireContext()) {
    private val title = elementExt.label.getLocalizedText()
    /**
     * These bounds come from the multi-select field; minCount sets when remove buttons show and
     * maxCount disables the add button.
     */
    private val minCount = parameterExt.minSize
    private val maxCount = parameterExt.maxSize
    private lateinit var addButton: Button
    internal lateinit var container: LinearLayout

    /**
     * Inflates the layout into this view and wires the add button. It then registers a callback on
     * the store and calls it once with the store's current extra value, so state that is already
     * present gets handled at creation.
     */
    init {
        val addButtonText = elementExt.addButton.label.getLocalizedText()
        View.inflate(context, R.layout.view_padding_and_corners, this).also {
            orientation = VERTICAL
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            addButton = findViewById(R.id.btnAddParameter)
            container = findViewById(R.id.container)
            addButton.text = addButtonText
            addButton.setOnClickListener(ClickDispatcher(this, 0))
            val callback = SwitchLambda(this, 14)
            store.callback = callback
            // The cast throws if extra holds a non-null value that is not a BaseModel.
            callback.invoke(store.extra as BaseModel?)
        }
    }

    /**
     * A null state, or any type other than the two events below, does nothing.
     */
    fun applyState(state: BaseModel?) {
        if (state != null) {
            when (state) {
                is ItemAddedEvent -> {
                    // Items that already have a view in the container are skipped.
                    state.items.forEach { item ->
                        val itemId = item.id
                        if (container.findViewWithTag<View>(itemId) == null) {
                            val itemId2 = item.id
                            val linearLayout = LinearLayout(context)
                            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            layoutParams.setMargins(0, 0, 0, 8.dpToPx())
                            linearLayout.layoutParams = layoutParams
                            linearLayout.orientation = LinearLayout.VERTICAL
                            // count is the number of blocks before this one. With two blocks
                            // shown, the new block is titled as title followed by 3.
                            val count = container.childCount
                            val inflatedView =
                                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_multiselect_parameter, null).also {
                                    it.findViewById<TextView>(R.id.parameterTitle).text = String.format("%s %d", title, count + 1)
                                    it.findViewById<ImageButton>(R.id.remove_parameter_button).apply {
                                        // The new block's remove button shows only if more than
                                        // minCount blocks came before it. With minCount 1, it is
                                        // hidden at count 0 and count 1 and shown at count 2.
                                        visibility = if (count > minCount) View.VISIBLE else View.INVISIBLE
                                        setOnClickListener(ActionClickListener(5, this@ParameterListView, itemId2))
                                    }
                                }
                            linearLayout.addView(inflatedView)
                            // dividerView builds a new view on every access, so each addView here
                            // gets its own divider.
                            linearLayout.addView(dividerView)
                            // Fields without a parameterId are skipped. Each path joins the page's
                            // controller id, this array's paramId and the item and parameter ids,
                            // so every field view is created for one specific item.
                            elementExt.fields.forEach { field ->
                                val parameterId = field.parameterId
                                if (parameterId != null) {
                                    val pageIndex = fragment.pageIndex
                                    val paramPath = ParamPath(
                                        pageIndex.controllerId,
                                        paramId,
                                        ArrayItemPath(
                                            itemId2, parameterId
                                        )
                                    )
                                    (FieldTypeRendererMap.FIELD_RENDERERS.get(field.view) as ViewFactory?)?.createView(fragment, field, paramPath)
                                        ?.apply {
                                            // The parameter-id tag lets setError find this field
                                            // inside its item block.
                                            field.parameterId?.let { tag = it }
                                        }.also {
                                            linearLayout.addView(it)
                                            linearLayout.addView(dividerView)
                                        }
                                }
                            }
                            linearLayout.alpha = 0.0f
                            // The item-id tag is what the duplicate check above, the removal
                            // branch and setError look up.
                            linearLayout.tag = itemId2
                            container.addView(linearLayout)
                            // The block starts fully transparent and fades in to full opacity.
                            linearLayout.animate().translationY(linearLayout.height.toFloat()).alpha(1f)
                            // Renumbering runs only once the block count exceeds minCount, and
                            // then it shows every remove button.
                            if (container.childCount > minCount) {
                                renumberItems()
                            }
                            updateAddButton()
                        }
                    }
                }
                is ItemRemovedEvent -> {
                    // This branch does not remove the view from the container itself; the animator
                    // listener receives this view and the faded block.
                    container.findViewWithTag<View>(state.itemId)?.also { view ->
                        view.animate().alpha(0.0f).translationY(0.0f).setListener(
                            TransitionAnimatorListener(1, this@ParameterListView, view)
                        )
                    }
                }
            }
        }
    }

    /**
     * Below maxCount the button uses the main color and is clickable; at or above it the button is
     * recolored and not clickable. For example, with maxCount 3 and three blocks it is disabled.
     */
    fun updateAddButton() {
        if (container.childCount < maxCount) {
            addButton.setTextColor(ContextCompat.getColor(context, R.color.color_main))
            addButton.isClickable = true
        } else {
            addButton.setTextColor(ContextCompat.getColor(context, R.color.mainTextColorInvert))
            addButton.isClickable = false
        }
    }

    /**
     * Rewrites every title by position, so the numbers run 1, 2, 3 with no gaps after a removal.
     * It sets all remove buttons from the total count: all visible when there are more than
     * minCount blocks, all invisible otherwise.
     */
    fun renumberItems() {
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val itemView = container.getChildAt(i)
            itemView.findViewById<TextView>(R.id.parameterTitle).text = String.format("%s %d", title, i + 1)
            // The remove button is looked up through its parameterRemoveContainer parent in each
            // block.
            itemView.findViewById<FrameLayout>(R.id.parameterRemoveContainer).findViewById<ImageButton>(R.id.remove_parameter_button).let {
                it.visibility = if (childCount > minCount) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Only ObjectArray errors are handled. Each message goes to the item block found by item id,
     * then to the field found by parameter id. It is dropped if either view is missing or the
     * field view is not an ErrorDisplay.
     */
    fun setError(error: Labeled?) {
        if (error is ObjectArray) {
            error.objectArrayErrors.forEach { itemError ->
                itemError.parameters.forEach { parameterError ->
                    container.findViewWithTag<View>(itemError.itemId)?.findViewWithTag<View>(parameterError.id)?.also {
                        ((if (it is ErrorDisplay<*>) it else null)?.setError(parameterError.message))
                    }
                }
            }
        }
    }

    /**
     * This is a getter, not a stored view, because a view can have only one parent. Each access
     * returns a new full-width line whose height is the dp_1 dimension.
     */
    private val dividerView: View
        get() = View(context).apply {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val layoutParams = ViewGroup.LayoutParams(width, context.resources.getDimension(R.dimen.dp_1).toInt())
            this.layoutParams = layoutParams
            val color = ContextCompat.getColor(context, R.color.cellBackground)
            setBackgroundColor(color)
        }

}
