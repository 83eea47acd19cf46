/*
 * Converts decoded network responses for payments, accounts and errors into the app's model
 * objects, using stateless functions on one object. mapResponse is the main entry: it walks a
 * PaymentDataResponse from the top down and hands nested parts to the other functions. mapError
 * handles alerts, mapMessage handles informers, mapReference handles buttons, mapTerm handles
 * offer terms, jsonToAny handles constant values and mapGroupedItems handles scenario groups.
 * Throughout, most absent lists and maps become empty, map entries whose value is null are
 * dropped, and nullable Boolean flags default to false. Enum-like strings are matched against each
 * entry's value and fall back to a default or to null when nothing matches. No state is shared, so
 * the functions can be called in any order.
 */
package app.certificate.mapping

import app.account.model2.AccountInfo
import app.account.model2.AnalyticsType
import app.account.model2.InformerButton
import app.account.model2.InformerData
import app.account.model2.InformerStatus
import app.account.model2.Offer as LinkCellOffer
import app.account.model2.LinkCellOffer as Offer
import app.account.model2.Banner as OfferLink
import app.account.model2.IconText as OfferText
import app.account.model2.UrlData
import app.payment.accountinfo.InformerDataResponse
import app.payment.accountinfo.LinkCellOffer as LinkCellOfferResponse
import app.payment.accountinfo.LinkCellUrl
import app.payment.accountinfo.Banner as LinkItemResponse
import app.payment.accountinfo.IconText as TextItemResponse
import account3.AccountAction
import account3.AccountActionUrlType as AccountActionType
import alert.Alert
import app.models.config.ButtonResponse
import app.payment.dto.DtoBase
import app.payment.dto.Function
import app.payment.dto.PaymentDataResponse
import app.payment.dto.Snackbar
import app.payment.dto.Url as Url2
import dtos.error.BaseErrorResponse
import dtos.error.BaseErrorTypeResponse as ErrorType
import base.error.BaseError
import base.error.BaseErrorAction
import base.error.BaseErrorType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.float
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import app.model13.Footer
import app.model13.Alignment as FooterAlign
import app.model13.FunctionModel
import app.model13.Header
import app.model13.InfoParam
import app.model13.ListBlock
import app.model13.BaseParcelable as PaymentAction
import app.model13.PaymentData
import app.model13.SnackbarDataModel
import app.model13.SnackbarModel
import app.model13.ToggleKind
import app.model13.ToggleModel
import app.model13.TotalAmountModel
import app.model13.UrlModel
import account.model.Account2
import account.model.Button as Button2
import account.model.ButtonType
import account.model.Onboarding
import account.model.OnboardingButton
import app.model.serializers.TermResponse
import app.parcel.creators.Term
import app.parcel.creators.Offer as TermOffer
import java.math.BigDecimal

/**
 * Holds the mapping functions as a singleton with no fields, so callers use them directly without
 * creating an instance.
 */
object ResponseMapper {
    /**
     * Builds a BaseError from an error response, treating an absent type as SYSTEM so the result
     * always has a type. Analytics data and parameters keep only entries with non-null values, so
     * {"screen": "pay", "id": null} becomes {"screen": "pay"}. Absent maps and an absent action
     * list become empty.
     */
    fun mapError(error: BaseErrorResponse): BaseError {
        return BaseError(
            type = error.type?.let { apiType ->
                when (apiType) {
                    // The when lists the three response types with no else branch, so a new
                    // response type stops this from compiling until it is mapped here.
                    ErrorType.VALIDATION -> BaseErrorType.VALIDATION
                    ErrorType.BUSINESS -> BaseErrorType.BUSINESS
                    ErrorType.SYSTEM -> BaseErrorType.SYSTEM
                }
            } ?: BaseErrorType.SYSTEM,
            code = error.code,
            title = error.title,
            description = error.description,
            extJsonObject = error.ext,
            analyticData = error.analyticsData?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: emptyMap(),
            actions = error.actions?.map {
                // An action without a label gets an empty label, and its url is copied as it is.
                BaseErrorAction(
                    label = it.label.orEmpty(),
                    url = it.url
                )
            } ?: emptyList(),
            parameters = error.parameters?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: emptyMap()
        )
    }

