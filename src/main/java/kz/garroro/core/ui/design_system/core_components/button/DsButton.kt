/*
 * A compound button built on ConstraintLayout: it inflates a layout holding a label, and can add
 * an icon (from a URL through Glide or from a drawable resource) and a circular spinner. Three
 * properties drive it. `size` sets padding, text appearance, icon and spinner dimensions, then
 * reassigns `style`. `style` sets the background tint or drawable and the text, icon and spinner
 * colours. `state` switches between a default look and a loading look that hides the content,
 * disables the view and centres a spinner. Instance state packs size, state, style and child
 * states into one ViewState, and onMeasure enforces a per-size minimum height.
 */
package kz.garroro.core.ui.design_system.core_components.button

import accessibility.AccessibilityCompat
import view.AccessibilityUtils
import app.accessibility.CompoundAccessibilityDelegate
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_PACKED
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicator
import constraints.connectBottomToBottom as bottomToBottom
import constraints.connectEndToEnd as endToEnd
import constraints.connectEndToStart as endToStart
import constraints.connectStartToEnd as startToEnd
import constraints.connectStartToStart as startToStart
import constraints.connectTopToTop as topToTop
import java.util.Locale
import kotlin.math.roundToInt
import kz.garroro.core.ui.design_system.core_components.DsIcon
import kz.garroro.core.ui.design_system.core_components.DsTextView
import measure.doAfterMeasure
import model.mode.ButtonSize
import model.mode.ButtonState
import model.mode.ButtonStyle
import model.mode.ViewState
import progress.color
import progress.indicatorSizeDp
import progress.spinner
import progress.trackThicknessDp
import spinner.model.KindTag
import spinner.model.TypeTag
import util.dpToPx
import extensions.restoreChildViewStates as restoreViewsExceptDsButton
import app.ui.dialog.ViewUtils.saveChildViewStates as saveViewsExceptDsButton
import views.setTextAppearanceDesignSystem

/**
 * Button Component
 * Compound component
 */
class DsButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up from the inflated layout in init, before any property setter that touches it runs.
     */
    internal val label: DsTextView
    /**
     * Created lazily by getOrCreateIcon and removed again when an icon is cleared, so every icon
     * access is null-safe.
     */
    private var icon: DsIcon? = null
    /**
     * Exists only while the button is in the loading state; the DEFAULT branch of the state setter
     * removes it and sets it to null.
     */
    private var progressIndicator: CircularProgressIndicator? = null
    /**
     * Built on first access, which comes from configureAccessibility or from the content prefix
     * and suffix setters.
     */
    private val accessibilityHelperLazy = lazy {
        CompoundAccessibilityDelegate()
    }
    private val accessibilityHelper get() = accessibilityHelperLazy.value

    /**
     * Runs before init because Kotlin initialises properties in declaration order, so the size
     * setter called from init can already read it.
     */
    private val sizeAliases: Map<String, ButtonSize> =
        runCatching {
            // Each entry is split on the first "|" into an alias key and an enum name, so "X|M"
            // maps "X" to ButtonSize.M. An entry without "|" uses the same text as key and value.
            // If the array is missing or any enum name is unknown, the whole map becomes empty.
            resources.getStringArray(R.array.ds_button_sizes)
                .associate { item ->
                    val parts = item.split("|", limit = 2)
                    parts.first() to ButtonSize.valueOf(parts.last())
                }
        }.getOrDefault(emptyMap())

    /*
    * Sizes styles for the button
    */
    var size: ButtonSize = ButtonSize.L
        set(value) {
            // Looks up the alias by the enum's own name and falls back to the given value when no
            // alias exists.
            val normalizeSize = sizeAliases[value.name] ?: value
            setPaddings(normalizeSize)
            setTextStyle(normalizeSize)
            // M gets the smaller icon dimension; S and L share size_xs, matching the choice in
            // getOrCreateIcon.
            val iconSize = when (normalizeSize) {
                ButtonSize.M -> R.dimen.size_xxs
                else -> R.dimen.size_xs
            }
            setIconSize(resources.getDimension(iconSize).roundToInt())

            // Resizes the spinner only if one exists, that is, while loading. L uses the S spinner
            // kind, and the others use XS.
            progressIndicator?.apply {
                val spinnerSize = when (normalizeSize) {
                    ButtonSize.L -> KindTag.S
                    else -> KindTag.XS
                }
                setIndicatorSize(spinnerSize.indicatorSizeDp)
                trackThickness = spinnerSize.trackThicknessDp
            }
            // The field is stored before `style` is reassigned because the style setter reads
            // `size` to pick the M or L background drawable.
            field = normalizeSize
            // reapply style to update icon/colors
            style = style
        }

    /**
     * Only M has its own shape; S and L both use the L background drawable.
     */
    private fun setBackground(value: ButtonSize) {
        when (value) {
            ButtonSize.M -> setBackgroundResource(R.drawable.ds_button_background_m)
            else -> setBackgroundResource(R.drawable.ds_button_background_l)
        }
    }

    /**
     * Does nothing without an icon. Assigning layoutParams back is what makes the new width and
     * height take effect.
     */
    private fun setIconSize(size: Int) {
        icon?.let {
            val params = it.layoutParams
            params.width = size
            params.height = size
            it.layoutParams = params
        }
    }

    /**
     * Glide loads the image asynchronously into the icon view; without an icon the URL is ignored.
     */
    private fun setImageDrawable(iconUrl: String) {
        icon?.let {
            Glide.with(context).load(iconUrl).into(it)
        }
    }

    /**
     * Sets horizontal padding only. Vertical size comes from the minimum height applied in
     * onMeasure.
     */
    private fun setPaddings(value: ButtonSize) {
        val resId = when (value) {
            ButtonSize.L -> R.dimen.size_m
            else -> R.dimen.size_s
        }
        val edgePadding = resources.getDimension(resId).roundToInt()
        setPadding(edgePadding, 0, edgePadding, 0)
    }

    /**
     * M uses the body-2 text appearance; S and L use body-1.
     */
    private fun setTextStyle(value: ButtonSize) {
        when (value) {
            ButtonSize.M -> label.setTextAppearanceDesignSystem(R.style.ds_text_body_2_medium)
            else -> label.setTextAppearanceDesignSystem(R.style.ds_text_body_1_medium)
        }
    }

    /*
    * Styles for the button
    */
    var style: ButtonStyle = ButtonStyle.ACCENT
        set(value) {
            // Sets the background tint per style. Ghost variants and DESTRUCTIVE get a transparent
            // tint, so only their text and icon colour show.
            when (value) {
                ButtonStyle.ACCENT -> setBackgroundTintList(
                    ContextCompat.getColorStateList(context, R.color.ds_accent_button_background)
                )

                ButtonStyle.INVERSE -> setBackgroundTintList(
                    ContextCompat.getColorStateList(context, R.color.ds_inverse_button_background)
                )

                ButtonStyle.GHOST,
                ButtonStyle.GHOST_ALT,
                ButtonStyle.DESTRUCTIVE -> setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))

                // OUTLINE sets its own border drawable chosen by size, tinted with the outline
                // border colour list, instead of the shared size-based background.
                ButtonStyle.OUTLINE -> {
                    val backgroundRes = when (size) {
                        ButtonSize.M -> R.drawable.ds_button_outline_background_m
                        else -> R.drawable.ds_button_outline_background_l
                    }
                    setBackgroundTintList(
                        ContextCompat.getColorStateList(context, R.color.ds_outline_button_border)
                    )
                    setBackgroundResource(backgroundRes)
                }

                ButtonStyle.TINTED -> setBackgroundTintList(
                    ContextCompat.getColorStateList(context, R.color.ds_tinted_button_background)
                )
            }
            // Every style except OUTLINE uses the size-based background
            if (value != ButtonStyle.OUTLINE) {
                // Called after the tint is set, with the current `size`; this is why the size
                // setter stores its field before reassigning `style`.
                setBackground(size)
            }
            // Text and icon share one colour list from getStyleColorRes, so they always change
            // together.
            label.setTextColor(ContextCompat.getColorStateList(context, getStyleColorRes(value)))
            icon?.imageTintList =
                ContextCompat.getColorStateList(context, getStyleColorRes(value))
            // This colour mapping mirrors the one used when the state setter creates a spinner, so
            // an existing spinner is recoloured on a style change the same way.
            progressIndicator?.apply {
                val spinnerColorTag = when (value) {
                    ButtonStyle.ACCENT,
                    ButtonStyle.INVERSE -> TypeTag.WHITE

                    ButtonStyle.OUTLINE,
                    ButtonStyle.GHOST,
                    ButtonStyle.GHOST_ALT,
                    ButtonStyle.TINTED -> TypeTag.BLUE

                    ButtonStyle.DESTRUCTIVE -> TypeTag.RED
                }
                setIndicatorColor(ContextCompat.getColor(context, spinnerColorTag.color))
            }
            // Stored last. Setting a style again just reruns the whole routine.
            field = value
        }

    //States styles for the button
    var state: ButtonState = ButtonState.DEFAULT
        set(value) {
            // Stored before the branch runs, so code reached from it reads the new state.
            field = value
            when (value) {
                ButtonState.DEFAULT -> {
                    // Remove spinner if exists
                    progressIndicator?.let {
                        removeView(it)
                        progressIndicator = null
                    }

                    label.visibility = VISIBLE
                    icon?.visibility = VISIBLE
                    // Re-enables the view that the LOADING branch disabled.
                    isEnabled = true
                }

                ButtonState.LOADING -> {
                    // INVISIBLE rather than GONE keeps the label's space, so the button does not
                    // shrink while the spinner shows.
                    label.visibility = INVISIBLE
                    icon?.visibility = INVISIBLE
                    isEnabled = false

                    // Ensure spinner exists only when needed
                    val indicator = progressIndicator ?: run {
                        val spinnerSize = when (size) {
                            ButtonSize.L -> KindTag.S
                            else -> KindTag.XS
                        }
                        val spinnerColor = when (style) {
                            ButtonStyle.ACCENT,
                            ButtonStyle.INVERSE -> TypeTag.WHITE

                            ButtonStyle.OUTLINE,
                            ButtonStyle.GHOST,
                            ButtonStyle.GHOST_ALT,
                            ButtonStyle.TINTED -> TypeTag.BLUE

                            ButtonStyle.DESTRUCTIVE -> TypeTag.RED
                        }

                        // Inside this apply block the receiver is the spinner, which is not a
                        // ViewGroup, so addView resolves to the button and attaches the spinner to
                        // it.
                        spinner(context, spinnerSize, spinnerColor).apply {
                            // A fixed id is needed so the ConstraintSet below can address the
                            // spinner.
                            id = R.id.progressIndicator
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                ConstraintLayout.LayoutParams.WRAP_CONTENT
                            )
                            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                            addView(this)
                        }.also { progressIndicator = it }
                    }

                    // Clones the current constraints so the label and icon keep theirs, then pins
                    // the spinner to all four parent edges to centre it.
                    ConstraintSet().apply {
                        clone(this@DsButton)
                        topToTop(indicator.id, PARENT_ID, 0)
                        startToStart(indicator.id, PARENT_ID, 0)
                        endToEnd(indicator.id, PARENT_ID, 0)
                        bottomToBottom(indicator.id, PARENT_ID, 0)
                        applyTo(this@DsButton)
                    }

                    // Force repaint
                    doAfterMeasure { invalidate() }

                }
            }
        }

    /**
     * Creates the icon ImageView if it doesn't already exist and attaches it to the button layout.
     * @return The existing or newly created DsIcon instance.
     */
    private fun getOrCreateIcon(): DsIcon {
        // Builds the icon only once; later calls return the same view.
        var currentIcon = icon
        if (currentIcon == null) {
            val sizeRes = when (size) {
                ButtonSize.M -> R.dimen.size_xxs
                else -> R.dimen.size_xs
            }
            // Sized from `size` and tinted from the current `style`, so a new icon matches a
            // button whose properties were set earlier.
            currentIcon = DsIcon(context).apply {
                id = R.id.icon
                layoutParams =
                    ConstraintLayout.LayoutParams(
                        resources.getDimensionPixelSize(sizeRes),
                        resources.getDimensionPixelSize(sizeRes)
                    )
                imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, getStyleColorRes(this@DsButton.style)))
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            // The view is attached before being stored, so `icon` only ever refers to a child of
            // this button.
            addView(currentIcon)
            icon = currentIcon
        }
        return currentIcon
    }

    /**
     * Constrains the provided icon's position and margin relative to the button's label.
     * @param icon The icon view to be constrained to the label.
     */
    private fun constrainIconToLabel(icon: DsIcon) {
        // The gap between icon and label is the size_xxxs dimension, applied as the label's start
        // margin.
        val margin = resources.getDimension(R.dimen.size_xxxs).roundToInt()
        // Clears the label's old start anchor, links icon and label to each other, and packs them
        // in a horizontal chain so the pair is centred as one group.
        ConstraintSet().apply {
            clone(this@DsButton)
            clear(label.id, START)
            topToTop(icon.id, PARENT_ID, 0)
            bottomToBottom(icon.id, PARENT_ID, 0)
            startToStart(icon.id, PARENT_ID, 0)
            endToStart(icon.id, label.id, 0)
            startToEnd(label.id, icon.id, margin)
            createHorizontalChain(
                PARENT_ID, LEFT,
                PARENT_ID, RIGHT,
                intArrayOf(icon.id, label.id),
                null,
                CHAIN_PACKED
            )
            applyTo(this@DsButton)
        }
    }

    /**
     * Order matters here: the layout is inflated and `label` bound before the setters run, because
     * every setter touches the label.
     */
    init {
        inflate(context, R.layout.ds_button, this)
        this.label = findViewById(R.id.label)
        // Needed so this view's onSaveInstanceState is called during a save.
        isSaveEnabled = true

        // Capitalize the first character of the label text
        label.text = label.text?.toString()?.replaceFirstChar { char ->
            if (char.isLowerCase()) {
                // Only a lowercase first character changes, using the default locale: "save"
                // becomes "Save". This runs before the ds_button_text attribute is read, so text
                // from that attribute is not changed here.
                char.titlecase(Locale.getDefault())
            } else {
                char.toString()
            }
        }

        context.obtainStyledAttributes(
            attrs,
            R.styleable.DsButton,
            0,
            0
        ).apply {
            // Only the value 1 means loading. State is set before size and style, so a spinner
            // created here starts as L/ACCENT and is then resized and recoloured by the next two
            // setters.
            state = if (getInt(R.styleable.DsButton_ds_button_state, 0) == 1) {
                ButtonState.LOADING
            } else {
                ButtonState.DEFAULT
            }

            // 1 maps to M, 2 to S, and any other value, including the missing-attribute default 0,
            // to L.
            size = when (getInt(R.styleable.DsButton_ds_button_size, 0)) {
                1 -> ButtonSize.M
                2 -> ButtonSize.S
                else -> ButtonSize.L
            }

            // Values 1 to 6 select the listed styles; anything else falls back to ACCENT.
            style = when (getInt(R.styleable.DsButton_ds_button_style, 0)) {
                1 -> ButtonStyle.OUTLINE
                2 -> ButtonStyle.GHOST
                3 -> ButtonStyle.GHOST_ALT
                4 -> ButtonStyle.INVERSE
                5 -> ButtonStyle.DESTRUCTIVE
                6 -> ButtonStyle.TINTED
                else -> ButtonStyle.ACCENT
            }

            getString(R.styleable.DsButton_ds_button_text)?.let { text ->
                label.text = text
            }
            // The typed array must be recycled after the last read.
            recycle()
        }

        AccessibilityCompat.setup(this)
        // configureAccessibility is handed over as a function reference rather than called
        // directly here.
        AccessibilityUtils.update(this, ::configureAccessibility)
    }

    private fun configureAccessibility() {
        // Sets the role description to the platform Button class name, then installs the shared
        // delegate on this view.
        accessibilityHelper.roleDescription = Button::class.java.name
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper)
    }

    /**
     * Restores only this view's own state; child states come back through the ViewState extras in
     * onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Freezes only this view; children are saved into the ViewState extras instead of through the
     * normal per-child dispatch.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * ViewState's generic slots are used as size in header, state in body and style in footer, and
     * the child states go in extras.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return ViewState(superState).apply {
            headerState = size
            bodyState = state
            footerState = style
            extras = saveViewsExceptDsButton(this@DsButton)
        }
    }

    /**
     * Any parcel that is not a ViewState leaves size, state, style and children untouched.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val viewState = state as? ViewState
        super.onRestoreInstanceState(viewState?.superState)

        // Size is restored before state and style. The style restore then runs with the restored
        // size, so the background matches.
        viewState?.headerState?.let { size = it }
        // `this.state` is needed because the parameter named `state` shadows the property.
        viewState?.bodyState?.let { this.state = it }
        viewState?.footerState?.let { style = it }
        viewState?.extras?.let { this.restoreViewsExceptDsButton(it) }
    }

    /**
     * Sets the text of the button and resets its state to default.
     * @param text The character sequence to set as the button's text.
     */
    fun setText(text: CharSequence?) {
        label.text = text
        state = ButtonState.DEFAULT
    }

    /**
     * Sets the icon for the button from an image URL and updates the layout accordingly.
     * If the URL is null or blank, the icon and its constraints will be removed.
     * @param imageUrl The URL of the image to load, or null to remove the icon.
     */
    fun setIconFromUrl(imageUrl: String?) {
        // Null or blank removes the icon and anchors the label's start back to the parent.
        if (imageUrl.isNullOrBlank()) {
            icon?.let {
                removeView(it)
                icon = null
            }
            ConstraintSet().apply {
                clone(this@DsButton)
                startToStart(label.id, PARENT_ID, 0)
                applyTo(this@DsButton)
            }
            return
        }
        // Reuses or creates the icon, chains it with the label, then starts the Glide load. This
        // path does not change the loading state.
        val icon = getOrCreateIcon()
        constrainIconToLabel(icon)
        setImageDrawable(imageUrl)
    }


    /**
     * Sets the icon for the button from a drawable resource and updates the layout accordingly.
     * If the resource ID is null, the icon and its constraints will be removed.
     * @param resId The resource ID of the drawable to set, or null to remove the icon.
     */
    fun setIcon(resId: Int?) {
        // Unlike setIconFromUrl, this resets the state to DEFAULT first, so any spinner is removed
        // and the button re-enabled.
        state = ButtonState.DEFAULT
        if (resId == null) {
            icon?.let {
                removeView(it)
                icon = null
            }
            ConstraintSet().apply {
                clone(this@DsButton)
                startToStart(label.id, PARENT_ID, 0)
                applyTo(this@DsButton)
            }
            return
        }
        val iconView = getOrCreateIcon()
        constrainIconToLabel(iconView)
        // Made visible explicitly because an existing icon may still be INVISIBLE from an earlier
        // loading state.
        iconView.visibility = VISIBLE
        icon?.setImageResource(resId)
    }

    /**
     * Sets a prefix to the accessibility label.
     */
    fun setContentDescriptionPrefix(text: String) {
        // Stored on the delegate and read from there.
        accessibilityHelper.contentPrefix = text
    }

    /**
     * Sets a postfix to the accessibility label.
     */
    fun setContentDescriptionPostfix(text: String) {
        // Stored on the delegate and read from there.
        accessibilityHelper.contentSuffix = text
    }

    /**
     * Overrides the default measurement process to apply a size-specific minimum height.
     * This ensures the button maintains its intended height according to its size style,
     * preventing it from shrinking smaller than its defined minimum size.
     **/
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // S is 32 dp, M is 44 dp and L is 52 dp, converted to pixels each time the view is
        // measured.
        val minHeight = when (size) {
            ButtonSize.S -> 32.dpToPx()
            ButtonSize.M -> 44.dpToPx()
            ButtonSize.L -> 52.dpToPx()
        }
        // Set before super.onMeasure so this measuring pass already honours it.
        setMinHeight(minHeight)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /**
         * Static entry point that runs the same accessibility setup as the reference passed in
         * init.
         */
        @JvmStatic fun updateView(view: DsButton) = view.configureAccessibility() // the ::configureAccessibility reference as CallbackDispatcher runs it
        private const val DEFAULT_INDEX = 0

        /**
         * OUTLINE, GHOST and TINTED fall through to the shared blue text and icon colour.
         */
        private fun getStyleColorRes(style: ButtonStyle): Int {
            return when (style) {
                ButtonStyle.ACCENT -> R.color.ds_accent_button_text_icon
                ButtonStyle.INVERSE -> R.color.ds_inverse_button_text_icon
                ButtonStyle.DESTRUCTIVE -> R.color.ds_destructive_button_text_icon
                ButtonStyle.GHOST_ALT -> R.color.ds_ghost_alt_button_text_icon
                else -> R.color.ds_blue_button_text_icon
            }
        }
    }
}
