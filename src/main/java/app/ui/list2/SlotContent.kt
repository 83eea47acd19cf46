/*
 * Supplies the content for one of three Compose slots, chosen by the constructor used. Each
 * constructor stores its four arguments in the shared fields model, target, handler and extra, and
 * invoke casts them back to the types that mode expects. The chip-group mode styles and renders
 * each chip with a cached IndexedItemClick. The banner mode sizes and draws a painter. The icon
 * mode draws an icon whose click action stays cached until any of its four inputs changes.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.list2

import android.os.Parcelable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer.Companion as ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.runtime.MutableState as MutableStateHolder
import app.config.ComponentConfig
import androidx.compose.ui.layout.ContentScale as TintConfig
import app.executors.UiHelpers
import kotlin.jvm.functions.Function3 as TriFunction
import layout.ComposeCalls
import androidx.compose.ui.graphics.painter.Painter as ChartData
import app.image.ImageLoadState
import app.alipay.ClickHandler as PinKeyboardAction
import app.input.model.BaseInputUiModel
import app.input.model.InteractionState
import androidx.compose.foundation.layout.FlowRowScope
import app.partbanner.PartBannerUiModel
import app.sheet.ColorTheme
import app.ui.helpers.ChipContent
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import chip.ChipGroupDefault
import chip.ChipItem
import parcel.items.ChipStyle

// Mode 0 lays out a chip group, mode 1 shows a banner image, mode 2 shows a clickable icon.
class SlotContent : TriFunction<Any?, Any?, Any?, Unit> {
    /**
     * Fixed by the constructor. The casts in invoke are valid only for the mode that stored the
     * fields.
     */
    val mode: Int
    /**
     * Holds a ChipGroupDefault, a PartBannerUiModel or an InteractionState, depending on mode.
     */
    val model: Parcelable
    val target: Any
    val handler: Any
    val extra: Any

    /**
     * paddingState must hold a Dp, which is used as each chip's minimum height.
     */
    constructor(chipGroup: ChipGroupDefault, modifier: Modifier2, onChipClick: Function1<*, *>, paddingState: MutableStateHolder<*>) {
        mode = 0
        model = chipGroup
        target = modifier
        handler = onChipClick
        extra = paddingState
    }

    /**
     * handler holds the painter that is drawn, and extra holds the content scale.
     */
    constructor(modifier: Modifier2, banner: PartBannerUiModel, image: ChartData, tint: TintConfig) {
        mode = 1
        target = modifier
        model = banner
        handler = image
        extra = tint
    }

    /**
     * All four arguments feed the cached click action, and a change in any of them rebuilds it.
     */
    constructor(state: InteractionState, config: ComponentConfig, inputModel: BaseInputUiModel, onAction: Function1<*, *>) {
        mode = 2
        model = state
        target = config
        extra = inputModel
        handler = onAction
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                p1 as FlowRowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Skipped when bit 16 is set, bit 1 is clear and the composer is skipping, as with
                // p3 = 16.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val chipGroup = model as ChipGroupDefault
                    var index = 0
                    for (element in chipGroup.chips) {
                        val nextIndex = index + 1
                        // A negative index means the counter wrapped past Int.MAX_VALUE.
                        if (index < 0) {
                            throw ArithmeticException("Index overflow has happened.")
                        }
                        val chipItem = element as ChipItem
                        var style = chipItem.style
                        val isSelected = chipGroup.selectedChipIndex == index
                        // DISABLED wins over selection. Otherwise the chip at selectedChipIndex
                        // becomes ACTIVE, and the others keep their own style.
                        if (style == ChipStyle.DISABLED) {
                            style = ChipStyle.DISABLED
                        } else if (isSelected) {
                            style = ChipStyle.ACTIVE
                        }
                        val chipModifier = ModifierCompanion.heightIn(min = (extra as MutableStateHolder<*>).value as Dp)
                            .then(target as Modifier2)
                        val styledChip = ChipItem.copyWithStyle(chipItem, style)
                        val composerImpl = composer as ComposerImpl
                        composerImpl.startReplaceGroup(-1908378317)
                        val onChipClick = handler as Function1<*, *>
                        // Both the handler and the index key the cached IndexedItemClick, so a
                        // chip at a new position gets a handler reporting its new index.
                        val invalid = composerImpl.changed(onChipClick) or composerImpl.changed(index)
                        var remembered = composerImpl.rememberedValue()
                        if (invalid || remembered === ComposeSentinels.Empty) {
                            // handler must accept a Pair of index and ChipItem. The generic cast
                            // is unchecked, so a mismatch surfaces only when a chip is clicked.
                            remembered = IndexedItemClick(index, onChipClick as Function1<Pair<Int, ChipItem>, Unit>)
                            composerImpl.updateRememberedValue(remembered)
                        }
                        val clickAction = remembered as Function1<*, *>
                        composerImpl.endReplaceGroup()
                        ChipContent.render(chipModifier, styledChip, clickAction, composerImpl, 0)
                        index = nextIndex
                    }
                }
            }
            1 -> {
                p1 as ImageLoadState
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val banner = model as PartBannerUiModel
                    val baseModifier = target as Modifier2
                    val height = banner.height
                    // A null banner height keeps the base modifier. For example, a height of 120
                    // becomes a 120.dp height.
                    val imageModifier = if (height != null) baseModifier.height(height.dp) else baseModifier
                    // The painter comes from handler and the content scale from extra. The
                    // ImageLoadState argument is only cast.
                    UiHelpers.painterImage(handler as ChartData, null, imageModifier, null, extra as TintConfig, 0.0f, null, composer, 48, 104)
                }
            }
            else -> {
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val painter = ComposeCalls.painterResource(2131231289, composer, 0)
                val tint = ColorTheme.color(composer, 2131099728)
                val modifierCompanion = ModifierCompanion
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-1553840043)
                val state = model as InteractionState
                val stateChanged = composerImpl.changed(state)
                val config = target as ComponentConfig
                val configChanged = stateChanged or composerImpl.changed(config)
                val inputModel = extra as BaseInputUiModel
                val inputChanged = configChanged or composerImpl.changed(inputModel)
                val onAction = handler as Function1<*, *>
                val invalid = inputChanged or composerImpl.changed(onAction)
                var remembered = composerImpl.rememberedValue()
                // Rebuilt when state, config, inputModel or onAction changed, or when nothing is
                // stored yet.
                if (invalid || remembered === ComposeSentinels.Empty) {
                    remembered = PinKeyboardAction(state, config, inputModel, onAction, 13)
                    composerImpl.updateRememberedValue(remembered)
                }
                // The cached PinKeyboardAction must be callable with no arguments, because it
                // becomes the icon's click action.
                val onClick = remembered as Function0<*>
                composerImpl.endReplaceGroup()
                ComposeCalls.icon(painter, null, modifierCompanion.clickable(onClick = onClick as () -> Unit), tint, composerImpl, 48, 0)
            }
        }
    }
}
