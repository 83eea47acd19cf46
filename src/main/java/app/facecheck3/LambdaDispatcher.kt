/*
 * Implements one function object of type (Any?) -> Any? whose integer branch selects one of thirty
 * unrelated bodies. The bodies cover group-table SQL (insert, select, delete), cache results
 * posted to holders, view and Compose construction, click forwarding, analytics logging and the
 * start-up of transfer flows. Each instance keeps the branch and two captured values, target and
 * payload, while the single argument p1 carries whatever the call site supplies at run time, such
 * as a connection, a Result, a Context, a scope or a flow. Every body casts target, payload and p1
 * to the types it expects, so pairing a branch number with the wrong captured values fails with
 * ClassCastException only when invoked. Most bodies return Unit; the view builders return their
 * view, the select returns a list and the delete returns null.
 */
package app.facecheck3

import accessibility.describeChip
import app.ui.actions2.ActionClickListener as ActionClickListenerHolder
import analytics11.TransferAnalyticsData as TransferAnalyticsDataHolder
import analytics9.Params as AnalyticsParamsHolder
import analytics9.TargetAnalyticData as TargetAnalyticDataHolder
import app.di4.ComponentHolder as ComponentHolderHolder2
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kz.garroro.mobile.GarroroKzApp
import app.analytics13.AwsAnalytics as AwsAnalyticsHolder
import app.amount.input.OwnTransferBackdropFragment
import bindings.BindingHolderHolder
import app.image3.BundleUtils
import model.mode.ButtonSize
import model.mode.ButtonStyle
import cache.CacheResultHolder
import cache.FileCacheUtilsHolder
import app.deferred2.TargetHolder
import app.picker.PhotoPickOption as CallEventBaseHolder
import cards.CardValueHolder
import app.ui.cell.IconCellAdapter as ChannelHolder
import app.chat.action.ChatType
import app.ui.focus.DispatchingClickListener
import ui.compose2.ComposableContent as ComposableContentHolder
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor as ConstraintAnchorHolder
import androidx.constraintlayout.compose.ConstrainScope as ConstraintScopeHolder
import androidx.constraintlayout.compose.Dimension
import app.model.content.ButtonContent as ConfirmModelHolder
import app.changecredentials.ChangeCredentialsPasswordFragment as ChangeCredentialsPasswordFragmentHolder
import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.room.util.getColumnIndexOrThrow
import app.di4.ComponentHolder
import app.semaphore.SemaphoreImpl
import app.group.db.GroupDb as StoredGroup
import navigation.NamedItemSelected
import app.miniapp5.ExternalCardMiniApp as ExternalCardMiniAppHolder
import app.model.notice.TimedNotice
import app.fragment3.ExecuteScope as ExecuteScopeHolder
import app.categories.CategoryItem as CategoryItemHolder
import app.categories.SubscriptionItemData as SubscriptionItemDataHolder
import groups.EntityConverters as GroupDao
import groups.EntityConverters as GroupStore
import app.group.db.GroupDb as GroupDbHolder
import app.group.ChatQuery as GroupViewType
import app.transfer.model3.TransferHistoryDetailsBackdrop as TransferHistoryDetailsBackdropHolder
import app.transfers.history2.PeriodFilterFragment as PeriodFilterFragmentHolder
import app.dispatch2.InputState2
import app.transfer.model2.InternationalTransferModel
import jobs.EventHolder
import app.deferred2.AsyncOperation as TransferScreenJob
import app.deferred2.AsyncOperation as TransferScreenResult
import app.json.JSObject
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.input.DsInputDefault
import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword
import kz.garroro.mobile.external_card.config.flow.ExternalCardFlow
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import androidx.compose.foundation.lazy.LazyListScope as ComposeScopeHolder
import transferlist.BadgeAdapter as ListHolder
import transferlist.ImageAdapter as ListHolder2
import logging.Logger
import app.upload2.StartedUploadTask as CommonLogger // chosen: the logger (tracker, AWS analytics, TargetAnalyticData()) SubscriptionRenameFragment builds for the same rename event
import maintab.MainTabViewModelHolder
import params.ParamsUtils
import app.ui.list2.ItemListAction as ItemListActionHolder
import app.ui.list2.TagCardRenderer as TagCardRendererHolder
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.order.PartScrollerUiModel
import app.common.ChangePasswordBinding as PasswordBinding
import products.ProductData as ProductCardUiModelHolder
import queue.ActionQueueHolder
import app.transfers.redesign.RedesignResultHolder
import transfer.refund.model.TransferRefundProcess as TransferRefundProcessHolder
import rename.SubscriptionRenameBackdropHolder
import app.chat.model2.DeepLink2
import android.net.Uri
import actions.model.AsyncError
import actions.model.ErrorType as ErrorTypeHolder
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import kz.garroro.mobile.core.navigation.NavigationManager
import app.chat.db.MultiEntityInsertAdapter as EntityInserter
import helpers.Strings as StringResolverHolder
import thankyou.ReaderUtilsHolder
import app.toolbar.ToolbarItemData as ToolbarItemDataHolder
import app.analytics2.AnalyticsTracker
import app.parcels.TabTransferTarget as TabTransferTargetHolder
import app.parcels.TransferFeatureFlow as TransferFeatureFlowHolder
import transferactions.TransferSearchActionHolder
import transfercache.CacheEntry
import transfer.cache.TransferCache
import app.transfers.history.HistoryDetailsBackdropDialog as ProfileScreenHolder
import app.transfer8.ConnectionInfo
import app.ui.dialog.ViewUtils

