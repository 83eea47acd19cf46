/*
 * Routes many unrelated authentication, form, payment, messaging and navigation callbacks through
 * one function object. Each SwitchLambda fixes a branch number and two captured values when it is
 * built. Every call to invoke casts those captures and the incoming argument to the types that
 * branch expects, then runs that branch's steps. Six branches hand the scope to a static flow
 * helper and return its result; every other path returns Unit. A capture or argument of the wrong
 * type for the chosen branch fails at the cast.
 */
package app.auth.session

import unnamed.OptionGroupView as MultiSelectChipsField
import accessibility.describeChip as setDescription
import app.alert.AlertBuilder
import app.analytics14.AnalyticsEvent
import analytics9.AuthMethod
import analytics9.TargetAnalyticData
import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.PopupWindow
import app.badge2.BadgeCollection
import permission.banner.SinglePermissionResult
import app.payments.history.HistoryBillDialog
import app.entrance2.EncryptedPayload
import app.entrance2.NoneState
import app.ui.list2.ItemListAction
import app.ui.list2.TagCardRenderer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import ui.compose2.ComposableContent
import contacts.ui.ContactsFragment
import screen.setResultListener
import screen.showAlertDialog as show
import entrance.EmptyState
import entrance.PinCodeSetEvent
import entrance.State
import app.event.FinishReason
import alerts.applyError
import extensions.toReceiptModel
import app.ui.focus.ErrorDisplay
import app.ui.fields.AccountCardView
import app.ui.fields.OptionsField as MultiSelectListField
import app.ui.fields.MultiSelectField as MultiSelectOptionsField
import app.base5.BaseFragment as BaseFlowActivity
import flowcallbacks.ActivityFlowListener
import app.list.ValuePair
import app.list.ViewFlag
import app.history.response.HistoryBillItemHolder as HistoryBillSelection
import app.deferred2.TargetHolder
import net.jalvovia.HttpResponse2 as HttpResponse
import imageviews.ImageCardView
import images.ImageSource
import java.math.BigDecimal
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core_common.view.fields.NumericTextField
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.view.fields.MaskedEditTextParkingNumber
import labels.LabelTransform
import app.chat.model2.DeepLink2 as ServiceUrl
import app.util.CrashReporter as ErrorLogger
import app.fragment3.ExecuteScope
import oauth.flow.OauthBaseFragment
import app.analytics.payments.PaymentsEvent
import app.form2.SelectListData
import app.form2.SuggestedOptions
import app.payment.model.GeoLocation
import app.payment.model.Option
import app.payment.model.ValidationError
import app.form.BillingController as AmountController
import app.parcel.factory.BillDetailsFragmentNew as FieldsFragment
import app.parcel.factory.FlowCallbacks
import payments.ui.PaymentPageFragment
import app.result5.Granted
import groups.viewmodel.ActionResultIntent as PermissionEvent
import permission.AudioSource2 as PermissionType
import receipt.ReceiptDialog
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Result
import actions.model.Success
import app.payments2.ScopeFragments
import app.security3.AuthErrorKind
import app.security3.PinCodeKeyStore as BiometricKeyStore
import auth.StartedFromType
import app.marker2.SubscriptionItemTarget as SubscriptionLoadedEvent
import app.marker2.SubscriptionIdTarget as SubscriptionSelectedEvent
import transfer.receipt.SubscriptionItem
import subscription.SubscriptionClient as SubscriptionEvents
import navigation2.BottomTab
import handlers.ActionHandler as TagActionHandler
import app.messenger.item.TagsItem
import app.chat.action.TagMessage as Tag
import app.transfer7.TransferItem as TransferModel
import app.transfer7.TransferSubscriptionExtModel as TransferSubscriptionExtData
import app.transfer7.TransferSubscriptionModel
import app.coroutine.resume.SmsCheckResultHandler
import app.coroutine.resume.TransfersTypFragment
import app.coroutine.resume.Utils