    // Converts a JSON value into plain Kotlin values; primitives that match no type give null.
    fun jsonToAny(jsonValue: JsonElement): Any? {
        // Objects become maps and arrays become lists, recursing through jsonToAny so nested
        // values are converted the same way. An element whose conversion gives null is kept as
        // null in place, not removed.
        return when (jsonValue) {
            is JsonPrimitive -> {
                // Quoted strings are returned as their text, so "5" stays the String 5 and is not
                // turned into a number.
                if (jsonValue.isString) {
                    jsonValue.content
                } else {
                    // Unquoted primitives are tried as a boolean first and then as numbers. JSON
                    // null matches none of these parsers, so it yields null.
                    jsonValue.booleanOrNull?.let { jsonValue.boolean }
                        ?: jsonValue.doubleOrNull?.let { jsonValue.double }
                        ?: jsonValue.floatOrNull?.let { jsonValue.float }
                        ?: jsonValue.longOrNull?.let {
                            jsonValue.long
                        }
                        ?: jsonValue.intOrNull?.let {
                            jsonValue.int
                        }
                }
            }

            is JsonObject -> jsonValue.mapValues { (_, value) -> jsonToAny(value) }
            is JsonArray -> jsonValue.map { jsonToAny(it) }
            else -> null
        }
    }

    /**
     * Copies a term response into a Term, defaulting a missing isDefault to false and converting
     * the button through mapReference. The other fields pass through as they are.
     */
    fun mapTerm(term: TermResponse): Term {
        return Term(
            isDefault = term.isDefault ?: false,
            period = term.period,
            name = term.name,
            monthlyPayment = term.monthlyPayment,
            iconUrl = term.iconUrl,
            button = term.button?.let { mapReference(it) },
            actionId = term.actionId
        )
    }

