/*
 * Runs a template-driven payment form. The template's ProcessData is held in `state`, and each of
 * its parameters becomes a FormField in `parameters`, while a BillingController keeps the running
 * total. An action first validates its active fields with buildParameterErrors. It then builds a
 * PaymentRequest and posts it to the "Payment Action URL" endpoint. The PaymentState reply is
 * merged back with applyResponse and mapped to a ModeBase result that tells the screen where to
 * go. attachActor has to run before anything that reads `actor` or `accountsListener`, and the
 * suspend calls need an ActorContextElement in their coroutine context, because each SDK operation
 * is either read at once or subscribed on that element.
 */
package app.form

import bank.accounts.AccountType
import bank.accounts.BankAccountsController
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorContextElement.Key as ActorKey
import app.payments.request.PaymentRequestBuilder
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.util.date.formatDate
import payments.PaymentsSdk
import app.colorlabel.ItemsField
import app.colorlabel.MultiSelectField
import app.form2.AlternativeAction
import app.form2.ModeAlpha
import app.form2.ModeBeta
import app.form2.ModeBase
import app.form2.NavigationKind
import app.form2.Next
import app.form2.Notice
import app.form2.OPay
import app.form2.PageData
import app.form2.ParameterData
import app.form2.ParameterGroupData
import app.form2.ParameterShortData
import app.form2.PaymentRequest
import app.form2.PaymentState
import app.model4.ResponseMapper
import app.form2.ProcessData
import app.form2.ModeGamma
import app.form2.SuggestedOptions
import httpbuilders.createHttpRequest
import app.error.SmsInputType
import app.json.JSObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.process.controller.InvalidTemplateException
import logging.Logger
import logs.loggerOf
import app.payment.model.ActionType
import app.payment.model.Block
import kz.garroro.mobile.modules.payments.common.model.BlockType
import app.transfer.model.ConfirmationType
import kz.garroro.mobile.modules.payments.common.model.DependencyType
import app.payment.model.ElementType
import app.payment.model.ErrorField
import app.payment.model.ObjectArray
import app.payment.model.ObjectArrayError
import app.payment.model.NavigationEvent as OptionData
import app.payment.model.OriginalBillPdfLink
import app.payment.model.ParameterType
import app.payment.model.Simple
import app.payment.model.ValidationError
import app.payment.model.ValidationErrorBuilder
import notifications.subscribeToNotifications
import helpers.UiHelpers.Companion.parseDecimal
import app.ui.actions.CallbackHolder
import operations.Operations
import app.async.mapResult
import actions.model.AsyncError
import actions.model.ErrorType
import actions.model.Failure
import actions.model.Success
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.RemoteConfig.SmsVerification as SmsVerificationType
import app.call.status.UiHelpers.Companion.pairIfNotNull as resolveNotification
import app.lambda2.requestSuggestedOptions as fetchSuggestions
import app.deferred2.AsyncOperation
import app.barcode.NotificationType as CallbackHolderType
import java.math.BigDecimal
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Built from one ProcessData. The init block reads it once to create the fields, the billing and
 * the dynamic blocks. After that, calls replace `state` with copies or change its lists in place.
 */
class PaymentFlow(data: ProcessData) {

  /**
   * Null until attachActor runs. selectService and unsubscribe reach it through `?.`, so before
   * then they do nothing with accounts.
   */
  var accountsSource: BankAccountsController? = null

  /**
   * Set only by attachActor. unsubscribe reads it, so calling unsubscribe (or invalidate) first
   * throws an uninitialized-property error.
   */
  lateinit var accountsListener: WeakReceiver

  /**
   * Supplies the Android context for every localized error string and the SMS help text.
   * Validation paths that reach it before attachActor throw, since it is lateinit.
   */
  lateinit var actor: ActorContextElement

  /**
   * Scalar fields are changed by assigning `state.copy(...)`. Its parameters, actions, groups and
   * pages lists are changed in place by init and applyResponse.
   */
  var state: ProcessData = data

  val logger: Logger = loggerOf(this)

  /**
   * Keyed by parameter id and kept in insertion order. Template parameters come first and fields
   * added by responses follow at the end, which sets the order for getActiveParameters,
   * findParameterByType and calculateTotal. A repeated id replaces the earlier field.
   */
  val parameters = LinkedHashMap<String, FormField>()

  /**
   * Starts false. init, applyResponse and submitPayment overwrite it from the subscription
   * notification data.
   */
  val subscriptionChecked = CallbackHolder(false)

  val amountController: BillingController

  /**
   * Taken from `state.id` once at construction. getPageByIndex uses it for its error.
   */
  val templateId: String

  init {
    logger.debug("init with data: $state")

    val billing = state.billing
    // Assigned before the fields are built, because subscribeDependencies registers listeners on
    // it directly during init, and total-included fields call updateAmount from their listeners.
    amountController = BillingController(billing)

    // createParameter may prefill a field here, for example the current month for EXPIRE_DATE or
    // the user's data for USER_* types, before any listener is attached to it.
    state.parameters.forEach { parameter ->
      parameters.put(parameter.id, createParameter(parameter))
    }

    // Pages with dynamic elements get a dynamic-content block, placed before the first block
    // that holds an amount or account element
    state.pages
      .filter { it.dynamicElements }
      .forEach { page ->
        val blocks = page.blocks
        if (blocks.none { it.blockType == BlockType.DYNAMIC_CONTENT }) {
          if (blocks.isEmpty()) {
            blocks.add(BlockData(Block()))
          } else {
            // Finds the first block holding an AMOUNT or ACCOUNT element. For blocks [text,
            // amount, button], the new block goes in at index 1, giving [text, new, amount,
            // button].
            val position = blocks.withIndex().firstOrNull { (_, block) ->
              block.elements.any { element ->
                val type = element.type
                type == ElementType.AMOUNT || type == ElementType.ACCOUNT
              }
            }
            if (position != null) {
              val index = position.index
              blocks.add(index, BlockData(Block()))
            } else {
              // With no amount or account element on the page, the new block is appended last.
              blocks.add(BlockData(Block()))
            }
          }
        }
      }

    // Runs only after every field exists, because it looks up "occupants" and each bill's master
    // parameter by id.
    updateRowAmounts(parameters.values)

    // Dependency listeners attach to fields found in `parameters`, so the map must be complete
    // first. A key with no field is skipped silently.
    subscribeDependencies(state.parameters)

    this.templateId = state.id

    // Either notification may set the checkbox. If both yield a pair, the notificationType one
    // runs second and decides the value.
    resolveNotification(state.subscriptionId, state.notification)?.let {
      subscriptionChecked.setValue(it.second.checked)
    }

    resolveNotification(state.subscriptionId, state.notificationType)?.let {
      subscriptionChecked.setValue(it.second.checked)
    }
  }

