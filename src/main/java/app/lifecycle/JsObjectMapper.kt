/*
 * Maps one input object to a result, with the behaviour picked by the fixed index given at
 * construction. Indices 0 and 14 to 28 set Compose accessibility semantics. Indices 1 to 4 and 6
 * to 11 build update, banner and block models from a JSObject, while 5 configures a Koin
 * application and 12 runs an ExecuteScope. Every other index reads a story id from a PromoBanner.
 * Each branch casts its argument to the type it expects, so handing in the wrong type fails with a
 * ClassCastException.
 */
package app.lifecycle

import app.analytics6.WidgetsAnalyticsParams
import app.blocks.BlockType
import app.blocks.ContentBlock
import app.blocks.BlockType as Mode2
import app.blocks.SkeletonBlock
import app.blocks3.BackdropWidget
import app.cache7.CacheEntry as JsUpdateInfo
import app.cache8.CacheEntry as UpdateInfo
import app.callbacks.ActionDispatcher2
import app.di.DependencyHolder
import app.executors.UiHelpers
import app.fragment3.ExecuteScope
import app.json.JSObject
import app.update.ApplicationUpdateData
import app.update.DefaultUpdateType
import app.update.MobileLight as MobileLightType
import app.update.NoneUpdateType
import app.update.OsLight as OsLightType
import app.update.UpdateType as Owner
import app.widget.BannerItem
import app.widget.BannerList
import org.koin.core.KoinApplication as b_2
import Cb.f_2
import org.koin.dsl.module
import org.koin.dsl.ModuleDeclaration
import org.koin.android.ext.koin.androidContext
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core_utils.json.JSException
import ui.promo.PromoBanner
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.heading
import android.os.Parcelable

/**
 * A single Function1 type serves many call sites, and each instance stays tied to one branch
 * through mIndex.
 */
