/*
 * Converts account, payment-summary, term and toggle models from the data layer into UI models
 * that the screens render. toAccount and toSummary are the main entry points. They build nested UI
 * objects field by field, and any nullable sub-object is mapped only when present, otherwise it
 * stays null. Informer blocks from both toAccount and mapToggle go through the private mapNotice,
 * and every scenario map goes through mapValueLists. The functions keep no state of their own, so
 * they can be called in any order.
 */
package account.mapping

import app.account.model2.Banner as BannerItem
import app.account.model2.IconText as IconTextItem
import app.account.model2.InformerData
import app.account.model2.Offer as OfferLinkCell
import app.account.model2.UrlData as UrlLinkCell
import app.account.model3.AccountUiModel
import app.account.model3.AccountsHeaderUiModel
import app.account.model3.ButtonUiModel
import app.account.model3.OnboardingButtonUiModel
import app.account.model3.OnboardingUiModel
import account.model.Account2 as Account
import account.action.AccountActionUiModel
import alert2.AlertUiModel
import app.ui.models.InformerIcon
import app.model17.AccountInfoUiModel
import app.model17.Banner as BannerUiModel
import app.model17.IconText as IconTextUiModel
import app.model17.InformerButtonUiModel
import app.model17.InformerDataUiModel
import app.model17.LinkCellOfferUiModel
import app.model17.Offer as OfferLinkCellUiModel
import app.model17.Url as UrlLinkCellUiModel
import app.parcel.creators.Term
import app.offers.OfferUiModel
import app.offers.TermUiModel
import app.model13.BaseParcelable
import app.model13.FunctionModel
import app.model13.EmptyModel as NoActionModel
import app.model13.PaymentData
import app.model13.SnackbarModel
import app.model13.ToggleModel
import app.model13.UrlModel
import app.parcel15.ActionUiModel
import app.parcel15.FooterUiModel
import app.parcel15.FunctionUiModel
import app.parcel15.HeaderUiModelRedesign
import app.parcel15.EmptyState as NoAction
import app.parcel15.PaymentDataUiModel
import app.parcel15.SnackbarAction
import app.parcel15.SnackbarDataUiModel
import app.parcel15.StringParcelable
import app.parcel15.ToggleUiModel
import app.parcel15.UrlAction
import app.feature.factory.ButtonStyle
import summary.DescriptionData
import table.ButtonConfig
import model.table.CellHeader
import model.table.TableCell
import model.table.TableHeader
import model.table.TableRow2

/**
 * addSymbol only decides whether a non-blank balance is shown or masked; every other field is
 * copied or mapped the same way in both cases.
 */
internal fun toAccount(account: Account, addSymbol: Boolean): AccountUiModel = with(account) {
    AccountUiModel(
        isDefault = isDefault,
        isActive = isActive,
        isVisibleExp = isVisibleExp,
        info = info.run {
            // A null account name becomes an empty string, while a null or blank balance stays
            // null even when masking is on, so a missing balance is never turned into a mask. The
            // amount colour is taken from the outer account's isActive flag, not from info.
            AccountInfoUiModel(
                id = accountId,
                accountType = accountType,
                name = accountName.orEmpty(),
                iconUrl = iconUrl,
                bonusAnimated = bonusAnimated,
                bonusLabelExp = bonusLabelExp,
                bonusPercent = bonusPercent,
                amount = amount,
                // When the flag is set the real balance is replaced by a bullet mask
                balance = balance?.takeIf { it.isNotBlank() }?.let { balance ->
                    if (addSymbol) "\u2022\u2009".repeat(5) + " \u20B8" else balance
                },
                amountTextColorRes = if (account.isActive) R.color.c_text_primary else R.color.c_text_secondary,
                description = description,
                period = period,
                monthlyPaymentExp = monthlyPaymentExp,
                linkCellData = when (val linkData = linkCellData) {
                    // This when is used as a value and has no else branch, so adding another
                    // link-cell subtype means adding a branch here too; the same holds for the
                    // banner and icon-text item mapping below.
                    null -> null
                    is UrlLinkCell -> UrlLinkCellUiModel(
                        url = linkData.url,
                        label = linkData.label,
                        analyticsType = linkData.analyticsType,
                        analyticsData = linkData.analyticsData
                    )
                    is OfferLinkCell -> OfferLinkCellUiModel(
                        offer = linkData.offer?.run {
                            // When the offer is null, only the offer field is null; the link cell
                            // itself is still created with its label and analytics fields, and the
                            // items keep their source order.
                            LinkCellOfferUiModel(
                                headerText = headerText,
                                buttonText = buttonText,
                                buttonUrl = buttonUrl,
                                items = items.map { item ->
                                    when (item) {
                                        is BannerItem -> BannerUiModel(
                                            url = item.url
                                        )
                                        is IconTextItem -> IconTextUiModel(
                                            title = item.title,
                                            description = item.description,
                                            iconUrl = item.iconUrl
                                        )
                                    }
                                }
                            )
                        },
                        label = linkData.label,
                        analyticsType = linkData.analyticsType,
                        analyticsData = linkData.analyticsData
                    )
                },
                informerData = informerData?.mapNotice(),
                actions = actions?.mapTo(ArrayList()) { action ->
                    AccountActionUiModel(
                        urlType = action.urlType,
                        title = action.title,
                        url = action.url,
                        iconUrl = action.iconUrl,
                    )
                }
            )
        },
        button = button?.run {
            // The same button mapping is repeated in mapTerms, so a new button field must be added
            // in both places.
            ButtonUiModel(
                titleExp = titleExp,
                urlExp = urlExp,
                type = type
            )
        },
        offer = offer?.run {
            // mapValuesTo into a LinkedHashMap keeps the source key order, and each term list is
            // converted through mapTerms.
            OfferUiModel(
                getUpdatedTermsUrlExp = getUpdatedTermsUrlExp,
                termsMap = termsMap.mapValuesTo(LinkedHashMap()) { entry ->
                    mapTerms(entry.value)
                }
            )
        },
        analyticsName = analyticsName,
        alert = alert?.run {
            // The alert's error becomes the UI data, and its message becomes the expression that
            // decides whether the alert is shown.
            AlertUiModel(
                data = error,
                showAlertExp = message
            )
        },
        onboarding = onboarding?.run {
            OnboardingUiModel(
                key = key,
                title = title,
                description = description,
                button = button?.run {
                    // Inside this nested run, title resolves to the onboarding button's title
                    // rather than the onboarding title, because the innermost receiver takes
                    // precedence.
                    OnboardingButtonUiModel(
                        title = title,
                        launchUrl = launchUrl
                    )
                }
            )
        },
        scenarios = scenarios?.mapValueLists()
    )
}

