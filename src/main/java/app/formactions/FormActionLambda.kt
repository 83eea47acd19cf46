/*
 * Runs one of many unrelated no-argument callbacks picked by an integer kind, casting the captured
 * receiver and payload to the types that branch expects. Most form branches share one pattern:
 * when the renderer's form state is blocked or locked they call onBlocked on the actioner,
 * otherwise they forward an action or result built from the payload model. Other branches return
 * values instead of Unit, such as integer constants, accessibility text, text items, strings,
 * booleans or a palette description. A receiver or payload of the wrong type for its kind fails at
 * the cast.
 */
package app.formactions

import app.flow.async.RequestResultDelivery
import app.ticket.model.CellTicketUiModel as AccountUiModel // the one model with topTitle, caption and bottomTitle: the ticket cell's (kind 2 reads those three)
import accessibility.AccessibilityText
import action.ActionRequiredStatusAction
import action.ClosedStatusAction
import action.DeepLinkAction
import action.ItemClickAction
import action.LocationResult
import action.OpenStatusAction
import action.RadioPointAction
import action.RefusedStatusAction
import action.SliderAction
import action.StatusResult
import action.UnderReviewStatusAction
import anim.AnimationEndListener
import app.alert.ButtonAction
import platform.AbstractRequest as ValueCallback
import colors.ColorPalette
import content.ContentBlock
import content.ContentItem
import content.ContentStatusModel
import content.LocationContent
import details.DetailsFragment
import app.event3.NavigationUrlClicked as OpenUrlEvent
import flowstate.FlowState
import flowui.FlowFragment
import groupdetails.CreateGroupDetailsFragment
import kz.garroro.mobile.common.vibrate
import intents.ScreenIntent
import app.link.LinkUiModel
import loading.LoadStatusSender
import messaging.Event
import model.CaptionUiModel
import model.ItemStyleUiModel
import model.LinkItemUiModel
import model.RadioPointUiModel
import model.SliderUiModel
import model.SubtitleUiModel
import model.TariffUiModel
import model.TextListItemUiModel
import model.ToggleItemUiModel
import mvi.StateMachine
import overlay.OverlayState
import entrance.PinCodeDialog
import render.FormItemRenderer
import render.StatusItemRenderer
import app.model17.InformerDataUiModel as ScreenUiData
import app.choose.state.ScreenState
import ui.accounts.AccountsAdapter as ScreenContent
import status.LoadStatus
import style.BackgroundType
import tasks.Cancellables
import textmodel.TextItem
import textmodel.TextStyleType
import androidx.compose.runtime.MutableState as c0_2
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.style.ForegroundColorSpan
import android.view.animation.AnimationUtils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import kz.garroro.mobile.core_common.view.widgets.MaskedDateEditText

