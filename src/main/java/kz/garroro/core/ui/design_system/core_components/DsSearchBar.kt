/*
 * A ConstraintLayout that wraps a DsInputSearch and can put an icon, an action link or nothing in
 * its start slot, and an icon, a link, two icons, a close icon or nothing in its end slot. The
 * constructor reads styled attributes, builds both slots through setLeft and setRight, and then
 * fills the new slot views with images, tints and texts. setLeft and setRight remove slot views
 * the new mode doesn't use, reuse or create the ones it does, and rewire the input's constraints
 * to them. Slot modes, button mode, side width and child states are saved as one SearchBarState
 * and replayed in a fixed order on restore.
 */
package kz.garroro.core.ui.design_system.core_components

import androidx.core.widget.doOnTextChanged
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.TextWatcher
import android.widget.EditText
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import searchbar.SearchBarLeft
import searchbar.SearchBarRight
import app.ui.bridge2.SearchBarChildFactory
import app.ui.bridge2.SearchBarState
import app.flow.callbacks.FlowActionLambda
import app.ui.dialog.ViewUtils
import view.AccessibilityUtils
import extensions.orCreate
import androidx.constraintlayout.widget.ConstraintSet as LayoutConstraints
import constraints.connectBottomToBottom
import constraints.connectEndToEnd
import constraints.connectEndToStart
import constraints.connectStartToEnd
import constraints.connectStartToStart
import constraints.connectTopToTop
import androidx.core.content.ContextCompat as ColorResolver
import kotlin.Unit
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.core.ui.design_system.core_components.link_default.view.DsLinkDefault
import accessibility.AccessibilityCompat

/**
 * Search bar built around a [DsInputSearch], with configurable start and end slots
 * (icons, action links or nothing).
 */
class DsSearchBar(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0) {

    /**
     * Whether the search input behaves as a button.
     */
    private var buttonEnabled = false

    /**
     * Cleared by setLeft whenever it switches to ACTION or NONE; the start-icon setters below act
     * only while it is set.
     */
    internal var startIcon: DsIcon? = null

    /**
     * Cleared by setLeft on ICON or NONE; in ACTION mode its end edge is tied to startGuideline.
     */
    internal var startAction: DsLinkDefault? = null

    /**
     * Each guideline is used only by the ACTION mode of its side: setLeft removes the start one on
     * ICON and NONE, and setRight removes the end one on every mode but ACTION.
     */
    internal var startGuideline: Guideline? = null
    internal var endGuideline: Guideline? = null

    /**
     * The first end icon serves ICON, TWO_ICONS and CLOSE_APP; the second is kept only in
     * TWO_ICONS, and every other setRight mode removes it.
     */
    internal var endFirstIcon: DsIcon? = null
    internal var endSecondIcon: DsIcon? = null

    /**
     * Cleared by setRight in every mode except ACTION.
     */
    internal var endAction: DsLinkDefault? = null

    /**
     * Get corresponding type that the start slot is set to.
     */
    private var leftType: SearchBarLeft = SearchBarLeft.NONE

    /**
     * Get corresponding type that the end slot is set to.
     */
    private var rightType: SearchBarRight = SearchBarRight.NONE

    /**
     * value for guideline width.
     */
    internal var sideWidth: Int = ViewUtils.dpToPx(SIDE_WIDTH)

    /**
     * The search input between the start and end slots.
     */
    internal val searchInput: DsInputSearch