  /**
   * Hands the actor to each existing field, then creates the accounts controller from
   * `state.bankAccounts` and registers a WeakReceiver for this flow on it. Fields created later by
   * applyResponse do not get attachActor from here.
   */
  fun attachActor(actor: ActorContextElement) {
    this.actor = actor

    parameters.values.forEach { parameter ->
      parameter.attachActor(actor)
    }

    accountsListener = WeakReceiver(actor, this)
    val accountsSource = BankAccountsController(actor, state.bankAccounts)
    this.accountsSource = accountsSource
    accountsSource.addListener(accountsListener)
  }

  /**
   * An exact id match wins. Only when no action has that id is the scope (or the id, when scope is
   * null) compared. So for an action {id "5", scope "1"}, findAction("1") returns it unless some
   * action's id is "1".
   */
  fun findAction(action: String): ActionData? {
    val actionData = state.actions.find { it.id == action }
    if (actionData != null) return actionData
    return state.actions.find { (it.scope ?: it.id) == action }
  }

  fun findParameter(parameterId: String): FormField? {
    return parameters[parameterId]
  }

  /**
   * Returns the first field of that type in map order, or null if none has it.
   */
  fun findParameterByType(type: ParameterType): FormField? {
    return parameters.values.firstOrNull { it.data.type == type }
  }

  fun getServiceId(): String {
    return findParameter("@serviceId")?.data?.value ?: state.id
  }

  /**
   * Handles a chosen option. If its actionId names an action, a redirectUrl returns
   * AlternativeAction without validation or a request. Otherwise the active fields are validated
   * and sent. With no matching action, only page navigation happens.
   */
  suspend fun processPaymentOption(pageIndex: PageIndex, option: OptionData): ModeBase {
    // The amount is zeroed before validation, so a later amount check sees the reset billing.
    if (option.amountClear) {
      amountController.updateAmount(BigDecimal.ZERO)
    }

    val action = state.actions.find { it.id == option.actionId }
    val navAction = option.navigation

    if (action != null) {
      action.redirectUrl?.let { altHost ->
        return AlternativeAction(altHost)
      }

      val activeParams = getActiveParameters(action)
      buildParameterErrors(
        parameters = activeParams,
        shouldCheckAmount = listOf("0", "1", "8").contains(action.id),
        isFinal = state.isFinal
      )?.let { return app.form2.ValidationError(it) }

      // No password or SMS input type is passed. A "0" action under SMS confirmation therefore
      // goes out with scope "8", as set in buildRequest.
      val request = buildRequest(action, activeParams, null, null, state.externalPaymentId)
      return sendPaymentAction(pageIndex, request, navAction)
    } else {
      return resolveNavigation(pageIndex, navAction)
    }
  }

  /**
   * Fetches suggested options for this service and stores them in state. Any exception is logged
   * and null is returned with state unchanged. That includes a failed operation and a missing
   * ActorKey, which trips the `!!`.
   */
  suspend fun fetchServiceData(paymentProviderId: String): SuggestedOptions? {
    return try {
      val operation = fetchSuggestions(getServiceId(), paymentProviderId)
      val options: SuggestedOptions = suspendCoroutine { cont ->
        when (val result = operation.currentResult()) {
          is Success<*> -> cont.resume(result.data as SuggestedOptions)
          is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
          else -> operation.subscribe(cont.context[ActorKey]!! as ActorContextElement) { callbackResult ->
            when (callbackResult) {
              is Success<*> -> cont.resume(callbackResult.data as SuggestedOptions)
              is Failure<*> -> cont.resumeWithException(AsyncException(callbackResult.error))
            }
          }
        }
      }
      // The copy keeps every other state field and replaces only suggestedOptions.
      state = state.copy(suggestedOptions = options)
      state.suggestedOptions
    } catch (e: Exception) {
      loggerOf(this).error(e)
      null
    }
  }

  /**
   * Collects errors in a fixed order: field by field, then required groups, then amount and
   * account. A ValidationError is returned only when the builder ends up with at least one entry
   * in `fields`.
   */
  fun buildParameterErrors(
    parameters: ArrayList<FormField>,
    shouldCheckAmount: Boolean,
    isFinal: Boolean,
  ): ValidationError? {
    val builder = ValidationErrorBuilder()

    parameters.forEach { parameter ->
      collectParameterError(parameter, builder)
    }

    // A group counts only when all its fields are in the list being checked. For a group [a, b]
    // checked with just [a], the group is skipped. An id with no field maps to null, which also
    // fails containsAll.
    val relevantGroups = state.groups
      .filter { it.parameterIds.isNotEmpty() }
      .mapNotNull { group ->
        val allParams = group.parameterIds.map { this.parameters[it] }
        if (parameters.containsAll(allParams)) group else null
      }

    for (group in relevantGroups) {
      val rule = group.constraints
      if (rule == null || !rule.required) continue

      // A required group is filled by a bill with a positive amount or by any parameter with a value
      val relatedParams = group.parameterIds.mapNotNull { this.parameters[it] }
      // A bill parameter fills the group only if its attribute total is above zero. Any other
      // parameter fills it with a value or at least one selected value.
      val isFilled = relatedParams.any { param ->
        when (param.data.type) {
          ParameterType.BILL_TAXED, ParameterType.BILL_FIXED -> {
            val bill = param.bill
            bill != null && bill.attributePack.totalAmount > BigDecimal.ZERO
          }

          else -> {
            val data = param.data
            data.value != null || data.selectedValues.isNotEmpty()
          }
        }
      }

      if (!isFilled) {
        // Without a context the default text is null, and the group is still recorded with a null
        // message.
        val ctx = actor.getContextOrNull()
        val defaultError = ctx?.resources?.getString(R.string.pay_v2_group_not_selected)
        val invalidGroup = ParameterGroupData(group.parameterIds, group.constraints, defaultError)

        builder.groups.add(invalidGroup)

        if (!builder.fields.contains(ErrorField.GROUPS)) {
          builder.fields.add(ErrorField.GROUPS)
        }

        // Only the first failing group, and only when nothing earlier set a title or message, sets
        // the headline. With both title and errorMessage, title becomes the title and errorMessage
        // the message. With no title, errorMessage becomes the title and message stays null.
        if (builder.title == null && builder.message == null) {
          val groupRule = group.constraints
          builder.title = groupRule?.title ?: groupRule?.errorMessage ?: defaultError
          if (groupRule != null && groupRule.title != null) {
            builder.message = groupRule.errorMessage ?: defaultError
          }
        }
      }
    }

    // isFinal only skips the account checks. addAmountError runs in both branches.
    if (shouldCheckAmount) {
      if (!isFinal) {
        addAmountError(builder)

        val billing = amountController.billing
        // With no account and an account that is not optional, a common error is set. It falls
        // back to an empty string when no context is available.
        if (billing.account == null && !amountController.isAccountOptional()) {
          val ctx = actor.getContextOrNull()
          val error = ctx?.resources?.getString(R.string.pay_v2_error_need_amount_or_account)
          builder.setCommonError(error ?: "")
        } else if (
          billing.account?.type != AccountType.OFFER &&
          !amountController.isAccountOptional() &&
          billing.account?.offer != null
        ) {
          // Checked after addAmountError, so this offer text is used only when no amount or field
          // error was recorded.
          if (builder.fields.size == 0) {
            val ctx = actor.getContextOrNull()
            val text = billing.account?.offer?.title ?: ctx?.getString(2131951652)
            builder.setCommonError(text ?: "")
          }
        } else {
          when (billing.account?.type) {
            AccountType.NEW_EXTERNAL_CARD, AccountType.EXTERNAL_CARD -> {
              // External cards raise the account error only when a new account is still needed and
              // an account is required. EXTERNAL_ACCOUNT is added to fields once.
              if (billing.needsNewAccount && !amountController.isAccountOptional()) {
                val ctx = actor.getContextOrNull()
                val error = ctx?.resources?.getString(R.string.pay_v2_state_need_new_account_error) ?: ""

                if (!builder.fields.contains(ErrorField.EXTERNAL_ACCOUNT)) {
                  builder.fields.add(ErrorField.EXTERNAL_ACCOUNT)
                }

                if (builder.title == null && builder.message == null) {
                  builder.message = error
                }
              }
            }

            // The offer account overwrites title, message and description even when earlier errors
            // set them. It adds OFFER_ERROR without checking for a duplicate.
            AccountType.OFFER -> {
              val offerError = billing.account?.offer
              if (offerError != null) {
                builder.title = offerError.title
                val message = offerError.message
                builder.message = message
                builder.description = offerError.description
                builder.offerMessage = message
                builder.fields.add(ErrorField.OFFER_ERROR)
              }
            }

            else -> {}
          }
        }
      } else {
        addAmountError(builder)
      }
    }

    return if (builder.fields.isNotEmpty()) ValidationError(builder) else null
  }

