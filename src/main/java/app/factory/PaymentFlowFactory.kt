/*
 * Acts as one function object whose kind number picks what a call produces. Kinds 0 to 3 assemble
 * sync use cases from dependencies looked up in ServiceLocator.stateHolder. Kinds 4 to 23 forward
 * the argument to payment and web view flow steps, build view models from a SavedStateHandle, or
 * change flags on an ExecuteScope. Kind 24 flattens nested lists, and kinds 25 to 28 and every
 * other number read a JSObject into a model. The argument p1 is cast to whatever the chosen kind
 * needs, so a mismatched argument fails with a cast exception instead of producing null. The
 * StoriesSection array reader below is an instance fixed to kind 26, and kind 25 uses it to read
 * its items.
 */
package app.factory

import androidx.lifecycle.SavedStateHandle
import app.analytics6.WidgetsAnalyticsParams
import maps.MapUtils
import app.core.StateHolder
import app.fragment3.ExecuteScope
import app.analytics16.WorkerApi
import app.json.JSObject
import app.gateway3.MessageRepository as AccountType
import app.gateway3.MessengerApi
import app.gateway3.MessengerCacheWriter
import app.model4.Feature
import app.navigation3.PdfDownloadFeature
import app.notify.LoginInfo
import app.location2.RefundAlert
import app.location2.RefundButton
import app.sections.ContentSection
import app.sections.StoriesSection
import app.stories.model.StoriesData
import app.sync6.FullSyncTask
import app.sync6.GroupSyncJob
import app.sync6.LibrarySyncUseCase
import app.sync6.PagedFetchTask
import app.chat.model2.AppUtils
import bank.accounts.BankAccount
import kz.garroro.mobile.core_utils.json.JSException
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow
import kz.garroro.web.webview.flow.DravoLixFlow3
import tornerix.GuideVideoDataSource
import push.ui.CardViewModel
import push.ui.PhoneViewModel

