/*
 * Implements a single Function1 whose behavior is chosen by selector. Each branch casts target and
 * the argument to the types it expects and runs one small callback, so a mismatched selector,
 * target and argument fails with an exception. The branches cover account selection, Koin module
 * registration, barcode scan results, payment, settings and transfer flows, file cache trimming,
 * accessibility semantics and audio progress. Most branches return Unit. Selectors 5 and 6 return
 * ScanResults.handled(), 11 to 13 return the CallsFlow result, 21 returns a Boolean, and the
 * fallback returns a MessengerMenuCallback.
 */
package app.navigation5

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.account.model.AccountType
import app.account.ui.FennoDexViewModel as AccountViewModel
import settingsresult.SettingsAction
import session.SessionStore
import app.barcode.scan.BarcodeScanFragment
import app.barcode.scan.BarcodeScanFragment2
import app.barcode.scan.Succeeded
import app.ui.binding4.PagerBinding
import app.cache6.FileCache
import app.cache6.FileCacheUtils
import app.cache6.LastModifiedComparator as FileComparator
import app.callstate.CallResult
import app.callstate.DsInputHolder23
import app.dialog.ConsentDialog
import app.dialog.InfoBottomSheetFragment
import app.dialog.ResultDialog
import app.categories.CategoriesPagerAdapter
import app.chat5.MessengerMenuCallback
import app.chat9.SubhistoryFragment
import app.clicks.ClickListener2
import app.component.AppComponent
import app.connection.ConnectionDependencies as ModuleConfig
import app.connection.ConnectionDependencies
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import app.device.DeviceInfo
import app.dispatch3.ServiceCatalog
import app.barcode.ServiceItem
import app.navigation.BackTargetKey as EntrySource
import app.errors.ErrorAction
import delegates.DelegatingAdapter as FeatureContext
import app.fetch.AuthToken
import app.fetch.Cancellable
import app.fetch.EmptyDefault
import org.koin.core.instance.FactoryInstanceFactory
import app.locale.LocaleProvider
import app.logging.EventLogger
import app.message3.AudioMessage
import org.koin.core.module.Module
import app.http.NetworkClient
import app.parcels.ReceiptTransferAction
import app.payment.util.AccountUiModel
import category.CategoryFragment
import app.providers.ConfigProvider
import org.koin.core.registry.ScopeRegistry
import app.navigation3.register
import app.navigation3.rootScopeQualifier
import app.results.ScanResults
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.services.FeatureService
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import app.json.StateHolder
import app.storage.KeyValueStorage
import app.storage.SecureStorage
import app.transfer.model3.TransferTransactionResponse
import app.transfers.history2.PeriodFilterFragment as RequestSettingsFragment
import app.image3.BundleUtils
import app.wiring.DependencyDefinition
import com.google.firebase.messaging.o_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlin.text.t_2
import kz.garroro.mobile.calls.config.flow.CallsFlow
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.transfers.flow.TransferFlow
import kz.garroro.mobile.transfers.main.views.TransfersBillLayoutWidget
import payments.account.Selected
import payments.transfer.events.AccountSelected

/**
 * Dispatches callbacks by selector; each case handles one kind of callback for [target].
 */