  /**
   * Validates [parameters] as the flow's page submit does (the older ProcessController.validate(params,
   * isPaymentInfoRequired)): [shouldCheckAmount] adds the amount and account checks.
   */
  fun validate(
    parameters: List<FormField>,
    shouldCheckAmount: Boolean,
    isFinal: Boolean,
  ): ValidationError? = buildParameterErrors(ArrayList(parameters), shouldCheckAmount, isFinal)

  /**
   * isAlternative picks the alternative page list, and order indexes into it. An out-of-range
   * index, such as order 3 with two pages, throws InvalidTemplateException with both page counts.
   */
  fun getPageByIndex(pageIndex: PageIndex): PageData {
    val index = pageIndex.order
    val page = if (pageIndex.isAlternative) {
      state.alternativePages.getOrNull(index)
    } else {
      state.pages.getOrNull(index)
    }

    if (page != null) return page

    val normalPages = state.pages.size
    val altPages = state.alternativePages.size
    val msg = "Failed to get page: order=$index, isAlternative=${pageIndex.isAlternative}, " +
        "templateId=$templateId, pageCount=$normalPages, altPageCount=$altPages"

    throw InvalidTemplateException(msg, templateId)
  }

  /**
   * Runs a page submit. It resolves the page first, so a bad index throws before anything changes.
   * It then optionally zeroes the amount, validates, assigns a payment id for scope "1", and
   * checks the SMS password. Finally it sends the request, using the page submit's navigation type
   * or NEXT.
   */
  suspend fun submitAction(
    pageIndex: PageIndex,
    action: ActionData,
    password: String?,
    smsInputType: SmsInputType?
  ): ModeBase {
    val page = getPageByIndex(pageIndex)
    val activeParams = getActiveParameters(action)
    if (action.resetAmount) {
      amountController.updateAmount(BigDecimal.ZERO)
    }

    buildParameterErrors(
      parameters = activeParams,
      shouldCheckAmount = listOf("0", "1", "8").contains(action.id),
      isFinal = state.isFinal
    )?.let { return app.form2.ValidationError(it) }

    // The id is generated once, on the first scope "1" action. Every later request and
    // fetchThankYouPage reuse it.
    if ((action.scope ?: action.id) == "1") {
      if (state.externalPaymentId == null) {
        state = state.copy(externalPaymentId = UUID.randomUUID().toString())
      }
    }

    // For scope "0" with SMS confirmation and no password, ModeBeta is returned and nothing is
    // sent. A later call that carries the password passes this check.
    if (
      (action.scope ?: action.id) == "0"
      && state.confirmationType == ConfirmationType.SMS
      && password == null
    ) {
      return ModeBeta.INSTANCE
    }

    val request = buildRequest(
      action = action,
      parameters = activeParams,
      passwordFromUser = password,
      smsInputType = smsInputType,
      externalPaymentId = state.externalPaymentId,
    )

    val navKind = page.submit?.navigationType ?: ActionType.NEXT
    return sendPaymentAction(pageIndex, request, navKind)
  }

  /**
   * With parameterIds, the fields follow the action's id order. Without them, every field is taken
   * in map order. VARIABLE fields are dropped in both cases.
   */
  @Suppress("UNCHECKED_CAST")
  fun getActiveParameters(action: ActionData): ArrayList<FormField> {
    return if (action.parameterIds.isNotEmpty()) {
      action.parameterIds
        .map { parameters[it] }
        .filter { it?.data?.type != ParameterType.VARIABLE }
        .let { ArrayList(it) } as ArrayList<FormField>
    } else {
      parameters.values.filterTo(ArrayList()) { it.data.type != ParameterType.VARIABLE }
    }
  }