// Builds the object selected by [kind]: injected use cases, flow steps and models parsed from a JSObject.
class PaymentFlowFactory(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The first dependency comes from resolveInstance and the rest from getOrCreate with a
        // fresh createScope() per lookup. All are keyed by the KClass hashCode, so each lookup
        // finds only what was registered under that same class's key.
        0 -> GroupSyncJob(
            ServiceLocator.stateHolder.resolveInstance(AccountType::class.hashCode()) as AccountType,
            ServiceLocator.stateHolder.getOrCreate(
                MessengerCacheWriter::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as MessengerCacheWriter,
            ServiceLocator.stateHolder.getOrCreate(
                PdfDownloadFeature::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as PdfDownloadFeature
        )
        1 -> PagedFetchTask(
            ServiceLocator.stateHolder.resolveInstance(GuideVideoDataSource::class.hashCode()) as GuideVideoDataSource,
            ServiceLocator.stateHolder.getOrCreate(
                AccountType::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as AccountType
        )
        // Kind 2 takes kind 1's pair and adds the messenger API, cache writer and PDF feature,
        // each fetched through its own new scope, in the constructor's parameter order.
        2 -> FullSyncTask(
            ServiceLocator.stateHolder.resolveInstance(GuideVideoDataSource::class.hashCode()) as GuideVideoDataSource,
            ServiceLocator.stateHolder.getOrCreate(
                AccountType::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as AccountType,
            ServiceLocator.stateHolder.getOrCreate(
                MessengerApi::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as MessengerApi,
            ServiceLocator.stateHolder.getOrCreate(
                MessengerCacheWriter::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as MessengerCacheWriter,
            ServiceLocator.stateHolder.getOrCreate(
                PdfDownloadFeature::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as PdfDownloadFeature
        )
        3 -> LibrarySyncUseCase(
            ServiceLocator.stateHolder.resolveInstance(AccountType::class.hashCode()) as AccountType,
            ServiceLocator.stateHolder.getOrCreate(
                MessengerCacheWriter::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as MessengerCacheWriter,
            ServiceLocator.stateHolder.getOrCreate(
                MessengerApi::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as MessengerApi,
            ServiceLocator.stateHolder.getOrCreate(
                WorkerApi::class.hashCode(), true, ServiceLocator.stateHolder.createScope()
            ) as WorkerApi
        )
        // Kinds 4 to 18 only delegate, and the flow function's return value goes straight back to
        // the caller.
        4 -> PaymentMainFlow.onBackPressedAction(p1 as ExecuteScope)
        5 -> PaymentProcessFlow.startPaymentFlow(p1 as ExecuteScope)
        6 -> PaymentProcessFlow.enableFeature(p1 as Feature)
        7 -> PaymentProcessFlow.showPaymentDetails(p1 as ExecuteScope)
        8 -> PaymentProcessFlow.showConfirmation(p1 as ExecuteScope)
        9 -> PaymentProcessFlow.showError(p1 as ExecuteScope)
        10 -> PaymentProcessFlow.selectBankAccount(p1 as BankAccount)
        11 -> PaymentProcessFlow.showLoading(p1 as ExecuteScope)
        12 -> PaymentProcessFlow.showSuccess(p1 as ExecuteScope)
        13 -> PaymentProcessFlow.showNotSupported(p1 as ExecuteScope)
        14 -> PaymentProcessFlow.showFailure(p1 as ExecuteScope)
        15 -> PaymentProcessFlow.showProgress(p1 as ExecuteScope)
        16 -> PaymentProcessFlow.showInfo(p1 as ExecuteScope)
        17 -> PaymentProcessFlow.navigateBack(p1 as ExecuteScope)
        18 -> PaymentProcessFlow.closeFlow(p1 as ExecuteScope)
        19 -> PhoneViewModel(p1 as SavedStateHandle)
        // Kinds 20 and 22 exist for their effect on the scope and return Unit explicitly, so the
        // when branch still yields a value.
        20 -> {
            (p1 as ExecuteScope).setBackStackPopped(false)
            Unit
        }
        21 -> CardViewModel(p1 as SavedStateHandle)
        22 -> {
            (p1 as ExecuteScope).setEnabled(false)
            Unit
        }
        23 -> DravoLixFlow3.disableBackPress(p1 as ExecuteScope)
        // The cast is unchecked, so each element must itself be a list. For example, [[1, 2], [3]]
        // becomes [1, 2, 3], and an empty outer list gives an empty list.
        24 -> (p1 as List<List<*>>).flatten()
        25 -> {
            val obj = p1 as JSObject
            // items is required: an empty result from getSafeObjectArray throws JSException keyed
            // "items", while id and title may be null. source is read from the same object, not
            // from a nested key.
            ContentSection(
                id = obj.getStringOpt("id"),
                title = obj.getStringOpt("title"),
                items = obj.getSafeObjectArray("items", StoriesSection.arrayCreator)
                    .takeIf { it.isNotEmpty() }
                    ?: throw JSException("items", "Failed to parse 'JSObject', key: items"),
                source = WidgetsAnalyticsParams.FACTORY(obj) as WidgetsAnalyticsParams
            )
        }
        26 -> {
            val obj = p1 as JSObject
            // The JSON keys fill the fields of the same names; image and launch are
            // required via getString, the rest are optional.
            StoriesSection(
                image = obj.getString("image"),
                desc = obj.getStringOpt("desc"),
                launch = obj.getString("launch"),
                fixed = obj.getBooleanOpt("fixed"),
                stories = obj.getObjectOpt("stories", StoriesData.ITEM_FACTORY) as StoriesData?,
                source = WidgetsAnalyticsParams.FACTORY(obj) as WidgetsAnalyticsParams
            )
        }
        27 -> {
            val obj = p1 as JSObject
            // title is required via getString, while description and buttons are optional. A null
            // from getStringMapSafe is replaced by an empty map, so analyticsData is never null.
            RefundAlert(
                title = obj.getString("title"),
                description = obj.getStringOpt("description"),
                buttons = obj.getSafeObjectArrayOpt("buttons", RefundButton.arrayCreator),
                analyticsData = obj.getStringMapSafe("analyticsData")
                    ?: MapUtils.emptyMap()
            )
        }
        28 -> {
            val obj = p1 as JSObject
            val endpoint = obj.getStringOpt("endpoint")
            // Only label is required; endpoint may be null.
            RefundButton(label = obj.getString("label"), endpoint = endpoint)
        }
        else -> {
            // Any kind not listed above, negative ones included, ends here and reads a LoginInfo
            // whose login key is required.
            val obj = p1 as JSObject
            LoginInfo(login = obj.getString("login"))
        }
    }
}

/**
 * StoriesSection's JSON reader (kind 26), as RefundButton's and RefundAlert's arrayCreator (kinds 28, 27);
 * it stands here, on StoriesSection's companion, while StoriesSection is built and this factory is not.
 */
@Suppress("UNCHECKED_CAST")
val StoriesSection.Companion.arrayCreator: (JSObject) -> StoriesSection
    get() = PaymentFlowFactory(26) as (JSObject) -> StoriesSection
