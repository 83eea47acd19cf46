/*
 * Turns one block of a chat message into a list of Android views, one view per part, styled from
 * the block's shared style. createPartViews picks a view class by the runtime type of each part's
 * data, binds the data and block style to it, and passes the ActionHandler to it for clicks. It
 * also adds a long-click listener to each part view and appends spoken text to descriptionBuilder.
 * The layout fields are filled in by the code that inflates the bubble before it uses them.
 * setSelectedMode then shows or hides the selection frame and icon.
 */
package GA

import app.masking.ViewUtils as ViewUtilsMasking
import handlers.ActionHandler
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.graphics.drawable.StateListDrawableCompat
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.util3.AppHelpers
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType as BlockStyle
import app.emoji.EmojiKind
import senders.Sender
import app.callbacks.ClickHandler
import com.bumptech.glide.Glide
import kz.garroro.mobile.utils.getColorResource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import dimens.dp
import html.HtmlFormatter
import app.scenario3.loadIconWithOptions
import app.scenario3.resolveDensityPlaceholders as parseDimensionValue
import app.action.DownloadVideoAction
import app.action.ItemActionHolder
import app.messenger.item.BlockItem
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.messenger.common.R
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.RatingView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.ReplyView
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.UrlTextView
import layoutparams.SizedLayoutParams
import app.ui.messages.ViewLongClickListener
import app.ui.messages.htmlToLineBreaks
import app.model.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType
import app.model.PartAmount
import app.model.PartBanner
import app.model.PartButton
import app.model.PartCommentReply as PartButtonGroup
import app.model.PartButtonInfo
import app.model.PartDate
import app.model.PartGroup
import app.model.PartGeo as PartImage
import app.model.PartItems
import app.model.PartLabel
import app.model.PartLinkDefault
import app.model.PartOriginMessage
import app.model.PartProducts
import app.model.PartReply
import parts.PartReplyStyle
import app.model.PartStars
import app.model.PartStatusHeader
import app.model.PartSteps
import app.model.PartComment as PartTextPair
import app.model.PartTextStyle
import app.model.PartTicket
import app.model.PartVideo
import app.model.PartVoiceCall
import app.model.Separator2
import app.model.TableBlock
import app.model.TextPart
import app.product.ui.ActionClickListener
import app.product.ui.ActionsLayout
import app.product.ui.ActionsRecyclerView
import app.product.ui.BasePartView
import app.product.ui.ButtonBlockView
import app.product.ui.ButtonPartView
import app.product.ui.CardPartView
import app.product.ui.DualTextLayout
import app.product.ui.IconImageView
import app.product.ui.IconTextView
import app.product.ui.ImagePartView
import app.product.ui.ImageTextPartView
import app.product.ui.ItemListView
import app.product.ui.LabelPartView
import app.product.ui.LabeledIconView
import app.product.ui.OfferListView
import app.product.ui.PaddedPartView
import app.product.ui.PhotoStripView
import app.product.ui.RatingPartView
import app.product.ui.StepListView
import app.product.ui.TableBlockView
import app.product.ui.TextBlockView
import app.product.ui.TextBlockView2
import app.product.ui.TextPairView
import app.product.ui.TextPartView
import app.product.ui.TextPartView2
import app.product.ui.TimestampView
import app.chat.action.TypedText
import viewext.showIf as show
import app.message3.DownloadStatus
import app.parcel.VideoSuccess

/**
 * A horizontal LinearLayout created only from code. It holds references into the bubble layout and
 * the description text collected while part views are built, and inflates nothing itself.
 */
class BlockBubbleView(context: Context) : LinearLayout(context, null, 0) {
    /**
     * Collects the text of every part built by createPartViews, each piece followed by a space.
     * createPartViews only appends to it, so a second call on the same instance adds to the text
     * already there.
     */
    val descriptionBuilder = StringBuilder()

    /** The bubble's content column, set by the message view that inflates its layout into this view. */
    var contentLayout: LinearLayout? = null

    /** The container of the sender's avatar in the bubble layout. */
    var avatarContainer: FrameLayout? = null

    /** The user's own avatar; the message view looks it up only outside plain chats. */
    var ownAvatarView: IconView? = null