  /**
   * Posts the request state to the "Payment Action URL" endpoint, waits for the mapped
   * PaymentState and merges it into state. It then picks the result in this order: a response
   * notice, alternative pages, OPay, the state notice for scope "1", and finally the outcome by
   * scope.
   */
  suspend fun sendPaymentAction(
    pageIndex: PageIndex,
    request: PaymentRequest,
    navAction: ActionType,
  ): ModeBase {
    val endpoints = PaymentsSdk.getComponent().endpointRegistry.getEndpoints()
    val endpoint = endpoints.find("Payment Action URL")
    val endpointPlaceholders = endpoint
      .kspHeaders
      ?.toTypedArray()
      ?.let(PaymentsSdk.getComponent().requestService::resolveHeaders)
    // Resolved kspHeaders are merged with defaultHeaders, and on `+` the right-hand map wins. So
    // if both hold the same key, the endpoint default value is sent. With no kspHeaders, the
    // defaults are used alone and may be null.
    val additionalQueryParams = endpoint.defaultHeaders.let { baseParams ->
      if (endpointPlaceholders != null) {
        val fallback = baseParams ?: emptyMap()
        endpointPlaceholders + fallback
      } else {
        baseParams
      }
    }

    val requestBuilder = PaymentRequestBuilder()
    requestBuilder.url(endpoint.url)
    requestBuilder.body(request.getState())
    val httpRequest = requestBuilder.build(additionalQueryParams)
    val operation = PaymentsSdk.getComponent().requestService
      .executeAsync<Any?>(httpRequest, null)
      .mapResult { ResponseMapper(8).invoke(it as Any) as PaymentState }

    // A finished operation resumes at once. Otherwise it is subscribed on the ActorContextElement
    // from the coroutine context; the `!!` throws if none is present. A callback that is neither
    // Success nor Failure leaves the coroutine suspended.
    val response: PaymentState = suspendCoroutine { cont ->
      when (val result = operation.currentResult()) {
        is Success<*> -> cont.resume(result.data as PaymentState)
        is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
        else -> operation.subscribe(cont.context[ActorKey]!! as ActorContextElement) { callbackResult ->
          when (callbackResult) {
            is Success<*> -> cont.resume(callbackResult.data as PaymentState)
            is Failure<*> -> cont.resumeWithException(AsyncException(callbackResult.error))
          }
        }
      }
    }

    val scope = request.actionType
    // The response is applied to the state before navigation is decided, so the state.notice and
    // state read below already hold the new values.
    applyResponse(response, scope)

    val navKind = response.resultCode
    // Worked out before the notice check, but used only after notice and alternative pages have
    // had their turn.
    val shouldNavigateOpay = scope == "1" && navKind == NavigationKind.OPAY

    val notice = response.notice
    if (notice != null) {
      // With ALTERNATIVE_PAGES, alternative page order 1 leads to order 2. From a non-alternative
      // page, the order is reset to 0 and the rest of pageIndex is kept.
      val nextPage = if (navKind == NavigationKind.ALTERNATIVE_PAGES) {
        if (pageIndex.isAlternative) {
          pageIndex.copy(order = pageIndex.order + 1)
        } else {
          pageIndex.copy(order = 0)
        }
      } else {
        pageIndex
      }
      return Notice(notice, nextPage)
    }

    if (navKind == NavigationKind.ALTERNATIVE_PAGES) {
      val nextPage = if (pageIndex.isAlternative) {
        pageIndex.copy(order = pageIndex.order + 1)
      } else {
        pageIndex.copy(order = 0)
      }
      return Next(nextPage)
    }

    if (shouldNavigateOpay) {
      // For a scope "1" OPAY result without an opayTransaction, control falls through to the
      // checks below.
      val opayUrl = response.opayTransaction
      if (opayUrl != null) {
        return OPay(opayUrl)
      }
    }

    if (scope == "1") {
      val confirmPage = state.notice // chosen: the state's one Notice (ProcessData.notice, the template's), the type Notice(...) takes
      if (confirmPage != null) {
        return Notice(confirmPage, pageIndex)
      }
    }

    // The order of checks matters: a notice comes first, then alternative pages, then OPay, then
    // state.notice, and only after those the result by scope.
    return if (scope == "0") {
      // Scope "0" returns the whole response as Success, and "8" returns ModeGamma. Any other
      // scope navigates by the action type passed in.
      app.form2.Success(response)
    } else if (scope == "8") {
      ModeGamma.INSTANCE
    } else {
      resolveNavigation(pageIndex, navAction)
    }
  }

  /**
   * Posts the stored externalPaymentId to the "Thank You Page URL" endpoint. The reply is merged
   * in mode "0", which leaves confirmationType as it was, and always returns Success.
   */
  suspend fun fetchThankYouPage(): ModeBase {
    val paymentId = state.externalPaymentId
    val body = JSObject(null).apply {
      putNonBlankString("externalPaymentId", paymentId)
    }

    val endpoints = PaymentsSdk.getComponent().endpointRegistry.getEndpoints()
    val endpoint = endpoints.find("Thank You Page URL")
    val endpointPlaceholders = endpoint
      .kspHeaders
      ?.toTypedArray()
      ?.let(PaymentsSdk.getComponent().requestService::resolveHeaders)
    val additionalQueryParams = endpoint.defaultHeaders.let { baseParams ->
      if (endpointPlaceholders != null) {
        val fallback = baseParams ?: emptyMap()
        endpointPlaceholders + fallback
      } else {
        baseParams
      }
    }

    val httpRequest = createHttpRequest(PaymentRequestBuilder(), endpoint.url, body, additionalQueryParams)
    val operation = PaymentsSdk.getComponent().requestService
      .executeAsync<Any?>(httpRequest, null)
      .mapResult { ResponseMapper(8).invoke(it as Any) as PaymentState }

    val response: PaymentState = suspendCoroutine { cont ->
      when (val result = operation.currentResult()) {
        is Success<*> -> cont.resume(result.data as PaymentState)
        is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
        else -> operation.subscribe(cont.context[ActorKey]!! as ActorContextElement) { callbackResult ->
          when (callbackResult) {
            is Success<*> -> cont.resume(callbackResult.data as PaymentState)
            is Failure<*> -> cont.resumeWithException(AsyncException(callbackResult.error))
          }
        }
      }
    }

    applyResponse(response, "0")
    return app.form2.Success(response)
  }

  /**
   * Matches the action by exact id only, with no scope fallback unlike findAction. An unknown id
   * yields Operations.empty(). The call is not suspend; the caller subscribes to the returned
   * operation.
   */
  fun buildPayShareRequest(action: String): AsyncOperation<*> {
    val actionData = state.actions.firstOrNull { it.id == action }
    return actionData
      ?.let { data ->
        val params = getActiveParameters(data)
        val serviceId = getServiceId()
        // Sends the same short parameter forms as buildRequest, taken from the action's active
        // fields.
        val partsJs = params.map { ParameterShortData(it.requestValue()) }
        val body = JSObject(null).apply {
          putNonBlankString("serviceId", serviceId)
          putArray("parameters", partsJs)
        }

        val endpoints = PaymentsSdk.getComponent().endpointRegistry.getEndpoints()
        val endpoint = endpoints.find("Pay Share URL")
        val endpointPlaceholders = endpoint
          .kspHeaders
          ?.toTypedArray()
          ?.let(PaymentsSdk.getComponent().requestService::resolveHeaders)
        val additionalQueryParams = endpoint.defaultHeaders.let { baseParams ->
          if (endpointPlaceholders != null) {
            val fallback = baseParams ?: emptyMap()
            endpointPlaceholders + fallback
          } else {
            baseParams
          }
        }
        val httpRequest = createHttpRequest(PaymentRequestBuilder(), endpoint.url, body, additionalQueryParams)
        val shareOperation = PaymentsSdk.getComponent().requestService
          .executeAsync<Any?>(httpRequest, null)
          .mapResult { response -> response }
        shareOperation.mapResult { response -> response }
      }
      ?: Operations.empty()
  }

