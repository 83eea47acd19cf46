/*
 * Renders a NavBar2UiModel in Compose and holds no state of its own. showMessage works out the
 * background, the content colour and one shared side-slot width, then hands the left, centre and
 * right content to NavBarLeft, NavBarCenter and NavBarRight. Each of these branches on the
 * content's model type. Every image goes through NavBarIcon, which draws a platform ImageView from
 * a drawable resource or a Glide-loaded url. The click and language listeners are passed down
 * unchanged, and a null listener leaves the matching element unclickable.
 */
package util

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.analytics.product.LocaleCode
import app.model2.Action
import app.model2.Action2
import app.model2.AppBarStyle
import app.model2.BadgeAndText
import app.model2.Close
import app.model2.Icon2
import app.model2.IconAndBadge
import app.model2.IconAndLogo
import app.model2.IconTinted
import app.model2.Language
import app.model2.LogoAndText
import app.model2.NavBar2UiModel
import app.model2.NoLeftContent
import app.model2.ParcelableEvent
import app.model2.ParcelableItem
import app.model2.TextAndSelection
import app.model2.TextOnly
import app.model2.ThreeIcons
import app.model2.TwoIcons
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import ui.logo.Logo2UiModel
import ui.logo.Status2

/**
 * The design-system navigation bar (NavBar2UiModel) that DsNavBar2 composes: a 56dp row with the
 * left slot, the centred title block and the right slot. Both side slots take the width of the
 * wider one (at least the model's side box width, in px), so the title stays centred.
 * The left content reports clicks to [leftContentListener]; the right content's first and second
 * icons (or its one action) to [rightContentFirstListener] / [rightContentSecondListener]; a
 * language switcher reports the tapped language's locale to [languageListener].
 */
@Composable
fun showMessage(
    data: NavBar2UiModel,
    leftContentListener: (() -> Unit)?,
    rightContentFirstListener: (() -> Unit)?,
    rightContentSecondListener: (() -> Unit)?,
    languageListener: ((LocaleCode) -> Unit)?,
) {
    // Only the INVERSE style switches to the inverse background and white content; every other
    // style uses the surface and primary text colours.
    val inverse = data.type == AppBarStyle.INVERSE
    // The hasBackground check comes first, so an inverse bar without a background is transparent
    // while its content still takes the white inverse colour.
    val background = when {
        !data.hasBackground -> Color.Transparent
        inverse -> colorResource(R.color.kds_inverse_high)
        else -> colorResource(R.color.ds_surface_base_primary)
    }
    val contentColor = if (inverse) colorResource(R.color.kds_white) else colorResource(R.color.ds_typo_default_primary)
    // sideBoxWidth is in px, so it is converted through the screen density; for example, 120 px at
    // density 3 gives 40 dp.
    val sideBox = with(LocalDensity.current) { data.sideBoxWidth.toDp() }
    // sideBox is also a direct argument to maxOf, so content widths can only widen the slots. For
    // example, a left Icon2 (40 dp), a right ThreeIcons (114 dp) and a 40 dp side box give 114 dp
    // to both slots, which keeps the centre box centred.
    val slotWidth = maxOf(leftWidth(data.leftContent) ?: sideBox, rightWidth(data.rightContent) ?: sideBox, sideBox)
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .background(background)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left slot has the shared width but aligns its content to the start, so narrower
        // content leaves empty space on its right.
        Box(Modifier.width(slotWidth).fillMaxHeight(), contentAlignment = Alignment.CenterStart) {
            NavBarLeft(data.leftContent, contentColor, leftContentListener)
        }
        // The weighted, filling box takes whatever the padding and the two fixed slots leave, so a
        // long title is ellipsized inside it instead of pushing the slots.
        Box(Modifier.weight(1f, true).fillMaxHeight(), contentAlignment = Alignment.Center) {
            NavBarCenter(data, contentColor)
        }
        // The right slot mirrors the left one and aligns its content to the end.
        Box(Modifier.width(slotWidth).fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
            NavBarRight(data.rightContent, contentColor, rightContentFirstListener, rightContentSecondListener, languageListener)
        }
    }
}

