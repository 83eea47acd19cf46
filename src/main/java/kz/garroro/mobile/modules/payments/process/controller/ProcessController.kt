/*
 * Runs one payment form from template data. Each template parameter is wrapped in a
 * ParameterController keyed by id, and a BillingController holds the amount, which is recomputed
 * from the parameters that affect it. The constructor builds the parameters, inserts dynamic
 * content blocks, and wires attribute and dependency subscriptions. init(actor) must follow before
 * accounts are loaded, and clear() detaches the accounts listener. An action goes through
 * validate, then createRequest, then sendRequest, then processResponse. processResponse merges the
 * server reply into parameters, actions, amount, groups and pages and returns an ActionResult that
 * tells the screen where to go next.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import java.util.UUID

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountsController
import kz.garroro.mobile.modules.payments.common.model.Block
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.DependencyType
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.NavigationType
import kz.garroro.mobile.modules.payments.common.model.ObjectArrayError
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.ParameterGroup
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateAction
import kz.garroro.mobile.modules.payments.common.model.TemplateHeader
import kz.garroro.mobile.modules.payments.common.model.TemplatePage
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.common.model.ViewType
import kz.garroro.mobile.modules.payments.main.model.NotificationType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotificationEnable
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.modules.payments.process.model.ParameterShortData
import kz.garroro.mobile.modules.payments.process.model.PaymentActionRequest
import kz.garroro.mobile.modules.payments.process.model.PaymentActionResponse
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.modules.payments.process.model.ResultCode
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.json.unitReader
import kz.garroro.mobile.utils.max

/**
 * Setup that needs no actor happens in the init block; anything bound to an actor waits for
 * init(actor).
 */
class ProcessController(data: ProcessData) {

    private val log = Log(this)

    /**
     * Keyed by parameter id and filled in the constructor; this class only adds entries, in
     * updateParameters when a response brings an unknown id.
     */
    internal val parametersMap = mutableMapOf<String, ParameterController>()
    /**
     * Replaced by data.copy(...) when the external payment id, subscription, notification or
     * confirmation type changes; its parameter, action, group and page lists are changed in place
     * instead.
     */
    internal var data: ProcessData

    /**
     * Seeded from the initial notification, then overwritten by server responses and by
     * switchNotification; outside code sees it only through notificationState.
     */
    private var notificationStateMutable = ScalarMutable(false)

    val notificationState: ScalarObservable<Boolean>
        get() = notificationStateMutable.observable

    val serviceId: String?
        get() = getParameter(SERVICE_ID)?.stringValue ?: data.templateId

    val serviceName: String?
        get() = getParameter(SERVICE_NAME)?.stringValue ?: data.header.label?.local

    /**
     * Captured once in the init block from data.templateId, so later replacements of data do not
     * change it.
     */
    val templateId: String?

    val subscriptionId: String?
        get() = data.subscriptionId

    val notification: SubscriptionNotification?
        get() = data.notification

    val confirmationType: PaymentConfirmationType?
        get() = data.confirmationType

    val analyticsData: Map<String, String>
        get() = data.analyticsData

    val templateHeader: TemplateHeader
        get() = data.header

    /**
     * Set only by init(actor); reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actor: Actor
        private set

    /**
     * Built from data.billing; its amount is written by calculateAmount through subscriptions, by
     * updateAmount and by amountClear actions.
     */
    internal val billing: BillingController

    /**
     * Stays null until init(actor), so refreshAccounts, onUserInfoUpdated's resubscribe and clear
     * do nothing before then.
     */
    var bankAccountsController: BankAccountsController? = null
        private set

    /**
     * Read only through safe calls on bankAccountsController; Kotlin skips evaluating the
     * arguments when the receiver is null, so it is never read while still uninitialised.
     */
    private lateinit var accountsListener: ListDataListener<BankAccount>

    init {
        log.info("init with data: $data")

        this.data = data
        // Billing must exist before the parameter and dependency wiring below, because
        // processParamDependencies subscribes to it directly and amount subscriptions write to it.
        billing = BillingController(data.billing)
        for (parameterData in data.parameters) {
            // A duplicate id in data.parameters replaces the earlier controller, and only the last
            // one stays reachable by id.
            parametersMap[parameterData.id] = initParameter(parameterData)
        }
        initDynamicBlocks()
        // Runs after the map is complete, because master parameters and the occupants parameter
        // are looked up by id.
        processParameterAttributes(parametersMap.values)
        // Dependency subscriptions also look up their source parameters in parametersMap, so they
        // need every controller present.
        processParamDependencies(data.parameters)
        templateId = data.templateId

        // The observable state is seeded only when a subscription id and a notification are both
        // present; otherwise it keeps its initial false.
        checkNotNull(data.subscriptionId, data.notification)?.let { (_, notification) ->
            notificationStateMutable.data = notification.state
        }
    }

