/*
 * Renders a repeatable group of form blocks, one per item held by an ObjectArrayViewStore, and
 * keeps the on-screen list in step with that store. The add button and each block's delete button
 * only call store.add or store.remove. The views change later, when the store reports ItemAdded or
 * ItemRemoved through viewEventCallback. Each block is tagged with its item id so that events and
 * errors can find it, and its child widgets come from WidgetFactory, tagged with their parameter
 * ids. Headers, delete-button visibility and the add button's state are recomputed from the
 * container's child count against minCount and maxCount.
 */
package kz.garroro.mobile.view.fields

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.process.controller.ArrayItemPath
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewEvent
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewStore
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.factories.WidgetFactory
import kz.garroro.mobile.view.Metrics

class ObjectArrayField(
    private val fragment: PageFragment,
    private val elementExt: ElementExtension.ObjectArray,
    parameterExt: ParameterExtension.ObjectArray,
    private val paramId: String,
    private val store: ObjectArrayViewStore
) : LinearLayout(fragment.requireContext())  {

    // UI
    private lateinit var addButton: Button
    private lateinit var container: LinearLayout

    // Values
    private val addButtonLabel = elementExt.addButton.label.local
    private val headerLabel = elementExt.label.local
    private val minCount = parameterExt.minCount
    private val maxCount = parameterExt.maxCount

    init {
        inflate(context, R.layout.widget_obj_array_field, this)
        orientation = VERTICAL
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        initView()
    }

    // region Initialization
    private fun initView() {
        addButton = findViewById(R.id.btn_add)
        container = findViewById(R.id.layout_container)
        addButton.text = addButtonLabel
        addButton.setOnClickListener {
            store.add()
        }

        // An ItemAdded event carries a list of items, and only ids with no tagged block yet get a
        // view. Repeating items that are already shown therefore adds no duplicates.
        store.viewEventCallback = { it ->
            when (it) {
                is ObjectArrayViewEvent.ItemAdded -> {
                    it.items.forEach {
                        if (!isViewExist(it.id)) {
                            addItemView(it.id)
                        }
                    }
                }
                is ObjectArrayViewEvent.ItemRemoved -> {
                    removeItemView(it.itemId)
                }
            }
        }
    }

    private fun isViewExist(tag: String): Boolean {
        return container.findViewWithTag<View>(tag) != null
    }

    private fun addItemView(itemId: String) {
        // The tag has to be set before the block enters the container, so that isViewExist,
        // removeItemView and setError can find the block by item id.
        val item = getBlock(itemId).also {
            it.tag = itemId
        }

        container.addView(item)

        // getBlock leaves the block at alpha 0, so this animation is what fades it into view.
        item.animate()
            .translationY(item.height.toFloat())
            .alpha(1f)

        // Once the count passes minCount, every header is redrawn so that delete buttons hidden
        // earlier can appear. For example, with minCount 1, adding the second block shows both
        // delete buttons.
        if (container.childCount > minCount) {
            updateBlockHeaders()
        }
        updateAddButtonState()
    }

    private fun updateAddButtonState() {
        // With maxCount 3, the third block turns the button grey and stops it taking clicks until
        // a block is removed.
        if (container.childCount < maxCount) {
            addButton.setTextColor(ContextCompat.getColor(context, R.color.textColorLink))
            addButton.isClickable = true
        } else {
            addButton.setTextColor(ContextCompat.getColor(context, R.color.garroro_grey))
            addButton.isClickable = false
        }
    }

    private fun getBlock(itemId: String): View {
        val block = LinearLayout(context).also {
            it.layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(0, 0, 0, Metrics.DP.toPx(8))
            }
            it.orientation = VERTICAL
            it.addView(getBlockHeader(itemId))
            it.addView(getDividerView())

            elementExt.fields.forEach { element ->
                val parameterId = element.parameterId

                if (parameterId != null) {
                    // The path joins the controller id, this array's parameter id and an
                    // ArrayItemPath of the item id and the field's parameter id. Fields without a
                    // parameterId get no widget.
                    val path = ParamPath(fragment.controllerId, paramId, ArrayItemPath(itemId, parameterId))
                    val view = layoutElement(element, path)

                    it.addView(view)
                    it.addView(getDividerView())
                }
            }
        }
        block.alpha = 0f

        return block
    }

    private fun getDividerView() = View(context).also {
        val height = context.resources.getDimension(R.dimen.divider_height).toInt()
        it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, height)
        it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.dividerColor))
    }

    private fun layoutElement(element: Element, path: ParamPath): View? {
        return WidgetFactory.widgetFor(element, path, fragment)?.also {
            if (element.parameterId != null) {
                it.tag = element.parameterId
            }
        }
    }

    private fun getBlockHeader(itemId: String): View {
        // The count is read before the new block is added, so pos is the index the block will take
        // and its title shows pos + 1. The delete button is shown only when pos > minCount: with
        // minCount 1, the blocks at pos 0 and 1 hide it and pos 2 shows it.
        val pos = container.childCount
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.widget_textview_button_end, null).apply {
            findViewById<TextView>(R.id.text_title).text = "%s %d".format(headerLabel, pos + 1)
            findViewById<ImageButton>(R.id.btn_delete).apply {
                visibility = if (pos > minCount) View.VISIBLE else View.INVISIBLE
                setOnClickListener {
                    store.remove(itemId)
                }
            }
        }
    }

    private fun removeItemView(tag: String) {
        // The view is removed only when the fade-out ends. Only after that are the headers
        // renumbered and the add button's state rechecked against the new count.
        container.findViewWithTag<View>(tag)?.also { it ->
            it
                .animate()
                .alpha(0f)
                .translationY(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        it.visibility = View.GONE
                        container.removeView(it)
                        updateBlockHeaders()
                        updateAddButtonState()
                    }
                })
        }
    }

    private fun updateBlockHeaders() {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).also { it ->
                it.findViewById<TextView>(R.id.text_title).text = "%s %d".format(headerLabel, i + 1)
                it.findViewById<FrameLayout>(R.id.frame_obj_header).findViewById<ImageButton>(R.id.btn_delete).also {
                    // Visibility depends on the total count, not on the block's position, so
                    // either every delete button shows or none does.
                    it.visibility = if (container.childCount <= minCount) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    // endregion

    fun setError(error: ParameterError?) {
        // An error is routed first by the item id tag and then by the parameter id tag. Only
        // EditableField children receive a message, and other ParameterError types are ignored.
        if (error is ParameterError.ObjectArray) {
            error.objectArrayErrors.forEach {
                it.parameters.forEach { simple ->
                    (container.findViewWithTag<View>(it.itemId)
                        ?.findViewWithTag<View>(simple.id) as? EditableField<*, *>)
                        ?.setError(simple.message)
                }
            }
        }
    }

}