    /**
     * Returns the part views in the order of block.parts, with the optional status line first. The
     * caller decides where to add them. The same cb handles taps, the menu button and long clicks
     * for every view. Each text, button label or amount added here also lands in
     * descriptionBuilder.
     */
    fun createPartViews(item: BlockItem, block: Block, cb: ActionHandler): ArrayList<View> {
        val views = arrayListOf<View>()

        // The green status line appears only for BUBBLE blocks, and only when the item has bubble
        // text and the message came from the MESSENGER sender. It gets no long-click listener
        // because it is added before the loop.
        if (block.view == BlockStyle.BUBBLE) {
            if (item.getBubbleText() != null && item.message.sender == Sender.MESSENGER) {
                val statusViewBubble = TextView(context).apply {
                    setPadding(16.dp, 12.dp, 16.dp, 0.dp)
                    this.text = item.getBubbleText()
                    this.textSize = 12f
                    this.setTextColor(ContextCompat.getColor(this.context, R.color.green0))
                }
                views.add(statusViewBubble)
            }
        }

        val parts = block.parts

        // The index is used by several branches to treat the first and last parts differently,
        // e.g. the date's bottom padding and the video's padding.
        for ((index, part) in parts.withIndex()) {
            // A part whose data is null stops the loop and returns the views built so far, so
            // parts after it are not shown at all. The when expression must cover every data type,
            // because each branch returns the view.
            val view: View = when (val data = part.data ?: return views) {
                is TextPart -> TextPartView2(context).apply {
                    // Passes the part's position and the last index along with the block style, so
                    // the text view knows where it sits among the block's parts.
                    bind(data, block.style, index, parts.lastIndex)
                    setActions(cb)
                    // A null text is appended as the literal word "null", because
                    // StringBuilder.append renders a null string that way.
                    descriptionBuilder.appendWithSpace(data.text)
                }

                is PartButton -> {
                    // The button is assembled by hand: the layout is inflated into the
                    // LabeledIconView, and then container, icon and label are looked up from it.
                    // Those three must be set before any styling below, which dereferences them.
                    val buttonView = LabeledIconView(context)
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    buttonView.apply {
                        inflater.inflate(R.layout.labeled_icon_view_layout, this)
                        container = findViewById(R.id.container)
                        container.gravity = Gravity.CENTER
                        icon = findViewById(R.id.icon)
                        label = findViewById(R.id.label)
                        buttonData = data
                    }

                    // Fields left null on the button style fall back to block-level colours or
                    // fixed defaults in each branch below. The top and bottom margins default per
                    // branch, e.g. 15 and 5 for a non-transparent INFO button.
                    val buttonStyle = data.style
                    val iconUrl = data.iconUrl
                    val backgroundColorStyle = buttonStyle.bgColor
                    val top = buttonStyle.top
                    val bottom = buttonStyle.bottom

                    //Configure button style
                    // The messenger's three button views, as its BorderedButtonView draws them: INFO an outline
                    // that fills when pressed, ACTION a filled ripple button, LINK underlined link text.
                    when (buttonStyle.view) {
                        // The INFO background colour is the button's bgColor or, when that is
                        // null, the block's bgColor. The same colour is used for the outline, the
                        // pressed fill and the idle text.
                        ButtonViewType.INFO -> {
                            buttonView.apply {
                                label.setTextAppearance(R.style.Garroro_Text_BaseBOLD)
                                container.setBackgroundColor(if (backgroundColorStyle != null) backgroundColorStyle.getColorResource() else block.style.bgColor.getColorResource())
                            }

                            val backgroundColor = backgroundColorStyle ?: block.style.bgColor
                            // StateListDrawable returns the first state set that matches, so the
                            // pressed entry must be added before the empty catch-all set. In the
                            // other order the pressed fill would never show.
                            val stateList = StateListDrawable()
                            stateList.addState(
                                intArrayOf(android.R.attr.state_pressed),
                                LabeledIconView.createRoundedBackground(backgroundColor.getColorResource())
                            )
                            val defaultDrawable = GradientDrawable()
                            defaultDrawable.cornerRadius = 2.dp.toFloat()
                            defaultDrawable.setStroke(
                                1.dp,
                                backgroundColor.getColorResource()
                            )
                            stateList.addState(intArrayOf(), defaultDrawable)

                            buttonView.container.background = stateList

                            val textColor = block.style.fgColor
                            // Pressed shows the block foreground colour on the filled background,
                            // and idle shows the background colour on the outline. The text colour
                            // therefore swaps with the background when the button is touched.
                            val colorStateList = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf()
                                ),
                                intArrayOf(
                                    textColor.getColorResource(),
                                    backgroundColor.getColorResource()
                                )
                            )

                            buttonView.label.setTextColor(colorStateList)

                            // On a transparent block the button is wider and has no side margins.
                            // For example, on a non-hdpi bucket a transparent block gets 270 dp
                            // and an ordinary one 238 dp. On hdpi these become 238 and 210.
                            if (block.view == BlockStyle.TRANSPARENT) {
                                buttonView.setSizeAndMargins(
                                    (if ("hdpi" != AppHelpers.getDensityBucket()) 270 else 238).dp,
                                    0, top ?: 0, 0, bottom ?: 0
                                )
                            } else {
                                buttonView.setSizeAndMargins(
                                    (if ("hdpi" != AppHelpers.getDensityBucket()) 238 else 210).dp,
                                    16, top ?: 15, 16, bottom ?: 5
                                )
                            }

                            // The 12/8 dp inner padding is set last, after the background, because
                            // it applies to the container whose background was just replaced.
                            buttonView.container.setPadding(12.dp, 8.dp, 12.dp, 8.dp)
                        }


                        // ACTION buttons are filled, bold and all caps. Without a style colour
                        // they use the green1 background, green1_pressed for the ripple and white
                        // text.
                        ButtonViewType.ACTION -> {
                            buttonView.label.setTextAppearance(R.style.Garroro_Text_BaseBOLD)
                            // A button that has an icon gets 13 sp text so the label fits beside
                            // the icon.
                            if (iconUrl != null) {
                                buttonView.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                            }
                            //Ripple background
                            val pressedColor = buttonStyle.rippleColor
                            // The pressed entry gives the ripple its colour and the empty set
                            // gives the idle colour. The order matters here for the same
                            // first-match reason as the INFO state list.
                            val rippleColors = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_pressed),
                                    intArrayOf()
                                ),
                                intArrayOf(
                                    if (pressedColor != null) pressedColor.getColorResource()
                                    else ContextCompat.getColor(buttonView.context, R.color.green1_pressed),
                                    if (backgroundColorStyle != null) backgroundColorStyle.getColorResource()
                                    else ContextCompat.getColor(buttonView.context, R.color.green1)
                                )
                            )
                            val rippleContent = LabeledIconView.createRoundedBackground(
                                if (backgroundColorStyle != null) backgroundColorStyle.getColorResource() else ContextCompat.getColor(buttonView.context, R.color.green1)
                            )

                            // The rounded background is the ripple's content layer, so the fill
                            // shows when idle and the ripple is drawn over it on touch. No
                            // separate mask is given.
                            buttonView.container.background = RippleDrawable(rippleColors, rippleContent, null)

                            val fgColor = buttonStyle.fgColor
                            buttonView.label.setTextColor(if (fgColor != null) fgColor.getColorResource() else ContextCompat.getColor(buttonView.context, R.color.white))
                            buttonView.label.setAllCaps(true)

                            if (block.view == BlockStyle.TRANSPARENT) {
                                buttonView.setSizeAndMargins(
                                    (if ("hdpi" != AppHelpers.getDensityBucket()) 270 else 238).dp,
                                    0, top ?: 0, 0, bottom ?: 0
                                )
                            } else {
                                buttonView.setSizeAndMargins(
                                    (if ("hdpi" != AppHelpers.getDensityBucket()) 238 else 210).dp,
                                    16, top ?: 15, 16, bottom ?: 5
                                )
                            }

                            buttonView.container.setPadding(12.dp, 12.dp, 12.dp, 12.dp)
                        }

