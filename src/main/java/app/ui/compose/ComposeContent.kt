/*
 * Bundles seven composable bodies behind one Function3, so a single class can be passed wherever a
 * three-argument composable lambda is expected. The kind field picks the body, and the model,
 * handler and scope fields carry its captured values, each cast to the type that body needs.
 * invoke reads p1 as a receiver or modifier, p2 as the Composer and p3 as a changed-flags integer.
 * Most bodies skip to the group end when the flags show nothing changed; otherwise they draw a
 * badge row, a transfer account input, a clipped image, a message item, an animated input slot or
 * a header with details. Kind 4 instead builds and returns a clickable Modifier, and every other
 * kind returns Unit.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class, org.koin.core.annotation.KoinInternalApi::class)

package app.ui.compose

import account.AccountBase
import account.CardAccount
import account.ErrorState
import account.PhoneAccount
import account.QRAccount
import account.ValidationValid
import android.content.Context
import android.support.v4.media.session.ComposeContentHelpers
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.FocusableHelpers
import androidx.compose.foundation.layout.SizeHelpers
import androidx.fragment.app.Fragment
import app.animation.ComposeStateFactory
import app.badge.BadgeModel
import app.badges.BadgeProductView
import app.call.status.UiHelpers as StatusHelpers
import app.chat.messages.MessageAttachmentsView
import app.chat.thread.LazyInitSupplier
import app.comments.MessengerPopupMenuDialog
import app.comments.ReplyActionCallbacks
import app.deferred.InternationalTransferFragment
import app.deferred.TransferArgsProvider
import app.deferred.ValueChangeHandler
import dsinput.InputState as InputState2
import app.focusing.FocusRequesterHandle
import app.graphics.GraphicsLayerStub
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter as ChartDataLike
import app.image.TintColors
import app.images.ImageCardModel
import app.input.model.BaseInputUiModel
import app.input.model.InteractionState
import app.interaction.InteractionSourceLike
import androidx.compose.foundation.layout.FlowRowScope
import layout.SpacerComposable
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import app.messenger.item.PlainItem
import app.miniapp4.MiniAppConfig
import app.model4.Feature
import app.modification.ModificationType
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import ui.model.TitleUiModel
import ui.model.Modification as ModificationDetails
import layout.ComposeCalls
import app.timer.ThrottleAction
import app.transfer.PlanetRefineModule
import app.deferred.InternationalTransferBinding as TransferBinding
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment as AlignmentConstants
import androidx.compose.ui.Modifier
import app.ui.list2.SlotContent
import androidx.compose.foundation.layout.size
import app.util.LinkifyMask
import org.koin.android.ext.android.getKoinScope
import app.util3.ComposeTitle
import badge2.BadgeProductUiModel
import com.bumptech.glide.ViewVisibilityHelpers
import featureflags.isFeatureEnabled
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault

/**
 * Several composable lambdas sharing one class; [kind] selects which body runs.
 */
