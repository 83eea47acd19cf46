/*
 * Maps an integer id to a value produced on demand: invoke switches on constructorId and returns a
 * session or preference object, a kotlinx.serialization SealedClassSerializer, a Koin application
 * or container, a screen Class, a message string or Unit. Callers get Any and must cast to the
 * type their id yields. The id never changes after construction, and branches that construct
 * objects build a new one on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.providers2

import app.flow.async.BaseActivity
import alipay.model.AlipayOpayOpenUrl
import alipay.model.AlipayOpayScanDecode
import alipay.AlipayOpayScanResult
import alipay.AlipayOpayStaticQrResult
import alipay.AlipayPreparePaymentResult
import alipay.model.HandleByPsp
import alipay.model.LoadingSerializer
import alipay.model.LoadingState
import alipay.model.PaymentCode
import alipay.model.ThankYouPage
import callsettings.CallSettings
import app.settings6.SharedResources
import cardscreen.CardScreen
import app.model18.CardTab
import app.model18.CardTabSerializer
import app.model18.PlanBase as CategoryTabExtData
import app.model18.PhoneTab
import app.model18.PhoneTabSerializer
import app.model18.QrTab
import app.model18.QrTabSerializer
import app.context.ContextUtils
import externalcard.model.Command as AddCardResponse
import externalcard.model.Complete
import externalcard.model.Launch
import kotlinx.coroutines.android.AndroidExceptionPreHandler as ExtraServiceImpl
import formatting.FormatterSettings
import java.util.Arrays
import java.util.ServiceConfigurationError
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable2
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.calls.config.flow.CallsFlow
import mainscreen.MainScreen
import org.koin.core.KoinApplication as AppModules
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication
import app.analytics19.ResponseMapper as ValueProvider
import app.di15.RootComponent
import screens.ActivityHandle
import kotlinx.serialization.SealedClassSerializer
import kotlinx.coroutines.android.AndroidDispatcherFactory as ServiceImpl
import suppliers.ValueSupplier
import timechange.TimeChangeReceiver
import transfers.TransfersEntry
import app.di14.ResourceHolder
import transferscreen.TransferScreen
import app.user.session.ServiceLocator
import kz.garroro.mobile.core.user.UserPreferences
import app.user.session.UserSession
import userevents.UserEventsHandler
import app.sheet.ActivityTracker as ActivityUtils
import webconfig.WebConfigComponent

class ActionType : () -> Any {
    /**
     * Exposed as a plain JVM field; it is the only state and selects the branch taken in invoke.
     */
    @JvmField
    val constructorId: Int

    /**
     * Any Int is accepted; ids below 0 or above 28 fall through to MainScreen::class.java.
     */
    constructor(constructorId: Int) {
        this.constructorId = constructorId
    }

    /**
     * The activity argument is not stored; the id is fixed at 26, so invoke on an instance built
     * this way returns Unit.
     */
    constructor(activity: BaseActivity) {
        constructorId = 26
    }

    override operator fun invoke(): Any = when (constructorId) {
        0 -> {
            GarroroKzApp.Companion
            // A fresh UserEventsHandler wraps the current session's userEvents on each call, and
            // the cast throws ClassCastException if the session is not a UserSession. This branch
            // passes 1, while SingletonProvider passes 2 and 0 for the same source.
            val userEvents = (ServiceLocator.get().session as UserSession).userEvents
            UserEventsHandler(userEvents, 1)
        }

        1 -> {
            GarroroKzApp.Companion
            ServiceLocator.get().preferences as UserPreferences
        }

        2 -> {
            GarroroKzApp.Companion
            val activity = ActivityUtils.currentActivity()
            ContextUtils.prepare()
            ActivityHandle(activity)
        }

        // The subclass array and the serializer array are paired by index and must be the same
        // length; kotlinx.serialization uses them to pick the subclass serializer when encoding
        // and decoding the sealed base.
        3 -> SealedClassSerializer(
            "kz.garroro.mobile.external_card.data.dtos.AddCardResponse",
            AddCardResponse::class,
            arrayOf(Complete::class, Launch::class),
            arrayOf(Complete.serializer(), Launch.serializer()),
        )

        // Ids 4, 8, 9 and 11 yield fixed message strings.
        4 -> "NetworkMonitoring is started"
        5 -> Unit
        6 -> CallsFlow.create()
        7 -> {
            CallSettings.Companion
            true
        }

        8 -> "new findAndReplaceString [replaces]"
        9 -> "new findAndReplaceUrl [fullReplaces]"
        10 -> WebConfigComponent.get().settings as FormatterSettings
        11 -> {
            TimeChangeReceiver.receiverId
            "TimeChangedBroadcastReceiver onReceive"
        }

        // koinApplication builds a separate KoinApplication from the declaration without starting
        // it globally; ids 17 and 21 do the same with other declarations.
        12 -> koinApplication(ValueProvider(26) as KoinAppDeclaration)
        // Ids 13, 18 and 22 return the Koin container of an application held elsewhere rather than
        // building one.
        13 -> (RootComponent.firstProvider.value as AppModules).koin
        14 -> SealedClassSerializer(
            "kz.garroro.mobile.domain.models.AlipayOpayScanResult",
            AlipayOpayScanResult::class,
            arrayOf(AlipayOpayScanDecode::class, AlipayOpayOpenUrl::class),
            arrayOf(AlipayOpayScanDecode.serializer(), AlipayOpayOpenUrl.serializer()),
        )

        // LoadingState is paired with the LoadingSerializer object at index 1 instead of a
        // generated serializer() call, so keep both arrays in the same order when adding states.
        15 -> SealedClassSerializer(
            "kz.garroro.mobile.domain.models.AlipayOpayStaticQrResult",
            AlipayOpayStaticQrResult::class,
            arrayOf(ThankYouPage::class, LoadingState::class, PaymentCode::class),
            arrayOf(ThankYouPage.serializer(), LoadingSerializer, PaymentCode.serializer()),
        )

        16 -> SealedClassSerializer(
            "kz.garroro.mobile.domain.models.AlipayPreparePaymentResult",
            AlipayPreparePaymentResult::class,
            arrayOf(HandleByPsp::class),
            arrayOf(HandleByPsp.serializer()),
        )

        17 -> koinApplication(ValueSupplier(1) as KoinAppDeclaration)
        18 -> (SharedResources.primaryLazy.value as AppModules).koin
        19 -> CardScreen::class.java
        20 -> {
            TransfersEntry.Companion
            TransferScreen::class.java
        }

        21 -> koinApplication(ValueSupplier(3) as KoinAppDeclaration)
        22 -> (ResourceHolder.primaryLazy.value as AppModules).koin
        23 -> SealedClassSerializer(
            "kz.garroro.mobile.international_transfers.data.dtos.target_category.CategoryTabExtData",
            CategoryTabExtData::class,
            arrayOf(CardTab::class, PhoneTab::class, QrTab::class),
            arrayOf(CardTabSerializer, PhoneTabSerializer, QrTabSerializer),
        )

        // Ids 24 and 25 each return a one-element List holding a new instance; a failure while
        // constructing it is rethrown as ServiceConfigurationError, the error type
        // java.util.ServiceLoader uses, keeping the original message and cause.
        24 -> {
            val iterator: Iterator<ServiceImpl>
            try {
                iterator = Arrays.asList(ServiceImpl()).iterator()
            } catch (e: Throwable) {
                val message = e.message
                throw ServiceConfigurationError(message, e)
            }
            iterator.asSequence().toList()
        }

        25 -> {
            val iterator: Iterator<ExtraServiceImpl>
            try {
                iterator = Arrays.asList(ExtraServiceImpl()).iterator()
            } catch (e: Throwable) {
                val message = e.message
                throw ServiceConfigurationError(message, e)
            }
            iterator.asSequence().toList()
        }

        // Reached by the BaseActivity constructor.
        26 -> Unit
        27 -> {
            DsUnavailable2.DEFAULT_STATE
            Unit
        }

        // Ids 5, 26, 27 and 28 return Unit; 27 first reads DsUnavailable2.DEFAULT_STATE.
        28 -> Unit
        else -> MainScreen::class.java
    }
}
