/*
 * Collects static helpers that several screens call without an instance, plus a small abstract
 * base whose subclasses must supply onValue. The helpers turn JSON payloads into skeleton widget
 * specs and header collections, restyle a navigation bar, link a constraint-layout element, clip
 * modifiers, and build a media3 DataSpec for a DASH segment. They also read resource dimensions in
 * dp and map transfer and list items onto UI models. painterImage is a hand-written composable
 * that follows Compose's changed/default bit protocol, and it must run between a composer's
 * restart groups. The two companion fields are process-wide mutable slots that every caller reads
 * and writes directly.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.executors

import androidx.compose.runtime.Composer
import layout.ComposeCalls
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.layout.MeasurePolicy
import app.blocks.Illustration as j_2
import app.blocks.Image as k_2
import app.blocks.ProductCard as l_2
import app.blocks.RestCardBlock as m_2
import app.blocks.SegmentedControlBlock as n_2
import app.blocks.Title as p_2
import app.blocks.ContentBlock as q_2
import app.blocks.BlockType as r_2
import app.blocks.EnumMapping
import app.blocks.AdBannerBlock
import app.blocks.HeroProductBlock
import app.blocks.SkeletonButtonBar
import app.blocks.SkeletonCell
import app.blocks.SkeletonChipGroup
import app.blocks.SkeletonGrid
import app.blocks.Table
import app.json.JSObject
import app.model2.AppBarStyle
import app.model2.Close
import app.model2.NoCenterContent
import app.model2.NoLeftContent
import app.model2.ShareTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import P4.B_2
import androidx.compose.ui.graphics.Shape as Q_2
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.fragment.app.Fragment
import androidx.fragment.app.Fragment as e0_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2
import com.google.common.collect.ImmutableMap
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.dash.manifest.RangedUri
import androidx.media3.exoplayer.dash.manifest.Representation
import app.transfer.validation.ArrestedBanner
import app.ui.models.InformerIcon
import app.ui.models.InformerUiModel

/**
 * Subclasses must implement onValue. primaryText and secondaryText return null unless overridden,
 * and shouldHandle accepts every event, null included.
 */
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

        /**
         * The SMS dialog shown in [fragmentManager], found by its transaction tag as
         * [SmsDialogs.findSmsDialog] finds it; null when none is shown (FragmentLambda kind 8 hands
         * it the SMS validation result).
         */
        @JvmStatic
        fun findDialog(fragmentManager: androidx.fragment.app.FragmentManager): Fragment? =
            SmsDialogs.findSmsDialog(fragmentManager)

        // Maps the widget type through its switch table to the matching widget spec.
        @JvmStatic
        fun parseWidget(json: JSObject, type: r_2?): q_2? {
            // A null type gives -1, which no branch matches, so the result is null; types whose
            // switch-map entry matches no branch also end in null.
            val index = if (type == null) -1 else EnumMapping.`$SwitchMap$app$blocks$BlockType`[type.ordinal]
            return when (index) {
                // A missing "count" falls back to 1; the same default applies to the cell and grid
                // branches.
                1 -> p_2(json.getIntOpt("count") ?: 1)
                // This branch and branches 3, 4, 6 and 13 read "data" with the non-optional
                // getter, unlike branches 8 and 11, which tolerate a missing data object.
                2 -> SkeletonCell(json.getJSObject("data").getString("type"), json.getIntOpt("count") ?: 1)
                3 -> j_2(json.getJSObject("data").getString("type"))
                // "rows" is read with the required getter, while "type" is optional and may arrive
                // as null.
                4 -> Table(json.getJSObject("data").getInt("rows"), json.getJSObject("data").getStringOpt("type"))
                // These branches and branches 7, 10 and 12 return shared objects and read nothing
                // from the JSON.
                5 -> HeroProductBlock
                6 -> k_2(json.getJSObject("data").getString("size"))
                7 -> AdBannerBlock
                8 -> l_2(json.getJSObjectOpt("data")?.getStringOpt("type"))
                9 -> {
                    val data = json.getJSObject("data")
                    // The nested spec is parsed from the inner data object itself, so its own
                    // count and data come from that level, while the grid's count comes from the
                    // outer object. For example, an outer count of 3 around a cell tag gives
                    // SkeletonGrid(SkeletonCell(type, inner count or 1), 3).
                    val nested = parseWidget(data, r_2.findByTag(data.getString("type")))
                    // An unknown tag or an unparsable inner spec makes the whole grid null rather
                    // than an empty grid.
                    if (nested != null) SkeletonGrid(nested, json.getIntOpt("count") ?: 1) else null
                }
                10 -> n_2
                11 -> {
                    val data = json.getJSObjectOpt("data")
                    // A missing data object or a missing count both give 5 chips, and the chip
                    // type is then null.
                    val count = data?.getIntOpt("count") ?: 5
                    SkeletonChipGroup(count, data?.getStringOpt("type"))
                }
                12 -> m_2
                13 -> SkeletonButtonBar(json.getJSObject("data").getStringOpt("type"))
                else -> null
            }
        }

        // Bit 4 of defaults means the icon argument is absent.
        @JvmStatic
        fun setupNavBar(bar: DsNavBar2, icon: ShareTarget?, onRightClick: Function0<Unit>?, defaults: Int) {
            var resolvedIcon = icon
            // For example, defaults = 4 discards even a non-null icon, while defaults = 0 with a
            // null icon still ends as NoCenterContent.
            if ((defaults and 4) != 0) {
                resolvedIcon = null
            }
            // copy keeps every other field of the current bar data; the style, background, left
            // and right slots are always overwritten, and the right slot is always a Close with no
            // argument.
            bar.data = bar.data.copy(
                type = AppBarStyle.DEFAULT, hasBackground = false, leftContent = NoLeftContent, centerContent = resolvedIcon ?: NoCenterContent, rightContent = Close(null)
            )
            // This replaces any previous listener, and a null clears it.
            bar.onRightContentFirstClickListener = onRightClick
        }

        @JvmStatic
        fun applyTransition(animation: ConstrainScope, forward: Boolean, target: ConstrainedLayoutReference, offset: Float, duration: Float) {
            // The element always links its top to the parent's top. Its bottom goes to the
            // target's top with an offset margin when forward, otherwise to the parent's bottom
            // with zero margin. For example, forward = false spans the whole parent, with duration
            // used only as the bias.
            val current = animation.parent
            animation.linkTo(current.top, if (forward) target.top else current.bottom, 0.0f.dp, (if (forward) offset else 0f).dp, bias = duration)
        }

        @JvmStatic
        fun clipWithShape(modifier: Modifier?, shape: Q_2?): Modifier =
            modifier!!.graphicsLayer(shape = shape!!, clip = true)

        @JvmStatic
        fun withoutShape(modifier: Modifier?): Modifier =
            modifier!!.graphicsLayer(clip = true)

        @JvmStatic
        fun buildRequest(representation: Representation, baseUri: String?, range: RangedUri, flags: Int): DataSpec {
            val builder = DataSpec.Builder()
            // A null baseUri is resolved against an empty base instead of failing here.
            builder.setUri(range.resolveUri(baseUri ?: ""))
            builder.setPosition(range.start)
            builder.setLength(range.length)
            val cacheKey = representation.cacheKey
            // Without a representation cache key, the key is the range resolved against the first
            // base URL, so this path needs at least one entry in baseUrls.
            builder.setKey(cacheKey ?: range.resolveUri(representation.baseUrls[0].url).toString())
            builder.setFlags(flags)
            // No extra HTTP headers are sent for the segment request.
            builder.setHttpRequestHeaders(ImmutableMap.of<String, String>())
            // build() throws ("The uri must be set.") if the resolved URI came out null.
            return builder.build()
        }

        // The dimension resource [id] in dp, read through [composer] as Compose's dimensionResource
        // reads it: the context's resources over the composition's density.
        @JvmStatic
        fun dpDimension(composer: Composer, id: Int): Float =
            (composer.consume(LocalContext) as Context).resources.getDimension(id) / composer.consume(LocalDensity).density

        @JvmStatic
        fun dimension(composer: Composer, id: Int): Float = dpDimension(composer, id)

        @JvmStatic
        fun getComponent(): ah.a_2 =
            B_2.c ?: throw UninitializedPropertyAccessException("lateinit property component has not been initialized")

        @JvmStatic
        fun getKspHeaders(json: JSObject): ArrayList<*>? {
            val headers = json.getJSObjectOpt("headers")
            // Null whenever the payload has no "headers" object; otherwise the result is whatever
            // getStringArrayOpt returns for "kspHeaders".
            return headers?.getStringArrayOpt("kspHeaders")
        }

        @JvmStatic
        fun mapToModel(item: aE.a_2): mE.g_2 {
            val identifier = item.i
            // item.v and item.p go through hi.b_2.a with false. The constructor below takes its
            // arguments in a different order than they are read: identifier, name, the formatted
            // value, details, attachment, enabled.
            val formatted = hi.b_2.a(item.v, item.p, false)
            val attachment = item.Q
            val enabled = item.L
            val name = item.A
            val details = item.d
            return mE.g_2(identifier, name, formatted, details, attachment, enabled)
        }

        @JvmStatic
        fun getDefaultHeaders(json: JSObject): LinkedHashMap<*, *>? {
            val headers = json.getJSObjectOpt("headers")
            // Like getKspHeaders, this yields null when "headers" is absent and otherwise defers
            // to getStringMapSafe for "defaultHeaders".
            return headers?.getStringMapSafe("defaultHeaders")
        }

        @JvmStatic
        fun mapToBanner(item: ArrestedBanner): InformerUiModel {
            val description = item.button?.text
            // Matching is exact and case-sensitive; any other or null style falls back to
            // POSITIVE. For example, "Warning" gives POSITIVE, not WARNING.
            val type = when (item.style) {
                "positive" -> InformerIcon.POSITIVE
                "negative" -> InformerIcon.NEGATIVE
                "info" -> InformerIcon.INFO
                "warning" -> InformerIcon.WARNING
                else -> InformerIcon.POSITIVE
            }
            // The banner title becomes the description, and the link text is null when the item
            // has no button.
            return InformerUiModel(description = item.title, linkText = description, status = type)
        }

        @JvmStatic
        fun painterImage(
            painter: Painter,
            contentDescription: String?,
            modifier: Modifier?,
            alignment: Alignment?,
            contentScale: ContentScale?,
            alpha: Float,
            colorFilter: ColorFilter?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val impl = composer as Composer
            // The fixed group key lets the composer match this call's slots across recompositions.
            impl.startRestartGroup(1142754848)
            // For each argument whose bits the caller left unset, the composer compares it with
            // the remembered value. The painter records 4 when it changed and 2 when it did not,
            // and the description below uses 32 and 16.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changedInstance(painter)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(contentDescription)) 32 else 16)
            }
            // Bit 4 of defaults marks the modifier as omitted; its dirty bits are then forced
            // without any comparison.
            val modifierDefault = defaults and 4
            var resolvedModifier = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 256 else 128)
            }
            // The bits at 0xc00 are always set, without comparing any argument; the later 0x30000
            // is handled the same way.
            var dirtyScale = dirty or 0xc00
            val scaleDefault = defaults and 0x10
            var resolvedScale = contentScale
            if (scaleDefault != 0) {
                dirtyScale = dirty or 0x6c00
            } else if ((changed and 0x6000) == 0) {
                dirtyScale = dirtyScale or (if (impl.changed(contentScale)) 16384 else 8192)
            }
            var dirtyAll = 0x30000 or dirtyScale
            val filterDefault = defaults and 0x40
            var resolvedFilter = colorFilter
            if (filterDefault != 0) {
                dirtyAll = 0x1b0000 or dirtyScale
            } else if ((0x180000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (impl.changed(colorFilter)) 1048576 else 524288)
            }
            val resolvedAlignment: Alignment?
            var resolvedAlpha = alpha
            // Skipping happens only when the masked dirty bits equal the fixed pattern and the
            // composer allows skipping; the resolved values then stay as passed, for use by the
            // restart lambda.
            if ((0x92493 and dirtyAll) == 599186 && impl.skipping) {
                impl.skipToGroupEnd()
                resolvedAlignment = alignment
            } else {
                // The chain starts from the empty Modifier, which also stands in for an omitted
                // caller modifier.
                var semantics: Modifier = Modifier
                if (modifierDefault != 0) {
                    resolvedModifier = semantics
                }
                resolvedAlignment = Alignment.Center
                if (scaleDefault != 0) {
                    // An omitted contentScale becomes ContentScale.Fit, and an omitted colorFilter
                    // becomes null.
                    resolvedScale = ContentScale.Fit
                }
                if (filterDefault != 0) {
                    resolvedFilter = null
                }
                // The semantics lambda is rebuilt only when the description's dirty bits read 32
                // (changed) or no value is remembered yet. Otherwise the stored lambda is reused,
                // giving the node its description and the Image role.
                if (contentDescription != null) {
                    impl.startReplaceGroup(1040258775)
                    val descriptionChanged = (dirtyAll and 0x70) == 32
                    var rememberedSemantics = impl.rememberedValue()
                    if (descriptionChanged || rememberedSemantics == Composer.Empty) {
                        rememberedSemantics = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = contentDescription; receiver.role = Role.Image }
                        impl.updateRememberedValue(rememberedSemantics)
                    }
                    semantics = semantics.semantics(false, rememberedSemantics as SemanticsPropertyReceiver.() -> Unit)
                    impl.endReplaceGroup()
                } else {
                    // The empty group with its own key keeps the slot structure of the two
                    // branches apart.
                    impl.startReplaceGroup(1040398089)
                    impl.endReplaceGroup()
                }
                // The caller modifier comes first, then semantics, then rectangular clipping, and
                // the painter draws last inside that bounds.
                val imageModifier = withoutShape(resolvedModifier!!.then(semantics)).paint(
                    painter, alignment = resolvedAlignment, contentScale = resolvedScale!!, alpha = 1.0f, colorFilter = resolvedFilter
                )
                // The layout takes its constraints' minimum size and places nothing, so a zero
                // minimum gives a 0×0 image unless the modifier sets a size.
                val measurePolicy = MeasurePolicy { _, constraints -> layout(constraints.minWidth, constraints.minHeight) {} }
                // There is no child content, and 0 is passed as the changed bits.
                ComposeCalls.layout(imageModifier, measurePolicy, { _: Composer, _: Int -> }, impl, 0)
                resolvedAlpha = 1.0f
            }
            // endRestartGroup returns a scope only when this call can recompose. The scope
            // re-invokes painterImage with the resolved values and the caller's changed bits with
            // bit 1 set.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> painterImage(
                    painter, contentDescription, resolvedModifier, resolvedAlignment, resolvedScale, resolvedAlpha,
                    resolvedFilter, c, changed or 1, defaults
                ) }
            }
        }

    }
}