  fun selectService(serviceId: String) {
    accountsSource?.selectService(serviceId)
  }

  /**
   * After sign-in: the accounts listener again and the user fields filled from the user info, as
   * [unsubscribe] does (the older ProcessController.onUserInfoUpdated, called in the same place).
   */
  fun invalidate() = unsubscribe()

  /** The subscription checkbox state ([subscriptionChecked]), observed by the thank-you screens. */
  val notifications: CallbackHolder
    get() = subscriptionChecked

  /**
   * Returns a copy of the current state, so replacing fields on the copy does not touch `state`.
   */
  fun copyState(): ProcessData {
    return state.copy()
  }

  /**
   * [copyState] under the name PaymentProcessMiniApp calls before it opens the process flow with
   * the data (MiniAppPaymentFlow passes copyState() at the same step).
   */
  fun build(): ProcessData = copyState()

  /**
   * Calls subscribeToNotifications and waits for it. Success stores isChecked. An AsyncException
   * sets the opposite value and is rethrown, so a failed attempt with isChecked true leaves the
   * checkbox false. Other exceptions change neither.
   */
  @Throws(AsyncException::class)
  suspend fun submitPayment(
    bankAccountId: String,
    accountType: CallbackHolderType,
    isChecked: Boolean
  ) {
    try {
      val submitFlow = subscribeToNotifications(bankAccountId, accountType, isChecked)
      suspendCoroutine<Any?> { cont ->
        when (val result = submitFlow.currentResult()) {
          is Success<*> -> cont.resume(result.data)
          is Failure<*> -> cont.resumeWithException(AsyncException(result.error))
          else -> submitFlow.subscribe(cont.context[ActorKey]!! as ActorContextElement) { callbackResult ->
            when (callbackResult) {
              is Success<*> -> cont.resume(callbackResult.data)
              is Failure<*> -> cont.resumeWithException(AsyncException(callbackResult.error))
            }
          }
        }
      }
      subscriptionChecked.setValue(isChecked)
    } catch (e: AsyncException) {
      subscriptionChecked.setValue(!isChecked)
      throw e
    }
  }

  /**
   * Registers accountsListener on the accounts controller again, which requires attachActor first.
   * It then writes the user's IIN, phone and full name into the first field of each matching type,
   * for each value present.
   */
  fun unsubscribe() {
    accountsSource?.addListener(accountsListener)

    state.userInfo?.iin?.let { iin ->
      findParameterByType(ParameterType.USER_IIN)?.setValue(iin, true)
    }
    state.userInfo?.phone?.let { phone ->
      findParameterByType(ParameterType.USER_PHONE)?.setValue(phone, true)
    }
    state.userInfo?.fullName?.let { fullname ->
      findParameterByType(ParameterType.USER_FULLNAME)?.setValue(fullname, true)
    }
  }

  /**
   * For each total-included field with a bill, it sets the occupant count and computes taxes, or
   * links the bill to its master meter parameter.
   */
  fun updateRowAmounts(parameters: Collection<FormField>) {
    val amountParams = parameters.filter { it.data.includedInTotal }

    amountParams.forEach { param ->
      param.bill?.let {
        val occupantsValue = findParameter("occupants")
        // The "occupants" field sets the count. A zero or missing numeric value counts as one, so
        // "3" gives 3, "0" gives 1, and no such field gives 1.
        val count: BigDecimal = if (occupantsValue != null) {
          val value = if (occupantsValue.numericValue() == BigDecimal.ZERO) {
            BigDecimal.ONE
          } else {
            occupantsValue.numericValue()
          }
          value ?: BigDecimal.ONE
        } else {
          BigDecimal.ONE
        }

        it.occupants = count
        val attributes = it.attributePack
        // Taxes are computed here only for bills without a master. Bills with a master compute
        // them below, after the deduction is set.
        if (attributes.masterParameterId == null && attributes.taxes.isNotEmpty()) {
          it.calculateTaxes()
        }

        val metricId = attributes.masterParameterId
        if (metricId != null) {
          // A master id with no matching field throws a SYSTEM AsyncException. When this happens
          // during init, construction of the flow fails.
          val metricParam = findParameter(metricId) ?: throw AsyncException(AsyncError(ErrorType.SYSTEM))
          val metricPerSingle = metricParam.bill?.readingsDifference ?: BigDecimal.ZERO
          it.deduction = metricPerSingle
          it.amount.setValue(it.calculateTaxes())

          // Later changes to the master only refresh this bill's deduction. Its amount is set once
          // above.
          metricParam.addListener {
            param.bill?.let { bill ->
              bill.deduction = metricParam.bill?.readingsDifference ?: BigDecimal.ZERO
            }
          }
        }

        if (param.id == "commonDebt") it.includeTax = true
      }
    }
  }

  fun subscribeDependencies(parameters: ArrayList<ParameterData>) {
    parameters.forEach { data ->
      data.dependency?.parameters?.forEach { dependencyKey ->
        if (dependencyKey == "@amount") {
          if (data.dependency?.type == DependencyType.CLEAR) {
            amountController.addListener {
              findParameter(data.id)?.reset()
            }
          }
        } else {
          val dependency = this.parameters[dependencyKey]
          if (dependency != null) {
            dependency.addListener {
              // The dependent field is looked up by id when the event fires, not when the listener
              // is registered.
              findParameter(data.id)?.reset()
            }
          }
        }
      }
    }
  }

  /**
   * Wraps the data in a FormField and prefills it by type. Any field counted in the total gets a
   * listener that recomputes the whole total on each change.
   */
  fun createParameter(data: ParameterData): FormField {
    val field = FormField(data)
    when (data.type) {
      ParameterType.EXPIRE_DATE -> {
        val now = Date()
        val constraints = data.constraints
        val from = constraints?.from
        val to = constraints?.to

        if (from == null || to == null || now >= from && now <= to) {
          field.setValue(now.formatDate("MMyyyy"), true)
        }
      }

      ParameterType.REGION_OPTION -> {
        val regions = data.options
        val initOption = regions.find {
          // The code to match is the template value if set, or else the current region's code. If
          // no option has that code, the field stays empty.
          val code = data.value ?: PaymentsSdk.getComponent().regionProvider.currentRegion().code
          it.code == code
        }

        if (initOption != null) {
          field.setValue(initOption.code, true)
        }
      }

      ParameterType.USER_FULLNAME -> {
        val fullname = state.userInfo?.fullName
        if (fullname != null) field.setValue(fullname, true)
      }

      ParameterType.USER_IIN -> {
        val iin = state.userInfo?.iin
        if (iin != null) field.setValue(iin, true)
      }

      ParameterType.USER_PHONE -> {
        val phone = state.userInfo?.phone
        if (phone != null) field.setValue(phone, true)
      }

      else -> {}
    }

    if (field.data.includedInTotal) {
      field.addListener {
        amountController.updateAmount(calculateTotal())
      }
    }

    return field
  }

