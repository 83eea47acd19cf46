/*
 * A zero-argument function that returns one value chosen by the number fixed at construction. The
 * values include kotlinx.serialization serializers for enums and sealed classes, Koin containers
 * taken from lazy modules, results of eager instance creation, analytics and session objects, and
 * flow dependencies. The opt-in and suppression annotations let the file call internal
 * serialization functions such as createAnnotatedEnumSerializer.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package providers

import app.agreement.JsonMapper
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import analytics9.TargetAnalyticData
import app.backdrop2.PersistentSession
import app.banners.BlockDecoder
import app.callback.ErrorLogger
import app.garleto.ComponentHolder
import app.model.widgets.EmptyWidgetData
import refund.RefundStatus as TransferStatusData
import app.models.remote.AccountType
import app.parcel17.ParcelData
import app.payment.accountinfo.Banner
import app.payment.accountinfo.BannerSerializer
import app.payment.accountinfo.IconText
import app.payment.accountinfo.IconTextSerializer
import app.payment.accountinfo.InformerData
import app.serializers.ProcessingState
import app.serializers.SubscriptionInfoExt
import app.serializers.SubscriptionInfoExtInvertedSerializer
import app.serializers.SubscriptionInfoExtSimpleSerializer
import app.serializers.SubscriptionType
import app.ui.host.MiniAppCookieManager
import app.util3.AppHelpers
import border.BorderModifiers
import analytics7.ServiceLocator.serviceLazy as counterServiceLazy
import app.di6.ServiceLocator.repository
import app.di.koin.KoinHolder.firstModule
import app.di5.NetworkModule.httpModule
import kotlinx.serialization.SealedClassSerializer
import org.koin.core.KoinApplication
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import kz.garroro.mobile.payments.flow.PaymentProcessFlow

/**
 * factoryNumber is never checked. Any value from 0 to 28 picks its own branch, and every other
 * value, negatives included, falls to else.
 */
class ProviderFactory(private val factoryNumber: Int) : Function0<Any?> {

    /**
     * The branch is evaluated again on each call. Constructor branches return a new object every
     * time, so 13 and 17 each give a fresh empty list, while lazy-module branches return whatever
     * their lazy holds.
     */
    override fun invoke(): Any? {
        return when(factoryNumber) {
            //region providers_1
            0 -> p4.d0_2()
            // Serial names are matched to AccountType.values() by index: the first constant
            // encodes as "own-product" and the third as "saved-ext-garroro-gold". The null array
            // means no entry carries extra annotations.
            1 -> createAnnotatedEnumSerializer(
                "kz.garroro.mobile.belvevo.data.dtos.accounts.AccountViewTypeData",
                AccountType.values(),
                arrayOf(
                    "own-product",
                    "ext-garroro-gold",
                    "saved-ext-garroro-gold"
                ),
                arrayOfNulls(3)
            )
            // Number 2 provides null.
            2 -> null
            3 -> AppHelpers.createEagerInstances(JsonMapper(23))
            // The cast throws ClassCastException if the lazy value is not a KoinApplication;
            // otherwise its Koin container is returned.
            4 -> (firstModule.value as KoinApplication).koin
            // Each subclass is paired with the serializer at the same index, so Inverted uses the
            // inverted serializer. The empty array adds no class annotations.
            5 -> SealedClassSerializer(
                "kz.garroro.obnolio.data.dtos.SubscriptionInfoExt",
                SubscriptionInfoExt::class,
                arrayOf(
                    SubscriptionInfoExt.Inverted::class,
                    SubscriptionInfoExt.Simple::class
                ),
                arrayOf(
                    SubscriptionInfoExtInvertedSerializer,
                    SubscriptionInfoExtSimpleSerializer
                ),
                emptyArray()
            )
            // SubscriptionType.values()[0] encodes as "simple" and [1] as "inverted".
            6 -> createAnnotatedEnumSerializer(
                "kz.garroro.obnolio.data.dtos.SubscriptionTransferType",
                SubscriptionType.values(),
                arrayOf(
                    "simple",
                    "inverted"
                ),
                arrayOfNulls(2)
            )
            // The eight names map to ProcessingState constants by position, so the sixth constant
            // encodes as "refund_created".
            7 -> createAnnotatedEnumSerializer(
                "kz.garroro.obnolio.data.dtos.TransferStatus",
                ProcessingState.values(),
                arrayOf(
                    "processing",
                    "accepted",
                    "error",
                    "refunded",
                    "cancelled",
                    "refund_created",
                    "refused",
                    "overlimit_cancelled"
                ),
                arrayOfNulls(8)
            )

            8 -> AppHelpers.createEagerInstances(JsonMapper(24))
            9 -> (httpModule.value as KoinApplication).koin
            // This serializer uses the given serial name over the InformerData base, with Banner
            // and IconText as its only subclasses.
            10 -> SealedClassSerializer(
                "kz.garroro.mobile.opay.impl.data.dtos.paymentData.account.info.LinkCellOfferItemResponse",
                InformerData::class,
                arrayOf(
                    Banner::class,
                    IconText::class
                ),
                arrayOf(
                    BannerSerializer,
                    IconTextSerializer
                ),
                emptyArray()
            )
            //endregion providers_1

            //region providers_2
            11 -> { BorderModifiers.current().getDelegate()!!.openAnalyticsSheet() }
            12 -> ErrorLogger()
            13 -> ArrayList<Any>()
            // Both dependencies are cast, so a component holding other types throws
            // ClassCastException.
            14 -> PersistentSession(
                (ComponentHolder.component.thirdDependency as AnalyticsTracker),
                (ComponentHolder.component.secondDependency as AwsAnalytics),
                TargetAnalyticData()
            )
            15 -> AppHelpers.createEagerInstances(BlockDecoder(15))
            16 -> (repository.value as KoinApplication).koin
            17 -> ArrayList<Any>()
            // The serial name is the class's JVM name, and decoding always yields the same
            // EmptyWidgetData instance.
            18 -> kotlinx.serialization.internal.ObjectSerializer(EmptyWidgetData::class.java.name, EmptyWidgetData.INSTANCE, emptyArray())
            // The names follow number 7's list but stop after "refund_created", giving six entries
            // for TransferStatusData.
            19 -> createAnnotatedEnumSerializer(
                "kz.garroro.mobile.belvevo.data.dtos.process.TransferStatusData",
                TransferStatusData.values(),
                arrayOf(
                    "processing",
                    "accepted",
                    "error",
                    "refunded",
                    "cancelled",
                    "refund_created"
                ),
                arrayOfNulls(6)
            )
            20 -> AppHelpers.createEagerInstances(BlockDecoder(21))
            21 -> (counterServiceLazy.value as KoinApplication).koin
            // The result is 0 when cachedPair or its first element is null.
            22 -> MiniAppCookieManager.cachedPair?.first?.toInt() ?: 0
            // The result is this literal text, not the value of a constant.
            23 -> "SessionOpenInfo.USER_FIRST_SIGN_IN"
            24 -> ParcelData()
            //endregion providers_2

            //region providers_3
            25 -> EntranceFlow.provideFirstDependency()
            26 -> EntranceFlow.provideSecondDependency()
            27 -> EntranceFlow.provideThirdDependency()
            // Number 28 gets the first payment dependency, and every unlisted number reaches the
            // second.
            28 -> PaymentProcessFlow.provideFirstDependency()
            else -> PaymentProcessFlow.provideSecondDependency()
            //endregion providers_3
        }
    }
}