    /**
     * Hands the actor to every parameter controller, then creates the accounts controller from
     * data.bankAccounts with a listener that pushes account lists into billing.
     */
    fun init(actor: Actor) {
        this.actor = actor

        parametersMap.forEach { (_, parameterController) ->
            parameterController.init(actor)
        }

        accountsListener = object : ListDataListener<BankAccount>(actor) {
            override fun onDataChanged(data: ListData<BankAccount>) {
                // Null slots in the list are dropped, and billing receives the full current list
                // on each change.
                billing.setData(data.items.filterNotNull())
            }
        }

        bankAccountsController = BankAccountsController(actor, data.bankAccounts).apply {
            subscribe(accountsListener)
        }
    }

    /**
     * Returns null while init has not run; otherwise it returns whatever refresh returns.
     */
    fun refreshAccounts(serviceId: String?): Unit? = bankAccountsController?.refresh(serviceId)

    /**
     * Prefills certain parameter types from the selected region or the user profile, and makes
     * amount-affecting parameters recompute the total on every change.
     */
    private fun initParameter(parameterData: ParameterData): ParameterController {
        return ParameterController(parameterData).apply {
            when (type) {
                ParameterType.REGION_OPTION -> {
                    // The parameter's own value wins; only when it is null is the selected
                    // region's externalId tried. A value is set only if it matches an option key.
                    // Example: with keys "1" and "2", a region "2" selects "2", while a region "3"
                    // leaves the parameter unset.
                    options.find {
                        it.key == (parameterData.value
                            ?: paymentsUnit.paymentRegionController.getSelectedRegion()?.externalId)
                    }?.let {
                        setValue(it.key)
                    }
                }

                // The user fields here are copied only when userInfo and the field are present;
                // otherwise the parameter keeps its template value.
                ParameterType.USER_IIN -> {
                    userUnit.userController.userInfo?.iin?.let {
                        setValue(it)
                    }
                }

                ParameterType.USER_PHONE -> {
                    userUnit.userController.userInfo?.login?.let {
                        setValue(it)
                    }
                }

                ParameterType.USER_FULLNAME -> {
                    userUnit.userController.userInfo?.getFullName()?.let {
                        setValue(it)
                    }
                }

                else -> {} //ignore
            }

            // Any change to one such parameter recomputes billing.amount over all amount-affecting
            // parameters, not just the changed one.
            if (affectsAmount) {
                subscribe {
                    billing.amount = calculateAmount()
                }
            }
        }
    }

    /**
     * Called when the user profile changes. It resubscribes the accounts listener and refreshes
     * the user-derived parameters; getParameter(type) updates only the first parameter of each
     * type.
     */
    fun onUserInfoUpdated() {
        bankAccountsController?.subscribe(accountsListener)
        userUnit.userController.userInfo?.iin?.let {
            getParameter(ParameterType.USER_IIN)?.setValue(it)
        }
        userUnit.userController.userInfo?.login?.let {
            getParameter(ParameterType.USER_PHONE)?.setValue(it)
        }
        userUnit.userController.userInfo?.getFullName()?.let {
            getParameter(ParameterType.USER_FULLNAME)?.setValue(it)
        }
    }

    fun getParameter(parameterId: String): ParameterController? {
        return parametersMap[parameterId]
    }

    /**
     * When the path names an array item, the item's nested controller is returned. The result is
     * null if the top parameter is missing or has no ObjectArray extension.
     */
    fun getParameter(path: ParamPath): ParameterController? {
        var obj = parametersMap[path.paramId]
        path.arrayItem?.let {
            obj = (obj?.extension as? ParameterExtension.ObjectArray)?.get(it)
        }
        return obj
    }

    /**
     * A linear search in map insertion order, which returns the first controller of that type.
     */
    fun getParameter(type: ParameterType): ParameterController? {
        return parametersMap.values.find { it.type == type }
    }

    /**
     * Returns every group whose id list contains this parameter, so one parameter can belong to
     * several groups.
     */
    fun getGroupsByParameter(parameterId: String): List<ParameterGroupData> {
        return data.groups.filter { it.parameters.contains(parameterId) }
    }

    /**
     * Chooses the alternative or the regular page list by the isAlternative flag. An order outside
     * the list throws InvalidTemplateException, with both page counts in the message for
     * diagnosis.
     */
    fun getPageData(pageIndex: PageIndex): PageData {
        return if (pageIndex.isAlternative) {
            data.alternativePages.getOrNull(pageIndex.order)
                ?: throw InvalidTemplateException(
                    "Failed to get page: order=${pageIndex.order}, isAlternative=${pageIndex.isAlternative}, " +
                        "templateId=$templateId, pageCount=${data.pages.size}, altPageCount=${data.alternativePages.size}",
                    templateId
                )
        } else {
            data.pages.getOrNull(pageIndex.order)
                ?: throw InvalidTemplateException(
                    "Failed to get page: order=${pageIndex.order}, isAlternative=${pageIndex.isAlternative}, " +
                        "templateId=$templateId, pageCount=${data.pages.size}, altPageCount=${data.alternativePages.size}",
                    templateId
                )
        }
    }