  /**
   * Merges a server reply into the flow. It updates processId, adds or updates parameters,
   * actions, the amount, groups, dynamic pages, the confirmation type, the display name, the
   * subscription flags and shouldStartOPay.
   */
  fun applyResponse(
    nextState: PaymentState,
    calculationMode: String
  ) {
    nextState.processId?.let {
      state = state.copy(processId = it)
    }

    val newParams = ArrayList<ParameterData>()
    for (parameter in nextState.parameters) {
      val existingParam = parameters[parameter.id]
      if (existingParam == null) {
        // A new BILL_TAXED parameter without bill data throws. Parameters handled earlier in the
        // same loop stay added to state and to `parameters`.
        if (parameter.type == ParameterType.BILL_TAXED && parameter.billData == null) {
          throw AsyncException(AsyncError(ErrorType.SYSTEM))
        }
        val dto = ParameterData(parameter)
        newParams.add(dto)
        state.parameters.add(dto)

        val fieldValue = createParameter(dto)
        parameters.put(parameter.id, fieldValue)
        logger.debug("add parameter $parameter")
        continue
      }

      // Existing fields are updated in place and their listeners notified, which can recompute the
      // total and reset dependent fields.
      existingParam.data.updateFrom(parameter)
      existingParam.notifyChanged(existingParam)
      logger.debug("update parameter $parameter")
    }

    if (newParams.isNotEmpty()) {
      subscribeDependencies(newParams)
      // Runs over every field, not just the new ones, so bill rows already set up are processed
      // again.
      updateRowAmounts(parameters.values)

      val rerenderRequired = newParams.any { it.includedInTotal }
      if (rerenderRequired) {
        amountController.updateAmount(calculateTotal())
      }
    }

    // A known action only gains parameter ids it lacks, appended at the end, and its other data is
    // kept. Unknown actions are appended as new ActionData.
    nextState.buttons?.forEach { newAction ->
      val existingAction = state.actions.find { it.id == newAction.id }
      if (existingAction != null) {
        newAction.parameterIds.forEach { parameterId ->
          if (!existingAction.parameterIds.contains(parameterId)) {
            existingAction.parameterIds.add(parameterId)
          }
        }
      } else {
        state.actions.add(ActionData(newAction))
      }
    }

    // A missing or non-positive amount leaves the current total alone.
    nextState.amount?.let { total ->
      if (total > BigDecimal.ZERO) {
        amountController.updateAmount(total)
      }
    }

    // Groups are appended without dropping duplicates, so a group sent twice is checked twice.
    nextState.groups?.let { groups ->
      state.groups.addAll(groups.map { ParameterGroupData(it) })
    }

    // Response pages are applied in order to the pages with dynamic elements
    nextState.pages?.let { responsePages ->
      val iterator = responsePages.iterator()
      // The first response page is taken before the loop, so an empty pages list makes next()
      // throw. Response page i goes to dynamic page i. Surplus dynamic pages keep their data, and
      // surplus response pages are ignored.
      var page = iterator.next()
      val dynamicBlockPages = state.pages.filter { it.dynamicElements }
      for (dynPage in dynamicBlockPages) {
        dynPage.label = page.label
        dynPage.submit = page.submit
        dynPage.header = page.header
        // The new link keeps the viewed flag of the page's previous link. A null link in the
        // response clears it.
        dynPage.billPdfLink = page.billPdfLink?.let {
          OriginalBillPdfLink(it.url, dynPage.billPdfLink?.viewed)
        }
        val dynamicEl = dynPage.blocks.find { it.blockType == BlockType.DYNAMIC_CONTENT }
        if (dynamicEl != null) {
          // The dynamic block's children are replaced wholesale with the response page's blocks.
          dynamicEl.children = (page.blocks as List<Block>).map { BlockData(it) }
        }

        val newPaymentStep = page.paymentStep
        if (newPaymentStep != null) {
          dynPage.paymentStep = newPaymentStep
        }

        if (!iterator.hasNext()) {
          break
        }
        page = iterator.next()
      }
    }

    // In mode "1" a missing confirmationType becomes NONE. This is the value buildRequest and
    // submitAction later compare with SMS.
    if (calculationMode == "1") {
      state = state.copy(confirmationType = nextState.confirmationType ?: ConfirmationType.NONE)
    }

    nextState.displayName?.let {
      state = state.copy(displayName = it)
    }

    // If both notification forms arrive, the second one sets the checkbox last.
    nextState.subscriptionNotification?.let {
      subscriptionChecked.setValue(it.checked)
      state = state.copy(notification = nextState.subscriptionNotification)
    }

    nextState.subscriptionNotificationWithTitle?.let {
      subscriptionChecked.setValue(it.checked)
      state = state.copy(notificationType = nextState.subscriptionNotificationWithTitle)
    }

    nextState.shouldStartOPay?.let {
      state = state.copy(shouldStartOPay = it)
    }
  }

  /**
   * Builds the request body from the current state, the billing amounts and the short form of each
   * given field.
   */
  fun buildRequest(
    action: ActionData,
    parameters: ArrayList<FormField>,
    passwordFromUser: String?,
    smsInputType: SmsInputType?,
    externalPaymentId: String?
  ): PaymentRequest {

    var scope = action.scope ?: action.id
    // Under SMS confirmation without a password, action "0" is sent as scope "8". submitAction
    // returns before reaching this case, so it comes from processPaymentOption.
    if (scope == "0" && state.confirmationType == ConfirmationType.SMS && passwordFromUser == null) {
      scope = "8"
    }

    // retrieverId carries the help text only when remote config selects RETRIEVER_API. Otherwise
    // it is null.
    val smsCardText = if (
      RemoteConfig.getPaymentsSmsVerification() == SmsVerificationType.RETRIEVER_API
    ) {
      actor.getContextOrNull()?.resources?.getString(R.string.pay_v2_sms_card_bank_help)
    } else {
      null
    }

    val serviceId = findParameter("@serviceId")?.data?.value ?: state.id

    // Shadows the `templateId` property and reads the current state.id.
    val templateId = state.id
    val userIin = state.userInfo?.iin

    // Slots as the older ProcessController.createRequest fills PaymentActionRequest at the same step.
    return PaymentRequest(
      serviceId = serviceId,
      templateId = templateId,
      lastUpdate = state.templateTimestamp,
      smsCode = passwordFromUser,
      smsInputType = smsInputType,
      iin = userIin,
      actionType = scope,
      externalPaymentId = externalPaymentId,
      subscriptionId = state.subscriptionId,
      accountInfo = amountController.toPaymentAmounts(),
      parameters = parameters.map { ParameterShortData(it.requestValue()) },
      retrieverId = smsCardText,
      paymentDetails = state.paymentDetails,
    )
  }

