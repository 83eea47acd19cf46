/*
 * Keeps a navigation bar's model and its four callbacks in Compose state so a classic view can
 * drive the Compose bar. The init block seeds the model from XML attributes. After that, each
 * setter swaps in a new model copy, and Content hands the current model and callbacks to
 * showMessage. Setting title or description goes through centerContent and can change its kind.
 */
package kz.garroro.core.ui.design_system.core_components.navbar.view

import app.model2.AppBarStyle
import app.model2.LogoAndText
import app.model2.NavBar2UiModel
import app.model2.NoCenterContent
import app.model2.ShareTarget
import app.model2.TextAndSelection
import app.model2.TextOnly
import app.model2.ParcelableEvent
import app.model2.ParcelableItem
import app.model2.Icon2
import app.model2.BadgeAndText
import app.analytics.product.LocaleCode
import ui.logo.Logo2UiModel
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import util.dpToPx
import util.showMessage

/**
 * Navigation bar view; type, background, side width and center content can be set from XML attributes
 */
class DsNavBar2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs) {

    /**
     * Replaces the whole model at once, dropping any values set earlier through the narrower
     * properties below.
     */
    var data: NavBar2UiModel
        get() = dataState.value
        set(value) {
            dataState.value = value
        }

    var type: AppBarStyle
        get() = dataState.value.type
        set(value) {
            // Each narrow setter writes a fresh copy of the model, keeping the other fields from
            // the current value.
            dataState.value = dataState.value.copy(type = value)
        }

    var sideWidth: Int
        get() = dataState.value.sideBoxWidth
        set(value) {
            dataState.value = dataState.value.copy(sideBoxWidth = value)
        }

    var leftContent: ParcelableItem
        get() = dataState.value.leftContent
        set(value) {
            dataState.value = dataState.value.copy(leftContent = value)
        }

    var centerContent: ShareTarget
        get() = dataState.value.centerContent
        set(value) {
            dataState.value = dataState.value.copy(centerContent = value)
        }

    var title: String?
        get() = centerContent.getLabel()
        set(value) {
            // Only the four listed content types keep their kind; any other content, such as
            // NoCenterContent, becomes TextOnly. Example: on NoCenterContent, setting title to
            // "Pay" gives TextOnly(title = "Pay", description = null), and a later description set
            // keeps that title through the TextOnly branch.
            centerContent = when (val content = centerContent) {
                is TextOnly -> content.copy(title = value)
                is TextAndSelection -> content.copy(title = value)
                is LogoAndText -> content.copy(title = value)
                is BadgeAndText -> content.copy(title = value)
                else -> TextOnly(title = value, description = null)
            }
        }

    var description: String?
        get() = centerContent.getName()
        set(value) {
            // Mirrors the title setter: unknown content becomes TextOnly with a null title, so
            // setting description first and title second ends with both filled.
            centerContent = when (val content = centerContent) {
                is TextOnly -> content.copy(description = value)
                is TextAndSelection -> content.copy(description = value)
                is LogoAndText -> content.copy(description = value)
                is BadgeAndText -> content.copy(description = value)
                else -> TextOnly(title = null, description = value)
            }
        }

    var rightContent: ParcelableEvent
        get() = dataState.value.rightContent
        set(value) {
            dataState.value = dataState.value.copy(rightContent = value)
        }

    var hasBackground: Boolean
        get() = dataState.value.hasBackground
        set(value) {
            dataState.value = dataState.value.copy(hasBackground = value)
        }

    var onLeftContentClickListener: (() -> Unit)?
        get() = leftContentListener.value
        /**
         * The JVM name differs because the setOnLeftContentClickListener function below would
         * otherwise have the same erased signature as this setter; the other two right-side
         * setters are renamed for the same reason.
         */
        @JvmName("updateOnLeftContentClickListener")
        set(value) {
            leftContentListener.value = value
        }

    var onRightContentFirstClickListener: (() -> Unit)?
        get() = rightContentFirstListener.value
        @JvmName("updateOnRightContentFirstClickListener")
        set(value) {
            rightContentFirstListener.value = value
        }

