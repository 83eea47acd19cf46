/*
 * Shows a list item's action menu as a bottom sheet, with a fresh copy of the item drawn where the
 * original sat on screen. captureAnchor must run before the view is created, because onCreateView
 * dismisses when no anchor item or action fetcher is set. onCreateView binds the layout, fills the
 * action list, then snapshots and blurs the parent fragment's view as the background. It then
 * places the item copy and the list either directly below the anchor or, when space runs short,
 * pinned to the bottom. The anchor survives recreation through the saved state, while the fetcher
 * is read from the arguments each time.
 */
package app.messenger.popup

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.toDrawable
import androidx.recyclerview.widget.RecyclerView
import logging.Loggers
import app.callbacks.ActionsAdapter
import app.messenger.item.BlockItem
import app.messenger.item.ListItem
import app.messenger.item.PlainItem
import app.comments.ReplyActionCallbacks as PreviewCallback
import app.flags.MessengerPlainItemView as CompactMessageView
import GA.MessageItemView
import app.ui.bridge.ViewHost as MessageViewBinder
import app.core2.ViewFinder
import com.google.android.material.divider.MaterialDividerItemDecoration
import app.ui.dialog.BottomSheetFragment
import app.ui.dialog.ViewUtils

class PopupMenuDialog : BottomSheetFragment() {
    val logger = Loggers.create(this)
    /**
     * Dismissal is decided by the fetcher, and is refused whenever no fetcher is set, including
     * after onDestroyView clears it.
     */
    override fun canDismiss(): Boolean = actionFetcher?.canDismiss() ?: false
    var binding: PopupMenuBinding? = null
    var anchor: PopupAnchor? = null
    var actionFetcher: ActionFetcher? = null