/** No-argument callbacks; [kind] picks the body, [receiver] and [payload] are its captured values. */
class FormActionLambda(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
) : Function0<Any?> {
    /**
     * Returns the branch's value; branches that only cause effects return Unit, and any kind above
     * 28 falls to the else branch, which returns the receiver string or, when it is null, a string
     * resource from the payload fragment.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val model = receiver as LinkUiModel
                // The payload is a Compose state whose value must be a Boolean; any other value
                // fails the cast.
                val isSelected = (payload as c0_2<*>).value as Boolean
                // Picks an integer constant by style ordinal and selection: selected yields the
                // same constant for both styles, unselected yields a different one per style, and
                // any ordinal above 1 throws NoWhenBranchMatchedException.
                when (model.style.ordinal) {
                    0 -> if (isSelected) {
                        2131099656
                    } else {
                        2131099653
                    }

                    1 -> if (isSelected) {
                        2131099656
                    } else {
                        2131099654
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Builds the delivery from the request and payload and calls it at once, returning
            // whatever that call returns.
            1 -> RequestResultDelivery(receiver as ValueCallback, payload)()
            2 -> {
                val phoneNumberHandler = AccessibilityText
                val account = payload as AccountUiModel
                // The spoken text joins the three fields with single spaces, e.g. topTitle "Card",
                // caption "1234" and bottomTitle "Main" give "Card 1234 Main".
                phoneNumberHandler.build(
                    receiver as Context,
                    "${account.topTitle} ${account.caption} ${account.bottomTitle}"
                )
            }
            3 -> {
                val lazyDialog = receiver as PinCodeDialog
                // Vibrates first, then loads the shake animation from the dialog's context.
                vibrate(lazyDialog.context, 300L)
                val shake = AnimationUtils.loadAnimation(
                    lazyDialog.requireContext(),
                    2130772017
                ).apply {
                    // The payload callback is handed to the animation listener with the argument
                    // 2; this branch never calls it directly.
                    setAnimationListener(
                        AnimationEndListener(payload as Function0<Unit>, 2)
                    )
                }
                // Only one row is animated and cleared: the first when pinHidden is true,
                // otherwise the second; a null binding skips both steps without error.
                if (lazyDialog.pinHidden) {
                    lazyDialog.binding?.firstPinRow?.startAnimation(shake)
                    lazyDialog.binding?.firstPinRow?.clearPin()
                } else {
                    lazyDialog.binding?.secondPinRow?.startAnimation(shake)
                    lazyDialog.binding?.secondPinRow?.clearPin()
                }
                Unit
            }
            4 -> {
                val renderer = receiver as FormItemRenderer
                val paymentFormActioner = renderer.actioner
                // A blocked form reports onBlocked and sends no deep link; otherwise the link
                // item's actionUri is wrapped in a DeepLinkAction.
                if (renderer.formState.isBlocked) {
                    paymentFormActioner?.onBlocked()
                } else {
                    val payActionHandler = payload as LinkItemUiModel

                    paymentFormActioner.onAction(DeepLinkAction(payActionHandler.actionUri))
                }
                Unit
            }
            5 -> {
                val renderer = receiver as FormItemRenderer
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isBlocked) {
                    // A subtitle without a deep link sends no action even when the form is not
                    // blocked.
                    paymentFormActioner?.onBlocked()
                } else {
                    (payload as SubtitleUiModel).deepLink?.let { deepLinkAction ->
                        paymentFormActioner.onAction(DeepLinkAction(deepLinkAction))
                    }
                }
                Unit
            }
            6 -> {
                val renderer = receiver as FormItemRenderer
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isBlocked) {
                    paymentFormActioner?.onBlocked()
                } else {
                    // The caption click carries a null value, unlike the toggle and text list
                    // clicks, which pass the model's value.
                    paymentFormActioner.onAction(ItemClickAction(payload as CaptionUiModel, null))
                }
                Unit
            }
            7 -> {
                val deleteCard = receiver as ItemStyleUiModel
                // Press offsets are forwarded only for non-transparent backgrounds.
                if (deleteCard.background != BackgroundType.TRANSPARENT) {
                    val ph = payload as FormItemRenderer
                    // With no recorded pressOffset the branch returns early without pressing;
                    // otherwise the held offset supplies the x and y given to onPress.
                    val offset = (ph.pressOffset ?: return Unit).value
                    ph.actioner.onPress(offset.x, offset.y)
                }
                Unit
            }
            8 -> {
                val renderer = receiver as FormItemRenderer
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isBlocked) {
                    paymentFormActioner?.onBlocked()
                } else {
                    val textListItemActionHandler = payload as ToggleItemUiModel
                    // The toggle model and its current value travel together in the click action.
                    paymentFormActioner.onAction(ItemClickAction(textListItemActionHandler, textListItemActionHandler.value))
                }
                Unit
            }
            9 -> {
                val renderer = receiver as FormItemRenderer
                val paymentFormActioner = renderer.actioner
                // This branch tests isLocked rather than isBlocked before choosing between
                // onBlocked and the click.
                if (renderer.formState.isLocked) {
                    paymentFormActioner?.onBlocked()
                } else {
                    val uiModel = payload as TextListItemUiModel
                    paymentFormActioner.onAction(ItemClickAction(uiModel, uiModel.value))
                }
                Unit
            }
            10 -> {
                receiver as FormItemRenderer
                val paymentFormActioner = receiver.actioner
                val uiModel = payload as SliderUiModel
                // Sliders skip the blocked check and send the model's value with the flag true.
                paymentFormActioner.onAction(SliderAction(uiModel.value, true, uiModel))
                Unit
            }
            // A tariff without an id is ignored; otherwise the id goes to onTariffSelected rather
            // than onAction.
            11 -> {
                val renderer = receiver as FormItemRenderer
                val actioner = renderer.actioner
                if (renderer.formState.isBlocked) {
                    actioner?.onBlocked()
                } else {
                    (payload as TariffUiModel).tariffId?.let { tariffId ->
                        actioner.onTariffSelected(tariffId)
                    }
                }
                Unit
            }
            12 -> {
                val renderer = receiver as FormItemRenderer
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isBlocked) {
                    paymentFormActioner?.onBlocked()
                } else {
                    val entranceRadioGroupPoint = payload as RadioPointUiModel
                    // The whole radio point model is wrapped, so the actioner receives the chosen
                    // point itself.
                    paymentFormActioner.onAction(RadioPointAction(entranceRadioGroupPoint))
                }
                Unit
            }
            13 -> {
                val renderer = (receiver as StatusItemRenderer)
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isLocked) paymentFormActioner?.onBlocked() else {
                    val image = (payload as ContentItem)
                    // Items without a status send nothing.
                    val action = when (image.status ?: return Unit) {
                        ContentStatusModel.OPEN -> OpenStatusAction(image)
                        ContentStatusModel.UNDER_REVIEW -> UnderReviewStatusAction(image)
                        ContentStatusModel.ACTION_REQUIRED -> ActionRequiredStatusAction(image)
                        ContentStatusModel.REFUSED -> RefusedStatusAction(image)
                        // BLOCKED and PAID both map to ClosedStatusAction; each of the other
                        // statuses has its own action.
                        ContentStatusModel.BLOCKED, ContentStatusModel.PAID -> ClosedStatusAction(image)
                    }
                    // The status action reaches the actioner through onResult wrapped in a
                    // StatusResult, not through onAction.
                    renderer.actioner.onResult(StatusResult(action))
                }
                Unit
            }
            // Same locked check and status mapping as the previous branch, applied to a
            // ContentBlock instead of a ContentItem.
            14 -> {
                val renderer = (receiver as StatusItemRenderer)
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isLocked) paymentFormActioner?.onBlocked() else {
                    val image = (payload as ContentBlock)
                    // Items without a status send nothing.
                    val action = when (image.status ?: return Unit) {
                        ContentStatusModel.OPEN -> OpenStatusAction(image)
                        ContentStatusModel.UNDER_REVIEW -> UnderReviewStatusAction(image)
                        ContentStatusModel.ACTION_REQUIRED -> ActionRequiredStatusAction(image)
                        ContentStatusModel.REFUSED -> RefusedStatusAction(image)
                        ContentStatusModel.BLOCKED, ContentStatusModel.PAID -> ClosedStatusAction(image)
                    }
                    renderer.actioner.onResult(StatusResult(action))
                }
                Unit
            }
            15 -> {
                val renderer = (receiver as StatusItemRenderer)
                val paymentFormActioner = renderer.actioner
                if (renderer.formState.isLocked) paymentFormActioner?.onBlocked() else {
                    val image = (payload as LocationContent)
                    // Only the coordinates are passed on, as a LocationResult through onResult.
                    paymentFormActioner.onResult(
                        LocationResult(image.latitude, image.longitude)
                    )
                }
                Unit
            }
            16 -> {
                val action = receiver as ScreenUiData
                // The payload is cast only when the button has a url, so a missing button or url
                // sends no event.
                action.button?.url?.let { url ->
                    val axrScreen = payload as ScreenContent
                    axrScreen.listener.viewModel.onEvent(OpenUrlEvent(url))
                }
                Unit
            }
            17 -> {
                val axrScreen = receiver as ScreenContent
                val uiData = payload as ScreenUiData
                // Unlike the previous branch, the event is sent even when the button or its url is
                // null.
                axrScreen.listener.viewModel.onEvent(OpenUrlEvent(uiData.button?.url))
                Unit
            }
            18 -> {
                val sendLoadStatus = receiver as LoadStatusSender
                // Order matters here: the pending handle is cancelled and reset to NONE, the new
                // status is appended, and only then is send called with it in the list.
                sendLoadStatus.pending.cancel()
                sendLoadStatus.pending = Cancellables.NONE
                sendLoadStatus.statuses.add(payload as LoadStatus)
                sendLoadStatus.send()
                Unit
            }
            19 -> {
                val st = receiver as FlowState
                // Navigation happens only when the destination has a route.
                st.data.destination.route?.let { (payload as FlowFragment).navigateTo(it) }
                Unit
            }
            20 -> {
                // The payload pairs a string resource id, accepted as any Number, with a text
                // style; e.g. Pair(id, style) yields TextItem(getString(id), style).
                val (textId, style) = payload as Pair<*, *>
                TextItem((receiver as FlowFragment).getString((textId as Number).toInt()), style as TextStyleType)
            }
            21 -> (receiver as CreateGroupDetailsFragment).mapErrors(payload as List<Nothing>)
            22 -> {
                val openWalletDetailsScreen = receiver as ItemStyleUiModel
                // True only for a transparent background while the overlay is shown; the overlay
                // cast is skipped when the background is not transparent.
                openWalletDetailsScreen.background == BackgroundType.TRANSPARENT && (payload as OverlayState).isShown
            }
            23 -> {
                // A null callback makes this branch do nothing.
                val onButtonClick = (receiver as Function1<ButtonAction, Unit>?)
                onButtonClick?.invoke(payload as ButtonAction)
                Unit
            }
            24 -> {
                val getNextColorDescriptionExcept = receiver as ColorPalette
                val value = payload as c0_2<*>
                // Returns the first description differing from the state's current value, e.g.
                // descriptions [red, blue] with value red give blue; first throws
                // NoSuchElementException when every description equals it.
                getNextColorDescriptionExcept.descriptions.first { it != value.value }
            }
            // Kinds 25 to 27 only build text naming the event, intent or transition, e.g. "State
            // changed: A -> B".
            25 -> "Handle event ${(receiver as Event).type as String} in state ${(payload as ScreenState).name}"
            26 -> "Handle intent ${(receiver as ScreenIntent).name} in state ${(payload as ScreenState).name}"
            27 -> "State changed: ${((receiver as StateMachine).currentState as ScreenState).name} -> ${(payload as ScreenState).name}"
            28 -> {
                val text = receiver as Editable
                // Filters are cleared first so the replace below is not altered by input filters,
                // and old colour spans are removed so the mask's span is the only colouring left.
                text.filters = arrayOf<InputFilter>()
                text.getSpans(0, text.length, ForegroundColorSpan::class.java).forEach {
                    text.removeSpan(it)
                }
                // The whole text is swapped for the mask rendered as a spannable tinted with a
                // colour resource.
                text.replace(
                    0,
                    text.length,
                    (payload as MaskedDateEditText).mask.toSpannable((payload as MaskedDateEditText).resources.getColor(2131099980))
                )
                val mask = (payload as MaskedDateEditText).mask
                (payload as MaskedDateEditText).setSelection(mask.cursor)
                // Strict day.month.year parse of the mask text: non-lenient parsing rejects
                // out-of-range fields instead of rolling them over, and parse with a ParsePosition
                // returns null on failure rather than throwing.
                val sdf = SimpleDateFormat("dd.MM.yyyy")
                sdf.isLenient = false
                sdf.parse(mask.toString(), ParsePosition(0))
                Unit
            }
            else -> (receiver as String?) ?: (payload as DetailsFragment).getString(2131952066)
        }
    }
}