    init {
        // Must run before searchInput is assigned, since the lookup below searches the children
        // this call attaches.
        inflate(
            getContext(),
            R.layout.widget_search_bar,
            this
        )

        searchInput = findViewById(R.id.input_search)

        // Vertical padding is space_s and horizontal padding is space_xs, both read as whole
        // pixels.
        val p = resources.getDimensionPixelSize(R.dimen.space_s)
        val p2 = resources.getDimensionPixelSize(R.dimen.space_xs)
        setPadding(p2, p, p2, p)
        setBackgroundColor(
            ColorResolver.getColor(
                getContext(),
                R.color.grey1
            )
        )

        // The code reads the DsSearchBar styleable by raw index, and each read falls back to the
        // default it passes when the attribute is absent.
        val a = getContext().obtainStyledAttributes(
            attributeSet,
            R.styleable.DsSearchBar,
            0,
            0
        )
        setButton(a.getBoolean(10, false))
        a.getString(9)?.also { text ->
            searchInput.setHint(text)
        }
        a.getString(13)?.also { text ->
            searchInput.setSearchText(text)
        }
        // A max length of 0, which is also the value when the attribute is absent, leaves the
        // input's own limit untouched.
        val maxLength = a.getInt(0, 0)
        if (maxLength != 0) {
            searchInput.maxLength = maxLength
        }
        // Any value other than 1 or 2, including a missing attribute, selects NONE.
        val type: SearchBarLeft = when (a.getInt(11, 0)) {
            1 -> SearchBarLeft.ICON
            2 -> SearchBarLeft.ACTION
            else -> SearchBarLeft.NONE
        }
        // setLeft must run before the slot attributes are applied, because it builds the slot
        // views; until then startIcon and startAction are null and the ?. calls below would do
        // nothing.
        setLeft(type)
        when (type) {
            SearchBarLeft.ICON -> {
                val resId = a.getResourceId(14, 0)
                startIcon?.setImageResource(resId)

                // When no color is given the default 0 is used, and ColorStateList.valueOf(0) is a
                // fully transparent tint.
                val color = a.getColor(15, 0)
                startIcon?.setImageTintList(ColorStateList.valueOf(color))
            }
            SearchBarLeft.ACTION -> {
                val startActionText = a.getString(2)
                startAction?.text = startActionText
            }
            SearchBarLeft.NONE -> { }
        }
        // Values 1 to 4 pick ICON, ACTION, TWO_ICONS and CLOSE_APP; anything else, or a missing
        // attribute, gives NONE.
        val configType = when (a.getInt(12, 0)) {
            1 -> SearchBarRight.ICON
            2 -> SearchBarRight.ACTION
            3 -> SearchBarRight.TWO_ICONS
            4 -> SearchBarRight.CLOSE_APP
            else -> SearchBarRight.NONE
        }
        // As on the start side, the end slot views exist only after setRight, so this call comes
        // before the attribute reads below.
        setRight(configType)
        when (configType) {
            SearchBarRight.ICON -> {
                val resId = a.getResourceId(5, 0)
                endFirstIcon?.setImageResource(resId)

                val color = a.getColor(6, 0)
                endFirstIcon?.setImageTintList(ColorStateList.valueOf(color))
            }
            SearchBarRight.ACTION -> {
                val endActionText = a.getString(1)
                endAction?.text = endActionText
            }
            // Both icons are filled here: the first from the same attribute pair the ICON case
            // uses, the second from its own pair.
            SearchBarRight.TWO_ICONS -> {
                val resId = a.getResourceId(5, 0)
                endFirstIcon?.setImageResource(resId)

                val color = a.getColor(6, 0)
                endFirstIcon?.setImageTintList(ColorStateList.valueOf(color))

                val resIdSecond = a.getResourceId(7, 0)
                endSecondIcon?.setImageResource(resIdSecond)

                val colorSecond = a.getColor(8, 0)
                endSecondIcon?.setImageTintList(ColorStateList.valueOf(colorSecond))
            }
            // The close icon goes into the first end slot, but its image and tint come from a
            // separate attribute pair.
            SearchBarRight.CLOSE_APP -> {
                val resId = a.getResourceId(3, 0)
                endFirstIcon?.setImageResource(resId)

                val color = a.getColor(4, 0)
                endFirstIcon?.setImageTintList(ColorStateList.valueOf(color))
            }
            SearchBarRight.NONE -> { }
        }

        // The typed array goes back to the pool here and must not be read afterwards.
        a.recycle()

        minimumHeight = 56

        // Lets the framework call onSaveInstanceState for this view; the framework saves a view's
        // state only when the view also has an id.
        isSaveEnabled = true
        // Adjusts the bar when the system font scale is above 1.3
        val fontScale = getResources().getConfiguration().fontScale
        if (fontScale > 1.3f) {
            AccessibilityCompat.limitFontScale(this, 1.3f, fontScale)
        }
    }

    /**
     * SIDE_WIDTH is in dp; the sideWidth field holds it converted to pixels.
     */
    companion object {
        const val INITIAL_STATE = 0
        private const val SIDE_WIDTH = 40
    }

    // Children are saved and restored through this view's own saved state
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    val left: SearchBarLeft
        get() {
            return leftType
        }

    /**
     * Both directions go straight to the input, and null is passed through as given.
     */
    var maxLength: Int?
        get() {
            return searchInput.maxLength
        }
        set(newValue) {
            searchInput.maxLength = newValue
        }

    val right: SearchBarRight
        get() {
            return rightType
        }

    /**
     * Returns null when the input has no edit text, unlike searchEditText, which throws.
     */
    fun getSearchText(): String? {
        return searchInput.getEditText()?.text?.toString()
    }