    /**
     * Builds the whole PaymentData model from one response without failing on missing sections.
     * Absent lists and maps become empty, absent amounts become BigDecimal.ZERO, and optional
     * blocks such as header, footer, consent and totalAmount stay null. For accounts, an absent
     * actions list stays null, and otherwise it is copied into a new ArrayList. An action type
     * that matches no entry gives a null urlType. Offer terms drop groups whose list is null and
     * convert each remaining term with mapTerm.
     */
    fun mapResponse(response: PaymentDataResponse): PaymentData {
        // A toggle whose type string is missing or matches no ToggleKind value gets
        // ToggleKind.NONE. Its id, title and description fall back to empty strings and its amount
        // to zero. A constant entry is dropped when either its raw value or its jsonToAny
        // conversion is null, so {"limit": 10, "x": null} keeps only limit.
        return PaymentData(
            header = response.header?.let { Header(logo = it.logo, title = it.text) },
            toggles = response.toggles?.map { toggle ->
                ToggleModel(
                    id = toggle.id.orEmpty(),
                    priority = toggle.priority,
                    type = toggle.type?.let { ToggleKind.entries.find { kind -> kind.value == it } ?: ToggleKind.NONE } ?: ToggleKind.NONE,
                    amount = toggle.amount ?: BigDecimal.ZERO,
                    title = toggle.text.orEmpty(),
                    description = toggle.description.orEmpty(),
                    isVisibleExp = toggle.isVisibleExp,
                    usedAmountExp = toggle.usedAmountExp,
                    forceUncheckExp = toggle.forceUncheckExp,
                    informerData = toggle.informer?.let { mapMessage(it) },
                    alert = toggle.alert?.let { mapError(it) },
                    isChecked = toggle.isChecked ?: false
                )
            } ?: emptyList(),
            constants = response.constants?.mapNotNull { (key, value) ->
                value?.let { jsonToAny(value)?.let { key to it } }
            }?.toMap() ?: emptyMap(),
            expressions = response.expressions?.mapNotNull { (key, value) ->
                value?.let { key to value }
            }?.toMap() ?: emptyMap(),
            analyticsExpressions = response.analyticsDataExp?.mapNotNull { (key, value) ->
                value?.let { key to value }
            }?.toMap() ?: emptyMap(),
            // Accounts without account info are left out
            accounts = response.accounts?.mapNotNull { accountResponse ->
                accountResponse.info?.let { info ->
                    Account2(
                        isDefault = accountResponse.isDefault ?: false,
                        isActive = accountResponse.isActive ?: false,
                        isVisibleExp = accountResponse.isVisibleExp,
                        info = AccountInfo(
                            accountId = info.id,
                            accountType = info.accountType,
                            accountName = info.name,
                            iconUrl = info.iconUrl,
                            bonusLabelExp = info.bonusLabelExp,
                            bonusAnimated = info.bonusAnimated ?: false,
                            bonusPercent = info.bonusPercent,
                            amount = info.amount,
                            balance = info.balance,
                            description = info.description,
                            period = info.period,
                            monthlyPaymentExp = info.monthlyPaymentExp,
                            linkCellData = info.linkCell?.let { linkCell ->
                                when (linkCell) {
                                    is LinkCellUrl -> UrlData(
                                        label = linkCell.label,
                                        url = linkCell.url,
                                        analyticsType = AnalyticsType.fromValue(linkCell.analyticsType),
                                        analyticsData = linkCell.analyticsData ?: emptyMap()
                                    )

                                    is LinkCellOfferResponse -> LinkCellOffer(
                                        offer = linkCell.offer?.let { offer ->
                                            Offer(
                                                headerText = offer.headerText,
                                                buttonText = offer.buttonText,
                                                buttonUrl = offer.buttonUrl,
                                                // The response's items base is an open class here: its two decoded kinds.
                                                items = offer.items?.mapNotNull { item ->
                                                    when (item) {
                                                        is TextItemResponse -> OfferText(title = item.title, description = item.desc, iconUrl = item.icon)
                                                        is LinkItemResponse -> OfferLink(
                                                            url = item.url
                                                        )
                                                        else -> null
                                                    }
                                                } ?: emptyList()
                                            )
                                        },
                                        label = linkCell.label,
                                        analyticsType = AnalyticsType.fromValue(linkCell.analyticsType),
                                        analyticsData = linkCell.analyticsData ?: emptyMap()
                                    )
                                    else -> null // LinkCellData is an open Java class here: a kind other than the two is left out
                                }
                            },
                            informerData = info.informer?.let { mapMessage(it) },
                            actions = info.actions?.mapTo(ArrayList()) { action ->
                                AccountAction(
                                    urlType = AccountActionType.entries.find { it.value == action.type },
                                    title = action.title,
                                    url = action.url,
                                    iconUrl = action.iconUrl
                                )
                            }
                        ),
                        offer = accountResponse.offer?.let { termOffer ->
                            TermOffer(
                                getUpdatedTermsUrlExp = termOffer.calculateTermsUrlExp,
                                termsMap = termOffer.terms?.mapNotNull { (key, value) ->
                                    value?.let { key to value.map { term -> mapTerm(term) } }
                                }?.toMap() ?: emptyMap()
                            )
                        },
                        button = accountResponse.button?.let { mapReference(it) },
                        analyticsName = accountResponse.analyticsName,
                        alert = accountResponse.alert?.let { alertResponse ->
                            Alert(
                                error = alertResponse.data, // by position: AccountMapperKt reads the alert as (data, showAlertExp)
                                message = alertResponse.showAlertExp
                            )
                        },
                        onboarding = accountResponse.onboarding?.let { onboarding ->
                            Onboarding(
                                key = onboarding.key,
                                title = onboarding.title,
                                description = onboarding.description,
                                button = onboarding.button?.let { OnboardingButton(title = it.title, launchUrl = it.launchUrl) }
                            )
                        },
                        scenarios = accountResponse.scenarios?.let { mapGroupedItems(it) }
                    )
                }
            } ?: emptyList(),
            payAmount = response.amount ?: BigDecimal.ZERO,
            cancelUrl = response.cancelUrl,
            infoParams = response.infoParams?.filter { !it.leftText.isNullOrBlank() && !it.rightText.isNullOrBlank() }?.map {
                // Only rows whose left and right texts are both non-blank get this far; a row
                // whose rightText is only spaces has already been dropped. Both texts are
                // therefore non-empty here.
                InfoParam(
                    leftText = it.leftText.orEmpty(),
                    rightText = it.rightText.orEmpty(),
                    description = it.description
                )
            } ?: emptyList(),
            showMessage = response.showMessage ?: false,
            canHideBalance = response.canHideBalance ?: false,
            analyticsData = response.analyticsData?.mapNotNull { (key, value) -> value?.let { key to value } }?.toMap() ?: emptyMap(),
            consentData = response.consent?.let { consent -> ListBlock(consent.label, consent.consentRequiredWidgets) },
            footer = response.footer?.let { footerResponse ->
                footerResponse.text?.let { 
                    // A footer is built only when its text is present. An align value that is
                    // missing or matches no FooterAlign entry gives CENTER.
                    Footer(
                        text = it, 
                        align = FooterAlign.entries.find { it.value == footerResponse.align } ?: FooterAlign.CENTER
                    ) 
                }
            },
            totalAmount = response.totalAmount?.let {

                // A total amount needs both text and valueExp, and if either is null the result is
                // null. The labelled return hands the model out of the inner let, and the outer
                // let then returns it.
                it.text?.let { text ->
                    it.valueExp?.let { value ->
                        return@let TotalAmountModel(text, value)
                    }
                }
            },
            scenarios = response.scenarios?.let { mapGroupedItems(it) } ?: emptyMap()
        )
    }

