package app.oauth.error

import android.os.Parcel
import android.os.Parcelable
import app.badge.IconBadgeUiModel
import app.counter.CounterSize
import app.counter.CounterStyle
import app.counter.CounterType
import app.counter.CounterUiModel
import app.model4.ApiConfigurations
import app.model4.CameraVideoConfig

/** Parcel creator shared by several models; [kind] selects the type that is read. */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        0 -> StringPair.CREATOR.run {
            StringPair(
                first = source.readString(),
                second = source.readString()
            )
        }

        // Enums travel by constant name. An unknown or null name throws, from valueOf or from the
        // non-null assertion.
        1 -> CounterSize.valueOf(source.readString()!!)
        2 -> CounterStyle.valueOf(source.readString()!!)
        3 -> CounterType.valueOf(source.readString()!!)
        // The count comes first, then the three enums are read through their own creators, in the
        // same order as the constructor arguments.
        4 -> CounterUiModel.CREATOR.run {
            CounterUiModel(
                count = source.readInt(),
                size = CounterSize.CREATOR.createFromParcel(source),
                style = CounterStyle.CREATOR.createFromParcel(source),
                type = CounterType.CREATOR.createFromParcel(source)
            )
        }

        5 -> IconBadgeUiModel.CREATOR.run {
            IconBadgeUiModel(
                iconDrawable = source.readInt(),
                iconTint = source.readInt(),
                badgeColor = source.readInt(),
                badgeCount = source.readInt()
            )
        }

        // The mini-app configuration models read in their own creators (moved, not repeated).
        6, 7, 10, 12, 13, 15, 16, 17, 18, 19, 21 -> app.model4.ConfigParcelCreator<Any>(kind).createFromParcel(source)

        8 -> app.model4.BottomTab(source.readInt())
        9 -> app.model4.MiniAppMode.CREATOR.run {
            app.model4.MiniAppMode(
                parentMode = source.readParcelable<app.model4.EnablableItem>(app.model4.MiniAppMode::class.java.classLoader),
                clearFlows = source.readInt() != 0
            )
        }

        11 -> app.model4.OuterMode.CREATOR.run {
            app.model4.OuterMode(
                parentMode = source.readParcelable<app.model4.EnablableItem>(app.model4.OuterMode::class.java.classLoader),
                bottomTab = if (source.readInt() != 0) {
                    app.model4.BottomTab.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                clearFlows = source.readInt() != 0
            )
        }

        14, 20 -> app.model4.FlowParcelCreator<Any>(kind).createFromParcel(source)

        22 -> app.flow.callbacks.BarcodeRoute.CREATOR.run {
            app.flow.callbacks.BarcodeRoute(
                isResultApi = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                barcodeConfigId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                serviceConfigId = source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }

        23 -> app.flow.callbacks.ItemListRoute.CREATOR.run {
            app.flow.callbacks.ItemListRoute(
                serviceId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                items = source.createTypedArrayList(app.barcode.ServiceItem.CREATOR)
                    ?: ArrayList(),
                text = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                paymentImage = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                // -1 marks a missing value
                payOnDelivery = source.readInt()
                    .let { arg ->
                        when {
                            // The -1 sentinel is rejected. Any other value decodes as true only
                            // when it equals 1, so 2 gives false.
                            arg != -1 -> arg
                            else -> throw IllegalStateException("Expected Int, not null")
                        }
                    } == 1
            )
        }

        // Both process objects are required, and a null from either one throws.
        24 -> app.flow.callbacks.TwoProcessRoute.CREATOR.run {
            app.flow.callbacks.TwoProcessRoute(
                merchantName = source.readString(),
                paymentProcess = source.readParcelable<app.form2.ProcessData>(app.form2.ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${app.form2.ProcessData::class.java.simpleName}, got null"),
                secondProcess = source.readParcelable<app.form2.ProcessData>(app.form2.ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${app.form2.ProcessData::class.java.simpleName}, got null"),
                serviceId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                text = source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }

        25 -> app.flow.callbacks.MiniAppCallbackRoute.CREATOR.run {
            app.flow.callbacks.MiniAppCallbackRoute(
                flowId = source.readString(),
                flowTitle = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                requestId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                fromNotification = source.readInt().let { arg ->
                    when {
                        // The -1 sentinel is rejected here too. Only the value 1 means true.
                        arg != -1 -> arg
                        else -> throw IllegalStateException("Expected Int, not null")
                    }
                } == 1
            )
        }

        // Kind 27 is listed before 26, but when matches by value, so the order has no effect. The
        // third constructor argument is not read and is always false.
        27 -> app.flow.callbacks.SimpleMiniAppRoute.CREATOR.run {
            app.flow.callbacks.SimpleMiniAppRoute(
                flowId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                requestId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                false
            )
        }

        // The third constructor argument is not read from the parcel and is always false.
        26 -> app.flow.callbacks.ConfirmMiniAppRoute.CREATOR.run {
            app.flow.callbacks.ConfirmMiniAppRoute(
                flowId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                requestId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                false
            )
        }

        28 -> app.flow.callbacks.DeepLinkMiniApp.CREATOR.run {
            app.flow.callbacks.DeepLinkMiniApp(
                deeplink = source.readParcelable<app.chat.model2.DeepLink2>(app.chat.model2.DeepLink2::class.java.classLoader)
                    ?: throw Exception("Expected ${app.chat.model2.DeepLink2::class.java.simpleName}, got null"),
                bannerId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                campaignId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                openDeepLinkManually = source.readInt().let { arg ->
                    when {
                        // Each of the two flags needs its own int. A -1 in either one throws.
                        arg != -1 -> arg
                        else -> throw IllegalStateException("Expected Int, not null")
                    }
                } == 1,
                isExternal = source.readInt().let { arg ->
                    when {
                        arg != -1 -> arg
                        else -> throw IllegalStateException("Expected Int, not null")
                    }
                } == 1
            )
        }

        else -> app.flow.callbacks.PaymentProcessMiniApp.CREATOR.run {
            // Any kind not matched above, including negatives, decodes as this type.
            app.flow.callbacks.PaymentProcessMiniApp(
                paymentProcess = source.readParcelable<app.form2.ProcessData>(app.form2.ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${app.form2.ProcessData::class.java.simpleName}, got null"),
                flowId = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                requestId = source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<StringPair>(size)
        1 -> arrayOfNulls<CounterSize>(size)
        2 -> arrayOfNulls<CounterStyle>(size)
        3 -> arrayOfNulls<CounterType>(size)
        4 -> arrayOfNulls<CounterUiModel>(size)
        5 -> arrayOfNulls<IconBadgeUiModel>(size)
        6 -> arrayOfNulls<app.model4.ApiConfigurations>(size)
        7 -> arrayOfNulls<app.model4.CameraVideoConfig>(size)
        8 -> arrayOfNulls<app.model4.BottomTab>(size)
        9 -> arrayOfNulls<app.model4.MiniAppMode>(size)
        10 -> arrayOfNulls<app.model4.ModalMode>(size)
        11 -> arrayOfNulls<app.model4.OuterMode>(size)
        12 -> arrayOfNulls<app.model4.CookieConfig>(size)
        13 -> arrayOfNulls<app.model4.Experiment>(size)
        14 -> arrayOfNulls<app.model4.FlowConfiguration>(size)
        15 -> arrayOfNulls<app.model4.RedirectRule>(size)
        16 -> arrayOfNulls<app.model4.JsFunctionSet>(size)
        17 -> arrayOfNulls<app.model4.UrlRewrite>(size)
        18 -> arrayOfNulls<app.model4.RouteConfigurations>(size)
        19 -> arrayOfNulls<app.model4.UrlTransformation>(size)
        20 -> arrayOfNulls<app.model4.WebConfigurationMiniApp>(size)
        21 -> arrayOfNulls<app.model4.WebsocketConfig>(size)
        22 -> arrayOfNulls<app.flow.callbacks.BarcodeRoute>(size)
        23 -> arrayOfNulls<app.flow.callbacks.ItemListRoute>(size)
        24 -> arrayOfNulls<app.flow.callbacks.TwoProcessRoute>(size)
        25 -> arrayOfNulls<app.flow.callbacks.MiniAppCallbackRoute>(size)
        26 -> arrayOfNulls<app.flow.callbacks.ConfirmMiniAppRoute>(size)
        27 -> arrayOfNulls<app.flow.callbacks.SimpleMiniAppRoute>(size)
        28 -> arrayOfNulls<app.flow.callbacks.DeepLinkMiniApp>(size)
        else -> arrayOfNulls<app.flow.callbacks.PaymentProcessMiniApp>(size)
    } as Array<Any?>

}