    fun getSideWidth(): Int {
        return sideWidth
    }

    /**
     * A SearchBarState is unpacked field by field, and each non-null field replays its setter; any
     * other Parcelable goes to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SearchBarState) {
            super.onRestoreInstanceState(state.superState)
            state.expanded?.also {
                setButton(it)
            }
            state.selectedValue?.also { type ->
                setLeft(type)
            }
            state.configValue?.also { type ->
                setRight(type)
            }
            // The width is applied after both slots are rebuilt, so the guidelines that setLeft or
            // setRight recreate already exist and receive it; any earlier and setSideWidth would
            // only store the value.
            state.position?.also { int ->
                setSideWidth(int)
            }
            // Child states come last, once the slot views that setLeft and setRight may add are in
            // place.
            state.childStates?.also { childStates ->
                ViewUtils.restoreChildStates(this, childStates)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Every field is written, so a restore rebuilds both slot modes, button mode and side width
     * before it applies the child states.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()
        val state = SearchBarState(superState)
        state.expanded = buttonEnabled
        state.selectedValue = leftType
        state.configValue = rightType
        state.position = sideWidth
        state.childStates = ViewUtils.saveChildStates(this)
        return state
    }

    /**
     * The flag is also kept here because setOnClickListener and onSaveInstanceState read it.
     */
    fun setButton(expanded: Boolean) {
        searchInput.setButton(expanded)
        buttonEnabled = expanded
    }

    /**
     * The listener reaches the input only while button mode is on; otherwise it is dropped, and
     * turning button mode on later does not reattach it. The bar's own click listener is never
     * set.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        if (buttonEnabled)
            searchInput.setOnClickListener(l)
    }

    /**
     * Like the other slot setters, this does nothing while its slot view is null, so call it after
     * setRight has built the ACTION slot.
     */
    fun setEndActionOnClickListener(listener: OnClickListener?) {
        endAction?.setOnClickListener(listener)
    }

    fun setEndActionText(text: CharSequence?) {
        endAction?.text = text
    }

    fun setEndFirstIconResource(resId: Int) {
        endFirstIcon?.setImageResource(resId)
    }

    fun setEndIconFirstOnClickListener(listener: OnClickListener?) {
        endFirstIcon?.setOnClickListener(listener)
    }

    fun setEndIconSecondOnClickListener(listener: OnClickListener?) {
        endSecondIcon?.setOnClickListener(listener)
    }

    fun setEndSecondIconResource(resId: Int) {
        endSecondIcon?.setImageResource(resId)
    }

    fun setHintText(text: CharSequence?) {
        searchInput.setHint(text)
    }

    /**
     * Passes this bar and the description to AccessibilityUtils.update through a FlowActionLambda;
     * startIcon is not touched directly here.
     */
    fun setIconLeftIconContentDescription(description: String) {
        AccessibilityUtils.update(this, FlowActionLambda(8, this, description))
    }

