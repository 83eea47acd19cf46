/*
 * Rebuilds a family of model objects from an android.os.Parcel, picking the type by the kind
 * number fixed when the creator is built. createFromParcel reads fields strictly in sequence, so
 * each branch must consume values in exactly the order and encoding the matching writer produced;
 * any mismatch shifts every later read. Nullable fields use a leading int flag, and maps use an
 * entry count followed by key and value strings. Nested models are handed to their own CREATOR or
 * to readParcelable, each of which consumes its own part of the same parcel. newArray maps the
 * same kinds to typed arrays, and any kind not listed falls back to PaymentProcessMiniApp in both
 * methods.
 */
package app.oauth.error

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import app.badge.IconBadgeUiModel
import app.counter.CounterSize
import app.counter.CounterStyle
import app.counter.CounterType
import app.counter.CounterUiModel
import app.model4.ApiConfigurations
import app.model4.CameraVideoConfig

/** Parcel creator shared by several models; [kind] selects the type that is read. */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch builds the object straight from the parcel's current position. The only state is
     * kind, so one instance can serve any number of reads of the same type.
     */
    override fun createFromParcel(source: Parcel): Any = when (kind) {
        // Reads first and then second, the same order StringPair.writeToParcel uses; either may
        // come back null.
        0 -> StringPair.CREATOR.run {
            StringPair(
                first = source.readString(),
                second = source.readString()
            )
        }

        // Kinds 1 to 3 read an enum by its constant name. A null string throws
        // NullPointerException through !!, and a name with no matching constant makes valueOf
        // throw IllegalArgumentException.
        1 -> CounterSize.valueOf(source.readString()!!)
        2 -> CounterStyle.valueOf(source.readString()!!)
        3 -> CounterType.valueOf(source.readString()!!)
        // Reads the count int first, then lets the size, style and type creators each consume
        // their own segment, in that fixed order.
        4 -> CounterUiModel.CREATOR.run {
            CounterUiModel(
                count = source.readInt(),
                size = CounterSize.CREATOR.createFromParcel(source),
                style = CounterStyle.CREATOR.createFromParcel(source),
                type = CounterType.CREATOR.createFromParcel(source)
            )
        }

        // Four plain ints in a fixed order; swapping two of them would assign values to the wrong
        // properties without any error.
        5 -> IconBadgeUiModel.CREATOR.run {
            IconBadgeUiModel(
                iconDrawable = source.readInt(),
                iconTint = source.readInt(),
                badgeColor = source.readInt(),
                badgeCount = source.readInt()
            )
        }

        // Endpoints are a presence int (0 means null), then an entry count, then that many key and
        // value strings; e.g. 1, 2, "a", "x", "b", "y" gives {a=x, b=y}, with insertion order kept
        // by LinkedHashMap.
        6 -> ApiConfigurations.CREATOR.run {
            ApiConfigurations(
                endpoints = if (source.readInt() != 0) {
                    // The count doubles as the initial capacity, so a negative count makes the
                    // LinkedHashMap constructor throw IllegalArgumentException.
                    source.readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            var i = 0
                            // The loop ends only when i equals size exactly, and it consumes two
                            // strings per entry.
                            while (i != size) {
                                // Both key and value must be non-null or !! throws
                                // NullPointerException. A repeated key keeps the later value, so
                                // the map can end up smaller than the count.
                                this[source.readString()!!] =
                                    source.readString()!!
                                i++
                            }
                        }
                    }
                } else {
                    null
                }
            )
        }

        // Each optional Int is a flag int, followed by the value only when the flag is non-zero;
        // e.g. 1, 30, 0 yields maxDurationSec 30 and trimMinDurationSec null, consuming three
        // ints.
        7 -> CameraVideoConfig.CREATOR.run {
            CameraVideoConfig(
                maxDurationSec = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                },
                trimMinDurationSec = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
            )
        }

        // BottomTab is built from a single int.
        8 -> app.model4.BottomTab(source.readInt())
        // parentMode comes from readParcelable, which resolves the stored class through
        // MiniAppMode's class loader and may return null. clearFlows is true for any non-zero int.
        9 -> app.model4.MiniAppMode.CREATOR.run {
            app.model4.MiniAppMode(
                parentMode = source.readParcelable<app.model4.EnablableItem>(app.model4.MiniAppMode::class.java.classLoader),
                clearFlows = source.readInt() != 0
            )
        }

        // Reads a single nested parcelable, which may be null.
        10 -> app.model4.ModalMode.CREATOR.run {
            app.model4.ModalMode(innerMode = source.readParcelable<app.model4.EnablableItem>(app.model4.ModalMode::class.java.classLoader))
        }

        // Read order is parentMode, then an optional bottomTab behind a flag int, then clearFlows.
        // BottomTab.CREATOR consumes its part only when the flag is non-zero.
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

        12 -> app.model4.CookieConfig.CREATOR.run {
            // Each list is read into a fresh ArrayList, and an empty result is turned into null,
            // so a null list and an empty list both come back as null.
            app.model4.CookieConfig(
                regionCookie = source.readString(),
                defaultCookies = ArrayList<String>().also { source.readStringList(it) }.takeIf { it.isNotEmpty() },
                kspCookies = ArrayList<String>().also { source.readStringList(it) }.takeIf { it.isNotEmpty() }
            )
        }

        // branch must be non-null or !! throws. analytics uses the same flagged count-and-pairs
        // map encoding as kind 6.
        13 -> app.model4.Experiment.CREATOR.run {
            app.model4.Experiment(
                branch = source.readString()!!,
                analytics = if (source.readInt() != 0) {
                    source.readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            var i = 0
                            while (i != size) {
                                this[source.readString()!!] =
                                    source.readString()!!
                                i++
                            }
                        }
                    }
                } else {
                    null
                }
            )
        }

        // Fields are read in constructor-argument order. Each nullable nested model, the
        // AuthOption enum and cameraVideoConfig sit behind their own flag int. Plain nullable
        // strings and the pickerMediaTypes list carry no flag, because readString and
        // createStringArrayList encode null themselves.
        14 -> app.model4.FlowConfiguration.CREATOR.run {
            app.model4.FlowConfiguration(
                webPageConf = if (source.readInt() != 0) {
                    app.model4.WebConfigurationMiniApp.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                routeConfigurations = if (source.readInt() != 0) {
                    app.model4.RouteConfigurations.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                moduleName = source.readString(),
                authOption = if (source.readInt() != 0) {
                    // AuthOption is looked up by name with valueOf, so an unknown name throws
                    // IllegalArgumentException.
                    kz.garroro.mobile.core.AuthOption.valueOf(source.readString()!!)
                } else {
                    null
                },
                cameraFlowType = source.readString(),
                pickerMediaTypes = source.createStringArrayList(),
                name = source.readString(),
                websocket = if (source.readInt() != 0) {
                    app.model4.WebsocketConfig.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                cameraVideoConfig = if (source.readInt() != 0) {
                    app.model4.CameraVideoConfig.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            )
        }

        // These models read themselves through their own creator (app.model4.TypedParcelCreator).
        15 -> app.model4.RedirectRule.CREATOR.createFromParcel(source)
        16 -> app.model4.JsFunctionSet.CREATOR.createFromParcel(source)
        17 -> app.model4.UrlRewrite.CREATOR.createFromParcel(source)
        18 -> app.model4.RouteConfigurations.CREATOR.createFromParcel(source)
        19 -> app.model4.UrlTransformation.CREATOR.createFromParcel(source)

        // This is the longest layout: flagged cookieConfig and jsFunctions, required strings
        // splashScreen, title and skeleton, and required lists appIds and fullScreenUrlPatterns.
        // closeButton and landingUrl go through readParcelable with this class's loader.
        20 -> app.model4.WebConfigurationMiniApp.CREATOR.run {
            app.model4.WebConfigurationMiniApp(
                cookieConfig = if (source.readInt() != 0) {
                    app.model4.CookieConfig.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                jsFunctions = if (source.readInt() != 0) {
                    app.model4.JsFunctionSet.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                splashScreen = source.readString()!!,
                closeButton = source.readParcelable<app.net.PartPlacement>(app.model4.WebConfigurationMiniApp::class.java.classLoader),
                appIds = source.createStringArrayList()!!,
                analyticsParams = source.readInt().let { size ->
                    LinkedHashMap<String, String>(size).apply {
                        // analyticsParams has no presence flag, so it is never null. The count is
                        // read directly, and a count of zero yields an empty map.
                        var i = 0
                        while (i != size) {
                            this[source.readString()!!] =
                                source.readString()!!
                            i++
                        }
                    }
                },
                hideHeader = source.readInt() != 0,
                title = source.readString()!!,
                landingUrl = source.readParcelable<app.chat.model2.DeepLink2>(app.model4.WebConfigurationMiniApp::class.java.classLoader),
                hideProgressBar = if (source.readInt() != 0) {
                    // A nullable Boolean takes two ints when present and one when absent: 1, 0
                    // gives false, 1, 5 gives true, and 0 alone gives null.
                    source.readInt() != 0
                } else {
                    null
                },
                isRootFlow = if (source.readInt() != 0) {
                    // Uses the same flag-then-value encoding as hideProgressBar.
                    source.readInt() != 0
                } else {
                    null
                },
                hideOauthBackdrop = source.readInt() != 0,
                shouldAddCookiesToRequest = source.readInt() != 0,
                isShowActionBar = source.readInt() != 0,
                geoPermissionBodyUrl = source.readString(),
                availableLoggers = source.createStringArrayList(),
                ignoreWebError = source.readInt() != 0,
                fullScreenUrlPatterns = source.createStringArrayList()!!,
                skeleton = source.readString()!!,
                newImageResizeEnabled = source.readInt() != 0,
                shouldUseNewWebComponent = source.readInt() != 0
            )
        }

        // subscriptionEnabled is true for any non-zero int, and maxStackCount follows the
        // flag-then-value pattern.
        21 -> app.model4.WebsocketConfig.CREATOR.run {
            app.model4.WebsocketConfig(
                subscriptionEnabled = source.readInt() != 0,
                maxStackCount = if (source.readInt() != 0) {
                    source.readInt()
                } else {
                    null
                }
            )
        }

        // Kinds 22 to 28 and the fallback all read miniAppName and targetName as required strings.
        // Each throws IllegalStateException when the parcel holds a null string there.
        22 -> app.flow.callbacks.BarcodeRoute.CREATOR.run {
            app.flow.callbacks.BarcodeRoute(
                barcodeUrl = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }

        // items is read with the Parcelize creator for ServiceItem and copied into a list of
        // Parcelable. A null list from createTypedArrayList becomes an empty list, not null.
        23 -> app.flow.callbacks.ItemListRoute.CREATOR.run {
            app.flow.callbacks.ItemListRoute(
                headerTitle = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                items = ArrayList<Parcelable>(source.createTypedArrayList(parcelableCreator<app.barcode.ServiceItem>())
                    ?: ArrayList()),
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                // -1 marks a missing value
                useGridLayout = source.readInt()
                    .let { arg ->
                        when {
                            // -1 throws IllegalStateException. Otherwise only 1 gives true, so 0
                            // or 2 both give false.
                            arg != -1 -> arg
                            else -> throw IllegalStateException("Expected Int, not null")
                        }
                    } == 1
            )
        }

        // Both ProcessData entries are required and read first, then second. A null from
        // readParcelable throws a plain Exception naming the class, while a null flowTitle is
        // accepted.
        24 -> app.flow.callbacks.TwoProcessRoute.CREATOR.run {
            app.flow.callbacks.TwoProcessRoute(
                flowTitle = source.readString(),
                firstProcessData = source.readParcelable<app.form2.ProcessData>(app.form2.ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${app.form2.ProcessData::class.java.simpleName}, got null"),
                secondProcessData = source.readParcelable<app.form2.ProcessData>(app.form2.ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${app.form2.ProcessData::class.java.simpleName}, got null"),
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }

        // title is optional, and useCallback follows the same -1 rule as useGridLayout.
        25 -> app.flow.callbacks.MiniAppCallbackRoute.CREATOR.run {
            app.flow.callbacks.MiniAppCallbackRoute(
                title = source.readString(),
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                useCallback = source.readInt().let { arg ->
                    when {
                        arg != -1 -> arg
                        else -> throw IllegalStateException("Expected Int, not null")
                    }
                } == 1
            )
        }

        // Kinds 27 and 26 each read only two strings and always pass false as the third
        // constructor argument, whatever the parcel holds. Their order in the when does not
        // matter, because each kind value is distinct.
        27 -> app.flow.callbacks.SimpleMiniAppRoute.CREATOR.run {
            app.flow.callbacks.SimpleMiniAppRoute(
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                false
            )
        }

        26 -> app.flow.callbacks.ConfirmMiniAppRoute.CREATOR.run {
            app.flow.callbacks.ConfirmMiniAppRoute(
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                false
            )
        }

        // launchUrl is a required DeepLink2 read with that class's loader. trackAnalytics and then
        // isStandalone follow the -1 rule: -1 throws, and only 1 means true.
        28 -> app.flow.callbacks.DeepLinkMiniApp.CREATOR.run {
            app.flow.callbacks.DeepLinkMiniApp(
                launchUrl = source.readParcelable<app.chat.model2.DeepLink2>(app.chat.model2.DeepLink2::class.java.classLoader)
                    ?: throw Exception("Expected ${app.chat.model2.DeepLink2::class.java.simpleName}, got null"),
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                trackAnalytics = source.readInt().let { arg ->
                    when {
                        arg != -1 -> arg
                        else -> throw IllegalStateException("Expected Int, not null")
                    }
                } == 1,
                isStandalone = source.readInt().let { arg ->
                    when {
                        arg != -1 -> arg
                        else -> throw IllegalStateException("Expected Int, not null")
                    }
                } == 1
            )
        }

        else -> app.flow.callbacks.PaymentProcessMiniApp.CREATOR.run {
            // This fallback covers every kind outside 0 to 28, negative values included. It reads
            // a required ProcessData and then the two route strings.
            app.flow.callbacks.PaymentProcessMiniApp(
                processData = source.readParcelable<app.form2.ProcessData>(app.form2.ProcessData::class.java.classLoader)
                    ?: throw Exception("Expected ${app.form2.ProcessData::class.java.simpleName}, got null"),
                miniAppName = source.readString() ?: throw IllegalStateException("Expected String, got null"),
                targetName = source.readString() ?: throw IllegalStateException("Expected String, got null")
            )
        }
    }

    /**
     * Each branch builds an array whose runtime element type matches the kind, and the cast only
     * relabels it. Storing an object of another type into the result would therefore throw
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // Keys must stay aligned with createFromParcel. size is passed straight through, so a
        // negative size throws NegativeArraySizeException.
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
        // Unlisted kinds get a PaymentProcessMiniApp array, matching the else branch of
        // createFromParcel.
        28 -> arrayOfNulls<app.flow.callbacks.DeepLinkMiniApp>(size)
        else -> arrayOfNulls<app.flow.callbacks.PaymentProcessMiniApp>(size)
    } as Array<Any?>

}
