@file:Suppress("UNCHECKED_CAST")

package app.executors

import B0.P0_2
import B0.b0_2
import Bl.u_2
import D1.y_2
import F0.V_2
import F0.c0_2
import F0.s0_2
import Fi.j_2
import Fi.k_2
import Fi.l_2
import Fi.m_2
import Fi.n_2
import Fi.p_2
import Fi.q_2
import Fi.r_2
import He.x
import P4.B_2
import Q4.s_2
import Qk.z_2
import Y0.L_2
import Y0.Q_2
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.compose.ui.platform.T_2
import androidx.compose.ui.platform.k0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.G_2
import androidx.fragment.app.Fragment as e0_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation3.w_2
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import kz.garroro.video_player.VideoPlayerActivity
import app.cell.state.K_2
import o0.d0_2
import o0.h0_2
import o0.l0_2
import app.sheet.f0_2
import v0.Y_2
import v0.Z_2
import y1.O_2
import z8.t0_2

abstract class UiHelpers {

    abstract fun onValue(value: String)

    open fun primaryText(): String? = null

    open fun shouldHandle(event: A6.f0_2?): Boolean = true

    open fun secondaryText(): String? = null

    companion object {
        @JvmField
        var sharedConfig: h9.c_2? = null

        @JvmField
        var sharedStore: Y4.e_2? = null

        // Intentionally does nothing.
        @JvmStatic
        fun checkWidgetType(widgetType: Class<*>, id: String) {
        }

        // Maps the widget type through its switch table to the matching widget spec.
        @JvmStatic
        fun parseWidget(json: Lr.b_2, type: r_2?): q_2? {
            // A null type maps to index -1, which falls to the else branch and yields null; an
            // ordinal with no entry in the switch table also lands in else.
            val index = if (type == null) -1 else Fi.f_2.`$SwitchMap$Fi$r_2`[type.ordinal]
            return when (index) {
                // A missing "count" defaults to 1.
                1 -> p_2(json.k("count") ?: 1)
                2 -> Fi.d_2(json.l("data").x("type"), json.k("count") ?: 1)
                3 -> j_2(json.l("data").x("type"))
                4 -> Fi.o_2(json.l("data").i("rows"), json.l("data").B("type"))
                5 -> Fi.h.d
                6 -> k_2(json.l("data").x("size"))
                7 -> Fi.b_2.d
                // Here "data" is optional, so a missing object passes a null type instead of
                // failing.
                8 -> l_2(json.m("data")?.B("type"))
                9 -> {
                    val data = json.l("data")
                    // The nested type is parsed recursively from the same "data" object; if it
                    // yields no widget, this whole entry is dropped as null instead of wrapping
                    // null.
                    val nested = parseWidget(data, v9.d_2.j(data.x("type")))
                    if (nested != null) Fi.g_2(nested, json.k("count") ?: 1) else null
                }
                10 -> n_2.d
                11 -> {
                    val data = json.m("data")
                    // When "data" is absent the count defaults to 5 here, unlike the other
                    // branches, which default to 1.
                    val count = data?.k("count") ?: 5
                    Fi.e_2(count, data?.B("type"))
                }
                12 -> m_2.d
                13 -> Fi.c_2(json.l("data").B("type"))
                else -> null
            }
        }

        // Bit 4 of defaults means the icon argument is absent.
        @JvmStatic
        fun setupNavBar(bar: DsNavBar2, icon: He.e_2?, onRightClick: Function0<Unit>?, defaults: Int) {
            var resolvedIcon = icon
            // The bit overrides any icon the caller passed, so the bar falls back to the default
            // icon below.
            if ((defaults and 4) != 0) {
                resolvedIcon = null
            }
            bar.data = x.a(
                bar.data, He.w_2.DEFAULT, false, He.m_2.c, resolvedIcon ?: He.c_2.c, He.p_2(null), 0, 32
            )
            bar.setOnRightContentFirstClickListener(onRightClick)
        }

        @JvmStatic
        fun applyTransition(animation: Q1.c_2, forward: Boolean, target: Q1.d_2, offset: Float, duration: Float) {
            val current = animation.c
            Q1.c_2.a(animation, current.d, if (forward) target.d else current.f, 0.0f, if (forward) offset else 0f, duration, 52)
        }

        @JvmStatic
        fun clipWithShape(modifier: R0.o_2?, shape: Q_2?): R0.o_2 =
            androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)