/**
 * Single function object shared by many lambdas: [branch] selects the body that runs,
 * [target] and [payload] hold the captured values.
 */
class LambdaDispatcher(
    val branch: Int,
    val target: Any?,
    val payload: Any?,
) : (Any?) -> Any? {
    /**
     * Variant used by the group queries; the DAO argument is not stored.
     */
    constructor(dao: GroupDao, target: Any?, viewType: GroupViewType, branch: Int) : this(branch, target, viewType)

    /**
     * Unchecked casts occur where payload or target is read as a function type; erasure means only
     * the Function class is checked, so a wrong parameter type surfaces later, inside the call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            // Branch 0 inserts every group in the payload array through the target store's insert
            // adapter, using the connection passed as p1.
            0 -> {
                ((target as GroupStore).insertAdapter as EntityInserter).insert(
                    p1 as DbConnection,
                    payload as Array<StoredGroup>,
                )
                Unit
            }

            // Branch 1 turns a cache read into a CacheEntry posted to the payload holder. Results
            // that are neither Success nor Failure post nothing at all.
            1 -> {
                val result = p1 as Result<*>
                val holder = payload as TargetHolder
                when {
                    // data is cast to CacheResultHolder in this case and in the next, so a Success
                    // carrying any other type throws ClassCastException instead of falling through
                    // to the empty case.
                    result is Success<*> && (result.data as CacheResultHolder).value != null -> {
                        val cacheEntry = (result.data as CacheResultHolder).value as CacheEntry
                        (target as TransferCache).updatedAt = cacheEntry.updatedAt
                        // A new CacheEntry is posted with the same content and timestamp rather
                        // than the cached object itself.
                        holder.post(CacheEntry(cacheEntry.content, cacheEntry.updatedAt))
                    }

                    result is Success<*> && (result.data as CacheResultHolder).value == null -> {
                        // A success holding no value posts an empty entry with timestamp 0,
                        // exactly like a failure, so a consumer cannot tell a miss from an error
                        // by the entry alone.
                        holder.post(CacheEntry(null, 0L))
                    }

                    result is Failure<*> -> {
                        holder.post(CacheEntry(null, 0L))
                    }
                }
                Unit
            }

            // Branch 2 builds a full-width, content-height button bar on the p1 context with the
            // primary background, holding one button, and returns the bar.
            2 -> {
                val context = p1 as Context
                val button = DsButtonBar(context)
                button.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                button.setBackgroundColor(context.getColor(R.color.color_background_primary))
                // The inner button is created from the captured target Context, not from p1, so
                // its theme and resources come from that context.
                val clickButton = DsButton(target as Context)
                // The fixed id lets the button be found by id inside the bar's hierarchy.
                clickButton.id = R.id.clicker
                clickButton.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                clickButton.setText(clickButton.resources.getString(R.string.common_home))
                // The payload callback is wrapped in DispatchingClickListener; the number passed
                // selects that listener's behaviour, not anything in this class.
                clickButton.setOnClickListener(DispatchingClickListener(8, payload as (Any?) -> Unit))
                button.addView(clickButton)
                button
            }

            // Branches 3 to 6 pass captured values and the ExecuteScope in p1 to one of the flow's
            // run functions and return whatever that call returns. Branch 3 passes model and
            // analytics data.
            3 -> {
                DsInternationalTransferFlow.runWithModel(
                    target as InternationalTransferModel,
                    payload as TransferAnalyticsDataHolder,
                    p1 as ExecuteScopeHolder,
                )
            }

            // In branch 4 the flow is the captured target and the analytics params are the
            // payload.
            4 -> {
                DsInternationalTransferFlow.runWithParams(
                    target as DsInternationalTransferFlow,
                    payload as AnalyticsParamsHolder,
                    p1 as ExecuteScopeHolder,
                )
            }

            // In branches 5 and 6 the order is reversed: the flow is the payload, and the target
            // holds the identifier string or card value.
            5 -> {
                DsInternationalTransferFlow.runWithId(
                    target as String,
                    payload as DsInternationalTransferFlow,
                    p1 as ExecuteScopeHolder,
                )
            }

            6 -> {
                DsInternationalTransferFlow.runWithCard(
                    target as CardValueHolder,
                    payload as DsInternationalTransferFlow,
                    p1 as ExecuteScopeHolder,
                )
            }

            // Branch 7 opens the link behind the backdrop's action and then logs a click event
            // with button set to cancel_transfer.
            7 -> {
                val component = ComponentHolder.getComponent()
                val transferReplyType =
                    DeepLink2(Uri.parse((target as TransferHistoryDetailsBackdropHolder).action.url)) // chosen: the backdrop's one link, its cancel action's url (the event logs button "cancel_transfer")
                // resolve may return null for a link it does not handle; then nothing opens, but
                // the event below is still logged.
                val navigate = (component.targetProvider as NavigationManager).resolve(transferReplyType)
                val fragment = payload as ProfileScreenHolder
                if (navigate != null) {
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // at click time.
                    navigate.open(fragment.requireActivity())
                }
                // Logging happens only when the fragment's flow is a TransferFlow and that flow
                // has a logger; otherwise the click is silent.
                val bottomSheetFragment = fragment.flow as TransferFlow?
                if (bottomSheetFragment != null) {
                    val logger = bottomSheetFragment.logger
                    if (logger != null) {
                        val eventName = "transfers_large_sum_hist_backdrop_click"
                        val eventSource = ProfileScreenHolder.LOG_TARGETS
                        val buttonParams = mapOf(Pair("button", "cancel_transfer"))
                        val parameters = ParamsUtils.copyParams("params", buttonParams, buttonParams)
                        val bundle = Bundle()
                        // Analytics values are capped at 100 characters.
                        for ((key, rawValue) in parameters) {
                            // A 130-character value is cut to its first 100 characters; a value of
                            // exactly 100 goes through substring unchanged; null values are stored
                            // as null strings.
                            val value = rawValue?.let { if (it.length >= 100) it.substring(0, 100) else it }
                            bundle.putString(key, value)
                        }
                        // The event goes to the targets listed in the fragment's LOG_TARGETS.
                        logger.logToAllSystems(eventName, bundle, eventSource)
                    }
                }
                Unit
            }

            // Branch 8 hands the payload to the target adapter's click listener; the non-null
            // assertion throws NullPointerException if no payload was captured.
            8 -> {
                val dispatcher = (target as ChannelHolder).onClickListener
                dispatcher.invoke((payload as CallEventBaseHolder?)!!)
                Unit
            }

            // Branch 9 releases the target semaphore and ignores p1.
            9 -> {
                (target as SemaphoreImpl).release(null)
                Unit
            }

            // Branch 10 builds an accessibility description for a product card from its text
            // fields and attaches it to the semantics receiver in p1.
            10 -> {
                val view = p1 as SemanticsPropertyReceiver
                val sb = StringBuilder()
                val productCardUiModel = payload as ProductCardUiModelHolder
                val title = productCardUiModel.title
                val discount = productCardUiModel.discountPercent
                // The discount is converted with toInt() before formatting, so any fractional part
                // is dropped; a null discount adds nothing.
                val discountText = if (discount != null) StringResolverHolder.startBuilder(discount.toInt(), "-", "%") else null
                // The array order fixes the spoken order: title, subtitle, discount, price, old
                // price, then installment.
                val texts = arrayOf(
                    title,
                    productCardUiModel.subtitle,
                    discountText,
                    productCardUiModel.price,
                    productCardUiModel.oldPrice,
                    productCardUiModel.installment,
                )
                // Each non-null text is followed by one space, so the description ends with a
                // trailing space, and with every field null it is the empty string.
                for (text in texts) {
                    if (text != null) {
                        sb.append(text).append(" ")
                    }
                }
                val description = sb.toString()
                // The target Context, not the receiver, supplies the resources describeChip needs.
                view.describeChip(target as Context, description)
                Unit
            }

            // Branch 11 submits a rename from the backdrop; if the backdrop has no item, nothing
            // happens and no error is shown.
            11 -> {
                val deferredBackdropResult = target as SubscriptionRenameBackdropHolder
                val item = deferredBackdropResult.item
                if (item != null) {
                    val binding = payload as BindingHolderHolder
                    val newValue = (binding.input as DsInputDefault).editText?.text
                    // Only length is checked, so input of just spaces counts as a valid new name.
                    if (newValue != null && newValue.length != 0) {
                        (deferredBackdropResult.viewModel as MainTabViewModelHolder).onEvent(
                            NamedItemSelected(
                                item.id,
                                newValue.toString(),
                            ),
                        )
                        // The item's category is the only analytics parameter sent with the rename
                        // event.
                        val categoryParams = mapOf(Pair("transfer_category", item.category))
                        val parameters = ParamsUtils.copyParams("params", categoryParams, categoryParams)
                        val component = ComponentHolderHolder2.get()
                        val component2 = ComponentHolderHolder2.get()
                        val logger = CommonLogger(
                            component.analyticsWrapper as AnalyticsTracker,
                            component2.awsManager as AwsAnalyticsHolder,
                            TargetAnalyticDataHolder(),
                        )
                        val eventName = "transfers_frequent_rename_template"
                        val bundle = Bundle()
                        // Analytics values are capped at 100 characters.
                        for ((key, rawValue) in parameters) {
                            val value = rawValue?.let { if (it.length >= 100) it.substring(0, 100) else it }
                            bundle.putString(key, value)
                        }
                        // This event is sent to the "aws" and "amplitude" targets.
                        logger.logToAllSystems(eventName, bundle, listOf("aws", "amplitude"))
                        // The backdrop is dismissed and then the parent fragment manager pops its
                        // back stack, closing the screen beneath it as well.
                        deferredBackdropResult.dismiss()
                        deferredBackdropResult.parentFragmentManager.popBackStack()
                    } else {
                        // Empty or missing input puts the field into its error state with a helper
                        // text instead of submitting.
                        val input = binding.input as DsInputDefault
                        input.setState(InputState2.ERROR)
                        // If the fragment is detached its context is null, and the helper text
                        // becomes null.
                        input.setHelperText(deferredBackdropResult.context?.getString(R.string.trans_history_fields))
                    }
                }
                Unit
            }

            // Branch 12 hands the password field's current text, which may be null, to the
            // fragment's submit.
            12 -> {
                val text = ((payload as PasswordBinding).passwordInput as DsInputPassword).editText?.text
                (target as ChangeCredentialsPasswordFragmentHolder).submitPassword(text)
                Unit
            }

            // Branch 13 increments the queue's failure counter before retrying, so the retry
            // already sees the updated count.
            13 -> {
                val base = target as ActionQueueHolder
                base.failures++
                base.retry(payload as EventHolder)
                Unit
            }

            // Branch 14 forwards the payload to the list adapter's click listener without a null
            // assertion, unlike branches 8 and 15.
            14 -> {
                (target as ListHolder).onClickListener.invoke(payload as SubscriptionItemDataHolder)
                Unit
            }

            // Branch 15 forwards the category item like branch 8, throwing NullPointerException on
            // a missing payload.
            15 -> {
                val dispatcher = (target as ListHolder2).onClickListener
                dispatcher.invoke((payload as CategoryItemHolder?)!!)
                Unit
            }

            // Branch 16 stores the callback itself as target and invokes it with the toolbar item
            // payload.
            16 -> {
                (target as (ToolbarItemDataHolder) -> Unit).invoke(payload as ToolbarItemDataHolder)
                Unit
            }

            // Branch 17 restores the period filter from the payload bundle, or from the fragment's
            // arguments when no bundle was captured.
            17 -> {
                val transferSearchFragment = target as PeriodFilterFragmentHolder
                // The filter becomes null when the chosen bundle is null or holds no parcelable
                // under that key.
                transferSearchFragment.filter = when (val bundle = payload as Bundle?) {
                    null -> transferSearchFragment.arguments
                    else -> bundle
                }?.getParcelable<TimedNotice>("kz.garroro.mobile.transfers.main.view.history.HistoryFilterFragment#Filter")
                // The period text is refreshed before the selection, both reading the filter just
                // assigned.
                transferSearchFragment.updatePeriodText()
                transferSearchFragment.updateSelection()
                Unit
            }

            // Branch 18 initializes the external card flow in p1 with the mini app's name, and
            // only then starts it with the analytics data.
            18 -> {
                (p1 as ExternalCardFlow).init((target as ExternalCardMiniAppHolder).getName())
                p1.start(payload as TargetAnalyticDataHolder)
                Unit
            }

            // Branch 19 sends a result to the waiting requester only when a redesign key exists,
            // then always dismisses the backdrop.
            19 -> {
                val bottomSheetFragment = target as OwnTransferBackdropFragment
                val redesigned = payload as RedesignResultHolder
                val request = redesigned.redesignKey
                if (request != null) {
                    // The bundle carries the redesign result's code under the "result" key, read
                    // by whoever registered for that request key.
                    val parameters = BundleUtils.bundleOf(
                        Pair(
                            "result",
                            redesigned.transfersOwnRedesignResult.code,
                        ),
                    )
                    ViewUtils.sendResult(parameters, bottomSheetFragment, request)
                }
                bottomSheetFragment.dismiss()
                Unit
            }

            // Branch 20 builds a small outline button on the p1 context, labelled with the model
            // text, and returns it.
            20 -> {
                val button = DsButton(p1 as Context)
                button.setText((target as ConfirmModelHolder).text)
                button.style = ButtonStyle.OUTLINE
                button.size = ButtonSize.S
                // The payload action is wrapped in ActionClickListener; the number passed selects
                // that listener's behaviour.
                button.setOnClickListener(ActionClickListenerHolder(26, payload as () -> Unit))
                button
            }

            // Branch 21 is a completion handler: a null throwable means success, and the block
            // receives the operation's current result.
            21 -> {
                val throwable = p1 as Throwable?
                val block = target as (Any?) -> Unit
                // Chosen (no project file builds kind 21): the payload is read as app.deferred2.AsyncOperation,
                // as MappedResult hands its deferred's completion on with itself as payload.
                val result: TransferScreenResult<*> = payload as TransferScreenJob<*>
                if (throwable == null) {
                    block(result.currentResult())
                } else {
                    // On an error the block still gets the operation's own Failure if it holds
                    // one, keeping its specific error.
                    val completed = result.currentResult()
                    var failure = if (completed is Failure<*>) completed else null
                    if (failure == null) {
                        // Otherwise a system-type Failure is built whose title is the generic
                        // something-went-wrong text.
                        val errorType = ErrorTypeHolder.SYSTEM
                        // The application-wide context is used because this handler has no view
                        // context of its own.
                        val context = GarroroKzApp.context
                        val errorText = ViewUtils.getString(context, R.string.cf_common_something_went_wrong)
                        failure = Failure<Nothing>(AsyncError(errorType, title = errorText))
                    }
                    block(failure)
                }
                Unit
            }

            // Branch 22 places an element between two vertical anchors: start to target, end to
            // payload, top and bottom to the parent.
            22 -> {
                val constraintScope = p1 as ConstraintScopeHolder
                constraintScope.start.linkTo(target as ConstraintAnchorHolder)
                val parent = constraintScope.parent
                constraintScope.top.linkTo(parent.top)
                constraintScope.bottom.linkTo(parent.bottom)
                constraintScope.end.linkTo(payload as ConstraintAnchorHolder)
                // preferredWrapContent wraps the content but never grows past the space between
                // the two anchors.
                constraintScope.width = Dimension.preferredWrapContent
                Unit
            }

            // Branch 23 emits one lazy-list item per element of the model's items, rendered by the
            // tag card renderer with the payload callback.
            23 -> {
                val composeScope = p1 as ComposeScopeHolder
                val items = (target as PartScrollerUiModel).items
                val count = items.size
                val contentType = ItemListActionHolder(5, items)
                val tagPayload = TagCardRendererHolder(items, payload as (Any?) -> Unit, 2)
                // The null key makes items identified by position, so reordering the list does not
                // keep per-item state with its item.
                composeScope.items(
                    count,
                    null,
                    contentType,
                    ComposableContentHolder(-1091073711, tagPayload, true) as @Composable LazyItemScope.(Int) -> Unit,
                )
                Unit
            }

            // Branch 24 parses a cached string with the payload function and posts the parsed
            // value, or null, to the target holder.
            24 -> {
                val function = payload as (Any?) -> Any?
                val fetchResult = p1 as Result<*>
                val associated = target as TargetHolder
                when (fetchResult) {
                    is Success<*> -> {
                        if (fetchResult.data != null) {
                            try {
                                // A non-String data value throws ClassCastException here, which
                                // the catch below reports like a parse error.
                                val cached = fetchResult.data as String
                                val parsedJson = function(JSObject(cached))
                                associated.post(CacheResultHolder(parsedJson))
                            } catch (ex: Exception) {
                                val wrappedException = Exception(
                                    "Failed occurred while trying to parse cache data",
                                    ex,
                                )
                                // The wrapped exception keeps the original as its cause before
                                // going to the reporter, and the holder then receives null.
                                FileCacheUtilsHolder.reporter.report(wrappedException)
                                associated.post(CacheResultHolder(null))
                            }
                        } else {
                            // A success with no data and a failure both post an empty holder, so
                            // consumers only ever see a value or null.
                            associated.post(CacheResultHolder(null))
                        }
                    }

                    is Failure<*> -> associated.post(CacheResultHolder(null))

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            // Branch 25 deletes the groups matching the chat type and view type with the
            // organization id literal "-1", and returns null.
            25 -> {
                val chatType = target as ChatType
                val viewType = payload as GroupViewType
                val connection = (p1 as DbConnection).prepare(
                    "DELETE FROM 'groups' WHERE organizationId=? AND type=? AND viewType=?",
                )
                // Bind indices are 1-based; the finally block closes the statement even when
                // binding or step throws.
                try {
                    connection.bindText(1, "-1")
                    connection.bindText(2, GroupDao.typeToString(chatType))
                    connection.bindText(3, GroupDao.viewTypeToString(viewType))
                    connection.step()
                } finally {
                    connection.close()
                }
                null
            }

            // Branch 26 returns every group row for an organization and view type, newest created
            // first.
            26 -> {
                val viewTypeFilter = payload as GroupViewType
                val connection = (p1 as DbConnection).prepare(
                    "SELECT * FROM 'groups' WHERE organizationId=? AND viewType=? ORDER BY created DESC",
                )
                val organizationId = target as String?
                try {
                    // A null organization id is bound as SQL NULL instead of a text value.
                    if (organizationId == null) {
                        connection.bindNull(1)
                    } else {
                        connection.bindText(1, organizationId)
                    }
                    connection.bindText(2, GroupDao.viewTypeToString(viewTypeFilter))
                    // Column indices are looked up once before the loop; getColumnIndexOrThrow
                    // throws if a column is missing from the result.
                    val idIndex = getColumnIndexOrThrow(connection, "id")
                    val organizationIdIndex = getColumnIndexOrThrow(connection, "organizationId")
                    val typeIndex = getColumnIndexOrThrow(connection, "type")
                    val codeIndex = getColumnIndexOrThrow(connection, "code")
                    val titleIndex = getColumnIndexOrThrow(connection, "title")
                    val counterIndex = getColumnIndexOrThrow(connection, "counter")
                    val lastReadIndex = getColumnIndexOrThrow(connection, "lastReadMessageCreated")
                    val updatedIndex = getColumnIndexOrThrow(connection, "updated")
                    val createdIndex = getColumnIndexOrThrow(connection, "created")
                    val mutedIndex = getColumnIndexOrThrow(connection, "muted")
                    val lastMessageIndex = getColumnIndexOrThrow(connection, "lastMessage")
                    val previewTextIndex = getColumnIndexOrThrow(connection, "previewText")
                    val welcomeMessageIndex = getColumnIndexOrThrow(connection, "welcomeMessage")
                    val styleIndex = getColumnIndexOrThrow(connection, "style")
                    val isPinnedIndex = getColumnIndexOrThrow(connection, "isPinned")
                    val analyticsIndex = getColumnIndexOrThrow(connection, "analytics")
                    val isAuthRequiredIndex = getColumnIndexOrThrow(connection, "isAuthRequired")
                    val groupAuthIndex = getColumnIndexOrThrow(connection, "isGroupBasedAuthEnabled")
                    val callUrlIndex = getColumnIndexOrThrow(connection, "callUrl")
                    val viewTypeIndex = getColumnIndexOrThrow(connection, "viewType")
                    val channels = ArrayList<GroupDbHolder>()
                    while (connection.step()) {
                        val id = connection.getText(idIndex)
                        val groupOrganizationId =
                            connection.getText(organizationIdIndex)
                        // An unknown type text throws IllegalArgumentException, aborting the whole
                        // query; the statement is still closed.
                        val type = when (val value = connection.getText(typeIndex)) {
                            "CHAT" -> ChatType.CHAT
                            "MESSENGER" -> ChatType.MESSENGER
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
                        }
                        val code = if (connection.isNull(codeIndex)) null else connection.getText(codeIndex)
                        val title = connection.getText(titleIndex)
                        // counter is stored as an integer column, read as Long and narrowed to
                        // Int.
                        val counter = connection.getLong(counterIndex).toInt()
                        val lastReadMessageCreated =
                            if (connection.isNull(lastReadIndex)) null else connection.getLong(lastReadIndex)
                        val updated = if (connection.isNull(updatedIndex)) null else connection.getLong(updatedIndex)
                        val created = if (connection.isNull(createdIndex)) null else connection.getLong(createdIndex)
                        // Boolean columns are stored as integers; any nonzero value reads as true.
                        val muted = connection.getLong(mutedIndex).toInt() != 0
                        val lastMessage =
                            if (connection.isNull(lastMessageIndex)) null else connection.getText(lastMessageIndex)
                        val previewText =
                            if (connection.isNull(previewTextIndex)) null else connection.getText(previewTextIndex)
                        val welcomeMessage =
                            if (connection.isNull(welcomeMessageIndex)) null else connection.getText(welcomeMessageIndex)
                        val style = if (connection.isNull(styleIndex)) null else connection.getText(styleIndex)
                        val isPinned = connection.getLong(isPinnedIndex).toInt() != 0
                        // The analytics column may be NULL; JSObject is built from whatever was
                        // stored and read as a string map under "map".
                        val analytics = JSObject(
                            if (connection.isNull(analyticsIndex)) null else connection.getText(analyticsIndex),
                        ).getStringMap("map")
                        val isAuthRequired = connection.getLong(isAuthRequiredIndex).toInt() != 0
                        val isGroupBasedAuthEnabled = connection.getLong(groupAuthIndex).toInt() != 0
                        val callUrl = if (connection.isNull(callUrlIndex)) null else connection.getText(callUrlIndex)
                        val viewTypeText = connection.getText(viewTypeIndex)
                        // The view type column accepts only COURIER and CLIENT; any other text
                        // aborts the query as above.
                        val viewType = when (viewTypeText) {
                            "COURIER" -> GroupViewType.COURIER
                            "CLIENT" -> GroupViewType.CLIENT
                            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $viewTypeText")
                        }
                        val channel = GroupDbHolder(
                            id,
                            groupOrganizationId,
                            type,
                            code,
                            title,
                            counter,
                            lastReadMessageCreated,
                            updated,
                            created,
                            muted,
                            lastMessage,
                            previewText,
                            welcomeMessage,
                            style,
                            isPinned,
                            analytics,
                            isAuthRequired,
                            isGroupBasedAuthEnabled,
                            callUrl,
                            viewType,
                        )
                        channels.add(channel)
                    }
                    // The list keeps the SQL order, and no matching rows gives an empty list.
                    channels
                } finally {
                    connection.close()
                }
            }

            27 -> {
                // Branch 27 configures the transfer flow in p1 from the captured tab target and
                // starts it with the analytics payload.
                val flow = p1 as TransferFlow
                val transferTarget = target as TabTransferTargetHolder
                // The flow is configured with the target's tab, analytics options and experiment
                // before it starts with the analytics data.
                flow.configure(
                    transferTarget.tab,
                    transferTarget.options,
                    experiment = transferTarget.params,
                )
                flow.start(payload as TargetAnalyticDataHolder)
                Unit
            }

            // Branch 28 shows the thank-you page built from the refund process, passing the
            // feature flow's redesign flag.
            28 -> {
                (p1 as TransferFlow).showThankYouPage(
                    ReaderUtilsHolder.toThankYouData(target as TransferRefundProcessHolder),
                    (payload as TransferFeatureFlowHolder).redesignEnabled,
                )
                Unit
            }

            else -> {
                // Every other branch value configures the flow for a history transfer with the
                // target's transfer id and fromHistory set, then starts it.
                val flow = p1 as TransferFlow
                flow.configure(
                    ConnectionInfo.HISTORY,
                    transferId = (target as TransferSearchActionHolder).transferId,
                    fromHistory = true,
                )
                flow.start(payload as TargetAnalyticDataHolder)
                Unit
            }
        }
    }
}