    /**
     * Records the view's on-screen origin and size; if any step throws, the error is logged and
     * the previous anchor is kept.
     */
    fun captureAnchor(item: ListItem, view: View) {
        try {
            val location = IntArray(2).apply(view::getLocationOnScreen)
            val left = location.getOrNull(0) ?: 0
            val top = location.getOrNull(1) ?: 0
            anchor = PopupAnchor(item, top.toFloat(), left.toFloat(), view.height, view.width)
        } catch (e: Exception) {
            logger.onError(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017825)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The anchor is saved here and read back in onCreateView, because captureAnchor is not
        // called again when the fragment is recreated.
        outState.putParcelable(ARG_DATA, anchor)
    }

    override fun onDestroyView() {
        // Clearing the fetcher makes canDismiss return false and makes PopupUpdateCoroutine fall
        // through to its removal path.
        binding = null
        actionFetcher = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The saved anchor replaces the one from captureAnchor only when restoring.
        if (savedInstanceState != null) anchor = savedInstanceState.getParcelable(ARG_DATA)
        actionFetcher = arguments?.getParcelable(ARG_ACTION_FETCHER)

        // Bind the layout's views; a missing one is reported by its resource name.
        val root = inflater.inflate(2131558820, container, false)
        val contentLayout = ViewFinder.findChildViewById(root, 2131362301) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362301))
        val actionList = ViewFinder.findChildViewById(root, 2131363171) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363171))
        val itemContainer = ViewFinder.findChildViewById(root, 2131363711) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131363711))
        // The inflated root must be a ScrollView, since the blur and scrolling code later cast it
        // to one.
        binding = PopupMenuBinding(root as ScrollView, contentLayout, actionList, itemContainer)
        // A tap on the content area outside the item and list closes the dialog.
        contentLayout.setOnClickListener { dismiss() }

        val item = anchor?.item
        // With nothing to show or no way to fetch actions the dialog closes itself, and no view is
        // returned.
        if (item == null || actionFetcher == null) {
            dismiss()
            return null
        }

        // Add options.
        binding?.let {
            (it.actionList as RecyclerView).apply {
                // Without an item animator, adapter changes such as removals show at once.
                itemAnimator = null
                addItemDecoration(MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                    dividerColor = context.getColor(2131099899)
                    isLastItemDecorated = false
                })
                adapter = ActionsAdapter(item.getActions(), ItemClickCallback(this@PopupMenuDialog))
            }
        }

        // Add background blur.
        (binding?.rootView as ScrollView?)?.apply {
            // Any failure, such as createBitmap throwing on a parent view of zero width or height,
            // leaves the background null.
            background = runCatching {
                val parentFragment = parentFragment
                val view = parentFragment?.view
                if (parentFragment != null && view != null) {
                    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also {
                        val canvas = Canvas(it)
                        view.draw(canvas)

                        // Blur the image using RenderScript
                        val renderScript = RenderScript.create(requireContext())
                        val inputAllocation = Allocation.createFromBitmap(renderScript, it)
                        val outputAllocation = Allocation.createTyped(renderScript, inputAllocation.type)
                        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                        // 25 is the largest radius ScriptIntrinsicBlur accepts.
                        scriptIntrinsicBlur.setRadius(25f)
                        scriptIntrinsicBlur.setInput(inputAllocation)
                        scriptIntrinsicBlur.forEach(outputAllocation)
                        // The blurred pixels are written back into the same bitmap, so the canvas
                        // above now draws over the blurred image.
                        outputAllocation.copyTo(it)
                        // Native RenderScript resources are released right after one pass.
                        inputAllocation.destroy()
                        outputAllocation.destroy()
                        scriptIntrinsicBlur.destroy()
                        renderScript.destroy()

                        // Paint a semi transparent color on top.
                        canvas.drawRect(0f, 0f, it.width.toFloat(), it.height.toFloat(), Paint().apply {
                            color = Color.BLACK
                            // An alpha of 127 out of 255 darkens the blur by about half.
                            alpha = 127
                        })
                    }.toDrawable(this@PopupMenuDialog.resources)
                } else null
            }.getOrNull()
        }

        anchor?.run {
            val callback = PreviewCallback(1)
            // The item gets a new view instead of reusing the list's. PlainItem picks the full
            // view for layout ordinal 0 and the compact view for 1, and any other ordinal throws.
            // Item types other than BlockItem and PlainItem give null, so no copy is shown.
            val originalItemView = when (item) {
                is BlockItem -> MessageItemView(requireContext(), 0).apply { renderBlocks(item, callback) }.getView()
                is PlainItem -> {
                    val itemView: MessageViewBinder = when (item.message.layoutType.ordinal) {
                        0 -> MessageItemView(requireContext(), 1)
                        1 -> CompactMessageView(requireContext())
                        else -> throw NoWhenBranchMatchedException()
                    }
                    itemView.showState(item, callback)
                    itemView.getView()
                }
                else -> null
            }
            (originalItemView?.parent as? ViewGroup)?.removeAllViews()

            // Expose duplicated view above the menu.
            binding?.let { (it.itemContainer as FrameLayout).addView(originalItemView) }
            // The container takes the anchored view's width so the copy lines up with the
            // original.
            binding?.let { (it.itemContainer as FrameLayout).layoutParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT) }

            // Move views into place.
            binding?.let { views ->
                val targetHeight = resources.displayMetrics.heightPixels
                // The status bar height is subtracted because getLocationOnScreen counts it. API
                // 30+ reads it from the insets, older versions read the system dimension, and any
                // failure counts as 0.
                val statusBarHeight = runCatching {
                    if (Build.VERSION.SDK_INT >= 30) {
                        requireActivity().window.decorView.rootWindowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
                    } else {
                        val id = requireContext().resources.getIdentifier("status_bar_height", "dimen", "android")
                        requireContext().resources.getDimensionPixelSize(id)
                    }
                }.getOrDefault(0)
                // Each action is allotted 50dp to estimate the list height.
                val neededHeight = item.getActions().size * ViewUtils.dpToPx(50)
                val container = views.itemContainer as FrameLayout
                container.x = left
                val list = views.actionList as RecyclerView
                // Example: screen 2000px, top 400, height 200, status bar 80, five actions at
                // 100px (50dp at density 2). The space left is 2000 − 680 = 1320 ≥ 500, so the
                // item goes to y = 320 and the list to 400 + 200 − 80 + 16 = 536. With top 1500,
                // only 2000 − 1780 = 220 is left, so the layout falls to the bottom-pinned branch.
                // A negative top, meaning the item is partly off screen, also falls through.
                if (!(top < 0f) && !(targetHeight - (top + height + statusBarHeight) < neededHeight)) {
                    container.y = top - statusBarHeight
                    list.y = top + height - statusBarHeight + ViewUtils.dpToPx(8)
                    // Returning here skips the constraint change below, so only the direct y
                    // placement applies.
                    return binding?.rootView as ScrollView?
                }
                // Not enough room below the item: pin the menu to the bottom and the item above it.
                val layout = views.contentLayout as ConstraintLayout
                // The list is anchored 16dp above the parent's bottom and the item copy 8dp above
                // the list. Only the copy's x still comes from the anchor.
                ConstraintSet().apply {
                    clone(layout)
                    connect(container.id, ConstraintSet.BOTTOM, list.id, ConstraintSet.TOP, ViewUtils.dpToPx(8))
                    connect(list.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(16))
                    applyTo(layout)
                }
                (views.rootView as ScrollView).post { (views.rootView as ScrollView).fullScroll(ScrollView.FOCUS_UP) }
            }
        }
        return binding?.rootView as ScrollView?
    }

    private companion object {
        /**
         * These keys are shared by the saved-state bundle and the fragment arguments.
         */
        const val ARG_DATA = "MessengerDynamicPopupMenuDialog#ARG_DATA"
        const val ARG_ACTION_FETCHER = "MessengerDynamicPopupMenuDialog#ARG_ACTION_FETCHER"
    }
}