/** The width the left content needs, or null when it has none (the side box width is then used). */
private fun leftWidth(content: ParcelableItem): Dp? = when (content) {
    is Action -> 74.dp
    is Icon2 -> 40.dp
    is IconAndBadge, is IconAndLogo -> 90.dp
    else -> null
}

/** The width the right content needs, or null when it has none (the side box width is then used). */
private fun rightWidth(content: ParcelableEvent): Dp? = when (content) {
    is Action2 -> 74.dp
    is IconTinted, is Close -> 40.dp
    is TwoIcons, is Language -> 90.dp
    is ThreeIcons -> 114.dp
    else -> null
}

@Composable
private fun NavBarLeft(content: ParcelableItem, contentColor: Color, onClick: (() -> Unit)?) {
    // Content types that are not matched draw nothing, exactly like NoLeftContent; their slot
    // keeps the shared width.
    when (content) {
        is NoLeftContent -> Unit
        is Action -> NavBarAction(content.action, contentColor, onClick)
        is Icon2 -> NavBarIcon(content.iconDrawableResId, content.iconUrl, content.iconTintColorResId, content.iconContentDescription, onClick)
        is IconAndBadge -> Row(verticalAlignment = Alignment.CenterVertically) {
            NavBarIcon(content.iconDrawableResId, content.iconUrl, content.iconTintColorResId, content.iconContentDescription, onClick)
            // The badge is 24 dp, untinted and has no listener, so only the main icon reports left
            // clicks.
            NavBarIcon(content.badgeDrawableResId, content.badgeUrl, null, content.badgeContentDescription, null, 24.dp)
        }
        is IconAndLogo -> Row(verticalAlignment = Alignment.CenterVertically) {
            NavBarIcon(content.iconDrawableResId, content.iconUrl, content.iconTintColorResId, content.iconContentDescription, onClick)
            // Only the logo's content description is carried into the logo model here.
            NavBarLogo(Logo2UiModel(contentDescription = content.logoContentDescription))
        }
        else -> Unit
    }
}