                        // LINK buttons draw no filled shape. They show underlined text in the
                        // block's link colour, start-aligned, on a transparent background
                        // resource.
                        ButtonViewType.LINK -> {
                            buttonView.label.setTextAppearance(R.style.Garroro_Text_BaseSemibold)

                            buttonView.label.setTextColor(block.style.linkColor.getColorResource())
                            // OR-ing the flag adds the underline and keeps whatever paint flags
                            // the text appearance already set.
                            buttonView.label.paintFlags =
                                buttonView.label.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            buttonView.container.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            buttonView.label.gravity = Gravity.START or Gravity.CENTER_VERTICAL

                            buttonView.container.setBackgroundResource(R.color.transparent_outline_button_background)

                            // Link buttons wrap their content instead of taking a fixed width. The
                            // label's maxWidth caps the line at the same widths the other button
                            // kinds use as a fixed size.
                            if (block.view == BlockStyle.TRANSPARENT) {
                                buttonView.setSizeAndMargins(WRAP_CONTENT, 16, top ?: 0, 16, bottom ?: 0)
                                buttonView.label.maxWidth = (if ("hdpi" != AppHelpers.getDensityBucket()) 270 else 238).dp
                            } else {
                                buttonView.setSizeAndMargins(WRAP_CONTENT, 16, top ?: 10, 16, bottom ?: 0)
                                buttonView.label.maxWidth = (if ("hdpi" != AppHelpers.getDensityBucket()) 238 else 210).dp
                            }

                        }

                    }

                    //Set icon
                    if (iconUrl != null) {
                        // The icon is applied after styling, so the ACTION text size reduction
                        // above is already in place when an icon is shown.
                        buttonView.setImageDrawable(iconUrl)
                    }

                    //Set button text
                    val button = data.text
                    buttonView.setText(button)
                    buttonView.setActions(cb)
                    val buttonContentDescription =
                        buttonView.context.getString(R.string.contentDescriptionButton)
                    // The content description is the button text followed by the localized button
                    // word. The same string goes to descriptionBuilder, so the whole-block text
                    // also announces it as a button.
                    val desc = "${data.text} $buttonContentDescription"
                    buttonView.contentDescription = desc
                    descriptionBuilder.appendWithSpace(desc)

                    //add ThreeDotMenuView
                    if (block.view == BlockStyle.TRANSPARENT && buttonStyle.isContextMenuButton) {
                        val dotsView = ThreeDotsView(context).apply {
                            // The dots view is 32 dp wide, fills the row height and sits 8 dp
                            // after the button.
                            layoutParams = TableRow.LayoutParams(
                                32.dp,
                                MATCH_PARENT
                            ).apply {
                                marginStart = 8.dp
                            }
                        }
                        val parsColor = block.style.fgColor.getColorResource()
                        // The menu button takes the button style's background color when there is
                        // one, otherwise the block foreground. The block foreground is also its
                        // pressed color.
                        val backGroundColorMenuButton = buttonStyle.bgColor?.let { it.getColorResource() } ?: parsColor
                        dotsView.apply {
                            defaultColor = backGroundColorMenuButton
                            pressedColor = parsColor
                            paint.color = backGroundColorMenuButton
                            setBackgroundColor(backGroundColorMenuButton)
                        }

                        // The dots view's background gets the same two states as the INFO button:
                        // a filled rounded shape when pressed and a 1 dp outline otherwise. The
                        // pressed entry is added first so it wins. All eight corner radii of the
                        // RoundRectShape are 2 dp.
                        val stateListContextButton = StateListDrawableCompat().apply {
                            val radius = 2.dp.toFloat()
                            addState(
                                intArrayOf(android.R.attr.state_pressed),
                                ShapeDrawable().apply {
                                    shape = RoundRectShape(FloatArray(8) { radius }, null, null)
                                    paint.color = backGroundColorMenuButton
                                    paint.style = Paint.Style.FILL
                                }
                            )
                            addState(
                                intArrayOf(),
                                GradientDrawable().apply {
                                    cornerRadius = 2.dp.toFloat()
                                    setStroke(1.dp, backGroundColorMenuButton)
                                }
                            )
                        }

                        dotsView.background = stateListContextButton
                        // Taps on the dots go straight to cb.onViewClick with the dots view, not
                        // through the button's own action wiring.
                        dotsView.setOnClickListener(cb::onViewClick)

                        // The row takes the full button width for the density bucket, 238 dp on
                        // hdpi and 270 dp otherwise. The dots view's fixed 32 dp comes out of that
                        // width.
                        val containerLayout = LinearLayout(context).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.CENTER_VERTICAL
                            layoutParams = TableRow.LayoutParams(
                                (if ("hdpi" == AppHelpers.getDensityBucket()) 238 else 270).dp,
                                WRAP_CONTENT
                            )
                        }

                        // The button shares the row with the menu button
                        buttonView.findViewById<View>(R.id.container)?.let { containerView ->
                            val containerParams = containerView.layoutParams as LinearLayout.LayoutParams
                            // With width 0 and weight 1 the inner container stretches to whatever
                            // width its parent gives it, instead of keeping a fixed size from the
                            // layout.
                            containerParams.width = 0
                            containerParams.weight = 1f
                            containerView.layoutParams = containerParams
                        }

                        // The button gets weight 1 in the row, so it takes all the width the dots
                        // view and its margin leave. For example, a 270 dp row gives the button
                        // 270 − 32 − 8 = 230 dp.
                        containerLayout.addView(buttonView, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
                        containerLayout.addView(dotsView)

                        // The row, not the button, becomes this part's view, so the long-click
                        // listener below is attached to the row.
                        containerLayout
                    } else {
                        buttonView
                    }
                }

                is PartButtonInfo -> {
                    // Like the plain button, the info button view is inflated and its children are
                    // assigned by hand, before partData and styling are set.
                    val buttonBlockView = ButtonBlockView(context)
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    inflater.inflate(R.layout.view_button_block, buttonBlockView)
                    val urlTextView: UrlTextView = buttonBlockView.findViewById(R.id.icon_url_text)
                    buttonBlockView.buttonTextView = urlTextView
                    buttonBlockView.infoContainer = buttonBlockView.findViewById(R.id.icon_container)
                    buttonBlockView.infoIcon = buttonBlockView.findViewById(R.id.icon_image)
                    buttonBlockView.infoLabel = buttonBlockView.findViewById(R.id.icon_label)
                    buttonBlockView.partData = data

                    // The width is fixed at 270 dp with no density check. The top margin is the
                    // style's top or 10 and the bottom margin is the style's bottom or 0, both in
                    // dp.
                    val params = TableRow.LayoutParams(270.dp, WRAP_CONTENT)
                    params.topMargin = (data.style?.top?.toInt() ?: 10).dp
                    val textStyle = data.style
                    params.bottomMargin = (textStyle?.bottom?.toInt() ?: 0).dp
                    buttonBlockView.layoutParams = params
                    buttonBlockView.orientation = LinearLayout.HORIZONTAL
                    buttonBlockView.setInfoText(data.text)
                    // When the part has a style, the inner text gets a text style that carries
                    // only the part's foreground colour and top/bottom values, applied together
                    // with the block style.
                    if (textStyle != null) {
                        urlTextView.applyStyle(
                            PartTextStyle(
                                null, textStyle.fgColor, "left", false, null,
                                textStyle.top, textStyle.bottom, null, null, null
                            ),
                            block.style
                        )
                    }
                    buttonBlockView.setButtonStyle(data.button)
                    buttonBlockView.setActions(cb)
                    val buttonContentDescription =
                        buttonBlockView.context.getString(R.string.contentDescriptionButton)
                    // Unlike the plain button, the description uses the nested button's text
                    // rather than the info text.
                    val desc = "${data.button.text} $buttonContentDescription"
                    buttonBlockView.setButtonContentDescription(desc)
                    descriptionBuilder.appendWithSpace(desc)
                    buttonBlockView
                }

                is Separator2 -> PaddedPartView(context, null, 0).apply {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // The padded view is inflated into itself, and its background child must be
                    // found before setData uses it.
                    inflater.inflate(R.layout.view_padded_part_view, this)
                    backgroundView = findViewById(R.id.background)
                    setData(data)
                }

                is PartDate -> {
                    // The time shown comes from the message item's formattedTime, not from the
                    // date part's own data.
                    TimestampView(context).apply {
                        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        inflater.inflate(R.layout.view_timestamp_status, this)
                        timeText = findViewById(R.id.timeText)
                        // The last part gets 10 dp bottom padding by default and earlier parts 5
                        // dp, unless the part style gives a bottom value. The top defaults to 5
                        // dp.
                        val defaultBottom = if (index == parts.lastIndex) 10 else 5
                        val timeText = timeText
                        timeText.text = item.formattedTime

                        // A color on the part overrides the block's date color.
                        val textColor = data.style?.fgColor ?: block.style.dateColor
                        setTextColor(textColor)
                        val top = data.style?.top ?: 5
                        val bottom = data.style?.bottom ?: defaultBottom
                        timeText.setPadding(16.dp, top.dp, 16.dp, bottom.dp)
                    }
                }

                is PartOriginMessage -> {
                    // The reply style picks the quote view: BLOCKQUOTE uses TextPartView,
                    // TEXT_ONLY uses TextBlockView, and any other value uses TextBlockView2.
                    val quoteView: BasePartView = when (data.style.view) {
                        PartReplyStyle.BLOCKQUOTE -> TextPartView(context)

                        PartReplyStyle.TEXT_ONLY -> TextBlockView(context)

                        else -> TextBlockView2(context)
                    }

                    // The quote is narrowed to its maximum text width when any part of the same
                    // block is an emoji-kind label. Otherwise it fills the parent width. The scan
                    // runs again for every quote part in the block.
                    var haveBubble = false
                    for (i in parts.indices) {
                        if (parts[i].data is PartLabel) {
                            if ((parts[i].data as PartLabel).kind == EmojiKind.EMOJIS) {
                                haveBubble = true
                                break
                            }
                        }
                    }

                    quoteView.setMessage(data.text)
                    quoteView.bindStyle(data.style, block.style)

                    // Missing margins default to 16 dp on the sides and 10 dp on the top and
                    // bottom, all converted to pixels.
                    val left = data.style.left ?: 16
                    val top = data.style.top ?: 10
                    val right = data.style.right ?: 16
                    val bottom = data.style.bottom ?: 10
                    val defaultWidth = quoteView.maxTextWidth
                    val paramsBubble = LinearLayout.LayoutParams(if (haveBubble) defaultWidth else MATCH_PARENT, WRAP_CONTENT).apply {
                        this.setMargins(left.dp, top.dp, right.dp, bottom.dp)
                    }

                    quoteView.layoutParams = paramsBubble
                    // The inner bubble's maxWidth is capped even when the outer layout matches the
                    // parent, so long quotes wrap at the same width in both cases.
                    quoteView.binding.bubbleView.maxWidth = defaultWidth
                    quoteView.setImage(data.imageUrl)
                    // The quote is clickable only when the part has an id, and that id is handed
                    // to the ClickHandler with cb.
                    data.id?.let {
                        quoteView.setOnClickListener(ClickHandler(8, cb, it))
                    }

                    descriptionBuilder.appendWithSpace(data.text)
                    quoteView
                }


                is PartAmount -> DualTextLayout(context).apply {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    inflater.inflate(R.layout.view_text_pair, this)
                    // The pair layout stacks the text and the amount vertically. Both lines are
                    // limited to 238 dp, or 210 dp on hdpi, and the limits are applied again after
                    // new layout params are set.
                    orientation = LinearLayout.VERTICAL
                    primaryText = findViewById(R.id.primary_text)
                    primaryText.maxWidth = (if (AppHelpers.getDensityBucket() != "hdpi") 238 else 210).dp

                    secondaryText = findViewById(R.id.secondary_text)
                    secondaryText.maxWidth = (if (AppHelpers.getDensityBucket() != "hdpi") 238 else 210).dp

                    // The HTML text is turned into plain text with line breaks and trimmed. A null
                    // text leaves the primary line empty.
                    val htmlPrimary = data.text?.let {
                        SpannableString.valueOf(HtmlFormatter.toPlainText(it.htmlToLineBreaks()).trim())
                    }
                    val primaryText = primaryText
                    primaryText.text = htmlPrimary

                    val secondaryText = secondaryText
                    val amount = data.amount
                    val currency = data.currency
                    // The amount line is filled only when a currency is present. With no currency
                    // it keeps the layout's own text.
                    if (currency != null) {
                        secondaryText.text = "$amount $currency"
                    }

                    val textColor = data.style?.fgColor ?: block.style.bgColor

                    setTextColor(textColor)

                    // When the style has no top value, the first part uses paddingDp and any later
                    // part uses textSize as the top margin. PartAmount's four constants are the older
                    // amount part's defaultTop, defaultFirstTop, defaultLeft and defaultRight, in order.
                    val top = data.style?.top ?: if (index == 0) data.paddingDp else data.textSize
                    val primaryTextParams =
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            this.setMargins(data.iconSize.dp, top.dp, data.cornerRadius.dp, 0.dp)
                        }
                    primaryText.layoutParams = primaryTextParams
                    primaryText.maxWidth = (if (AppHelpers.getDensityBucket() != "hdpi") 238 else 210).dp

                    val secondaryTextBottom = data.style?.bottom ?: 0
                    val secondaryTextParams =
                        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                            this.setMargins(data.iconSize.dp, 0.dp, data.cornerRadius.dp, secondaryTextBottom.dp)
                        }
                    secondaryText.layoutParams = secondaryTextParams
                    secondaryText.maxWidth = (if (AppHelpers.getDensityBucket() != "hdpi") 238 else 210).dp
                    // The accessibility text and the description always use the amount followed by
                    // the currency. A null currency appears there as the word "null".
                    ViewUtilsMasking.setAccessibilityText(this, "$amount $currency")
                    descriptionBuilder.appendWithSpace("$amount $currency")
                }

                is PartReply -> ReplyView(context).apply {
                    // The reply view binds its own data and block style. Its text is set as the
                    // accessibility text and also added to the block description.
                    bind(data, block.style)
                    ViewUtilsMasking.setAccessibilityText(this, data.text)
                    descriptionBuilder.appendWithSpace(data.text)
                }

                is PartBanner -> IconImageView(context).apply {
                    // The banner width is 238 dp on hdpi and 270 dp otherwise, and its height is
                    // 0.43 of the width, truncated. For example, 810 px at 3x density gives a
                    // height of 348 px with FIT_XY scaling.
                    val bannerWidth = (if ("hdpi" == AppHelpers.getDensityBucket()) 238 else 270).dp
                    setPadding(16.dp, 16.dp, 16.dp, 0)
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = ViewGroup.LayoutParams(bannerWidth, (bannerWidth * 0.43).toInt())
                    // A banner style replaces the computed height with the style's height in dp
                    // and switches to FIT_CENTER. The width stays the one just set.
                    data.style?.let {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        layoutParams = LinearLayout.LayoutParams(layoutParams.width, it.height.dp)
                    }
                    setData(data)
                    setActions(cb)
                }

                is PartProducts -> {
                    // Two or more products are shown in a scrolling list. One product, or an empty
                    // list, gets a single card.
                    if (data.products.size > 1) {
                        ActionsRecyclerView(context).apply {
                            setActions(cb)
                            setData(data)
                        }
                    } else {

                        val b = CardPartView(context).apply {
                            setActions(cb)
                            setData(data)
                        }
                        b
                    }
                }

                is PartSteps -> StepListView(context, null, 0).apply {
                    // The step list is 238 dp wide on hdpi and 270 dp otherwise. It has 16 dp
                    // padding on every side except the bottom.
                    setPadding(16.dp, 16.dp, 16.dp, 0)
                    val currentParams = SizedLayoutParams(
                        (if ("hdpi" == AppHelpers.getDensityBucket()) 238 else 270).dp,
                        WRAP_CONTENT
                    )
                    layoutParams = currentParams
                    setSteps(data, block.style)

                    actions = cb
                    // Steps are numbered from 1 in the description, e.g. "1 first step text 2
                    // second step text". Each step is cast to TypedText, so a step of any other
                    // type throws here.
                    for ((indexStepPart, step) in data.steps.withIndex()) {
                        val description = (indexStepPart + 1).toString() + " " + (step as TypedText).text
                        descriptionBuilder.appendWithSpace(description)
                    }

                }

                is PartLabel -> RatingView(context).apply {
                    // The emojis flag is passed both as given and negated, and the trailing
                    // callback ignores both of its arguments.
                    bind(data, null, data.emojis, false, !data.emojis) { _, _ -> }
                    setActions(cb)
                }

                is PartItems -> OfferListView(context, null, 0).apply {
                    // The offer list fills the width and stacks its entries vertically before its
                    // data and actions are set.
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    orientation = LinearLayout.VERTICAL
                    setData(data)
                    actions = cb
                }


                is TableBlock -> TableBlockView(context).apply {
                    // The table is bound without an action handler, so only the long-click
                    // listener added after the switch reacts to touch.
                    setData(data)
                }


                is PartGroup -> PhotoStripView(context).apply {
                    setData(data)
                    setActions(cb)
                }

                is PartVideo -> {
                    // The video's bottom padding is 10 dp when it is the first or the last part
                    // and 0 otherwise. The other sides are 16 dp and the width is capped at 270
                    // dp.
                    val layout = IconTextView(context).apply {
                        setActions(cb)
                        val px16 = 16.dp
                        val bottomPadding = if (index == 0 || index == parts.lastIndex) 10 else 0
                        setPadding(px16, px16, px16, bottomPadding.dp)
                        setMaxWidth(270.dp)
                    }

                    // IconTextView's binding (FaceCheckController kind 18): state the icon ImageView, extra the duration
                    // TextView, callback the preview IconView (loadIconWithOptions is an IconView extension).
                    val viewBind = layout.binding

                    // The three statuses give the icon click listener the codes 0, 1 and 2.
                    // IN_PROCESS/ERROR read as DOWNLOADING/DOWNLOADING_FAILED (chosen: DownloadStatus's one in-progress
                    // and one failed constant, the ones the video downloaders set); FILE_NOT_ADDED stands nowhere.
                    when (data.videoDataStatus) {
                        DownloadStatus.DOWNLOADED -> {
                            (viewBind.state as ImageView).setImageResource(R.drawable.ic_video_play)
                            (viewBind.state as ImageView).setOnClickListener(ActionClickListener(data, layout, 0))

                            (viewBind.callback as IconView).loadIconWithOptions(
                                url = (data.videoData as? VideoSuccess)?.previewUrl,
                                cornerRadius = 8.dp,
                                placeholderResId = R.drawable.ic_mcom_default_no_photo,
                            )
                        }

                        DownloadStatus.DOWNLOADING -> {
                            // The !! makes a missing animation resource throw instead of showing
                            // an empty icon.
                            val videoLoadingDrawable =
                                AnimatedVectorDrawableCompat.create(layout.context, R.drawable.video_loading_animation)!!

                            (viewBind.state as ImageView).setImageDrawable(videoLoadingDrawable)
                            // The animation starts at once, while the view is still being built,
                            // so the loading spinner is already running when the part first
                            // appears.
                            videoLoadingDrawable.start()
                            (viewBind.callback as IconView).setImageResource(R.drawable.ic_mcom_default_no_photo)

                            (viewBind.state as ImageView).setOnClickListener(ActionClickListener(data, layout, 1))
                        }

                        DownloadStatus.DOWNLOADING_FAILED, DownloadStatus.FILE_NOT_ADDED -> {
                            //Try again icon
                            (viewBind.state as ImageView).setImageResource(R.drawable.videopartsync)
                            (viewBind.callback as IconView).setImageResource(R.drawable.ic_mcom_default_no_photo)

                            (viewBind.state as ImageView).setOnClickListener(ActionClickListener(data, layout, 2))
                        }

                        else -> {
                            // For any other status no icon or listener is set. Instead, a download
                            // request is sent through the layout's action handler, if it has one.
                            val downloadVideoAction = DownloadVideoAction(data)
                            val itemActionHolder = ItemActionHolder(downloadVideoAction)
                            layout.actions?.handle(itemActionHolder)
                        }

                    }

                    // A missing or negative duration is shown as zero. The duration is read only
                    // when the video data is a VideoSuccess.
                    val videoData = data.videoData as? VideoSuccess
                    var durationSeconds = videoData?.duration
                    if (durationSeconds == null || durationSeconds < 0) {
                        durationSeconds = 0L
                    }
                    val hours = durationSeconds / 3600
                    val minutes = durationSeconds % 3600 / 60
                    val seconds = durationSeconds % 60

                    // The hours field appears only for an hour or more. For example, 3725 seconds
                    // gives 1 h, 2 min, 5 s and is shown as "01:02:05", while 125 seconds is shown
                    // as "02:05".
                    val formattedDuration =
                        if (hours > 0) {
                            String.format("%02d:%02d:%02d", hours, minutes, seconds)
                        } else {
                            String.format("%02d:%02d", minutes, seconds)
                        }

                    (viewBind.extra as TextView).text = formattedDuration

                    layout

                }

                is PartButtonGroup -> ButtonPartView(context).apply {
                    setData(data)
                    setActions(cb)
                }

                is PartTextPair -> TextPairView(context).apply { setData(data) }

                is PartVoiceCall -> {
                    // The call row shows the title, then a subtitle made of the message time plus
                    // the optional description, then the call icon, an optional product image and
                    // a badge.
                    val layout = ActionsLayout(context)
                    val formattedTime = item.formattedTime
                    val binding = layout.binding
                    binding.title.text = data.title

                    // A null description leaves the subtitle as the time followed by one trailing
                    // space.
                    val descriptionTitle = "$formattedTime ${data.description ?: ""}"

                    binding.subtitle.text = descriptionTitle
                    // Made-up Glide names d()/j6.h() read as CallStatusPanelWidget's same made-up calls were mended
                    // (chosen there: d() = centerInside(), j6.h() = CenterCrop()).
                    val ivIcon = binding.ivIcon
                    // The icon URL first goes through parseDimensionValue, and a null URL lets
                    // Glide load nothing into the view.
                    Glide.with(ivIcon.context)
                        .load(data.iconUrl?.parseDimensionValue())
                        .apply(RequestOptions().centerInside())
                        .into(ivIcon)

                    val ivProductImg = binding.ivProductImg
                    val product = data.product
                    // The product image uses the badge drawable both while loading and on error.
                    // It is centre-cropped and then given 6 dp rounded corners, in that order.
                    Glide.with(ivProductImg.context)
                        .load(product?.imageUrl?.parseDimensionValue())
                        .placeholder(R.drawable.badge)
                        .apply(RequestOptions.errorOf(R.drawable.badge))
                        .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(6.dp)))
                        .into(ivProductImg)

                    val badge = binding.badge
                    // The badge is visible only when the product has a badge text, and only then
                    // is that text set.
                    badge.show { data.product?.badge != null }
                    if (product?.badge != null) {
                        badge.text = product.badge
                    }

                    // The whole row is clickable through a ClickHandler that carries the layout
                    // and the call part data.
                    layout.setOnClickListener(ClickHandler(20, layout, data))

                    layout.setActions(cb)
                    layout
                }

                is PartTicket -> ItemListView(context, null, 0).apply {
                    // The ticket list fills the width and stacks its entries vertically.
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    orientation = LinearLayout.VERTICAL

                    setData(data)
                    setActions(cb)
                }

                is PartStars -> RatingPartView(context, null, 0).apply {
                    // The rating view fills the width and centres its stars.
                    layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    gravity = Gravity.CENTER
                    setData(data)
                    setActions(cb)
                }

                is PartImage -> ImagePartView(context).apply {
                    setActions(cb)
                    setData(data)
                }

                is PartLinkDefault -> ImageTextPartView(context).apply {
                    setData(data)
                    setActions(cb)
                }

                is PartStatusHeader -> LabelPartView(context).apply { setData(data) }
            }

            // Every part view built in the loop gets the same long-click listener with cb. Views
            // that also handle taps keep their own click listeners.
            view.setOnLongClickListener(ViewLongClickListener(view, cb, null))

            views.add(view)
        }

        // Reached when all parts are built. An empty parts list returns only the status line, or
        // an empty list.
        return views
    }

    /**
     * Assigned from outside like the layout fields above. setSelectedMode uses only selectionFrame
     * and selectionIcon.
     */
    var selectionFrame: FrameLayout? = null
    var selectionIcon: IconView? = null
    var bubbleView: LinearLayout? = null

    /**
     * Shows both selection views when selected is true and hides them otherwise. A field that is
     * still null is skipped.
     */
    fun setSelectedMode(selected: Boolean) {
        selectionFrame?.show { selected }
        selectionIcon?.show { selected }
    }

    companion object {
        /**
         * Appends the element and then one space, so the description pieces are separated and the
         * text ends with a trailing space.
         */
        private fun StringBuilder.appendWithSpace(element: String?) {
            append(element).append(" ")
        }
    }

}