    var onRightContentSecondClickListener: (() -> Unit)?
        get() = rightContentSecondListener.value
        @JvmName("updateOnRightContentSecondClickListener")
        set(value) {
            rightContentSecondListener.value = value
        }

    /**
     * The three click listeners above set in the method form the screens call (PaymentPageFragment, PaymentsMainFragment,
     * LordaRexFragment, BillCalculationsFragment, ...); the listener's own return value is dropped.
     */
    fun setOnLeftContentClickListener(listener: () -> Any?) {
        // Each call replaces the previous listener; there is one slot per click target.
        onLeftContentClickListener = { listener() }
    }

    fun setOnRightContentFirstClickListener(listener: () -> Any?) {
        onRightContentFirstClickListener = { listener() }
    }

    fun setOnRightContentSecondClickListener(listener: () -> Any?) {
        onRightContentSecondClickListener = { listener() }
    }

    var onLanguageClickListener: ((LocaleCode) -> Unit)?
        get() = languageListener.value
        set(value) {
            languageListener.value = value
        }

    fun setIconLeftIconContentDescription(description: String) {
        // leftContent has a custom getter, so Kotlin cannot smart-cast it and the cast is written
        // out; for any other left content the call does nothing.
        if (leftContent is Icon2) {
            val icon = leftContent as Icon2
            // The new Icon2 is assigned through leftContent, so the model is copied and the bar
            // redraws with the new description.
            leftContent = Icon2(
                iconDrawableResId = icon.iconDrawableResId,
                iconUrl = icon.iconUrl,
                iconTintColorResId = icon.iconTintColorResId,
                iconContentDescription = description
            )
        }
    }

    /**
     * These fields must stay above the init block, since Kotlin runs property initializers and
     * init blocks in source order and init reads dataState.
     */
    private val dataState: MutableState<NavBar2UiModel> = mutableStateOf(NavBar2UiModel())
    /**
     * Listeners live in Compose state too, so swapping one after the view is shown reaches the
     * composable without touching the model.
     */
    private val leftContentListener: MutableState<(() -> Unit)?> = mutableStateOf(null)
    private val rightContentFirstListener: MutableState<(() -> Unit)?> = mutableStateOf(null)
    private val rightContentSecondListener: MutableState<(() -> Unit)?> = mutableStateOf(null)
    private val languageListener: MutableState<((LocaleCode) -> Unit)?> = mutableStateOf(null)

    init {
        // attrs may be null when the view is built from code, and every read below then returns
        // its default; apply returns the TypedArray, so recycle runs once after all reads.
        getContext().obtainStyledAttributes(attrs, R.styleable.DsNavBar, 0, 0).apply {
            // The type attribute is read as an AppBarStyle ordinal and must lie within entries;
            // when it is absent, the current type and hasBackground are kept, and the side width
            // falls back to 40 dp converted by dpToPx.
            dataState.value = dataState.value.copy(
                type = AppBarStyle.entries[getInt(11, dataState.value.type.ordinal)],
                hasBackground = getBoolean(4, hasBackground),
                sideBoxWidth = getDimensionPixelSize(9, 40.dpToPx()),
                // center content type: 1 text, 2 badge, 3 logo, 4 selection, anything else none
                centerContent = when (getInt(2, 0)) {
                    // getString returns null for an absent attribute, so title and description may
                    // be null in every branch.
                    1 -> TextOnly(
                        title = getString(10),
                        description = getString(3)
                    )

                    2 -> BadgeAndText(
                        title = getString(10),
                        description = getString(3),
                    )

                    3 -> LogoAndText(
                        title = getString(10),
                        description = getString(3),
                        logo = Logo2UiModel()
                    )

                    4 -> TextAndSelection(
                        title = getString(10),
                        description = getString(3),
                        hasIndicator = false
                    )

                    else -> NoCenterContent
                }
            )
        }.recycle()
    }

    @Composable
    override fun Content() {
        // Reading each state's value here subscribes this composition, so a write to any of them
        // recomposes with the latest model and listeners.
        showMessage(
            data = dataState.value,
            leftContentListener = leftContentListener.value,
            rightContentFirstListener = rightContentFirstListener.value,
            rightContentSecondListener = rightContentSecondListener.value,
            languageListener = languageListener.value
        )
    }
}