    // Slot views are reused when present, otherwise created by the factory.
    // Anchor 6 is the start side of a view, 7 the end side.
    fun setLeft(value: SearchBarLeft) {
        // Each branch clones the current constraints, so the rules for the end slot survive, then
        // clears only the input's start anchor before linking it anew.
        when (value) {
            SearchBarLeft.ICON -> {
                startAction?.let {
                    this.removeView(it)
                    startAction = null
                }
                startGuideline?.let {
                    this.removeView(it)
                    startGuideline = null
                }
                // Example: switching from ACTION to ICON removes the link and the guideline, and
                // the input's start moves from the guideline to the icon's end, spaced by
                // search_bar_spacing.
                val icon = startIcon.orCreate(SearchBarChildFactory(this, 0)) as DsIcon
                val flow = LayoutConstraints()
                flow.clone(this)
                // Parent id 0 pins the icon to the bar's start edge, and linking both top and
                // bottom centers it vertically.
                flow.connectStartToStart(icon.getId(), 0, 0)
                flow.connectTopToTop(icon.getId(), 0, 0)
                flow.connectBottomToBottom(icon.getId(), 0, 0)
                flow.clear(R.id.input_search, 6)
                flow.connectStartToEnd(R.id.input_search, icon.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.applyTo(this)
            }
            SearchBarLeft.ACTION -> {
                startIcon?.let {
                    this.removeView(it)
                    startIcon = null
                }
                // Calling ACTION again reuses the existing link and guideline instead of adding
                // new ones.
                val action = startAction.orCreate(SearchBarChildFactory(this, 1)) as DsLinkDefault
                val guideline = startGuideline.orCreate(SearchBarChildFactory(this, 2)) as Guideline
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.connectStartToStart(action.getId(), 0, 0)
                flow.connectTopToTop(action.getId(), 0, 0)
                flow.connectBottomToBottom(action.getId(), 0, 0)
                // The link spans from the bar's start to the guideline and the input starts after
                // the guideline, so the guideline's begin offset sets the slot width.
                flow.connectEndToEnd(action.getId(), guideline.getId(), 0)
                flow.clear(R.id.input_search, 6)
                flow.connectStartToEnd(R.id.input_search, guideline.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.applyTo(this)
            }
            SearchBarLeft.NONE -> {
                startIcon?.let {
                    this.removeView(it)
                    startIcon = null
                }
                startAction?.let {
                    this.removeView(it)
                    startAction = null
                }
                startGuideline?.let {
                    this.removeView(it)
                    startGuideline = null
                }
                // With no start slot, the input's start is pinned straight to the bar's start with
                // no margin.
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.clear(R.id.input_search, 6)
                flow.connectStartToStart(R.id.input_search, 0, 0)
                flow.applyTo(this)
            }
        }
        // The type is stored only after the layout is applied; the left getter and
        // onSaveInstanceState read it.
        leftType = value
    }

    fun setSearchText(text: CharSequence?) {
        searchInput.setSearchText(text)
    }

    /**
     * The listener receives the search text, and it replaces any earlier one on the input.
     */
    fun setOnSearchActionPressedListener(listener: Function1<@kotlin.ParameterName(name = "searchText") String, Unit>?) {
        searchInput.onSearchActionPressedListener = listener
    }

    /**
     * Mirrors setLeft for the end side: each branch removes unused views, reuses or creates its
     * own, clones the constraints and clears only the input's end anchor.
     */
    fun setRight(value: SearchBarRight) {
        when (value) {
            SearchBarRight.ICON -> {
                endAction?.let {
                    this.removeView(it)
                    endAction = null
                }
                endSecondIcon?.let {
                    this.removeView(it)
                    endSecondIcon = null
                }
                endGuideline?.let {
                    this.removeView(it)
                    endGuideline = null
                }
                // ICON keeps the first end icon if it exists, so going from TWO_ICONS to ICON only
                // drops the second icon.
                val firstIcon = endFirstIcon.orCreate(SearchBarChildFactory(this, 5)) as DsIcon
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.clear(R.id.input_search, 7)
                flow.connectEndToStart(R.id.input_search, firstIcon.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.connectTopToTop(firstIcon.getId(), 0, 0)
                flow.connectBottomToBottom(firstIcon.getId(), 0, 0)
                flow.connectEndToEnd(firstIcon.getId(), 0, 0)
                flow.applyTo(this)
            }
            SearchBarRight.ACTION -> {
                endFirstIcon?.let {
                    this.removeView(it)
                    endFirstIcon = null
                }
                endSecondIcon?.let {
                    this.removeView(it)
                    endSecondIcon = null
                }
                // endGuideline is not removed in this branch, so repeated ACTION calls reuse it;
                // the link fills the space from the guideline to the bar's end.
                val action = endAction.orCreate(SearchBarChildFactory(this, 7)) as DsLinkDefault
                val guideline = endGuideline.orCreate(SearchBarChildFactory(this, 4)) as Guideline
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.clear(R.id.input_search, 7)
                flow.connectEndToStart(R.id.input_search, guideline.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.connectStartToEnd(action.getId(), guideline.getId(), 0)
                flow.connectTopToTop(action.getId(), 0, 0)
                flow.connectEndToEnd(action.getId(), 0, 0)
                flow.connectBottomToBottom(action.getId(), 0, 0)
                flow.applyTo(this)
            }
            SearchBarRight.TWO_ICONS -> {
                endAction?.let {
                    this.removeView(it)
                    endAction = null
                }
                endGuideline?.let {
                    this.removeView(it)
                    endGuideline = null
                }
                val firstIcon = endFirstIcon.orCreate(SearchBarChildFactory(this, 5)) as DsIcon
                val secondIcon = endSecondIcon.orCreate(SearchBarChildFactory(this, 6)) as DsIcon
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.clear(R.id.input_search, 7)
                flow.connectEndToStart(R.id.input_search, firstIcon.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.connectTopToTop(firstIcon.getId(), 0, 0)
                // The chain runs input, first icon, second icon, bar end, with search_bar_spacing
                // before each icon, so in a left-to-right layout the first icon sits left of the
                // second.
                flow.connectEndToStart(firstIcon.getId(), secondIcon.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.connectBottomToBottom(firstIcon.getId(), 0, 0)
                flow.connectTopToTop(secondIcon.getId(), 0, 0)
                flow.connectEndToEnd(secondIcon.getId(), 0, 0)
                flow.connectBottomToBottom(secondIcon.getId(), 0, 0)
                flow.applyTo(this)
            }
            SearchBarRight.CLOSE_APP -> {
                endAction?.let {
                    this.removeView(it)
                    endAction = null
                }
                endSecondIcon?.let {
                    this.removeView(it)
                    endSecondIcon = null
                }
                endGuideline?.let {
                    this.removeView(it)
                    endGuideline = null
                }
                val firstIcon = endFirstIcon.orCreate(SearchBarChildFactory(this, 5)) as DsIcon
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.clear(R.id.input_search, 7)
                flow.connectEndToStart(R.id.input_search, firstIcon.getId(), resources.getDimensionPixelSize(R.dimen.search_bar_spacing))
                flow.connectTopToTop(firstIcon.getId(), 0, 0)
                flow.connectBottomToBottom(firstIcon.getId(), 0, 0)
                flow.connectEndToEnd(firstIcon.getId(), 0, 0)
                flow.applyTo(this)
                // Same layout as ICON, followed by an AccessibilityUtils.update call with a
                // factory built for this bar.
                AccessibilityUtils.update(this, SearchBarChildFactory(this, 3))
            }
            // NONE removes all four end views and pins the input's end to the bar's end.
            SearchBarRight.NONE -> {
                endGuideline?.let {
                    this.removeView(it)
                    endGuideline = null
                }
                endFirstIcon?.let {
                    this.removeView(it)
                    endFirstIcon = null
                }
                endSecondIcon?.let {
                    this.removeView(it)
                    endSecondIcon = null
                }
                endAction?.let {
                    this.removeView(it)
                    endAction = null
                }
                val flow = LayoutConstraints()
                flow.clone(this)
                flow.clear(R.id.input_search, 7)
                flow.connectEndToEnd(R.id.input_search, 0, 0)
                flow.applyTo(this)
            }
        }
        rightType = value
    }

    /**
     * Assignment replaces any earlier listener, unlike setSearchOnTextChangedListener, which adds
     * watchers.
     */
    fun setSearchOnEditorActionListener(listener: TextView.OnEditorActionListener?) {
        searchInput.onEditorActionListener = listener
    }

    fun setSearchOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        searchInput.onFocusChangedListener = listener
    }

    /**
     * Each call adds another watcher and none is removed, so listeners from earlier calls keep
     * firing.
     */
    fun setSearchOnTextChangedListener(listener: TextWatcher?) {
        searchInput.getEditText()?.addTextChangedListener(listener)
    }

    /** The search field's edit text (its layout, ds_input_search, holds one). */
    val searchEditText: EditText
        get() = searchInput.editText!!

    /** [setSearchOnTextChangedListener] as a block given the new text on each change (the history search screens). */
    fun setSearchOnTextChangedListener(listener: (text: String?) -> Unit) {
        // doOnTextChanged returns the watcher it adds, which is discarded here, so the watcher
        // can't be removed later; null text reaches the listener as null.
        searchInput.getEditText()?.doOnTextChanged { text, _, _, _ -> listener(text?.toString()) }
    }

    /** [setSearchOnTextChangedListener] as the block androidx's doOnTextChanged takes: the text, and where and how it changed. */
    fun setSearchOnTextChangedListener(listener: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        searchInput.getEditText()?.doOnTextChanged(listener)
    }

    /**
     * Guidelines take pixels, with the begin offset counted from the start and the end offset from
     * the end, so setSideWidth(120) puts both slot edges 120 px in. Without a guideline only
     * sideWidth changes, and onSaveInstanceState saves it.
     */
    fun setSideWidth(position: Int) {
        startGuideline?.setGuidelineBegin(position)
        endGuideline?.setGuidelineEnd(position)
        sideWidth = position
    }

    /**
     * The start-side setters act only while their slot view exists, so call them after setLeft has
     * built ICON or ACTION.
     */
    fun setStartActionOnClickListener(listener: OnClickListener?) {
        startAction?.setOnClickListener(listener)
    }

    fun setStartActionText(text: CharSequence?) {
        startAction?.text = text
    }

    fun setStartIconOnClickListener(listener: OnClickListener?) {
        startIcon?.setOnClickListener(listener)
    }

    fun setStartIconResource(iconRes: Int) {
        startIcon?.setImageResource(iconRes)
    }
}