class JsObjectMapper(
    val mIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Branches never fall through. Each one returns Unit for side-effect work, or the object it
     * built for parsing work.
     */
    override operator fun invoke(param1: Any?): Any? {
        when (mIndex) {
            27 -> {
                val semanticScope = param1 as SemanticsPropertyReceiver
                semanticScope.invisibleToUser()
                return Unit
            }

            28 -> {
                val semanticScope = param1 as SemanticsPropertyReceiver
                semanticScope.heading()
                return Unit
            }

            26 -> {
                param1 as SemanticsPropertyReceiver
                // Lower traversalIndex values are visited earlier by accessibility services within
                // the same traversal group, so 0.0f puts this button ahead of siblings marked 1.0f
                // or 2.0f.
                param1.traversalIndex = 0.0f
                param1.role = Role.Button
                return Unit
            }

            25 -> {
                param1 as SemanticsPropertyReceiver
                param1.traversalIndex = 2.0f
                param1.role = Role.Button
                return Unit
            }

            // Only the cast runs here, so index 0 leaves the semantics untouched but still rejects
            // an argument of the wrong type.
            0 -> {
                param1 as SemanticsPropertyReceiver
                return Unit
            }

            24 -> {
                param1 as SemanticsPropertyReceiver
                param1.traversalIndex = 2.0f
                return Unit
            }

            23 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 3.0f
                return Unit
            }

            22 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 2.0f
                return Unit
            }

            21 -> {
                param1 as SemanticsPropertyReceiver
                param1.traversalIndex = 0.0f
                return Unit
            }

            20 -> {
                param1 as SemanticsPropertyReceiver
                param1.traversalIndex = 1.0f
                return Unit
            }

            19 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 2.0f
                return Unit
            }

            18 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 0.0f
                return Unit
            }

            17 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                // With 4.0f this is the highest index in this function, so the button comes after
                // those given 0.0f, 2.0f or 3.0f.
                param1.traversalIndex = 4.0f
                return Unit
            }

            16 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 3.0f
                return Unit
            }

            15 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 2.0f
                return Unit
            }

            14 -> {
                param1 as SemanticsPropertyReceiver
                param1.role = Role.Button
                param1.traversalIndex = 0.0f
                return Unit
            }

            13 -> {
                val sd = param1 as f_2
                sd.b = true
                return Unit
            }

            12 -> {
                val executeScope = param1 as ExecuteScope
                // This branch has no result of its own and returns Unit after execute() completes.
                executeScope.execute()
                return Unit
            }

            11 -> {
                val jsObject = param1 as JSObject

                // A missing updateDate becomes 0L rather than null.
                val updateDate = jsObject.getLongOpt("updateDate") ?: 0L

                val jsObjectString = jsObject.getStringOpt("jsObject")

                // hotData is always null when the entry comes from this branch.
                return JsUpdateInfo(updateDate = updateDate, jsObject = jsObjectString, hotData = null)
            }

            10 -> {
                val jsObject = param1 as JSObject

                val hash = jsObject.getStringOpt("hash")

                // As in branch 11, a missing updateDate becomes 0L, while hash and data may stay
                // null.
                val updateDate = jsObject.getLongOpt("updateDate") ?: 0L

                val data = jsObject.getStringOpt("data")

                return UpdateInfo(updateDate = updateDate, hash = hash, data = data)
            }

            9 -> {
                val jsObject = param1 as JSObject

                // Owner is the UpdateType alias. A null from its PARSER becomes an exception, so
                // an update without a known type is never built.
                val type = Owner.PARSER.invoke(jsObject) ?: throw Exception("Application update type missing")

                val hash = jsObject.getString2("hash")

                val platformVersion = jsObject.getString2("platformVersion")

                val appBuild = jsObject.getString2("appBuild")

                // Each widget element is built with BackdropWidget.DEFAULT_BACKDROP as the element
                // factory.
                val widgets = jsObject.getSafeObjectArray<Parcelable>("widgets", BackdropWidget.DEFAULT_BACKDROP)

                return ApplicationUpdateData(type = type, hash = hash, platformVersion = platformVersion, appBuild = appBuild, widgets = widgets)
            }

            8 -> {
                val jsObject = param1 as JSObject

                // The ext object is looked up once per field, and each lookup falls back to 1 on
                // its own. For example, {"ext":{"frequency":3}} gives daysToDisplay 1 and
                // frequency 3, and an object with no ext gives 1 and 1.
                val ext = jsObject.getJSObjectOpt("ext")

                val daysToDisplay = ext?.getIntOpt("daysToDisplay") ?: 1

                val ext2 = jsObject.getJSObjectOpt("ext")

                val frequency = ext2?.getIntOpt("frequency") ?: 1

                return OsLightType(daysToDisplay = daysToDisplay, frequency = frequency)
            }

            7 -> {
                val jsObject = param1 as JSObject

                val ext = jsObject.getJSObjectOpt("ext")

                // A missing ext object or frequency key gives frequency 1.
                val frequency = ext?.getIntOpt("frequency") ?: 1

                return MobileLightType(frequency = frequency)
            }

            6 -> {
                val jsObject = param1 as JSObject

                val string2 = jsObject.getString2("type")

                // Only four type tags are recognised. "mobileForce" and "osForce" map to fixed
                // objects, the two light types read their settings from ext, and any other tag,
                // including a different letter case, yields null.
                return when (string2) {
                    "mobileLight" -> {
                        val ext = jsObject.getJSObjectOpt("ext")

                        val frequency = ext?.getIntOpt("frequency") ?: 1

                        MobileLightType(frequency = frequency)
                    }

                    "mobileForce" -> {
                        DefaultUpdateType
                    }

                    "osLight" -> {
                        val ext2 = jsObject.getJSObjectOpt("ext")

                        val daysToDisplay = ext2?.getIntOpt("daysToDisplay") ?: 1

                        val ext3 = jsObject.getJSObjectOpt("ext")

                        val frequency = ext3?.getIntOpt("frequency") ?: 1

                        OsLightType(daysToDisplay = daysToDisplay, frequency = frequency)
                    }

                    "osForce" -> {
                        NoneUpdateType
                    }

                    else -> null
                }
            }

            5 -> {
                // b_2 is the Koin application alias.
                val koinApplication = param1 as b_2

                val dependencies = DependencyHolder.dependencies

                // The shared holder's payload is cast to the application class and registered as
                // the Android context before any module is added.
                koinApplication.androidContext(dependencies.payload as GarroroKzApp)

                val dependencies3 = DependencyHolder.dependencies

                // The module's declarations come from ActionDispatcher2 built with index 15 and
                // the same dependencies.
                koinApplication.modules(module(moduleDeclaration = ActionDispatcher2(dependencies3, 15) as ModuleDeclaration))
                return Unit
            }

            4 -> {
                val jsObject = param1 as JSObject
                var safeObjectArray: ArrayList<BannerItem>? = jsObject.getSafeObjectArray("items", BannerItem.FACTORY as (JSObject) -> BannerItem)
                // An empty item list is treated like a missing one. For example, "items": [] ends
                // in the JSException below instead of an empty BannerList.
                if (safeObjectArray!!.isEmpty()) {
                    safeObjectArray = null
                }
                val items = safeObjectArray ?: throw JSException("items", "Failed to parse 'JSObject', key: items")

                // The analytics params are read from the same object as the items, not from a
                // nested key.
                val analytics = WidgetsAnalyticsParams.FACTORY.invoke(jsObject) as WidgetsAnalyticsParams

                return BannerList(items, analytics)
            }

            3 -> {
                val jsObject = param1 as JSObject

                val image = jsObject.getString2("image")

                val title = jsObject.getString2("title")

                // Only desc may be absent. The other three fields are read with getString2.
                val desc = jsObject.getStringOpt("desc")

                val launch = jsObject.getString2("launch")

                val analytics = WidgetsAnalyticsParams.FACTORY.invoke(jsObject) as WidgetsAnalyticsParams

                return BannerItem(image = image, title = title, desc = desc, launch = launch, analytics = analytics)
            }

            2 -> {
                val jsObject = param1 as JSObject

                val string2 = jsObject.getString2("type")

                // Mode2 aliases BlockType. The type tag picks the factory that
                // UiHelpers.parseWidget then applies to the whole object.
                val jSFactory = Mode2.findByTag(string2)

                return UiHelpers.parseWidget(jsObject, jSFactory)
            }

            1 -> {
                val jsObject = param1 as JSObject

                val string = jsObject.getStringOpt("type")

                // Unknown or missing types fall back to ISLAND
                val next = BlockType.entries.firstOrNull { it.key == string }

                // For example, {"type":"foo"} and an object without a type both produce an ISLAND
                // skeleton.
                val blockType = next ?: BlockType.ISLAND

                // Components are read with getObjectArray and ContentBlock.FACTORY. Unlike branch
                // 4, an empty list is kept as it is.
                val components = jsObject.getObjectArray("components", ContentBlock.FACTORY as (JSObject) -> ContentBlock)

                return SkeletonBlock(type = blockType, components = components)
            }

            else -> {
                // Any index not listed above ends here, including out-of-range values, so the
                // argument has to be a PromoBanner.
                val promoBanner = param1 as PromoBanner
                return promoBanner.storyId
            }
        }
    }
}