class ComposeContent(
    @JvmField val kind: Int,
    @JvmField val model: Any?,
    @JvmField val handler: Any?,
    @JvmField val scope: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the image body (kind 2) with the arguments reordered: the first argument becomes
     * scope, the modifier the image is sized and clipped from, and handler holds the painter that
     * is drawn.
     */
    constructor(scope: Modifier, model: ImageCardModel, handler: ChartDataLike) : this(2, model, handler, scope)

    /**
     * Dispatches on kind. Kinds 1, 2 and the default branch never read p1 and use only the
     * composer and the flags. A field whose runtime type does not fit the chosen kind fails with
     * ClassCastException at its first cast, because every field is cast with a plain as.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Composer.Empty marks a remembered slot that has never been written; the remember blocks
        // below compare against it to decide whether to create their value.
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val rowScope = p1 as FlowRowScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // The low three bits describe the row scope argument. A value of 0 means the
                // caller left it undecided, so the composer is asked, and 4 (changed) or 2 (same)
                // is OR-ed in.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(rowScope)) 4 else 2
                }
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((changed and 0x13) == 18 && (composer as ComposerImpl).skipping) {
                    // Worked case: caller flags of 16 with an unchanged scope become 16 or 2 = 18,
                    // and 18 and 0x13 is 18, so a skipping composer reuses the whole row.
                    composer.skipToGroupEnd()
                } else {
                    // The badge model supplies the icon size, the text and the text color; handler
                    // is the product model drawn as the icon.
                    val invoker = model as BadgeModel
                    BadgeProductView(
                        Modifier.size(invoker.iconSize),
                        handler as BadgeProductUiModel,
                        composer,
                        0,
                        0
                    )
                    // The gap between icon and text is a dimension read through the composer and
                    // applied as a width on the scope modifier.
                    val spacing = SpacerComposable.dimension(composer, 2131165276)
                    SpacerComposable.spacer(composer, (scope as Modifier).width(spacing.dp))
                    // Vertical centering needs the FlowRowScope receiver, so the text modifier is
                    // built inside with(rowScope).
                    val element = with(rowScope) { Modifier.align(AlignmentConstants.CenterVertically) }
                    val textStyle = LinkifyMask.textStyle(StatusHelpers.typography(composer))
                    val textColor = ComposeTitle.color(composer, invoker.textColor)
                    // Only the text, its modifier, color and style vary here; every other argument
                    // is a fixed zero, false or null.
                    ComposeCalls.text(
                        invoker.text,
                        element,
                        textColor,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        textStyle,
                        composer,
                        0,
                        0,
                        65528
                    )
                }
            }

            1 -> {
                val composer = p2 as Composer
                // Only the incoming flags are checked: bit 0 clear and bit 4 set (16 after masking
                // with 0x11) lets an unchanged call skip.
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // model is the account, handler the fragment hosting the transfer screen and
                    // scope its view binding. The account's class picks one of three branches,
                    // each in its own replace group, so switching type does not reuse another
                    // branch's slots.
                    val account = model as AccountBase
                    val helperFragment = handler as InternationalTransferFragment
                    val binding = scope as TransferBinding
                    if (account is CardAccount) {
                        val composerImpl = composer as ComposerImpl
                        composerImpl.startReplaceGroup(-403437138)
                        val cardAccount = account
                        val s = cardAccount.cardNumber
                        val name = cardAccount.scannedEmbossedName?.name
                        // The mini app config is fetched from the fragment's Koin scope on every
                        // composition of this branch.
                        val config = helperFragment.getKoinScope()
                            .get(MiniAppConfig::class, null, null) as MiniAppConfig
                        // Linear search for the first feature with the card-scan name. If none
                        // matches, next ends as null and isFeatureEnabled receives null.
                        val iterator = (config.appSettings.getFeatures(config.miniAppName) as Iterable<*>).iterator()
                        var next: Any?
                        do {
                            if (!iterator.hasNext()) {
                                next = null
                                break
                            }
                            next = iterator.next()
                        } while ((next as Feature).name != "TransfersCardToInternationalCardScanEnabled")
                        val entries = isFeatureEnabled(next as Feature?)
                        // Remembers the value-change callback keyed on the fragment instance. It
                        // is rebuilt when a different fragment arrives or the slot is still Empty,
                        // so the input keeps a stable lambda across recompositions.
                        composerImpl.startReplaceGroup(1372469926)
                        val needed = composerImpl.changedInstance(helperFragment)
                        var value = composerImpl.rememberedValue()
                        if (needed || value == empty) {
                            value = ValueChangeHandler(helperFragment, 0)
                            composerImpl.updateRememberedValue(value)
                        }
                        val onValueChange = value as Function3<*, *, *, *>
                        composerImpl.endReplaceGroup()
                        // Same remember pattern for the no-argument action, in its own group so
                        // the two remembered slots stay in a fixed order.
                        composerImpl.startReplaceGroup(1372479035)
                        val neededAction = composerImpl.changedInstance(helperFragment)
                        var action = composerImpl.rememberedValue()
                        if (neededAction || action == empty) {
                            action = TransferArgsProvider(helperFragment, 4)
                            composerImpl.updateRememberedValue(action)
                        }
                        val function0 = action as Function0<*>
                        composerImpl.endReplaceGroup()
                        // The card input receives the number, the scanned embossed name, the
                        // owner, state and placeholder, the feature lookup result and both
                        // remembered callbacks.
                        PlanetRefineModule.CardNumberInput(
                            s,
                            name,
                            cardAccount.owner,
                            cardAccount.state,
                            cardAccount.placeholder,
                            entries,
                            onValueChange,
                            function0,
                            composerImpl,
                            0
                        )
                        // The cardholder field lives in the View binding, so its visibility is set
                        // directly: View.VISIBLE (0) when the account asks for it, View.GONE (8)
                        // otherwise.
                        binding.inputDefault.visibility = if (cardAccount.showCardHolderNameField) {
                            0
                        } else {
                            8
                        }
                        val cardholderFieldState = cardAccount.cardholderFiledState
                        val view: DsInputDefault = binding.inputDefault as DsInputDefault
                        val cardholderInputState: InputState2
                        // The cardholder state must be ValidationValid or an ErrorState; anything
                        // else throws NoWhenBranchMatchedException, as an exhaustive when would.
                        if (cardholderFieldState == ValidationValid) {
                            // A valid state clears the helper text and returns the input to
                            // DEFAULT.
                            view.setHelperText(null as CharSequence?)
                            cardholderInputState = InputState2.DEFAULT
                        } else {
                            if (cardholderFieldState !is ErrorState) {
                                throw NoWhenBranchMatchedException()
                            }
                            // An error shows its message as helper text, switches the
                            // accessibility helper to hint mode when present, and ends in the
                            // ERROR state.
                            view.setHelperText(cardholderFieldState.message)
                            val textInputUiModel = view.contentDescriptionHelper
                            if (textInputUiModel != null) {
                                textInputUiModel.useHint = true
                            }
                            // The accessibility hint prefix is a string resource, a space and the
                            // error message; a null message gives the resource text followed by a
                            // trailing space.
                            val str2 = view.context.getString(2131952063)
                            val textInputUiModel2 = view.contentDescriptionHelper
                            if (textInputUiModel2 != null) {
                                val message = cardholderFieldState.message
                                textInputUiModel2.hintPrefix = str2 + " " + (message ?: "")
                            }
                            cardholderInputState = InputState2.ERROR
                        }
                        view.state = cardholderInputState
                        // Holds the current EditText text, or null when the view has no EditText
                        // or no text.
                        var obj2: String? = null
                        val editText = view.getEditText()
                        if (editText != null) {
                            val text = editText.getText()
                            if (text != null) {
                                obj2 = text.toString()
                            }
                        }
                        val cardholderName = cardAccount.cardholderName
                        // Writing only when the text differs keeps the user's typing and cursor in
                        // place. Calling setText on every recomposition would reset the selection
                        // and fire text watchers again.
                        if (obj2 != cardholderName) {
                            val editText1 = view.getEditText()
                            if (editText1 != null) {
                                editText1.setText(cardholderName)
                            }
                        }
                        composerImpl.endReplaceGroup()
                    } else if (account is PhoneAccount) {
                        val composerImpl = composer as ComposerImpl
                        composerImpl.startReplaceGroup(-401949014)
                        val phoneAccount = account
                        val s = phoneAccount.phoneNumber
                        // Four remembered callbacks, each keyed on the fragment: a value-change
                        // handler built with 1 and three actions built with 5, 6 and 7. They are
                        // passed to the phone input in that order, after the model fields.
                        composerImpl.startReplaceGroup(1372516935)
                        var needed = composerImpl.changedInstance(helperFragment)
                        var value = composerImpl.rememberedValue()
                        if (needed || value == empty) {
                            value = ValueChangeHandler(helperFragment, 1)
                            composerImpl.updateRememberedValue(value)
                        }
                        val obj5 = value as Function3<*, *, *, *>
                        composerImpl.endReplaceGroup()
                        composerImpl.startReplaceGroup(1372526078)
                        needed = composerImpl.changedInstance(helperFragment)
                        value = composerImpl.rememberedValue()
                        if (needed || value == empty) {
                            value = TransferArgsProvider(helperFragment, 5)
                            composerImpl.updateRememberedValue(value)
                        }
                        val obj4 = value as Function0<*>
                        composerImpl.endReplaceGroup()
                        composerImpl.startReplaceGroup(1372530177)
                        needed = composerImpl.changedInstance(helperFragment)
                        value = composerImpl.rememberedValue()
                        if (needed || value == empty) {
                            value = TransferArgsProvider(helperFragment, 6)
                            composerImpl.updateRememberedValue(value)
                        }
                        val obj3 = value as Function0<*>
                        composerImpl.endReplaceGroup()
                        composerImpl.startReplaceGroup(1372534397)
                        needed = composerImpl.changedInstance(helperFragment)
                        value = composerImpl.rememberedValue()
                        if (needed || value == empty) {
                            value = TransferArgsProvider(helperFragment, 7)
                            composerImpl.updateRememberedValue(value)
                        }
                        val obj7 = value as Function0<*>
                        composerImpl.endReplaceGroup()
                        ComposeContentHelpers.PhoneNumberInput(
                            s,
                            phoneAccount.bankName,
                            phoneAccount.targetRecipient,
                            phoneAccount.state,
                            phoneAccount.placeholder,
                            phoneAccount.targetRecipients,
                            obj5,
                            obj4,
                            obj3,
                            obj7,
                            composerImpl,
                            0
                        )
                        // Phone accounts hide the cardholder View field with GONE.
                        binding.inputDefault.visibility = 8
                        composerImpl.endReplaceGroup()
                    } else {
                        // Any account that is not a card, phone or QR account throws through
                        // ComposeCalls.noWhenBranch, which receives the group key and the
                        // composer.
                        if (account !is QRAccount) {
                            throw ComposeCalls.noWhenBranch(1372458391, composer as ComposerImpl, false)
                        }
                        val composerImpl = composer as ComposerImpl
                        // An empty replace group keeps the group structure in line with the other
                        // branches. The QR branch draws nothing and passes the launch URL to
                        // onContactSelected on each composition that reaches it.
                        composerImpl.startReplaceGroup(1372542300)
                        composerImpl.endReplaceGroup()
                        helperFragment.onContactSelected(account.launchUrl)
                    }
                }
            }

            2 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same flag-only skip check as kind 1.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The image is bounded by sizeIn on the scope modifier and clipped to rounded
                    // corners whose radius is read as a dimension through the composer.
                    val imageModifier = SizeHelpers.sizeIn(scope as Modifier, 0f, 100, 1).clip(
                        RoundedCornerShape(ComposeCalls.dimensionResource(2131165189, composer, 0))
                    )
                    // The content scale comes from TintColors.DEFAULT, and no content description
                    // is passed.
                    val contentScale = TintColors.DEFAULT
                    ComposeCalls.image(
                        handler as ChartDataLike,
                        null,
                        imageModifier,
                        null,
                        contentScale,
                        0f,
                        null,
                        composer,
                        24624,
                        104
                    )
                }
            }

            3 -> {
                val field1 = p1 as Modifier
                val invoker = p2 as Composer
                var i = (p3 as Number).toInt()
                // Same flag resolution as kind 0, applied to the modifier in p1, which is the
                // argument renderMessage later receives.
                if ((i and 6) == 0) {
                    i = i or if ((invoker as ComposerImpl).changed(field1)) 4 else 2
                }
                if ((i and 0x13) == 18 && (invoker as ComposerImpl).skipping) {
                    invoker.skipToGroupEnd()
                } else {
                    // The item's mode ordinal picks the rendering. Ordinals 0 and 1 build a
                    // MessageAttachmentsView with that ordinal as its last argument, and any other
                    // ordinal throws.
                    val item = model as PlainItem
                    val ordinal = item.state.mode.ordinal
                    val field0 = scope as ReplyActionCallbacks
                    val fragment: Fragment = handler as MessengerPopupMenuDialog
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw ComposeCalls.noWhenBranch(1316266388, invoker as ComposerImpl, false)
                        }
                        val composerImpl = invoker as ComposerImpl
                        composerImpl.startReplaceGroup(1316277167)
                        // requireContext throws IllegalStateException when the dialog fragment is
                        // not attached, so this body must only run while it is attached.
                        val context: Context = fragment.requireContext()
                        ComposeCalls.compose(composerImpl) { MessageAttachmentsView(context, item, field0, null, 1)
                            .renderMessage(field1) }
                        composerImpl.endReplaceGroup()
                    } else {
                        val composerImpl = invoker as ComposerImpl
                        composerImpl.startReplaceGroup(1316271759)
                        val context: Context = fragment.requireContext()
                        ComposeCalls.compose(composerImpl) { MessageAttachmentsView(context, item, field0, null, 0)
                            .renderMessage(field1) }
                        composerImpl.endReplaceGroup()
                    }
                }
            }

            4 -> {
                val invoker2 = p1 as Modifier
                val invoker = p2 as ComposerImpl
                // Kind 4 runs no skip check and returns a Modifier. p2 is cast straight to the
                // composer implementation, and all of its work sits in one replace group that
                // closes just before the return.
                invoker.startReplaceGroup(-1292380206)
                // An empty inputs array means no input ever resets the saved state; only the
                // initializer matters.
                val addressField = arrayOf<Any>()
                invoker.startReplaceGroup(921060696)
                var invoke = invoker.rememberedValue()
                // The initializer lambda is remembered with no key, so LazyInitSupplier(29) is
                // created only on the first composition.
                if (invoke == empty) {
                    invoke = LazyInitSupplier(29)
                    invoker.updateRememberedValue(invoke)
                }
                val function0 = invoke as Function0<*>
                invoker.endReplaceGroup()
                // The MutableLongState survives recreation through rememberSaveable and is shared
                // with the throttle wrapper below.
                val observeAsHandler =
                    ComposeCalls.rememberSaveable(addressField, null, function0, invoker, 3072, 6) as MutableLongState
                val modifier = GraphicsLayerStub(0)
                invoker.startReplaceGroup(921070452)
                // The throttle wrapper is rebuilt when 1000, the saved state or the scope lambda
                // reports a change, or when the slot is still Empty.
                val obj5 = invoker.changed(1000) or invoker.changed(observeAsHandler)
                val inputState3 = scope as Function0<*>
                val isChanged = obj5 or invoker.changed(inputState3)
                var throttledWrapper = invoker.rememberedValue()
                if (isChanged || throttledWrapper == empty) {
                    throttledWrapper = ThrottleAction(observeAsHandler, inputState3, 2)
                    invoker.updateRememberedValue(throttledWrapper)
                }
                val throttledClick = throttledWrapper as Function0<*>
                invoker.endReplaceGroup()
                // clickable receives the modifier from p1, the interaction source from model, the
                // graphics-layer stub, handler and the throttled wrapper. Its result is what kind
                // 4 returns instead of Unit.
                val m3FocusableHelper =
                    FocusableHelpers.clickable(
                        invoker2,
                        model as InteractionSourceLike,
                        null,
                        modifier,
                        null,
                        handler as Function0<*>,
                        throttledClick
                    )
                // Closing the outer group before returning keeps its start and end calls paired.
                invoker.endReplaceGroup()
                return m3FocusableHelper
            }

            5 -> {
                val pair = p1 as InteractionState
                val invoker3 = p2 as Composer
                var i3 = (p3 as Number).toInt()
                // Same flag resolution as kind 0, applied to the interaction state in p1.
                if ((i3 and 6) == 0) {
                    i3 = i3 or if ((invoker3 as ComposerImpl).changed(pair)) 4 else 2
                }
                if ((i3 and 0x13) == 18 && (invoker3 as ComposerImpl).skipping) {
                    invoker3.skipToGroupEnd()
                } else {
                    // The slot is visible only with non-empty text and focus. For example, an
                    // empty value while focused, or "12" while unfocused, both keep it hidden.
                    val visible = pair.value.length > 0 && pair.isFocused
                    // Enter and exit transitions come from the state factory with the same
                    // arguments.
                    val enter = ComposeStateFactory.enterTransition(null, 3)
                    val exit = ComposeStateFactory.exitTransition(null, 3)
                    val inputModel = handler as BaseInputUiModel
                    val focusRequester = model as FocusRequesterHandle
                    val onValueChange = scope as Function1<*, *>
                    // The slot content is a composableLambda under a fixed key. SlotContent
                    // captures the interaction state, focus requester, input model and
                    // value-change callback, so the content sees the same state the visibility
                    // test read.
                    ComposeCalls.compose(invoker3) { AnimatedVisibility(
                        visible,
                        enter = enter,
                        exit = exit,
                        content = composableLambda(
                            invoker3,
                            742210539,
                            true,
                            SlotContent(pair, focusRequester, inputModel, onValueChange)
                        ) as @Composable AnimatedVisibilityScope.() -> Unit
                    ) }
                }
            }

            else -> {
                val invoker4 = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // Same flag-only skip check as kinds 1 and 2.
                if ((intValue and 0x11) == 16 && (invoker4 as ComposerImpl).skipping) {
                    invoker4.skipToGroupEnd()
                } else {
                    // handler supplies the title and description and model the modification type.
                    // Header draws them with a bare Modifier, then Details renders the
                    // modification held in scope, and both pass 6 as flags.
                    val modification = handler as TitleUiModel
                    val type = model as ModificationType
                    val description = modification.description
                    ViewVisibilityHelpers.Header(
                        Modifier,
                        type,
                        modification.title,
                        description,
                        invoker4,
                        6
                    )
                    ViewVisibilityHelpers.Details(scope as ModificationDetails, invoker4, 6)
                }
            }
        }
        // Reached by every kind except 4, which has already returned its modifier.
        return Unit
    }
}