        @JvmStatic
        fun withoutShape(modifier: R0.o_2?): R0.o_2 =
            androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)

        @JvmStatic
        fun buildRequest(representation: f3.m_2, baseUri: String?, range: f3.j_2, flags: Int): Y2.k_2 {
            val builder = Y2.j_2()
            // The request URI comes from the given base, which may differ from the
            // representation's first base used for the cache key.
            builder.a = W2.a_2.S(baseUri, range.c)
            builder.d = range.a
            builder.e = range.b
            val cacheKey = representation.a()
            // When the representation gives no cache key, one is derived from the first base URL
            // resolved against the range, so range and base share a key scheme.
            builder.f = cacheKey ?: W2.a_2.S((representation.d[0] as f3.b_2).a, range.c).toString()
            builder.g = flags
            builder.c = t0_2.w
            // This throws before building if the resolved URI came out null.
            W2.a_2.p(builder.a, "The uri must be set.")
            return Y2.k_2(builder.a, builder.b, null, builder.c, builder.d, builder.e, builder.f, builder.g)
        }

        @JvmStatic
        fun getComponent(): ah.a_2 =
            B_2.c ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")

        @JvmStatic
        fun getKspHeaders(json: Lr.b_2): ArrayList<*>? {
            val headers = json.m("headers")
            // This returns null when the "headers" object is absent.
            return headers?.z("kspHeaders")
        }

        @JvmStatic
        fun mapToModel(item: aE.a_2): mE.g_2 {
            val identifier = item.i
            val formatted = hi.b_2.a(item.v, item.p, false)
            val attachment = item.Q
            val enabled = item.L
            val name = item.A
            val details = item.d
            return mE.g_2(identifier, name, formatted, details, attachment, enabled)
        }

        @JvmStatic
        fun getDefaultHeaders(json: Lr.b_2): LinkedHashMap<*, *>? {
            val headers = json.m("headers")
            // This returns null when the "headers" object is absent.
            return headers?.p("defaultHeaders")
        }

        @JvmStatic
        fun mapToBanner(item: ar.a_2): Wd.i_2 {
            val description = item.e?.c
            // An unknown or null banner type shows as POSITIVE.
            val type = when (item.d) {
                "positive" -> Wd.h.POSITIVE
                "negative" -> Wd.h.NEGATIVE
                "info" -> Wd.h.INFO
                "warning" -> Wd.h.WARNING
                else -> Wd.h.POSITIVE
            }
            return Wd.i_2(item.c, description, type, false, false, 217)
        }

        @JvmStatic
        fun labelText(text: String?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(-1471639883)
            // If bit group 6 is unset, the caller gave no stability info, so the text is compared
            // to decide whether it changed.
            val dirty = if ((changed and 6) == 0) {
                changed or (if (impl.f(text)) 4 else 2)
            } else {
                changed
            }
            // Recomposition is skipped only when nothing changed and the composer allows skipping.
            if ((dirty and 3) == 2 && impl.y()) {
                impl.M()
            } else {
                val color = pL.h.d(impl, 2131099749)
                val style = B_2.M(impl)
                P0_2.b(text, null, color, 0L, null, null, 0L, null, J1.i_2(5), 0L, 0, false, 0, 0, style, impl,
                    dirty and 0xe, 0, 65018)
            }
            val scope = impl.r()
            if (scope != null) {
                // The restart scope recreates this call with the same arguments when the
                // composable is invalidated.
                scope.d = Bd.b_2(changed, 0, text)
            }
        }

        @JvmStatic
        fun boxedText(modifier: R0.o_2?, text: String?, style: O_2?, align: J1.i_2?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(-476022576)
            val dirtyBase = (if (impl.f(modifier)) 4 else 2) or changed
            var dirty = (if ((changed and 0x30) == 0) dirtyBase or (if (impl.f(text)) 32 else 16) else dirtyBase) or
                (if (impl.f(style)) 256 else 128)
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.f(align)) 2048 else 1024)
            }
            // Mask 0x493 checks the four parameter groups; 1170 means all of them are unchanged.
            if ((dirty and 0x493) == 1170 && impl.y()) {
                impl.M()
            } else {
                val measurePolicy = o0.p_2.e(R0.b_2.c, false)
                val key = impl.P
                val locals = impl.m()
                val materialized = R0.a_2.d(impl, modifier)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, measurePolicy, q1.j_2.f)
                F0.d_2.U(impl, locals, q1.j_2.e)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != key) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(key, impl, key, setKey)
                }
                F0.d_2.U(impl, materialized, q1.j_2.d)
                impl.S(1431683070)
                // A null text still emits the box but leaves it empty; tableHeaderRow relies on
                // this to fill a missing column.
                if (text != null) {
                    P0_2.b(text, androidx.compose.foundation.layout.c_2.c(R0.l_2.b, 1.0f), pL.h.d(impl, 2131099749), 0L,
                        null, null, 0L, null, align, 0L, 0, false, 0, 0, style, impl,
                        ((dirty shl 18) and 0x70000000) or 0x30, (dirty shl 12) and 0x380000, 65016)
                }
                impl.p(false)
                impl.p(true)
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = DA.c_2(modifier, text, style, align, changed)
            }
        }

        @JvmStatic
        fun dataScreen(data: Cd.a_2, modifier: R0.l_2?, onAction: Function1<*, *>?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(46163467)
            var resolvedModifier = modifier
            // The modifier group is forced to "unchanged" (0x30) because the caller's modifier is
            // ignored and replaced below.
            if ((((if (impl.f(data)) 4 else 2) or changed or 0x30 or (if (impl.h(onAction)) 256 else 128)) and 0x93) == 146 &&
                impl.y()
            ) {
                impl.M()
            } else {
                // The caller's modifier is always replaced with the empty modifier when content is
                // composed.
                resolvedModifier = R0.l_2.b
                F0.d_2.a(k0_2.f.a(Xg.l_2.h(0.0f, impl, 0, 1)), N0.g_2.b(-543650690, AH.j_2(data, onAction), impl), impl, 56)
            }
            val finalModifier = resolvedModifier
            val scope = impl.r()
            if (scope != null) {
                scope.d = AH.c_2(data, finalModifier, onAction, changed, 3)
            }
        }

        @JvmStatic
        fun modelScreen(model: Pf.b_2, onClick: Function0<Unit>?, content: N0.b_2?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(136969123)
            if ((((if (impl.f(model)) 4 else 2) or changed or (if (impl.h(onClick)) 256 else 128)) and 0x493) == 1170 &&
                impl.y()
            ) {
                impl.M()
            } else {
                F0.d_2.b(
                    arrayOf<s0_2>(
                        b0_2.b.a(null), androidx.compose.foundation.e_2.a.a(Xg.l_2.a),
                        k0_2.f.a(Xg.l_2.h(0.0f, impl, 0, 1))
                    ),
                    N0.g_2.b(417038435, Dy.i_2(onClick, model, content), impl), impl, 56
                )
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = AH.c_2(model, onClick, content, changed, 17)
            }
        }

        // Bits of defaults mark which optional arguments fall back to their defaults.
        @JvmStatic
        fun inputField(
            value: String,
            model: oe.e_2,
            modifier: R0.o_2?,
            options: Z_2?,
            actions: Y_2?,
            startSlot: Xa.n_2?,
            endSlot: Xa.n_2?,
            onValueChange: Function1<String, Unit>,
            onFocusChanged: Function1<*, *>?,
            onAccessoryClick: Function0<Unit>?,
            suggestionContent: Function2<*, *, *>?,
            suggestionFooter: Function2<*, *, *>?,
            composer: F0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-189585286)
            val dirtyStart = changed or (if (impl.f(value)) 4 else 2) or (if (impl.h(model)) 32 else 16)
            val modifierDefault = defaults and 4
            // A defaulted modifier is marked static (0x180) so it never triggers recomposition.
            val dirtyOptions = (if (modifierDefault != 0) dirtyStart or 0x180 else dirtyStart or (if (impl.f(modifier)) 256 else 128)) or
                (if (impl.f(options)) 2048 else 1024) or (if (impl.f(actions)) 16384 else 8192)
            val startDefault = defaults and 0x20
            val dirtyStartSlot = if (startDefault != 0) {
                dirtyOptions or 0x30000
            } else {
                dirtyOptions or (if (impl.h(startSlot)) 131072 else 65536)
            }
            val endDefault = defaults and 0x40
            val dirtyCallbacks = (if (endDefault != 0) dirtyStartSlot or 0x180000 else dirtyStartSlot or (if (impl.h(endSlot)) 1048576 else 524288)) or
                (if (impl.h(onValueChange)) 8388608 else 4194304) or (if (impl.h(onFocusChanged)) 67108864 else 33554432)
            val accessoryDefault = defaults and 0x200
            var accessoryClick = onAccessoryClick
            val dirty = if (accessoryDefault != 0) {
                dirtyCallbacks or 0x30000000
            } else {
                dirtyCallbacks or (if (impl.h(onAccessoryClick)) 536870912 else 268435456)
            }
            val suggestionDefault = 0x400 and defaults
            var suggestion = suggestionContent
            val dirtySuggestion = if (suggestionDefault != 0) {
                // The suggestion slot sits in a second dirty word; 6 marks it static because it
                // defaulted.
                6
            } else if (impl.h(suggestionContent)) {
                4
            } else {
                2
            }
            val footerDefault = defaults and 0x800
            var footer = suggestionFooter
            val dirtyExtra = if (footerDefault != 0) {
                dirtySuggestion or 0x30
            } else {
                dirtySuggestion or (if (impl.h(suggestionFooter)) 32 else 16)
            }
            val resolvedModifier: R0.o_2?
            val resolvedStart: Xa.n_2?
            val resolvedEnd: Xa.n_2?
            if ((dirty and 0x12492493) == 306783378 && (dirtyExtra and 0x13) == 18 && impl.y()) {
                impl.M()
                resolvedModifier = modifier
                resolvedStart = startSlot
                resolvedEnd = endSlot
            } else {
                val companion = R0.l_2.b
                resolvedModifier = if (modifierDefault != 0) companion else modifier
                resolvedStart = if (startDefault != 0) null else startSlot
                resolvedEnd = if (endDefault != 0) null else endSlot
                if (accessoryDefault != 0) {
                    accessoryClick = null
                }
                if (suggestionDefault != 0) {
                    suggestion = null
                }
                if (footerDefault != 0) {
                    footer = null
                }
                val accessory = model.p
                impl.S(609315049)
                // The shape is remembered and rebuilt only when the accessory changes.
                val cornerRadius = Xg.l_2.o(2131165189, impl, 0)
                impl.S(-314649621)
                val accessoryChanged = impl.f(accessory)
                var rememberedShape = impl.H()
                val empty = F0.k_2.a
                if (accessoryChanged || rememberedShape == empty) {
                    // Without an accessory the bottom corners are rounded too.
                    val noAccessory = accessory is oe.a_2
                    rememberedShape = u0.e_2.b(
                        cornerRadius, cornerRadius,
                        if (noAccessory) cornerRadius else 0f, if (noAccessory) cornerRadius else 0f
                    )
                    impl.b0(rememberedShape)
                }
                val fieldShape = rememberedShape as u0.d_2
                impl.p(false)
                impl.p(false)
                val fieldConfig = model.c
                val fieldState = fieldConfig.e
                impl.S(1441114154)
                impl.S(53127079)
                val hint = model.e
                val hintChanged = impl.f(hint)
                val counter = model.i
                val captionChanged = hintChanged or impl.f(counter) or impl.f(fieldState)
                var rememberedCaption = impl.H()
                // The caption is rebuilt when the hint, counter or field state changes.
                if (captionChanged || rememberedCaption == empty) {
                    val isError = fieldState is Zd.i_2
                    val captionText = if (fieldState is Zd.i_2) fieldState.c else hint
                    // Only default, disabled and error states are expected; any other state
                    // throws.
                    val captionType = if (fieldState == Zd.g_2.c) {
                        zc.d_2.DEFAULT
                    } else if (fieldState == Zd.h.c) {
                        zc.d_2.DISABLED
                    } else {
                        if (!isError) {
                            throw NoWhenBranchMatchedException()
                        }
                        zc.d_2.ERROR
                    }
                    rememberedCaption = zc.e_2(captionText, captionType, counter)
                    impl.b0(rememberedCaption)
                }
                val caption = rememberedCaption as zc.e_2
                impl.p(false)
                impl.p(false)
                impl.S(681062031)
                var rememberedFocus = impl.H()
                val policy = V_2.v
                // The focus and expanded flags start false and survive recomposition.
                if (rememberedFocus == empty) {
                    rememberedFocus = F0.d_2.N(false, policy)
                    impl.b0(rememberedFocus)
                }
                val focusState = rememberedFocus as c0_2
                var rememberedExpanded = z_2.c(681063759, impl, false)
                if (rememberedExpanded == empty) {
                    rememberedExpanded = F0.d_2.N(false, policy)
                    impl.b0(rememberedExpanded)
                }
                val expandedState = rememberedExpanded as c0_2
                impl.p(false)
                val fillWidth = androidx.compose.foundation.layout.c_2.c(resolvedModifier, 1.0f)
                val padded = fieldConfig.v
                impl.S(-959590343)
                // The padding is applied only when the field config asks for it; otherwise it is
                // zero on all sides.
                val padding = if (padded) {
                    val top = Xg.l_2.o(2131165279, impl, 0)
                    val bottom = Xg.l_2.o(2131165276, impl, 0)
                    val start = Xg.l_2.o(2131165198, impl, 0)
                    val end = Xg.l_2.o(2131165198, impl, 0)
                    d0_2(start, top, end, bottom)
                } else {
                    val zero = 0f
                    d0_2(zero, zero, zero, zero)
                }
                impl.p(false)
                val paddedModifier = androidx.compose.foundation.layout.b_2.g(fillWidth, padding)
                val columnPolicy = o0.u_2.a(o0.k_2.c, R0.b_2.M, impl, 0)
                val columnKey = impl.P
                val columnLocals = impl.m()
                val columnModifier = R0.a_2.d(impl, paddedModifier)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                val setMeasurePolicy = q1.j_2.f
                F0.d_2.U(impl, columnPolicy, setMeasurePolicy)
                val setLocals = q1.j_2.e
                F0.d_2.U(impl, columnLocals, setLocals)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != columnKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnKey, impl, columnKey, setKey)
                }
                val setModifier = q1.j_2.d
                F0.d_2.U(impl, columnModifier, setModifier)
                val boxFillWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                val boxPolicy = o0.p_2.e(R0.b_2.c, false)
                val boxKey = impl.P
                val boxLocals = impl.m()
                val boxModifier = R0.a_2.d(impl, boxFillWidth)
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, boxPolicy, setMeasurePolicy)
                F0.d_2.U(impl, boxLocals, setLocals)
                if (impl.O || impl.H() != boxKey) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxKey, impl, boxKey, setKey)
                }
                F0.d_2.U(impl, boxModifier, setModifier)
                // The field is drawn from a copy of the config, so the original model config is
                // not changed.
                val fieldCopy = Zd.k_2.a(model.c, null, null, null, false, 31)
                impl.S(-1087448978)
                val valueChangeBits = dirty and 0x1c00000
                // This holds only when the caller marked onValueChange as changed (bits 0x1c00000
                // equal 8388608), which forces a new handler wrapping it.
                val valueChangeChanged = valueChangeBits == 8388608
                var rememberedChange = impl.H()
                if (valueChangeChanged || rememberedChange == empty) {
                    rememberedChange = Yd.d_2(2, expandedState, onValueChange)
                    impl.b0(rememberedChange)
                }
                val onTextChange = rememberedChange as (Any?) -> Unit
                impl.p(false)
                impl.S(-1087446072)
                val focusCallbackChanged = (dirty and 0xe000000) == 67108864
                var rememberedFocusChange = impl.H()
                if (focusCallbackChanged || rememberedFocusChange == empty) {
                    rememberedFocusChange = fw.h(20, focusState, expandedState, onFocusChanged)
                    impl.b0(rememberedFocusChange)
                }
                val onFocusEvent = rememberedFocusChange as (Any?) -> Unit
                impl.p(false)
                val valueBits = dirty and 0xe
                val shifted = dirty shl 6
                val optionsBits = dirty and 0x1c00
                s_2.b(
                    value, fieldCopy, null, options, actions, fieldShape, false, resolvedStart, resolvedEnd,
                    onTextChange, onFocusEvent, impl,
                    (dirty and 0xfc0e) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                )
                impl.S(-1087441373)
                val suggestions = model.d
                // The suggestion dropdown is composed only when the model has suggestions.
                if (suggestions != null) {
                    val expanded = expandedState.value as Boolean
                    impl.S(879153117)
                    val optionsChanged = optionsBits == 2048
                    val itemChanged = impl.h(model) or optionsChanged or (valueChangeBits == 8388608) or
                        ((dirtyExtra and 0xe) == 4)
                    var rememberedItem = impl.H()
                    if (itemChanged || rememberedItem == empty) {
                        val created = AH.h(options, model, onValueChange, expandedState, suggestion)
                        impl.b0(created)
                        rememberedItem = created
                    }
                    val onItem = rememberedItem as (Any?, Any?) -> Unit
                    var rememberedDismiss = z_2.c(879170713, impl, false)
                    if (rememberedDismiss == empty) {
                        // The dismiss handler is remembered once; it resets the focus and expanded
                        // flags.
                        rememberedDismiss = K_2(2, focusState, expandedState)
                        impl.b0(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as () -> Unit
                    impl.p(false)
                    E.j_2.l(
                        value, expanded, suggestions, null, onItem, footer, onDismiss, impl,
                        valueBits or 0x180000 or ((dirtyExtra shl 12) and 0x70000)
                    )
                }
                impl.p(false)
                impl.p(true)
                val accessoryModifier = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
                // The accessory is drawn below the field box, outside the box with the suggestion
                // popup.
                fieldAccessory(model.p, accessoryModifier, accessoryClick, impl, ((dirty shr 21) and 0x380) or 0x30)
                f0_2.b(
                    caption,
                    androidx.compose.foundation.layout.b_2.l(companion, 0.0f, Xg.l_2.o(2131165276, impl, 0), 0.0f, 0.0f, 13),
                    impl, 0
                )
                impl.p(true)
            }
            val scope = impl.r()
            if (scope != null) {
                // The restart scope stores the values resolved from defaults together with the
                // original defaults mask.
                scope.d = ne.a_2(
                    value, model, resolvedModifier, options, actions, resolvedStart, resolvedEnd, onValueChange,
                    onFocusChanged, accessoryClick, suggestion, footer, changed, defaults
                )
            }
        }

        @JvmStatic
        fun imageCard(
            model: Xf.a_2,
            modifier: R0.o_2?,
            onClick: Function0<Unit>?,
            onLongClick: Function0<Unit>?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(1232724476)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.f(model)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.h(onClick)) 256 else 128)
            }
            // The long-click group is checked only when the caller gave no stability info for it.
            if (((if ((changed and 0xc00) == 0) dirty or (if (impl.h(onLongClick)) 2048 else 1024) else dirty) and 0x493) == 1170 &&
                impl.y()
            ) {
                impl.M()
            } else {
                val requestBuilder = v5.d_2(impl.k(T_2.b) as Context)
                requestBuilder.c = model.c
                // The image request is built with the model's source before the painter is
                // created.
                requestBuilder.b()
                val painter = com.bumptech.glide.d_2.B(requestBuilder.a(), impl)
                val sized = androidx.compose.foundation.layout.c_2.n(modifier, pL.r_2.i(impl, 2131165260))
                val topPadding = pL.r_2.i(impl, 2131165279)
                val cardModifier = Xg.l_2.j(
                    impl,
                    Xg.l_2.m(
                        clipWithShape(
                            androidx.compose.foundation.layout.b_2.k(
                                sized, pL.r_2.i(impl, 2131165198), topPadding,
                                pL.r_2.i(impl, 2131165198), pL.r_2.i(impl, 2131165277)
                            ),
                            u0.e_2.a(pL.r_2.i(impl, 2131165187))
                        ),
                        onLongClick, onClick
                    )
                )
                val measurePolicy = o0.p_2.e(R0.b_2.p, false)
                val key = impl.P
                val locals = impl.m()
                val materialized = R0.a_2.d(impl, cardModifier)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, measurePolicy, q1.j_2.f)
                F0.d_2.U(impl, locals, q1.j_2.e)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != key) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(key, impl, key, setKey)
                }
                F0.d_2.U(impl, materialized, q1.j_2.d)
                // When model.d is present, a different content scale is used.
                val contentScale = if (model.d != null) o1.i_2.b else o1.i_2.d
                pc.b_2.a(
                    painter,
                    N0.g_2.b(-708799153, Gd.f_2(modifier, model, painter, contentScale), impl),
                    N0.g_2.b(-382997197, Fg.a_2(modifier, 1), impl),
                    N0.g_2.b(-628055360, Wf.a_2(), impl),
                    impl, 3504
                )
                impl.p(true)
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = DA.c_2(model, modifier, onClick, onLongClick, changed, 14)
            }
        }

        @JvmStatic
        fun clickableDataScreen(
            data: Lg.b_2,
            onClick: Function0<Unit>,
            onSecondaryClick: Function0<Unit>?,
            modifier: R0.l_2?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(1463239602)
            var resolvedModifier = modifier
            // The modifier group is forced to static (0xc00) because the modifier is replaced
            // below.
            if ((((if (impl.f(data)) 4 else 2) or changed or (if (impl.h(onClick)) 32 else 16) or
                    (if (impl.h(onSecondaryClick)) 256 else 128) or 0xc00) and 0x493) == 1170 && impl.y()
            ) {
                impl.M()
            } else {
                resolvedModifier = R0.l_2.b
                val context = impl.k(T_2.b) as Context
                F0.d_2.b(
                    arrayOf<s0_2>(
                        b0_2.b.a(null), androidx.compose.foundation.e_2.a.a(Xg.l_2.a),
                        k0_2.f.a(Xg.l_2.h(0.0f, impl, 0, 1))
                    ),
                    N0.g_2.b(-1518045070, Ad.d_2(context, data, onClick, onSecondaryClick), impl), impl, 56
                )
            }
            val finalModifier = resolvedModifier
            val scope = impl.r()
            if (scope != null) {
                scope.d = Bd.a_2(data, onClick, onSecondaryClick, finalModifier, changed, 3)
            }
        }

        @JvmStatic
        fun roundedColumn(modifier: R0.o_2?, children: N0.b_2, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(-1112733555)
            // The column skips recomposition only when the modifier and children are unchanged.
            if ((((if (impl.f(modifier)) 4 else 2) or changed) and 0x13) == 18 && impl.y()) {
                impl.M()
            } else {
                val background = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.b_2.d(modifier, 1), 1.0f),
                    pL.h.d(impl, 2131099676),
                    u0.e_2.a(pL.r_2.i(impl, 2131165190))
                )
                val measurePolicy = o0.u_2.a(o0.k_2.c, R0.b_2.M, impl, 0)
                val key = impl.P
                val locals = impl.m()
                val materialized = R0.a_2.d(impl, background)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, measurePolicy, q1.j_2.f)
                F0.d_2.U(impl, locals, q1.j_2.e)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != key) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(key, impl, key, setKey)
                }
                F0.d_2.U(impl, materialized, q1.j_2.d)
                // The children are composed inside the rounded background column.
                i0.i_2.u(6, children, impl, true)
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = AC.p_2(modifier, children, changed, 23)
            }
        }

        @JvmStatic
        fun placeholderShape(shapeType: We.s_2?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(-2078661470)
            if (((if ((changed and 6) == 0) (if (impl.f(shapeType)) 4 else 2) or changed else changed) and 3) == 2 &&
                impl.y()
            ) {
                impl.M()
            } else {
                // A null shape type maps to -1 and draws nothing, like any unknown type.
                val index = if (shapeType == null) {
                    -1
                } else {
                    Se.n_2.`$SwitchMap$We$s_2`[shapeType.ordinal]
                }
                val rectangle = L_2.a_4
                val companion = R0.l_2.b
                // Index 1 is a full-width bar, 2 a clipped square and 3 a rounded fixed-size
                // block; anything else emits an empty group.
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            impl.S(578277503)
                            impl.p(false)
                        } else {
                            impl.S(746132290)
                            val radius = pL.r_2.i(impl, 2131165185)
                            o0.p_2.a(
                                android.support.v4.media.session.b_2.F(
                                    androidx.compose.foundation.a_2.b(
                                        androidx.compose.foundation.layout.c_2.n(
                                            androidx.compose.foundation.layout.c_2.d(companion, pL.r_2.i(impl, 2131165235)),
                                            pL.r_2.i(impl, 2131165236)
                                        ),
                                        pL.h.d(impl, 2131099705),
                                        u0.e_2.b(radius, radius, radius, radius)
                                    )
                                ),
                                impl, 0
                            )
                            impl.p(false)
                        }
                    } else {
                        impl.S(745877346)
                        o0.p_2.a(
                            android.support.v4.media.session.b_2.F(
                                androidx.compose.foundation.a_2.b(
                                    clipWithShape(
                                        androidx.compose.foundation.layout.c_2.k(companion, pL.r_2.i(impl, 2131165209)),
                                        u0.e_2.a
                                    ),
                                    pL.h.d(impl, 2131099705), rectangle
                                )
                            ),
                            impl, 0
                        )
                        impl.p(false)
                    }
                } else {
                    impl.S(745603740)
                    o0.p_2.a(
                        android.support.v4.media.session.b_2.F(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.d(
                                    androidx.compose.foundation.layout.c_2.c(companion, 1.0f),
                                    pL.r_2.i(impl, 2131165255)
                                ),
                                pL.h.d(impl, 2131099705), rectangle
                            )
                        ),
                        impl, 0
                    )
                    impl.p(false)
                }
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = Bd.b_2(changed, 2, shapeType)
            }
        }

        @JvmStatic
        fun itemDetailsContent(modifier: R0.l_2?, item: gf.a_2?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(784433211)
            var resolvedModifier = modifier
            // The modifier group is forced to static because the modifier is replaced below.
            val dirty = changed or 6 or (if (impl.f(item)) 32 else 16)
            if ((dirty and 0x13) == 18 && impl.y()) {
                impl.M()
            } else {
                resolvedModifier = R0.l_2.b
                val context = impl.k(T_2.b) as Context
                val label = app.sheet.B_2.m(impl, 2131952976)
                val inputs = arrayOf<Any?>(item?.b)
                impl.S(-772264807)
                // The text is remembered again when the item changes, or when the context or the
                // label changes.
                val inputsChanged = ((dirty and 0x70) == 32) or impl.h(context) or impl.f(label)
                var rememberedInit = impl.H()
                if (inputsChanged || rememberedInit == F0.k_2.a) {
                    rememberedInit = de.e_2(2, context, item, label)
                    impl.b0(rememberedInit)
                }
                val init = rememberedInit as () -> Any?
                impl.p(false)
                // The computed text is cached by item key through the init lambda.
                val text = D8.o_2.W(inputs, null, init, impl, 0, 6) as String?
                F0.d_2.a(k0_2.f.a(Xg.l_2.h(0.0f, impl, 0, 1)), N0.g_2.b(727552891, AH.j_2(text, item), impl), impl, 56)
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = dn.p_2(resolvedModifier, item, changed, 1)
            }
        }

        @JvmStatic
        fun painterImage(
            painter: d1.b_2,
            contentDescription: String?,
            modifier: R0.o_2?,
            alignment: R0.g_2?,
            contentScale: o1.j_2?,
            alpha: Float,
            colorFilter: Y0.m_2?,
            composer: F0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(1142754848)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.h(painter)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.f(contentDescription)) 32 else 16)
            }
            val modifierDefault = defaults and 4
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.f(modifier)) 256 else 128)
            }
            var dirtyScale = dirty or 0xc00
            val scaleDefault = defaults and 0x10
            var resolvedScale = contentScale
            if (scaleDefault != 0) {
                // A defaulted scale marks both the alignment group and the scale group as static.
                dirtyScale = dirty or 0x6c00
            } else if ((changed and 0x6000) == 0) {
                dirtyScale = dirtyScale or (if (impl.f(contentScale)) 16384 else 8192)
            }
            var dirtyAll = 0x30000 or dirtyScale
            val filterDefault = defaults and 0x40
            var resolvedFilter = colorFilter
            if (filterDefault != 0) {
                dirtyAll = 0x1b0000 or dirtyScale
            } else if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (impl.f(colorFilter)) 1048576 else 524288)
            }
            val resolvedAlignment: R0.g_2?
            var resolvedAlpha = alpha
            if ((0x92493 and dirtyAll) == 599186 && impl.y()) {
                impl.M()
                resolvedAlignment = alignment
            } else {
                var semantics: R0.o_2 = R0.l_2.b
                if (modifierDefault != 0) {
                    resolvedModifier = semantics
                }
                // The alignment is always forced to this constant, whatever the caller passed.
                resolvedAlignment = R0.b_2.p
                if (scaleDefault != 0) {
                    resolvedScale = o1.i_2.b
                }
                if (filterDefault != 0) {
                    resolvedFilter = null
                }
                // The semantics description is attached only when a content description exists.
                if (contentDescription != null) {
                    impl.S(1040258775)
                    val descriptionChanged = (dirtyAll and 0x70) == 32
                    var rememberedSemantics = impl.H()
                    if (descriptionChanged || rememberedSemantics == F0.k_2.a) {
                        rememberedSemantics = B0.z_2(contentDescription, 1)
                        impl.b0(rememberedSemantics)
                    }
                    semantics = w1.l_2.b(semantics, false, rememberedSemantics as (Any?) -> Unit)
                    impl.p(false)
                } else {
                    impl.S(1040398089)
                    impl.p(false)
                }
                // A null modifier here throws through the !! operator.
                val imageModifier = androidx.compose.ui.draw.a_2.d(
                    withoutShape(resolvedModifier!!.i(semantics)), painter, resolvedScale, 1.0f, resolvedFilter, 2
                )
                val measurePolicy = j0.Y_2.a
                val key = impl.P
                val materialized = R0.a_2.d(impl, imageModifier)
                val locals = impl.m()
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, measurePolicy, q1.j_2.f)
                F0.d_2.U(impl, locals, q1.j_2.e)
                F0.d_2.U(impl, materialized, q1.j_2.d)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != key) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(key, impl, key, setKey)
                }
                impl.p(true)
                // The alpha is reported as 1.0 in the restart scope whatever value was passed.
                resolvedAlpha = 1.0f
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = app.flow.collect2.Z_2(
                    painter, contentDescription, resolvedModifier, resolvedAlignment, resolvedScale, resolvedAlpha,
                    resolvedFilter, changed, defaults
                )
            }
        }

        @JvmStatic
        fun fieldAccessory(accessory: oe.d_2?, modifier: R0.o_2?, onClick: Function0<Unit>?, composer: F0.l_2, changed: Int) {
            val impl = composer as F0.p_2
            impl.T(254575420)
            var dirty = if ((changed and 6) == 0) {
                (if (impl.f(accessory)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.h(onClick)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && impl.y()) {
                impl.M()
            } else {
                // An empty accessory emits nothing and returns early, after recording the restart
                // scope first, because the final scope code is skipped.
                if (accessory is oe.a_2) {
                    impl.S(-1475579198)
                    impl.p(false)
                    val earlyScope = impl.r()
                    if (earlyScope != null) {
                        earlyScope.d = ne.b_2(accessory, modifier, onClick, changed, 0)
                    }
                    return
                }
                val isIcon = accessory is oe.b_2
                val empty = F0.k_2.a
                if (isIcon) {
                    impl.S(-1475514191)
                    impl.S(1060783183)
                    // The view factory is recreated when the accessory or the click handler
                    // changes.
                    val inputsChanged = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
                    var rememberedFactory = impl.H()
                    if (inputsChanged || rememberedFactory == empty) {
                        rememberedFactory = ne.c_2(accessory, onClick, 0)
                        impl.b0(rememberedFactory)
                    }
                    val viewFactory = rememberedFactory as (Any?) -> Any?
                    impl.p(false)
                    androidx.compose.ui.viewinterop.a_2.b(viewFactory, modifier, null, impl, dirty and 0x70, 4)
                    impl.p(false)
                } else {
                    // Only the empty, icon and third accessory kinds are supported; any other kind
                    // throws.
                    if (accessory !is oe.c_2) {
                        throw r6.d_2.j(1060778375, impl, false)
                    }
                    impl.S(-1475097582)
                    impl.S(1060796622)
                    val inputsChanged = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
                    var rememberedFactory = impl.H()
                    if (inputsChanged || rememberedFactory == empty) {
                        rememberedFactory = ne.c_2(accessory, onClick, 1)
                        impl.b0(rememberedFactory)
                    }
                    val viewFactory = rememberedFactory as (Any?) -> Any?
                    impl.p(false)
                    androidx.compose.ui.viewinterop.a_2.b(viewFactory, modifier, null, impl, dirty and 0x70, 4)
                    impl.p(false)
                }
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = ne.b_2(accessory, modifier, onClick, changed, 1)
            }
        }

        @JvmStatic
        fun tableHeaderRow(
            modifier: R0.o_2?,
            header: lf.e_2,
            textSize: lf.g_2,
            textAlign: lf.a_2,
            columnCount: lf.d_2,
            highlighted: Boolean,
            background: Y0.u_2?,
            composer: F0.l_2,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(1276125087)
            val dirtyBase = changed or 6 or (if (impl.h(header)) 32 else 16) or (if (impl.f(textSize)) 256 else 128) or
                (if (impl.f(textAlign)) 2048 else 1024) or (if (impl.f(columnCount)) 16384 else 8192)
            val highlightDefault = defaults and 0x20
            val dirtyHighlight = if (highlightDefault != 0) {
                dirtyBase or 0x30000
            } else {
                dirtyBase or (if (impl.g(highlighted)) 131072 else 65536)
            }
            val backgroundDefault = defaults and 0x40
            var resolvedBackground = background
            val dirty = if (backgroundDefault != 0) {
                dirtyHighlight or 0x180000
            } else {
                dirtyHighlight or (if (impl.f(background)) 1048576 else 524288)
            }
            var resolvedHighlight = highlighted
            val resolvedModifier: R0.o_2?
            if ((dirty and 0x92493) == 599186 && impl.y()) {
                impl.M()
                resolvedModifier = modifier
            } else {
                val companion = R0.l_2.b
                if (highlightDefault != 0) {
                    resolvedHighlight = false
                }
                if (backgroundDefault != 0) {
                    resolvedBackground = null
                }
                // No background defaults to the constant colour.
                val backgroundColor = if (resolvedBackground != null) resolvedBackground.a else Y0.u_2.f
                val rowModifier = androidx.compose.foundation.layout.b_2.j(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.b_2.d(companion, 2), 1.0f),
                        backgroundColor, L_2.a_4
                    ),
                    Xg.l_2.o(2131165198, impl, 0), 0.0f, 2
                )
                // A divider is drawn only for a highlighted two-column header.
                val divided = resolvedHighlight && columnCount.c == 2
                val dividerWidth = yL.l_2.D(1)
                val decorated = Xg.l_2.d(
                    rowModifier, divided, pL.h.d(impl, 2131099705), Xg.m_2.VERTICAL_CENTER, dividerWidth, 0.0f
                )
                val count = columnCount.c
                impl.S(1265186349)
                // A highlighted two-column header uses a fixed spacing of 40 instead of the
                // dimension resource.
                val spacing = if (resolvedHighlight && count == 2) {
                    40f
                } else {
                    Xg.l_2.o(2131165280, impl, 0)
                }
                impl.p(false)
                val rowPolicy = h0_2.b(o0.k_2.g(spacing), R0.b_2.C, impl, 0)
                val key = impl.P
                val locals = impl.m()
                val materialized = R0.a_2.d(impl, decorated)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, rowPolicy, q1.j_2.f)
                F0.d_2.U(impl, locals, q1.j_2.e)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != key) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(key, impl, key, setKey)
                }
                F0.d_2.U(impl, materialized, q1.j_2.d)
                val rowScope = l0_2.a
                val context = impl.k(T_2.b) as Context
                val style: O_2
                // Only the first text size gets a custom style (weight 500, size 14, line height
                // 18); the others use the shared style.
                when (kf.c_2.`$SwitchMap$lf$g_2`[textSize.ordinal]) {
                    1 -> {
                        impl.S(1022628769)
                        impl.S(1199905289)
                        val fontFamily = cl.i_2.g(com.bumptech.glide.e_2.i(D1.z_2(y_2(500))))
                        val letterSpacing = q8.b_2.E(0)
                        val lineHeight = q8.b_2.E(18)
                        val fontSize = q8.b_2.E(14)
                        style = O_2(0L, fontSize, null, fontFamily, letterSpacing, 0, lineHeight, 16645981)
                        impl.p(false)
                        impl.p(false)
                    }
                    else -> {
                        impl.S(1022630115)
                        style = B_2.f0(impl)
                        impl.p(false)
                    }
                }
                val cellStyle = yL.l_2.G(style)
                impl.S(1022632646)
                header.c.forEachIndexed { index, element ->
                    val cell = element as lf.c_2
                    val cellPadding = androidx.compose.foundation.layout.b_2.j(
                        rowScope.a(companion, true), 0.0f, Xg.l_2.o(2131165276, impl, 0), 1
                    )
                    impl.S(1756832034)
                    val cellChanged = impl.h(context) or impl.f(cell)
                    var rememberedSemantics = impl.H()
                    if (cellChanged || rememberedSemantics == F0.k_2.a) {
                        rememberedSemantics = hJ.x(17, context, cell)
                        impl.b0(rememberedSemantics)
                    }
                    val semantics = rememberedSemantics as (Any?) -> Unit
                    impl.p(false)
                    val cellModifier = w1.l_2.b(cellPadding, false, semantics)
                    val title = cell.c
                    // The first column always uses alignment 5; the rest follow textAlign.
                    val alignValue = if (index != 0) {
                        when (textAlign.ordinal) {
                            0 -> 1
                            1 -> 3
                            2 -> 2
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        5
                    }
                    boxedText(cellModifier, title, cellStyle, J1.i_2(alignValue), impl, 0)
                }
                impl.p(false)
                impl.S(1022646593)
                // A header with fewer cells than the column count gets one empty cell, so the
                // spacing stays aligned; only one is added whatever the gap.
                if (header.c.size != columnCount.c) {
                    boxedText(
                        androidx.compose.foundation.layout.b_2.j(
                            rowScope.a(companion, true), 0.0f, Xg.l_2.o(2131165276, impl, 0), 1
                        ),
                        null, cellStyle, null, impl, 3120
                    )
                }
                impl.p(false)
                impl.p(true)
                // The reported modifier is the empty one, not the caller's.
                resolvedModifier = companion
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = Ic.b_2(
                    resolvedModifier, header, textSize, textAlign, columnCount, resolvedHighlight, resolvedBackground,
                    changed, defaults
                )
            }
        }

        @JvmStatic
        fun labelsColumn(
            modifier: R0.o_2?,
            first: String?,
            second: String?,
            third: String?,
            composer: F0.l_2,
            changed: Int
        ) {
            val impl = composer as F0.p_2
            impl.T(-295047774)
            val dirty = changed or (if (impl.f(modifier)) 4 else 2) or (if (impl.f(first)) 32 else 16) or
                (if (impl.f(second)) 256 else 128) or (if (impl.f(third)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && impl.y()) {
                impl.M()
            } else {
                val measurePolicy = o0.u_2.a(o0.k_2.g(pL.r_2.i(impl, 2131165276)), R0.b_2.M, impl, 0)
                val key = impl.P
                val locals = impl.m()
                val materialized = R0.a_2.d(impl, modifier)
                val factory = q1.j_2.b
                impl.V()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.e0()
                }
                F0.d_2.U(impl, measurePolicy, q1.j_2.f)
                F0.d_2.U(impl, locals, q1.j_2.e)
                val setKey = q1.j_2.g
                if (impl.O || impl.H() != key) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(key, impl, key, setKey)
                }
                F0.d_2.U(impl, materialized, q1.j_2.d)
                // Each label gets its own change bits, shifted out of this call's dirty word.
                labelText(first, impl, (dirty shr 3) and 0xe)
                impl.S(1478972462)
                // The middle label is skipped when it is null or blank; the other two are always
                // composed.
                if (!second.isNullOrBlank()) {
                    val color = pL.h.d(impl, 2131099751)
                    val style = B_2.P(impl)
                    P0_2.b(second, null, color, 0L, null, null, 0L, null, J1.i_2(5), 0L, 0, false, 0, 0, style, impl,
                        (dirty shr 6) and 0xe, 0, 65018)
                }
                impl.p(false)
                labelText(third, impl, (dirty shr 9) and 0xe)
                impl.p(true)
            }
            val scope = impl.r()
            if (scope != null) {
                scope.d = Bd.a_2(modifier, first, second, third, changed, 0)
            }
        }
    }
}
