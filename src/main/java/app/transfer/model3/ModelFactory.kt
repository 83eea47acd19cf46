package app.transfer.model3

import app.chat.model2.AppUtils
import maps.MapUtils
import app.currency2.Currency
import app.json.JSObject
import app.messages.DisabledMessage
import app.model16.Fee
import app.model16.ServerBankAccount
import app.model16.MileVelModel
import app.model16.TransferVector
import app.parcel9.ExchangeRate
import app.ui.levels.AnalyticsEvent
import app.transfer.model.ConfirmationType
import receipt.model.CollectionKind as StatusStyle

// Builds one transfer model from a JSObject; which model is chosen by kind.
class ModelFactory(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Every branch casts the argument to JSObject first, so passing anything else fails with a
     * ClassCastException before any field is read.
     */
    override fun invoke(o: Any?): Any? {
        // The kind fixed at construction picks one model type, so each parser instance only ever
        // builds one shape of object.
        return when (kind) {
            0 -> {
                val obj = o as JSObject
                // A missing "type" throws on the non-null assertion, while a missing or unparsable
                // currency falls back to Currency.KZT rather than null.
                Account(
                    id = obj.getStringOpt("id"),
                    iconUrl = obj.getStringOpt("iconUrl"),
                    title = obj.getStringOpt("title"),
                    type = obj.getString2("type")!!,
                    description = obj.getStringOpt("description"),
                    totalAmount = obj.getBigDecimalOpt("totalAmount"),
                    currency = obj.getObjectOpt("currency", Currency.FACTORY) ?: Currency.KZT
                )
            }

            1 -> {
                val obj = o as JSObject
                // The timestamp is read with a non-optional getter, but a missing analytics map
                // becomes an empty map, so callers never see null there.
                AppReview(
                    timestamp = obj.getLong("timestamp"),
                    analyticsData = obj.getStringMapSafe("analyticsData")
                        ?: MapUtils.emptyMap()
                )
            }

            2 -> {
                val obj = o as JSObject
                Banner(
                    title = obj.getString2("title")!!,
                    style = obj.getStringOpt("style"),
                    analyticsData = obj.getStringMapSafe("analyticsData")
                        ?: MapUtils.emptyMap()
                )
            }

            3 -> {
                val obj = o as JSObject
                CancelInfo(
                    title = obj.getString2("label")!!,
                    upUrl = obj.getString2("endpoint")!!.apply { AppUtils.openLink(this) }
                )
            }

            4 -> {
                val obj = o as JSObject
                // Unlike kind 3, this reads the label and endpoint from the nested "ext" object,
                // not from the top level.
                CancelTransfer(
                    data = obj.getJSObject("ext")
                        .let {
                            CancelInfo(
                                title = it.getString2("label")!!,
                                upUrl = it.getString2("endpoint")!!.apply {
                                    AppUtils.openLink(
                                        this
                                    )
                                }
                            )
                        }
                )
            }

            5 -> {
                val obj = o as JSObject
                // The JSON key "regex" maps to pattern and "iconUrl" maps to logo, so the field
                // names differ from the wire names.
                CardPattern(
                    name = obj.getString2("name")!!,
                    pattern = obj.getString2("regex")!!,
                    logo = obj.getStringOpt("iconUrl"),
                )
            }

            6 -> {
                val obj = o as JSObject
                // The section id comes from the "name" key and the onboarding URL from
                // "launchUrl", and tabs are parsed with the CategoryTabsItem parser.
                FormSection(
                    id = obj.getString2("name")!!,
                    title = obj.getString2("title")!!,
                    iconUrl = obj.getStringOpt("iconUrl"),
                    subtitle = obj.getStringOpt("description"),
                    onboardingUrl = obj.getStringOpt("launchUrl"),
                    tabs = obj.getObjectArrayOpt("tabs", CategoryTabsItem.defaultInstance)
                )
            }

            7 -> {
                val obj = o as JSObject
                // Patterns are required here, while the alert is optional, and a missing binRank
                // defaults to 0.
                CardTab(
                    requestUrl = obj.getString2("endpoint")!!.apply { AppUtils.openLink(this) },
                    patterns = obj.getObjectArray("patterns", CardPattern.factory),
                    unavailable = obj.getObjectOpt("alert", DisabledMessage.DEFAULT_MAPPER),
                    binRank = obj.getIntOpt("binRank") ?: 0,
                )
            }

            8 -> {
                val obj = o as JSObject
                PhoneTab(
                    requestUrl = obj.getString2("endpoint")!!.apply { AppUtils.openLink(this) },
                    patterns = obj.getObjectArray("patterns", PhonePattern.FACTORY),
                    unavailable = obj.getObjectOpt("alert", DisabledMessage.DEFAULT_MAPPER)
                )
            }

            9 -> {
                val obj = o as JSObject
                QrTab(
                    launchUrl = obj.getString2("launchUrl")!!
                )
            }

            10 -> {
                val obj = o as JSObject
                // The "ext" payload is parsed according to "extType". An unknown type leaves ext
                // null, but the later non-null read of "extType" still throws if the key is
                // absent.
                CategoryTabsItem(
                    title = obj.getString2("title")!!,
                    iconUrl = obj.getStringOpt("badgeUrl"),
                    ext = when (obj.getString2("extType")) {
                        "card" -> obj.getObjectOpt("ext", CardTab.FACTORY)
                        "phone" -> obj.getObjectOpt("ext", PhoneTab.FACTORY)
                        "qr" -> obj.getObjectOpt("ext", QrTab.factory)
                        else -> null
                    },
                    extType = obj.getString2("extType")!!,
                    accountType = obj.getStringOpt("accountType"),
                    placeholder = obj.getStringOpt("placeholder")
                )
            }

            11 -> {
                val obj = o as JSObject
                // An unrecognised account type code becomes AccountType.NONE instead of failing,
                // but a missing "type" key still throws.
                ConfirmActionData(
                    type = (ConfirmationType.fromStringValue(obj.getString2("type")!!) ?: ConfirmationType.NONE),
                    endpoint = obj.getStringOpt("endpoint")?.apply {
                        AppUtils.openLink(this)
                    },
                    verificationId = obj.getStringOpt("verificationId")
                )
            }

            12 -> {
                val obj = o as JSObject
                EcomInfo(
                    emitentUrl = obj.getString2("emitentUrl")!!,
                    emitentRequestParameters = obj.getStringMapSafe("emitentRequestParameters")
                        ?: MapUtils.emptyMap()
                )
            }

            13 -> {
                val obj = o as JSObject
                HistoryAction(
                    title = obj.getString2("label")!!,
                    url = obj.getString2("url")!!
                )
            }

            14 -> {
                val obj = o as JSObject
                HistoryRecipient(
                    name = obj.getString2("title")!!,
                    iconUrl = obj.getString2("iconUrl")!!,
                )
            }

            15 -> {
                val obj = o as JSObject
                // The category and "validate" are required objects, and either one missing fails
                // the whole launch data. Everything else is optional or defaulted: exchange rates
                // to an empty list, the comment field to hidden, and amount editing to allowed.
                LaunchTransferData(
                    category = obj.getObject("category", FormSection.factory),
                    vectors = obj.getSafeObjectArray("vectors", TransferVector.FACTORY),
                    sourceAccounts = obj.getSafeObjectArrayOpt(
                        "sourceAccounts",
                        ServerBankAccount.FACTORY
                    ),
                    targetAccounts = obj.getSafeObjectArrayOpt(
                        "targetAccounts",
                        ServerBankAccount.FACTORY
                    ),
                    sourceAccount = obj.getObjectOpt("sourceAccount", ServerBankAccount.FACTORY),
                    targetAccount = obj.getObjectOpt("targetAccount", ServerBankAccount.FACTORY),
                    amount = obj.getBigDecimalOpt("amount"),
                    currency = obj.getObjectOpt("currency", Currency.FACTORY),
                    subscriptionName = obj.getStringOpt("subscriptionName"),
                    analyticContext = obj.getStringMapSafe("analyticsData")
                        ?: MapUtils.emptyMap(),
                    feeSettings = obj.getObjectOpt("fee", Fee.parser),
                    exchangeRates = obj.getObjectArrayOpt(
                        "exchangeRates",
                        ExchangeRate.formatter
                    ).orEmpty(),
                    enableCommentField = obj.getBooleanOpt("showMessageField") ?: false,
                    commentFieldSuggests = obj.getStringArrayOpt("messageSuggestions"),
                    amountEditable = obj.getBooleanOpt("isAmountFieldEditable") ?: true,
                    transferPurpose = obj.getObjectOpt(
                        "transferPurpose",
                        TransferPurposeData.ARRAY_CREATOR
                    ),
                    bottomSheetAnalyticsData = obj.getObjectOpt(
                        "bottomSheetData",
                        AnalyticsEvent.FACTORY
                    ),
                    validateActionData = obj.getObject(
                        "validate",
                        ValidateActionData.DEFAULT_CREATOR
                    ),
                    pendingHeader = obj.getObjectOpt("banner", Banner.factory)
                )
            }

            16 -> {
                val obj = o as JSObject
                // A missing "isEnabled" counts as enabled, so patterns are usable unless the
                // server says otherwise.
                PhonePattern(
                    name = obj.getString2("name")!!,
                    countryCode = obj.getString2("countryCode")!!,
                    mask = obj.getString2("mask")!!,
                    iconUrl = obj.getStringOpt("iconUrl"),
                    pattern = obj.getStringOpt("regex"),
                    isEnabled = obj.getBooleanOpt("isEnabled") ?: true,
                    description = obj.getStringOpt("description"),
                    mileVel = obj.getObjectOpt("alert", MileVelModel.FACTORY),
                )
            }

            17 -> {
                val obj = o as JSObject
                Purpose(
                    code = obj.getInt("code"),
                    name = obj.getString2("title")!!
                )
            }

            18 -> {
                val obj = o as JSObject
                // Kind 18 dispatches on "type" and builds the matching action from "ext". Each
                // case repeats the parsing of kinds 21, 4, 23 and 27. An unknown or missing type
                // yields null.
                when (obj.getStringOpt("type")) {
                    "repeatTransfer" -> {
                        obj.getJSObject("ext").let {
                            RepeatTransfer(
                                data = RepeatInfo(
                                    label = it.getString2("label")!!,
                                    launchUrl = it.getString2("launchUrl")!!
                                )
                            )
                        }
                    }

                    "cancelTransfer" -> {
                        // The endpoint is passed to openLink here as well, so cancel actions
                        // parsed this way or through kind 4 behave the same.
                        obj.getJSObject("ext").let {
                            CancelTransfer(
                                data = CancelInfo(
                                    label = it.getString2("label")!!,
                                    endPoint = it.getString2("endpoint")!!
                                        .apply {
                                            AppUtils.openLink(this)
                                        }
                                )
                            )
                        }
                    }

                    "share" -> {
                        obj.getJSObject("ext").let {
                            ShareTransfer(
                                data = ShareInfo(
                                    label = it.getString2("label")!!
                                )
                            )
                        }
                    }

                    "subscription" -> {
                        obj.getJSObject("ext").let {
                            SubscriptionTransfer(
                                data = SubscriptionInfo(
                                    savedTitle = it.getStringOpt("savedLabel"),
                                    notSavedTitle = it.getStringOpt("unsavedLabel"),
                                    subscriptionId = it.getStringOpt("subscriptionId"),
                                )
                            )
                        }
                    }

                    else -> null
                }
            }

            19 -> {
                val obj = o as JSObject
                RecipientInfo(
                    name = obj.getString2("title")!!,
                    nameShowOnCard = obj.getStringOpt("titleForShare"),
                    info = obj.getStringOpt("description"),
                    infoShowOnCard = obj.getStringOpt("descriptionForShare"),
                    iconUrl = obj.getStringOpt("iconUrl")
                )
            }

            20 -> {
                val obj = o as JSObject
                RepeatInfo(
                    label = obj.getString2("label")!!,
                    launchUrl = obj.getString2("launchUrl")!!
                )
            }

            21 -> {
                val obj = o as JSObject

                // This duplicates the "repeatTransfer" case of kind 18, for callers that already
                // know the type.
                obj.getJSObject("ext").let {
                    RepeatTransfer(
                        data = RepeatInfo(
                            label = it.getString2("label")!!,
                            launchUrl = it.getString2("launchUrl")!!
                        )
                    )
                }
            }

            22 -> {
                val obj = o as JSObject
                ShareInfo(
                    label = obj.getString2("label")!!
                )
            }

            23 -> {
                val obj = o as JSObject
                obj.getJSObject("ext").let {
                    ShareTransfer(
                        data = ShareInfo(
                            label = it.getString2("label")!!
                        )
                    )
                }
            }

            24 -> {
                val obj = o as JSObject
                // The amount, currency and label are required, while the foreign amount, foreign
                // currency and styling fields may be absent.
                StatusLabel(
                    transferAmount = obj.getBigDecimal("transferAmount"),
                    transferCurrency = obj.getObject("transferCurrency", Currency.FACTORY),
                    foreignAmount = obj.getBigDecimalOpt("foreignAmount"),
                    foreignCurrency = obj.getObjectOpt("foreignCurrency", Currency.FACTORY),
                    title = obj.getString2("label")!!,
                    textColor = obj.getStringOpt("textColor"),
                    backgroundColor = obj.getStringOpt("backgroundColor"),
                    hasDivider = obj.getBooleanOpt("hasDivider"),
                )
            }

            25 -> {
                val obj = o as JSObject
                // A missing or unknown statusStyle falls back to POSITIVE.
                StatusRedesignLabel(
                    transferAmount = obj.getBigDecimal("transferAmount"),
                    transferCurrency = obj.getObject("transferCurrency", Currency.FACTORY),
                    foreignAmount = obj.getBigDecimalOpt("foreignAmount"),
                    foreignCurrency = obj.getObjectOpt("foreignCurrency", Currency.FACTORY),
                    status = StatusStyle.fromCode(obj.getStringOpt("statusStyle")) ?: StatusStyle.POSITIVE,
                    title = obj.getString2("label")!!,
                )
            }

            26 -> {
                val obj = o as JSObject
                SubscriptionInfo(
                    savedTitle = obj.getStringOpt("savedLabel"),
                    notSavedTitle = obj.getStringOpt("unsavedLabel"),
                    subscriptionId = obj.getStringOpt("subscriptionId"),
                )
            }

            27 -> {
                val obj = o as JSObject
                obj.getJSObject("ext").let {
                    SubscriptionTransfer(
                        data = SubscriptionInfo(
                            savedTitle = it.getStringOpt("savedLabel"),
                            notSavedTitle = it.getStringOpt("unsavedLabel"),
                            subscriptionId = it.getStringOpt("subscriptionId"),
                        )
                    )
                }
            }

            28 -> {
                val obj = o as JSObject
                ThankYouPageButton(
                    title = obj.getStringOpt("label"),
                    deeplink = obj.getStringOpt("url")
                )
            }


            else -> {
                // Every kind above 28, and any negative kind, ends up in this widget dispatch,
                // which switches on the object's "type".
                val obj = o as JSObject
                when(obj.getStringOpt("type")) {
                    "transferStatus" -> {
                        obj.getJSObject("ext").let {
                            TransferStatusInfo(
                                TransferStatusInfoExt(
                                    message = it.getStringOpt("message"),
                                    description = it.getStringOpt("description"),
                                    transferAmount = it.getBigDecimalOpt("transferAmount"),
                                    transferCurrency = it.getObjectOpt("transferCurrency", Currency.FACTORY),
                                    foreignAmount = it.getBigDecimalOpt("foreignAmount"),
                                    foreignAmountCurrency = it.getObjectOpt("foreignCurrency", Currency.FACTORY),
                                )
                            )
                        }
                    }

                    "receipt" -> {
                        obj.getJSObject("ext").let {
                            TransferReceipt(
                                TransferReceiptExt(
                                    title = it.getStringOpt("title"),
                                    description = it.getStringOpt("description"),
                                    launchUrl = it.getStringOpt("launchUrl"),
                                )
                            )
                        }
                    }

                    "subscription" -> {
                        obj.getJSObject("ext").let {
                            TransferSubscription(
                                TransferSubscriptionExt(
                                    name = it.getStringOpt("fullName"),
                                    subscriptionId = it.getStringOpt("subscriptionId"),
                                    savedMessage = it.getStringOpt("savedDescription"),
                                    notSavedMessage = it.getStringOpt("unsavedDescription")
                                )
                            )
                        }
                    }

                    "transferInfo" -> {
                        // The "description" key is stored as the title and read without an
                        // assertion, so a missing value is not rejected here.
                        obj.getJSObject("ext").let {
                            TransferInfo(
                                TransferInfoExt(
                                    title = it.getString2("description")
                                )
                            )
                        }
                    }

                    "button" -> {
                        // the button widget is parsed from this object itself, not from "ext"
                        TransferWidgetButton.DEFAULT.invoke(obj)
                    }

                    "pcm" -> {
                        // The "pcm" type carries no fields from the JSON and always produces a
                        // payload holding an empty string.
                        DataPayload("")
                    }

                    else -> {
                        // Unknown widget types produce null, so callers parsing a list must
                        // tolerate null entries.
                        null
                    }
                }
            }
        }
    }

}
