package app.ui.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import avatar.ErrorContent
import avatar.IconRestart
import avatar.LoadingContent
import avatar.RemoteImageRestart
import avatar.SuccessContent
import avatarmodel.ImageModel
import badge.BadgeAnimationEffect
import badge.BadgeContent
import badge.BadgeRestart
import badgemodel.BadgeData
import badge2.BadgeShape
import badgemodel.BadgeType
import category.Category
import chipsdefaults.DefaultDpProvider
import chipsmodel.LayoutPosition
import chipsrow.ChipsRowContent
import chipsscope.ChipsRestart
import chipsui.ChipsContent
import chipsui.MeasureCallback
import click.SafeClickListener
import commonitem.CommonItem
import app.currency2.CurrencyFormatter
import drawing.SelectedAreaDrawer
import itemsgrid.GridRestart
import app.localization.LocalizedString
import measure.HeightTrackingPolicy
import app.payment.model.Option
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pagercontent.PagerContent
import pagerdata.PageItem
import pagerdata.PagerData
import pagerscope.PageRowRestart
import pagerui.CounterRestart
import pagerui.PagerRestart
import payment.parcel.PaymentRequest
import restoring.SetRestoreFunction
import saving.SetSaveFunction
import selectionmodel.SelectionArea
import mapper.toSelectListItem
import org.koin.core.parameter.ParametersHolder
import app.form2.SelectListItem
import setfactory.HashSetFactory
import textpair.TextPair
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipException

