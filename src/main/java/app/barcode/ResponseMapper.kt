/*
 * Turns parsed JSON objects into payment, history, subscription, banner and link models through
 * one Function1, where an integer kind picks the branch. Branches read nested objects through the
 * FACTORY or READER fields of other model types, so PaymentData pulls in UserInfo and ServiceItem
 * can hold further ServiceItems. Optional reads that come back null get a default from the elvis
 * operator, so those flags, lists and maps reach the models as values. Kinds 24 and 25 instead
 * filter coroutine context elements, and kinds 26 and 27 hand off to a reader in actions.model.
 */
package app.barcode

import actions.model.Action
import app.barcode.ServiceType as CheckoutInfoCallbacks
import actions.model.ActionType
import actions.model.AsyncError
import actions.model.ErrorType
import app.analytics6.WidgetsAnalyticsParams
import app.banner4.PromoBanner
import app.button.icon.ActionIcon
import app.chat.model2.DeepLink2
import statemap.Attributes2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher as GetAlipayOPayResultUseCase
import app.form2.ProcessArguments
import app.headers.ConfigHeaders
import app.json.JSObject
import app.categories.LaunchLink
import app.miniapp.config.ConfigMapper
import app.payment.model.TemplateInfo
import bank.accounts.BankAccount
import android.net.Uri
import kotlin.coroutines.CoroutineContext
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.payments.main.model.ChargingNearby

/**
 * kind is fixed at construction, and each invoke call dispatches on it. For the JSON kinds p1 must
 * be a JSObject, or the cast throws ClassCastException. Any kind without its own branch, including
 * negative ones, falls through to LaunchLink.
 */
class ResponseMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (kind) {
		// All four texts are read with getString here. A missing evChargingNearby list becomes an
		// empty list rather than null.
		0 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val string = rJSObject.getString("title")
				val string2 = rJSObject.getString("sectionTitle")
				val string3 = rJSObject.getString("geoLocationAlertTitle")
				val string4 = rJSObject.getString("geoLocationAlertDescription")
				val objectArrayOpt = rJSObject.getObjectArrayOpt("evChargingNearby", ChargingNearby.READER)
				ChargingNearbyParent(string, string2, string3, string4, objectArrayOpt ?: emptyList())
			}
		}
		// Only type is read with getString, and title and url may be null.
		1 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val stringOpt = rJSObject.getStringOpt("title")
				val stringOpt2 = rJSObject.getStringOpt("url")
				val string = rJSObject.getString("type")
				FiscalReceipt(stringOpt, stringOpt2, string)
			}
		}
		// count stays a string, while amount and bonus are parsed as BigDecimal.
		2 -> { 
			return p1.let {
				val jSObject = it as JSObject
				val string = jSObject.getString("count")
				val bigDecimal = jSObject.getBigDecimal("amount")
				val bigDecimal2 = jSObject.getBigDecimal("bonus")
				GroupsFilterSummary(string, bigDecimal, bigDecimal2)
			}
		}
		// Defaults for absent fields are an empty map for analyticsData, false for isCancellable
		// and true for showConfirmCancellation. barcode, retryAction and fiscalReceipt stay null.
		// Each paymentParameters entry is parsed by BillPaymentParameter.READER.
		3 -> { 
			return p1.let {
				val jSObject = it as JSObject
				val stringOpt = jSObject.getStringOpt("iconUrl")
				val string = jSObject.getString("paymentId")
				// paymentDate goes through the static JSObject.getDate rather than an instance
				// getter like the other fields.
				val date = JSObject.getDate(jSObject, "paymentDate")
				val objectArray = jSObject.getObjectArray("paymentParameters", BillPaymentParameter.READER)
				val bigDecimal = jSObject.getBigDecimal("amount")
				val bigDecimal2 = jSObject.getBigDecimal("fee")
				val string2 = jSObject.getString("categoryName")
				val string3 = jSObject.getString("serviceName")
				val stringOpt2 = jSObject.getStringOpt("subscriptionDescription")
				val objectOpt = jSObject.getObjectOpt("barcode", BarcodeData.READER) as BarcodeData?
				val analyticsData = jSObject.getStringMapSafe("analyticsData") ?: emptyMap()
				val shareUrl = jSObject.getString("shareUrl")
				val pdfUrl = jSObject.getStringOpt("pdfUrl")
				val isCancellable = jSObject.getBooleanOpt("isCancellable") ?: false
				val showConfirmCancellation = jSObject.getBooleanOpt("showConfirmCancellation") ?: true
				val retryAction = jSObject.getObjectOpt("retryAction", ParcelableUriFlag.READER) as ParcelableUriFlag?
				val sharePenaltyProtocolUrl = jSObject.getStringOpt("sharePenaltyProtocolUrl")
				val fiscalReceipt = jSObject.getObjectOpt("fiscalReceipt", FiscalReceipt.FACTORY) as FiscalReceipt?
				HistoryBillItem(stringOpt, string, date, objectArray, bigDecimal, bigDecimal2, string2, string3, stringOpt2, objectOpt, analyticsData, shareUrl, pdfUrl, isCancellable, showConfirmCancellation, retryAction, sharePenaltyProtocolUrl, fiscalReceipt)
			}
		}
		4 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val string = rJSObject.getString("id")
				val stringOpt = rJSObject.getStringOpt("iconUrl")
				val string2 = rJSObject.getString("title")
				val stringOpt2 = rJSObject.getStringOpt("description")
				val string3 = rJSObject.getString("count")
				val bigDecimal = rJSObject.getBigDecimal("amount")
				val bigDecimal2 = rJSObject.getBigDecimal("bonus")
				HistoryGroupItem(string, stringOpt, string2, stringOpt2, string3, bigDecimal, bigDecimal2, rJSObject.getBooleanOpt("isPromo") ?: false)
			}
		}
		// needUpdate defaults to true when absent, so a response without the flag counts as
		// needing an update.
		5 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val needUpdate = rJSObject.getBooleanOpt("needUpdate") ?: true
				val hash = rJSObject.getStringOpt("hash")
				val items = rJSObject.getSafeObjectArrayOpt("items", ServiceItem.FACTORY)
				val partnership = rJSObject.getObjectOpt("partnership", ExternalLink.FACTORY) as ExternalLink?
				SyncResult(needUpdate, hash, items, partnership)
			}
		}
		6 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				ItemsResult(rJSObject.getSafeObjectArrayOpt("data", SubscriptionsGroup.FACTORY))
			}
		}
		7 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				MainMenuOptions(rJSObject.getInt("order"))
			}
		}
		// Only description is optional, and a missing analyticsData becomes an empty map.
		8 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val string = rJSObject.getString("title")
				val stringOpt = rJSObject.getStringOpt("description")
				val string2 = rJSObject.getString("iconUrl")
				val string3 = rJSObject.getString("launchUrl")
				val analyticsData = rJSObject.getStringMapSafe("analyticsData") ?: emptyMap()
				PaymentCard(string, stringOpt, string2, string3, analyticsData)
			}
		}
		// Unlike kind 0, every text here is optional. A missing parkingNearby list becomes an
		// empty list of PaymentCard.
		9 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val stringOpt = rJSObject.getStringOpt("title")
				val stringOpt2 = rJSObject.getStringOpt("sectionTitle")
				val stringOpt3 = rJSObject.getStringOpt("geoLocationAlertTitle")
				val stringOpt4 = rJSObject.getStringOpt("geoLocationAlertDescription")
				val objectArrayOpt = rJSObject.getObjectArrayOpt("parkingNearby", PaymentCard.FACTORY)
				ParkingNearbyParent(stringOpt, stringOpt2, stringOpt3, stringOpt4, objectArrayOpt ?: emptyList<PaymentCard>())
			}
		}
		10 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val string = rJSObject.getString("title")
				val string2 = rJSObject.getString("urlLabel")
				val string3 = rJSObject.getString("launchUrl")
				ExternalLink(string, string2, string3)
			}
		}
		// The model depends on the list size. One entry gives SinglePayDetails, and two or more
		// give DualPayDetails from the first two, so with three entries the third is dropped.
		// headerTitle is used only in the dual case.
		11 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val objectArray = rJSObject.getObjectArray("paymentData", PaymentData.FACTORY)
				val stringOpt = rJSObject.getStringOpt("headerTitle")
				if (objectArray.size == 1) {
					SinglePayDetails(objectArray.first() as PaymentData)
				} else {
					// An empty payment list cannot be shown
					if (objectArray.size <= 1) {
						throw AsyncException(AsyncError(ErrorType.SYSTEM))
					}
					val paymentData = objectArray[0] as PaymentData
					val paymentData2 = objectArray[1] as PaymentData
					DualPayDetails(stringOpt, paymentData, paymentData2)
				}
			}
		}
		// The payload sits under ext. When type is exactly "item" it is parsed as PayDetails. Any
		// other type, including a misspelled one, is parsed as a ServiceSection, in the same way
		// as kind 13.
		12 -> { 
			return p1.let {
				val jSObject = it as JSObject
				if (jSObject.getString("type") == "item") {
					val jSObject2 = jSObject.getJSObject("ext")
					val payDetails = PayDetails.READER.invoke(jSObject2) as PayDetails
					PayDetailsItem(payDetails)
				} else {
					val jSObject3 = jSObject.getJSObject("ext")
					val string = jSObject3.getString("headerTitle")
					val objectArray = jSObject3.getObjectArray("items", ServiceItem.FACTORY)
					ServiceSection(string, objectArray)
				}
			}
		}
		13 -> { 
			return p1.let {
				val jSObject = it as JSObject
				val string = jSObject.getString("headerTitle")
				val objectArray = jSObject.getObjectArray("items", ServiceItem.FACTORY)
				ServiceSection(string, objectArray)
			}
		}
		// Gives the same result as the item path of kind 12, but reads PayDetails from the object
		// itself instead of from ext.
		14 -> { 
			return p1.let {
				val jSObject = it as JSObject
				val payDetails = PayDetails.READER.invoke(jSObject) as PayDetails
				PayDetailsItem(payDetails)
			}
		}
		// template and paymentArguments are read with getObject. paymentArguments is parsed by a
		// ConfigMapper built for PROCESS_ARGUMENTS. Bank accounts, paymentActionNetwork and
		// userInfo may be absent.
		15 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val obj = rJSObject.getObject("template", TemplateInfo.READER) as TemplateInfo
				val obj2 = rJSObject.getObject("paymentArguments", ConfigMapper(ConfigMapper.PROCESS_ARGUMENTS) as (JSObject) -> ProcessArguments) as ProcessArguments
				val safeObjectArrayOpt = rJSObject.getSafeObjectArrayOpt("bankAccounts", BankAccount.DEFAULT_CONVERTER)
				val stringOpt = rJSObject.getStringOpt("paymentActionNetwork")
				val userInfo = rJSObject.getObjectOpt("userInfo", UserInfo.FACTORY) as UserInfo?
				PaymentData(obj, obj2, safeObjectArrayOpt, stringOpt, userInfo)
			}
		}
		16 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val stringOpt = rJSObject.getStringOpt("id")
				val string = rJSObject.getString("title")
				val stringOpt2 = rJSObject.getStringOpt("description")
				val stringOpt3 = rJSObject.getStringOpt("iconUrl")
				val stringOpt4 = rJSObject.getStringOpt("redesignIconUrl")
				val stringOpt5 = rJSObject.getStringOpt("badgeUrl")
				val typeName = rJSObject.getStringOpt("type")
				// CheckoutInfoCallbacks is the import alias for ServiceType. The type text is
				// compared with each entry's type, and a missing or unknown value falls back to
				// ITEM, so type "foo" gives ITEM.
				val itemType = CheckoutInfoCallbacks.values().firstOrNull { entry -> entry.type == typeName } ?: CheckoutInfoCallbacks.ITEM
				val stringOpt6 = rJSObject.getStringOpt("launchUrl")
				// isEnabled defaults to true. items holds nested ServiceItem entries read by
				// ServiceItem.FACTORY.
				val isEnabled = rJSObject.getBooleanOpt("isEnabled") ?: true
				val safeObjectArrayOpt2 = rJSObject.getSafeObjectArrayOpt("items", ServiceItem.FACTORY)
				val mainMenuOptions = rJSObject.getObjectOpt("mainMenuOptions", MainMenuOptions.FACTORY) as MainMenuOptions?
				val analyticsData = rJSObject.getStringMapSafe("analyticsData") ?: emptyMap()
				ServiceItem(stringOpt, string, stringOpt2, stringOpt3, stringOpt4, stringOpt5, itemType, stringOpt6, isEnabled, safeObjectArrayOpt2, mainMenuOptions, analyticsData)
			}
		}
		17 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val string = rJSObject.getString("id")
				val string2 = rJSObject.getString("serviceId")
				val stringOpt = rJSObject.getStringOpt("iconUrl")
				val string3 = rJSObject.getString("name")
				val stringOpt2 = rJSObject.getStringOpt("description")
				val obj = rJSObject.getObjectOpt("badge", Badge.FACTORY) as Badge?
				val bigDecimalOpt = rJSObject.getBigDecimalOpt("amount")
				// deleteAllowed, renameAllowed and isEnabled each default to true when absent.
				val booleanValue = rJSObject.getBooleanOpt("deleteAllowed") ?: true
				val kindName = rJSObject.getStringOpt("subscriptionType")
				// Unlike the service type above, an unknown or missing subscriptionType leaves the
				// kind null instead of falling back to a default.
				val subscriptionKind = SubscriptionKind.values().firstOrNull { entry -> entry.type == kindName }
				val obj2 = rJSObject.getObjectOpt("notification", SubscriptionNotification.FACTORY) as SubscriptionNotification?
				val renameAllowed = rJSObject.getBooleanOpt("renameAllowed") ?: true
				// launchUrl is required and is parsed with Uri.parse into a DeepLink2.
				val deepLink = DeepLink2(Uri.parse(rJSObject.getString("launchUrl")))
				val analyticsData = rJSObject.getStringMapSafe("analyticsData") ?: emptyMap()
				val isEnabled = rJSObject.getBooleanOpt("isEnabled") ?: true
				SubscriptionItem(string, string2, stringOpt, string3, stringOpt2, obj, bigDecimalOpt, booleanValue, subscriptionKind, obj2, renameAllowed, deepLink, analyticsData, isEnabled)
			}
		}
		18 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				// A type that fromValue returns null for falls back to PUSH, and state defaults to
				// false. All four toggle texts are read with getString.
				val notificationType = NotificationType.fromValue(rJSObject.getStringOpt("type")) ?: NotificationType.PUSH
				val state = rJSObject.getBooleanOpt("state") ?: false
				SubscriptionNotification(notificationType, state, rJSObject.getString("enableText"), rJSObject.getString("enabledText"), rJSObject.getString("disableText"), rJSObject.getString("disabledText"))
			}
		}
		19 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				val notificationType = NotificationType.fromValue(rJSObject.getStringOpt("type")) ?: NotificationType.PUSH
				val booleanValue = rJSObject.getBooleanOpt("state") ?: false
				val string = rJSObject.getString("title")
				val toggleReader = SubscriptionToggleText.FACTORY
				// showPopup is read twice with the same factory, taking enabledText from the first
				// read and disabledText from the second. Without a popup, both texts are null.
				val obj = rJSObject.getObjectOpt("showPopup", toggleReader) as SubscriptionToggleText?
				val stringOpt = obj?.enabledText
				val obj2 = rJSObject.getObjectOpt("showPopup", toggleReader) as SubscriptionToggleText?
				SubscriptionNotificationWithTitle(notificationType, booleanValue, string, stringOpt, obj2?.disabledText)
			}
		}
		20 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				// Both toggle texts are required.
				SubscriptionToggleText(rJSObject.getString("enabledText"), rJSObject.getString("disabledText"))
			}
		}
		21 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				// The group title is required, and each subscriptions entry goes through
				// SubscriptionItem.FACTORY.
				SubscriptionsGroup(rJSObject.getString("title"), rJSObject.getSafeObjectArrayOpt("subscriptions", SubscriptionItem.FACTORY))
			}
		}
		22 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				// Each of the three user fields is optional.
				UserInfo(rJSObject.getStringOpt("phone"), rJSObject.getStringOpt("fullName"), rJSObject.getStringOpt("iin"))
			}
		}
		23 -> { 
			return p1.let {
				val rJSObject = it as JSObject
				// regexPattern is read with getStringMap. headers may be absent and then stays
				// null.
				Attributes2(rJSObject.getStringMap("regexPattern"), rJSObject.getObjectOpt("headers", ConfigHeaders.headersFactory) as ConfigHeaders?)
			}
		}
		24 -> { 
			return p1.let {
				// Here p1 is a coroutine context element, not JSON. The result is the element
				// itself when it is a CoroutineDispatcher, and the safe cast gives null for any
				// other element.
				val element = it as CoroutineContext.Element
				element as? CoroutineDispatcher
			}
		}
		25 -> { 
			return p1.let {
				val element = it as CoroutineContext.Element
				// GetAlipayOPayResultUseCase is the import alias for ExecutorCoroutineDispatcher.
				// As in kind 24, any other element gives null.
				element as? GetAlipayOPayResultUseCase
			}
		}
		// 26 Action, 27 AsyncError: read by their own reader in actions.model.
		26, 27 -> return actions.model.ModelJsonReader(kind).invoke(p1)
		28 -> { 
			return p1.let {
				val jSObject = it as JSObject
				val string = jSObject.getString("id")
				val string2 = jSObject.getString("label")
				// labelColor defaults to "#000000", and both iconAlignment fields default to
				// "center".
				val stringOpt = jSObject.getStringOpt("labelColor") ?: "#000000"
				val string4 = jSObject.getStringOpt("description")
				val stringOpt2 = jSObject.getStringOpt("descriptionColor")
				val stringOpt3 = jSObject.getStringOpt("iconUrl")
				val stringOpt4 = jSObject.getStringOpt("iconAlignment") ?: "center"
				val string5 = jSObject.getString("bgColor")
				val stringOpt5 = jSObject.getStringOpt("launchUrl")
				val longOpt = jSObject.getLongOpt("expireInterval")
				// The button object is read with getJSObject, even though the banner may end up
				// without a button.
				val jSObject2 = jSObject.getJSObject("button")
				val stringOpt6 = jSObject2.getStringOpt("iconUrl")
				val stringOpt7 = jSObject2.getStringOpt("type")
				val stringOpt8 = jSObject2.getStringOpt("iconAlignment") ?: "center"
				val stringOpt9 = jSObject2.getStringOpt("launchUrl")
				val analyticsFactory = WidgetsAnalyticsParams.FACTORY
				// WidgetsAnalyticsParams are read twice, once from the button object and once from
				// the banner object. The ActionIcon is built before the icon check, so a button
				// with an empty iconUrl still has its analytics parsed.
				val actionIcon = ActionIcon(stringOpt6, stringOpt7, stringOpt8, stringOpt9, analyticsFactory.invoke(jSObject2) as WidgetsAnalyticsParams)
				// The button is only kept when it has an icon
				val buttonIcon = if (stringOpt6 == null || stringOpt6.length == 0) null else actionIcon
				PromoBanner(string, string2, stringOpt, string4, stringOpt2, stringOpt3, stringOpt4, string5, stringOpt5, longOpt, buttonIcon, analyticsFactory.invoke(jSObject) as WidgetsAnalyticsParams)
			}
		}
		else -> { 
			return p1.let {
				val rJSObject = it as JSObject
				// For every unmatched kind, only launchUrl is read.
				LaunchLink(rJSObject.getString("launchUrl"))
			}
		}
		}
	}
}
