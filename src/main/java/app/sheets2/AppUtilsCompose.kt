/*
 * Draws cards, fields, product tiles, captions, a calendar screen and a dropdown, mostly by
 * driving the Composer by hand. Each such function opens a restart group under its own key and
 * folds composer.changed checks into the caller's changed flags to get a dirty mask. It then
 * either skips to the group end or emits layouts through ComposeCalls, reading and writing
 * remembered values in a fixed slot order. Last, it closes the group and registers a restart
 * object that holds its arguments and the original changed value. Larger pieces call smaller ones:
 * selectorField goes into fieldTexts and the title fields, productImage into overlayIcons, and
 * productInfo into priceRow.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.sheets2

import androidx.compose.runtime.Composer
import layout.ComposeCalls
import com.bumptech.glide.buildImagePainter
import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import app.timer.clickableSafely
import app.timer.drawDivider
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model5.DropdownData
import app.ui.mapping.DsDropdownState as DropdownVisualState
import kz.garroro.mobile.R
import kz.garroro.core.ui.design_system.core_components.badge.view.BadgeProduct

object AppUtilsCompose {
        /**
         * Lays out a teaser as a column. Its first child is a row of teaserLeading and the body
         * from ComponentKit.teaserBody. Its second child is the footer, which is handed the
         * modifier with a top padding from a dimension resource. The same modifier argument goes
         * to the column, the row, the body and the footer. The slots are model (4/2), modifier
         * (32/16), trailing (256/128) and footer (2048/1024).
         */
        @JvmStatic
        fun teaserCardLayout(
            model: teaser.TeaserModel,
            modifier: Modifier,
            trailing: androidx.compose.runtime.internal.ComposableLambda,
            footer: (Modifier, androidx.compose.runtime.Composer, Int) -> Unit,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            // The key opens this function's restart group. endRestartGroup below closes it on both
            // the skip path and the draw path, so the group stays balanced whichever branch runs.
            composer.startRestartGroup(858524810)
            // Compose change flags use three bits per parameter: 4 means the parameter changed, 2
            // means it is the same. With 0x493 == 1170, the body is skipped only when all four
            // parameters report the same and the composer allows skipping.
            val dirty = changed or (if (composer.changed(model)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changedInstance(trailing)) 256 else 128) or (if (composer.changedInstance(footer)) 2048 else 1024)
            // When skipping, the group is left as is, and the restart scope below is still
            // registered, so later recompositions can re-enter.
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The column stacks its children from the top and aligns them to the start. The
                // policy is built before layout so that it can be handed in together with the
                // modifier.
                val columnPolicy = layout.ComposeCalls.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                // The content lambdas ignore their own Composer and Int parameters and emit
                // through the enclosing composer, so every child lands inside this function's
                // group.
                ComposeCalls.layout(modifier, columnPolicy, { _: Composer, _: Int ->
                val rowAlignment = Alignment.Top
                val rowPolicy = layout.ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                ComposeCalls.layout(modifier, rowPolicy, { _: Composer, _: Int ->
                teaserLeading(model.leading, composer, 0)
                // The body gets the modifier and trailing bits of dirty, masked with 0x3f0, so it
                // can skip on its own.
                components.ComponentKit.teaserBody(model.body, modifier, trailing, composer, dirty and 0x3f0, 0)
                }, composer, 0)
                // (dirty shr 6) and 0x70 moves the footer's bits from 0x1c00 into bits 4-6 of the
                // value the footer receives. Example: a changed footer sets 2048, and 2048 shr 6
                // is 32, the changed mark of that slot. An unchanged footer gives 1024 shr 6,
                // which is 16.
                footer.invoke(
                    modifier.padding(top = layout.SpacerComposable.dimension(composer, 2131165277).dp),
                    composer,
                    (dirty shr 6) and 0x70
                )
                }, composer, 0)
            }
            // endRestartGroup gives null when no restart scope is kept for this group, and then
            // there is nothing to register.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block captures the original changed value, not dirty, as Compose
                // expects for restarts.
                scope.updateScope(cards.CardRestart(model, modifier, trailing, footer, changed, 7))
            }
        }

        /**
         * Draws a field whose caption title sits above its value. When the title is non-blank, it
         * draws a caption in colors.hintColor, a spacer, and then the value in the body style.
         * When the title is null or blank, it draws only the value, in the title style. The slots
         * are text (4/2), title (32/16) and colors (256/128), and each is filled only if the
         * caller left it at zero.
         */
        @JvmStatic
        fun titleBelowField(
            text: fields.TitleBelowText,
            title: String?,
            colors: fieldstyle.FieldColors,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(-1761773999)
            // A parameter's flags are computed only when the caller left its slot unknown (zero).
            // A caller-supplied state is kept as given.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            // Example: a caller passes changed = 0, text has changed, and title and colors are the
            // same. That gives 4 or 16 or 128, which is 148. 148 and 0x93 is 144, not 146, so the
            // body runs.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            // Mask 0x93 with result 146 means all three parameters are unchanged and no
            // forced-recompose bit is set.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                // Skipping keeps the slots and nodes from the last run untouched, including the
                // caption and spacer when they were drawn.
                composer.skipToGroupEnd()
            } else {
                // This replace group encloses only the optional caption and spacer, so dropping or
                // adding them does not shift anything emitted after it.
                composer.startReplaceGroup(572568732)
                // A blank title counts as absent. No caption or spacer is drawn, and the value
                // uses the title style instead of the body style.
                if (title != null && !title.isBlank()) {
                    val titleColor = theme.ColorResources.color(composer, colors.hintColor)
                    val titleStyle = typography.StyleKit.captionStyle(composer)
                    // The title is the text call's first argument, so (dirty shr 3) and 0xe moves
                    // the title's bits from 0x70 into the first slot. A changed title's 32 becomes
                    // 4, and an unchanged title's 16 becomes 2.
                    layout.ComposeCalls.text(title, null, titleColor, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer,
                        (dirty shr 3) and 0xe, 3120, 55290)
                    // The spacer's height comes from a dimension resource and separates the
                    // caption from the value text below it.
                    layout.SpacerComposable.spacer(composer, Modifier.height(layout.SpacerComposable.dimension(composer, 2131165276).dp))
                }
                composer.endReplaceGroup()
                // The value is read from text.text and coloured with colors.textColor, whichever
                // branch was taken above.
                val value = text.text
                val valueColor = theme.ColorResources.color(composer, colors.textColor)
                val valueStyle: androidx.compose.ui.text.TextStyle
                // Separate replace groups per style branch keep the slot table consistent when the
                // title switches between present and blank.
                if (title != null && !title.isBlank()) {
                    composer.startReplaceGroup(572582420)
                    valueStyle = typography.StyleKit.bodyStyle(composer)
                } else {
                    composer.startReplaceGroup(572581332)
                    valueStyle = typography.StyleKit.titleStyle(composer)
                }
                composer.endReplaceGroup()
                // The value text is given 0 as its changed flags. That call therefore compares its
                // own arguments instead of relying on this function's dirty mask.
                layout.ComposeCalls.text(value, null, valueColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 65530)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // FieldTextRestart gets the three arguments and the caller's changed value, not
                // dirty, so a restart repeats the checks made above.
                scope.updateScope(fieldtexts.FieldTextRestart(text, title, colors, changed, 5))
            }
        }

        /**
         * Draws a tappable selector field: a full-width rounded box with a background colour, a
         * bottom divider given the error flag, merged accessibility semantics with a spoken
         * description, and a click handler whose enabled flag is false in the DISABLED state.
         * Inside the box, a row holds fieldTexts with weight 1, a spacer and the field's icon.
         * Whenever the body runs, the modifier argument is replaced by Modifier.
         */
        @JvmStatic
        fun selectorField(
            data: fields.FieldData,
            colors: fieldstyle.FieldColors,
            modifier: Modifier,
            onClick: () -> Unit,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(1770564942)
            // 0x180 marks the modifier slot as static, so the modifier never triggers
            // recomposition. When not skipping, the body uses EmptyModifier in place of the
            // argument.
            val dirty = changed or (if (composer.changed(data)) 4 else 2) or (if (composer.changed(colors)) 32 else 16) or 0x180 or
                (if (composer.changedInstance(onClick)) 2048 else 1024)
            // usedModifier records what the restart receives: the caller's modifier after a skip,
            // and Modifier after the body ran.
            val usedModifier: Modifier
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                usedModifier = Modifier
                // The context is read here so that the semantics block below can be remembered
                // against it. A new context rebuilds that block.
                val context = composer.consume(androidx.compose.ui.platform.LocalContext) as Context
                composer.startReplaceGroup(1583403786)
                // dataDirty isolates data's slot (bits 1-3): 4 when data changed, 2 when it is the
                // same. Both the description and the semantics block are keyed on it.
                val dataDirty = dirty and 0xe
                val dataChanged = dataDirty == 4
                var description = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // The description is rebuilt only when data changed or nothing is remembered yet.
                // Otherwise the cached string is reused.
                if (dataChanged || description === empty) {
                    val fieldText = data.text
                    val title = data.title
                    val combined: String
                    // TitleBelowText reads as title then text, and TitleAboveText as text then
                    // title. A null title becomes an empty string. Example: label "Card", title
                    // "Main", TitleBelowText "1234" gives "Card, Main, 1234".
                    if (fieldText is fields.TitleBelowText) {
                        combined = (title ?: "") + ", " + fieldText.text
                    } else {
                        // Any other FieldText subtype throws, so new subtypes must be handled
                        // here.
                        if (fieldText !is fields.TitleAboveText) {
                            throw NoWhenBranchMatchedException()
                        }
                        combined = fieldText.text + ", " + (title ?: "")
                    }
                    val label = data.label
                    // A null label or title becomes an empty string, but the separators stay.
                    // Example: no label, no title and TitleBelowText "1234" give combined ", 1234"
                    // and the description ", , 1234".
                    description = (label ?: "") + ", " + combined
                    composer.updateRememberedValue(description)
                }
                // The slot table hands values back as Any?, so the remembered description is cast
                // back to String before use.
                val descriptionText = description as String
                composer.endReplaceGroup()
                val fullWidth = usedModifier.fillMaxWidth()
                // The same dimension resource sizes the corners of both the background shape and
                // the clip. Children are therefore cut to the rounded outline that the background
                // paints.
                val background = fullWidth.background(theme.ColorResources.color(composer, 2131099705), RoundedCornerShape(layout.SpacerComposable.dimension(composer, 2131165189).dp)).clip(RoundedCornerShape(layout.SpacerComposable.dimension(composer, 2131165189).dp))
                val errorState = DropdownVisualState.ERROR // chosen: the selector field's state is the dropdown's (DEFAULT, DISABLED, ERROR: themedSelectorField's table greys all of ordinal 1 and gives ordinal 2 the error border)
                val state = data.state
                // isError is true only for the ERROR state. It is passed to drawDivider as its
                // first argument, together with colors.borderColor, the bottom position, the 4dp
                // height and a dimension resource.
                val isError = state == errorState
                val underlineHeight = 4f.dp
                val bordered = background.drawDivider(isError, theme.ColorResources.color(composer, colors.borderColor),
                    app.timer.DividerPosition.BOTTOM, underlineHeight, layout.SpacerComposable.dimension(composer, 2131165279).dp)
                composer.startReplaceGroup(1583424258)
                // The semantics block is rebuilt when data, context or the description changes.
                val semanticsChanged = (dataDirty == 4) or composer.changedInstance(context) or composer.changed(descriptionText)
                var semanticsBlock = composer.rememberedValue()
                if (semanticsChanged || semanticsBlock === empty) {
                    // The block is built from the context, data and the finished description
                    // string. It stays cached in the slot until one of the three checks above
                    // reports a change.
                    semanticsBlock = accessibility.DescriptionSemantics(14, context, data, descriptionText)
                    composer.updateRememberedValue(semanticsBlock)
                }
                val semanticsProperties = semanticsBlock as Function1<*, *>
                composer.endReplaceGroup()
                // The first argument of semantics is mergeDescendants. Passing true folds the
                // texts and the icon inside into one accessibility node that carries this block's
                // properties.
                val withSemantics = bordered.semantics(true, semanticsProperties as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                // Only the DISABLED state turns off clicks. ERROR fields stay clickable and only
                // show the error border.
                val enabled = state != DropdownVisualState.DISABLED
                composer.startReplaceGroup(1583431300)
                // The click wrapper is recreated only when the onClick slot reports changed (bit
                // 2048 within 0x1c00).
                val clickChanged = (dirty and 0x1c00) == 2048
                var clickAction = composer.rememberedValue()
                if (clickChanged || clickAction === empty) {
                    // ClickAction wraps onClick. Remembering the wrapper keeps the same instance
                    // across recompositions for as long as onClick is unchanged.
                    clickAction = cardcontent.ClickAction(22, onClick)
                    composer.updateRememberedValue(clickAction)
                }
                val onFieldClick = clickAction as Function0<*>
                composer.endReplaceGroup()
                // clickableSafely comes before the padding, so the touch area includes the
                // horizontal padding. The padding width comes from the same dimension resource as
                // the spacer and the divider's last argument.
                val boxModifier = withSemantics.clickableSafely(enabled, onFieldClick as () -> Unit).padding(horizontal = layout.SpacerComposable.dimension(composer, 2131165279).dp)
                // The box aligns its single row to the top start and is given false as its second
                // argument.
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                ComposeCalls.layout(boxModifier, boxPolicy, { _: Composer, _: Int ->
                val rowModifier = usedModifier.fillMaxWidth()
                val rowAlignment = Alignment.CenterVertically
                val rowPolicy = layout.ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                // The data and colors bits of dirty are forwarded through mask 0x7e.
                fieldTexts(data, colors, with(layout.ComposeCalls.rowScope) { usedModifier.weight(1f, true) }, composer, dirty and 0x7e)
                // The spacer keeps a fixed gap between the texts and the icon. Because the texts
                // take weight 1 with fill, the icon ends up at the row's end.
                layout.SpacerComposable.spacer(composer, usedModifier.width(layout.SpacerComposable.dimension(composer, 2131165279).dp))
                // The icon is painted from data.iconRes with no content description of its own.
                // The merged semantics set above carry the field's description.
                layout.ComposeCalls.icon(layout.ComposeCalls.painterResource(data.iconRes, composer, 0), null, null,
                    theme.ColorResources.color(composer, 2131099728), composer, 48, 4)
                }, composer, 0)
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // CardRestart gets usedModifier and the caller's changed value. After a drawn run,
                // the restart therefore passes Modifier, not the original argument.
                scope.updateScope(cards.CardRestart(data, colors, usedModifier, onClick, changed, 4))
            }
        }

        /**
         * Draws the text block of a field as a column at least data.size.width dp tall, padded
         * vertically and centred. It holds either titleAboveField or titleBelowField, depending on
         * the type of data.text. The slots are data (4/2), colors (32/16) and modifier (256/128),
         * filled only where the caller left zero.
         */
        @JvmStatic
        fun fieldTexts(
            data: fields.FieldData,
            colors: fieldstyle.FieldColors,
            modifier: Modifier,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(1189150813)
            // The same three-parameter rule as the title fields applies: unknown slots are filled
            // in, caller-known slots are kept.
            var dirty = if ((changed and 6) == 0) (if (composer.changed(data)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The minimum height is taken from the width of data.size. For example, a size
                // whose width is 56 gives a column at least 56dp tall, and taller content still
                // grows it.
                val columnModifier = modifier.heightIn(min = data.size.width.dp).padding(vertical = layout.SpacerComposable.dimension(composer, 2131165276).dp)
                val alignment = Alignment.Start
                // Arrangement.Center puts the one or two text lines in the vertical middle of that
                // minimum height.
                val columnPolicy = layout.ComposeCalls.columnMeasurePolicy(Arrangement.Center, alignment, composer, 54)
                ComposeCalls.layout(columnModifier, columnPolicy, { _: Composer, _: Int ->
                val fieldText = data.text
                val title = data.title
                if (fieldText is fields.TitleAboveText) {
                    composer.startReplaceGroup(-362234373)
                    // The slot flags are shifted left by 3 so that data's colors bits land in the
                    // third parameter slot of the child. Mask 0x380 keeps only that slot.
                    titleAboveField(fieldText, title, colors, composer, (dirty shl 3) and 0x380)
                    composer.endReplaceGroup()
                } else {
                    // Only TitleAboveText and TitleBelowText are supported. Anything else raises
                    // an unexpected-branch error.
                    if (fieldText !is fields.TitleBelowText) {
                        throw composer.run { startReplaceGroup(-1258612300); endReplaceGroup(); NoWhenBranchMatchedException() }
                    }
                    composer.startReplaceGroup(-362145093)
                    // This is the same shift as in the branch above: the 32 that marks a changed
                    // colors becomes 256 and lands on the child's colors slot. The child checks
                    // text and title itself.
                    titleBelowField(fieldText, title, colors, composer, (dirty shl 3) and 0x380)
                    composer.endReplaceGroup()
                }
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart carries data, colors and modifier together with the caller's changed
                // value.
                scope.updateScope(fieldtexts.FieldTextRestart(data, colors, modifier, changed, 3))
            }
        }

        /**
         * Draws a caption as full-width text with horizontal padding, in the body style and the
         * given colour. Nothing is drawn when the text is null or blank. The slots are text (4/2)
         * and color (32/16). The modifier slot is fixed at 0x180, and the modifier argument is not
         * used to draw.
         */
        @JvmStatic
        fun captionText(
            text: String?,
            color: androidx.compose.ui.graphics.Color,
            modifier: Modifier?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(-1166539260)
            // Example: changed = 0 with text and color the same gives 2 or 16 or 0x180, which is
            // 0x192. Masked with 0x93 that is 146, so the call can skip. A changed text gives
            // 0x194, which masks to 144, so the body runs.
            val dirty = changed or (if (composer.changed(text)) 4 else 2) or (if (composer.changed(color)) 32 else 16) or 0x180
            val usedModifier: Modifier?
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = Modifier
                // A null or blank caption ends the restart group right away and returns without
                // drawing. A restart scope is still registered, so a later non-blank value can
                // recompose.
                if (text == null || text.isBlank()) {
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.updateScope(fieldstyle.EmptyCaptionRestart(text, color, changed, 0))
                    }
                    return
                }
                // The flags keep text's bits in the first slot and move color's bits from 0x70 to
                // 0x380, the third slot, which matches the color argument of the text call. A
                // changed color's 32 becomes 256.
                layout.ComposeCalls.text(
                    text,
                    design.UiHelpers.decorate(
                        composer,
                        emptyModifier.fillMaxWidth().padding(horizontal = layout.SpacerComposable.dimension(composer, 2131165279).dp)
                    ),
                    color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    typography.StyleKit.bodyStyle(composer), composer, (dirty and 0xe) or ((dirty shl 3) and 0x380), 0, 65528
                )
                usedModifier = emptyModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // After a drawn caption the restart gets Modifier. After a skip it gets the
                // argument as it was passed.
                scope.updateScope(captions.CaptionRestart(text, color, usedModifier, changed, 1))
            }
        }

        /**
         * Draws a field whose value comes first: the value text, then, when the title is
         * non-blank, a spacer and the title as a caption in colors.hintColor. Its flags and skip
         * rule are the same as titleBelowField's.
         */
        @JvmStatic
        fun titleAboveField(
            text: fields.TitleAboveText,
            title: String?,
            colors: fieldstyle.FieldColors,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(-1686980207)
            var dirty = if ((changed and 6) == 0) (if (composer.changed(text)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(title)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val value = text.text
                val valueColor = theme.ColorResources.color(composer, colors.textColor)
                val valueStyle: androidx.compose.ui.text.TextStyle
                // As in titleBelowField, a non-blank title puts the value in the body style, and
                // an absent or blank title puts it in the title style. Each branch has its own
                // group key.
                if (title != null && !title.isBlank()) {
                    composer.startReplaceGroup(-369717798)
                    valueStyle = typography.StyleKit.bodyStyle(composer)
                } else {
                    composer.startReplaceGroup(-369718886)
                    valueStyle = typography.StyleKit.titleStyle(composer)
                }
                composer.endReplaceGroup()
                layout.ComposeCalls.text(value, null, valueColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, valueStyle, composer, 0, 0, 65530)
                if (title != null && !title.isBlank()) {
                    layout.SpacerComposable.spacer(composer, Modifier.height(layout.SpacerComposable.dimension(composer, 2131165276).dp))
                    // The title moves into the text call's first slot through (dirty shr 3) and
                    // 0xe, so a changed title arrives as 4.
                    layout.ComposeCalls.text(title, null, theme.ColorResources.color(composer, colors.hintColor), 0L, null, null, 0L, null, null,
                        0L, 2, false, 1, 0, typography.StyleKit.captionStyle(composer), composer, (dirty shr 3) and 0xe, 3120, 55290)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(fieldtexts.FieldTextRestart(text, title, colors, changed, 4))
            }
        }

        /**
         * Draws the date picker's calendar. It remembers an interaction source and a day click
         * handler built on it, and reads two string resources and the context. It then branches on
         * state: Empty shows an AndroidView built by a remembered ViewFactory, LoadSuccess
         * provides locals and draws CalendarContent, and any other state draws nothing. The slots
         * are state, dates, handleIntent, listWeekDays and showButtonBar, the last at
         * 131072/65536.
         */
        @JvmStatic
        fun calendarScreen(
            state: app.picker3.UiState,
            dates: statelists.ObservableList,
            handleIntent: Function1<*, *>,
            listWeekDays: Map<*, *>,
            showButtonBar: androidx.compose.runtime.State<*>, // the collectAsState result deferred.ComposeContentLambda passes (F0.d_2.v)
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(259287311)
            // Five parameters are checked. Mask 0x12493 with result 74898 means every one of them
            // reports unchanged.
            if (((changed or (if (composer.changed(state)) 4 else 2) or (if (composer.changed(dates)) 32 else 16) or
                    (if (composer.changedInstance(handleIntent)) 256 else 128) or (if (composer.changedInstance(listWeekDays)) 2048 else 1024) or
                    (if (composer.changed(showButtonBar)) 131072 else 65536)) and 0x12493) == 74898 && composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(1716218511)
                // rememberedValue reads the next slot in order. Every remembered value below must
                // be read in the same order on each run, and the replace groups around them keep
                // that order.
                val rememberedSource = composer.rememberedValue()
                val empty = androidx.compose.runtime.Composer.Empty
                // The interaction source is created once and then reused from the slot table.
                val interactionSource = (if (rememberedSource === empty) androidx.compose.foundation.interaction.MutableInteractionSource().also { composer.updateRememberedValue(it) } else rememberedSource)
                    as androidx.compose.foundation.interaction.MutableInteractionSource
                composer.endReplaceGroup()
                // Both labels are looked up on every run of the body and passed to CalendarContent
                // together with the context.
                val firstLabel = layout.ComposeCalls.stringResource(2131953119, arrayOf(), composer)
                val secondLabel = layout.ComposeCalls.stringResource(2131953133, arrayOf(), composer)
                val context = composer.consume(androidx.compose.ui.platform.LocalContext) as Context
                composer.startReplaceGroup(1716234504)
                var dayClick = composer.rememberedValue()
                // The day click handler is created once. Later changes to the interaction source
                // do not rebuild it, since the handler is never invalidated.
                if (dayClick === empty) {
                    dayClick = calendarui.DayClickHandler(interactionSource)
                    composer.updateRememberedValue(dayClick)
                }
                val onDayClick = dayClick as fns.TripleCallback
                composer.endReplaceGroup()
                // Loading shows a view-based placeholder and Loaded shows the calendar. Any other
                // state emits an empty group, so the slot structure stays stable.
                if (state == app.picker3.Empty) {
                    composer.startReplaceGroup(1664294009)
                    val fullWidth = Modifier.fillMaxWidth()
                    composer.startReplaceGroup(1716257112)
                    // The factory is remembered with no key, so the AndroidView receives the same
                    // factory instance on each run.
                    var factory = composer.rememberedValue()
                    if (factory === empty) {
                        factory = viewfactories.ViewFactory(14)
                        composer.updateRememberedValue(factory)
                    }
                    val viewFactory = factory as Function1<*, *>
                    composer.endReplaceGroup()
                    layout.ComposeCalls.androidView(viewFactory, fullWidth, null, composer, 54, 4)
                    composer.endReplaceGroup()
                } else if (state is app.picker3.LoadSuccess) {
                    composer.startReplaceGroup(1664503662)
                    // Inside CalendarContent, LocalRippleConfiguration is set to null, which turns
                    // material3 ripples off. LocalDensity is replaced by the density that
                    // maxFontScaleDensity returns for 1.7f.
                    layout.ComposeCalls.provideLocals(
                        arrayOf<androidx.compose.runtime.ProvidedValue<*>>(
                            androidx.compose.material3.LocalRippleConfiguration.provides(null),
                            androidx.compose.ui.platform.LocalDensity.provides(layout.ComposeCalls.maxFontScaleDensity(1.7f, composer, 6, 0))
                        ),
                        composableLambda(
                            composer,
                            2145775728,
                            true,
                            calendarui.CalendarContent(state, dates, listWeekDays, handleIntent, showButtonBar, context, onDayClick, secondLabel,
                                firstLabel, interactionSource)
                        ),
                        composer, 56
                    )
                    composer.endReplaceGroup()
                } else {
                    // Other states still open and close a group under their own key. Switching
                    // between states therefore swaps one group instead of shifting later slots.
                    composer.startReplaceGroup(1716312012)
                    composer.endReplaceGroup()
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // FiveValueRestart gets all five arguments and the caller's changed value.
                scope.updateScope(shared.FiveValueRestart(state, dates, handleIntent, listWeekDays, showButtonBar, changed, 5))
            }
        }

        /**
         * Draws a selector field themed by its state. It chooses FieldColors from the ordinal of
         * data.state and remembers that choice until the state changes. It then draws
         * ComposeContentLambda with data, the colours and onClick, under locals that turn ripples
         * off, set the indication and replace the density. The slots are data (4/2) and onClick
         * (256/128), and the modifier slot is fixed at 0x30.
         */
        @JvmStatic
        fun themedSelectorField(
            data: fields.FieldData,
            modifier: Modifier?,
            onClick: () -> Unit,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            var usedModifier = modifier
            val composer = parentComposer
            composer.startRestartGroup(569671194)
            // With the modifier slot forced to 0x30, only data and onClick can prevent a skip.
            // Example: changed = 0 with both unchanged gives 2 or 0x30 or 128, which is 0xb2. That
            // masks with 0x93 to 146.
            if ((((if (composer.changed(data)) 4 else 2) or changed or 0x30 or (if (composer.changedInstance(onClick)) 256 else 128)) and 0x93) == 146 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                usedModifier = Modifier
                // The two nested replace groups around the colour choice keep its remembered slot
                // in the same place, whatever follows.
                composer.startReplaceGroup(1325002578)
                composer.startReplaceGroup(329607654)
                val state = data.state
                // changed(state) compares the state with the value stored on the last run. The
                // first run, or any new state, rebuilds the colours.
                val stateChanged = composer.changed(state)
                var remembered = composer.rememberedValue()
                if (stateChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                    // Colors are chosen by the ordinal of the field state. Only three states are
                    // supported, and a fourth ordinal throws. The choice is cached until the state
                    // changes.
                    remembered = when (state.ordinal) {
                        // Each entry gives four colour resources in the order FieldColors takes
                        // them. The ordinal selects the entry, so the order of the state's enum
                        // entries decides which colours each state gets.
                        0 -> fieldstyle.FieldColors(2131099749, 2131099745, 2131099705, 2131099745)
                        1 -> fieldstyle.FieldColors(2131099746, 2131099746, 2131099705, 2131099746)
                        2 -> fieldstyle.FieldColors(2131099749, 2131099766, 2131099766, 2131099766)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    composer.updateRememberedValue(remembered)
                }
                val colors = remembered as fieldstyle.FieldColors
                composer.endReplaceGroup()
                composer.endReplaceGroup()
                // LocalIndication gets boundedRipple while LocalRippleConfiguration is null.
                // LocalDensity is replaced with the density that maxFontScaleDensity returns for
                // 0.0f.
                layout.ComposeCalls.provideLocals(
                    arrayOf<androidx.compose.runtime.ProvidedValue<*>>(
                        androidx.compose.material3.LocalRippleConfiguration.provides(null),
                        androidx.compose.foundation.LocalIndication.provides(app.timer.boundedRipple),
                        androidx.compose.ui.platform.LocalDensity.provides(layout.ComposeCalls.maxFontScaleDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, -1407438502, true, app.deferred.ComposeContentLambda(data, colors, onClick)), // SelectorContent(data, colors, onClick): ComposeContentLambda's kind 3 constructor (FieldData, FieldColors, onClick)
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart gets Modifier after a drawn run and the caller's modifier after a
                // skip.
                scope.updateScope(shared.ModelRestart(data, usedModifier, onClick, changed, 14))
            }
        }

        /**
         * Draws a teaser card by handing model, trailing, the footer and onClick to
         * ComposeBlockLambda. This happens under locals that turn ripples off, set boundedRipple
         * as the indication and replace the density. Bit 0x10 of defaults marks an omitted footer.
         */
        @JvmStatic
        fun teaserCard(
            model: teaser.TeaserModel,
            onClick: () -> Unit,
            trailing: androidx.compose.runtime.internal.ComposableLambda,
            footer: androidx.compose.runtime.internal.ComposableLambda?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(819865893)
            // model is compared with changed, which checks equality. onClick is compared with
            // changedInstance, which checks identity.
            var dirty = (if (composer.changed(model)) 4 else 2) or changed or (if (composer.changedInstance(onClick)) 256 else 128)
            // Bit 0x10 of defaults means the footer argument was omitted. It is then replaced with
            // the default trailing content, but only when not skipping.
            val footerDefault = defaults and 0x10
            var usedFooter: androidx.compose.runtime.internal.ComposableLambda?
            if (footerDefault != 0) {
                // 0x6000 marks the footer slot as static when the default is used, so the omitted
                // footer never forces recomposition.
                dirty = dirty or 0x6000
                usedFooter = footer
            } else if ((changed and 0x6000) == 0) {
                // A footer that the caller passed with no known state is compared by instance:
                // 16384 when it changed, 8192 when it did not.
                usedFooter = footer
                dirty = dirty or (if (composer.changedInstance(footer)) 16384 else 8192)
            } else {
                usedFooter = footer
            }
            // 9362 is 2 or 16 or 128 or 1024 or 8192, the unchanged bit of five slots. An omitted
            // footer contributes 0x6000, which contains 8192, so in that case the footer never
            // prevents a skip.
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (footerDefault != 0) {
                    usedFooter = teaserui.TeaserDefaults.trailing
                }
                layout.ComposeCalls.provideLocals(
                    arrayOf<androidx.compose.runtime.ProvidedValue<*>>(
                        androidx.compose.material3.LocalRippleConfiguration.provides(null),
                        androidx.compose.foundation.LocalIndication.provides(app.timer.boundedRipple),
                        androidx.compose.ui.platform.LocalDensity.provides(layout.ComposeCalls.maxFontScaleDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, 833523173, true, app.cellselector.ComposeBlockLambda(model, trailing, usedFooter, onClick)), // CardContent(model, trailing, footer, onClick): ComposeBlockLambda's branch 8 constructor (TeaserModel, content, footer, action)
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // TeaserCardRestart gets usedFooter, which is TeaserDefaults.trailing after a
                // drawn run with bit 0x10 set. defaults is passed unchanged, so the restart still
                // treats the footer as omitted.
                scope.updateScope(teasercard.TeaserCardRestart(model, onClick, trailing, usedFooter, changed, defaults))
            }
        }

        /**
         * Draws a banner card by handing onClick and model to BannerContent, under the same
         * ripple, indication and density locals as the other cards. The slots are model (4/2) and
         * onClick (256/128). The modifier slot is fixed at 0x30, so the modifier argument never
         * prevents a skip.
         */
        @JvmStatic
        fun bannerCard(
            model: banners.BannerModel,
            modifier: Modifier?,
            onClick: () -> Unit,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            var usedModifier = modifier
            val composer = parentComposer
            composer.startRestartGroup(1557683696)
            if ((((if (composer.changed(model)) 4 else 2) or changed or 0x30 or (if (composer.changedInstance(onClick)) 256 else 128)) and 0x93) == 146 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                usedModifier = Modifier
                layout.ComposeCalls.provideLocals(
                    arrayOf<androidx.compose.runtime.ProvidedValue<*>>(
                        androidx.compose.material3.LocalRippleConfiguration.provides(null),
                        androidx.compose.foundation.LocalIndication.provides(app.timer.boundedRipple),
                        androidx.compose.ui.platform.LocalDensity.provides(layout.ComposeCalls.maxFontScaleDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, -95542992, true, shared.BannerContent(onClick, model)),
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // ModelRestart gets usedModifier: Modifier after a drawn run, and the caller's
                // modifier after a skip.
                scope.updateScope(shared.ModelRestart(model, usedModifier, onClick, changed, 2))
            }
        }

        /**
         * Draws a product tile by handing the click callbacks, the context and data to
         * ComposeBlockLambda, under ripple, indication and density locals. data is compared by
         * instance, and the modifier slot is fixed at 0x30. Bits 4 and 8 of defaults mark onClick
         * and onSecondaryClick as omitted.
         */
        @JvmStatic
        fun productTile(
            data: products.ProductData,
            modifier: Modifier?,
            onClick: (() -> Unit)?,
            onSecondaryClick: (() -> Unit)?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(-1207655409)
            // changedInstance compares data by identity, so a new ProductData that is equal to the
            // old one still counts as changed and redraws.
            val base = if ((changed and 6) == 0) (if (composer.changedInstance(data)) 4 else 2) or changed else changed
            var dirty = base or 0x30
            // Bits 4 and 8 of defaults mark the click and secondary-click callbacks as omitted.
            // Each is then treated as null.
            val clickDefault = defaults and 4
            var usedClick = onClick
            if (clickDefault != 0) {
                // 0x1b0 is 0x30 or 0x180, which marks both the modifier slot and the omitted click
                // slot as the same, so neither prevents a skip.
                dirty = base or 0x1b0
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            val secondaryDefault = defaults and 8
            var usedSecondary = onSecondaryClick
            if (secondaryDefault != 0) {
                // 0xc00 contains 1024, the unchanged bit of the secondary slot, so an omitted
                // secondary click never prevents a skip.
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onSecondaryClick)) 2048 else 1024)
            }
            val usedModifier: Modifier?
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                usedModifier = Modifier
                if (clickDefault != 0) {
                    // Omitted callbacks become null only on a drawn run. After a skip they keep
                    // whatever value was passed.
                    usedClick = null
                }
                if (secondaryDefault != 0) {
                    usedSecondary = null
                }
                val context = composer.consume(androidx.compose.ui.platform.LocalContext) as Context
                layout.ComposeCalls.provideLocals(
                    arrayOf<androidx.compose.runtime.ProvidedValue<*>>(
                        androidx.compose.material3.LocalRippleConfiguration.provides(null),
                        androidx.compose.foundation.LocalIndication.provides(app.timer.boundedRipple),
                        androidx.compose.ui.platform.LocalDensity.provides(layout.ComposeCalls.maxFontScaleDensity(0.0f, composer, 0, 1))
                    ),
                    composableLambda(composer, -2093934385, true, app.cellselector.ComposeBlockLambda(usedClick, usedSecondary, context, data)), // CardContent(click, secondaryClick, context, data): ComposeBlockLambda's branch 14 constructor
                    composer, 56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart gets usedClick and usedSecondary, which are null for omitted
                // callbacks after a drawn run, and defaults passed unchanged.
                scope.updateScope(teasercard.TeaserCardRestart(data, usedModifier, usedClick, usedSecondary, changed, defaults, 4))
            }
        }

        /**
         * Draws a 48dp product thumbnail: a bordered, rounded image loaded from url through a Coil
         * request, with success, error and fallback content. A small grey count badge sits in the
         * bottom-end corner when badgeCount is set. The slots are url (4/2) and badgeCount
         * (32/16), and the modifier slot is fixed at 0x180.
         */
        @JvmStatic
        fun productThumbnail(
            url: String?,
            badgeCount: Int?,
            modifier: Modifier?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(-199892847)
            val usedModifier: Modifier?
            if (((changed or (if (composer.changed(url)) 4 else 2) or (if (composer.changed(badgeCount)) 32 else 16) or 0x180) and 0x93) == 146 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = Modifier
                // A null url returns early after closing the restart group, so nothing is drawn
                // and no image request is made.
                if (url == null) {
                    // The group is closed here because the function returns before the shared
                    // endRestartGroup below. Without this, the group would be left open.
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.updateScope(thumbnails.ThumbnailRestart(url, badgeCount, emptyModifier, changed, 0))
                    }
                    return
                }
                val requestBuilder = coil3.request.ImageRequest.Builder(composer.consume(androidx.compose.ui.platform.LocalContext) as Context)
                requestBuilder.data(url)
                // Size.ORIGINAL asks Coil for the image at its own pixel size rather than a size
                // fitted to the 48dp frame.
                val precision = coil3.size.Size.ORIGINAL
                requestBuilder.size(precision) // chosen: Size.ORIGINAL, the same lowered sequence (unused constant, no-argument builder call) as BadgeConverter.BadgeImage's first-commit useOriginalSize and BundleUtils.showCoilImage
                // The request is built, and a painter made from it, each time this branch runs.
                val painter = ComposeCalls.compute(composer) { buildImagePainter(requestBuilder.build()) }
                // The border and the clip use the same rounded shape, so the image's corners
                // follow the 1dp outline.
                val frameModifier = emptyModifier.size(48f.dp).border(1f.dp, theme.ColorResources.color(composer, 2131099697), RoundedCornerShape(layout.SpacerComposable.dimension(composer, 2131165189).dp)).clip(RoundedCornerShape(layout.SpacerComposable.dimension(composer, 2131165189).dp))
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                ComposeCalls.layout(frameModifier, boxPolicy, { _: Composer, _: Int ->
                val boxScope = layout.ComposeCalls.boxScope
                // Chosen: the one project composable taking a painter and three slot lambdas; its declared order (success, error, loading) is kept over the names of the slot classes, which stand nowhere.
                ComposeCalls.compose(composer) { app.image3.BundleUtils.renderAsyncImageState(
                    painter,
                    composableLambda(composer, 993767070, true, thumbnails.PainterContent(painter, 0)) as @Composable (coil3.compose.AsyncImagePainter.State.Success) -> Unit,
                    composableLambda(composer, 2020894522, true, thumbnails.LoadingContent()) as @Composable (coil3.compose.AsyncImagePainter.State.Error) -> Unit,
                    thumbnails.ThumbnailSlots.fallback as @Composable () -> Unit,
                ) }
                composer.startReplaceGroup(2013642863)
                // The badge is drawn only when a count is present, aligned to the bottom end with
                // 2 of padding on the end and bottom.
                if (badgeCount != null) {
                    // badgeCount has already been checked for null, so toInt only unwraps the
                    // boxed Int. A count of 0 still draws a badge.
                    val count = badgeCount.toInt()
                    // The badge is extra small, grey and in the teaser style, whatever the count
                    // is.
                    val badge = badges.BadgeModel(count, badges.BadgeSize.EXTRA_SMALL, badges.BadgeColor.GRAY, badges.BadgeStyle.TEASER)
                    val aligned = with(boxScope) { emptyModifier.align(Alignment.BottomEnd) }
                    val endPadding = 2f
                    val bottomPadding = endPadding
                    badgeui.Badges.badge(badge, aligned.padding(end = endPadding.dp, bottom = bottomPadding.dp), composer, 0, 0)
                }
                composer.endReplaceGroup()
                }, composer, 0)
                usedModifier = emptyModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart gets Modifier after a drawn thumbnail and the caller's modifier
                // after a skip.
                scope.updateScope(thumbnails.ThumbnailRestart(url, badgeCount, usedModifier, changed, 1))
            }
        }

        /**
         * Draws the leading element of a teaser in a square box padded at start and end. It shows
         * initials as an avatar, a letter avatar or an icon for LetterLeading, or a circle-clipped
         * image for ImageLeading. The optional badge icon then goes in the top-end corner. Only
         * the leading slot is checked: 4 when it changed, 2 when it is the same.
         */
        @JvmStatic
        fun teaserLeading(leading: teaser.TeaserLeading, parentComposer: androidx.compose.runtime.Composer, changed: Int) {
            val composer = parentComposer
            composer.startRestartGroup(-1787367877)
            // With one slot the mask is 3: bit 1 is the unchanged mark and bit 0 is the caller's
            // force flag, so only the value 2 lets the body skip.
            if ((((if (composer.changed(leading)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val emptyModifier = Modifier
                // Width and height read the same dimension resource, so the box is square. The
                // paddings come first in the chain, so they sit outside that square.
                val boxModifier = emptyModifier.padding(start = layout.SpacerComposable.dimension(composer, 2131165277).dp, end = layout.SpacerComposable.dimension(composer, 2131165276).dp).height(layout.SpacerComposable.dimension(composer, 2131165209).dp).width(layout.SpacerComposable.dimension(composer, 2131165209).dp)
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                ComposeCalls.layout(boxModifier, boxPolicy, { _: Composer, _: Int ->
                val boxScope = layout.ComposeCalls.boxScope
                if (leading is teaser.InitialsLeading) {
                    composer.startReplaceGroup(-947948639)
                    val initials = leading.text
                    val avatarSize = app.banner3.AvatarSize.M
                    // The initials go into an AvatarImageUiModel together with a drawable resource
                    // id and size M.
                    ComposeCalls.compose(composer) { composables.JsonUtils.AvatarImage(app.avatar.AvatarImageUiModel(initials, 2131231191, avatarSize)) } // atoms.Atoms.avatar is the design system's Compose avatar (DsAvatarImage2's), mask 29 leaving all but the model default; AvatarModel(image, placeholder, size, mask 8) is its AvatarImageUiModel with hasPlaceholder default
                    composer.endReplaceGroup()
                } else if (leading is teaser.LetterLeading) {
                    composer.startReplaceGroup(678611544)
                    val letter = leading.letter
                    composer.startReplaceGroup(-947940215)
                    // shown stays null until a letter is drawn. The icon branch below uses this to
                    // know whether a letter was there.
                    var shown: Unit? = null
                    if (letter != null) {
                        val letterColor = letters.LetterColor.RED
                        // Every letter is drawn with LetterColor.RED, and the letter avatar is
                        // given null as its first argument.
                        typography.StyleKit.letterAvatar(null, letters.LetterAvatarModel(letter, letterColor), composer, 0)
                        shown = Unit
                    }
                    composer.endReplaceGroup()
                    // The icon is drawn only when no letter is present. A letter avatar replaces
                    // it otherwise.
                    if (shown == null) {
                        // Without a letter, the icon from leading.iconRes fills the box, is
                        // clipped to a circle and is tinted with Palette.defaultTint.
                        val iconModifier = Modifier.fillMaxSize().clip(CircleShape)
                        layout.ComposeCalls.icon(layout.ComposeCalls.painterResource(leading.iconRes, composer, 0), null, iconModifier,
                            tints.Palette.defaultTint, composer, 3120, 0)
                    }
                    composer.endReplaceGroup()
                } else {
                    // Leading content must be one of the initials, letter or image types. Any
                    // other type raises an unexpected-branch error.
                    if (leading !is teaser.ImageLeading) {
                        throw composer.run { startReplaceGroup(-947949724); endReplaceGroup(); NoWhenBranchMatchedException() }
                    }
                    composer.startReplaceGroup(679016621)
                    // The image fills the box, is clipped to a circle and is cropped, with
                    // leading.placeholder passed alongside the url.
                    val imageModifier = Modifier.fillMaxSize().clip(CircleShape)
                    val imageUrl = leading.url
                    val placeholder = leading.placeholder
                    ComposeCalls.compose(composer) { app.image3.BundleUtils.showCoilImage(image.ImageModel(imageUrl, placeholder, scaleType = image.ImageScaleType.CROP), imageModifier) } // mask 12 gives the scale type (chosen: CROP, the circle-clipped avatar's), mask 4 defaults isRound
                    composer.endReplaceGroup()
                }
                // badgeIcon() is read after any of the three branches, so every leading type can
                // carry a badge.
                val badgeIcon = leading.badgeIcon()
                composer.startReplaceGroup(-947919397)
                // The badge icon, when present, is drawn over the top-end corner after the main
                // leading content.
                if (badgeIcon != null) {
                    val iconRes = badgeIcon.toInt()
                    val iconModifier = with(boxScope) { emptyModifier.align(Alignment.TopEnd) }
                    layout.ComposeCalls.icon(layout.ComposeCalls.painterResource(iconRes, composer, 0), null, iconModifier, tints.Palette.defaultTint,
                        composer, 3120, 0)
                }
                composer.endReplaceGroup()
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(common.LeadingRestart(changed, 16, leading))
            }
        }

        /**
         * Draws a price badge followed by a note, side by side and 1dp apart, but only when both
         * price and note are present. Here, unlike the other functions, changed and the composer
         * come first. The slots are price (4/2) and note (32/16). The modifier slot is fixed at
         * 0x180, and the modifier argument is not used to draw.
         */
        @JvmStatic
        fun priceRow(
            changed: Int,
            parentComposer: androidx.compose.runtime.Composer,
            modifier: Modifier?,
            price: String?,
            note: String?,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(51780360)
            val dirty = changed or (if (composer.changed(price)) 4 else 2) or (if (composer.changed(note)) 32 else 16) or 0x180
            val usedModifier: Modifier?
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = Modifier
                // The row appears only when both price and note are present. Otherwise the
                // function returns after registering a restart scope.
                if (price == null || note == null) {
                    // The early return closes the restart group itself. PriceRestart then carries
                    // Modifier, so a later call with both values present can draw.
                    val earlyScope = composer.endRestartGroup()
                    if (earlyScope != null) {
                        earlyScope.updateScope(prices.PriceRestart(price, note, emptyModifier, changed, 1))
                    }
                    return
                }
                val rowPolicy = layout.ComposeCalls.rowMeasurePolicy(Arrangement.spacedBy(1.dp), Alignment.CenterVertically, composer, 54)
                usedModifier = emptyModifier
                ComposeCalls.layout(emptyModifier, rowPolicy, { _: Composer, _: Int ->
                ComposeCalls.compose(composer) { with(composables.JsonUtils) { BadgeProduct(badge2.BadgeProductUiModel(price, badge2.BadgeKind.PRICE, badge2.BadgeSize.S, badge2.BadgeShape.PILL)) } }
                val noteStyle = typography.StyleKit.bodyStyle(composer)
                val noteColor = theme.ColorResources.color(composer, 2131099745)
                // (dirty shr 3) and 0xe moves note's bits into the text call's first slot, so a
                // changed note's 32 becomes 4.
                layout.ComposeCalls.text(note, null, noteColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, noteStyle, composer,
                    (dirty shr 3) and 0xe, 0, 65530)
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(prices.PriceRestart(price, note, usedModifier, changed, 2))
            }
        }

        /**
         * Draws at most two overlay images from urls in a column, padded at top and start and
         * spaced by a dimension resource. urls is compared by instance, and the modifier slot is
         * fixed at 0x30.
         */
        @JvmStatic
        fun overlayIcons(
            urls: List<String>,
            modifier: Modifier?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            var usedModifier = modifier
            val composer = parentComposer
            composer.startRestartGroup(-444232226)
            // The mask 0x13 checks two slots and the force bit. Example: a new urls list gives 4
            // or 0x30, which masks to 16, not 18, so the body runs. The same list gives 2 or 0x30,
            // which masks to 18.
            if ((((if ((changed and 6) == 0) (if (composer.changedInstance(urls)) 4 else 2) or changed else changed) or 0x30) and 0x13) == 18 &&
                composer.skipping
            ) {
                composer.skipToGroupEnd()
            } else {
                val emptyModifier = Modifier
                usedModifier = emptyModifier
                // At most the first two overlay URLs are shown. Extra URLs are ignored.
                val firstTwo = urls.take(2)
                val columnModifier = emptyModifier.padding(start = layout.SpacerComposable.dimension(composer, 2131165276).dp, top = layout.SpacerComposable.dimension(composer, 2131165276).dp)
                val rowStart = Arrangement.Start
                val columnPolicy = layout.ComposeCalls.columnMeasurePolicy(
                    Arrangement.spacedBy(layout.SpacerComposable.dimension(composer, 2131165276).dp),
                    Alignment.Start, composer, 0
                )
                ComposeCalls.layout(columnModifier, columnPolicy, { _: Composer, _: Int ->
                composer.startReplaceGroup(787931333)
                // The images are emitted without keys, so they are matched by position. An empty
                // list emits none, and a third or later URL never reaches this loop.
                for (iconUrl in firstTwo) {
                    ComposeCalls.compose(composer) { app.image3.BundleUtils.showCoilImage(image.ImageModel(iconUrl)) } // mask 30 defaults all but the source, mask 6 the modifier and isRound
                }
                composer.endReplaceGroup()
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart gets urls and usedModifier, which is Modifier after a drawn run.
                scope.updateScope(icons.OverlayRestart(urls as Any?, usedModifier as Any?, changed, 13))
            }
        }

        /**
         * Draws a product image in a square of imageSize.sideLength dp with a 1dp border and a
         * rounded clip. The image is loaded from url through Coil, with success, error and sized
         * fallback content. A non-empty overlays list goes through overlayIcons, and an optional
         * badge sits in the bottom-end corner. The slots are url, imageSize, the modifier fixed at
         * 0x180, overlays compared by instance, and badge.
         */
        @JvmStatic
        fun productImage(
            url: String?,
            imageSize: products.ImageSize,
            modifier: Modifier?,
            overlays: List<String>,
            badge: badges.BadgeModel?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(1921966342)
            val dirty = changed or (if (composer.changed(url)) 4 else 2) or (if (composer.changed(imageSize)) 32 else 16) or 0x180 or
                (if (composer.changedInstance(overlays)) 2048 else 1024) or (if (composer.changed(badge)) 16384 else 8192)
            val usedModifier: Modifier?
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = Modifier
                val requestBuilder = coil3.request.ImageRequest.Builder(composer.consume(androidx.compose.ui.platform.LocalContext) as Context)
                // Unlike productThumbnail, a null url does not end the call. It is passed to the
                // request as it is.
                requestBuilder.data(url)
                val precision = coil3.size.Size.ORIGINAL
                requestBuilder.size(precision) // chosen: Size.ORIGINAL, the same lowered sequence (unused constant, no-argument builder call) as BadgeConverter.BadgeImage's first-commit useOriginalSize and BundleUtils.showCoilImage
                val painter = ComposeCalls.compute(composer) { buildImagePainter(requestBuilder.build()) }
                // The frame's side comes from imageSize.sideLength, so the image, the border and
                // the clip all follow the chosen size.
                val frameModifier = emptyModifier.size(imageSize.sideLength.dp).border(1f.dp, theme.ColorResources.color(composer, 2131099697), RoundedCornerShape(layout.SpacerComposable.dimension(composer, 2131165189).dp)).clip(RoundedCornerShape(layout.SpacerComposable.dimension(composer, 2131165189).dp))
                val boxPolicy = ComposeCalls.boxMeasurePolicy(Alignment.TopStart, false)
                ComposeCalls.layout(frameModifier, boxPolicy, { _: Composer, _: Int ->
                val boxScope = layout.ComposeCalls.boxScope
                // Chosen: the one project composable taking a painter and three slot lambdas; its declared order (success, error, loading) is kept over the names of the slot classes, which stand nowhere.
                ComposeCalls.compose(composer) { app.image3.BundleUtils.renderAsyncImageState(
                    painter,
                    composableLambda(composer, 1864275987, true, thumbnails.PainterContent(painter, 2)) as @Composable (coil3.compose.AsyncImagePainter.State.Success) -> Unit,
                    composableLambda(composer, -920765265, true, placeholders.PlaceholderContent(1)) as @Composable (coil3.compose.AsyncImagePainter.State.Error) -> Unit,
                    composableLambda(composer, 72366274, true, imageslots.SizedFallback(imageSize, 13)) as @Composable () -> Unit,
                ) }
                composer.startReplaceGroup(-970183954)
                // Overlays are drawn only when the list is non-empty. The overlay parameter's bits
                // are shifted into the child's first slot.
                if (overlays.isNotEmpty()) {
                    // Example: a new overlays list sets 2048 in dirty, and 2048 shr 9 is 4, the
                    // changed mark of overlayIcons' first slot. The same list gives 1024 shr 9,
                    // which is 2. The modifier is passed as null.
                    overlayIcons(overlays, null, composer, (dirty shr 9) and 0xe)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-970181945)
                if (badge != null) {
                    // The badge's bits sit in 0xe000. shr 12 brings a changed badge's 16384 down
                    // to 4, for the first slot of the badge call.
                    badgeui.Badges.badge(
                        badge,
                        with(boxScope) { emptyModifier.align(Alignment.BottomEnd) }.padding(layout.SpacerComposable.dimension(composer, 2131165276).dp),
                        composer, (dirty shr 12) and 0xe, 0
                    )
                }
                composer.endReplaceGroup()
                }, composer, 0)
                usedModifier = emptyModifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // FiveValueRestart receives url, imageSize, usedModifier, overlays, badge and the
                // caller's changed value.
                scope.updateScope(shared.FiveValueRestart(url, imageSize, usedModifier, overlays, badge, changed))
            }
        }

        /**
         * Draws a product's text block. A row holds the optional title and discount badge,
         * followed by the optional subtitle in a 12sp style with a 16sp line height. Last comes
         * priceRow for the price and its note. data is compared by instance, and the modifier slot
         * is fixed at 0x30.
         */
        @JvmStatic
        fun productInfo(
            data: products.ProductData,
            modifier: Modifier?,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(-1765230819)
            val usedModifier: Modifier?
            if ((((if (composer.changedInstance(data)) 4 else 2) or changed or 0x30) and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                usedModifier = modifier
            } else {
                val emptyModifier = Modifier
                usedModifier = emptyModifier
                // The column gets bottom padding from one dimension resource and spaces its
                // children by another.
                val columnModifier = emptyModifier.padding(bottom = layout.SpacerComposable.dimension(composer, 2131165277).dp)
                val rowStart = Arrangement.Start
                val columnPolicy = layout.ComposeCalls.columnMeasurePolicy(
                    Arrangement.spacedBy(layout.SpacerComposable.dimension(composer, 2131165276).dp),
                    Alignment.Start, composer, 0
                )
                ComposeCalls.layout(columnModifier, columnPolicy, { _: Composer, _: Int ->
                val rowAlignment = Alignment.CenterVertically
                val rowPolicy = layout.ComposeCalls.rowMeasurePolicy(
                    Arrangement.spacedBy(layout.SpacerComposable.dimension(composer, 2131165276).dp), rowAlignment, composer, 48
                )
                ComposeCalls.layout(emptyModifier, rowPolicy, { _: Composer, _: Int ->
                val title = data.title
                composer.startReplaceGroup(-1844080429)
                // The title and discount tag are each optional. A null value skips its element but
                // keeps its replace group.
                if (title != null) {
                    val titleStyle = typography.StyleKit.labelStyle(composer)
                    // The title is drawn in the label style with a fixed colour resource, not with
                    // a colour taken from data.
                    layout.ComposeCalls.text(title, null, theme.ColorResources.color(composer, 2131099749), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, titleStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1844074944)
                val discount = data.discountPercent
                if (discount != null) {
                    // The discount is shown as a bare number, with no percent sign added here.
                    val percent = discount.toInt()
                    ComposeCalls.compose(composer) { with(composables.JsonUtils) { BadgeProduct(badge2.BadgeProductUiModel(percent.toString(), badge2.BadgeKind.SALE, badge2.BadgeSize.S)) } } // tags.TagModel is BadgeProductUiModel (text, type, size; mask 120 leaves form, maxLines, textOverflow, isAnimated default), atoms.Atoms.tag the product badge as in priceNote above
                }
                composer.endReplaceGroup()
                }, composer, 0)
                composer.startReplaceGroup(646505495)
                val subtitle = data.subtitle
                if (subtitle != null) {
                    composer.startReplaceGroup(2008962625)
                    // The subtitle's font family holds one font at weight 400, which is the normal
                    // weight.
                    val fontGroup = androidx.compose.ui.text.font.FontFamily(com.bumptech.glide.e_2.i(platform.FontItem(androidx.compose.ui.text.font.FontWeight(400)))) // geometry.UiFactories.fontGroup is FontFamily(vararg fonts), BadgeConverter's createFontFamily
                    val letterSpacing = 0.sp
                    val lineHeight = 16.sp
                    val fontSize = 12.sp
                    // The base style fixes the size at 12sp, the line height at 16sp and the
                    // letter spacing at zero. The copy made below is the style the subtitle is
                    // drawn with.
                    val baseStyle = androidx.compose.ui.text.TextStyle(fontSize = fontSize, fontFamily = fontGroup, letterSpacing = letterSpacing, lineHeight = lineHeight)
                    composer.endReplaceGroup()
                    val subtitleStyle = textstyle.TextAppearance.copy(baseStyle, 0L, 0L, null, null, 0L, 0L, null, null, 16773119)
                    layout.ComposeCalls.text(subtitle, null, theme.ColorResources.color(composer, 2131099745), 0L, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, subtitleStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                // priceRow gets 0 as changed and null as the modifier, so it computes its own
                // flags. It draws only when both data.price and data.priceNote are non-null.
                priceRow(0, composer, null, data.price, data.priceNote)
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(productinfo.ProductInfoRestart(data, usedModifier, changed, 11))
            }
        }

        /**
         * Draws a teaser as a tappable row: the title padded at both ends, the body with the
         * trailing content, and a weighted spacer that takes the remaining width. Taps are
         * detected through pointerInput. The slots are model, modifier, onTap and trailing.
         */
        @JvmStatic
        fun teaserCardRow(
            model: teaser.TeaserModel,
            modifier: Modifier,
            onTap: () -> Unit,
            trailing: androidx.compose.runtime.internal.ComposableLambda,
            parentComposer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composer = parentComposer
            composer.startRestartGroup(1430787169)
            // model and modifier are compared by equality, while onTap and trailing are compared
            // by instance.
            val dirty = changed or (if (composer.changed(model)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changedInstance(onTap)) 256 else 128) or (if (composer.changedInstance(trailing)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val empty = androidx.compose.runtime.Composer.Empty
                val inputKey = Unit
                composer.startReplaceGroup(375316949)
                // The tap handler is rebuilt only when onTap reports changed (value 256 in slot
                // 0x380).
                val tapChanged = (dirty and 0x380) == 256
                var remembered = composer.rememberedValue()
                if (tapChanged || remembered === empty) {
                    // TapHandler wraps onTap. It is kept in the slot table until onTap's slot
                    // reports a change.
                    remembered = teaserui.TapHandler(onTap, null)
                    composer.updateRememberedValue(remembered)
                }
                val tapHandler = remembered as Function2<*, *, *>
                composer.endReplaceGroup()
                // Unit is the pointer-input key, so the gesture detector is never restarted
                // because of a key change. Updates to onTap go through the remembered handler
                // instead.
                val rowModifier = modifier.pointerInput(inputKey, tapHandler as suspend androidx.compose.ui.input.pointer.PointerInputScope.() -> Unit)
                val rowAlignment = Alignment.CenterVertically
                val rowPolicy = layout.ComposeCalls.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
                ComposeCalls.layout(rowModifier, rowPolicy, { _: Composer, _: Int ->
                val rowScope = layout.ComposeCalls.rowScope
                // The title's padding is added to the modifier argument. The same argument is also
                // the starting point of the body's and the spacer's modifiers.
                val titleModifier = modifier.padding(start = layout.SpacerComposable.dimension(composer, 2131165279).dp, end = layout.SpacerComposable.dimension(composer, 2131165277).dp)
                titles.TitleText.title(model.title, titleModifier, false, composer, 0)
                // The flags keep modifier's bits in the second slot and move trailing's bits from
                // 0x1c00 to 0x380, so a changed trailing's 2048 becomes 256. model's own bits are
                // not forwarded, so the body checks model.body itself.
                components.ComponentKit.teaserBody(model.body, modifier, trailing, composer, (dirty and 0x70) or ((dirty shr 3) and 0x380), 0)
                // The spacer takes weight 1 with fill after the title and body, so the leftover
                // width ends up at the row's end.
                layout.SpacerComposable.spacer(composer, with(rowScope) { modifier.weight(1f, true) })
                }, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // CardRestart gets all four arguments and the caller's changed value.
                scope.updateScope(cards.CardRestart(model, modifier, onTap, trailing, changed, 8))
            }
        }

        /**
         * The compose dropdown app.ui.mapping.DropdownComposeView draws from its [DropdownData]:
         * a framed row with the chosen text (or the type's placeholder while nothing is chosen)
         * and the end icon, and under it the hint. As in the view version (DsDropdown) the state
         * picks the colours (primary, error, disabled), an error also frames the row in the error
         * colour, and a disabled dropdown takes no clicks; with [DropdownData.hasPadding] the
         * dropdown keeps 16dp from the sides. No [onClick] leaves the row not clickable.
         */
        @Composable
        @JvmStatic
        fun StatusBadge(data: DropdownData, modifier: Modifier?, onClick: (() -> Unit)?) {
            // The when has no else branch, so its three entries cover every DropdownVisualState.
            // Adding a state makes this when incomplete and stops the build until it gets a
            // colour.
            val stateColor = colorResource(
                when (data.state) {
                    DropdownVisualState.DEFAULT -> R.color.ds_primary_text
                    DropdownVisualState.ERROR -> R.color.ds_error_text
                    DropdownVisualState.DISABLED -> R.color.ds_disabled_text
                }
            )
            // Only ERROR frames the row in its state colour. DEFAULT and DISABLED both use the
            // disabled text colour for the frame.
            val frameColor = if (data.state == DropdownVisualState.ERROR) stateColor else colorResource(R.color.ds_disabled_text)
            // The padding comes after fillMaxWidth, so the dropdown keeps 16dp from each side
            // within the full width.
            val outer = (modifier ?: Modifier).fillMaxWidth()
                .then(if (data.hasPadding) Modifier.padding(horizontal = 16.dp) else Modifier)
            // A dropdown with no type has no placeholder, and orEmpty below then shows an empty
            // string.
            val placeholder = data.type?.placeholder
            Column(modifier = outer) {
                // clickable comes after the clip and before the padding. The click feedback is
                // therefore cut to the rounded frame, and the padded area is part of the touch
                // target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 64.dp)
                        .border(1.dp, frameColor, RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(enabled = onClick != null && data.state != DropdownVisualState.DISABLED) { onClick?.invoke() }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Null and empty text both count as nothing chosen. The placeholder is
                        // then drawn at 16sp in the state colour at 60% alpha.
                        if (data.text.isNullOrEmpty()) {
                            Text(text = placeholder.orEmpty(), color = stateColor.copy(alpha = 0.6f), fontSize = 16.sp)
                        } else {
                            // The placeholder stays above the chosen text as its label.
                            if (!placeholder.isNullOrEmpty()) {
                                Text(text = placeholder, color = stateColor.copy(alpha = 0.6f), fontSize = 12.sp)
                            }
                            Text(text = data.text, color = stateColor, fontSize = 16.sp)
                        }
                    }
                    // An iconEnd of 0 means no icon. Any other value is used as a drawable
                    // resource and tinted with the accent colour.
                    if (data.iconEnd != 0) {
                        Icon(
                            painter = painterResource(data.iconEnd),
                            contentDescription = null,
                            tint = colorResource(R.color.ds_accent_layer_2_bg)
                        )
                    }
                }
                // The hint uses the state colour, so in ERROR it takes the error colour. It is
                // inset 16dp at start and end, the same as the row's horizontal padding, so it
                // lines up with the text inside the frame.
                if (!data.hint.isNullOrEmpty()) {
                    Text(
                        text = data.hint,
                        color = stateColor,
                        fontSize = 12.sp,
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp)
                    )
                }
            }
        }
}