    /**
     * Matching by id is tried across all actions before matching by type, so an id match wins even
     * if an earlier action's type equals the same string.
     */
    fun getActionData(action: String): ActionData? {
        return data.actions.find { it.id == action }
            ?: data.actions.find { it.type == action }
    }

    /**
     * Gives each page flagged dynamicElements a DYNAMIC_CONTENT block if it lacks one. An empty
     * page gets it as its only block. Otherwise it goes before the first block with an AMOUNT or
     * ACCOUNT element, or at the end if there is none. Example: blocks [info, amount, confirm]
     * become [info, dynamic, amount, confirm]. updatePages later fills this block with server
     * content.
     */
    private fun initDynamicBlocks() {
        data.pages.filter { it.dynamicElements }.forEach { pageData ->
            if (!pageData.blocks.any { it.blockType == BlockType.DYNAMIC_CONTENT }) {
                if (pageData.blocks.isEmpty()) {
                    pageData.blocks.add(BlockData(Block(blockType = BlockType.DYNAMIC_CONTENT)))
                } else {
                    val index = pageData.blocks.indexOfFirst {
                        it.elements.any { it.view == ViewType.AMOUNT || it.view == ViewType.ACCOUNT }
                    }
                    if (index >= 0) {
                        pageData.blocks.add(index, BlockData(Block(BlockType.DYNAMIC_CONTENT)))
                    } else {
                        pageData.blocks.add(BlockData(Block(BlockType.DYNAMIC_CONTENT)))
                    }
                }
            }
        }
    }

    fun copyData() = data.copy()

    /**
     * An event whose actionId matches an action runs that action, using the event's own
     * navigation. With no match, the method only navigates. Unlike getActionData, this lookup uses
     * the id alone.
     */
    suspend fun callEventAsync(pageIndex: PageIndex, event: Event): ActionResult {
        // The amount is zeroed before anything else, including the URL short-circuit and
        // validation.
        if (event.amountClear) {
            billing.amount = BigDecimal.ZERO
        }

        return data.actions.find { it.id == event.actionId }?.let { actionData ->
            val url = actionData.url
            if (url != null) {
                // A URL action skips validation and sends no request; the caller gets the URL to
                // open.
                ActionResult.AlternativeAction(url)
            } else {
                val params = findActionParams(actionData)
                val error = validate(params, actionData.paymentInfoRequired)

                if (error != null) {
                    ActionResult.ValidationError(error)
                } else {
                    val request = createRequest(actionData, params)
                    sendRequest(pageIndex, request, event.navigation)
                }
            }
        } ?: processNavigation(pageIndex, event.navigation)
    }

    /**
     * Runs a page action: validate, assign an external payment id if needed, stop for SMS entry if
     * needed, then send with the page's submit navigation.
     */
    suspend fun callActionAsync(
        pageIndex: PageIndex,
        action: ActionData,
        smsCode: String? = null,
        smsInputType: SmsInputType? = null
    ): ActionResult {
        // The page is resolved first, so a bad page index throws before any validation or amount
        // clearing.
        val page = getPageData(pageIndex)
        val params = findActionParams(action)

        // Clearing happens before validation, so checkAmount then sees zero for an action that
        // also requires payment info.
        if (action.amountClear) {
            billing.amount = BigDecimal.ZERO
        }

        val validationError = validate(params, action.paymentInfoRequired)
        if (validationError != null) {
            return ActionResult.ValidationError(validationError)
        }

        // each confirmation request gets a new external payment id
        val extPaymentId = if (action.type == "1") UUID.randomUUID().toString() else null
        if (extPaymentId != null) {
            data = data.copy(externalPaymentId = extPaymentId)
        }

        // Returns before any network call, so the caller can collect the code and call again with
        // smsCode set.
        if (action.type == "0" && confirmationType == PaymentConfirmationType.SMS && smsCode == null) {
            // the SMS code has to be entered first
            return ActionResult.Sms
        }

        val request = createRequest(action, params, smsCode, smsInputType, data.externalPaymentId)

        // Navigation comes from the page's submit settings and defaults to NEXT when the page has
        // no submit.
        return sendRequest(pageIndex, request, page.submit?.navigation ?: NavigationType.NEXT)
    }

    /**
     * Collects parameter, group, amount and account errors into one builder; callers treat a null
     * result as passing.
     */
    fun validate(params: List<ParameterController>, isPaymentInfoRequired: Boolean): ValidationError? {
        val validationBuilder = ValidationError.Builder()

        validateParameters(validationBuilder, params)
        // Only groups whose parameters are all in params are checked, so a partial page does not
        // trip groups that span pages.
        validateGroups(validationBuilder, getGroupsByParameters(params))
        if (isPaymentInfoRequired) {
            checkAmount(validationBuilder)
            checkAccount(validationBuilder)
        }

        return validationBuilder.build()
    }

