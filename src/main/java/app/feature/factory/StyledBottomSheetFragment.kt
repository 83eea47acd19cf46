/*
 * Shows a list inside an expanded bottom sheet and rebuilds the sheet's header for the chosen
 * style. onViewCreated binds the inflated layout, sets the icon descriptions, applies the current
 * style through updateLayout and wires the close icon to dismissSheet. setStyle works before or
 * after the view exists: before, only the field changes, and onViewCreated applies it later.
 * setAdapter and setAdapterWithSpacing add a RecyclerView to the container on first use and place
 * it under whichever header view is visible, so they depend on the layout updateLayout left
 * behind. onResume turns the window's secure flag on or off from the host activity's popup state.
 */
package app.feature.factory

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.flow.async.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import constraints.connectBottomToBottom
import constraints.connectBottomToTop
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToBottom
import constraints.connectTopToTop
import extensions.orCreate
import hooks.HostCallbacks
import kz.garroro.core.ui.design_system.core_components.DsIcon
import app.ui.dialog.ViewUtils
import views.postOnLayout

/**
 * Subclasses supply content through setAdapter or setAdapterWithSpacing and may override
 * dismissSheet. The header layout is driven by the style field.
 */
abstract class StyledBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView, so every use goes through a null-safe
     * call and does nothing outside that window.
     */
    internal var sheetBinding: ChatScreenBinding? = null
    /**
     * Stays null until setAdapterWithSpacing first runs, which creates the list and stores it
     * here. The post-layout padding copy in onViewCreated and the accessibility ordering both skip
     * a null list.
     */
    internal var recyclerView: RecyclerView? = null
    /**
     * Read only by ordinal in updateLayout, so the position of each constant selects the header
     * branch.
     */
    internal var style: Address = Address.Primary

    init {
        ViewUtils.dpToPx(40)
    }

    internal val lazyDefaults = lazy(AccessibilityDelegateFactory)

    /**
     * Final so that subclasses keep the same theme that onCreateDialog passes to the dialog.
     */
    final override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BaseBottomSheetDialog)
        // Opens the sheet fully expanded instead of the behavior's default state.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Marks the dialog's decor view itself as not important for accessibility. The views
        // inflated below are set up for accessibility separately.
        this.dialog?.window?.decorView?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        return inflater.inflate(R.layout.chat_screen, container, false)
    }

    override fun onDestroyView() {
        sheetBinding = null
        super.onDestroyView()
    }

    /**
     * Reapplied on every resume, so a popup-state change made while the sheet was in the
     * background takes effect when it returns.
     */
    override fun onResume() {
        super.onResume()
        val host = requireActivity() as? HostCallbacks
        // An activity that does not implement HostCallbacks leaves the window flags as they are.
        if (host != null) {
            val dialogDimmed = dialog
            // When popupState is enabled, the secure flag is cleared and the window can be
            // captured. Otherwise the flag is added, which blocks screenshots and insecure
            // displays.
            if ((host as BaseActivity).popupState.enabled) {
                dialogDimmed?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                dialogDimmed?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val newBinding = ChatScreenBinding.bind(view)
        sheetBinding = newBinding
        // Runs after the container's first layout and gives the list the same bottom padding as
        // the container. If no list exists yet at that point, nothing is copied.
        newBinding.container.postOnLayout {
            recyclerView?.let { list ->
                list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, newBinding.container.paddingBottom)
            }
        }
        val logoExtendedContentDescription = getString(R.string.start_icon_place)
        sheetBinding?.diStart?.contentDescription = logoExtendedContentDescription

        val closeContentDescription = getString(R.string.description_main_button_close)
        sheetBinding?.diClose?.contentDescription = closeContentDescription

        // Must run after sheetBinding is set, because updateLayout does nothing while the binding
        // is null.
        updateLayout()
        // onViewCreated installs dismissSheet as the default. A later setCloseListener call
        // replaces this listener.
        setCloseListener {
            dismissSheet()
        }
    }

    /**
     * Re-running updateLayout here lets a visible sheet switch its header. A list that was already
     * added keeps the anchor chosen when the adapter was set.
     */
    fun setStyle(newStyle: Address) {
        style = newStyle
        updateLayout()
    }

    /**
     * Each branch clones the current root constraints, rewires only the header views, and then
     * rebuilds the firstDependency barrier from its own referenced ids with a style-specific top
     * margin. Views that a branch does not touch keep their earlier constraints.
     */
    private fun updateLayout() {
        sheetBinding?.let {
            // The branches are keyed by ordinal, so reordering the Address constants changes which
            // layout each style gets. Any ordinal above 5 throws.
            when (style.ordinal) {
                // Title at the start with a close icon
                0 -> {
                    it.diClose.isVisible = true
                    it.tvTitle.isVisible = true
                    it.diStart.isVisible = false
                    it.dldStart.isVisible = false
                    it.dldEnd.isVisible = false
                    it.icLogoGarroro.isVisible = false
                    style.titleRes?.let { label -> ViewUtils.setTextRes(it.tvTitle, label) }
                    it.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.jpay_C070))
                    it.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.jpay_C070))
                    it.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START

                    // The title runs from the parent start to the close icon. The close icon is
                    // pinned top and bottom to the title, so the two stay vertically centred on
                    // each other.
                    val constraintSet = ConstraintSet().apply {
                        clone(it.rootView)
                        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.space_5)
                        connectStartToStart(it.tvTitle.id, ConstraintSet.PARENT_ID, horizontalMargin)
                        connectEndToStart(it.tvTitle.id, it.diClose.id, horizontalMargin)
                        connectBottomToTop(it.seventhDependency.id, it.tvTitle.id, resources.getDimensionPixelSize(R.dimen.space_2))
                        connectTopToBottom(it.tvTitle.id, it.seventhDependency.id, horizontalMargin)

                        connectTopToTop(it.diClose.id, it.tvTitle.id, 0)
                        connectBottomToBottom(it.diClose.id, it.tvTitle.id, 0)

                        // The barrier is rebuilt with the same helper id and the ids it already
                        // references. Only the margin changes between styles.
                        createBarrier(it.firstDependency.id, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.space_4), *it.firstDependency.referencedIds)
                    }

                    constraintSet.applyTo(it.rootView)
                }
                // Centered title between start and close icons
                1 -> {
                    it.diClose.isVisible = true
                    it.diStart.isVisible = true
                    it.tvTitle.isVisible = true
                    it.dldStart.isVisible = false
                    it.dldEnd.isVisible = false
                    it.icLogoGarroro.isVisible = false
                    style.titleRes?.let { label -> ViewUtils.setTextRes(it.tvTitle, label) }
                    it.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.jpay_C070))
                    it.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

                    it.tvTitle.gravity = Gravity.CENTER

                    // Unlike the first branch, the title starts after the start icon instead of at
                    // the parent edge, and its text is centred between the two icons.
                    val constraintSet = ConstraintSet().apply {
                        clone(it.rootView)
                        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.space_5)
                        connectStartToEnd(it.tvTitle.id, it.diStart.id, horizontalMargin)
                        connectEndToStart(it.tvTitle.id, it.diClose.id, horizontalMargin)
                        connectBottomToTop(it.seventhDependency.id, it.tvTitle.id, resources.getDimensionPixelSize(R.dimen.space_2))
                        connectTopToBottom(it.tvTitle.id, it.seventhDependency.id, horizontalMargin)

                        connectTopToTop(it.diClose.id, it.tvTitle.id, 0)
                        connectBottomToBottom(it.diClose.id, it.tvTitle.id, 0)

                        createBarrier(it.firstDependency.id, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.space_4), *it.firstDependency.referencedIds)
                    }

                    constraintSet.applyTo(it.rootView)
                }
                // Close icon only
                2 -> {
                    it.diClose.isVisible = true
                    it.diStart.isVisible = false
                    it.tvTitle.isVisible = false
                    it.dldStart.isVisible = false
                    it.dldEnd.isVisible = false
                    it.icLogoGarroro.isVisible = false

                    // With no title, the close icon's old bottom link is cleared and it is tied to
                    // seventhDependency instead. Both that link and the barrier use the smaller
                    // space_2 margin.
                    val constraintSet = ConstraintSet().apply {
                        val verticalMargin = resources.getDimensionPixelSize(R.dimen.space_2)
                        clone(it.rootView)
                        clear(it.diClose.id, ConstraintSet.BOTTOM)
                        connectBottomToTop(it.seventhDependency.id, it.diClose.id, verticalMargin)
                        connectTopToBottom(it.diClose.id, it.seventhDependency.id, verticalMargin)

                        createBarrier(it.firstDependency.id, ConstraintSet.TOP, verticalMargin, *it.firstDependency.referencedIds)
                    }

                    constraintSet.applyTo(it.rootView)
                }
                // Centered title between the guidelines with start and end links
                3 -> {
                    it.diClose.isVisible = false
                    it.diStart.isVisible = false
                    it.tvTitle.isVisible = true
                    it.dldStart.isVisible = true
                    it.dldEnd.isVisible = true
                    it.icLogoGarroro.isVisible = false
                    style.titleRes?.let { label -> ViewUtils.setTextRes(it.tvTitle, label) }
                    it.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.jpay_C070))
                    it.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

                    val constraintSet = ConstraintSet().apply {
                        clone(it.rootView)
                        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.space_5)
                        // This branch bounds the title by eighthDependency and ninthDependency
                        // instead of the icons, because both icons are hidden here.
                        connectStartToEnd(it.tvTitle.id, it.eighthDependency.id, horizontalMargin)
                        connectEndToStart(it.tvTitle.id, it.ninthDependency.id, horizontalMargin)
                        connectBottomToTop(it.seventhDependency.id, it.tvTitle.id, resources.getDimensionPixelSize(R.dimen.space_2))
                        connectTopToBottom(it.tvTitle.id, it.seventhDependency.id, horizontalMargin)

                        val secondaryTitleMargin = resources.getDimensionPixelSize(R.dimen.space_5)
                        createBarrier(it.firstDependency.id, ConstraintSet.TOP, secondaryTitleMargin, *it.firstDependency.referencedIds)
                    }

                    constraintSet.applyTo(it.rootView)
                }
                // Logo with a close icon
                4 -> {
                    it.icLogoGarroro.isVisible = true
                    it.diClose.isVisible = true
                    it.diStart.isVisible = false
                    it.tvTitle.isVisible = false
                    it.dldStart.isVisible = false
                    it.dldEnd.isVisible = false

                    val constraintSet = ConstraintSet().apply {
                        clone(it.rootView)
                        val horizontalMargin = resources.getDimensionPixelSize(R.dimen.space_5)

                        connectStartToStart(it.icLogoGarroro.id, ConstraintSet.PARENT_ID, horizontalMargin)
                        connectEndToStart(it.icLogoGarroro.id, it.diClose.id, horizontalMargin)
                        connectBottomToTop(it.seventhDependency.id, it.icLogoGarroro.id, resources.getDimensionPixelSize(R.dimen.space_2))
                        connectTopToBottom(it.icLogoGarroro.id, it.seventhDependency.id, horizontalMargin)

                        connectTopToTop(it.diClose.id, it.icLogoGarroro.id, 0)
                        connectBottomToBottom(it.diClose.id, it.icLogoGarroro.id, 0)

                        createBarrier(it.firstDependency.id, ConstraintSet.TOP, resources.getDimensionPixelSize(R.dimen.space_4), *it.firstDependency.referencedIds)
                    }

                    constraintSet.applyTo(it.rootView)
                }
                // No header
                5 -> {
                    it.diClose.isVisible = false
                    it.diStart.isVisible = false
                    it.tvTitle.isVisible = false
                    it.dldStart.isVisible = false
                    it.dldEnd.isVisible = false
                    it.icLogoGarroro.isVisible = false

                    val constraintSet = ConstraintSet().apply {
                        clone(it.rootView)

                        // A zero margin lets the content start right at the barrier when no header
                        // view is shown.
                        createBarrier(it.firstDependency.id, ConstraintSet.TOP, 0, *it.firstDependency.referencedIds)
                    }

                    constraintSet.applyTo(it.rootView)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Posted until after layout so the traversal order uses the visibility the branch just
            // set.
            it.container.postOnLayout(::setAccessibilityViewOrder)
        }
    }

    /** Lets accessibility services read the header before the list. */
    private fun setAccessibilityViewOrder() {
        sheetBinding?.let {
            // A visible title is preferred. Otherwise the close icon's id is used, even when that
            // icon is hidden, as in the no-header branch.
            val title = if (it.tvTitle.isVisible) it.tvTitle else it.diClose
            recyclerView?.accessibilityTraversalAfter = title.id
        }
    }

    /**
     * Looks the icon up through the fragment's view, so it has no effect before the view exists or
     * after it is destroyed.
     */
    fun setCloseListener(listener: View.OnClickListener) {
        view?.findViewById<DsIcon>(R.id.diClose)?.setOnClickListener(listener)
    }

    /**
     * Overrides the text set from style.titleRes until the next updateLayout call sets it again.
     */
    fun setTitle(title: CharSequence?) {
        sheetBinding?.let {
            it.tvTitle.text = title
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // Zero resource ids mean no spacing decoration, no top margin and a zero barrier margin.
        setAdapterWithSpacing(adapter, 0, 0, 0, 0)
    }

    fun setAdapterWithSpacing(adapter: RecyclerView.Adapter<*>, topMarginRes: Int, horizontalSpacingRes: Int, verticalSpacingRes: Int, bottomMarginRes: Int) {
        // The block creates a list with a generated id, adds it to the container and stores it in
        // recyclerView. If the binding is null at that moment, the list is stored but not added to
        // any view.
        val list = recyclerView.orCreate {
            RecyclerView(requireContext()).also { created ->
                created.id = View.generateViewId()
                sheetBinding?.container?.addView(created)
                recyclerView = created
            }
        }
        list.adapter = adapter

        val context = list.context
        // A resource id of 0 means zero pixels, not a dimension lookup.
        val horizontalSpacing = if (horizontalSpacingRes != 0) context.resources.getDimensionPixelSize(horizontalSpacingRes) else 0
        val verticalSpacing = if (verticalSpacingRes != 0) context.resources.getDimensionPixelSize(verticalSpacingRes) else 0

        // Each call with non-zero spacing adds one more decoration to the same list.
        if (horizontalSpacing != 0 || verticalSpacing != 0) {
            val spacingDecoration = SpacingDecoration(
                horizontalSpacing,
                horizontalSpacing,
                verticalSpacing,
                verticalSpacing,
            )
            list.addItemDecoration(spacingDecoration)
        }

        sheetBinding?.let {
            // Worked cases: with the title and close icon both visible (styles 0 and 1), the
            // anchor is the title. With only the close icon visible (styles 2 and 4), the anchor
            // is the close icon. With the close icon hidden (styles 3 and 5), the anchor is the
            // title whether or not it is shown. Call this after setStyle, because it reads
            // visibility at the time of the call.
            val anchorViewId = when {
                it.diClose.isVisible -> {
                    if (it.tvTitle.isVisible) {
                        it.tvTitle.id
                    } else {
                        it.diClose.id
                    }
                }
                else -> {
                    it.tvTitle.id
                }
            }

            val constraintSet = ConstraintSet().apply {
                // Cloned from the container, not the root, because the list is a child of the
                // container.
                clone(it.container)

                connectTopToBottom(
                    list.id,
                    anchorViewId,
                    if (topMarginRes == 0) {
                        0
                    } else {
                        resources.getDimensionPixelSize(topMarginRes)
                    }
                )
                val defaultBottomMargin = if (bottomMarginRes == 0) {
                    0
                } else {
                    resources.getDimensionPixelSize(bottomMarginRes)
                }
                // Replaces the barrier's margin that updateLayout set, using the bottom margin
                // resource, until the next style change.
                createBarrier(it.firstDependency.id, ConstraintSet.TOP, defaultBottomMargin, *it.firstDependency.referencedIds)
            }
            constraintSet.applyTo(it.container)
        }
    }

    /**
     * The default pops the parent fragment manager's back stack. Subclasses can override this to
     * close the sheet another way, because the close icon calls it.
     */
    open fun dismissSheet() {
        parentFragmentManager.popBackStack()
    }
}