/**
 * Picks header string resources from an account count. Zero gives no header at all. Any count
 * above one selects the plural forms, and one or any negative value selects the singular forms.
 * For example, 3 with a visible balance and addPrefix selects accounts_badge_many and
 * accounts_header_total_amount_positive_format. With the balance hidden, only the header text is
 * set.
 */
internal fun Int.countBadge(
    isBalanceVisible: Boolean,
    addPrefix: Boolean
): AccountsHeaderUiModel? {
    return if (this == 0) null else {
        AccountsHeaderUiModel(
            headerTextRes = if (this > 1) R.string.accounts_badge_many else R.string.accounts_badge_one,
            balanceVisibilityTextRes = if (isBalanceVisible) {
                if (addPrefix) {
                    if (this > 1) R.string.accounts_header_total_amount_positive_format
                    else R.string.accounts_header_total_amount_positive_format_one
                } else {
                    if (this > 1) R.string.accounts_header_total_amount_format
                    else R.string.accounts_header_total_amount_format_one
                }
            } else null
        )
    }
}

/**
 * Builds the payment summary. A header is always produced, the info parameters become a table only
 * when the list is non-empty, and the total amount is resolved through the caller-supplied
 * evaluator.
 */
internal fun toSummary(
    data: PaymentData,
    evalTotalAmountValue: (String?) -> String?
): PaymentDataUiModel = with(data) {
    PaymentDataUiModel(
        header = header?.let { header ->
            val logo = header.logo
            val title = header.title
            // Both vals are declared without values, and the compiler checks that every branch of
            // the when below assigns each of them exactly once.
            val style: ButtonStyle
            val styleTitle: String?
            when {
                // A logo takes precedence over a title. For example, logo "a" with title "Pay"
                // gives Logo with no title, and only a title with no logo gives Primary. A missing
                // header falls back to the same Tertiary style as one whose logo and title are
                // both blank.
                !logo.isNullOrBlank() -> {
                    style = ButtonStyle.Logo
                    styleTitle = null
                }
                !title.isNullOrBlank() -> {
                    style = ButtonStyle.Primary
                    styleTitle = title
                }
                else -> {
                    style = ButtonStyle.Tertiary
                    styleTitle = null
                }
            }
            HeaderUiModelRedesign(style, styleTitle)
        } ?: HeaderUiModelRedesign(ButtonStyle.Tertiary, null),
        infoParams = infoParams.takeIf { it.isNotEmpty() }?.let { params ->
            val first = params.first()
            // The first parameter becomes the table header when it has no description
            val tableHeader = if (first.description.isNullOrBlank()) {
                TableHeader(
                    listOf(
                        CellHeader(first.leftText),
                        CellHeader(first.rightText)
                    )
                )
            } else null
            // Example: with three params whose first has no description, the first becomes the
            // column header and the other two become rows. If the first has a description, all
            // three become rows with descriptions as captions and there is no header.
            ButtonConfig(
                header = tableHeader,
                rows = when {
                    tableHeader == null -> params.map { param ->
                        TableRow2(
                            listOf(
                                TableCell(
                                    value = param.leftText,
                                    caption = param.description
                                ),
                                TableCell(
                                    value = param.rightText
                                )
                            )
                        )
                    }
                    // A header was taken from the only parameter, so nothing is left for rows.
                    params.size <= 1 -> emptyList()
                    else -> params.drop(1).map { param ->
                        TableRow2(
                            listOf(
                                TableCell(
                                    value = param.leftText,
                                    caption = param.description
                                ),
                                TableCell(
                                    value = param.rightText
                                )
                            )
                        )
                    }
                },
                hasVerticalDivider = false
            )
        },
        totalAmount = totalAmount?.run {
            // If the evaluator returns null for the value expression, the whole total-amount block
            // is left out, not just its value.
            evalTotalAmountValue(valueExp)?.let { data ->
                DescriptionData(description = text, data = data)
            }
        },
        payAmount = payAmount,
        cancelUrl = cancelUrl,
        hasMessage = showMessage,
        showHideButton = canHideBalance,
        analyticsData = analyticsData,
        analyticsExpressions = analyticsExpressions,
        consent = consentData?.let { params ->
            StringParcelable(
                value = params.label
            )
        },
        footerData = footer?.run {
            FooterUiModel(
                text = text,
                align = align
            )
        },
        scenarios = scenarios.mapValueLists()
    )
}