  /**
   * Only the first matching check records an error: minimum, then zero, then maximum. With min 100
   * and an amount of 0, the minimum error is shown, not the zero one. A null maxAmount means no
   * upper limit.
   */
  fun addAmountError(builder: ValidationErrorBuilder) {
    val billing = amountController.billing
    val filledAmount = billing.amount
    val minAmount = billing.minAmount
    val maxAmount = billing.maxAmount

    if (filledAmount < minAmount) {
      val ctx = actor.getContextOrNull()
      builder.setAmountError(
        ctx?.resources
          ?.getString(
            R.string.pay_v2_widget_amount_error_min_limit,
            CurrencyFormatter.formatCurrency(minAmount, Currency.DEFAULT, false)
          ) ?: ""
      )
    } else if (filledAmount == BigDecimal.ZERO) {
      val ctx = actor.getContextOrNull()
      builder.setAmountError(
        ctx?.resources
          ?.getString(R.string.pay_v2_error_amount_need_field) ?: ""
      )
    } else if (maxAmount != null && filledAmount > maxAmount) {
      val ctx = actor.getContextOrNull()
      builder.setAmountError(
        ctx?.resources
          ?.getString(
            R.string.pay_v2_widget_amount_error_max_limit,
            CurrencyFormatter.formatCurrency(maxAmount, Currency.DEFAULT, false)
          ) ?: ""
      )
    }
  }

  /**
   * TICKETS fields backed by a MultiSelectField validate each item's parameters in a builder of
   * their own. Only items with errors are gathered into one ObjectArray named by the field id.
   * TICKETS without a MultiSelectField add nothing.
   */
  fun collectParameterError(parameter: FormField, builder: ValidationErrorBuilder) {
    when (parameter.data.type) {
      ParameterType.TICKETS -> {
        val multiSelectField = parameter.data.field as? MultiSelectField
        if (multiSelectField != null) {
          val ticketErrors = multiSelectField
            .items()
            .mapNotNull { ticket ->
              val ticketBuilder = ValidationErrorBuilder()
              ticket.parameters.forEach { addParameterErrors(it, ticketBuilder) }

              if (ticketBuilder.fields.isNotEmpty()) {
                ObjectArrayError(
                  label = ticket.label,
                  errors = ticketBuilder.errors.map { it as Simple },
                  values = ticketBuilder.attributeErrors
                )
              } else {
                null
              }
            }

          if (ticketErrors.isNotEmpty()) {
            val objectError = ObjectArray(
              title = parameter.id,
              errors = ticketErrors
            )
            builder.addError(objectError)
          }
        }
      }

      else -> addParameterErrors(parameter, builder)
    }
  }

  /**
   * Adds at most one attribute error for a selected bill and at most one field error, both keyed
   * by the parameter id.
   */
  fun addParameterErrors(parameter: FormField, builder: ValidationErrorBuilder) {
    var error: String? = null
    val id = parameter.id

    val billData = parameter.bill
    if (billData != null && billData.attributePack.selected) {
      val minError = billData.minValidator
      val maxError = billData.maxValidator

      // Checked in order: active minimum rule, active maximum rule, then a required bill amount
      // that is not valid. The first failure wins.
      val attributeError = when {
        minError != null && minError.rule.active && !minError.isValid() -> {
          val ctx = actor.getContextOrNull()
          ctx?.resources?.getString(R.string.pay_v2_error_param_min)
        }

        maxError != null && maxError.rule.active && !maxError.isValid() -> {
          val ctx = actor.getContextOrNull()
          ctx?.resources?.getString(R.string.pay_v2_error_param_max)
        }

        else -> {
          val warningError = billData.amount
          if (warningError.data.required && !warningError.isValid()) {
            val ctx = actor.getContextOrNull()
            ctx?.resources?.getString(R.string.pay_v2_error_param_line_mismatch)
          } else {
            null
          }
        }
      }

      if (attributeError != null) {
        builder.attributeErrors[id] = attributeError
        if (!builder.fields.contains(ErrorField.ATTRIBUTES)) {
          builder.fields.add(ErrorField.ATTRIBUTES)
        }

        // The first attribute error becomes the title when nothing set one before. The message is
        // cleared on every attribute error.
        if (builder.title == null && builder.message == null) {
          builder.title = attributeError
        }
        builder.message = null
      }
    }

    val param = parameter.data
    val type = param.type
    val isOption = type == ParameterType.OPTION || type == ParameterType.REGION_OPTION
    // The first true case wins. USER_* fields are only checked for a signed-in session.
    when {
      // user data is not validated without authorization
      type == ParameterType.USER_IIN && !PaymentsSdk.getComponent().session.isAuthorized() -> {}

      type == ParameterType.USER_PHONE && !PaymentsSdk.getComponent().session.isAuthorized() -> {}

      type == ParameterType.USER_FULLNAME && !PaymentsSdk.getComponent().session.isAuthorized() -> {}

      // An option field with a value but an empty options list is accepted without constraint
      // checks.
      param.value != null && isOption && param.options.isEmpty() -> {}

      // The value must equal one of the option codes. Only a matching value goes on to the
      // constraint checks.
      isOption && param.options.isNotEmpty() -> {
        val value = param.value
        val validValue = value != null && param.options.any { it.code == value }
        if (!validValue) {
          val ctx = actor.getContextOrNull()
          error = ctx?.resources?.getString(R.string.pay_v2_error_param_empty)
        } else {
          error = collectConstraintError(parameter)
        }
      }

      // A TICKET_SELECT backed by an ItemsField needs a value. Otherwise it falls through to the
      // constraint checks.
      type == ParameterType.TICKET_SELECT &&
        param.field is ItemsField &&
        param.value == null -> {
        val ctx = actor.getContextOrNull()
        error = ctx?.resources?.getString(R.string.pay_v2_error_param_empty)
      }

      else -> {
        error = collectConstraintError(parameter)
      }
    }

    error?.also {
      val simpleError = Simple(id, it)
      builder.addError(simpleError)
    }
  }