/**
 * Shared callback whose behaviour is selected by [branch]; [self] and [secondary] are the captured values.
 */
class SwitchLambda(
    @JvmField val branch: Int,
    @JvmField val self: Any?,
    @JvmField val secondary: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // The branch number picks the handler. Values 0 to 28 each have their own case, and any
        // other value falls to the final else, which treats the argument as an amount. Only
        // branches 21, 22 and 25 to 28 return early with a value.
        when (branch) {
            // The argument is not used here; the captured State and coordinator decide the
            // outcome. offerHandled splits the work between the biometric-offer queue and the
            // PIN-offer queue, and any State other than the two matched kinds does nothing.
            0 -> {
                val it = self as State
                val state = secondary as OfferCoordinator
                when (it) {
                    is PinCodeSetEvent -> {
                        // Logging is optional: with no logger the PIN method is not recorded, but
                        // the rest of the step still runs.
                        val logger = state.flow.entranceAnalyticsLogger
                        if (logger != null) {
                            logger.logAuthMethod(AuthMethod.PIN)
                        }
                        // The new PIN is stored on the controller before any offer is removed or
                        // processed.
                        state.controller.pinCode = it.pincode
                        val flow = state.flow
                        // Once offers are handled, the biometric offer just answered is dropped
                        // and the next one is processed. When processBiometricOffers returns
                        // false, no offer is left and the offers step finishes.
                        if (state.offerHandled) {
                            val offer = state.selectedBiometricOffer
                            if (offer != null) state.removeBiometricOffer(offer)
                            if (!state.processBiometricOffers()) {
                                flow.offersFinish()
                            }
                        } else {
                            // Before the offer step, the PIN offer just answered is removed. If
                            // processPinOffers returns false, the flow moves on to registration.
                            val pinOffer = state.selectedPinOffer
                            if (pinOffer != null) state.removePinOffer(pinOffer)
                            if (!state.processPinOffers()) {
                                flow.onRegistration()
                            }
                        }
                    }
                    is EmptyState -> {
                        // An empty state ends the flow as OK once offers are handled. Otherwise
                        // noPass sends the user to sign-in started from CROSS. With a pass, the
                        // stored PIN is cleared and the flow goes to registration when a PIN is
                        // not required, or finishes as CANCELED when it is.
                        val flow = state.flow
                        if (state.offerHandled) {
                            flow.finish(FinishReason.OK)
                        } else {
                            val authController = state.controller
                            if (authController.noPass) {
                                flow.startSignIn(StartedFromType.CROSS)
                            } else {
                                // The PIN is cleared before either outcome, so neither
                                // registration nor cancellation keeps a stale code on the
                                // controller.
                                authController.pinCode = null
                                if (!authController.pinCodeRequired) {
                                    flow.onRegistration()
                                } else {
                                    flow.finish(FinishReason.CANCELED)
                                }
                            }
                        }
                    }
                }
            }
            // The argument is a Cipher already set up by the caller. The PIN's UTF-8 bytes are
            // encrypted in a single doFinal call. The ciphertext and the cipher's IV are then
            // Base64-encoded into an EncryptedPayload for the flow.
            1 -> {
                val onError = secondary as BiometricErrorAction
                val cipher = o as Cipher
                val handler = self as BiometricSetupHandler
                try {
                    val code = handler.controller.pinCode
                    val flow = handler.flow
                    // A null PIN is not an error: the flow is given NoneState and nothing is
                    // encrypted.
                    if (code != null) {
                        val password = Base64.encodeToString(cipher.doFinal(code.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
                        // The IV travels beside the password in the payload because decrypting the
                        // password later needs the same IV.
                        val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
                        flow.ontBiometricsResult(EncryptedPayload(password, iv))
                    } else {
                        flow.ontBiometricsResult(NoneState.INSTANCE)
                    }
                } catch (exception: IllegalBlockSizeException) {
                    // Every block-size failure is reported first and only then classified.
                    ErrorLogger.getInstance().report(exception)
                    val message = exception.cause?.message
                    // The cause message is searched case-sensitively for the key-not-authenticated
                    // text. On a match, the stored biometric key is reset and the error becomes
                    // BIOMETRIC_DATA_CHANGED. A null cause, a null message or any other message
                    // maps to SYSTEM_ERROR.
                    if (message != null && message.contains("Key user not authenticated", false)) {
                        BiometricKeyStore.reset(handler.context)
                        onError.invoke(AuthErrorKind.BIOMETRIC_DATA_CHANGED)
                    } else
                        onError.invoke(AuthErrorKind.SYSTEM_ERROR)
                } catch (exception: Exception) {
                    // Any other exception is wrapped with a fixed message, reported and mapped to
                    // SYSTEM_ERROR. IllegalBlockSizeException never reaches this catch because its
                    // own catch comes first.
                    ErrorLogger.getInstance().report(Exception("Error while decoding cipher", exception))
                    onError.invoke(AuthErrorKind.SYSTEM_ERROR)
                }
            }
            // The argument carries a checked flag in its second slot, and the captured option's
            // key is added or removed to match. The contains check keeps the key from appearing
            // twice. Example: with [a, b] selected, checking b leaves [a, b], and unchecking a
            // leaves [b].
            2 -> {
                val item = o as ValuePair<*, *>
                val isChecked = item.second as Boolean
                val field = self as MultiSelectChipsField
                val key = (secondary as Option).key
                if (isChecked) {
                    if (!field.selectedValues.contains(key)) {
                        field.selectedValues.add(key)
                    }
                } else {
                    field.selectedValues.remove(key)
                }
                // The listener is called after every toggle, even when the selection did not
                // change, and receives the field paired with its selectedValues list.
                field.optionSelectedListener?.invoke(ValuePair(field, field.selectedValues))
            }
            3 -> {
                // Any argument other than a Granted value, null included, counts as denied. The
                // outcome is wrapped with the captured permission type and passed to the captured
                // callback.
                val granted = o is Granted
                (self as (Any?) -> Any?).invoke(PermissionEvent(SinglePermissionResult(secondary as PermissionType, granted)))
            }
            4 -> {
                // The argument is the network result, and the holder receives either the parsed
                // subscription item or an error.
                val response = o as Result<*>
                val holder = self as TargetHolder
                when (response) {
                    is Success -> {
                        val responseBody = (response.data as HttpResponse).body
                        // A successful response whose body has no data key is still treated as a
                        // failure and becomes a SYSTEM AsyncError.
                        if (responseBody.has("data")) {
                            val subscriptionItem = SubscriptionItem.FACTORY.invoke(
                                responseBody.getJSObject("data")) as SubscriptionItem
                            // The holder gets the item first. Then each registered subscriber, in
                            // list order, receives a loaded event carrying the same item.
                            holder.setResult(subscriptionItem)
                            val messageEvent = SubscriptionLoadedEvent(subscriptionItem)
                            for (message in (secondary as SubscriptionEvents).subscriptions)
                                message.invoke(messageEvent)
                        } else {
                            holder.setError(
                                AsyncError(ErrorType.SYSTEM))
                        }
                    }
                    is Failure ->
                        holder.setError(response.error)
                }
            }
            5 -> {
                // Broadcasts the captured subscription id to every subscriber as a selection
                // event; the argument is not used.
                val subscriptionId = secondary as String
                val messageEvent = SubscriptionSelectedEvent(subscriptionId)
                for (message in (self as SubscriptionEvents).subscriptions)
                    message.invoke(messageEvent)
            }
            6 -> {
                val receiver = o as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                val values = secondary as List<*>
                val context = self as Context
                // Builds the spoken description from the captured values. Each value is mapped
                // through LabelTransform, and the values are joined by a localized word with one
                // space on each side. Example: two values, Food and Taxi, become "Food <word>
                // Taxi".
                receiver.setDescription(context,
                    values.joinToString(" " + context.getString(2131952197) + " ",
                        transform = LabelTransform(28) as (Any?) -> CharSequence))
            }
            7 -> {
                val viewFlag = o as ViewFlag
                val itemPopup = secondary as PopupWindow
                // The popup is anchored under the flag's view only while the flag is visible and
                // the fragment is added. In every other case the popup is dismissed, so it never
                // stays open for a hidden view or a detached fragment.
                if (viewFlag.isVisible && (self as FieldsFragment).isAdded) {
                    itemPopup.showAsDropDown(viewFlag.view)
                } else {
                    itemPopup.dismiss()
                }
            }
            8 -> {
                // The view's own error is cleared first. Its tag names a parameter, and
                // getGroupsByParam returns the groups on the current page order that contain it.
                val v = self as View
                (v as ErrorDisplay<*>).clear()
                val page = secondary as PaymentPageFragment
                val models = page.flow?.getGroupsByParam(
                        v.tag.toString(), page.pageIndex.order)
                // Each parameter key in those groups is resolved and its view is found by tag, so
                // errors are cleared on every related field, not only on this one.
                models?.forEach { model ->
                    model.parameters.map { key ->
                        page.flow?.getParameter(key, page.pageIndex.order)
                    }.forEach { group ->
                        page.view?.findViewWithTag<View>(group?.key)?.let { fieldView ->
                            when (fieldView) {
                                is ErrorDisplay<*> -> {
                                    // Views that do not show errors are left alone. A missing
                                    // flow, page view or tagged view just skips that entry.
                                    fieldView.clear()
                                }
                            }
                        }
                    }
                }

            }
            9 -> {
                val options1 = o as SuggestedOptions
                val page = self as PaymentPageFragment
                /* <1>Обновляем адаптер списка доступных опций</1> */
                page.errorDialog?.let { dialog ->
                    dialog.allItems = options1.options
                    dialog.filteredItems = options1.options
                    // Both lists are reset to the full option set before refresh, which drops any
                    // earlier filter until the step below filters again.
                    dialog.refresh()
                }

                /* <2>Фильтруем список по значению параметра, если оно не пустое</2> */
                val fieldString = secondary as String
                // ifBlank turns an empty or whitespace-only value into null, so the list stays
                // unfiltered. For example, a value of three spaces applies no filter.
                page.flow?.getParameter(fieldString, page.pageIndex.order)?.model?.value?.ifBlank { null }?.let { value ->
                    page.errorDialog?.filter(value)
                }
                // The analytics event records the service id, how many options arrived and the
                // page's analytics parameters.
                page.flow?.logger?.onResult(PaymentsEvent(
                    page.serviceId, options1.options.size, page.getAnalyticsParams().values.toMap()))

                /* <3>Подписываемся на изменение значения первого элемента</3> */
                options1.options.firstOrNull()?.parameters?.firstOrNull()?.id?.let { id ->
                    page.flow?.getParameter(id, page.pageIndex.order)?.addListener(
                            FlowCallbacks(page, 3))
                }

            }
            10 -> {
                val message = o as String
                (self as OauthBaseFragment).flow?.onFailure(secondary as AsyncError, message)
            }
            11 -> {
                // Handles the result of saving a transfer as a subscription. The captured
                // subscription model may be null when the transfer had none.
                val result = o as Result<*>
                val fragment = secondary as TransfersTypFragment
                val subData = self as TransferSubscriptionModel?
                when (result) {
                    is Failure -> {
                        // On failure, an existing subscription that has data is rebound with its
                        // subscription id set to null.
                        if (subData != null) {
                            val data = subData.data
                            if (data != null) {
                                fragment.bindSubscription(
                                    TransferSubscriptionModel.create(TransferSubscriptionExtData.withSubscriptionId(data, null)))
                            }
                        }

                        // The result listener is registered under the same key as the alert built
                        // below, and before that alert is shown, so the alert's result reaches
                        // SmsCheckResultHandler.
                        fragment.setResultListener("alert_request_key", SmsCheckResultHandler(fragment, 1))

                        val data1: AsyncError = result.error
                        val builder = AlertBuilder()
                        val context = fragment.requireContext()
                        // The last argument is true exactly when the error has no actions, whether
                        // the list is null or empty.
                        builder.applyError(data1, context, data1.actions.isNullOrEmpty())
                        val alert = builder.build("alert_request_key")
                        alert.show(fragment.childFragmentManager)
                        // The failure is also logged with the error's code and title against the
                        // flow's transfer analytics data.
                        fragment.flow?.logger?.onResult(AnalyticsEvent(fragment.flow?.transferAnalyticsData,
                                        data1.code,
                                        data1.title))

                    }
                    is Success -> {
                        // The add-to-frequent analytics event is sent only when there was no prior
                        // subscription or it had no subscription id.
                        if (subData?.data?.subscriptionId == null) {
                            val data2 = fragment.flow?.transferAnalyticsData?.transferCategory
                            val categoryMap = mapOf("transfer_category" to data2)
                            val params = Utils.copyMap("params", categoryMap, categoryMap)
                            params.putAll(arrayOf("inner_source" to "transfers_typ"))
                            fragment.flow?.logger?.let { logger ->
                                val bundle = Bundle()
                                for ((key, entryValue) in params) {
                                    var value = entryValue as String?
                                    if (value != null && value.length >= 100) {
                                        // Values of 100 characters or more are cut to their first
                                        // 100. A 150-character value keeps 100 characters, and a
                                        // value of exactly 100 is unchanged.
                                        value = value.substring(0, 100)
                                    }
                                    // Keys are cast to String, and a null value is stored in the
                                    // bundle as a null string.
                                    bundle.putString(key as String, value)
                                }
                                logger.logToAllSystems(
                                        "transfers_add_to_frequent", bundle, listOf("AMPLITUDE", "AWS"))
                            }
                        }

                        // The widget list is rebuilt so that every TransferSubscriptionModel is
                        // replaced by a copy carrying the new id from the result, and other
                        // widgets pass through unchanged. With several subscription widgets, only
                        // the last replacement stays in updatedSubscription.
                        var updatedSubscription: TransferSubscriptionModel? = null
                        val widgets = fragment.transactionResponse?.widgets
                        val map: List<TransferModel>? = widgets?.map { transferOrSubscriptionData ->
                            if (transferOrSubscriptionData !is TransferSubscriptionModel)
                                transferOrSubscriptionData
                            else {
                                updatedSubscription = TransferSubscriptionModel.create(
                                        TransferSubscriptionExtData.withSubscriptionId(
                                            transferOrSubscriptionData.data, (result.data as SubscriptionItem).id))
                                updatedSubscription!!
                            }
                        }
                        // A null transaction response stays null because the safe call skips the
                        // copy. A null widget list becomes an empty list in the copy.
                        fragment.transactionResponse = fragment.transactionResponse?.copy(widgets = map ?: emptyList())
                        val groupsList = updatedSubscription
                        // Binding happens only when at least one subscription widget was replaced.
                        if (groupsList != null) {
                            fragment.bindSubscription(groupsList)
                        }
                    }
                }
            }
            12 -> {
                val val1 = o as LazyListScope
                val contactWidgetItems = self as ArrayList<*>
                // Emits one lazy item per element of the captured list. The null key means items
                // are identified by position, and ItemListAction supplies the content type. Each
                // row is drawn by TagCardRenderer with the list and the contacts fragment.
                val1.items(contactWidgetItems.size, null, ItemListAction(2, contactWidgetItems),
                    ComposableContent(
                        -632812321,
                        TagCardRenderer(contactWidgetItems, secondary as ContactsFragment, 1
                        ), true) as @Composable LazyItemScope.(Int) -> Unit)
            }
            13 -> {
                val fragment = o as ElveRaFlow
                // The captured URL is assigned before start is called with the captured analytics
                // data.
                fragment.url = self as ServiceUrl
                fragment.start(secondary as TargetAnalyticData)
            }
            14 -> {
                (self as ImageCardView).onImageLoadFailed(secondary as ImageSource)
            }
            15 -> {
                val name = o as String
                var target: Tag? = null
                for (tag in (self as TagsItem).tags) {
                    // Tags are compared by exact text, and the first match wins when several tags
                    // share a name.
                    if ((tag as Tag).text == name) {
                        target = tag
                        break
                    }
                }

                // A name that matches no tag calls no handler.
                target?.let { (secondary as TagActionHandler).onTagMessage(it) }
            }
            16 -> {
                val closed = o as Boolean
                val account = (self as AmountController).data.account
                // Backgrounds change only when the account is missing or not closed; for a closed
                // account the banner keeps its current background. The boolean argument then picks
                // one of two drawables.
                if (account == null || !account.closed) {
                    // bgColor stands nowhere; chosen: bannerContainer, the view AccountItemView (same
                    // BaseArrestedBinding) gives drawable 2131231011 and AccountCardView its backgrounds.
                    (secondary as AccountCardView).binding.bannerContainer.run {
                        when (closed) {
                            true -> setBackgroundResource(2131231011)
                            false -> setBackgroundResource(2131231049)
                        }
                    }
                }
            }
            17 -> {
                val viewFlag = o as ViewFlag
                val number = self as MaskedEditTextParkingNumber
                val visible = viewFlag.isVisible
                // When the field becomes hidden with empty text, focus handling is told about the
                // hidden state. Null text skips this step.
                if (!visible) {
                    val textValue = number.textValue
                    if (textValue != null && textValue.length == 0) {
                        number.handleTextFocus(visible, true)
                    }
                }
                // isShouldCallbackInvoke acts as a one-shot mute. Example: with the flag false and
                // the field visible, no callback runs and the flag becomes true, so the next
                // visible event calls the callback with the field. A hidden event with the flag
                // true does nothing.
                if (visible && number.isShouldCallbackInvoke) {
                    (secondary as ((Any?) -> Any?)?)?.invoke(number)
                } else if (!number.isShouldCallbackInvoke) {
                    number.isShouldCallbackInvoke = true
                }

            }
            18 -> {
                val item = o as ValuePair<*, *>
                // Same toggle rule as branch 2, but this field's selectedValues is asserted
                // non-null, so it must be set before any toggle.
                val field = self as MultiSelectOptionsField

                val isChecked = item.second as Boolean
                val key = (secondary as Option).key
                if (isChecked) {
                    if (!field.selectedValues!!.contains(key)) {
                        field.selectedValues!!.add(key)
                    }
                } else {
                    field.selectedValues!!.remove(key)
                }
                field.optionSelectedListener?.invoke(ValuePair(field, field.selectedValues))
            }
            19 -> {
                val item = o as ValuePair<*, *>
                // Same toggle and notify rule as branch 2, applied to the list field type.
                val field = self as MultiSelectListField

                val isChecked = item.second as Boolean
                val key = (secondary as Option).key
                if (isChecked) {
                    if (!field.selectedValues.contains(key)) {
                        field.selectedValues.add(key)
                    }
                } else {
                    field.selectedValues.remove(key)
                }
                field.optionSelectedListener?.invoke(ValuePair(field, field.selectedValues))
            }
            20 -> {
                val countMap = o as BadgeCollection
                val tabs = self as List<*>
                val activityCompat = secondary as SingleActivity

                // Tabs are found by miniAppName, and a missing tab simply skips its badge update.
                val servicesTab = tabs.firstOrNull { (it as BottomTab).miniAppName == "servicesMiniapp" } as BottomTab?
                if (servicesTab != null) {
                    // The services tab shows the collection's total mini-app count.
                    val badgeCount = countMap.getTotalMiniAppCount()
                    val badge = servicesTab.badge
                    // For a tab without a badge, withNumber is passed as null.
                    activityCompat.updateBadge(badgeCount, servicesTab.navId, badge?.withNumber)
                }

                val contactsTab = tabs.firstOrNull { (it as BottomTab).miniAppName == "groupsMiniapp" } as BottomTab?
                if (contactsTab != null) {
                    // The groups tab instead sums navbarCount over every badge. Badges of 2, 0 and
                    // 3 give 5, and an empty collection gives 0.
                    var contactsCount = 0
                    countMap.badges.forEach {
                        contactsCount += it.navbarCount
                    }
                    val badge = contactsTab.badge
                    activityCompat.updateBadge(contactsCount, contactsTab.navId, badge?.withNumber)
                }

            }
            21 -> {
                val receiver = o as ExecuteScope
                // Returns the helper's result instead of Unit, so the caller receives whatever
                // executeWithValue produces for this scope.
                return EntranceFlow.executeWithValue(self as EntranceFlow, secondary as String, receiver)
            }
            22 -> {
                val receiver = o as ExecuteScope
                return PaymentMainFlow.executeWithValue(self as PaymentMainFlow, secondary as String, receiver)
            }
            23 -> {
                val flow = self as PaymentMainFlow
                val receiver = o as ExecuteScope
                val selection = secondary as HistoryBillSelection
                // isMainRedesign picks the receipt screen. It is either a ReceiptDialog built from
                // the item and its receipt model, or a HistoryBillDialog that gets the item
                // through its arguments bundle under a fixed key.
                if (flow.isMainRedesign) {
                    val item = selection.item
                    val uiModel = item.toReceiptModel(flow.flowActivity)
                    ScopeFragments.addFragment(receiver, ReceiptDialog.newInstance(item, uiModel))
                } else {
                    val item = selection.item
                    val dialog = HistoryBillDialog()
                    dialog.arguments = Bundle().apply {
                        putParcelable("kz.garroro.mobile.HistoryBillDialog#Item", item)
                    }
                    ScopeFragments.addFragment(receiver, dialog)
                }

            }
            24 -> {
                val flow = o as PaymentMainFlow
                // The analytics data is set before the flow is attached to the activity's
                // lifecycle and before the activity listener is added to its flow manager.
                flow.targetAnalyticData = self as TargetAnalyticData
                val activity = secondary as BaseFlowActivity
                activity.lifecycle.addObserver(flow)
                flow.flowManager.addListener(ActivityFlowListener(activity, 1))
            }
            25 -> {
                val receiver = o as ExecuteScope
                return PaymentProcessFlow.executeForParams(self as List<String>, secondary as String, receiver)
            }
            26 -> {
                val receiver = o as ExecuteScope
                return PaymentProcessFlow.executeWithValue(self as String, secondary as PaymentProcessFlow, receiver)
            }
            27 -> {
                val flow = secondary as Function0<Unit>
                val error = o as ValidationError
                // The captured flow and callback, plus the incoming validation error, are handed
                // to the static handler, and its result is returned.
                return PaymentProcessFlow.handleValidationError(self as PaymentProcessFlow, flow, error)
            }
            28 -> {
                val receiver = o as ExecuteScope
                // The captured selection data and location select which values the helper executes
                // in the given scope.
                return PaymentProcessFlow.executeForSelection(self as SelectListData, secondary as GeoLocation, receiver)

            }
            else -> {
                // Any branch number outside 0 to 28 lands here. The amount is written to the field
                // first. The controller is optional, and when present it stores the amount and
                // marks its data with status true.
                val bigD = o as BigDecimal
                (self as NumericTextField).setFieldValue(bigD)
                val controller = secondary as AmountController?
                controller?.setAmount(bigD)
                // A controller without data skips both writes.
                controller?.data?.status = true
                controller?.data?.amount = bigD
            }
        }
        // Every path that did not return early ends here, including a State in branch 0 that
        // matched neither inner case.
        return Unit
    }
}