    /**
     * Builds a Button2 from a button response. Unlike the informer status there is no default
     * type, so a missing or unknown type string leaves type null.
     */
    fun mapReference(config: ButtonResponse): Button2 {
        return Button2(
            titleExp = config.titleExp,
            urlExp = config.urlExp,
            type = ButtonType.entries.find { it.value == config.type }
        )
    }

    /**
     * Builds InformerData, where a status string that is missing or matches no InformerStatus
     * value becomes INFO. A missing showStatusIcon becomes false, and the button is built only
     * when present, with its label and url copied as they are.
     */
    fun mapMessage(informer: InformerDataResponse): InformerData {
        return InformerData(
            title = informer.title,
            description = informer.description,
            status = InformerStatus.entries.find { informer.status == it.value } ?: InformerStatus.INFO,
            showStatusIcon = informer.showStatusIcon ?: false,
            button = informer.button?.let { InformerButton(label = it.label, url = it.url) }
        )
    }

    // Groups whose list is null are dropped.
    fun mapGroupedItems(items: Map<String, List<DtoBase>?>): Map<String, List<PaymentAction>> {
        // Each group that is kept holds the same number of items in the same order, because every
        // DtoBase item is converted to exactly one model.
        return items.mapNotNull { (key, value) ->
            value?.let {
                // The when has no else branch, so it compiles only because Function, Url2 and
                // Snackbar cover every DtoBase kind, and a new kind must be added here. Function
                // and Url2 read ext through safe calls, so a missing ext gives a null name or url.
                // Snackbar reads ext and its snackbar directly and defaults hasIcon to false.
                key to value.map { item ->
                    when (item) {
                        is Function -> FunctionModel(
                            name = item.ext?.name,
                            url = item.ext?.url
                        )

                        is Url2 -> UrlModel(
                            url = item.ext?.url
                        )

                        is Snackbar -> SnackbarModel(
                            data = SnackbarDataModel(
                                text = item.ext.snackbar.text,
                                caption = item.ext.snackbar.caption,
                                hasIcon = item.ext.snackbar.hasIcon ?: false
                            )
                        )
                    }
                }
            }
        }.toMap()
    }
}