    /**
     * Reports at most one amount error, checked in this order: below minimum, then zero, then
     * above maximum. Example with min 100 and max 1000: an amount of 50 gives the minimum error,
     * 1500 gives the maximum error, and 500 passes. With min 0, an amount of 0 gives the no-amount
     * error.
     */
    private fun checkAmount(validationErrorBuilder: ValidationError.Builder) {
        if (billing.amount < billing.data.minAmount) {
            validationErrorBuilder.addAmountError(
                Res.string(
                    R.string.payment_error_amount_min_description,
                    billing.data.minAmount.formatAmount(Currency.KZT)
                )
            )
        } else if (billing.amount == BigDecimal.ZERO) {
            validationErrorBuilder.addAmountError(Res.string(R.string.payment_error_no_amount_value))
        } else if (billing.data.maxAmount != null && billing.amount > billing.data.maxAmount!!) {
            validationErrorBuilder.addAmountError(
                Res.string(
                    R.string.payment_error_amount_max_description,
                    billing.data.maxAmount!!.formatAmount(Currency.KZT)
                )
            )
        }
    }

    /**
     * Without a usable account, only the generic account error is added. With one, the card and
     * offer checks depend on the account type.
     */
    private fun checkAccount(validationErrorBuilder: ValidationError.Builder) {
        if (!isAccountValid()) {
            validationErrorBuilder.addAccountError(Res.string(R.string.payment_account_error))
        } else {
            when (billing.selectedAccount?.type) {
                BankAccountType.EXTERNAL_CARD, BankAccountType.NEW_EXTERNAL_CARD -> {
                    // External cards are rejected while bonus payment is on, unless bonuses alone
                    // cover the payment.
                    if (billing.bonusEnabled && !billing.isPayOnlyWithBonus()) {
                        validationErrorBuilder.addExternalAccountError(
                            Res.string(R.string.payment_external_account_error)
                        )
                    }
                }

                // An offer account with an alert turns that alert's title, description and actions
                // into an error, so the screen can show the offer.
                BankAccountType.OFFER -> {
                    with(billing.selectedAccount?.alert) {
                        if (this != null) {
                            validationErrorBuilder.addOfferAsErrorActions(title, description, actions)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Valid when an account is selected or when bonuses alone pay the whole sum.
     */
    private fun isAccountValid(): Boolean = billing.selectedAccount != null || billing.isPayOnlyWithBonus()

    private fun validateParameters(
        validationErrorBuilder: ValidationError.Builder,
        parameters: List<ParameterController>
    ) {
        for (parameter in parameters) {
            validateParameter(parameter, validationErrorBuilder)
        }
    }

    /**
     * Each array item is validated into its own builder. An item with any error becomes an
     * ObjectArrayError tagged with its item id, and all such items go into one ObjectArray error
     * on the parent. Parameters without an ObjectArray extension add nothing.
     */
    private fun validateObjectArrayParameter(
        parameter: ParameterController,
        validationErrorBuilder: ValidationError.Builder
    ) {
        (parameter.extension as? ParameterExtension.ObjectArray)?.let { objectArray ->
            mutableListOf<ObjectArrayError>().let { errorList ->
                objectArray.items.forEach { arrayItem ->
                    ValidationError.Builder().let { builder ->
                        arrayItem.parameters.forEach {
                            // Item parameters go through validateSimpleParameter only, which is
                            // why their parameter errors are cast to Simple below.
                            validateSimpleParameter(it, builder)
                        }

                        // types is used as the signal that anything, parameter or attribute error,
                        // was recorded for this item.
                        if (builder.types.isNotEmpty()) {
                            errorList.add(
                                ObjectArrayError(
                                    itemId = arrayItem.id,
                                    parameters = builder.parameters.map { it as ParameterError.Simple },
                                    parametersAttr = builder.parametersAttr
                                )
                            )
                        }
                    }
                }

                if (errorList.isNotEmpty()) {
                    validationErrorBuilder.addInvalidParameter(
                        ParameterError.ObjectArray(parameter.id, errorList)
                    )
                }
            }
        }
    }

    /**
     * Public entry point for checking one parameter; the caller inspects the returned builder.
     */
    fun validateParameter(parameter: ParameterController): ValidationError.Builder {
        return ValidationError.Builder().also { builder ->
            validateParameter(parameter, builder)
        }
    }

    private fun validateParameter(
        parameter: ParameterController,
        validationErrorBuilder: ValidationError.Builder
    ) {
        // OBJECT_ARRAY parameters are validated per nested item; every other type goes through the
        // simple checks.
        when (parameter.type) {
            ParameterType.OBJECT_ARRAY -> {
                validateObjectArrayParameter(parameter, validationErrorBuilder)
            }

            else -> {
                validateSimpleParameter(parameter, validationErrorBuilder)
            }
        }
    }

    /**
     * Attribute errors are checked only for selected attribute packs, and the field check runs
     * afterwards regardless, so one parameter can get both kinds of error.
     */
    private fun validateSimpleParameter(
        parameter: ParameterController,
        validationErrorBuilder: ValidationError.Builder
    ) {
        parameter.getAttributes()?.let { attributes ->
            if (attributes.selected) {
                validateAttributes(attributes)?.let { error ->
                    validationErrorBuilder.addAttributeError(
                        parameter = parameter.id,
                        errorDescription = error
                    )
                }
            }
        }

        validate(parameter)?.let { error ->
            validationErrorBuilder.addInvalidParameter(
                ParameterError.Simple(
                    id = parameter.id,
                    message = error
                )
            )
        }
    }

    /**
     * Returns the message of the first failing rule, or null when the parameter passes. Example
     * with option keys "a" and "b": null fails as required, "c" fails as required, and "b" goes on
     * to the constraint checks.
     */
    private fun validate(param: ParameterController): String? {
        // User-derived fields are not checked for anonymous users, since they may have nothing to
        // prefill from.
        if (param.type == ParameterType.USER_IIN && !userUnit.userController.authorized) {
            return null
        }
        if (param.type == ParameterType.USER_PHONE && !userUnit.userController.authorized) {
            return null
        }

        if (param.type == ParameterType.USER_FULLNAME && !userUnit.userController.authorized) {
            return null
        }

        // An option parameter that has a value but an empty options list is accepted as is.
        if (param.stringValue != null && (param.type == ParameterType.OPTION || param.type == ParameterType.REGION_OPTION) && param.options.isEmpty()) {
            return null
        }

        if ((param.type == ParameterType.OPTION || param.type == ParameterType.REGION_OPTION) && param.options.isNotEmpty()) {
            when {
                param.stringValue == null -> {
                    return Res.string(R.string.payment_error_required_constraint)
                }

                param.stringValue != null -> {
                    // The empty let block yields Unit, so a found option skips the run block; only
                    // a missing key returns the error.
                    param.options.find { it.key == param.stringValue }?.let {
                    } ?: run {
                        return Res.string(R.string.payment_error_required_constraint)
                    }
                }
            }
        }

        // A ticket selector backed by a Tickets extension must have a chosen value.
        if (param.type == ParameterType.TICKET_SELECT && param.extension is ParameterExtension.Tickets && param.stringValue == null) {
            return Res.string(R.string.payment_error_required_constraint)
        }

        // Constraint rules run in order, and the first failure returns; a template-supplied
        // errorMessage replaces the default text only for the required rules.
        param.constraints?.let { constraints ->
            if (constraints.required &&
                param.stringValue == null &&
                param.listValue.isEmpty() &&
                param.decimalValue == null &&
                param.getAttributes() == null
            ) {
                return constraints.errorMessage ?: Res.string(R.string.payment_error_required_constraint)
            }
            // A whitespace-only string counts as empty for a required parameter.
            if (param.stringValue != null && constraints.required && param.stringValue?.trim()?.isEmpty() == true) {
                return constraints.errorMessage ?: Res.string(R.string.payment_error_required_constraint)
            }
            // The bounds apply to decimalValue only and are shown formatted as KZT; a null decimal
            // skips both.
            if (constraints.minValue != null && param.decimalValue?.let { it < constraints.minValue } == true) {
                return Res.string(
                    R.string.payment_error_amount_min_description,
                    constraints.minValue.formatAmount(Currency.KZT)
                )
            }
            if (constraints.maxValue != null && param.decimalValue?.let { it > constraints.maxValue } == true) {
                return Res.string(
                    R.string.payment_error_amount_max_description,
                    constraints.maxValue.formatAmount(Currency.KZT)
                )
            }
            // Blank strings skip the length checks, but the untrimmed length is compared. Example:
            // with minLength 5, "ab  " has length 4 and fails, while "   " is skipped.
            if (constraints.minLength != null &&
                param.stringValue?.let { it.trim().isNotEmpty() && it.length < constraints.minLength } == true
            ) {
                return Res.string(
                    R.string.payment_error_min_length_constraint,
                    constraints.minLength.toString()
                )
            }
            if (constraints.maxLength != null &&
                param.stringValue?.let { it.trim().isNotEmpty() && it.length > constraints.maxLength } == true
            ) {
                return Res.string(
                    R.string.payment_error_max_length_constraint,
                    constraints.maxLength.toString()
                )
            }
            // The pattern must match the whole string, and it is compiled on each call; blank or
            // null values skip the check.
            if (constraints.regexp != null &&
                param.stringValue.let { it != null && it.trim().isNotEmpty() && !it.matches(Regex(constraints.regexp)) }
            ) {
                return Res.string(R.string.payment_error_regexp_constraint)
            }
        }
        return null
    }

    /**
     * Readings packs are optional: a null pack or a pack not marked required skips its check. The
     * first failing pack, in the order current, previous, amount, decides the message.
     */
    private fun validateAttributes(attributes: AttributePackController): String? {
        if (attributes.currentReadings?.required == true && !attributes.currentReadings.isValid()) {
            return Res.string(R.string.payment_error_current_readings)
        }
        if (attributes.previousReadings?.required == true && !attributes.previousReadings.isValid()) {
            return Res.string(R.string.payment_error_previous_readings)
        }
        if (attributes.amount.required && !attributes.amount.isValid()) {
            return Res.string(R.string.payment_error_regexp_constraint)
        }
        return null
    }

    /**
     * A required group fails when none of its parameters holds usable input, as judged by
     * isGroupParametersValid.
     */
    private fun validateGroups(validationErrorBuilder: ValidationError.Builder, groups: List<ParameterGroupData>) {
        for (groupData in groups) {
            val constraints = groupData.constraints
            if (constraints != null && constraints.required && !isGroupParametersValid(groupData.parameters)) {
                validationErrorBuilder.addInvalidGroup(
                    group = groupData,
                    errorDesc = Res.string(R.string.payment_error_summing_field)
                )
            }
        }
    }

    /**
     * An id without a controller maps to null, which the non-null params list can never contain,
     * so such a group is never selected; groups with no ids are skipped too.
     */
    private fun getGroupsByParameters(parameters: List<ParameterController>): List<ParameterGroupData> {
        return data.groups.filter {
            if (it.parameters.isNotEmpty()) {
                parameters.containsAll(
                    it.parameters.map { parameterId ->
                        parametersMap[parameterId]
                    }
                )
            } else false
        }
    }

    /**
     * Bill parameters count only with a positive totalAmount and return true at once; other
     * parameters count when they have a string or list value. Example: [bill with total 0, text
     * "x"] is valid, and [bill with total 0, empty text] is not.
     */
    private fun isGroupParametersValid(params: List<String>): Boolean {
        var isValid = false
        parametersMap.filter { it.key in params }.forEach { (_, param) ->
            if (param.type == ParameterType.BILL_TAXED || param.type == ParameterType.BILL_FIXED) {
                val attributes = param.getAttributes()
                if (attributes != null && attributes.totalAmount > BigDecimal.ZERO) {
                    return true
                }
            } else if (isValid || param.stringValue != null || param.listValue.isNotEmpty()) {
                isValid = true
            }
        }

        return isValid
    }

    /**
     * On success the state becomes the requested value. On an AsyncException it is set to the
     * opposite value and the exception is rethrown; other exceptions leave the state untouched.
     */
    suspend fun switchNotification(subscriptionId: String, type: NotificationType, isTurnOn: Boolean) {
        try {
            server.sendMessage(SubscriptionNotificationEnable(subscriptionId, type, isTurnOn), unitReader).awaitAsync()
        } catch (ex: AsyncException) {
            notificationStateMutable.data = !isTurnOn
            throw ex
        }
        notificationStateMutable.data = isTurnOn
    }

    /**
     * Errors from awaitAsync propagate unchanged, and data is not touched unless a response
     * arrives.
     */
    private suspend fun sendRequest(
        pageIndex: PageIndex,
        request: PaymentActionRequest,
        navigation: NavigationType
    ): ActionResult {
        val response = server.sendMessage(request, PaymentActionResponse.READER).awaitAsync()
        return processResponse(pageIndex, request.actionType, navigation, response)
    }

    /**
     * Merges the response into data first, then picks the result. A notice wins. ALTERNATIVE_PAGES
     * moves to the next alternative page. Then, by request action type: "1" with a stored notice
     * shows it, "0" succeeds, and "8" stays. Anything else falls back to the navigation type.
     */
    private fun processResponse(
        pageIndex: PageIndex,
        actionType: String?,
        navigationType: NavigationType,
        response: PaymentActionResponse
    ): ActionResult {
        var pageIdx = pageIndex
        processData(response, actionType)

        response.subscriptionId?.let {
            data = data.copy(subscriptionId = it)
        }
        response.notification?.let {
            notificationStateMutable.data = it.state
            data = data.copy(notification = it)
        }

        // With a notice, the page index moves on only for ALTERNATIVE_PAGES; otherwise the notice
        // is shown against the current page.
        response.notice?.let { msg ->
            if (response.resultCode == ResultCode.ALTERNATIVE_PAGES) {
                pageIdx = pageIndex.nextAlternative()
            }
            return ActionResult.Notice(msg, pageIdx)
        } ?: run {
            if (response.resultCode == ResultCode.ALTERNATIVE_PAGES) {
                return ActionResult.Next(pageIndex.nextAlternative())
            }

            // This is the notice from data, which may have come with the template rather than this
            // response.
            val dataNotice = data.notice
            when {
                (actionType == "1" && dataNotice != null) -> return ActionResult.Notice(dataNotice, pageIndex)

                actionType == "0" -> return ActionResult.Success(response)
                actionType == "8" -> return ActionResult.Stay
            }
        }
        return processNavigation(pageIndex, navigationType)
    }

    /**
     * Parameters are merged before the amount, so a positive server amount overrides the total
     * that updateParameters may have just recalculated.
     */
    private fun processData(response: PaymentActionResponse, actionType: String?) {
        updateParameters(response.parameters)
        updateActions(response.actions)
        updateAmount(response.amount)
        updateGroups(response.groups)
        response.pages?.let {
            updatePages(it)
        }
        response.subscriptionId
        response.notification
        // Example: a confirm response without a confirmationType stores NONE, so a later "0"
        // action no longer stops for SMS entry.
        if (actionType == "1") {
            data = data.copy(confirmationType = response.confirmationType ?: PaymentConfirmationType.NONE)
        }
    }

    /**
     * Prepares attribute packs on amount-affecting parameters. It sets occupants, computes taxes
     * for standalone packs, links child packs to their master's usage, and marks common-debt
     * packs.
     */
    private fun processParameterAttributes(parameters: Collection<ParameterController>) {
        parameters.filter { it.affectsAmount }.forEach { parameterController ->
            parameterController.getAttributes()?.let { attributesPack ->
                attributesPack.occupants = getParameter(PARAM_OCCUPANTS)?.decimalValue
                    .takeIf { it != BigDecimal.ZERO }
                    ?: (1).toBigDecimal()

                // Only packs without a master compute taxes here; child packs compute theirs when
                // the master changes.
                if (attributesPack.masterParameterId == null) {
                    if (attributesPack.taxes.isNotEmpty()) {
                        attributesPack.calcTaxedAmount()
                    }
                }

                // A master id that names no parameter aborts with a SYSTEM AsyncException, whether
                // during construction or during a response update.
                attributesPack.masterParameterId?.let { masterParamId ->
                    val dependencyParameter = getParameter(masterParamId)
                        ?: throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
                    // save master parameter usage in children attribute groups
                    attributesPack.masterUsage = dependencyParameter.getAttributes()?.usage ?: 0.toBigDecimal()
                    // subscribe this attribute group to its "master" parameter group attributes
                    dependencyParameter.subscribe {
                        // Each change of the master copies its usage, recomputes this pack's taxed
                        // amount, and then refreshes the billing total, in that order.
                        dependencyParameter.getAttributes()?.let { masterAttributes ->
                            attributesPack.masterUsage = masterAttributes.usage ?: 0.toBigDecimal() // update on usage changes in "master" parameter group attributes
                            attributesPack.calcTaxedAmount()
                            billing.amount = calculateAmount()
                        }
                    }
                }

                if (parameterController.isCommonDebt()) {
                    attributesPack.isCommonDebt = true
                }
            }
        }
    }

    /**
     * Maps the navigation setting directly to a result; NEXT moves to the next regular page index.
     */
    fun processNavigation(pageIndex: PageIndex, navigationType: NavigationType): ActionResult {
        return when (navigationType) {
            NavigationType.NEXT -> {
                ActionResult.Next(pageIndex = pageIndex.next())
            }

            NavigationType.RETURN -> {
                ActionResult.Return
            }

            NavigationType.STAY -> ActionResult.Stay
        }
    }

    /**
     * Known ids are updated in place through their controllers. Unknown ids become new
     * ParameterData, are appended to data.parameters, and get a new controller through
     * initParameter.
     */
    private fun updateParameters(parameters: List<TemplateParameter>) {
        val updated = mutableListOf<ParameterData>()
        parameters.forEach { parameter ->
            val parameterData = parametersMap[parameter.id]
            if (parameterData == null) {
                // A new bill parameter that arrives without attributes is rejected with a SYSTEM
                // error.
                if ((parameter.type == ParameterType.BILL_TAXED || parameter.type == ParameterType.BILL_TAXED) &&
                    parameter.attributes == null
                ) {
                    throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
                }
                ParameterData(parameter).let {
                    updated.add(it)
                    data.parameters.add(it)
                    parametersMap[parameter.id] = initParameter(it)
                    log.info("add parameter $parameter")
                }
            } else {
                parameterData.update(parameter)
                log.info("update parameter $parameter")
            }
        }
        // Only newly added parameters get dependency wiring, while attribute processing runs over
        // every controller again. The total is recalculated only if a new parameter affects the
        // amount.
        if (updated.isNotEmpty()) {
            processParamDependencies(updated)
            processParameterAttributes(parametersMap.values)
            if (updated.any { it.affectsAmount }) {
                billing.amount = calculateAmount()
            }
        }
    }

    private fun processParamDependencies(parameters: List<ParameterData>) {
        for (param in parameters) {
            param.dependency?.parameters?.forEach paramsForEach@{ dependencyParam ->
                if (dependencyParam == PARAM_AMOUNT) {
                    if (param.dependency.type == DependencyType.CLEAR) {
                        billing.subscribe {
                            param.value = null
                        }
                    }
                    // Acts as a continue: "@amount" is never also looked up in parametersMap.
                    return@paramsForEach
                }
                parametersMap[dependencyParam]?.subscribe {
                    if (param.dependency.type == DependencyType.CLEAR) parametersMap[param.id]?.setValue(null)
                }
            }
        }
    }

    /**
     * Uses the action's own parameter list when it has one, dropping unknown ids; an empty list
     * means all parameters. VARIABLE parameters are never sent or validated.
     */
    private fun findActionParams(action: ActionData): List<ParameterController> {
        return if (action.parameters.isNotEmpty()) {
            action.parameters.mapNotNull { parametersMap[it] }.filterNot { it.type == ParameterType.VARIABLE }
        } else {
            parametersMap.values.filterNot { it.type == ParameterType.VARIABLE }
        }
    }

    /**
     * Returns parameter ids in block order, each block's dynamic sub-blocks before its own
     * elements; duplicates are kept.
     */
    fun getPageParams(pageIndex: PageIndex): List<String> {
        val result = mutableListOf<String>()
        for (block in getPageData(pageIndex).blocks) {
            val blockController = BlockController(block)
            result.addAll(getPageParams(blockController))
        }
        return result
    }

    private fun getPageParams(block: BlockController): List<String> {
        val result = mutableListOf<String>()

        for (dynamicBlock in block.dynamicBlocks) {
            result.addAll(getPageParams(dynamicBlock))
        }

        for (element in block.elements) {
            element.parameterId?.let { result.add(it) }
        }

        return result
    }

    /**
     * An action with a known id is updated in place; an unknown one is appended.
     */
    private fun updateActions(actions: List<TemplateAction>?) {
        actions?.let { list ->
            for (action in list) {
                data.actions.find { it.id == action.id }?.let {
                    it.update(action)
                } ?: run {
                    data.actions.add(ActionData(action))
                }
            }
        }
    }

    private fun updateAmount(amount: BigDecimal?) {
        // Only a strictly positive server amount replaces the billing amount; null, zero or
        // negative values keep the local total.
        if (amount != null && amount.compareTo(BigDecimal.ZERO) == 1) {
            billing.amount = amount // update with server value
        }
    }

    /**
     * Appends the groups without checking for duplicates; returns the result of addAll, or null
     * when the response had no groups.
     */
    private fun updateGroups(groups: List<ParameterGroup>?): Boolean? {
        return if (groups != null) {
            data.groups.addAll(groups.map(::ParameterGroupData))
        } else null
    }

    /**
     * Sums the amounts of amount-affecting parameters and clamps the total at zero. Example: 500
     * and -700 give -200, which becomes 0.
     */
    private fun calculateAmount(): BigDecimal {
        return	max(
            parametersMap.values.filter { it.affectsAmount }.map { it.amount }
                .fold(BigDecimal.ZERO, BigDecimal::add),
            BigDecimal.ZERO
        )
    }

    /**
     * Pairs the dynamic pages in data with the response pages in order and stops when either list
     * runs out. dynPages must be non-empty, since its first element is read unconditionally.
     * Example: three dynamic pages and two response pages update only the first two.
     */
    private fun updatePages(dynPages: List<TemplatePage>) {
        val dynIt = dynPages.iterator()
        var dynPage = dynIt.next()
        val dynamicPages = data.pages.filter { it.dynamicElements }

        for (page in dynamicPages) {
            page.label = dynPage.label
            page.submit = dynPage.submit
            page.headerState = dynPage.headerState

            // Only the first DYNAMIC_CONTENT block of each page receives the response page's
            // blocks, replacing its previous dynamic content.
            page.blocks.find { it.blockType == BlockType.DYNAMIC_CONTENT }?.let { dynBlock ->
                dynBlock.dynamicBlocks = dynPage.blocks.map(::BlockData)
            }
            dynPage.paymentStep?.let {
                page.step = it
            }

            if (dynIt.hasNext()) {
                dynPage = dynIt.next()
            } else {
                break
            }
        }
    }

    /**
     * Builds the server request. The action's serverId, or its id if there is none, becomes the
     * action type, except for the SMS first-step case below.
     */
    private fun createRequest(
        action: ActionData,
        params: List<ParameterController>,
        smsCode: String? = null,
        smsInputType: SmsInputType? = null,
        externalPaymentId: String? = null
    ): PaymentActionRequest {
        val serverId = action.serverId ?: action.id
        val actionType =
            if (serverId == "0" && confirmationType == PaymentConfirmationType.SMS && smsCode == null) {
                "8" // first request with confirmation SMS code
            } else {
                serverId
            }

        return PaymentActionRequest(
            serviceId = getParameter(SERVICE_ID)?.stringValue ?: data.templateId,
            templateId = data.templateId,
            lastUpdate = data.templateTimestamp,
            smsCode = smsCode,
            smsInputType = smsInputType,
            iin = userUnit.userController.userInfo?.iin,
            actionType = actionType,
            externalPaymentId = externalPaymentId,
            retrieverId = if (RemoteConfig.getPaymentsSmsVerification() == RemoteConfig.SmsVerification.RETRIEVER_API) {
                // A retriever id string is attached only when remote config selects the retriever
                // API for SMS verification.
                Res.string(R.string.retriever_id)
            } else {
                null
            },
            subscriptionId = subscriptionId,
            accountInfo = billing.getAccountInfo(),
            parameters = params.map { ParameterShortData(it.copyData()) },
            paymentDetails = data.paymentDetails
        )
    }

    companion object {
        private const val PARAM_AMOUNT = "@amount"
        private const val SERVICE_ID = "@serviceId"
        private const val SERVICE_NAME = "@serviceName"
        private const val PARAM_OCCUPANTS = "occupants"
    }

    /**
     * Detaches the accounts listener; does nothing before init(actor).
     */
    fun clear() {
        bankAccountsController?.unsubscribe(accountsListener)
    }
}
