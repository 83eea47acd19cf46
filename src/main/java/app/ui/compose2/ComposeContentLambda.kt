/*
 * Supplies the composable bodies and one plain callback used across several screens, picking the
 * body by `kind` from a fixed table and reading everything it needs from the single `captured`
 * value. Every composable branch first checks the changed flags in `second` and may skip its whole
 * group; otherwise it casts `first` to the composer and emits UI, wrapping each `remember`-style
 * cache in a matching start/end replace group. Cached callbacks are rebuilt only when their key
 * instances change or no value is stored yet, which is detected with the `ComposeSentinels.EMPTY`
 * sentinel. Kind 8 is the largest: it captures a screenshot for a popup menu, measures the status
 * bar, starts a focus effect and provides custom composition locals. Kind 2 only forwards its
 * arguments to a captured callback.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.compose2

import action.ActionWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.fragment.app.DialogFragment
import callbacks.BitmapCallback
import chat2.ChatDateHeaderUiModel
import contacts.ui.ContactsFragment
import extensions.ContextUtils
import androidx.compose.ui.focus.FocusRequester
import groups.viewmodel.GroupsFragment
import groups.viewmodel.GroupsViewModel
import app.groups.ui.GroupsContent
import permissions.ComposeHostFragment
import host.SecondaryHostFragment
import app.compose.icon.IconSlotPresets
import app.chat.ui.ItemViewHolder
import app.chat.ui.ItemWithActions
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.reflect.KFunction
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.layout.Arrangement
import layout.ComposeCalls
import layout.SpacerComposable
import masking.MaskingUtils
import material.Buttons
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.chat.dialogs.ChatDialogFunction
import app.chat.dialogs.ChatPinnedMessagesFragment
import app.comments.BlockUserCoroutine
import app.comments.BlurredScreenshotCopier
import app.comments.FillButtonContentLambda
import app.comments.MessengerPopupMenuDialog
import app.promo.PromoPlacement
import app.accounts.ui.CallbackDispatcher as FunctionRef // the merged function reference whose kinds 17 and 18 are GroupsFragment.handleError and showDeleteGroupAlert
import theme.ColorResources
import layout.SpacerComposable as DimenResources
import androidx.compose.runtime.Composer as ComposerApi
import androidx.compose.runtime.Composer as ComposerBackend
import runtime.ComposeSentinels
import androidx.compose.runtime.ProvidedValue
import screens.ComposeScreenFragment
import androidx.compose.foundation.shape.RoundedCornerShape
import app.skeleton.SkeletonScreenUiModel
import ui.product.ParcelableStatus
import chip.ChipSuggest
import theme.ThemeTokens
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier as UiModifier
import graphics.Shapes
import androidx.compose.ui.unit.Density as ScreenDensity
import util.Closeables
import app.ui.dialog.ViewUtils

// Composable content lambdas; kind selects which captured value is rendered.
class ComposeContentLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes the kind at 4, so a date header model always gets the rounded caption branch.
     */
    constructor(model: ChatDateHeaderUiModel) : this(model, 4)

    /**
     * Runs the branch picked by `kind`; for composable kinds `first` must be a Composer and
     * `second` a Number holding the changed flags, and any other pairing fails the casts with
     * ClassCastException, which also applies when `captured` is not the branch's expected type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        // Read once per call before dispatch so the background branches (0, 5, 13) share the same
        // shape and the modifier chains in 4, 5, 8, 9 and 13 start from the bare `Modifier`.
        val rectangleShape = Shapes.rectangle
        val base = Modifier
        // Sentinel a composer returns from `rememberedValue` when nothing has been stored yet;
        // each cache below compares to it by identity to decide whether to build a new value.
        val empty = ComposeSentinels.EMPTY
        when (kind) {
            // Full-width placeholder block 183 dp tall, filled with a resource color on a
            // rectangle, starting from the captured modifier rather than a fresh one.
            0 -> {
                val composer = first as ComposerApi
                // Skip rule shared by every composable branch: only when the low two bits of the
                // flags equal 2 and the composer reports skipping does the body get skipped; for
                // example flags 6 give 6 and 3 = 2 and can skip, while flags 3 or 0 always run the
                // body.
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.box(
                        ComposeCalls.background(
                            (captured as UiModifier).fillMaxWidth(1.0f).height(183.dp),
                            ColorResources.color(composer, 2131099705),
                            rectangleShape
                        ),
                        composer,
                        0
                    )
                }
            }

            // Hosts the groups screen: hands the view model's state and event flows plus three
            // cached callbacks to `GroupsContent`.
            1 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = captured as GroupsFragment
                    val state = fragment.viewModel.state
                    val events = fragment.viewModel.events
                    // Called on every run of this branch that is not skipped, before any cache
                    // lookup, so whatever it prepares is redone on each recomposition.
                    fragment.prepareContent()
                    val impl = composer as ComposerBackend
                    // Each cache sits in its own replace group with a distinct key; start and end
                    // calls must stay paired and in this order, or the composer's slot table goes
                    // out of step.
                    impl.startReplaceGroup(-1829704931)
                    val changed = impl.changedInstance(fragment)
                    var rememberedValue = impl.rememberedValue()
                    // Rebuilt when the fragment instance differs from the last composition or
                    // nothing was stored yet, so a new fragment never reuses a reference bound to
                    // the old one.
                    if (changed || rememberedValue === empty) {
                        rememberedValue = FunctionRef(1, fragment, GroupsFragment::class.java, "handleError", "handleError(Ljava/lang/Exception;)V", 0, 17)
                        impl.updateRememberedValue(rememberedValue)
                    }
                    val handleError = rememberedValue as KFunction<*>
                    impl.endReplaceGroup()
                    // Same caching as above for the delete-alert reference, again keyed on the
                    // fragment instance.
                    impl.startReplaceGroup(-1829703770)
                    val changed2 = impl.changedInstance(fragment)
                    var rememberedValue2 = impl.rememberedValue()
                    if (changed2 || rememberedValue2 === empty) {
                        rememberedValue2 = FunctionRef(1, fragment, GroupsFragment::class.java, "showDeleteGroupAlert", "showDeleteGroupAlert(Lkz/garroro/mobile/messenger/groups/domain/models/Group;)V", 0, 18)
                        impl.updateRememberedValue(rememberedValue2)
                    }
                    val showDeleteGroupAlert = rememberedValue2 as KFunction<*>
                    impl.endReplaceGroup()
                    val viewModel = fragment.viewModel
                    // Keyed on the view model instance instead of the fragment, so this reference
                    // survives a fragment change as long as the view model stays the same.
                    impl.startReplaceGroup(-1829702521)
                    val changed3 = impl.changedInstance(viewModel)
                    var rememberedValue3 = impl.rememberedValue()
                    if (changed3 || rememberedValue3 === empty) {
                        rememberedValue3 = viewModel::handleIntent
                        impl.updateRememberedValue(rememberedValue3)
                    }
                    val handleIntent = rememberedValue3 as KFunction<*>
                    impl.endReplaceGroup()
                    // The cached references are cast to one-argument functions; all three take one
                    // parameter, and the casts rely on the reference objects also being function
                    // types.
                    ComposeCalls.compose(impl) { GroupsContent(
                        state as kotlinx.coroutines.flow.StateFlow<Nothing>,
                        events as kotlinx.coroutines.flow.StateFlow<Nothing>,
                        handleError as (Any?) -> Unit,
                        showDeleteGroupAlert as (Any?) -> Unit,
                        handleIntent as (Any?) -> Unit
                    ) }
                }
            }

            // Not composable: forwards the tapped chip and its position to the captured callback,
            // and a null callback makes the tap a no-op.
            2 -> {
                val item = first as ChipSuggest
                val index = (second as Number).toInt()
                val onItem = captured as Function2<ChipSuggest, Int, Unit>?
                onItem?.invoke(item, index)
            }

            // Delegates the whole body to the captured fragment's own screen content, passing zero
            // changed flags.
            3 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (captured as ComposeScreenFragment).screenContent(composer, 0)
                }
            }

            // Full-width top-start box holding the date caption, with rounded background, resource
            // color and resource-based horizontal and vertical padding.
            4 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillModifier = base.fillMaxWidth(1.0f)
                    val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                    // The inner lambda ignores its own composer and flag parameters and reads
                    // resources through the outer `composer` captured from this call.
                    ComposeCalls.layout(fillModifier, measurePolicy, { _: ComposerApi, _: Int ->
                    val background = ComposeCalls.background(
                        base,
                        ColorResources.color(composer, 2131099730),
                        RoundedCornerShape(DimenResources.dimension(composer, 2131165189).dp)
                    )
                    // The vertical padding comes from one dimension resource and the horizontal
                    // padding from the next one, and both are turned into dp.
                    val vertical = DimenResources.dimension(composer, 2131165276)
                    val padded = background.padding(DimenResources.dimension(composer, 2131165277).dp, vertical.dp)
                    val model = captured as ChatDateHeaderUiModel
                    val textColor = ColorResources.color(composer, 2131099751)
                    val style = ThemeTokens.captionStyle(composer)
                    // Only the text, modifier, color, style and composer are set; the trailing
                    // mask tells the callee to use defaults for the parameters passed as
                    // placeholders.
                    ComposeCalls.text(model.date, padded, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65528)
                    }, composer, 0)
                }
            }

            // Promo placeholder 100 dp tall, with a width taken from the placement, clipped to a
            // rounded corner from a dimension resource and then given a rectangle-shaped
            // background.
            5 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val placement = captured as PromoPlacement
                    // The clip is applied before the background, so the rounded corners also cut
                    // the rectangle fill.
                    ComposeCalls.box(
                        android.support.v4.media.session.b_2.F(
                            ComposeCalls.background(
                                base.height(100.dp).width(placement.width).clip(
                                    RoundedCornerShape(ComposeCalls.dimensionResource(2131165189, composer, 0))
                                ),
                                ColorResources.color(composer, 2131099705),
                                rectangleShape
                            )
                        ),
                        composer,
                        0
                    )
                }
            }

            // Renders the captured contacts fragment's content inside the current composer.
            6 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.compose(composer) { (captured as ContactsFragment).ContactsContent() }
                }
            }

            // Binds a list item only when the holder's state holds an item with non-null actions;
            // otherwise nothing is emitted for this composition.
            7 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val holder = captured as ItemViewHolder
                    val itemState = holder.itemState
                    // The state is read twice: `item` comes from this read and `actions` from the
                    // second, so both come from the state's value at these two moments.
                    val value = itemState.value as ItemWithActions?
                    if (value != null) {
                        val item = value.item
                        val current = itemState.value as ItemWithActions?
                        if (current != null) {
                            val actions = current.actions
                            // A non-null item with null actions still renders nothing.
                            if (actions != null) {
                                ComposeCalls.compose(composer) { holder.bindItem(item, actions) }
                            }
                        }
                    }
                }
            }

            // Builds the popup menu: when the anchor and its item are present it takes a
            // screenshot, works out the vertical offset, starts a focus effect and composes the
            // menu under custom locals; otherwise it dismisses the menu.
            8 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val densityLocal = LocalDensity
                    val impl = composer as ComposerBackend
                    // Density is read from the composition before the locals below replace it, so
                    // the menu content receives the outer density while its own children see the
                    // capped one.
                    val density = impl.consume(densityLocal) as ScreenDensity
                    val menu = captured as MessengerPopupMenuDialog
                    val anchor = menu.anchor
                    val item = if (anchor != null) anchor.item else null
                    val tracker = menu.tracker
                    if (anchor != null && item != null) {
                        impl.startReplaceGroup(838369769)
                        val changed = impl.changedInstance(menu)
                        var rememberedValue = impl.rememberedValue()
                        if (changed || rememberedValue === empty) {
                            // Cached per menu instance; this callback receives the copied bitmap
                            // once the copy listener fires.
                            rememberedValue = BitmapCallback(menu, 23)
                            impl.updateRememberedValue(rememberedValue)
                        }
                        val onScreenshot = rememberedValue as (Any?) -> Unit
                        impl.endReplaceGroup()
                        // Copies the parent fragment's area of the window into a bitmap
                        runCatching {
                            val parentFragment = menu.parentFragment
                            if (parentFragment != null) {
                                val view = parentFragment.view
                                if (view != null) {
                                    // `createBitmap` throws for a zero width or height, for
                                    // example before layout; the surrounding `runCatching`
                                    // swallows that, and then no copy is requested and the
                                    // callback is never invoked.
                                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                                    val location = IntArray(2)
                                    view.getLocationInWindow(location)
                                    val parentDialog = menu.parentFragment as? DialogFragment
                                    // A parent shown as a dialog fragment is copied from its
                                    // dialog's window, because the view is in that window; if it
                                    // is not a dialog fragment or has no dialog window, the
                                    // activity window is used.
                                    val window = parentDialog?.dialog?.window ?: menu.requireActivity().window
                                    val left = location[0]
                                    val top = location[1]
                                    val right = left + view.width
                                    val bottom = location[1] + view.height
                                    // Window coordinates of the parent view; for a view at (0,
                                    // 120) sized 1080 by 1800 the rect is (0, 120, 1080, 1920).
                                    val rect = Rect(left, top, right, bottom)
                                    val listener = BlurredScreenshotCopier(menu, bitmap, onScreenshot)
                                    val mainLooper = Looper.getMainLooper()
                                    // The copy completes asynchronously and its result is
                                    // delivered on the main thread through a main-looper handler,
                                    // not inside this composition.
                                    PixelCopy.request(window, rect, bitmap, listener, Handler(mainLooper))
                                }
                            }
                        }
                        // Any failure here yields null, which becomes a top inset of zero below.
                        val statusBarHeight = runCatching {
                            val top: Int
                            // From API 30 the top of the system-bar insets is read ignoring
                            // visibility, so a hidden status bar still counts; older versions read
                            // the platform dimension resource.
                            if (Build.VERSION.SDK_INT >= 30) {
                                top = menu.requireActivity().window.decorView.rootWindowInsets
                                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars()).top
                            } else {
                                // `getIdentifier` returns 0 when the name is missing, and
                                // `getDimensionPixelSize(0)` then throws, which is caught by the
                                // `runCatching` above.
                                val identifier = menu.requireContext().resources
                                    .getIdentifier("status_bar_height", "dimen", "android")
                                top = menu.requireContext().resources.getDimensionPixelSize(identifier)
                            }
                            top
                        }.getOrNull()
                        val topInset = if (statusBarHeight != null) statusBarHeight.toFloat() else 0f
                        // Converts the anchor's top into a position below the status bar; for
                        // example anchor top 300 with a 72 px bar gives 228, and a failed lookup
                        // leaves 300.
                        val offset = anchor.top - topInset
                        impl.startReplaceGroup(838373250)
                        // No change key: one FocusRequester is created on first composition and
                        // reused afterward.
                        var rememberedFocus = impl.rememberedValue()
                        if (rememberedFocus === empty) {
                            rememberedFocus = FocusRequester()
                            impl.updateRememberedValue(rememberedFocus)
                        }
                        val focusTarget = rememberedFocus as FocusRequester
                        impl.endReplaceGroup()
                        val menuState = ThemeTokens.rememberMenuState(impl)
                        impl.startReplaceGroup(838377985)
                        // Non-short-circuit `or` so all three `changed` checks run each time and
                        // keep the composer's slot bookkeeping consistent; a change in any of
                        // item, tracker or menu state rebuilds the effect.
                        val changed2 = impl.changed(item) or impl.changedInstance(tracker) or impl.changed(menuState)
                        var rememberedEffect = impl.rememberedValue()
                        if (changed2 || rememberedEffect === empty) {
                            rememberedEffect = BlockUserCoroutine(focusTarget, item, tracker, menuState, null)
                            impl.updateRememberedValue(rememberedEffect)
                        }
                        val effect = rememberedEffect as Function2<Any?, Any?, Any?>
                        impl.endReplaceGroup()
                        // Launched with Unit as its key; the effect passed in is the cached
                        // coroutine body built above.
                        ComposeCalls.launchedEffect(impl, Unit, effect)
                        // Content runs with ripple configuration cleared, the indication swapped
                        // for a bounded ripple, and density replaced by the font-scale-capped
                        // density, and it receives the offset, the outer density and the focus
                        // requester.
                        ComposeCalls.provideLocals(
                            arrayOf<ProvidedValue<*>>(
                                LocalRippleConfiguration.provides(null),
                                LocalIndication.provides(app.timer.boundedRipple),
                                LocalDensity.provides(ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1))
                            ),
                            composableLambda(impl, -583968857, true, FillButtonContentLambda(offset, density, focusTarget, anchor, menu, menuState)),
                            impl,
                            56
                        )
                    } else {
                        // Missing anchor or item closes the menu with all three flags false and
                        // emits no UI.
                        menu.dismissMenu(false, false, false)
                    }
                }
            }

            // Skeleton screen: a non-null screen model takes priority and is rendered with the
            // current retry action; only without one are the skeleton items drawn.
            9 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val list = captured as DsSkeletonList
                    // Read from the list's observable value, so a change to the model recomposes
                    // this branch.
                    val model = list.screenModel.value as SkeletonScreenUiModel?
                    val impl = composer as ComposerBackend
                    impl.startReplaceGroup(44695516)
                    val shown: Unit?
                    if (model == null) {
                        shown = null
                    } else {
                        // `retryAction.value` is cast without a null check; a null there fails the
                        // cast.
                        Closeables.render(model, list.retryAction.value as Function0<Unit>, impl, 0)
                        shown = Unit
                    }
                    impl.endReplaceGroup()
                    // Each path has its own group key (44695516 and 44697801), so switching
                    // between model and item layouts replaces content instead of mixing slots.
                    if (shown == null) {
                        impl.startReplaceGroup(44697801)
                        // An empty item list with no model renders nothing at all.
                        if (!list.items.isEmpty()) {
                            val measurePolicy = ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, impl, 0)
                            ComposeCalls.layout(base, measurePolicy, { _: ComposerApi, _: Int ->
                            ContextUtils.renderItems(list.items, null, null, impl, 0, 3)
                            }, impl, 0)
                        }
                        impl.endReplaceGroup()
                    }
                }
            }

            // Renders the state supplied by the captured host fragment through the shared masking
            // renderer.
            10 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    MaskingUtils.render((captured as ComposeHostFragment).screenState(), composer, 0)
                }
            }

            // Same as kind 10 but reads the state from the secondary host fragment.
            11 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    MaskingUtils.render((captured as SecondaryHostFragment).screenState(), composer, 0)
                }
            }

            // Shows an info dialog titled with a string resource; the click callback is cached per
            // fragment instance.
            12 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = captured as ChatPinnedMessagesFragment
                    val title = fragment.getString(2131952412)
                    val impl = composer as ComposerBackend
                    impl.startReplaceGroup(-450545553)
                    val changed = impl.changedInstance(fragment)
                    var rememberedValue = impl.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        // Built only when the fragment changes or nothing is stored, so
                        // recompositions with the same fragment pass the same callback object.
                        rememberedValue = ChatDialogFunction(fragment, 2)
                        impl.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as () -> Unit
                    impl.endReplaceGroup()
                    ComposeCalls.compose(impl) { com.bumptech.glide.ShowInfoDialog(title, onClick = onClick) } // glide d_2.a: ShowInfoDialog of com/bumptech/glide/AppHelpersKt (JvmName d_2), mask 22 its three defaulted parameters
                }
            }

            // Placeholder box sized by the captured status's size, using the same background color
            // resource as kinds 0 and 5.
            13 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeCalls.box(
                        ComposeCalls.background(
                            base.size((captured as ParcelableStatus).size),
                            ColorResources.color(composer, 2131099705),
                            rectangleShape
                        ),
                        composer,
                        0
                    )
                }
            }

            // Emphasized label text from the captured string in a resource color, with no
            // modifier.
            14 -> {
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textColor = ColorResources.color(composer, 2131099745)
                    // The emphasis is applied to the theme's label style before it is passed
                    // along, so the theme itself stays unchanged.
                    val style = ViewUtils.emphasized(ThemeTokens.labelStyle(composer))
                    ComposeCalls.text(captured as String, null, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                }
            }

            else -> {
                // Any kind above 14 lands here and treats `captured` as a no-argument action shown
                // as an icon button.
                val composer = first as ComposerApi
                if (((second as Number).toInt() and 3) == 2 && (composer as ComposerBackend).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val impl = composer as ComposerBackend
                    impl.startReplaceGroup(158065236)
                    val action = captured as () -> Any?
                    val changed = impl.changed(action)
                    var rememberedValue = impl.rememberedValue()
                    if (changed || rememberedValue === empty) {
                        // Wraps the action with selector 8 so the button gets a `Function0<Unit>`
                        // that stays stable while the action is equal.
                        rememberedValue = ActionWrapper(8, action)
                        impl.updateRememberedValue(rememberedValue)
                    }
                    val onClick = rememberedValue as Function0<Unit>
                    impl.endReplaceGroup()
                    val icon = IconSlotPresets.icon
                    // Only the click callback and composer are passed; the other arguments stay at
                    // the callee's placeholders and the last number is its flag mask.
                    Buttons.iconButton(onClick, null, false, null, impl, 196608)
                }
            }
        }
        // Every branch returns Unit, including the plain chip callback of kind 2.
        return Unit
    }
}