@Composable
private fun NavBarCenter(data: NavBar2UiModel, contentColor: Color) {
    // The centre's label is shown as the title and its name as the small line below it; either can
    // be null.
    val center = data.centerContent
    val title = center.getLabel()
    val description = center.getName()
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
        // LogoAndText and BadgeAndText place an image before the texts; other centre types start
        // directly with the texts.
        when (center) {
            is LogoAndText -> NavBarLogo(center.logo)
            is BadgeAndText -> NavBarIcon(center.badgeDrawableResId, center.badgeUrl, null, null, null, 24.dp)
            else -> Unit
        }
        // When both texts are null the column is left out, so a logo or badge centre shows only
        // its image.
        if (title != null || description != null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(horizontal = 4.dp)) {
                if (title != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(title, color = contentColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
                        // The selection form shows a drop-down mark beside its title.
                        if (center is TextAndSelection && center.hasIndicator) {
                            Text(" \u25BE", color = contentColor, fontSize = 16.sp)
                        }
                    }
                }
                if (description != null) {
                    // The description uses the content colour at 60% opacity and 12 sp, one line,
                    // ellipsized.
                    Text(description, color = contentColor.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

@Composable
private fun NavBarRight(
    content: ParcelableEvent,
    contentColor: Color,
    onFirst: (() -> Unit)?,
    onSecond: (() -> Unit)?,
    onLanguage: ((LocaleCode) -> Unit)?,
) {
    // Action2, Close and IconTinted report to the first listener, so the second listener is used
    // only by TwoIcons and ThreeIcons.
    when (content) {
        is Action2 -> NavBarAction(content.action, contentColor, onFirst)
        is Close -> NavBarIcon(android.R.drawable.ic_menu_close_clear_cancel, null, null, content.contentDescription, onFirst, tint = contentColor)
        is IconTinted -> NavBarIcon(content.iconDrawableResId, content.iconUrl, content.iconTintColorResId, content.iconContentDescription, onFirst)
        is TwoIcons -> Row(verticalAlignment = Alignment.CenterVertically) {
            NavBarIcon(content.firstIconDrawableResId, content.firstIconUrl, content.firstIconTintColorResId, content.firstIconContentDescription, onFirst)
            NavBarIcon(content.secondIconDrawableResId, content.secondIconUrl, content.secondIconTintColorResId, content.secondIconContentDescription, onSecond)
        }
        // The bar has two right listeners; the third icon is shown without one.
        is ThreeIcons -> Row(verticalAlignment = Alignment.CenterVertically) {
            NavBarIcon(content.firstIconDrawableResId, content.firstIconUrl, content.firstIconTintColorResId, content.firstIconContentDescription, onFirst)
            NavBarIcon(content.secondIconDrawableResId, content.secondIconUrl, content.secondIconTintColorResId, content.secondIconContentDescription, onSecond)
            NavBarIcon(content.thirdIconDrawableResId, content.thirdIconUrl, content.thirdIconTintColorResId, content.thirdIconContentDescription, null)
        }
        is Language -> Row(verticalAlignment = Alignment.CenterVertically) {
            // Each language is a separate text. Taps are disabled for the selected language and
            // when there is no listener, so re-tapping the current language reports nothing.
            content.languages.forEach { language ->
                Text(
                    language.shortName,
                    color = if (language.isSelected) contentColor else contentColor.copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    fontWeight = if (language.isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier
                        .semantics { contentDescription = language.description }
                        .clickable(enabled = onLanguage != null && !language.isSelected) { onLanguage?.invoke(language.locale) }
                        .padding(horizontal = 4.dp, vertical = 8.dp)
                )
            }
        }
        else -> Unit
    }
}

@Composable
private fun NavBarAction(text: String?, contentColor: Color, onClick: (() -> Unit)?) {
    // A null action text draws nothing, although its slot still reserves 74 dp.
    if (text == null) return
    Text(
        text,
        color = contentColor,
        fontSize = 14.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.clickable(enabled = onClick != null) { onClick?.invoke() }.padding(vertical = 8.dp)
    )
}

/** The bank's logo glyph; the GRAY style draws it grey. */
@Composable
private fun NavBarLogo(logo: Logo2UiModel) {
    // Any style other than GRAY passes a null tint, and the glyph then keeps its own colours.
    val tint = if (logo.style == Status2.GRAY) colorResource(R.color.gray_50) else null
    NavBarIcon(R.drawable.ic_garroro_logo_glyph, null, null, logo.contentDescription, null, 24.dp, tint)
}

/**
 * One icon of the bar: the drawable resource when set, else the image at [url] (loaded by Glide),
 * tinted by the colour resource or [tint] when given, clickable when [onClick] is set.
 */
@Composable
private fun NavBarIcon(
    drawableResId: Int?,
    url: String?,
    tintColorResId: Int?,
    description: String?,
    onClick: (() -> Unit)?,
    size: Dp = 40.dp,
    tint: Color? = null,
) {
    // With neither a resource nor a url, nothing is laid out, not even the empty size box.
    if (drawableResId == null && url == null) return
    var modifier = Modifier.size(size)
    // The click modifier is attached to the sized box, so the whole 40 dp (or given size) area is
    // the touch target, not just the drawn pixels.
    if (onClick != null) modifier = modifier.clickable { onClick() }
    // The factory creates the ImageView once. Update runs on first composition and again when the
    // captured values change, setting the description, tint and image each time.
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_INSIDE } },
        modifier = modifier,
        update = { view ->
            view.contentDescription = description
            val tintList = when {
                // A tint resource of 0 counts as unset. A set resource takes precedence over the
                // tint colour, and with neither, any earlier tint is cleared by passing null.
                tintColorResId != null && tintColorResId != 0 ->
                    ColorStateList.valueOf(ContextCompat.getColor(view.context, tintColorResId))
                tint != null -> ColorStateList.valueOf(tint.toArgb())
                else -> null
            }
            ImageViewCompat.setImageTintList(view, tintList)
            if (drawableResId != null && drawableResId != 0) {
                // A drawable id of 0 counts as unset, just like null, and falls through to the
                // url.
                view.setImageResource(drawableResId)
            } else {
                // Glide is started from the view's context and loads straight into this ImageView.
                Glide.with(view.context).load(url).into(view)
            }
        }
    )
}
