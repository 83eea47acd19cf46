package app.deferred

import B0.C_2
import B0.P0_2
import B0.V0_2
import B0.W0_2
import B0.a0
import F0.V_2
import F0.l_2
import F0.p_2
import He.x
import P4.B_2
import Q1.t_2
import R0.o_2
import Y0.L_2
import android.content.Context
import app.ui.models.InformerSeverity
import app.ui.models.InformerUiModel
import android.content.res.Configuration
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.T_2
import androidx.compose.ui.platform.k0_2
import app.sheets2.v0_2
import h0.E_2
import app.cell.state.K_2
import o0.c0_2
import o0.d0_2
import o0.h0_2
import o0.l0_2
import o0.u_2
import o1.J_2
import o1.Z_2
import app.sheet.m_2
import app.sheet.r_2

/**
 * Holds one of many composable bodies, chosen by kind; target, payload and callback mean something
 * different for each kind and are cast in the matching branch. A mismatched kind and argument set
 * fails with ClassCastException only when invoked.
 */
public class ComposeContentLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val callback: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Fixes kind 3, where target is the state, payload the style and callback the click handler.
     */
    public constructor(state: Md.f_2, style: Ld.a_2, onClick: () -> Unit) : this(3, state, style, onClick)

    /**
     * Fixes kind 6, where payload is the click handler and callback the long-click handler.
     */
    public constructor(item: Qg.b_2, onClick: () -> Unit, onLongClick: () -> Unit) : this(6, item, onClick, onLongClick)

    /**
     * Fixes kind 8, where payload and callback are the two handlers passed to s7.d_2.m.
     */
    public constructor(item: InformerUiModel, onClick: () -> Unit, onClose: () -> Unit) : this(8, item, onClick, onClose)

    /**
     * Fixes kind 5, where target is the tap handler, payload the row and callback the row content.
     */
    public constructor(onTap: () -> Unit, row: Pf.b_2, content: N0.b_2) : this(5, onTap, row, content)

    @Override
    public override fun invoke(arg0: Any?, arg1: Any?): Any? {
        // These three are read once here so every branch shares them; empty is the sentinel that
        // composer.H() returns when nothing is stored yet in the current slot.
        val rectangleShape = L_2.a_4
        val empty = F0.k_2.a
        val base = R0.l_2.b
        when (kind) {
            0 -> {
                val composer = arg0 as p_2
                // Masking with 3 keeps only the low two bits, so 6 (binary 110) also counts as 2.
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val fragment = target as k_2
                    val tabs = fragment.e1().D0
                    val viewModel = fragment.e1()
                    // A tab saved under this key wins over the view model's default, so a restored
                    // screen reopens on the tab it last showed.
                    val savedTab = viewModel.e["kz.garroro.mobile.international_transfers.presentation.viewmodels#SelectedTab"] as Int?
                    val selectedTab = savedTab ?: viewModel.C0
                    // Each S call opens a group that the p call below closes. The H read and b0
                    // write in between must stay in the same order so the cached value stays in
                    // its slot.
                    composer.S(-2098271234)
                    val changed = composer.h(fragment)
                    var onTabSelected = composer.H()
                    // The handler is rebuilt only when the fragment instance changes or nothing is
                    // cached yet. Otherwise the previous lambda is reused so that callees see an
                    // equal argument.
                    if (changed || onTabSelected == empty) {
                        onTabSelected = b_2(fragment, 17)
                        composer.b0(onTabSelected)
                    }
                    composer.p(false)
                    val transfers = payload as Ay.p_2
                    val navController = callback as Y4.p_2
                    a.a_2.I(tabs as List<*>, selectedTab, onTabSelected as (Any?) -> Unit,
                        N0.g_2.b(212280989, Ac.a_2(1, transfers, fragment, navController), composer), composer, 3072)
                }
                return Unit
            }
            1 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.b_2.l(R0.l_2.b, 0.0F, 0.0F, 0.0F,
                        r_2.i(composer, 2131165279), 7)
                    composer.S(476476755)
                    val onSelect = payload as (Any?) -> Unit
                    // Both the callback and the selected state are cache keys; a change in either
                    // rebuilds both handlers below.
                    val selectChanged = composer.f(onSelect)
                    val selectedState = callback as F0.c0_2
                    val changed = selectChanged or composer.f(selectedState)
                    var onFirst = composer.H()
                    if (changed || onFirst == empty) {
                        onFirst = HB.i_2(0, selectedState, onSelect)
                        composer.b0(onFirst)
                    }
                    composer.p(false)
                    // A separate group caches the second handler; it differs from the first only
                    // by the leading 0 or 1 passed to HB.i_2.
                    composer.S(476481930)
                    val changedAgain = composer.f(onSelect) or composer.f(selectedState)
                    var onSecond = composer.H()
                    if (changedAgain || onSecond == empty) {
                        onSecond = HB.i_2(1, selectedState, onSelect)
                        composer.b0(onSecond)
                    }
                    composer.p(false)
                    D.r_2.h(target as Ne.a_2, paddedModifier, onFirst as () -> Unit, onSecond as () -> Unit, composer, 0)
                }
                return Unit
            }
            2 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    // The column is fixed at 240 wide before padding and the rounded background
                    // are applied.
                    val width = 240.0F
                    val columnModifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.b_2.j(
                            androidx.compose.foundation.layout.c_2.n(target as o_2, width), 0.0F,
                            r_2.i(composer, 2131165277), 1),
                        pL.h.d(composer, 2131099679), u0.e_2.a(r_2.i(composer, 2131165278)))
                    val columnPolicy = u_2.a(o0.k_2.c, R0.b_2.M, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, columnModifier)
                    val nodeFactory = q1.j_2.b
                    // Node emission follows a fixed sequence: open the node, create it on first
                    // composition or reuse it otherwise, then set the measure policy, locals, key
                    // hash and modifier, in that order.
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, columnPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    // The key hash is written only on first composition or when the stored value
                    // differs, which avoids a redundant update on every recomposition.
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    composer.S(-933121872)
                    // Every entry is drawn at full width with the same callback; an empty list
                    // yields an empty column.
                    for (entry in payload as List<*>) {
                        E.j_2.d(entry as Lf.b_2, androidx.compose.foundation.layout.c_2.c(base, 1.0F),
                            callback as (Any?) -> Unit, composer, 48)
                    }
                    composer.p(false)
                    // p(true) closes the node opened by V above; the preceding p(false) closes
                    // only the loop group.
                    composer.p(true)
                }
                return Unit
            }
            3 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.c(base, 1.0F)
                    val state = target as Md.f_2
                    composer.S(-459941863)
                    val contentPadding: d0_2
                    // Padding applies only when state.v is set; otherwise all four sides are zero
                    // so the column sits flush.
                    if (state.v) {
                        val top = Xg.l_2.o(2131165279, composer, 0)
                        val bottom = Xg.l_2.o(2131165276, composer, 0)
                        val start = Xg.l_2.o(2131165198, composer, 0)
                        // Start and end use the same dimension, so the horizontal padding is
                        // symmetric.
                        val end = Xg.l_2.o(2131165198, composer, 0)
                        contentPadding = d0_2(start, top, end, bottom)
                    } else {
                        val none = 0.0F
                        contentPadding = d0_2(none, none, none, none)
                    }
                    composer.p(false)
                    val columnModifier = androidx.compose.foundation.layout.b_2.g(fillWidth, contentPadding)
                    // Children are spaced by the same dimension that is used as the bottom
                    // padding.
                    val columnPolicy = u_2.a(o0.k_2.g(Xg.l_2.o(2131165276, composer, 0)), R0.b_2.M, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, columnModifier)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, columnPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    val onClick = callback as () -> Unit
                    val style = payload as Ld.a_2
                    v0_2.c(state, style, null, onClick, composer, 0)
                    // The color comes from the style, so a different style recolors this text
                    // without any change to the state.
                    val color = pL.h.d(composer, style.d)
                    v0_2.e(state.e, color, null, composer, 0)
                    composer.p(true)
                }
                return Unit
            }
            4 -> {
                val composer = arg0 as l_2
                // This branch is typed against l_2 and casts to p_2 only for the y() check.
                if (((arg1 as Number).toInt() and 3) == 2 && (composer as p_2).y()) {
                    composer.M()
                } else {
                    (target as Iterable<*>).forEachIndexed { index, item ->
                        a.a_2.Q(item as yy.h, index, payload as r0.d_2, callback as (Any?) -> Unit, composer, 0)
                    }
                }
                return Unit
            }
            5 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.b_2.l(base, 0.0F, 0.0F, r_2.i(composer, 2131165279), 0.0F, 11),
                        1.0F)
                    composer.S(-477308774)
                    val onTap = target as () -> Unit
                    val tapChanged = composer.f(onTap)
                    var gestureHandler = composer.H()
                    if (tapChanged || gestureHandler == empty) {
                        // The gesture handler is cached and keyed only on onTap.
                        gestureHandler = Of.a_2(onTap, null)
                        composer.b0(gestureHandler)
                    }
                    composer.p(false)
                    // Unit is the key passed with the pointer handler, so the handler is not
                    // restarted by a changing key.
                    val pointerModifier = k1.t_2.a(rowModifier, Unit, gestureHandler as (Any?, Any?) -> Any?)
                    val rowPolicy = h0_2.b(o0.k_2.a, R0.b_2.C, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, pointerModifier)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, rowPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    val rowScope = l0_2.a
                    composer.S(-846871563)
                    val row = payload as Pf.b_2
                    // The leading selection element is drawn only for SELECTION rows.
                    if (row.i == Pf.a_2.SELECTION) {
                        val paddedModifier = androidx.compose.foundation.layout.b_2.l(base, r_2.i(composer, 2131165279),
                            0.0F, r_2.i(composer, 2131165277), 0.0F, 10)
                        val alignedModifier = paddedModifier.i(VerticalAlignElement(R0.b_2.H))
                        s7.d_2.b(row.c, alignedModifier, false, composer, 0)
                    }
                    composer.p(false)
                    // The spacer takes the remaining weight, which pushes the content and the
                    // trailing icon to the end of the row.
                    o0.d_2.b(composer, rowScope.a(base, true))
                    val content = callback as N0.b_2
                    D.r_2.g(row.e, base, content, composer, 48, 0)
                    composer.S(-846856915)
                    // The trailing icon is present only when row.d is set.
                    if (row.d) {
                        val icon = m_2.k(composer, 2131231172)
                        val iconModifier = androidx.compose.foundation.layout.b_2.l(base, r_2.i(composer, 2131165276),
                            0.0F, 0.0F, 0.0F, 14)
                        B0.A_2.a(icon, null, iconModifier.i(VerticalAlignElement(R0.b_2.L)),
                            pL.h.d(composer, 2131099648), composer, 48, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
            6 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val item = target as Qg.b_2
                    // The background resource depends on whether the item's direction is TO.
                    val backgroundColor = if (item.i == Qg.a_2.TO) 2131099705 else 2131099733
                    val sizeModifier = androidx.compose.foundation.layout.c_2.q(
                        androidx.compose.foundation.layout.c_2.n(base, r_2.i(composer, 2131165263)), 3)
                    val verticalPadding = r_2.i(composer, 2131165277)
                    val paddedModifier = androidx.compose.foundation.layout.b_2.i(sizeModifier,
                        r_2.i(composer, 2131165279), verticalPadding)
                    val onLongClick = callback as () -> Unit
                    val clickModifier = Xg.l_2.m(paddedModifier, payload as () -> Unit, onLongClick)
                    // The click handler sits on the outer box, so the whole card, padding
                    // included, responds to clicks and long clicks.
                    val boxPolicy = o0.p_2.e(R0.b_2.c, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxMaterialized = R0.a_2.d(composer, clickModifier)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    // The setter references are held once and reused for the nested row and column
                    // nodes below.
                    val setMeasurePolicy = q1.j_2.f
                    F0.d_2.U(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = q1.j_2.e
                    F0.d_2.U(composer, boxLocals, setLocals)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != boxKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier = q1.j_2.d
                    F0.d_2.U(composer, boxMaterialized, setModifier)
                    val cardModifier = androidx.compose.foundation.layout.b_2.l(
                        androidx.compose.foundation.a_2.b(
                            O8.b_2.q(
                                androidx.compose.foundation.layout.b_2.d(androidx.compose.foundation.layout.c_2.c(base, 1.0F), 1),
                                u0.e_2.a(r_2.i(composer, 2131165187))),
                            pL.h.d(composer, backgroundColor), rectangleShape),
                        0.0F, 0.0F, r_2.i(composer, 2131165277), 0.0F, 11)
                    val rowPolicy = h0_2.b(o0.k_2.g(r_2.i(composer, 2131165277)), R0.b_2.H, composer, 48)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = R0.a_2.d(composer, cardModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, rowPolicy, setMeasurePolicy)
                    F0.d_2.U(composer, rowLocals, setLocals)
                    if (composer.O || composer.H() != rowKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, rowMaterialized, setModifier)
                    a0.c(null, r_2.i(composer, 2131165276), pL.h.d(composer, 2131099734), composer, 0, 1)
                    composer.S(-1688679434)
                    val imageUrl = item.e
                    // The image is omitted for a null URL, and the column then begins right after
                    // the leading element.
                    if (imageUrl != null) {
                        val imageModifier = O8.b_2.q(
                            androidx.compose.foundation.layout.c_2.k(base, r_2.i(composer, 2131165209)),
                            u0.e_2.a(2))
                        pc.b_2.b(qc.b_2(imageUrl, 0, 0, 30), imageModifier, false, composer, 0, 4)
                    }
                    composer.p(false)
                    val columnModifier = androidx.compose.foundation.layout.b_2.j(base, 0.0F, r_2.i(composer, 2131165277), 1)
                    val columnPolicy = u_2.a(o0.k_2.g(r_2.i(composer, 2131165276)), R0.b_2.M, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = R0.a_2.d(composer, columnModifier)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, columnPolicy, setMeasurePolicy)
                    F0.d_2.U(composer, columnLocals, setLocals)
                    if (composer.O || composer.H() != columnKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, columnMaterialized, setModifier)
                    val titleColor = pL.h.d(composer, 2131099749)
                    val titleStyle = B_2.e0(composer)
                    // The title is limited to one line and the subtitle to two; the other
                    // arguments keep the callee's defaults.
                    P0_2.b(item.d, null, titleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle,
                        composer, 0, 3120, 55290)
                    val subtitleColor = pL.h.d(composer, 2131099749)
                    val subtitleStyle = B_2.K(composer)
                    P0_2.b(item.c, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 2, 0, subtitleStyle,
                        composer, 0, 3120, 55290)
                    // Three closes match the box, the row and the column, which were opened
                    // outermost first.
                    composer.p(true)
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }
            7 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val backgroundColor = pL.h.d(composer, 2131099665)
                    val shape = u0.e_2.a(15)
                    val background = androidx.compose.foundation.a_2.b(target as o_2, backgroundColor, shape)
                    composer.S(300751880)
                    val onSelect = payload as (Any?) -> Unit
                    val selectChanged = composer.f(onSelect)
                    val chip = callback as Sv.d_2
                    // The chip is compared with h while the callback uses f; both feed the cache
                    // key.
                    val changed = selectChanged or composer.h(chip)
                    var onClick = composer.H()
                    if (changed || onClick == empty) {
                        onClick = SE.p_2(15, onSelect, chip)
                        composer.b0(onClick)
                    }
                    composer.p(false)
                    val clickable = androidx.compose.foundation.a_2.e(background, false, null, onClick as () -> Unit, 7)
                    val boxPolicy = o0.p_2.e(R0.b_2.c, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, clickable)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, boxPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    // The fixed values 12 and 5 pad the label inside the chip independently of any
                    // dimension resource.
                    val textModifier = androidx.compose.foundation.layout.b_2.i(base, 12.0F, 5.0F)
                    val label = chip.c
                    val textColor = pL.h.d(composer, 2131099970)
                    val fontFamily = cl.i_2.g(com.bumptech.glide.e_2.j(2131296263, null, 14))
                    val letterSpacing = q8.b_2.E(0)
                    val lineHeight = q8.b_2.E(16)
                    P0_2.b(label, textModifier, textColor, q8.b_2.E(14), D1.A_2(400), fontFamily, letterSpacing, null, null,
                        lineHeight, 0, false, 0, 0, null, composer, 12782640, 6, 129808)
                    composer.p(true)
                }
                return Unit
            }
            8 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val item = target as InformerUiModel
                    // Only items with A set are wrapped in a padded box; other items get the base
                    // modifier and no wrapper.
                    if (item.hasContainer) {
                        composer.S(-962261416)
                        composer.S(537784061)
                        val horizontal = Xg.l_2.o(2131165198, composer, 0)
                        val position = item.size
                        // Position L takes the same dimension for top and bottom padding. Every
                        // other position has no top padding and a different bottom dimension.
                        val top = Xg.l_2.o(if (position == InformerSeverity.L) 2131165277 else 0, composer, 0)
                        val bottom = Xg.l_2.o(if (position != InformerSeverity.L) 2131165278 else 2131165277, composer, 0)
                        composer.S(1686300187)
                        val positionChanged = composer.f(position)
                        var padding = composer.H()
                        // The padding is cached keyed on position alone, so the horizontal, top
                        // and bottom values are recomputed only when position changes.
                        if (positionChanged || padding == empty) {
                            padding = d0_2(horizontal, top, horizontal, bottom)
                            composer.b0(padding)
                        }
                        val paddingValues = padding as c0_2
                        composer.p(false)
                        // The two closes pair with the two nested S calls above, in reverse order.
                        composer.p(false)
                        val boxModifier = androidx.compose.foundation.layout.b_2.g(base, paddingValues)
                        val boxPolicy = o0.p_2.e(R0.b_2.c, false)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materialized = R0.a_2.d(composer, boxModifier)
                        val nodeFactory = q1.j_2.b
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        F0.d_2.U(composer, boxPolicy, q1.j_2.f)
                        F0.d_2.U(composer, localMap, q1.j_2.e)
                        val setKeyHash = q1.j_2.g
                        if (composer.O || composer.H() != keyHash) {
                            com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                        }
                        F0.d_2.U(composer, materialized, q1.j_2.d)
                        s7.d_2.m(item, null, payload as () -> Unit, callback as () -> Unit, composer, 0, 2)
                        composer.p(true)
                        // The first close ends the box node and the second the outer group opened
                        // for this variant.
                        composer.p(false)
                    } else {
                        composer.S(-961995250)
                        s7.d_2.m(item, base, payload as () -> Unit, callback as () -> Unit, composer, 0, 0)
                        composer.p(false)
                    }
                }
                return Unit
            }
            9 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(base, r_2.i(composer, 2131165279),
                        r_2.i(composer, 2131165278))
                    val rowPolicy = h0_2.b(o0.k_2.g(r_2.i(composer, 2131165278)), R0.b_2.H, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, rowModifier)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, rowPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    val state = target as Ew.g_2
                    // Only the Wg.c_2 and Wg.b_2 states are handled; any other state ends in the
                    // exception thrown through r6.d_2.j.
                    if (state is Wg.c_2) {
                        composer.S(112919953)
                        yL.l_2.g(state, composer, 6)
                        composer.p(false)
                    } else {
                        if (state !is Wg.b_2) {
                            throw r6.d_2.j(112918240, composer, false)
                        }
                        composer.S(112921922)
                        yL.l_2.f(state, payload as () -> Unit, callback as () -> Unit, composer, 6)
                        composer.p(false)
                    }
                    composer.p(true)
                }
                return Unit
            }
            10 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val fillWidth = androidx.compose.foundation.layout.c_2.c(base, 1.0F)
                    val title = app.sheet.B_2.m(composer, 2131951934)
                    val header = He.b_2(title, null, Ee.a_2(5))
                    composer.S(63493336)
                    // Each account becomes an option. The label is chosen by comparing its
                    // language with RU: one string for RU and another for every other language.
                    val options = (target as List<*>).map { entry ->
                        val account = entry as Di.a_2
                        val id = account.a
                        val language = account.b
                        val label: String
                        if (language == En.b_2.RU) {
                            // Each label lookup is in its own group so that the two branches keep
                            // separate slots across recompositions.
                            composer.S(589712551)
                            label = app.sheet.B_2.m(composer, 2131952904)
                            composer.p(false)
                        } else {
                            composer.S(589801800)
                            label = app.sheet.B_2.m(composer, 2131952285)
                            composer.p(false)
                        }
                        He.g_2(id, label, language, account.c)
                    }
                    composer.p(false)
                    val content = He.r_2(options)
                    val state = x(null, false, null, header, content, 37, 0)
                    composer.S(63508075)
                    val selection = payload as Map<*, *>
                    // The selection map is compared with h and the callback with f; either change
                    // rebuilds the change handler.
                    val selectionChanged = composer.h(selection)
                    val onSelect = callback as (Any?) -> Unit
                    val changed = selectionChanged or composer.f(onSelect)
                    var onChange = composer.H()
                    if (changed || onChange == empty) {
                        onChange = cJ.i_2(5, selection, onSelect)
                        composer.b0(onChange)
                    }
                    composer.p(false)
                    yL.d_2.g(fillWidth, state, null, null, null, null, null, onChange as (Any?) -> Unit, composer, 6, 124)
                }
                return Unit
            }
            11 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    composer.S(63512923)
                    val details = target as bn.d_2
                    val detailsChanged = composer.f(details)
                    val onFirst = payload as () -> Unit
                    val changed = detailsChanged or composer.f(onFirst)
                    val onSecond = callback as () -> Unit
                    val anyChanged = changed or composer.f(onSecond)
                    var factory = composer.H()
                    if (anyChanged || factory == empty) {
                        // The view factory is rebuilt when the details or either handler changes,
                        // so the embedded view is recreated with current values.
                        factory = SF.s_2(24, details, onFirst, onSecond)
                        composer.b0(factory)
                    }
                    composer.p(false)
                    androidx.compose.ui.viewinterop.a_2.b(factory as (Any?) -> Any?,
                        androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c(base, 1.0F),
                            pL.h.d(composer, 2131100016), rectangleShape),
                        null, composer, 0, 4)
                }
                return Unit
            }
            12 -> {
                // Kinds 12 and 15 to 20 are delegated to private methods with the same arguments.
                return contentWithFilters(arg0, arg1)
            }
            13 -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val topPadding = r_2.i(composer, 2131165277)
                    val columnModifier = androidx.compose.foundation.layout.b_2.j(
                        androidx.compose.foundation.layout.b_2.l(target as o_2, 0.0F, topPadding, 0.0F, 0.0F, 13),
                        r_2.i(composer, 2131165279), 0.0F, 2)
                    val columnPolicy = u_2.a(o0.k_2.g(r_2.i(composer, 2131165277)), R0.b_2.M, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, columnModifier)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, columnPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    composer.S(-1861794874)
                    val steps = (payload as jf.d_2).c
                    steps.forEachIndexed { index, step ->
                        // Steps are numbered from one; the last one has no divider
                        q8.b_2.h(step as jf.c_2, index + 1, index != steps.lastIndex, null, callback as (Any?) -> Unit,
                            composer, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
            14 -> {
                val composer = arg0 as l_2
                if (((arg1 as Number).toInt() and 3) == 2 && (composer as p_2).y()) {
                    composer.M()
                } else {
                    // The state's value is cast to Boolean; a non-Boolean value fails here.
                    val visible = (target as F0.c0_2).value as Boolean
                    // Enter and exit use the same 100-unit spec, so showing and hiding take the
                    // same time.
                    val enter = E_2.a(i0.d_2.q(100, 6, null), 2)
                    val exit = E_2.b(i0.d_2.q(100, 6, null), 2)
                    val context = payload as Context
                    val onAction = callback as (Any?) -> Unit
                    androidx.compose.animation.a_2.b(visible, null, enter, exit, null,
                        N0.g_2.b(1563057045, Gf.a_2(7, context, onAction), composer), composer, 200064)
                }
                return Unit
            }
            15 -> {
                return listContent(arg0, arg1)
            }
            16 -> {
                return bannerContent(arg0, arg1)
            }
            17 -> {
                return scaledContent(arg0, arg1)
            }
            18 -> {
                return gridContent(arg0, arg1)
            }
            19 -> {
                return cardContent(arg0, arg1)
            }
            20 -> {
                return headerContent(arg0, arg1)
            }
            else -> {
                val composer = arg0 as p_2
                if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.M()
                } else {
                    val verticalPadding = r_2.i(composer, 2131165277)
                    val horizontalPadding = r_2.i(composer, 2131165198)
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(target as o_2, horizontalPadding, verticalPadding)
                    val rowPolicy = h0_2.b(o0.k_2.a, R0.b_2.C, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = R0.a_2.d(composer, rowModifier)
                    val nodeFactory = q1.j_2.b
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    F0.d_2.U(composer, rowPolicy, q1.j_2.f)
                    F0.d_2.U(composer, localMap, q1.j_2.e)
                    val setKeyHash = q1.j_2.g
                    if (composer.O || composer.H() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                    }
                    F0.d_2.U(composer, materialized, q1.j_2.d)
                    composer.S(-107779868)
                    // Exactly five icons are drawn, indices 0 to 4. Each click handler is keyed on
                    // both the callback and the index so that every icon reports its own position.
                    for (index in 0 until 5) {
                        composer.S(2021173182)
                        val onSelect = payload as (Any?) -> Unit
                        val changed = composer.f(onSelect) or composer.d(index)
                        var onIconClick = composer.H()
                        if (changed || onIconClick == empty) {
                            onIconClick = Dg.d_2(onSelect, index, 4)
                            composer.b0(onIconClick)
                        }
                        composer.p(false)
                        val iconModifier = Xg.l_2.m(base, onIconClick as () -> Unit, callback as () -> Unit)
                        B0.A_2.a(m_2.k(composer, 2131231617), null, iconModifier, pL.h.d(composer, 2131099728), composer, 48, 0)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                return Unit
            }
        }
    }

    /**
     * Draws the details sheet: logo, title, description, then the filters. Null texts fall back to
     * string resources, and an empty filter list draws no filter rows.
     */
    private fun contentWithFilters(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            val paddedBackground = androidx.compose.foundation.layout.b_2.g(
                androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c,
                    pL.h.d(composer, 2131099676), L_2.a_4),
                target as c0_2)
            val largeSpacing = 16.0F
            val columnModifier = B_2.x0(androidx.compose.foundation.layout.b_2.j(paddedBackground, largeSpacing, 0.0F, 2),
                B_2.p0(composer))
            val columnPolicy = u_2.a(o0.k_2.c, R0.b_2.M, composer, 0)
            val keyHash = composer.P
            val localMap = composer.m()
            val materialized = R0.a_2.d(composer, columnModifier)
            val nodeFactory = q1.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            F0.d_2.U(composer, columnPolicy, q1.j_2.f)
            F0.d_2.U(composer, localMap, q1.j_2.e)
            val setKeyHash = q1.j_2.g
            if (composer.O || composer.H() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
            }
            F0.d_2.U(composer, materialized, q1.j_2.d)
            composer.S(773983447)
            // runCatching keeps a failed logo lookup or draw from aborting the sheet; the
            // remaining content still renders.
            runCatching {
                val logo = m_2.k(composer, 2131231904)
                O8.b_2.k(logo, null, HorizontalAlignElement(R0.b_2.Q), null, null, 0.0F, null, composer, 48, 120)
            }
            composer.p(false)
            val base = R0.l_2.b
            o0.d_2.b(composer, androidx.compose.foundation.layout.c_2.d(base, largeSpacing))
            val details = payload as bn.d_2
            val nullableTitle = details.a
            composer.S(773993218)
            // A null title uses the fallback resource; an empty non-null title is kept as it is.
            val title = nullableTitle ?: app.sheet.B_2.m(composer, 2131952820)
            composer.p(false)
            val typography = W0_2.a
            val titleStyle = (composer.k(typography) as V0_2).d
            P0_2.b(title, androidx.compose.foundation.layout.c_2.c(base, 1.0F), 0L, 0L, null, null, 0L, null, J1.i_2(5),
                0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 65020)
            val smallSpacing = 8.0F
            o0.d_2.b(composer, androidx.compose.foundation.layout.c_2.d(base, smallSpacing))
            composer.S(774002630)
            val nullableDescription = details.b
            val description = nullableDescription ?: app.sheet.B_2.m(composer, 2131952817)
            composer.p(false)
            val descriptionStyle = (composer.k(typography) as V0_2).j
            P0_2.b(description, androidx.compose.foundation.layout.c_2.c(base, 1.0F), 0L, 0L, null, null, 0L, null, J1.i_2(5),
                0L, 0, false, 0, 0, descriptionStyle, composer, 48, 0, 65020)
            o0.d_2.b(composer, androidx.compose.foundation.layout.c_2.d(base, smallSpacing))
            // takeIf turns an empty list into null, so the empty and the absent cases both skip
            // the filter group.
            val filters = details.f.takeIf { !it.isEmpty() }
            composer.S(774013602)
            if (filters != null) {
                composer.S(774015084)
                // The iterator is cast to Ka.b_2 before the loop; another list type would fail
                // here.
                val iterator = filters.listIterator() as Ka.b_2
                while (iterator.hasNext()) {
                    yo.b_2.i(iterator.next() as bn.c_2, callback as (Any?, Any?) -> Unit, composer, 0)
                }
                composer.p(false)
            }
            composer.p(false)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Builds the list from the screen's view model. Payload is the screen, target is passed
     * through, and callback is the map handed to v0_2.g.
     */
    private fun listContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            val screen = payload as tl.j_2
            val items = screen.i1().i
            composer.S(-1462035999)
            val changed = composer.h(screen)
            var onItemClick = composer.H()
            // The click handler is keyed on the screen instance only.
            if (changed || onItemClick == F0.k_2.a) {
                onItemClick = rE.b_2(screen, 9)
                composer.b0(onItemClick)
            }
            val onItemClickHandler = onItemClick as (Any?) -> Unit
            composer.p(false)
            val loadingState = F0.d_2.v(screen.i1().C, false, null, composer, 48, 2)
            v0_2.g(target as rl.d_2, items, onItemClickHandler, callback as Map<*, *>, loadingState, composer, 24576)
        }
        return Unit
    }

    /**
     * Draws a clickable banner row with an icon, a title and a subtitle; empty title or subtitle
     * text is not drawn.
     */
    private fun bannerContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            val context = composer.k(T_2.b) as Context
            val configuration = composer.k(T_2.a) as Configuration
            val banner = target as ud.a_2
            val title = banner.a
            val subtitle = banner.b
            // Title and subtitle are the keys for the cached content description, so it is
            // recomputed only when one of them changes.
            val keys = arrayOf<Any?>(title, subtitle)
            composer.S(-749080861)
            val changed = composer.h(context) or composer.h(banner)
            var descriptionProvider = composer.H()
            val empty = F0.k_2.a
            if (changed || descriptionProvider == empty) {
                descriptionProvider = K_2(19, context, banner)
                composer.b0(descriptionProvider)
            }
            composer.p(false)
            val contentDescription = D8.o_2.W(keys, null, descriptionProvider as () -> Any?, composer, 0, 6) as String
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.c(payload as o_2, 1.0F),
                Xg.l_2.i(context, configuration, 2131099676, banner.e, composer, 0), L_2.a_4)
            composer.S(-749065513)
            val onClick = callback as () -> Unit
            val clickChanged = composer.f(onClick)
            var clickHandler = composer.H()
            if (clickChanged || clickHandler == empty) {
                clickHandler = Yf.a_2(10, onClick)
                composer.b0(clickHandler)
            }
            composer.p(false)
            val clickable = Xg.l_2.c(15, background, clickHandler as () -> Unit, false)
            composer.S(-749063489)
            val descriptionChanged = composer.f(contentDescription)
            var semantics = composer.H()
            if (descriptionChanged || semantics == empty) {
                semantics = ce.d_2(contentDescription, 13)
                composer.b0(semantics)
            }
            composer.p(false)
            val rowModifier = androidx.compose.foundation.layout.b_2.j(
                androidx.compose.foundation.layout.c_2.b(w1.l_2.b(clickable, true, semantics as (Any?) -> Unit), 0.0F, 64.0F, 1),
                Xg.l_2.o(2131165198, composer, 0), 0.0F, 2)
            val rowPolicy = h0_2.b(o0.k_2.g(r_2.i(composer, 2131165279)), R0.b_2.H, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = R0.a_2.d(composer, rowModifier)
            val nodeFactory = q1.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = q1.j_2.f
            F0.d_2.U(composer, rowPolicy, setMeasurePolicy)
            val setLocals = q1.j_2.e
            F0.d_2.U(composer, rowLocals, setLocals)
            val setKeyHash = q1.j_2.g
            if (composer.O || composer.H() != rowKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = q1.j_2.d
            F0.d_2.U(composer, rowMaterialized, setModifier)
            val rowScope = l0_2.a
            composer.S(-657251838)
            val isActive = banner.d
            val icon = banner.c
            val onIconClick: (() -> Unit)?
            if (isActive && !icon.d) {
                composer.S(-657249725)
                var noOp = composer.H()
                // The no-op has no keys, so it is created once and kept for the lifetime of this
                // slot.
                if (noOp == empty) {
                    noOp = to.e_2(5)
                    composer.b0(noOp)
                }
                onIconClick = noOp as () -> Unit
                composer.p(false)
            } else {
                onIconClick = null
            }
            composer.p(false)
            val base = R0.l_2.b
            q8.b_2.b(base, icon, null, null, onIconClick, composer, 6, 12)
            val columnModifier = rowScope.a(base, true)
            val columnPolicy = u_2.a(o0.k_2.g(r_2.i(composer, 2131165276)), R0.b_2.M, composer, 48)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = R0.a_2.d(composer, columnModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            F0.d_2.U(composer, columnPolicy, setMeasurePolicy)
            F0.d_2.U(composer, columnLocals, setLocals)
            if (composer.O || composer.H() != columnKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            F0.d_2.U(composer, columnMaterialized, setModifier)
            composer.S(1034063099)
            // Each text is skipped when empty, so a banner with only a title collapses the column
            // to a single line.
            if (title.length > 0) {
                val titleColor = Xg.l_2.i(context, configuration, 2131099749, banner.e, composer, 0)
                val titleStyle = B_2.M(composer)
                P0_2.b(banner.a, base, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer,
                    48, 0, 65528)
            }
            composer.p(false)
            composer.S(1034074382)
            if (subtitle.length > 0) {
                val subtitleColor = Xg.l_2.i(context, configuration, 2131099751, banner.e, composer, 0)
                val subtitleStyle = B_2.P(composer)
                P0_2.b(banner.b, null, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle,
                    composer, 0, 0, 65530)
            }
            composer.p(false)
            composer.p(true)
            composer.p(true)
        }
        return Unit
    }

    /**
     * Lays out content through a measure policy that reads a scale. A NaN scale means no scale is
     * known yet; that branch draws content through a different slot lambda that also takes the
     * invalidation state.
     */
    private fun scaledContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            val measureHelper = uI.j_2(15)
            val measurer = Q1.q_2(measureHelper)
            composer.S(-1998673515)
            var sizeState = composer.H()
            val empty = F0.k_2.a
            // The size, the invalidation state and the scaler are created once per slot and kept
            // across recompositions.
            if (sizeState == empty) {
                sizeState = F0.d_2.M(0L)
                composer.b0(sizeState)
            }
            var invalidation = composer.H()
            if (invalidation == empty) {
                invalidation = F0.d_2.N(Unit, V_2.e)
                composer.b0(invalidation)
            }
            val invalidationState = invalidation as F0.c0_2
            val density = composer.k(k0_2.f) as K1.b_2
            var scaler = composer.H()
            if (scaler == empty) {
                scaler = t_2(density)
                composer.b0(scaler)
            }
            val scaleState = scaler as t_2
            // The constant 257 is part of the key, so the policy changes only with the scaler or
            // the measurer.
            val policyChanged = composer.h(scaleState) or composer.f(measurer) or composer.d(257)
            var policy = composer.H()
            if (policyChanged || policy == empty) {
                policy = ue.e_2(invalidationState, scaleState, measurer)
                composer.b0(policy)
            }
            val measurePolicy = policy as J_2
            val unscaled = scaleState.h_2.isNaN()
            var contentModifier = target as o_2
            val content = payload as ve.a_2
            val onEvent = callback as (Any?) -> Unit
            if (!unscaled) {
                composer.S(-1997256040)
                val scale = scaleState.h_2
                if (scale != 1.0F || scale != 1.0F) {
                    contentModifier = androidx.compose.ui.graphics.a_2.b(contentModifier, scale, scale, 0.0F, 0.0F, null,
                        false, 131068)
                }
                val base = R0.l_2.b
                val boxPolicy = o0.p_2.e(R0.b_2.c, false)
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = R0.a_2.d(composer, base)
                val nodeFactory = q1.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.e0()
                }
                F0.d_2.U(composer, boxPolicy, q1.j_2.f)
                F0.d_2.U(composer, localMap, q1.j_2.e)
                val setKeyHash = q1.j_2.g
                if (composer.O || composer.H() != keyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
                }
                F0.d_2.U(composer, materialized, q1.j_2.d)
                val scaleChanged = composer.h(scaleState)
                var semantics = composer.H()
                if (scaleChanged || semantics == empty) {
                    semantics = Bd.i_2(scaleState, 7)
                    composer.b0(semantics)
                }
                Z_2.a(w1.l_2.b(contentModifier, false, semantics as (Any?) -> Unit),
                    N0.g_2.b(1131308473, C_2(16, content, onEvent), composer), measurePolicy, composer, 48)
                composer.p(true)
                composer.p(false)
            } else {
                composer.S(-1996827620)
                val scaleChanged = composer.h(scaleState)
                var semantics = composer.H()
                if (scaleChanged || semantics == empty) {
                    semantics = Bd.i_2(scaleState, 8)
                    composer.b0(semantics)
                }
                Z_2.a(w1.l_2.b(contentModifier, false, semantics as (Any?) -> Unit),
                    N0.g_2.b(-207512644, C0.g_2(5, invalidationState, content, onEvent), composer), measurePolicy,
                    composer, 48)
                composer.p(false)
            }
            composer.p(false)
        }
        return Unit
    }

    private fun gridContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            // Height depends only on the number of rows, capped at 3.
            val section = payload as vg.b_2
            // Three rows give 4*8 + 3*64 = 224, which reaches 200, so the height becomes 232. Two
            // rows give 3*8 + 2*64 = 152, which stays at 200. Only three or more rows take the
            // taller height.
            val visibleRows = minOf(section.c.size, 3)
            // Taller container once the rows with their gaps reach the default height
            val height = if ((visibleRows + 1) * 8 + visibleRows * 64 >= 200) 232 else 200
            val spacing = r_2.i(composer, 2131165277)
            composer.S(-1620277542)
            val sectionChanged = composer.h(section)
            val onSelect = callback as (Any?) -> Unit
            val changed = sectionChanged or composer.f(onSelect)
            var onItemClick = composer.H()
            if (changed || onItemClick == F0.k_2.a) {
                onItemClick = mC.b_2(23, section, onSelect)
                composer.b0(onItemClick)
            }
            val onItemClickHandler = onItemClick as (Any?) -> Unit
            composer.p(false)
            q7.b_2.b(target as o_2, height, spacing, null, null, null, onItemClickHandler, composer, 0, 56)
        }
        return Unit
    }

    /**
     * Draws a clickable card with a description cached on its title and subtitle, a leading
     * element, and a two-line text column at least 64 high.
     */
    private fun cardContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            val context = composer.k(T_2.b) as Context
            val card = target as wd.a_2
            val subtitle = card.b
            val keys = arrayOf<Any?>(card.a, subtitle)
            composer.S(1175000935)
            // The card is compared with f here, where the banner uses h.
            val changed = composer.h(context) or composer.f(card)
            var descriptionProvider = composer.H()
            val empty = F0.k_2.a
            if (changed || descriptionProvider == empty) {
                descriptionProvider = K_2(27, context, card)
                composer.b0(descriptionProvider)
            }
            composer.p(false)
            val contentDescription = D8.o_2.W(keys, null, descriptionProvider as () -> Any?, composer, 0, 6) as String
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.c(payload as o_2, 1.0F),
                pL.h.d(composer, 2131099676), L_2.a_4)
            composer.S(1175011163)
            val onClick = callback as () -> Unit
            val clickChanged = composer.f(onClick)
            var clickHandler = composer.H()
            if (clickChanged || clickHandler == empty) {
                clickHandler = Yf.a_2(11, onClick)
                composer.b0(clickHandler)
            }
            composer.p(false)
            val clickable = androidx.compose.foundation.a_2.e(background, false, null, clickHandler as () -> Unit, 7)
            composer.S(1175013187)
            val descriptionChanged = composer.f(contentDescription)
            var semantics = composer.H()
            if (descriptionChanged || semantics == empty) {
                semantics = ce.d_2(contentDescription, 17)
                composer.b0(semantics)
            }
            composer.p(false)
            val boxModifier = w1.l_2.b(clickable, true, semantics as (Any?) -> Unit)
            val boxPolicy = o0.p_2.e(R0.b_2.c, false)
            val boxKeyHash = composer.P
            val boxLocals = composer.m()
            val boxMaterialized = R0.a_2.d(composer, boxModifier)
            val nodeFactory = q1.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = q1.j_2.f
            F0.d_2.U(composer, boxPolicy, setMeasurePolicy)
            val setLocals = q1.j_2.e
            F0.d_2.U(composer, boxLocals, setLocals)
            val setKeyHash = q1.j_2.g
            if (composer.O || composer.H() != boxKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = q1.j_2.d
            F0.d_2.U(composer, boxMaterialized, setModifier)
            val base = R0.l_2.b
            val paddedWidth = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.b_2.j(base, Xg.l_2.o(2131165198, composer, 0), 0.0F, 2), 1.0F)
            val minHeight = 64.0F
            val rowModifier = Xg.l_2.j(composer, androidx.compose.foundation.layout.c_2.f(paddedWidth, minHeight, 0.0F, 2))
            val rowPolicy = h0_2.b(o0.k_2.a, R0.b_2.H, composer, 48)
            val rowKeyHash = composer.P
            val rowLocals = composer.m()
            val rowMaterialized = R0.a_2.d(composer, rowModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            F0.d_2.U(composer, rowPolicy, setMeasurePolicy)
            F0.d_2.U(composer, rowLocals, setLocals)
            if (composer.O || composer.H() != rowKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            F0.d_2.U(composer, rowMaterialized, setModifier)
            val rowScope = l0_2.a
            // The leading element comes before the weighted column, so it keeps its size and the
            // text column takes the rest of the row.
            B_2.e(null, card.c, composer, 0)
            val columnModifier = androidx.compose.foundation.layout.c_2.f(
                rowScope.a(androidx.compose.foundation.layout.b_2.j(base, Xg.l_2.o(2131165198, composer, 0), 0.0F, 2), true),
                minHeight, 0.0F, 2)
            val columnPolicy = u_2.a(o0.k_2.e, R0.b_2.M, composer, 54)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = R0.a_2.d(composer, columnModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            F0.d_2.U(composer, columnPolicy, setMeasurePolicy)
            F0.d_2.U(composer, columnLocals, setLocals)
            if (composer.O || composer.H() != columnKeyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            F0.d_2.U(composer, columnMaterialized, setModifier)
            val titleColor = pL.h.d(composer, 2131099749)
            val titleStyle = yL.l_2.G(B_2.M(composer))
            P0_2.b(card.a, base, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0,
                65528)
            val subtitleModifier = androidx.compose.foundation.layout.b_2.l(base, 0.0F, r_2.i(composer, 2131165276), 0.0F,
                0.0F, 13)
            val subtitleColor = pL.h.d(composer, 2131099751)
            val subtitleStyle = yL.l_2.G(B_2.P(composer))
            P0_2.b(card.b, subtitleModifier, subtitleColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle,
                composer, 0, 0, 65528)
            composer.p(true)
            composer.p(true)
            // Three closes match the box, the row and the column.
            composer.p(true)
        }
        return Unit
    }

    /**
     * Draws a centered header: image, texts, and an embedded view only when the header has an
     * action.
     */
    private fun headerContent(arg0: Any?, arg1: Any?): Any? {
        val composer = arg0 as p_2
        if (((arg1 as Number).toInt() and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            val horizontalPadding = r_2.i(composer, 2131165198)
            val columnModifier = androidx.compose.foundation.layout.b_2.j(target as o_2, horizontalPadding, 0.0F, 2)
            val columnPolicy = u_2.a(o0.k_2.e, R0.b_2.Q, composer, 54)
            val keyHash = composer.P
            val localMap = composer.m()
            val materialized = R0.a_2.d(composer, columnModifier)
            val nodeFactory = q1.j_2.b
            composer.V()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.e0()
            }
            F0.d_2.U(composer, columnPolicy, q1.j_2.f)
            F0.d_2.U(composer, localMap, q1.j_2.e)
            val setKeyHash = q1.j_2.g
            if (composer.O || composer.H() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.a_2.y(keyHash, composer, keyHash, setKeyHash)
            }
            F0.d_2.U(composer, materialized, q1.j_2.d)
            val header = payload as xf.b_2
            val placeholder = header.d
            val imageUrl = header.e
            // The placeholder is passed with the URL so that it shows when the image is not yet
            // available.
            val image = qc.b_2(imageUrl, placeholder, 0, 28)
            val base = R0.l_2.b
            pc.b_2.b(image,
                androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.c_2.n(base, Xg.l_2.o(2131165232, composer, 0)),
                    Xg.l_2.o(2131165231, composer, 0)),
                false, composer, 0, 4)
            val subtitle = header.i
            pt.e_2.a(0, composer, null, header.c, subtitle)
            composer.S(-180354317)
            val action = header.p
            // With a null action, no embedded view is composed and its factory is not cached.
            if (action != null) {
                composer.S(1476706909)
                val actionChanged = composer.f(action)
                val onClick = callback as () -> Unit
                val changed = actionChanged or composer.f(onClick)
                var factory = composer.H()
                // The factory is rebuilt when the action or the click handler changes.
                if (changed || factory == F0.k_2.a) {
                    factory = wf.a_2(0, action, onClick)
                    composer.b0(factory)
                }
                val viewFactory = factory as (Any?) -> Any?
                composer.p(false)
                androidx.compose.ui.viewinterop.a_2.b(viewFactory, base, null, composer, 48, 4)
            }
            composer.p(false)
            composer.p(true)
        }
        return Unit
    }
}
