/*
 * A two-argument function object whose behaviour is fixed by caseId at construction. The receiver
 * and argument give it captured context, and p1 and p2 supply per-call values; each branch casts
 * them to the types it expects. The branches update a rating dialog, send view-model intents, log
 * analytics for visible search results and transfer errors or steps, clamp a drag fraction, set a
 * date field, and route card or phone input. A mismatched cast throws ClassCastException. Any
 * caseId without its own branch runs the phone-input branch.
 */
package app.callbacks

import app.ui.events.UpdateAccount
import accountsettings.AccountFragment
import app.analytics.events3.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.transfer.model3.CardInputTracker
import app.transfer.model3.GoldByCard as CardRequisite
import app.accountactions.OPayBackdropFragment
import cardinput.CardSelectedCallback
import domestic.BundleReader
import app.coroutine.resume.DomesticTransferFragment
import app.transfers.analytics.TransferAnalyticsEvent
import androidx.compose.runtime.MutableState
import app.history2.HistoryItem
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerInputChange
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment
import app.messages.DisabledMessage
import app.parcel15.PaymentDataUiModel
import app.ui.fields.ProgressHolder
import payments.ui.PaymentPageFragment
import app.transfers.ui3.RecipientTabsView
import app.transfers.ui3.RecipientTabsView as ContainerView
import app.event3.HandleScenario
import app.transfers.ui.SearchParams
import stepevents.TransferStepEvent
import transferevents.TransferErrorEvent
import app.transfer.ui.TransferProcessFragment
import app.core2.FaceCheckController
import java.util.Date