class CallbackDispatcher(val target: Any?, val selector: Int) :
    Function1<Any?, Any?> {

    /**
     * Wraps any function with selector 22, so invoke passes its argument through to that function
     * and returns Unit instead of the function's result.
     */
    constructor(function: Function1<*, *>) : this(function, 22)

    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> {
                val item = p1 as AccountUiModel
                val sheet = target as AccountSelectBottomSheet
                val viewModel: AccountViewModel = sheet.viewModel
                val args = sheet.getArguments()
                // The account type comes from the sheet's arguments and falls back to
                // AccountType.SOURCE when none was supplied.
                var sourceType: AccountType? =
                    if (args != null) args.getParcelable<AccountType>("kz.garroro.mobile.AccountSelectBottomSheet#AccountType") else null
                if (sourceType == null) {
                    sourceType = AccountType.SOURCE
                }
                val card = item.item
                // The intent goes to the view model the sheet shares with its parent fragment, so
                // the parent receives the choice; the sheet is dismissed only after that.
                viewModel.onIntent(AccountSelected(sourceType, Selected(card)))
                sheet.dismiss()
                return Unit
            }

            // Registers FeatureService in the given Koin module as a root-scope factory with no
            // qualifier and no secondary types; with Kind.Factory and FactoryInstanceFactory, each
            // resolution builds a new instance from the definition.
            1 -> {
                val module = p1 as Module
                val featureContext = target as FeatureContext
                val definition = t_2(featureContext, 10)
                val qualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()
                val bean = BeanDefinition(qualifier, FeatureService::class, null, definition, kind, secondaryTypes)
                val factory = FactoryInstanceFactory(bean)
                module.register(factory)
                return Unit
            }

            2 -> {
                val loader = target as TransfersBillLayoutWidget
                // GONE both hides the loader and removes it from layout; p1 is ignored.
                loader.binding.loader.setVisibility(View.GONE)
                return Unit
            }

            3 -> {
                val host = target as RequestSettingsFragment
                // Forwards to the host fragment's action handler; p1 is ignored.
                host.onActionClick()
                return Unit
            }

            // Marks pager content as available only while the global services state holds a
            // non-null ServiceCatalog; a pager adapter of any other type is left untouched.
            4 -> {
                val adapter = ((target as PagerBinding).pager as ViewPager2).adapter
                val pagerAdapter = adapter as? CategoriesPagerAdapter
                pagerAdapter?.setContentAvailable(
                    ((AppComponent.get().servicesState as StateHolder).value as ServiceCatalog?) != null
                )
                return Unit
            }

            // An AuthToken's token is delivered as a Succeeded result under the barcode scan
            // request key and the host closes; any other Cancellable is ignored, and the scan is
            // reported as handled in both cases.
            5 -> {
                val params = p1 as Cancellable
                if (params is AuthToken) {
                    val token = params.token
                    val result = Succeeded(token)
                    val bundle = BundleUtils.bundleOf(
                        "kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey" to result
                    )
                    val host = target as BarcodeScanFragment2
                    host.setResultAndClose(
                        "kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey",
                        bundle
                    )
                }
                return ScanResults.handled()
            }

            // Works like selector 5 for BarcodeScanFragment, except that only AuthToken and
            // EmptyDefault are accepted: EmptyDefault is reported as handled without a result, and
            // any other Cancellable throws NoWhenBranchMatchedException.
            6 -> {
                val params = p1 as Cancellable
                if (params is AuthToken) {
                    val token = params.token
                    val result = Succeeded(token)
                    val bundle = BundleUtils.bundleOf(
                        "kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#resultKey" to result
                    )
                    val host = target as BarcodeScanFragment
                    host.setResultAndClose(
                        "kz.garroro.mobile.core_common.utils.barcode.BarcodeScanDialog#requestKey",
                        bundle
                    )
                } else if (params !is EmptyDefault) {
                    throw NoWhenBranchMatchedException()
                }
                return ScanResults.handled()
            }

            8 -> {
                val item = p1 as ServiceItem
                // Chosen host: no written file builds kind 8 (CategoryFragment's adapter comes from the unwritten
                // providers.AdapterProvider kind 16); category.CategoryAdapter, whose listener is this class and which
                // DispatchingFunction 15 calls with a ServiceItem, is held only by CategoryFragment (flow: PaymentMainFlow).
                val host = target as CategoryFragment
                // A null flow makes the selection a no-op; otherwise the item is opened with the
                // payments-categories entry source.
                val flow = host.flow as PaymentMainFlow?
                flow?.onItemSelected(
                    item,
                    EntrySource.PAYMENTS_CATEGORIES
                )
                return Unit
            }

            9 -> {
                val state = p1 as SettingsAction
                val host = target as SettingsFragment
                // Passes the settings action straight to the settings fragment's view model.
                host.viewModel.onAction(state)
                return Unit
            }

            10 -> {
                val bytes = (p1 as Long)
                val cache = target as FileCache
                // Every write first adds its byte count. Trimming is triggered only when the total
                // exceeds maxSize, and it stops at targetSize; a total exactly equal to maxSize
                // does not trigger it.
                cache.currentSize = cache.currentSize + bytes
                if (cache.currentSize > cache.maxSize) {
                    // Over the limit: delete files in comparator order until back under the target size
                    val files = FileCacheUtils.listFilesRecursive(cache.directory).sortedWith(FileComparator())
                    for (file in files) {
                        // Example: maxSize 100, targetSize 80, currentSize 90 and bytes 20 give
                        // 110. With files of 15, 10, 30 and 40 bytes in sorted order, the loop
                        // goes 110 to 95, 85 and then 55, and breaks before the 40-byte file.
                        if (cache.currentSize > cache.targetSize) {
                            // The length is read before deleting because a deleted file reports
                            // length 0; the size is reduced even if delete returns false.
                            cache.currentSize = cache.currentSize - file.length()
                            file.delete()
                        } else {
                            break
                        }
                    }
                }
                return Unit
            }

            // Selectors 11 to 13 each hand a CallResult for their dialog to CallsFlow and return
            // its result unchanged.
            11 -> {
                return CallsFlow.onConsentResult(target as ConsentDialog, p1 as CallResult)
            }

            12 -> {
                return CallsFlow.onInfoResult(target as InfoBottomSheetFragment, p1 as CallResult)
            }

            13 -> {
                return CallsFlow.onDialogResult(target as ResultDialog, p1 as CallResult)
            }

            // Here the roles are swapped: p1 is the flow and target carries the data. configure
            // runs before openHistoryDetails opens the receipt URL.
            14 -> {
                val host = p1 as TransferFlow
                val act = target as ReceiptTransferAction
                host.configure(fromSbp = act.fromSbp)
                host.openHistoryDetails(act.receiptUrl)
                return Unit
            }

            // As in selector 14, p1 is the flow; the transaction's thank-you page is shown with
            // the second argument set to true.
            15 -> {
                val host = p1 as TransferFlow
                val transaction = target as TransferTransactionResponse
                host.showThankYouPage(transaction, true)
                return Unit
            }

            16 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                // Marks the node as a Button for accessibility and uses the click listener's label
                // as its description, replacing a null label with an empty string.
                receiver.role = Role.Button
                val label = (target as ClickListener2).label
                receiver.contentDescription = label ?: ""
                return Unit
            }

            17 -> {
                val success = p1 as Boolean?
                val helpers = target as DsInputHolder23
                // Only an explicit true records success, while false or null leave succeeded
                // unchanged. pending is cleared in every case, and after succeeded is written, so
                // code that then sees pending false also sees the success flag.
                if (success == true) {
                    (helpers.succeeded as AtomicBoolean).set(true)
                }
                (helpers.pending as AtomicBoolean).set(false)
                return Unit
            }

            // Registers ConfigProvider as a root-scope factory in the module, the same way as
            // selector 1 but with its own definition.
            18 -> {
                val module = p1 as Module
                val config = target as ModuleConfig
                val definition = t_2(config, 11)
                val qualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()
                val bean = BeanDefinition(qualifier, ConfigProvider::class, null, definition, kind, secondaryTypes)
                val factory = FactoryInstanceFactory(bean)
                module.register(factory)
                return Unit
            }

            19 -> {
                (target as ErrorAction).invoke()
                return Unit
            }

            // Registers eight root-scope factories, one per dependency type. Each is backed by a
            // DependencyDefinition over the same dependencies object with its own index from 0 to
            // 7, and the definitions differ only by that index, so each index must stay paired
            // with its type.
            20 -> {
                val module = p1 as Module
                val dependencies = target as ConnectionDependencies
                val qualifier = ScopeRegistry.rootScopeQualifier
                val kind = Kind.Factory
                val secondaryTypes: List<KClass<*>> = emptyList()

                val contextDefinition = DependencyDefinition(dependencies, 0)
                val contextBean = BeanDefinition(qualifier, Context::class, null, contextDefinition, kind, secondaryTypes)
                val contextFactory = FactoryInstanceFactory(contextBean)
                module.register(contextFactory)

                val networkDefinition = DependencyDefinition(dependencies, 1)
                val networkBean = BeanDefinition(qualifier, NetworkClient::class, null, networkDefinition, kind, secondaryTypes)
                val networkFactory = FactoryInstanceFactory(networkBean)
                module.register(networkFactory)

                val deviceDefinition = DependencyDefinition(dependencies, 2)
                val deviceBean = BeanDefinition(qualifier, DeviceInfo::class, null, deviceDefinition, kind, secondaryTypes)
                val deviceFactory = FactoryInstanceFactory(deviceBean)
                module.register(deviceFactory)

                val sessionDefinition = DependencyDefinition(dependencies, 3)
                val sessionBean = BeanDefinition(qualifier, SessionStore::class, null, sessionDefinition, kind, secondaryTypes)
                val sessionFactory = FactoryInstanceFactory(sessionBean)
                module.register(sessionFactory)

                val loggerDefinition = DependencyDefinition(dependencies, 4)
                val loggerBean = BeanDefinition(qualifier, EventLogger::class, null, loggerDefinition, kind, secondaryTypes)
                val loggerFactory = FactoryInstanceFactory(loggerBean)
                module.register(loggerFactory)

                val secureDefinition = DependencyDefinition(dependencies, 5)
                val secureBean = BeanDefinition(qualifier, SecureStorage::class, null, secureDefinition, kind, secondaryTypes)
                val secureFactory = FactoryInstanceFactory(secureBean)
                module.register(secureFactory)

                val storageDefinition = DependencyDefinition(dependencies, 6)
                val storageBean = BeanDefinition(qualifier, KeyValueStorage::class, null, storageDefinition, kind, secondaryTypes)
                val storageFactory = FactoryInstanceFactory(storageBean)
                module.register(storageFactory)

                val localeDefinition = DependencyDefinition(dependencies, 7)
                val localeBean = BeanDefinition(qualifier, LocaleProvider::class, null, localeDefinition, kind, secondaryTypes)
                val localeFactory = FactoryInstanceFactory(localeBean)
                module.register(localeFactory)
                return Unit
            }

            21 -> {
                val code = p1 as String
                // Returns the held callback's answer for the code, or false when no callback is
                // set.
                val call = (target as o_2).i as Function1<String, Boolean>?
                return if (call != null) call(code) else false
            }

            22 -> {
                (target as Function1<Any?, Any?>)(p1)
                return Unit
            }

            23 -> {
                val value = (p1 as Float)
                val timeline = target as AudioMessage
                // Pushes the playback progress value into the audio message's progress holder.
                timeline.progress.update(value)
                return Unit
            }

            else -> {
                // Every selector without its own branch, 7 included, ends here and returns a new
                // MessengerMenuCallback for the subhistory fragment and the name, instead of Unit.
                val name = p1 as String
                return MessengerMenuCallback(
                    target as SubhistoryFragment,
                    name
                )
            }
        }
    }
}