/**
 * Produces one TermUiModel per term in the same order; an empty list gives an empty list.
 */
internal fun mapTerms(terms: List<Term>) = terms.map { term ->
    TermUiModel(
        isDefault = term.isDefault,
        button = term.button?.run {
            ButtonUiModel(
                titleExp = titleExp,
                urlExp = urlExp,
                type = type
            )
        },
        iconUrl = term.iconUrl,
        actionId = term.actionId,
        period = term.period,
        name = term.name,
        monthlyPayment = term.monthlyPayment
    )
}

/**
 * Copies toggle fields unchanged except the informer, which is converted by the same mapNotice
 * used for accounts; the alert is passed through as it is.
 */
internal fun mapToggle(toggle: ToggleModel) = with(toggle) {
    ToggleUiModel(
        id = id,
        informerData = informerData?.mapNotice(),
        forceUncheckExp = forceUncheckExp,
        alert = alert,
        isChecked = isChecked,
        priority = priority,
        type = type,
        amount = amount,
        title = title,
        description = description,
        usedAmountExp = usedAmountExp
    )
}

/**
 * Because icons are chosen by ordinal, reordering the status constants silently changes which icon
 * each status gets. Any ordinal above 3 throws NoWhenBranchMatchedException instead of falling
 * back to a default icon.
 */
private fun InformerData.mapNotice(): InformerDataUiModel {

    // Status values are matched by their declaration order
    val iconStyle = when (status.ordinal) {
        0 -> InformerIcon.POSITIVE
        1 -> InformerIcon.NEGATIVE
        2 -> InformerIcon.INFO
        3 -> InformerIcon.WARNING
        else -> throw NoWhenBranchMatchedException()
    }
    val button = button?.run {
        InformerButtonUiModel(
            label = label,
            url = url
        )
    }
    return InformerDataUiModel(
        title = title,
        description = description,
        status = iconStyle,
        showStatusIcon = showStatusIcon,
        button = button
    )
}

/**
 * Keeps every key, and mapValues keeps the original key order. Each list is converted element by
 * element in order into its matching action UI model.
 */
private fun Map<String, List<BaseParcelable>>.mapValueLists(): Map<String, List<ActionUiModel>> {
    return mapValues { entry ->
        entry.value.map { parcelable ->
            when (parcelable) {
                is FunctionModel -> FunctionUiModel(
                    name = parcelable.name,
                    url = parcelable.url
                )
                is UrlModel -> UrlAction(
                    url = parcelable.url
                )
                is SnackbarModel -> SnackbarAction(parcelable.data.let { info ->
                    SnackbarDataUiModel(
                        text = info.text,
                        caption = info.caption,
                        hasIcon = info.hasIcon
                    )
                })
                // NoActionModel is a single object, so it is matched by equality rather than by
                // type.
                // Chosen: payment.NoActionModel/paymentui.NoAction stand nowhere; model13.EmptyModel and parcel15.EmptyState are
                // the data-less objects beside these action models in their creators (ResultCreator 8 among 7/9/10, ModelCreator 4).
                NoActionModel -> NoAction
            }
        }
    }
}