class ActionDispatcher(val caseId: Int, val receiver: Any?, val argument: Any?) :
    (Any?, Any?) -> Unit {

    // Variant that takes the case id last; the third argument is not used.
    constructor(receiver: Any?, argument: Any?, ignored: Int, caseId: Int) :
        this(caseId, receiver, argument)

    /**
     * p1 and p2 mean different things per case; the composable cases (p1 the Composer) are in
     * ActionDispatcherCompose.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseId) {
            0 -> {
                // p1 is the chosen star count. copy keeps the other rating fields, and when
                // ratingMessage is null it stays null, yet the title and choices are still
                // rebound.
                val rating = p1 as Int
                with(receiver as MessageRatingDialog) {
                    ratingMessage = ratingMessage?.copy(filledStars = rating)
                    bindEmojiTitle()
                    // The argument must be a LayoutInflater, because the emoji choices are rebuilt
                    // from it.
                    bindEmojiChoices(argument as LayoutInflater)
                }
            }

            6 -> {
                // The header string from p1 goes, with the scenarios of the captured
                // PaymentDataUiModel, into a single HandleScenario intent.
                val paymentFormHeader = p1 as String
                val scenarios =
                    (argument as PaymentDataUiModel).scenarios
                with(receiver as OPayBackdropFragment) {
                    viewModel.handleIntent(
                        HandleScenario(
                            scenarios,
                            paymentFormHeader
                        )
                    )
                }
            }

            8 -> {
                val record = (receiver as SearchParams)
                // Each visible search result is logged once per call.
                val screenItems = mutableListOf<HistoryItem>()
                val items = record.searchState().items
                // The controller's state is treated as the RecyclerView. If its layout manager is
                // not a LinearLayoutManager, nothing is logged.
                with((argument as FaceCheckController).state as RecyclerView) {
                    (layoutManager as? LinearLayoutManager)?.let { manager ->
                        val first = manager.findFirstVisibleItemPosition()
                        (layoutManager as? LinearLayoutManager)?.let { lastManager ->
                            for (i in first..lastManager.findLastVisibleItemPosition()) {
                                items.getOrNull(i)?.let<HistoryItem, Unit> {
                                    if (!screenItems.contains(it)) {
                                        // The reported position is one-based: index 2 is logged as
                                        // 3, alongside the total items.size. When flow or logger
                                        // is null nothing is sent, but the item is still marked as
                                        // seen.
                                        record.flow?.logger
                                            ?.onResult(
                                                AnalyticsEvent(
                                                    items.size,
                                                    i + 1,
                                                    record.searchState().sessionId,
                                                    it.paymentId,
                                                    record.searchState().searchText,
                                                    it.title,
                                                )
                                            )
                                        screenItems.add(it)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            11 -> {
                val event = p1 as String
                val id = receiver as String
                // The update fires only when the incoming event string equals the captured id and
                // an account is selected. It sends that account with the screen config's
                // accountId.
                if (event == id && ((argument as AccountFragment).selectedAccount() != null)) {
                    (argument as AccountFragment).viewModel().handleIntent(
                        UpdateAccount(
                            (argument as AccountFragment).selectedAccount(),
                            (argument as AccountFragment).screenConfig().accountId
                        )
                    )
                }
            }

            // The pointer's x position is divided by the pointer scope's width (the drag state is a
            // Float state, as FragmentLambda 14 reads it), then clamped to 0..1, giving a fraction across the node. For example, x = 150 on a node
            // 300 wide gives 0.5, and x = -20 gives 0.
            12 -> (receiver as MutableState<Float>).value = (
                ((p1 as PointerInputChange).position.x / (argument as PointerInputScope).size.width).coerceIn(
                    0f,
                    1f
                )
            )

            // The error title and parameters are logged with p1 as the action and a trailing 0.
            13 -> with(receiver as AsyncException) {
                (argument as TransferProcessFragment).flow?.logTransfersEvent(
                    TransferErrorEvent(
                        error.title,
                        p1 as String,
                        error.parameters,
                        0
                    )
                )
                // Only a non-null p2 triggers handleErrorAction. It is posted to the fragment's
                // actor as a task rather than run inside this callback.
                if ((p2 as String?) != null) {
                    val fragment = argument as TransferProcessFragment
                    fragment.actor.postTask {
                        fragment.handleErrorAction()
                    }
                }
            }

            // The DisabledMessage's analyticsData is cast unchecked to a string-keyed map and
            // logged with the p1 step name.
            14 -> (argument as VectorSelectFragment).flow?.logTransfersEvent(
                TransferStepEvent(
                    p1 as String,
                    (receiver as DisabledMessage).analyticsData as Map<String, Any?>
                )
            )

            // This mirrors case 13 for the domestic transfer fragment, but it uses
            // TransferAnalyticsEvent, which takes no trailing number.
            19 -> with(receiver as AsyncException) {
                (argument as DomesticTransferFragment).flow?.logTransfersEvent(
                    TransferAnalyticsEvent(
                        error.title,
                        p1 as String,
                        error.parameters
                    )
                )
                if ((p2 as String?) != null) {
                    val fragment = argument as DomesticTransferFragment
                    fragment.actor.postTask {
                        fragment.handleErrorAction()
                    }
                }
            }

            // The value read from the p2 Bundle is cast with as?, so anything that is not a Date
            // sets the field to null. The last flow step is then popped either way.
            21 -> {
                (receiver as ProgressHolder).setFieldValue(
                    BundleReader.read(
                        p1 as String,
                        "<unused var>",
                        p2 as Bundle,
                        "bundle",
                        "time"
                    ) as? Date
                )
                (argument as PaymentPageFragment).flow?.popLast()
            }

            24 -> {
                val text = p1 as String
                val fromClipboard = p2 as Boolean
                // A card number is forwarded only when it came from the clipboard and a requisite
                // was captured. It is tagged "card-clipboard" on a copy, so the captured requisite
                // is left unchanged.
                if (fromClipboard) {
                    (receiver as CardRequisite?)?.let {
                        (argument as CardSelectedCallback).invoke(
                            it.copy(
                                cardNumber = text,
                                requisiteInputMethod = "card-clipboard"
                            )
                        )
                    }
                }
            }

            else -> {
                val text = p1 as String
                val fromClipboard = p2 as Boolean
                // Compares the new length with the previous one to tell a paste from typing.
                val method =
                    if (CardInputTracker.isPaste(text.length, (receiver as RecipientTabsView).state)) {
                        CardInputTracker.PHONE_CLIPBOARD
                    } else {
                        CardInputTracker.MANUAL_PHONE
                    }
                (receiver as RecipientTabsView).state =
                    text.length
                if (fromClipboard) {
                    // A pasted number that differs from the current recipient's phone goes through
                    // onPhoneEntered with the detected method. A pasted number equal to it, or any
                    // typed text, instead updates the phone, disables the container's fields and
                    // begins the async operation.
                    if ((receiver as RecipientTabsView).viewModel.recipient?.phoneNumber != text) {
                        (receiver as RecipientTabsView).viewModel.onPhoneEntered(
                            text,
                            method
                        )
                    } else {
                        (receiver as RecipientTabsView).viewModel.updatePhone(text)
                        (argument as ContainerView).setFieldsEnabled(false)
                        (receiver as RecipientTabsView).beginAsyncOperation()
                    }
                } else {
                    (receiver as RecipientTabsView).viewModel.updatePhone(text)
                    (argument as ContainerView).setFieldsEnabled(false)
                    (receiver as RecipientTabsView).beginAsyncOperation()
                }
            }
        }
    }
}