  /**
   * Returns null when the parameter has no constraints. Otherwise it returns the first of three
   * outcomes: nothing given for a required field, a length or regex problem, or a blank value on a
   * required field.
   */
  private fun collectConstraintError(parameter: FormField): String? {
    var error: String? = null
    val param = parameter.data
    param.constraints?.let { requirements ->
      val responseError = requirements.errorMessage
      val isRequired = requirements.required
      val paramValue = param.value

      when {
        // A required field counts as empty only when it has no value, no selection, no numeric
        // value and no bill. The server's errorMessage is preferred over the generic text.
        isRequired
          && paramValue == null
          && param.selectedValues.isEmpty()
          && parameter.numericValue() == null
          && parameter.bill == null -> {
          error = if (responseError != null) {
            responseError
          } else {
            val ctx = actor.getContextOrNull()
            ctx?.resources?.getString(R.string.pay_v2_error_param_empty)
          }
        }

        paramValue == null
          || !isRequired
          || paramValue.trim().isNotEmpty() -> {
          val cCode = Currency.DEFAULT

          requirements.min?.also { minValue ->
            val current = parameter.numericValue()
            if (current != null && current < minValue) {
              val minStr = CurrencyFormatter.formatCurrency(minValue, cCode, false)
              val ctx = actor.getContextOrNull()
              ctx?.resources?.getString(R.string.pay_v2_widget_amount_error_min_limit, minStr)
            }
          }

          requirements.max?.also { maxValue ->
            val current = parameter.numericValue()
            if (current != null && current > maxValue) {
              val maxStr = CurrencyFormatter.formatCurrency(maxValue, cCode, false)
              val ctx = actor.getContextOrNull()
              ctx?.resources?.getString(R.string.pay_v2_widget_amount_error_max_limit, maxStr)
            }
          }

          // Length is measured on the untrimmed value, while blank values skip the check. With
          // minLength 12 and "12345", the error names 12. maxLength is checked only when the
          // minimum passes.
          val minSize = requirements.minLength
          val value = param.value
          if (minSize != null && value != null && value.trim().isNotEmpty() && value.length < minSize.toInt()) {
            val minLenStr = minSize.toString()
            val ctx = actor.getContextOrNull()
            error = ctx?.resources?.getString(R.string.pay_v2_error_param_min_size, minLenStr)
          } else {

            val maxSize = requirements.maxLength
            val value2 = param.value
            if (maxSize != null && value2 != null && value2.trim().isNotEmpty() && value2.length > maxSize.toInt()) {
              val maxLenStr = maxSize.toString()
              val ctx = actor.getContextOrNull()
              error = ctx?.resources?.getString(R.string.pay_v2_error_param_max_size, maxLenStr)
            } else {

              val regex = requirements.regex
              if (regex != null) {
                val value3 = param.value
                // Regex.matches needs the whole value to match, not a substring. It is tried only
                // after both length checks pass.
                if (value3 != null && value3.trim().isNotEmpty() && !Regex(regex).matches(value3)) {
                  val ctx = actor.getContextOrNull()
                  error = ctx?.resources?.getString(R.string.pay_v2_error_param_line_mismatch)
                }
              }
            }
          }
        }

        else -> {
          error = if (responseError != null) {
            responseError
          } else {
            val ctx = actor.getContextOrNull()
            ctx?.resources?.getString(R.string.pay_v2_error_param_empty)
          }
        }
      }
    }
    return error
  }

  /**
   * Each total-included field adds its numeric value (0 if none), its bill total when selected,
   * the parsed prices of its selected options and price times count for each item. A field worth
   * 1000 with a selected 200 bill, an option priced "50" and 2 items at 30 gives 1310. The sum
   * then goes through CurrencyFormatter.atLeast with zero.
   */
  fun calculateTotal(): BigDecimal {
    return parameters.values
      .filter { it.data.includedInTotal }
      .map { parameter ->
        val parameterAmount = parameter.numericValue() ?: BigDecimal.ZERO
        var billingFees = BigDecimal.ZERO
        parameter.bill?.let {
          val fees = it.attributePack

          if (fees.selected) {
            billingFees += fees.totalAmount
          }
        }

        var value = parameterAmount + billingFees
        val parameterData = parameter.data
        if (parameterData.includedInTotal) {
          parameterData
            .options
            .filter {
              parameterData.selectedValues.contains(it.code) &&
                it.price != null
            }
            .forEach {
              // An option price that does not parse adds zero.
              value += parseDecimal(it.price) ?: BigDecimal.ZERO
            }
        }

        var itemsTotal = BigDecimal.ZERO
        (parameterData.field as? ItemsField)?.items?.let { multiFields ->
          multiFields
            .forEach { field ->
              val price = field.price
              val amount = BigDecimal.valueOf(field.count.toLong())
              val amountPrice = price * amount
              itemsTotal += amountPrice
            }
        }
        value + itemsTotal
      }
      .fold(BigDecimal.ZERO) { acc, amount -> acc + amount }
      .let { amount ->
        CurrencyFormatter.atLeast(amount, BigDecimal.ZERO)
      }
  }

  companion object {

    /**
     * Depth first: each child's messages come before the node's own, so nested notes appear in the
     * order of their blocks.
     */
    @JvmStatic
    fun collectMessages(node: BlockNode): ArrayList<String> {
      val messages: ArrayList<String> = arrayListOf()

      node.children().forEach { messages.addAll(collectMessages(it)) }
      node.block.elements.forEach { element -> element.message?.also(messages::add) }

      return messages
    }

    /**
     * The parameter ids of the node's elements, the child blocks' first (as [collectMessages]
     * collects messages; the older ProcessController.getPageParams(block)).
     */
    @JvmStatic
    fun collectParameterIds(node: BlockNode): ArrayList<String> {
      val ids: ArrayList<String> = arrayListOf()

      node.children().forEach { ids.addAll(collectParameterIds(it)) }
      node.block.elements.forEach { element -> element.parameterId?.also(ids::add) }

      return ids
    }

    /**
     * STAY stays on the page as ModeGamma, NEXT moves to the following order in the same list, and
     * RETURN gives ModeAlpha. The `when` lists every constant, so adding an ActionType value
     * breaks compilation here until it is handled.
     */
    @JvmStatic
    fun resolveNavigation(pageIndex: PageIndex, navigationType: ActionType): ModeBase = when (navigationType) {
      ActionType.STAY -> ModeGamma.INSTANCE

      ActionType.NEXT -> {
        val nextIndex = pageIndex.copy(order = pageIndex.order + 1)
        Next(nextIndex)
      }

      ActionType.RETURN -> ModeAlpha.INSTANCE
    }
  }
}