/**
 * Abstract members cover node and entry updates and typeface creation, while the companion holds
 * static helpers for JSON trimming, packed text units, composables and zip scanning.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
abstract class JsonUtils {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(ignored: Int)

    abstract fun takeNode(owner: D8.n_2): D8.m_2?

    abstract fun setNext(node: D8.m_2, next: D8.m_2?)

    abstract fun setThread(node: D8.m_2, thread: Thread?)

    abstract fun compareAndSetEntry(owner: D8.n_2, expect: D8.d_2?, update: D8.d_2?): Boolean

    abstract fun compareAndSetValue(owner: D8.n_2, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetNode(owner: D8.n_2, expect: D8.m_2?, update: D8.m_2?): Boolean

    abstract fun createFromFontFamilyEntry(context: Context, entry: j2.e_2, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<s2.g_2>, style: Int): Typeface?

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        // The base implementation always throws, so only an override may be called for this path.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /**
     * Null is returned when no temp file can be obtained, when copying the resource into it fails,
     * or when typeface creation throws a RuntimeException.
     */
    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String, style: Int): Typeface? {
        val file = s7.d_2.O(context) ?: return null
        try {
            if (!s7.d_2.H(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The temp file is deleted on every path, including success, once the typeface has
            // been built from it.
            file.delete()
        }
    }

    open fun decode(inputBuffer: C3.a_2): T2.L_2? {
        // The !! throws NullPointerException when no buffer is attached to inputBuffer.
        val data = inputBuffer.p!!
        // The buffer passed on must sit at position 0 and be array-backed with array offset 0, so
        // its backing array starts at the data.
        W2.a_2.f(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, data)
    }

    abstract fun decodeBuffer(inputBuffer: C3.a_2, buffer: ByteBuffer): T2.L_2?

    open fun findBestFontInfo(fonts: Array<s2.g_2>, style: Int): s2.g_2? {
        Yt.b_2(18)
        // Style bit 1 selects weight 700 and otherwise 400, and bit 2 asks for italic, matching
        // Typeface.BOLD and Typeface.ITALIC.
        val weight = if ((style and 1) == 0) 400 else 700
        val italic = (style and 2) != 0
        var best: s2.g_2? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // The weight distance counts twice and an italic mismatch adds only 1, so weight
            // dominates. For bold italic (700, italic), a 700 upright font scores 1 and beats a
            // 600 italic font, which scores 200.
            val score = Math.abs(font.c - weight) * 2 + (if (font.d == italic) 0 else 1)
            // The comparison is strict, so on a tie the earlier font in the array is kept. An
            // empty array returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    abstract fun takeEntry(owner: D8.n_2): D8.d_2?

    companion object {
        @JvmField
        var primaryModule: d7.m_2? = null

        @JvmField
        var firstHolder: A.p_2? = null

        @JvmField
        var secondHolder: A.p_2? = null

        @JvmField
        var stateHolder: Sq.a_2? = null

        @JvmStatic
        fun truncateJsonObject(json: JSONObject, maxKeys: Int): JSONObject {
            // At most maxKeys entries are copied in the key iterator's order. A maxKeys of zero or
            // less yields an empty object.
            val sanitized = JSONObject()
            val it = json.keys()

            // A key whose get throws is skipped without counting toward maxKeys, so later keys can
            // still fill the quota.
            while (it.hasNext() && sanitized.length() < maxKeys) {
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
            // The array is modified in place and also returned. Its length never changes, since
            // each put replaces the value at the same index.
            val size = array.length()
            for (i in 0 until size) {
                when (val value = array.get(i)) {
                    is JSONObject -> {
                        array.put(i, sanitizeJsonObject(value))
                    }

                    is JSONArray -> {
                        array.put(i, truncateJsonArrayStrings(value))
                    }

                    is String -> {
                        var text = value
                        // Strings longer than 1024 characters keep only their first 1024; for
                        // example, a 1500-character value becomes 1024. Shorter strings are put
                        // back unchanged.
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
                try {
                    val value = jsonObject.get(key)
                    action(key, value)
                } catch (e: JSONException) {
                    e.message
                }
            }
        }

        // With more than 1000 keys, only the first 1000 in iteration order are kept in a new
        // object, and that object is returned instead of json.
        @JvmStatic
        fun sanitizeJsonObject(json: JSONObject): JSONObject {
            if (json.length() > 1000) {
                return sanitizeJsonObject(truncateJsonObject(json, 1000))
            }
            // With 1000 keys or fewer, json itself is returned. Nested arrays are processed in
            // place, and string values held directly by an object are left at full length; only
            // strings inside arrays are cut.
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
            // Any failure, including the class or method not being present, yields an empty set
            // instead of an exception.
            return try {
                val field =
                    Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                // A null receiver only works for a static method; any exception thrown otherwise
                // is caught below.
                val result = field.invoke(null)
                when {
                    result == null -> emptySet<Any>()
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
            // 4294967296L is 1L shl 32, which puts 1 in the unit byte. For example, intToSp(16)
            // packs 16f (bits 0x41800000) into 0x141800000.
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun intToSp(value: Int): Long {
            return packTextUnit(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun hasCameraPermission(context: Yg.f_2): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED.
            return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0
        }

        @JvmStatic
        fun bitsAt(value: Int, shift: Int): Int {
            // This extracts a five-bit field, giving a result from 0 to 31. For example,
            // bitsAt(0x3E0, 5) is 31. shr is arithmetic, but the mask still keeps the result in
            // range for negative input.
            return (value shr shift) and 0x1f
        }

        @JvmStatic
        fun isUnitUnspecified(packed: Long): Boolean {
            K1.m_2.b
            // This tests only bits 32 to 39. It is true for 0L and false for any value built by
            // intToSp or doubleToSp, since those set bit 32.
            return (packed and 0xff00000000L) == 0L
        }

        // Packs the unit bits with the raw float bits in the low 32 bits.
        @JvmStatic
        fun packTextUnit(unitBits: Long, value: Float): Long {
            // The mask is required because toBits().toLong() sign-extends. For -1f the bits
            // 0xBF800000 would become 0xFFFFFFFFBF800000 and overwrite the unit bits, while the
            // mask keeps 0x00000000BF800000.
            val packed = unitBits or (value.toBits().toLong() and 0xffffffffL)
            K1.m_2.b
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
        suspend fun applyTransformations(
            result: l5.a_2,
            request: v5.g_2,
            options: v5.l_2,
            eventListener: d5.f_2
        ): l5.a_2 {
            val transformations = d5.n_2.d(request, v5.h.a) as List<*>
            // With no transformations, the original result is returned untouched.
            if (transformations.isEmpty()) {
                return result
            }
            val image = result.a
            val isBitmap = image is d5.a_2
            // A non-bitmap image is only handled when the flag read from the request allows it;
            // otherwise the result passes through unchanged.
            if (!isBitmap && !(d5.n_2.d(request, v5.h.d) as Boolean)) {
                return result
            }
            val bitmap: Bitmap =
                if (image is d5.a_2 && (image.a.config ?: Bitmap.Config.ARGB_8888) in y5.l_2.a) {
                    image.a
                } else {
                    val drawable = d5.n_2.b(image, options.a.resources)
                    val config = d5.n_2.e(options, v5.i_2.b) as Bitmap.Config
                    val inexact = options.d == w5.d_2.INEXACT
                    pL.m_2.g(drawable, config, options.b, options.c, inexact)
                }
            for (index in 0 until transformations.size) {
                if (transformations[index] != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }
            return l5.a_2(d5.a_2(bitmap), result.b, result.c, result.d)
        }

        @JvmStatic
        fun vibrate(context: Context?, durationMs: Long) {
            // Nothing happens for a null context, when the VIBRATE permission is not granted, or
            // when no vibrator service is returned.
            if (context != null && context.checkCallingOrSelfPermission("android.permission.VIBRATE") == 0) {
                val vibrator = context.getSystemService("vibrator") as? Vibrator
                vibrator?.vibrate(durationMs)
            }
        }

        @JvmStatic
        fun CircleIcon(
            modifier: R0.o_2,
            visible: Boolean,
            borderWidth: Float,
            size: Float,
            iconRes: Int,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-299605543)
            if ((((if (impl.f(modifier)) 4 else 2) or changed or (if (impl.g(visible)) 32 else 16) or
                        (if (impl.d(iconRes)) 16384 else 8192)) and 0x2493) == 9362 && impl.y()
            ) {
                impl.M()
            } else if (visible) {
                impl.S(-1931747349)
                val sized = androidx.compose.foundation.layout.c_2.k(modifier, size)
                val shape = u0.e_2.a
                val bordered = D.r_2.v(O8.b_2.q(sized, shape), borderWidth, pL.h.d(impl, 2131099728), shape)
                val measurePolicy = o0.p_2.e(R0.b_2.p, false)
                val compositeKey = impl.P
                val localMap = impl.m()
                val materialized = R0.a_2.d(impl, bordered)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, measurePolicy, q1.j_2.f)
                F0.d_2.U(impl, localMap, q1.j_2.e)
                val setCompositeKey = q1.j_2.g
                if (impl.O || impl.H() != compositeKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(compositeKey, impl, compositeKey, setCompositeKey)
                }
                F0.d_2.U(impl, materialized, q1.j_2.d)
                B0.A_2.a(
                    pL.m_2.k(impl, if (iconRes != 0) iconRes else 2131231191),
                    null,
                    null,
                    pL.h.d(impl, 2131099728),
                    impl,
                    48,
                    4
                )
                impl.p(true)
                impl.p(false)
            } else {
                impl.S(-1931299895)
                o0.p_2.a(androidx.compose.foundation.layout.c_2.k(modifier, size), impl, 0)
                impl.p(false)
            }
            impl.r()?.d = IconRestart(modifier, visible, borderWidth, size, iconRes, changed)
        }

        @JvmStatic
        fun RemoteImage(
            modifier: R0.o_2?,
            model: ImageModel,
            onLoading: Function0<*>?,
            onError: Function0<*>?,
            onSuccess: Function0<*>?,
            composer: F0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-310977892)
            // Bits of defaults map to parameters: 1 for modifier, 4 for onLoading, 8 for onError
            // and 0x10 for onSuccess. A set bit replaces the argument with R0.l_2.b or null.
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (impl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            dirty = dirty or (if (impl.h(model)) 32 else 16)
            val loadingDefault = defaults and 4
            var loading = onLoading
            if (loadingDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.h(onLoading)) 256 else 128)
            }
            val errorDefault = defaults and 8
            var error = onError
            if (errorDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.h(onError)) 2048 else 1024)
            }
            val successDefault = defaults and 0x10
            var success = onSuccess
            if (successDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.h(onSuccess)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && impl.y()) {
                impl.M()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = R0.l_2.b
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
                impl.S(-1466426223)
                var sizeSlot = impl.H()
                val empty = F0.k_2.a
                // Size and border width are computed only when the slot read back equals F0.k_2.a.
                // Ordinals 0, 1 and 2 map to 80, 40 and 24, and any extra enum entry throws
                // NoWhenBranchMatchedException.
                if (sizeSlot == empty) {
                    val sizeDp = when (model.size.ordinal) {
                        0 -> 80
                        1 -> 40
                        2 -> 24
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val dp = K1.e_2(sizeDp.toFloat())
                    impl.b0(dp)
                    sizeSlot = dp
                }
                val imageSize = (sizeSlot as K1.e_2).c
                var borderSlot = Qk.z_2.c(-1466421134, impl, false)
                if (borderSlot == empty) {
                    // Border width follows the same ordinals: 1.5f, 1f and 0.5f. For example,
                    // ordinal 1 gives a 40 image with a 1 border.
                    val width = when (model.size.ordinal) {
                        0 -> 1.5f
                        1 -> 1f
                        2 -> 0.5f
                        else -> throw NoWhenBranchMatchedException()
                    }
                    borderSlot = K1.e_2(width)
                    impl.b0(borderSlot)
                }
                val borderWidth = (borderSlot as K1.e_2).c
                impl.p(false)
                val builder = v5.d_2(impl.k(androidx.compose.ui.platform.T_2.b) as Context)
                builder.c = model.data
                w5.i_2.c
                builder.b()
                val painter = com.bumptech.glide.d_2.B(builder.a(), impl)
                pc.b_2.a(
                    painter,
                    N0.g_2.b(1335364399, LoadingContent(currentModifier, imageSize, painter, loading), impl),
                    N0.g_2.b(-1902918453, SuccessContent(success, currentModifier, model, borderWidth, imageSize), impl),
                    N0.g_2.b(-1165813986, ErrorContent(error, currentModifier, imageSize), impl),
                    impl,
                    3504
                )
            }
            // The stored restart uses the arguments after default substitution, together with the
            // original changed and defaults values.
            impl.r()?.d = RemoteImageRestart(currentModifier, model, loading, error, success, changed, defaults)
        }

        @JvmStatic
        fun Badge(modifier: R0.o_2?, data: BadgeData, composer: F0.l_2, changed: Int, defaults: Int) {
            val impl = composer as F0.p_2
            impl.T(474491829)
            val modifierDefault = defaults and 1
            val dirty: Int
            var currentModifier = modifier
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else {
                dirty = changed or (if (impl.f(modifier)) 4 else 2)
            }
            if (((dirty or (if (impl.f(data)) 32 else 16)) and 0x13) == 18 && impl.y()) {
                impl.M()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = R0.l_2.b
                }
                val text = data.text
                // A null or empty text draws nothing, but a BadgeRestart is still stored before
                // returning.
                if (text.isNullOrEmpty()) {
                    impl.r()?.d = BadgeRestart(currentModifier, data, changed, defaults, 0)
                    return
                }
                var label: String = text
                val type = data.type
                // INSTALLMENT text must consist only of digits; otherwise nothing is drawn.
                if (type == BadgeType.INSTALLMENT && !TextUtils.isDigitsOnly(label)) {
                    impl.r()?.d = BadgeRestart(currentModifier, data, changed, defaults, 1)
                    return
                }
                impl.S(-360560744)
                val colorIds = ArrayList<Int>()
                // Ordinal 5 gets two colors and every other type gets one, so colors is never
                // empty for badgeBackground.
                when (type.ordinal) {
                    0, 1 -> colorIds.add(2131099688)
                    2 -> colorIds.add(2131099681)
                    3 -> colorIds.add(2131099693)
                    4 -> colorIds.add(2131099686)
                    5 -> colorIds.addAll(listOf(2131100552, 2131100551))
                    else -> throw NoWhenBranchMatchedException()
                }
                val colors = colorIds.map { Y0.u_2(pL.h.d(impl, it)) }
                impl.p(false)
                impl.S(-440462563)
                val shape = data.shape
                val size = data.size
                val spacing: Float
                when (shape.ordinal) {
                    0 -> {
                        impl.S(240331301)
                        spacing = pL.r_2.i(impl, 2131165186)
                        impl.p(false)
                    }

                    1 -> {
                        impl.S(240328888)
                        impl.S(-1390916178)
                        // GOLD, PRICE and SALE use the same spacing resource as shape ordinal 0,
                        // whatever their size.
                        if (type != BadgeType.GOLD && type != BadgeType.PRICE && type != BadgeType.SALE) {
                            impl.S(286632833)
                            when (size.ordinal) {
                                0 -> {
                                    impl.S(701983966)
                                    spacing = pL.r_2.i(impl, 2131165187)
                                    impl.p(false)
                                }

                                1 -> {
                                    impl.S(286751129)
                                    spacing = if (type == BadgeType.INSTALLMENT) {
                                        pL.r_2.i(impl, 2131165189)
                                    } else {
                                        // At size ordinal 1, INSTALLMENT uses a spacing resource
                                        // while every other type uses a literal 10f.
                                        10f
                                    }
                                    impl.p(false)
                                }

                                2 -> {
                                    impl.S(701991678)
                                    spacing = pL.r_2.i(impl, 2131165189)
                                    impl.p(false)
                                }

                                else -> throw r6.d_2.j(701983002, impl, false)
                            }
                            impl.p(false)
                        } else {
                            impl.S(286555581)
                            spacing = pL.r_2.i(impl, 2131165186)
                            impl.p(false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    else -> throw r6.d_2.j(240327738, impl, false)
                }
                impl.p(false)
                val contentPadding: o0.d0_2 = when (size.ordinal) {
                    // INSTALLMENT at size ordinal 0 uses 2.5f and 1.5f where other types use 2f
                    // and 2f, keeping the same vertical total of 4f.
                    0 -> if (type == BadgeType.INSTALLMENT) {
                        o0.d0_2(4f, 2.5f, 4f, 1.5f)
                    } else {
                        o0.d0_2(4f, 2f, 4f, 2f)
                    }

                    1 -> o0.d0_2(8f, 2f, 8f, 2f)
                    2 -> o0.d0_2(8f, 4f, 8f, 4f)
                    else -> throw NoWhenBranchMatchedException()
                }
                when (type.ordinal) {
                    // Locale.ROOT keeps the uppercasing independent of the device locale. Ordinals
                    // 2 and 3 keep their label as given.
                    0 -> label = label.uppercase(Locale.ROOT)
                    1 -> label = G.e_2.h("0 \u2022 0 \u2022 ", label)
                    4 -> label = label.uppercase(Locale.ROOT)
                    5 -> label = G.e_2.i("-", label, "%")
                }
                impl.S(1100939627)
                val textStyle: y1.O_2
                when (type.ordinal) {
                    0 -> {
                        impl.S(-1203138504)
                        impl.S(1625663938)
                        when (size.ordinal) {
                            0 -> {
                                impl.S(-1186478712)
                                if (shape == BadgeShape.RECTANGLE) {
                                    impl.S(1873902825)
                                    textStyle = P4.B_2.X(impl)
                                    impl.p(false)
                                } else {
                                    impl.S(1873945357)
                                    textStyle = P4.B_2.T(impl)
                                    impl.p(false)
                                }
                                impl.p(false)
                            }

                            1 -> {
                                impl.S(-1186473883)
                                textStyle = P4.B_2.X(impl)
                                impl.p(false)
                            }

                            2 -> {
                                impl.S(-1186472123)
                                textStyle = P4.B_2.b0(impl)
                                impl.p(false)
                            }

                            else -> throw r6.d_2.j(-1186479747, impl, false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    1 -> {
                        impl.S(-1203136022)
                        impl.S(-879359848)
                        when (size.ordinal) {
                            0 -> {
                                impl.S(-973293484)
                                impl.S(-2091330111)
                                val fontFamily = cl.i_2.g(com.bumptech.glide.e_2.i(D1.z_2(D1.y_2(700))))
                                // This inline style uses weight 700, font size 10 and line height
                                // 12, packed by intToSp.
                                val letterSpacing = intToSp(0)
                                val fontSize = intToSp(10)
                                val lineHeight = intToSp(12)
                                textStyle = y1.O_2(0L, fontSize, null, fontFamily, letterSpacing, 0, lineHeight, 16645981)
                                impl.p(false)
                                impl.p(false)
                            }

                            1 -> {
                                impl.S(-973291724)
                                textStyle = P4.B_2.W(impl)
                                impl.p(false)
                            }

                            2 -> {
                                impl.S(-973289964)
                                textStyle = P4.B_2.a0(impl)
                                impl.p(false)
                            }

                            else -> throw r6.d_2.j(-973294922, impl, false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    2 -> {
                        impl.S(-1203134172)
                        impl.S(-111830978)
                        when (size.ordinal) {
                            0, 1 -> {
                                impl.S(485945965)
                                textStyle = P4.B_2.X(impl)
                                impl.p(false)
                            }

                            2 -> {
                                impl.S(485947725)
                                textStyle = P4.B_2.b0(impl)
                                impl.p(false)
                            }

                            else -> throw r6.d_2.j(485943821, impl, false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    3 -> {
                        impl.S(-1203132508)
                        impl.S(126529128)
                        when (size.ordinal) {
                            0, 1 -> {
                                impl.S(-431947963)
                                textStyle = P4.B_2.Z(impl)
                                impl.p(false)
                            }

                            2 -> {
                                impl.S(-431946139)
                                textStyle = P4.B_2.V(impl)
                                impl.p(false)
                            }

                            else -> throw r6.d_2.j(-431950105, impl, false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    4 -> {
                        impl.S(-1203130877)
                        impl.S(357951567)
                        when (size.ordinal) {
                            0, 1 -> {
                                impl.S(-1088117472)
                                textStyle = P4.B_2.Z(impl)
                                impl.p(false)
                            }

                            2 -> {
                                impl.S(-1088115648)
                                textStyle = P4.B_2.V(impl)
                                impl.p(false)
                            }

                            else -> throw r6.d_2.j(-1088119614, impl, false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    5 -> {
                        impl.S(-1203129277)
                        impl.S(1685046198)
                        when (size.ordinal) {
                            0 -> {
                                impl.S(-1560389672)
                                textStyle = P4.B_2.W(impl)
                                impl.p(false)
                            }

                            1, 2 -> {
                                impl.S(-1560387272)
                                textStyle = P4.B_2.a0(impl)
                                impl.p(false)
                            }

                            else -> throw r6.d_2.j(-1560391145, impl, false)
                        }
                        impl.p(false)
                        impl.p(false)
                    }

                    else -> throw r6.d_2.j(-1203139535, impl, false)
                }
                val finalStyle = yL.l_2.G(textStyle)
                impl.p(false)
                val colorId = when (type.ordinal) {
                    // Only ordinal 3 uses a different text color resource; every other type shares
                    // one.
                    0, 1, 2 -> 2131099747
                    3 -> 2131099750
                    4, 5 -> 2131099747
                    else -> throw NoWhenBranchMatchedException()
                }
                val textColor = pL.h.d(impl, colorId)
                impl.S(562705058)
                var sizeSlot = impl.H()
                val empty = F0.k_2.a
                val policy = F0.V_2.v
                if (sizeSlot == empty) {
                    sizeSlot = F0.d_2.N(K1.j_2(0L), policy)
                    impl.b0(sizeSlot)
                }
                val sizeState = sizeSlot as F0.c0_2
                var progressSlot = Qk.z_2.c(562706924, impl, false)
                if (progressSlot == empty) {
                    progressSlot = i0.d_2.a(0.0f)
                    impl.b0(progressSlot)
                }
                val progressAnim = progressSlot as i0.c_2
                var alphaSlot = Qk.z_2.c(562709036, impl, false)
                val animated = data.animated
                if (alphaSlot == empty) {
                    // An animated badge starts with alpha 0, direction -1 and visibility false,
                    // while a static badge starts with alpha 1, direction 1 and visibility true.
                    alphaSlot = i0.d_2.a(if (animated) 0.0f else 1.0f)
                    impl.b0(alphaSlot)
                }
                val alphaAnim = alphaSlot as i0.c_2
                var directionSlot = Qk.z_2.c(562711341, impl, false)
                if (directionSlot == empty) {
                    directionSlot = i0.d_2.a(if (animated) -1.0f else 1.0f)
                    impl.b0(directionSlot)
                }
                val directionAnim = directionSlot as i0.c_2
                var visibleSlot = Qk.z_2.c(562713857, impl, false)
                if (visibleSlot == empty) {
                    visibleSlot = F0.d_2.N(!animated, policy)
                    impl.b0(visibleSlot)
                }
                val visibleState = visibleSlot as F0.c0_2
                impl.p(false)
                impl.S(562716342)
                val invalid = impl.f(data) or impl.h(progressAnim) or impl.h(alphaAnim) or impl.h(directionAnim)
                var effect = impl.H()
                // The effect is rebuilt when data or any animation holder is reported changed, or
                // when the slot is still F0.k_2.a.
                if (invalid || effect == empty) {
                    effect = BadgeAnimationEffect(data, sizeState, progressAnim, directionAnim, visibleState, alphaAnim, null)
                    impl.b0(effect)
                }
                val block = effect as Function2<Any?, Any?, Any?>
                impl.p(false)
                F0.d_2.f(impl, Unit, block)
                F0.d_2.b(
                    arrayOf<F0.s0_2>(
                        B0.b0_2.b.a(null),
                        androidx.compose.foundation.e_2.a.a(Xg.l_2.a),
                        androidx.compose.ui.platform.k0_2.f.a(Xg.l_2.h(0.0f, impl, 0, 1))
                    ),
                    N0.g_2.b(
                        1649018022,
                        BadgeContent(
                            data, currentModifier, alphaAnim, progressAnim, directionAnim, colors, spacing,
                            contentPadding, sizeState, visibleState, label, textColor, finalStyle
                        ),
                        impl
                    ),
                    impl,
                    56
                )
            }
            // The last argument differs on each exit (0 for empty text, 1 for rejected installment
            // text, 2 for a drawn badge), so the restart can tell them apart.
            impl.r()?.d = BadgeRestart(currentModifier, data, changed, defaults, 2)
        }

        @JvmStatic
        fun ChipsLayout(
            chips: List<*>,
            layoutPosition: LayoutPosition,
            spacing: K1.e_2?,
            content: Function2<*, *, *>?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(1795400182)
            val dirty = changed or (if (impl.h(chips)) 4 else 2) or (if (impl.f(layoutPosition)) 32 else 16) or
                    (if (impl.f(spacing)) 256 else 128) or (if (impl.h(content)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && impl.y()) {
                impl.M()
            } else {
                val density = impl.k(androidx.compose.ui.platform.k0_2.f) as K1.b_2
                impl.S(-1811645905)
                val chipsChanged = impl.f(chips)
                val invalid = ((dirty and 0x70) == 32) or chipsChanged
                var widthSlot = impl.H()
                val empty = F0.k_2.a
                // The max-width holder is recreated when the chips list or layoutPosition changes,
                // so a width measured for earlier input is not carried over.
                if (invalid || widthSlot == empty) {
                    widthSlot = F0.d_2.N(K1.e_2(0f), F0.V_2.v)
                    impl.b0(widthSlot)
                }
                val maxWidthState = widthSlot as F0.c0_2
                impl.p(false)
                val companion = R0.l_2.b
                impl.S(-1811642284)
                val callbackChanged = impl.f(density) or impl.f(maxWidthState)
                var callbackSlot = impl.H()
                if (callbackChanged || callbackSlot == empty) {
                    callbackSlot = MeasureCallback(density, maxWidthState, 1)
                    impl.b0(callbackSlot)
                }
                val onPositioned = callbackSlot as Function1<Any?, Unit>
                impl.p(false)
                val measuredModifier = androidx.compose.ui.layout.a_2.d(companion, onPositioned)
                // Only ordinals 0, 1 and 2 are handled, and any other position throws.
                when (layoutPosition.ordinal) {
                    0 -> {
                        impl.S(-1811635261)
                        app.sheet.J_2.a(
                            androidx.compose.foundation.layout.b_2.j(companion, Xg.l_2.o(2131165198, impl, 0), 0.0f, 2),
                            0.0f,
                            0.0f,
                            N0.g_2.b(380917354, ChipsContent(chips, measuredModifier, content, maxWidthState, 0), impl),
                            impl,
                            3072
                        )
                        impl.p(false)
                    }

                    1 -> {
                        impl.S(-1811621619)
                        val count = chips.size
                        impl.S(-1811619383)
                        var defaultSlot = impl.H()
                        if (defaultSlot == empty) {
                            defaultSlot = DefaultDpProvider(21)
                            impl.b0(defaultSlot)
                        }
                        // When spacing is null, the value from DefaultDpProvider(21) is used for
                        // the row spacing.
                        val defaultSpacing = defaultSlot as Function0<Any?>
                        impl.p(false)
                        app.sheet.K_2.a(
                            null,
                            count,
                            (q7.b_2.I(spacing, defaultSpacing) as K1.e_2).c,
                            0.0f,
                            0.0f,
                            N0.g_2.b(-1326175106, ChipsContent(chips, measuredModifier, content, maxWidthState, 1), impl),
                            impl,
                            196608,
                            25
                        )
                        impl.p(false)
                    }

                    2 -> {
                        impl.S(-1811604776)
                        val rowModifier = androidx.compose.foundation.layout.c_2.f(
                            androidx.compose.foundation.layout.b_2.j(companion, Xg.l_2.o(2131165198, impl, 0), 0.0f, 2),
                            (maxWidthState.value as K1.e_2).c,
                            0.0f,
                            2
                        ).i(measuredModifier)
                        impl.S(-1811599103)
                        val rowChanged = impl.h(chips) or ((dirty and 0x1c00) == 2048)
                        var rowSlot = impl.H()
                        if (rowChanged || rowSlot == empty) {
                            rowSlot = ChipsRowContent(23, chips, content)
                            impl.b0(rowSlot)
                        }
                        val rowContent = rowSlot as Function1<Any?, Unit>
                        impl.p(false)
                        app.sheet.P_2.i(rowModifier, 0.0f, false, rowContent, impl, 0, 6)
                        impl.p(false)
                    }

                    else -> throw r6.d_2.j(-1811635959, impl, false)
                }
            }
            impl.r()?.d = ChipsRestart(chips, layoutPosition, spacing, content, changed, 1)
        }

        @JvmStatic
        fun Pager(
            data: PagerData,
            modifier: R0.o_2?,
            onPageChange: Function1<*, *>?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(1367535555)
            if ((((if (impl.h(data)) 4 else 2) or changed or (if (impl.f(modifier)) 32 else 16) or 0x180 or
                        (if (impl.h(onPageChange)) 2048 else 1024)) and 0x493) == 1170 && impl.y()
            ) {
                impl.M()
            } else {
                // Fewer than two pages draws nothing, but a PagerRestart is still stored with flag
                // 0.
                if (data.pages.size < 2) {
                    impl.r()?.d = PagerRestart(data, modifier, onPageChange, changed, 0)
                    return
                }
                F0.d_2.b(
                    arrayOf<F0.s0_2>(
                        B0.b0_2.b.a(null),
                        androidx.compose.foundation.e_2.a.a(Xg.l_2.a),
                        androidx.compose.ui.platform.k0_2.f.a(Xg.l_2.h(0.0f, impl, 0, 1))
                    ),
                    N0.g_2.b(56964227, PagerContent(13, modifier, data, onPageChange), impl),
                    impl,
                    56
                )
            }
            impl.r()?.d = PagerRestart(data, modifier, onPageChange, changed, 1)
        }

        @JvmStatic
        fun CommonItemsGrid(
            modifier: R0.o_2?,
            commonItemsList: List<*>,
            itemsPerRow: Int,
            verticalSpacing: Float,
            horizontalSpacing: Float,
            onItemClick: Function1<*, *>?,
            composer: F0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-2113424733)
            // Bits of defaults map to parameters: 1 for modifier, 4 for itemsPerRow (default 2), 8
            // for verticalSpacing (default 0f), 0x10 for horizontalSpacing (default 12f) and 0x80
            // for onItemClick (default null).
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            var columns = itemsPerRow
            var rowSpacing = verticalSpacing
            var itemSpacing = horizontalSpacing
            var onClick = onItemClick
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else {
                changed or (if (impl.f(modifier)) 4 else 2)
            }
            dirty = dirty or (if (impl.h(commonItemsList)) 32 else 16)
            val columnsDefault = defaults and 4
            dirty = if (columnsDefault != 0) {
                dirty or 0x180
            } else {
                dirty or (if (impl.d(itemsPerRow)) 256 else 128)
            }
            val rowSpacingDefault = defaults and 8
            dirty = if (rowSpacingDefault != 0) {
                dirty or 0xc00
            } else {
                dirty or (if (impl.c(verticalSpacing)) 2048 else 1024)
            }
            val itemSpacingDefault = 0x10 and defaults
            dirty = if (itemSpacingDefault != 0) {
                dirty or 0x6000
            } else {
                dirty or (if (impl.c(horizontalSpacing)) 16384 else 8192)
            }
            val withSkipped = dirty or 0x1b0000
            val clickDefault = 0x80 and defaults
            val allDirty = if (clickDefault != 0) {
                dirty or 0xdb0000
            } else {
                withSkipped or (if (impl.h(onItemClick)) 8388608 else 4194304)
            }
            if ((allDirty and 0x492493) == 4793490 && impl.y()) {
                impl.M()
            } else {
                val companion = R0.l_2.b
                if (modifierDefault != 0) {
                    currentModifier = companion
                }
                columns = if (columnsDefault != 0) 2 else columns
                if (rowSpacingDefault != 0) {
                    rowSpacing = 0f
                }
                if (itemSpacingDefault != 0) {
                    itemSpacing = 12f
                }
                onClick = if (clickDefault != 0) null else onClick
                val localDensity = androidx.compose.ui.platform.k0_2.f
                val density = impl.k(localDensity) as K1.b_2
                val items: Iterable<*> = commonItemsList
                val itemsCopy = items.toList()
                impl.S(-1202283466)
                val listChanged = impl.f(itemsCopy)
                var widthSlot = impl.H()
                val empty = F0.k_2.a
                if (listChanged || widthSlot == empty) {
                    widthSlot = F0.d_2.N(K1.e_2(0f), F0.V_2.v)
                    impl.b0(widthSlot)
                }
                val itemWidthState = widthSlot as F0.c0_2
                impl.p(false)
                impl.S(-1202280883)
                // The screen height in dp is read from Configuration and converted through the
                // current density.
                val screenHeight = (impl.k(localDensity) as K1.b_2)
                    .e0((impl.k(androidx.compose.ui.platform.T_2.a) as Configuration).screenHeightDp)
                impl.p(false)
                // Each item height adds the item spacing above and below 56; with the default
                // spacing of 12 this gives 56 + 24 = 80.
                val itemHeight = 56 + 2 * itemSpacing
                impl.S(-1202274815)
                var heightsSlot = impl.H()
                if (heightsSlot == empty) {
                    heightsSlot = P0.s_2()
                    impl.b0(heightsSlot)
                }
                val heights = heightsSlot as P0.s_2
                impl.p(false)
                val inputs = arrayOfNulls<Any>(0)
                impl.S(-1202269142)
                var saveSlot = impl.H()
                if (saveSlot == empty) {
                    saveSlot = SetSaveFunction(5, 0.toByte())
                    impl.b0(saveSlot)
                }
                val save = saveSlot as Function2<Any?, Any?, Any?>
                var restoreSlot = Qk.z_2.c(-1202268179, impl, false)
                if (restoreSlot == empty) {
                    restoreSlot = SetRestoreFunction(24)
                    impl.b0(restoreSlot)
                }
                val restore = restoreSlot as Function1<Any?, Any?>
                impl.p(false)
                O0.o_2.a
                val saver = Y4.l_2(4, save, restore)
                impl.S(-1202267345)
                var factorySlot = impl.H()
                if (factorySlot == empty) {
                    factorySlot = HashSetFactory(4)
                    impl.b0(factorySlot)
                }
                val setFactory = factorySlot as Function0<Any?>
                impl.p(false)
                val savedSet = D8.o_2.W(inputs, saver, setFactory, impl, 3072, 4) as HashSet<*>
                impl.S(-1202265687)
                impl.p(false)
                val columnModifier = androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.layout.c_2.c(currentModifier, 1.0f),
                    Xg.l_2.o(2131165198, impl, 0),
                    0.0f,
                    2
                )
                val columnPolicy = o0.u_2.a(o0.k_2.g(rowSpacing), R0.b_2.M, impl, 0)
                val columnKey = impl.P
                val columnLocals = impl.m()
                val columnMaterialized = R0.a_2.d(impl, columnModifier)
                val columnFactory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(columnFactory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, columnPolicy, q1.j_2.f)
                F0.d_2.U(impl, columnLocals, q1.j_2.e)
                val setColumnKey = q1.j_2.g
                if (impl.O || impl.H() != columnKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnKey, impl, columnKey, setColumnKey)
                }
                F0.d_2.U(impl, columnMaterialized, q1.j_2.d)
                // chunked requires columns to be positive and throws IllegalArgumentException
                // otherwise. For example, 5 items in 2 columns form rows of 2, 2 and 1.
                val rows = items.toList().chunked(columns)
                impl.S(1439636587)
                rows.forEachIndexed { rowIndex, row ->
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                    val rowPolicy = o0.h0_2.b(o0.k_2.g(itemSpacing), R0.b_2.C, impl, 0)
                    val rowKey = impl.P
                    val rowLocals = impl.m()
                    val rowMaterialized = R0.a_2.d(impl, rowModifier)
                    val rowFactory = q1.j_2.b
                    impl.V()
                    if (impl.O) {
                        impl.l(rowFactory)
                    } else {
                        impl.e0()
                    }
                    F0.d_2.U(impl, rowPolicy, q1.j_2.f)
                    F0.d_2.U(impl, rowLocals, q1.j_2.e)
                    val setRowKey = q1.j_2.g
                    if (impl.O || impl.H() != rowKey) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowKey, impl, rowKey, setRowKey)
                    }
                    F0.d_2.U(impl, rowMaterialized, q1.j_2.d)
                    val rowScope = o0.l0_2.a
                    impl.S(-1883741811)
                    row.forEachIndexed { columnIndex, element ->
                        val item = element as CommonItem
                        val index = rowIndex * 2 + columnIndex
                        val cellModifier = androidx.compose.foundation.layout.c_2.f(
                            rowScope.a(companion, true),
                            (itemWidthState.value as K1.e_2).c,
                            0.0f,
                            2
                        )
                        impl.S(1240828199)
                        val callbackChanged = impl.f(density) or impl.f(itemWidthState) or impl.c(itemHeight) or
                                ((allDirty and 0xe000) == 16384) or impl.c(screenHeight) or impl.d(index)
                        var callbackSlot = impl.H()
                        if (callbackChanged || callbackSlot == empty) {
                            callbackSlot = MeasureCallback(density, itemHeight, itemSpacing, screenHeight, heights, index, itemWidthState)
                            impl.b0(callbackSlot)
                        }
                        val onPositioned = callbackSlot as Function1<Any?, Unit>
                        impl.p(false)
                        val positioned = androidx.compose.ui.layout.a_2.d(cellModifier, onPositioned)
                        impl.S(1240853785)
                        val clickChanged = (allDirty and 0x1c00000) == 8388608
                        var clickSlot = impl.H()
                        if (clickChanged || clickSlot == empty) {
                            clickSlot = InvokeAction(2, onClick)
                            impl.b0(clickSlot)
                        }
                        val clickAction = clickSlot as Function1<Any?, Unit>
                        impl.p(false)
                        item.Render(positioned, clickAction, impl, 0)
                    }
                    impl.p(false)
                    impl.p(true)
                }
                impl.p(false)
                impl.p(true)
            }
            impl.r()?.d = GridRestart(currentModifier, commonItemsList, columns, rowSpacing, itemSpacing, onClick, changed, defaults)
        }

        @JvmStatic
        fun PageCounter(
            heightPx: Int,
            count: Int,
            showDivider: Boolean,
            modifier: R0.o_2?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-1585730825)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.d(heightPx)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.d(count)) 32 else 16)
            }
            val currentModifier: R0.o_2?
            if ((((if ((changed and 0x180) == 0) dirty or (if (impl.g(showDivider)) 256 else 128) else dirty) or
                        0xc00) and 0x493) == 1170 && impl.y()
            ) {
                impl.M()
                currentModifier = modifier
            } else {
                // The drawn column always starts from R0.l_2.b, and its height comes from heightPx
                // converted through the current density.
                currentModifier = R0.l_2.b
                val sized = androidx.compose.foundation.layout.c_2.d(
                    currentModifier,
                    (impl.k(androidx.compose.ui.platform.k0_2.f) as K1.b_2).U(heightPx)
                )
                o0.k_2.a
                val columnPolicy = o0.u_2.a(o0.k_2.g(pL.r_2.i(impl, 2131165276)), R0.b_2.Q, impl, 48)
                val columnKey = impl.P
                val columnLocals = impl.m()
                val columnMaterialized = R0.a_2.d(impl, sized)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                val setPolicy = q1.j_2.f
                F0.d_2.U(impl, columnPolicy, setPolicy)
                val setLocals = q1.j_2.e
                F0.d_2.U(impl, columnLocals, setLocals)
                val setCompositeKey = q1.j_2.g
                if (impl.O || impl.H() != columnKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnKey, impl, columnKey, setCompositeKey)
                }
                val setModifier = q1.j_2.d
                F0.d_2.U(impl, columnMaterialized, setModifier)
                val boxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.k(currentModifier, pL.r_2.i(impl, 2131165208)),
                    pL.h.d(impl, 2131099668),
                    u0.e_2.a(pL.r_2.i(impl, 2131165187))
                )
                val boxPolicy = o0.p_2.e(R0.b_2.p, false)
                val boxKey = impl.P
                val boxLocals = impl.m()
                val boxMaterialized = R0.a_2.d(impl, boxModifier)
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, boxPolicy, setPolicy)
                F0.d_2.U(impl, boxLocals, setLocals)
                if (impl.O || impl.H() != boxKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxKey, impl, boxKey, setCompositeKey)
                }
                F0.d_2.U(impl, boxMaterialized, setModifier)
                val text = count.toString()
                val textColor = pL.h.d(impl, 2131099747)
                impl.S(-1547788799)
                // The count text uses weight 500, font size 16 and line height 20.
                val fontFamily = cl.i_2.g(com.bumptech.glide.e_2.i(D1.z_2(D1.y_2(500))))
                val letterSpacing = intToSp(0)
                val lineHeight = intToSp(20)
                val fontSize = intToSp(16)
                val textStyle = y1.O_2(0L, fontSize, null, fontFamily, letterSpacing, 0, lineHeight, 16645981)
                impl.p(false)
                B0.P0_2.b(
                    text, null, textColor, 0L, null, null, 0L, null, J1.i_2(3), 0L, 0, false, 0, 0, textStyle,
                    impl, 0, 0, 65018
                )
                impl.p(true)
                impl.S(-335682337)
                // The divider is only drawn when showDivider is true.
                if (showDivider) {
                    B0.a0.c(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.n(currentModifier, 2f)
                                .i(androidx.compose.foundation.layout.c_2.b),
                            pL.h.d(impl, 2131099698),
                            Y0.L_2.a_4
                        ),
                        0.0f,
                        0L,
                        impl,
                        0,
                        6
                    )
                }
                impl.p(false)
                impl.p(true)
            }
            impl.r()?.d = CounterRestart(heightPx, count, showDivider, currentModifier, changed)
        }

        @JvmStatic
        fun PageRow(
            page: PageItem,
            count: Int,
            showDivider: Boolean,
            modifier: R0.o_2?,
            onClick: Function1<*, *>?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-11798610)
            val dirty = (if (impl.f(page)) 4 else 2) or changed or (if (impl.d(count)) 32 else 16) or
                    (if (impl.g(showDivider)) 256 else 128) or 0xc00 or (if (impl.h(null)) 16384 else 8192) or
                    (if (impl.h(onClick)) 131072 else 65536)
            var currentModifier = modifier
            if ((0x12493 and dirty) == 74898 && impl.y()) {
                impl.M()
            } else {
                currentModifier = R0.l_2.b
                impl.S(2081083348)
                var heightSlot = impl.H()
                val empty = F0.k_2.a
                if (heightSlot == empty) {
                    // The tracked height starts at 0 and is handed to HeightTrackingPolicy, and
                    // PageCounter receives its current value.
                    heightSlot = F0.d_2.L(0)
                    impl.b0(heightSlot)
                }
                val heightState = heightSlot as F0.a0
                var policySlot = Qk.z_2.c(2081085755, impl, false)
                if (policySlot == empty) {
                    policySlot = HeightTrackingPolicy(heightState, 2)
                    impl.b0(policySlot)
                }
                val measurePolicy = policySlot as Xa.n_2
                impl.p(false)
                val measured = androidx.compose.ui.layout.a_2.b(currentModifier, measurePolicy)
                o0.k_2.a
                val rowPolicy = o0.h0_2.b(o0.k_2.g(pL.r_2.i(impl, 2131165279)), R0.b_2.C, impl, 0)
                val rowKey = impl.P
                val rowLocals = impl.m()
                val rowMaterialized = R0.a_2.d(impl, measured)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, rowPolicy, q1.j_2.f)
                F0.d_2.U(impl, rowLocals, q1.j_2.e)
                val setCompositeKey = q1.j_2.g
                if (impl.O || impl.H() != rowKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowKey, impl, rowKey, setCompositeKey)
                }
                F0.d_2.U(impl, rowMaterialized, q1.j_2.d)
                PageCounter((heightState as F0.g0_2).m(), count, showDivider, null, impl, dirty and 0x3f0)
                val shifted = dirty shr 6
                s7.d_2.u(page, null, onClick, impl, (dirty and 0xe) or (shifted and 0x380) or (shifted and 0x1c00))
                impl.p(true)
            }
            impl.r()?.d = PageRowRestart(page, count, showDivider, currentModifier, onClick, changed)
        }

        @JvmStatic
        fun badgeBackground(modifier: R0.o_2, type: BadgeType?, colors: ArrayList<*>, shape: u0.d_2): R0.o_2 {
            val companion = R0.l_2.b
            return modifier.i(
                if (type == BadgeType.SALE) {
                    androidx.compose.foundation.a_2.a(companion, Y0.D_2(colors, 0L, 9187343241974906880L), shape, 4)
                } else {
                    androidx.compose.foundation.a_2.b(companion, (colors.first() as Y0.u_2).a, shape)
                }
            )
        }

        @JvmStatic
        fun addSelectedArea(modifier: R0.o_2, area: SelectionArea?, color: Long): R0.o_2 {
            // A null area, or any ordinal past 2, returns the modifier unchanged.
            return when (area?.ordinal) {
                0 -> androidx.compose.ui.draw.a_2.a(modifier, SelectedAreaDrawer(color, 4))
                1 -> androidx.compose.ui.draw.a_2.a(modifier, SelectedAreaDrawer(color, 5))
                2 -> androidx.compose.ui.draw.a_2.a(modifier, SelectedAreaDrawer(color, 6))
                else -> modifier
            }
        }

        @JvmStatic
        fun withClipping(
            manifest: d4.j_2,
            startMs: Long,
            endMs: Long,
            durationUs: Long,
            relativeToDefault: Boolean,
            clearExtras: Boolean
        ): d4.j_2 {
            // Only the first entry of the first group in the manifest is read and replaced.
            val source = ((manifest.a as z8.P_2).get(0) as d4.t_2).a.get(0) as d4.s_2
            val clippingBuilder = T2.y_2()
            clippingBuilder.e(startMs)
            clippingBuilder.c(endMs)
            clippingBuilder.c = relativeToDefault
            val clipping = clippingBuilder.a()
            val itemBuilder = source.a.a()
            itemBuilder.b(clipping)
            val mediaItem = itemBuilder.a()
            val extras = source.f
            // With clearExtras set, the extras keep extras.a and get a fresh list; otherwise they
            // are reused unchanged.
            val newExtras = if (clearExtras) d4.u_2(extras.a, z8.P_2.t()) else extras
            val sourceBuilder = source.a()
            sourceBuilder.b(mediaItem)
            // The condition passed here requires durationUs to be strictly positive.
            W2.a_2.f(durationUs > 0L)
            sourceBuilder.d = durationUs
            sourceBuilder.f = newExtras
            val updated = sourceBuilder.a()
            val builder = manifest.b()
            builder.c(z8.P_2.u(d4.t_2(updated)))
            return builder.a()
        }

        // A null text stays null, and only non-null texts are converted.
        @JvmStatic
        fun withConvertedTexts(pair: TextPair): TextPair {
            val first = pair.first?.let { q7.b_2.x(it) }
            val second = pair.second?.let { q7.b_2.x(it) }
            return TextPair(first, second)
        }

        @JvmStatic
        fun enumEntriesOf(entries: Array<Enum<*>>): Pa.b_2 {
            return Pa.b_2(entries)
        }

        // Scans backwards from the end of the file for the end-of-central-directory record.
        @JvmStatic
        @Throws(IOException::class)
        fun findCentralDirectory(file: RandomAccessFile): D.q_2 {
            // A valid zip ends with a 22-byte end-of-central-directory record, so anything shorter
            // cannot hold one and is rejected before any read.
            val length = file.length()
            var position = length - 22L
            var lowest = 0L
            if (position < 0L) {
                throw ZipException("File too short to be a zip file: " + file.length())
            }
            // The record is followed by a comment of at most 65535 bytes, so it must start within
            // the last 22 + 65535 = 65558 bytes. For a 100000-byte file the scan runs from 99978
            // down to 34442; a file under 65558 bytes is scanned down to offset 0.
            val limit = length - 65558L
            if (limit >= 0L) {
                lowest = limit
            }
            // RandomAccessFile.readInt reads big-endian while zip fields are little-endian, so the
            // signature is byte-reversed once here instead of reversing every value read in the
            // loop.
            val signature = Integer.reverseBytes(101010256)
            // The scan moves back one byte at a time, so the match nearest the end of the file
            // wins, even if the same four bytes also appear earlier in the file.
            do {
                file.seek(position)
                if (file.readInt() == signature) {
                    // These four two-byte skips pass the disk number, the disk holding the
                    // directory start, the entry count on this disk and the total entry count; the
                    // next two ints are the directory size and its offset.
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    file.skipBytes(2)
                    val directory = D.q_2(2)
                    // Each field is reversed to little-endian order and masked to stay unsigned,
                    // so values above Int.MAX_VALUE do not turn negative. Field c receives the
                    // directory size and b receives its offset.
                    directory.c = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    directory.b = Integer.reverseBytes(file.readInt()).toLong() and 0xffffffffL
                    return directory
                }
                position -= 1L
            } while (position >= lowest)
            // Reached only after every candidate offset down to the lower bound failed to match.
            throw ZipException("End Of Central Directory signature not found")
        }
    }
}
