/*
 * Gathers static helpers in the companion of JsonUtils: in-place size limiting of org.json trees,
 * sp TextUnit packing, permission and vibration checks, and a set of Compose pieces (circle icon,
 * remote image, product badge, chips layout, pager, item grid, page counter row) written directly
 * against Composer. The JSON helpers form one recursion: sanitizeJsonObject caps key counts
 * through truncateJsonObject and hands arrays to truncateJsonArrayStrings, which cuts long strings
 * and sends nested objects back to sanitizeJsonObject. Each composable opens a restart group,
 * folds its parameters into a dirty bitmask, skips when all tracked parameters are unchanged, and
 * registers a restart object on every exit. Remembered slots are read in a fixed order of paired
 * replace groups. PageRow feeds PageCounter a height that its own layout policy measures.
 */
@file:OptIn(InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import app.timer.boundedRipple
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import layout.ComposeCalls
import layout.SpacerComposable
import theme.ColorResources
import androidx.compose.ui.Modifier
import android.content.Context
import android.content.res.Configuration
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import avatar.ErrorContent
import avatar.IconRestart
import avatar.LoadingContent
import avatar.RemoteImageRestart
import avatar.SuccessContent
import app.avatar.AvatarImageUiModel as ImageModel
import badge.BadgeAnimationEffect
import badge.BadgeContent
import badge.BadgeRestart
import badge2.BadgeProductUiModel as BadgeData // the product badge model: Badge reads its text, type, size, form and isAnimated (its shape is the first commit's badge2.BadgeShape; AppUtilsCompose's first commit builds the same seven-member model, twice under the made-up tags.TagModel, as atoms.Atoms.tag's argument)
import badge2.BadgeShape
import badge2.BadgeKind as BadgeType // the product badge model's type (BadgeProductUiModel.type)
import category.Category
import chipsdefaults.DefaultDpProvider
import parcel.items.ImageSource as LayoutPosition
import chipsrow.ChipsRowContent
import chipsscope.ChipsRestart
import chipsui.ChipsContent
import app.ui.list2.CoordinatesWidthTracker as MeasureCallback // ChipsLayout's (density, Dp state, 1) onGloballyPositioned callback: mode 1 keeps the tallest measured height, as DsCarousel's remember(density, state) callback
import click.SafeClickListener
import clickaction.InvokeAction
import app.ui.compose4.ComposeCell as CommonItem
import app.currency2.CurrencyFormatter
import drawing.SelectedAreaDrawer
import itemsgrid.GridRestart
import app.localization.LocalizedString
import app.functions.LayoutMeasureFunction as HeightTrackingPolicy // PageRow's (MutableIntState, 2) layout policy: measures the row, stores its height, places it at the origin
import app.payment.model.Option
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.deferred.ComposeContentLambda as PagerContent // PagerContent(13, modifier, data, onPageChange): ComposeContentLambda kind 13 reads (Modifier, PagerData, onPageChange)
import pagerdata.PageItem
import pagerdata.PagerData
import pagerscope.PageRowRestart
import pagerui.CounterRestart
import pagerui.PagerRestart
import payment.parcel.PaymentRequest
import restoring.SetRestoreFunction
import analytics7.ActionType as SetSaveFunction // CommonItemsGrid's Saver save: ActionType(5, 0) is (scope, set) -> (set as HashSet).toList()
import selectionmodel.SelectionArea
import mapper.toSelectListItem
import org.koin.core.parameter.ParametersHolder
import app.form2.SelectListItem
import app.alert.config.ArrestedListener as HashSetFactory // chosen: CommonItemsGrid's rememberSaveable init; ArrestedListener (built) over the listed app.chat.thread.CardValidateResponseSerializers, whose kind 4 is also () -> HashSet()
import textpair.TextPair
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST", "DEPRECATION")
abstract class JsonUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(ignored: Int)

    companion object {
        @JvmField
        var primaryModule: d7.m_2? = null

        @JvmField
        var firstHolder: kotlinx.serialization.modules.SerializersModule? = null

        @JvmField
        var secondHolder: kotlinx.serialization.modules.SerializersModule? = null

        @JvmField
        var stateHolder: Sq.a_2? = null

        // Builds a new object and copies entries from json in the order of its key iterator until
        // maxKeys entries have been copied. The source object is not changed. A maxKeys of zero or
        // less returns an empty object, because the loop condition fails before the first key.
        @JvmStatic
        fun truncateJsonObject(json: JSONObject, maxKeys: Int): JSONObject {
            val sanitized = JSONObject()
            val it = json.keys()

            // Both limits are checked before each key: for an object of 1500 keys and maxKeys 1000
            // the loop ends with the first 1000 keys, and for 10 keys it ends when the iterator
            // runs out with all 10 copied.
            while (it.hasNext() && sanitized.length() < maxKeys) {
                // If get or put throws JSONException for a key, that key is dropped. Because the
                // copy did not grow, the loop goes on to the next key, so a later key can take the
                // free place.
                try {
                    val key = it.next()
                    sanitized.put(key, json.get(key))
                } catch (e: JSONException) {
                    e.message
                }
            }

            return sanitized
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun truncateJsonArrayStrings(array: JSONArray): JSONArray {
            // The length is read once. Each put replaces the value at an existing index, so the
            // length does not change during the loop.
            val size = array.length()
            for (i in 0 until size) {
                when (val value = array.get(i)) {
                    is JSONObject -> {
                        // The result is written back because sanitizeJsonObject returns a new,
                        // truncated object when the nested object has more than 1000 keys.
                        // Otherwise it returns the same instance, and the put stores what was
                        // already there.
                        array.put(i, sanitizeJsonObject(value))
                    }

                    is JSONArray -> {
                        array.put(i, truncateJsonArrayStrings(value))
                    }

                    is String -> {
                        var text = value
                        // Worked case: a 1500-character string is replaced by its first 1024
                        // characters. A string of exactly 1024 characters is put back unchanged.
                        if (text.length > 1024) {
                            text = text.substring(0, 1024)
                        }
                        array.put(i, text)
                    }

                    else -> {}
                }
            }

            return array
        }

        @JvmStatic
        inline fun forEachJsonEntry(jsonObject: JSONObject, action: (String, Any) -> Unit) {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // The try covers both the lookup and the action. A key whose value cannot be read,
                // or whose action throws JSONException, is skipped and the walk goes on with the
                // next key. Other exception types pass through to the caller.
                try {
                    val value = jsonObject.get(key)
                    action(key, value)
                } catch (e: JSONException) {
                    e.message
                }
            }
        }

        @JvmStatic
        fun sanitizeJsonObject(json: JSONObject): JSONObject {
            // Worked case: an object with 1500 keys is copied to a new object holding the first
            // 1000 keys, and the recursive call then sees length 1000, which fails the check and
            // goes on to the per-entry walk. The caller gets the new object back.
            if (json.length() > 1000) {
                return sanitizeJsonObject(truncateJsonObject(json, 1000))
            }
            // Each entry that is an object or an array is processed recursively. A JSONException
            // raised deeper in truncateJsonArrayStrings is swallowed by forEachJsonEntry, so that
            // one entry stays partly processed while the rest of the walk continues.
            forEachJsonEntry(json) { key, value ->
                if (value is JSONObject) {
                    sanitizeJsonObject(value)
                } else if (value is JSONArray) {
                    truncateJsonArrayStrings(value)
                }
            }
            return json
        }

        // Returns the platform set only when every entry is an int array.
        @JvmStatic
        fun loadEmojiConsistencySet(): Set<*> {
            // Looks up android.text.EmojiConsistency and calls its static getEmojiConsistencySet
            // through reflection, with a null receiver because the method is static. The Throwable
            // catch covers a class or method that is absent on the running platform, access errors
            // and exceptions thrown by the call, so the function never throws and never returns
            // null.
            return try {
                val field =
                    Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                val result = field.invoke(null)
                when {
                    result == null -> emptySet<Any>()
                    // An empty set passes the all check and is returned as is. A set with even one
                    // entry that is not an IntArray gives an empty set instead.
                    result is Set<*> && result.all { it is IntArray } -> result
                    else -> emptySet<Any>()
                }
            } catch (e: Throwable) {
                emptySet<Any>()
            }
        }

        @JvmStatic
        fun parseJsonObjectOrNull(json: String): JSONObject? = try {
            JSONObject(json)
        } catch (e: JSONException) {
            e.message
            null
        }

        @JvmStatic
        fun toItemModel(option: Option): SelectListItem = option.toSelectListItem()

        @JvmStatic
        fun buildPromoCard(response: PaymentRequest, context: Context): Category {
            val body = LocalizedString(
                26,
                context.getString(2131952760),
                null,
                CurrencyFormatter.formatCurrency(response.sum, response.currency, true),
                null,
                null
            )
            return Category(body, null, 0.0)
        }

        @JvmStatic
        val lazyInstance: aM.a_2
            get() = Zw.a_2.c.value as aM.a_2

        @JvmStatic
        fun doubleToSp(value: Double): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun intToSp(value: Int): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun hasCameraPermission(context: Context): Boolean {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0
        }

        @JvmStatic
        fun bitsAt(value: Int, shift: Int): Int {
            return (value shr shift) and 0x1f
        }

        @JvmStatic
        fun isUnitUnspecified(packed: Long): Boolean {
            TextUnit.Companion
            return (packed and 0xff00000000L) == 0L
        }

        // Packs the unit bits with the raw float bits in the low 32 bits.
        @JvmStatic
        fun packTextUnit(unitBits: Long, value: Float): Long {
            // The mask is needed because toLong sign-extends. For -1f the bits 0xBF800000 would
            // become 0xFFFFFFFFBF800000 and overwrite the unit bits. The mask keeps 0xBF800000 in
            // the low word, and the unit bits are OR-ed above it.
            val packed = unitBits or (value.toBits().toLong() and 0xffffffffL)
            TextUnit.Companion
            return packed
        }

        @JvmStatic
        fun parametersOf(vararg parameters: Any?): ParametersHolder {
            return ParametersHolder(parameters.toMutableList())
        }

        @JvmStatic
        fun setClickAction(view: View, action: (View) -> Unit) {
            view.setOnClickListener(SafeClickListener(action))
        }

        @JvmStatic
        fun vibrate(context: Context?, durationMs: Long) {
            if (context != null && context.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                // The safe cast turns a null service, or a service of another type, into a null
                // vibrator, so the call below is skipped instead of throwing.
                val vibrator = context.getSystemService("vibrator") as? Vibrator
                vibrator?.vibrate(durationMs)
            }
        }

        @JvmStatic
        fun CircleIcon(
            modifier: Modifier,
            visible: Boolean,
            borderWidth: Float,
            size: Float,
            iconRes: Int,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(-299605543)
            // Change bits per parameter: modifier 4 or 2, visible 32 or 16, iconRes 16384 or 8192.
            // borderWidth and size are never compared here, so only the caller's changed bits
            // count for them. Worked case: with all three compared values unchanged, 2 | 16 | 8192
            // = 8210, and the caller's 0x80 | 0x400 = 1152 brings the masked value to 9362, so the
            // group is skipped when the composer allows skipping.
            if ((((if (impl.changed(modifier)) 4 else 2) or changed or (if (impl.changed(visible)) 32 else 16) or
                        (if (impl.changed(iconRes)) 16384 else 8192)) and 0x2493) == 9362 && impl.skipping
            ) {
                impl.skipToGroupEnd()
            } else if (visible) {
                impl.startReplaceGroup(-1931747349)
                val sized = modifier.size(size.dp)
                val shape = CircleShape
                // The clip and the border use the same CircleShape, so the border follows the
                // circle.
                val bordered = sized.clip(shape).border(borderWidth.dp, ColorResources.color(impl, 2131099728), shape)
                val measurePolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                ComposeCalls.layout(bordered, measurePolicy, { _: Composer, _: Int ->
                ComposeCalls.icon(
                    ComposeCalls.painterResource(if (iconRes != 0) iconRes else 2131231191, impl, 0),
                    null,
                    null,
                    ColorResources.color(impl, 2131099728),
                    impl,
                    48,
                    4
                )
                }, impl, 0)
                impl.endReplaceGroup()
            } else {
                impl.startReplaceGroup(-1931299895)
                ComposeCalls.box(modifier.size(size.dp), impl, 0)
                impl.endReplaceGroup()
            }
            // endRestartGroup may return null, in which case no restart object is registered.
            // Otherwise IconRestart receives all parameters and the caller's changed bits so the
            // runtime can recompose this call alone.
            impl.endRestartGroup()?.updateScope(IconRestart(modifier, visible, borderWidth, size, iconRes, changed))
        }

        @JvmStatic
        fun RemoteImage(
            modifier: Modifier?,
            model: ImageModel,
            onLoading: Function0<*>?,
            onError: Function0<*>?,
            onSuccess: Function0<*>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(-310977892)
            // Bits of defaults map to parameters: 1 for modifier, 4 for onLoading, 8 for onError
            // and 0x10 for onSuccess. A set bit replaces the argument with Modifier or null.
            val modifierDefault = defaults and 1
            // Modifier bits: a defaulted modifier is marked 6. If the caller already supplied
            // modifier bits, they are kept. Only when they are absent is the composer asked
            // whether the modifier changed. The model is always compared by instance.
            var dirty: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (impl.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // The model has no default bit. A new instance gives 32 even when its content is
            // equal, so this call then recomposes instead of skipping.
            dirty = dirty or (if (impl.changedInstance(model)) 32 else 16)
            val loadingDefault = defaults and 4
            var loading = onLoading
            if (loadingDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onLoading)) 256 else 128)
            }
            val errorDefault = defaults and 8
            var error = onError
            if (errorDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changedInstance(onError)) 2048 else 1024)
            }
            val successDefault = defaults and 0x10
            var success = onSuccess
            if (successDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedInstance(onSuccess)) 16384 else 8192)
            }
            // Worked case: modifier, onLoading, onError and onSuccess all defaulted, and the same
            // model instance: dirty holds 6, 16, 0x180, 0xC00 and 0x6000. Masked with 0x2493 this
            // gives 0x2492 (9362), so the group is skipped if the caller's bit 0 is clear and the
            // composer allows skipping.
            if ((dirty and 0x2493) == 9362 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // Defaults are applied only on the path that composes. On a skipped pass the
                // values stay as passed, and the restart object receives them as they are.
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                if (loadingDefault != 0) {
                    loading = null
                }
                if (errorDefault != 0) {
                    error = null
                }
                if (successDefault != 0) {
                    success = null
                }
                impl.startReplaceGroup(-1466426223)
                // Neither remembered slot has a key. Each value is computed from the model.size
                // seen the first time this position composes and is reused afterwards, so a later
                // change of model.size alone does not recompute size or border width.
                var sizeSlot = impl.rememberedValue()
                val empty = Composer.Empty
                // Size and border width are computed only when the slot read back equals Composer.Empty.
                // Ordinals 0, 1 and 2 map to 80, 40 and 24, and any extra enum entry throws
                // NoWhenBranchMatchedException.
                if (sizeSlot == empty) {
                    val sizeDp = when (model.size.ordinal) {
                        0 -> 80
                        1 -> 40
                        2 -> 24
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Worked case: ordinal 1 gives Dp(40f) here, and ordinal 1 gives a border
                    // width of 1 dp below.
                    val dp = Dp(sizeDp.toFloat())
                    impl.updateRememberedValue(dp)
                    sizeSlot = dp
                }
                val imageSize = (sizeSlot as Dp).value
                // Closes the size group and opens the border group before reading its slot, so
                // each remembered value keeps its own group. Every start must stay paired with the
                // end that follows.
                var borderSlot = impl.run { endReplaceGroup(); startReplaceGroup(-1466421134); rememberedValue() }
                if (borderSlot == empty) {
                    val width = when (model.size.ordinal) {
                        0 -> 1.5f
                        1 -> 1f
                        2 -> 0.5f
                        else -> throw NoWhenBranchMatchedException()
                    }
                    borderSlot = Dp(width)
                    impl.updateRememberedValue(borderSlot)
                }
                val borderWidth = (borderSlot as Dp).value
                impl.endReplaceGroup()
                // The request is built with the Context from LocalContext, so reading that local
                // ties this composition to it.
                val builder = coil3.request.ImageRequest.Builder(impl.consume(LocalContext) as Context)
                builder.data(model.image) // avatarmodel.ImageModel is the avatar's AvatarImageUiModel: its size's three ordinals are AvatarSize's 80/40/24 dp, its data the image
                // Coil's Size.ORIGINAL asks for the image at its source dimensions, not at the
                // imageSize computed above.
                val originalSize = coil3.size.Size.ORIGINAL
                builder.size(originalSize)
                val painter = ComposeCalls.compute(impl) { com.bumptech.glide.buildImagePainter(builder.build()) } // glide d_2 is AppHelpersKt's JvmName, B its buildImagePainter
                // Chosen: pc.b_2.a(painter, three slots, composer, 3504) is BundleUtils.renderAsyncImageState in its declared order
                // (success, error, loading), as AppUtilsCompose and UiHelpersCompose read it; the first slot draws the painter, so its order is kept over the slot classes' names (which stand nowhere).
                ComposeCalls.compose(impl) { app.image3.BundleUtils.renderAsyncImageState(
                    painter,
                    composableLambda(impl, 1335364399, true, LoadingContent(currentModifier, imageSize, painter, loading)) as @androidx.compose.runtime.Composable (coil3.compose.AsyncImagePainter.State.Success) -> Unit,
                    composableLambda(impl, -1902918453, true, SuccessContent(success, currentModifier, model, borderWidth, imageSize)) as @androidx.compose.runtime.Composable (coil3.compose.AsyncImagePainter.State.Error) -> Unit,
                    composableLambda(impl, -1165813986, true, ErrorContent(error, currentModifier, imageSize)) as @androidx.compose.runtime.Composable () -> Unit
                ) }
            }
            // The restart object gets the modifier as it stands after defaulting, together with
            // the original changed and defaults, so defaulted parameters are defaulted again on
            // restart.
            impl.endRestartGroup()?.updateScope(RemoteImageRestart(currentModifier, model, loading, error, success, changed, defaults))
        }

        @JvmStatic
        fun Badge(modifier: Modifier?, data: BadgeData, composer: Composer, changed: Int, defaults: Int) {
            val impl = composer as Composer
            impl.startRestartGroup(474491829)
            val modifierDefault = defaults and 1
            val dirty: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else {
                dirty = changed or (if (impl.changed(modifier)) 4 else 2)
            }
            // data is compared with changed, so an equal but new instance still counts as
            // unchanged, unlike RemoteImage's model. Worked case: a defaulted modifier (6) and
            // unchanged data (16) give 22, and 22 and 0x13 is 18, so the group is skipped when
            // skipping is allowed.
            if (((dirty or (if (impl.changed(data)) 32 else 16)) and 0x13) == 18 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = Modifier
                }
                val text = data.text
                // Each early return must close the restart group and register its restart object
                // before leaving, otherwise the groups opened by startRestartGroup would stay
                // unbalanced. The last BadgeRestart argument differs for each of the three exits.
                if (text.isNullOrEmpty()) {
                    impl.endRestartGroup()?.updateScope(BadgeRestart(currentModifier, data, changed, defaults, 0))
                    return
                }
                var label: String = text
                val type = data.type
                // Checked on the raw text, before any label rewriting below. Worked case: "12"
                // passes the check, while "12x" or "1.5" ends the composition with nothing drawn.
                if (type == BadgeType.INSTALLMENT && !TextUtils.isDigitsOnly(label)) {
                    impl.endRestartGroup()?.updateScope(BadgeRestart(currentModifier, data, changed, defaults, 1))
                    return
                }
                impl.startReplaceGroup(-360560744)
                val colorIds = ArrayList<Int>()
                // Ordinals 0 and 1 share one color, and only ordinal 5 yields two colors.
                // badgeBackground draws a gradient across the whole list for SALE and uses only
                // the first color for every other type.
                when (type.ordinal) {
                    0, 1 -> colorIds.add(2131099688)
                    2 -> colorIds.add(2131099681)
                    3 -> colorIds.add(2131099693)
                    4 -> colorIds.add(2131099686)
                    5 -> colorIds.addAll(listOf(2131100552, 2131100551))
                    else -> throw NoWhenBranchMatchedException()
                }
                // Colors are resolved through the composer, so this lookup runs inside the replace
                // group that is opened just above.
                val colors = colorIds.map { ColorResources.color(impl, it) }
                impl.endReplaceGroup()
                impl.startReplaceGroup(-440462563)
                val shape = data.form
                val size = data.size
                val spacing: Float
                // Form ordinal 0 always uses one dimension. Form ordinal 1 uses that same
                // dimension for GOLD, PRICE and SALE, and otherwise picks by size. Every branch
                // assigns spacing exactly once, and any other ordinal throws from noWhenBranch. A
                // new branch needs its own start/end pair with a distinct key.
                when (shape.ordinal) {
                    0 -> {
                        impl.startReplaceGroup(240331301)
                        spacing = SpacerComposable.dimension(impl, 2131165186)
                        impl.endReplaceGroup()
                    }

                    1 -> {
                        impl.startReplaceGroup(240328888)
                        impl.startReplaceGroup(-1390916178)
                        if (type != BadgeType.GOLD && type != BadgeType.PRICE && type != BadgeType.SALE) {
                            impl.startReplaceGroup(286632833)
                            when (size.ordinal) {
                                0 -> {
                                    impl.startReplaceGroup(701983966)
                                    spacing = SpacerComposable.dimension(impl, 2131165187)
                                    impl.endReplaceGroup()
                                }

                                1 -> {
                                    impl.startReplaceGroup(286751129)
                                    // At size ordinal 1, only INSTALLMENT reads a dimension
                                    // resource. Every other type gets the literal 10f.
                                    spacing = if (type == BadgeType.INSTALLMENT) {
                                        SpacerComposable.dimension(impl, 2131165189)
                                    } else {
                                        10f
                                    }
                                    impl.endReplaceGroup()
                                }

                                2 -> {
                                    impl.startReplaceGroup(701991678)
                                    spacing = SpacerComposable.dimension(impl, 2131165189)
                                    impl.endReplaceGroup()
                                }

                                else -> throw ComposeCalls.noWhenBranch(701983002, impl, false)
                            }
                            impl.endReplaceGroup()
                        } else {
                            impl.startReplaceGroup(286555581)
                            spacing = SpacerComposable.dimension(impl, 2131165186)
                            impl.endReplaceGroup()
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    else -> throw ComposeCalls.noWhenBranch(240327738, impl, false)
                }
                impl.endReplaceGroup()
                // Worked case: size ordinal 0 gives INSTALLMENT 2.5 dp at the top and 1.5 dp at
                // the bottom. The total vertical padding stays 4 dp, as with the 2 + 2 dp of other
                // types, while the text moves half a dp down.
                val contentPadding: PaddingValues = when (size.ordinal) {
                    0 -> if (type == BadgeType.INSTALLMENT) {
                        PaddingValues(4f.dp, 2.5f.dp, 4f.dp, 1.5f.dp)
                    } else {
                        PaddingValues(4f.dp, 2f.dp, 4f.dp, 2f.dp)
                    }

                    1 -> PaddingValues(8f.dp, 2f.dp, 8f.dp, 2f.dp)
                    2 -> PaddingValues(8f.dp, 4f.dp, 8f.dp, 4f.dp)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Only ordinals 0, 1, 4 and 5 rewrite the label, and 2 and 3 keep it unchanged.
                // Uppercasing with Locale.ROOT gives the same result whatever the device locale
                // is.
                when (type.ordinal) {
                    0 -> label = label.uppercase(Locale.ROOT)
                    1 -> label = "0 \u2022 0 \u2022 " + label
                    4 -> label = label.uppercase(Locale.ROOT)
                    // Worked case: a label of 30 becomes -30%.
                    5 -> label = "-" + label + "%"
                }
                impl.startReplaceGroup(1100939627)
                val textStyle: TextStyle
                // The text style is chosen by type and then size, each in its own nested replace
                // group. Sizes that share a style share one branch, and an unhandled ordinal
                // throws from noWhenBranch with the key of the when.
                when (type.ordinal) {
                    0 -> {
                        impl.startReplaceGroup(-1203138504)
                        impl.startReplaceGroup(1625663938)
                        when (size.ordinal) {
                            0 -> {
                                impl.startReplaceGroup(-1186478712)
                                if (shape == BadgeShape.RECTANGLE) {
                                    impl.startReplaceGroup(1873902825)
                                    textStyle = P4.B_2.X(impl)
                                    impl.endReplaceGroup()
                                } else {
                                    impl.startReplaceGroup(1873945357)
                                    textStyle = P4.B_2.T(impl)
                                    impl.endReplaceGroup()
                                }
                                impl.endReplaceGroup()
                            }

                            1 -> {
                                impl.startReplaceGroup(-1186473883)
                                textStyle = P4.B_2.X(impl)
                                impl.endReplaceGroup()
                            }

                            2 -> {
                                impl.startReplaceGroup(-1186472123)
                                textStyle = P4.B_2.b0(impl)
                                impl.endReplaceGroup()
                            }

                            else -> throw ComposeCalls.noWhenBranch(-1186479747, impl, false)
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    1 -> {
                        impl.startReplaceGroup(-1203136022)
                        impl.startReplaceGroup(-879359848)
                        when (size.ordinal) {
                            0 -> {
                                impl.startReplaceGroup(-973293484)
                                impl.startReplaceGroup(-2091330111)
                                // Type ordinal 1 at size ordinal 0 builds its own style instead of
                                // a shared one: font weight 700, 10 sp size, 12 sp line height and
                                // 0 sp letter spacing, packed through intToSp.
                                val fontFamily = androidx.compose.ui.text.font.FontFamily(com.bumptech.glide.e_2.i(fonts.WeightedFont(androidx.compose.ui.text.font.FontWeight(700)))) // cl.i_2.g is FontFamily(vararg fonts), BadgeConverter's createFontFamily
                                val letterSpacing = intToSp(0)
                                val fontSize = intToSp(10)
                                val lineHeight = intToSp(12)
                                textStyle = layout.TextCalls.textStyle(fontSize, fontFamily, letterSpacing, lineHeight) // y1.O_2 is TextStyle: mask 16645981 sets slots 1, 5, 7, 17
                                impl.endReplaceGroup()
                                impl.endReplaceGroup()
                            }

                            1 -> {
                                impl.startReplaceGroup(-973291724)
                                textStyle = P4.B_2.W(impl)
                                impl.endReplaceGroup()
                            }

                            2 -> {
                                impl.startReplaceGroup(-973289964)
                                textStyle = P4.B_2.a0(impl)
                                impl.endReplaceGroup()
                            }

                            else -> throw ComposeCalls.noWhenBranch(-973294922, impl, false)
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    2 -> {
                        impl.startReplaceGroup(-1203134172)
                        impl.startReplaceGroup(-111830978)
                        when (size.ordinal) {
                            0, 1 -> {
                                impl.startReplaceGroup(485945965)
                                textStyle = P4.B_2.X(impl)
                                impl.endReplaceGroup()
                            }

                            2 -> {
                                impl.startReplaceGroup(485947725)
                                textStyle = P4.B_2.b0(impl)
                                impl.endReplaceGroup()
                            }

                            else -> throw ComposeCalls.noWhenBranch(485943821, impl, false)
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    3 -> {
                        impl.startReplaceGroup(-1203132508)
                        impl.startReplaceGroup(126529128)
                        when (size.ordinal) {
                            0, 1 -> {
                                impl.startReplaceGroup(-431947963)
                                textStyle = P4.B_2.Z(impl)
                                impl.endReplaceGroup()
                            }

                            2 -> {
                                impl.startReplaceGroup(-431946139)
                                textStyle = P4.B_2.V(impl)
                                impl.endReplaceGroup()
                            }

                            else -> throw ComposeCalls.noWhenBranch(-431950105, impl, false)
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    4 -> {
                        impl.startReplaceGroup(-1203130877)
                        impl.startReplaceGroup(357951567)
                        when (size.ordinal) {
                            0, 1 -> {
                                impl.startReplaceGroup(-1088117472)
                                textStyle = P4.B_2.Z(impl)
                                impl.endReplaceGroup()
                            }

                            2 -> {
                                impl.startReplaceGroup(-1088115648)
                                textStyle = P4.B_2.V(impl)
                                impl.endReplaceGroup()
                            }

                            else -> throw ComposeCalls.noWhenBranch(-1088119614, impl, false)
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    5 -> {
                        impl.startReplaceGroup(-1203129277)
                        impl.startReplaceGroup(1685046198)
                        when (size.ordinal) {
                            0 -> {
                                impl.startReplaceGroup(-1560389672)
                                textStyle = P4.B_2.W(impl)
                                impl.endReplaceGroup()
                            }

                            1, 2 -> {
                                impl.startReplaceGroup(-1560387272)
                                textStyle = P4.B_2.a0(impl)
                                impl.endReplaceGroup()
                            }

                            else -> throw ComposeCalls.noWhenBranch(-1560391145, impl, false)
                        }
                        impl.endReplaceGroup()
                        impl.endReplaceGroup()
                    }

                    else -> throw ComposeCalls.noWhenBranch(-1203139535, impl, false)
                }
                val finalStyle = yL.l_2.G(textStyle)
                impl.endReplaceGroup()
                // Only type ordinal 3 uses a different text color resource. All other handled
                // ordinals share one.
                val colorId = when (type.ordinal) {
                    0, 1, 2 -> 2131099747
                    3 -> 2131099750
                    4, 5 -> 2131099747
                    else -> throw NoWhenBranchMatchedException()
                }
                val textColor = ColorResources.color(impl, colorId)
                impl.startReplaceGroup(562705058)
                // None of these remembered slots has a key. Each is created the first time this
                // position composes and then reused, so the starting values below come from the
                // first data.isAnimated seen there.
                var sizeSlot = impl.rememberedValue()
                val empty = Composer.Empty
                val policy = structuralEqualityPolicy<Any?>()
                if (sizeSlot == empty) {
                    sizeSlot = mutableStateOf(IntSize.Zero, policy) // K1.j_2 is the boxed IntSize (CellSelectorLambda's LayoutCoordinates.size); packed 0L is IntSize.Zero
                    impl.updateRememberedValue(sizeSlot)
                }
                val sizeState = sizeSlot as MutableState<Any?>
                var progressSlot = impl.run { endReplaceGroup(); startReplaceGroup(562706924); rememberedValue() }
                if (progressSlot == empty) {
                    progressSlot = Animatable(0.0f)
                    impl.updateRememberedValue(progressSlot)
                }
                val progressAnim = progressSlot as Animatable<Float, AnimationVector1D>
                var alphaSlot = impl.run { endReplaceGroup(); startReplaceGroup(562709036); rememberedValue() }
                val animated = data.isAnimated
                if (alphaSlot == empty) {
                    // An animated badge starts at alpha 0 and direction -1, with the visible flag
                    // false. A static badge starts at alpha 1 and direction 1, with the visible
                    // flag true.
                    alphaSlot = Animatable(if (animated) 0.0f else 1.0f)
                    impl.updateRememberedValue(alphaSlot)
                }
                val alphaAnim = alphaSlot as Animatable<Float, AnimationVector1D>
                var directionSlot = impl.run { endReplaceGroup(); startReplaceGroup(562711341); rememberedValue() }
                if (directionSlot == empty) {
                    directionSlot = Animatable(if (animated) -1.0f else 1.0f)
                    impl.updateRememberedValue(directionSlot)
                }
                val directionAnim = directionSlot as Animatable<Float, AnimationVector1D>
                var visibleSlot = impl.run { endReplaceGroup(); startReplaceGroup(562713857); rememberedValue() }
                if (visibleSlot == empty) {
                    visibleSlot = mutableStateOf(!animated, policy)
                    impl.updateRememberedValue(visibleSlot)
                }
                val visibleState = visibleSlot as MutableState<Any?>
                impl.endReplaceGroup()
                impl.startReplaceGroup(562716342)
                // data is compared with changed (equality) and the three Animatables are compared
                // by instance. Any reported change builds a new BadgeAnimationEffect and stores it
                // in the slot.
                val invalid = impl.changed(data) or impl.changedInstance(progressAnim) or impl.changedInstance(alphaAnim) or impl.changedInstance(directionAnim)
                var effect = impl.rememberedValue()
                // The effect is rebuilt when data or any animation holder is reported changed, or
                // when the slot is still Composer.Empty.
                if (invalid || effect == empty) {
                    effect = BadgeAnimationEffect(data, sizeState, progressAnim, directionAnim, visibleState, alphaAnim, null)
                    impl.updateRememberedValue(effect)
                }
                val block = effect as Function2<Any?, Any?, Any?>
                impl.endReplaceGroup()
                // Unit is passed as the key, and the stored effect block is passed as the body.
                ComposeCalls.launchedEffect(impl, Unit, block)
                // Inside the badge, LocalRippleConfiguration is set to null, LocalIndication to
                // boundedRipple, and LocalDensity to the density from maxFontScaleDensity.
                // BadgeContent receives every value computed above.
                ComposeCalls.provideLocals(
                    arrayOf<ProvidedValue<*>>(
                        LocalRippleConfiguration provides null,
                        LocalIndication provides boundedRipple,
                        LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1)
                    ),
                    composableLambda(
                        impl, 1649018022, true,
                        BadgeContent(
                            data, currentModifier, alphaAnim, progressAnim, directionAnim, colors, spacing,
                            contentPadding, sizeState, visibleState, label, textColor, finalStyle
                        )
                    ),
                    impl,
                    56
                )
            }
            // This restart is registered on the normal path and on a skipped pass alike, with 2 as
            // its last argument.
            impl.endRestartGroup()?.updateScope(BadgeRestart(currentModifier, data, changed, defaults, 2))
        }

        @JvmStatic
        fun ChipsLayout(
            chips: List<*>,
            layoutPosition: LayoutPosition,
            spacing: Dp?,
            content: Function2<*, *, *>?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(1795400182)
            // Slots: chips 0x6 (by instance), layoutPosition 0x30, spacing 0x180, content 0xC00
            // (by instance). Worked case: all unchanged gives 2 | 16 | 128 | 1024 = 1170, which
            // matches the mask, so the group is skipped when allowed.
            val dirty = changed or (if (impl.changedInstance(chips)) 4 else 2) or (if (impl.changed(layoutPosition)) 32 else 16) or
                    (if (impl.changed(spacing)) 256 else 128) or (if (impl.changedInstance(content)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val density = impl.consume(LocalDensity) as Density
                impl.startReplaceGroup(-1811645905)
                val chipsChanged = impl.changed(chips)
                // The Dp state starts again at 0 dp when layoutPosition was reported changed
                // ((dirty and 0x70) == 32) or when chips differs by equality. The list is compared
                // twice, by instance above and by equality here, and both calls take composer
                // slots in this order.
                val invalid = ((dirty and 0x70) == 32) or chipsChanged
                var widthSlot = impl.rememberedValue()
                val empty = Composer.Empty
                if (invalid || widthSlot == empty) {
                    widthSlot = mutableStateOf(Dp(0f), structuralEqualityPolicy())
                    impl.updateRememberedValue(widthSlot)
                }
                val maxWidthState = widthSlot as MutableState<Any?>
                impl.endReplaceGroup()
                val companion = Modifier
                impl.startReplaceGroup(-1811642284)
                // The callback is rebuilt when the density or the state object changes, so it
                // always writes into the current state.
                val callbackChanged = impl.changed(density) or impl.changed(maxWidthState)
                var callbackSlot = impl.rememberedValue()
                if (callbackChanged || callbackSlot == empty) {
                    callbackSlot = MeasureCallback(density, maxWidthState, 1)
                    impl.updateRememberedValue(callbackSlot)
                }
                val onPositioned = callbackSlot as Function1<Any?, Unit>
                impl.endReplaceGroup()
                val measuredModifier = companion.onGloballyPositioned(onPositioned) // ui.layout a_2.d is onGloballyPositioned: DsCarousel's source measures its banners so (remember(density, height state), then heightIn(min = state))
                // Ordinal 0 gets horizontal padding from a dimension resource. Ordinal 1 passes
                // the chip count and a spacing. Ordinal 2 builds a padded row whose minimum height
                // follows the measured state. Any other ordinal throws from noWhenBranch.
                when (layoutPosition.ordinal) {
                    0 -> {
                        impl.startReplaceGroup(-1811635261)
                        app.sheet.J_2.a(
                            companion.padding(horizontal = SpacerComposable.dimension(impl, 2131165198).dp),
                            0.0f,
                            0.0f,
                            composableLambda(impl, 380917354, true, ChipsContent(chips, measuredModifier, content, maxWidthState, 0)),
                            impl,
                            3072
                        )
                        impl.endReplaceGroup()
                    }

                    1 -> {
                        impl.startReplaceGroup(-1811621619)
                        val count = chips.size
                        impl.startReplaceGroup(-1811619383)
                        // The DefaultDpProvider is remembered once. It is called only when spacing
                        // is null, and its result is cast to Dp, so it must return a Dp.
                        var defaultSlot = impl.rememberedValue()
                        if (defaultSlot == empty) {
                            defaultSlot = DefaultDpProvider(21)
                            impl.updateRememberedValue(defaultSlot)
                        }
                        val defaultSpacing = defaultSlot as Function0<Any?>
                        impl.endReplaceGroup()
                        app.sheet.K_2.a(
                            null,
                            count,
                            ((spacing ?: defaultSpacing()) as Dp).value,
                            0.0f,
                            0.0f,
                            composableLambda(impl, -1326175106, true, ChipsContent(chips, measuredModifier, content, maxWidthState, 1)),
                            impl,
                            196608,
                            25
                        )
                        impl.endReplaceGroup()
                    }

                    2 -> {
                        impl.startReplaceGroup(-1811604776)
                        // c_2.f is heightIn: DsCarousel's source applies its measured-height state so.
                        val rowModifier = companion.padding(horizontal = SpacerComposable.dimension(impl, 2131165198).dp).heightIn(
                            min = (maxWidthState.value as Dp)
                        ).then(measuredModifier)
                        impl.startReplaceGroup(-1811599103)
                        // The row content is rebuilt when the chips instance changes or when
                        // content was reported changed ((dirty and 0x1c00) == 2048).
                        val rowChanged = impl.changedInstance(chips) or ((dirty and 0x1c00) == 2048)
                        var rowSlot = impl.rememberedValue()
                        if (rowChanged || rowSlot == empty) {
                            rowSlot = ChipsRowContent(23, chips, content)
                            impl.updateRememberedValue(rowSlot)
                        }
                        val rowContent = rowSlot as Function1<Any?, Unit>
                        impl.endReplaceGroup()
                        app.sheet.P_2.i(rowModifier, 0.0f, false, rowContent, impl, 0, 6)
                        impl.endReplaceGroup()
                    }

                    else -> throw ComposeCalls.noWhenBranch(-1811635959, impl, false)
                }
            }
            // The restart object receives the parameters as passed and the caller's changed bits.
            impl.endRestartGroup()?.updateScope(ChipsRestart(chips, layoutPosition, spacing, content, changed, 1))
        }

        @JvmStatic
        fun Pager(
            data: PagerData,
            modifier: Modifier?,
            onPageChange: Function1<*, *>?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(1367535555)
            // Slot 0x180 is always forced on, so it always counts as unchanged. Worked case: data
            // same (2), modifier same (16), 0x180, onPageChange same (1024), masked with 0x493,
            // gives 1170, so the group is skipped when allowed.
            if ((((if (impl.changedInstance(data)) 4 else 2) or changed or (if (impl.changed(modifier)) 32 else 16) or 0x180 or
                        (if (impl.changedInstance(onPageChange)) 2048 else 1024)) and 0x493) == 1170 && impl.skipping
            ) {
                impl.skipToGroupEnd()
            } else {
                // With zero or one page nothing is composed. The early exit closes the restart
                // group first, with 0 as the last restart argument instead of 1.
                if (data.pages.size < 2) {
                    impl.endRestartGroup()?.updateScope(PagerRestart(data, modifier, onPageChange, changed, 0))
                    return
                }
                ComposeCalls.provideLocals(
                    arrayOf<ProvidedValue<*>>(
                        LocalRippleConfiguration provides null,
                        LocalIndication provides boundedRipple,
                        LocalDensity provides ComposeCalls.maxFontScaleDensity(0.0f, impl, 0, 1)
                    ),
                    composableLambda(impl, 56964227, true, PagerContent(13, modifier, data, onPageChange)),
                    impl,
                    56
                )
            }
            impl.endRestartGroup()?.updateScope(PagerRestart(data, modifier, onPageChange, changed, 1))
        }

        @JvmStatic
        fun CommonItemsGrid(
            modifier: Modifier?,
            commonItemsList: List<*>,
            itemsPerRow: Int,
            verticalSpacing: Float,
            horizontalSpacing: Float,
            onItemClick: Function1<*, *>?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(-2113424733)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var columns = itemsPerRow
            var rowSpacing = verticalSpacing
            var itemSpacing = horizontalSpacing
            var onClick = onItemClick
            // Slots: modifier 0x6, list 0x30 (by instance), columns 0x180, row spacing 0xC00, item
            // spacing 0x6000. A defaulted parameter gets both bits of its slot set.
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else {
                changed or (if (impl.changed(modifier)) 4 else 2)
            }
            dirty = dirty or (if (impl.changedInstance(commonItemsList)) 32 else 16)
            val columnsDefault = defaults and 4
            dirty = if (columnsDefault != 0) {
                dirty or 0x180
            } else {
                dirty or (if (impl.changed(itemsPerRow)) 256 else 128)
            }
            val rowSpacingDefault = defaults and 8
            dirty = if (rowSpacingDefault != 0) {
                dirty or 0xc00
            } else {
                dirty or (if (impl.changed(verticalSpacing)) 2048 else 1024)
            }
            val itemSpacingDefault = 0x10 and defaults
            dirty = if (itemSpacingDefault != 0) {
                dirty or 0x6000
            } else {
                dirty or (if (impl.changed(horizontalSpacing)) 16384 else 8192)
            }
            // Two slots, 0x30000 and 0x180000, are always forced, so they always count as
            // unchanged. A defaulted click sets its 0xC00000 pair as well.
            val withSkipped = dirty or 0x1b0000
            val clickDefault = 0x80 and defaults
            val allDirty = if (clickDefault != 0) {
                dirty or 0xdb0000
            } else {
                withSkipped or (if (impl.changedInstance(onItemClick)) 8388608 else 4194304)
            }
            // Worked case: nothing defaulted and nothing changed gives 2, 16, 128, 1024, 8192,
            // 0x1b0000 and 0x400000. Masked with 0x492493 this leaves 0x492492 (4793490), so the
            // group is skipped when allowed.
            if ((allDirty and 0x492493) == 4793490 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                val companion = Modifier
                if (modifierDefault != 0) {
                    currentModifier = companion
                }
                // With a defaulted itemsPerRow the grid uses 2 columns. The spacing defaults 0 and
                // 12 are later turned into dp with .dp.
                columns = if (columnsDefault != 0) 2 else columns
                if (rowSpacingDefault != 0) {
                    rowSpacing = 0f
                }
                if (itemSpacingDefault != 0) {
                    itemSpacing = 12f
                }
                onClick = if (clickDefault != 0) null else onClick
                val localDensity = LocalDensity
                val density = impl.consume(localDensity) as Density
                val items: Iterable<*> = commonItemsList
                val itemsCopy = items.toList()
                impl.startReplaceGroup(-1202283466)
                // The copied list is compared by equality. A list with different content resets
                // the minimum cell height state to 0 dp.
                val listChanged = impl.changed(itemsCopy)
                var widthSlot = impl.rememberedValue()
                val empty = Composer.Empty
                if (listChanged || widthSlot == empty) {
                    widthSlot = mutableStateOf(Dp(0f), structuralEqualityPolicy())
                    impl.updateRememberedValue(widthSlot)
                }
                val itemWidthState = widthSlot as MutableState<Any?>
                impl.endReplaceGroup()
                impl.startReplaceGroup(-1202280883)
                // The screen height is converted from dp to pixels with the current density.
                // Worked case: 800 dp at density 2.5 gives 2000 px.
                val screenHeight = with(impl.consume(localDensity) as Density) {
                    (impl.consume(LocalConfiguration) as Configuration).screenHeightDp.dp.toPx() }
                impl.endReplaceGroup()
                // Worked case: with the default item spacing of 12 this gives 56 + 24 = 80.
                val itemHeight = 56 + 2 * itemSpacing
                impl.startReplaceGroup(-1202274815)
                // The list of heights is remembered once without a key and is shared by the
                // callbacks of every cell in the grid.
                var heightsSlot = impl.rememberedValue()
                if (heightsSlot == empty) {
                    heightsSlot = SnapshotStateList<Any?>() // P0.s_2: SnapshotStateList, as earlier rounds read it
                    impl.updateRememberedValue(heightsSlot)
                }
                val heights = heightsSlot as SnapshotStateList<*>
                impl.endReplaceGroup()
                val inputs = arrayOfNulls<Any>(0)
                impl.startReplaceGroup(-1202269142)
                var saveSlot = impl.rememberedValue()
                if (saveSlot == empty) {
                    saveSlot = SetSaveFunction(5, 0.toByte())
                    impl.updateRememberedValue(saveSlot)
                }
                val save = saveSlot as Function2<Any?, Any?, Any?>
                var restoreSlot = impl.run { endReplaceGroup(); startReplaceGroup(-1202268179); rememberedValue() }
                if (restoreSlot == empty) {
                    restoreSlot = SetRestoreFunction(24)
                    impl.updateRememberedValue(restoreSlot)
                }
                val restore = restoreSlot as Function1<Any?, Any?>
                impl.endReplaceGroup()
                androidx.compose.runtime.saveable.autoSaver<Any?>() // O0.o_2.a is SaverKt's one static field (AutoSaver), R8's class-init read before the inlined Saver(save, restore); autoSaver() is its public read
                val saver = Saver<Any, Any>(save as SaverScope.(Any) -> Any?, restore as (Any) -> Any?)
                impl.startReplaceGroup(-1202267345)
                var factorySlot = impl.rememberedValue()
                if (factorySlot == empty) {
                    factorySlot = HashSetFactory(4)
                    impl.updateRememberedValue(factorySlot)
                }
                val setFactory = factorySlot as Function0<Any?>
                impl.endReplaceGroup()
                val savedSet = ComposeCalls.rememberSaveable(inputs, saver, setFactory, impl, 3072, 4) as HashSet<*> // D8.o_2.W: the compiled rememberSaveable
                impl.startReplaceGroup(-1202265687)
                impl.endReplaceGroup()
                // A null modifier falls back to Modifier. The column always fills the width and
                // gets horizontal padding from a dimension resource.
                val columnModifier = (currentModifier ?: Modifier).fillMaxWidth().padding(
                    horizontal = SpacerComposable.dimension(impl, 2131165198).dp
                )
                // Rows are spaced rowSpacing dp apart and aligned to the start.
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(rowSpacing.dp), Alignment.Start, impl, 0)
                // Inside the column, items are split with chunked(columns). Worked case: five
                // items in two columns give rows of 2, 2 and 1 items. chunked throws
                // IllegalArgumentException when columns is zero or negative.
                ComposeCalls.layout(columnModifier, columnPolicy, { _: Composer, _: Int ->
                val rows = items.toList().chunked(columns)
                impl.startReplaceGroup(1439636587)
                // Each row fills the width with its cells spaced itemSpacing dp apart. Each cell
                // has weight 1 with fill, so cells share the free width equally, and a short last
                // row gives its cells more width.
                rows.forEachIndexed { rowIndex, row ->
                    val rowModifier = companion.fillMaxWidth()
                    val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(itemSpacing.dp), Alignment.Top, impl, 0)
                    ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                    val rowScope = ComposeCalls.rowScope
                    impl.startReplaceGroup(-1883741811)
                    row.forEachIndexed { columnIndex, element ->
                        val item = element as CommonItem
                        // The index is rowIndex * 2 + columnIndex. With the default two columns
                        // this numbers the cells 0, 1, 2 and on in reading order, and it is passed
                        // to the cell's measure callback.
                        val index = rowIndex * 2 + columnIndex
                        // Every cell reads the shared Dp state as its minimum height, so a write
                        // to that state recomposes all cells with the same minimum.
                        val cellModifier = with(rowScope) { companion.weight(1f, true) }.heightIn(
                            min = (itemWidthState.value as Dp)
                        )
                        impl.startReplaceGroup(1240828199)
                        // The callback is rebuilt when density, the state, itemHeight,
                        // screenHeight or index changes, or when item spacing was reported changed
                        // ((allDirty and 0xe000) == 16384).
                        val callbackChanged = impl.changed(density) or impl.changed(itemWidthState) or impl.changed(itemHeight) or
                                ((allDirty and 0xe000) == 16384) or impl.changed(screenHeight) or impl.changed(index)
                        var callbackSlot = impl.rememberedValue()
                        if (callbackChanged || callbackSlot == empty) {
                            callbackSlot = MeasureCallback(density, itemHeight, itemSpacing, screenHeight, heights, index, itemWidthState)
                            impl.updateRememberedValue(callbackSlot)
                        }
                        val onPositioned = callbackSlot as Function1<Any?, Unit>
                        impl.endReplaceGroup()
                        val positioned = cellModifier.onGloballyPositioned(onPositioned)
                        impl.startReplaceGroup(1240853785)
                        // The click wrapper is rebuilt only when onItemClick was reported changed.
                        // A null onClick is passed on to InvokeAction as is.
                        val clickChanged = (allDirty and 0x1c00000) == 8388608
                        var clickSlot = impl.rememberedValue()
                        if (clickChanged || clickSlot == empty) {
                            clickSlot = InvokeAction(2, onClick)
                            impl.updateRememberedValue(clickSlot)
                        }
                        val clickAction = clickSlot as Function1<Any?, Unit>
                        impl.endReplaceGroup()
                        // Each element is cast to ComposeCell, so an element of any other type
                        // throws ClassCastException during composition.
                        ComposeCalls.compose(impl) { item.Render(positioned, clickAction) } // CommonItem is the project's Compose cell, app.ui.compose4.ComposeCell (Render(modifier, delegate))
                    }
                    impl.endReplaceGroup()
                    }, impl, 0)
                }
                impl.endReplaceGroup()
                }, impl, 0)
            }
            // The restart object receives the defaulted values, so column count, spacings and
            // click are the same on restart.
            impl.endRestartGroup()?.updateScope(GridRestart(currentModifier, commonItemsList, columns, rowSpacing, itemSpacing, onClick, changed, defaults))
        }

        @JvmStatic
        fun PageCounter(
            heightPx: Int,
            count: Int,
            showDivider: Boolean,
            modifier: Modifier?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(-1585730825)
            // Each parameter's change is queried only when the caller's bits for its slot are
            // zero. Slot 0xC00 is always forced. Worked case: all unchanged gives 2 | 16 | 128 |
            // 0xC00, which masks with 0x493 to 1170.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(heightPx)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(count)) 32 else 16)
            }
            val currentModifier: Modifier?
            if ((((if ((changed and 0x180) == 0) dirty or (if (impl.changed(showDivider)) 256 else 128) else dirty) or
                        0xc00) and 0x493) == 1170 && impl.skipping
            ) {
                impl.skipToGroupEnd()
                currentModifier = modifier
            } else {
                // The drawn column always starts from Modifier, and its height comes from heightPx
                // converted through the current density.
                currentModifier = Modifier
                // Worked case: heightPx 96 at density 3 gives a 32 dp column.
                val sized = currentModifier.height(
                    with(impl.consume(LocalDensity) as Density) { heightPx.toDp() }
                )
                Arrangement
                // Children are spaced by a dimension resource and centred horizontally.
                val columnPolicy = ComposeCalls.columnMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165276).dp), Alignment.CenterHorizontally, impl, 48)
                ComposeCalls.layout(sized, columnPolicy, { _: Composer, _: Int ->
                val boxModifier = currentModifier.size(SpacerComposable.dimension(impl, 2131165208).dp).background(
                    ColorResources.color(impl, 2131099668),
                    RoundedCornerShape(SpacerComposable.dimension(impl, 2131165187).dp)
                )
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.Center, false)
                ComposeCalls.layout(boxModifier, boxPolicy, { _: Composer, _: Int ->
                val text = count.toString()
                val textColor = ColorResources.color(impl, 2131099747)
                impl.startReplaceGroup(-1547788799)
                // The count text uses font weight 500, 16 sp size, 20 sp line height and 0 sp
                // letter spacing, and is centred with TextAlign.Center.
                val fontFamily = androidx.compose.ui.text.font.FontFamily(com.bumptech.glide.e_2.i(fonts.WeightedFont(androidx.compose.ui.text.font.FontWeight(500)))) // cl.i_2.g is FontFamily(vararg fonts), BadgeConverter's createFontFamily
                val letterSpacing = intToSp(0)
                val lineHeight = intToSp(20)
                val fontSize = intToSp(16)
                val textStyle = layout.TextCalls.textStyle(fontSize, fontFamily, letterSpacing, lineHeight) // y1.O_2 is TextStyle: mask 16645981 sets slots 1, 5, 7, 17
                impl.endReplaceGroup()
                ComposeCalls.text(
                    text, null, textColor, 0L, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, textStyle,
                    impl, 0, 0, 65018
                )
                }, impl, 0)
                impl.startReplaceGroup(-335682337)
                // The divider is composed inside its own replace group whether or not it is drawn,
                // so the slot layout stays the same when showDivider flips.
                if (showDivider) {
                    ComposeCalls.verticalDivider(
                            currentModifier.width(2f.dp)
                                .fillMaxHeight().background(
                            ColorResources.color(impl, 2131099698),
                            RectangleShape
                        ),
                        0.0f,
                        0L,
                        impl,
                        0,
                        6
                    )
                }
                impl.endReplaceGroup()
                }, impl, 0)
            }
            // On a skipped pass this passes the modifier it was given. Otherwise it passes
            // Modifier.
            impl.endRestartGroup()?.updateScope(CounterRestart(heightPx, count, showDivider, currentModifier, changed))
        }

        @JvmStatic
        fun PageRow(
            page: PageItem,
            count: Int,
            showDivider: Boolean,
            modifier: Modifier?,
            onClick: Function1<*, *>?,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as Composer
            impl.startRestartGroup(-11798610)
            // Slots: page 0x6, count 0x30, showDivider 0x180, modifier 0xC00 forced, an instance
            // check of null at 0x6000, onClick 0x30000. Worked case: unchanged everywhere gives 2
            // + 16 + 128 + 3072 + 8192 + 65536. Masked with 0x12493 this is 74898, so the group is
            // skipped when allowed.
            val dirty = (if (impl.changed(page)) 4 else 2) or changed or (if (impl.changed(count)) 32 else 16) or
                    (if (impl.changed(showDivider)) 256 else 128) or 0xc00 or (if (impl.changedInstance(null)) 16384 else 8192) or
                    (if (impl.changedInstance(onClick)) 131072 else 65536)
            var currentModifier = modifier
            if ((0x12493 and dirty) == 74898 && impl.skipping) {
                impl.skipToGroupEnd()
            } else {
                // The composed row always starts from Modifier, so the modifier parameter is not
                // applied here.
                currentModifier = Modifier
                impl.startReplaceGroup(2081083348)
                var heightSlot = impl.rememberedValue()
                val empty = Composer.Empty
                // The height state starts at 0 and is remembered without a key. The measure policy
                // built below holds this same state instance.
                if (heightSlot == empty) {
                    heightSlot = mutableIntStateOf(0)
                    impl.updateRememberedValue(heightSlot)
                }
                val heightState = heightSlot as MutableIntState
                var policySlot = impl.run { endReplaceGroup(); startReplaceGroup(2081085755); rememberedValue() }
                if (policySlot == empty) {
                    policySlot = HeightTrackingPolicy(heightState, 2)
                    impl.updateRememberedValue(policySlot)
                }
                val measurePolicy = policySlot as MeasureScope.(Measurable, Constraints) -> MeasureResult
                impl.endReplaceGroup()
                // The row's own measurement goes through the remembered policy before the row
                // layout. On the first composition PageCounter gets 0, and when the policy writes
                // a height the state read below recomposes the content with it.
                val measured = currentModifier.layout(measurePolicy)
                Arrangement
                val rowPolicy = ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(SpacerComposable.dimension(impl, 2131165279).dp), Alignment.Top, impl, 0)
                ComposeCalls.layout(measured, rowPolicy, { _: Composer, _: Int ->
                PageCounter(heightState.intValue, count, showDivider, null, impl, dirty and 0x3f0)
                // dirty and 0x3f0 hands PageCounter the count and showDivider bits in the same
                // slots they occupy in its own parameters, and heightPx's slot is left for
                // PageCounter to check itself. Shifting by 6 moves the 0xE000 group down to 0x380
                // and the 0x30000 group down to 0x1C00 for the next call. The page keeps its 0xE
                // bits.
                val shifted = dirty shr 6
                s7.d_2.u(page, null, onClick, impl, (dirty and 0xe) or (shifted and 0x380) or (shifted and 0x1c00))
                }, impl, 0)
            }
            // The restart object receives Modifier when the row was composed, and the original
            // modifier on a skipped pass.
            impl.endRestartGroup()?.updateScope(PageRowRestart(page, count, showDivider, currentModifier, onClick, changed))
        }

        @JvmStatic
        fun badgeBackground(modifier: Modifier, type: BadgeType?, colors: ArrayList<*>, shape: RoundedCornerShape): Modifier {
            val companion = Modifier
            return modifier.then(
                if (type == BadgeType.SALE) {
                    companion.background(Brush.linearGradient(colors as List<Color>), shape)
                } else {
                    companion.background(colors.first() as Color, shape)
                }
            )
        }

        @JvmStatic
        fun addSelectedArea(modifier: Modifier, area: SelectionArea?, color: Long): Modifier {
            return when (area?.ordinal) {
                0 -> modifier.drawBehind(SelectedAreaDrawer(color, 4) as DrawScope.() -> Unit)
                1 -> modifier.drawBehind(SelectedAreaDrawer(color, 5) as DrawScope.() -> Unit)
                2 -> modifier.drawBehind(SelectedAreaDrawer(color, 6) as DrawScope.() -> Unit)
                else -> modifier
            }
        }

        @JvmStatic
        fun withConvertedTexts(pair: TextPair): TextPair {
            val first = pair.first?.let { q7.b_2.x(it) }
            val second = pair.second?.let { q7.b_2.x(it) }
            return TextPair(first, second)
        }

    }
}
