/*
 * Renders a chat message whose extension type is "blocks" as a stack of block views, one per
 * block, inside this TableLayout. setMessage clears the table and builds a BlockView for each
 * block. It inflates a left- or right-side layout chosen by sender, styles the block's container
 * and loads its logo. It then turns every part into a widget appended to that container, while
 * building an accessibility description. Click, long-click and URL events from the blocks reach
 * the caller through listeners stored here: some are read when the event fires, others are handed
 * to each BlockView during setMessage and so must be set first.
 */
package kz.garroro.mobile.modules.messenger.views.widgets

import view.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.util.Linkify
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import app.AppHolder
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartAmount as AmountElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartBanner as BannerElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData as BlockElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle as BlockStatus
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType as BlockType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartButton as ButtonElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButton as ButtonStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.Separator as DividerElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartButtonInfo as InfoElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartOriginMessage as MessageElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData as Product
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartProducts as ProductsElement
import blockentities.RatingElement
import blockentities.RatingType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply as ReplyElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.StepData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartStepper as StepsElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartText as TextElement
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle as TextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartDate as TimeElement
import blockviews.AlignedMessagePartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.AccentedAmountView as AmountPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.BannerView as BannerPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.BlockView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.BorderedButtonView as ButtonPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.RoundedOriginMessageView as CenteredMessagePartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.OriginMessageView as DefaultMessagePartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.Separator as DividerPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.InfoButtonView as InfoPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.OriginMessage as MessagePartView
import blockviews.ProductActionHandler
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.CarouselProductsView as ProductListView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.StepperView as StepsPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.PartTextView as TextPartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.DateView as TimePartView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ProductView as queryComparator
import com.bumptech.glide.Glide
import androidx.core.content.ContextCompat
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData.Blocks as BlocksContent
import app.util.date.DateUtils2 as DateFormatter
import util.dpToPx
import rc.ScreenDensity as DisplayUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy as DiskCachePolicy
import com.bumptech.glide.request.RequestOptions as ImageOptions
import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.RatingView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.UrlTextView
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener as MessageItemClickListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener as MessageItemViewedListener
import listeners.MessageRatingListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener as UrlClickListener
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.MessageSender
import spans.TextSpannableFactory
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import com.bumptech.glide.parseColorOrDefault

class MessageView : TableLayout {

    companion object {
        /**
         * Used as the value 0 in three roles: a background resource id, a background color (fully
         * transparent) and an elevation, all to clear a TRANSPARENT block's container.
         */
        private const val NO_STATE = 0
    }

    /**
     * Read only when a link is clicked, through urlClicker, so it may be set before or after
     * setMessage.
     */
    private var urlClickListener: UrlClickListener? = null
    private var longClickListener: OnLongClickListener? = null
    private var clickListener: OnClickListener? = null
    /**
     * Read only when a button URL is clicked, through buttonClicker, so replacing it later still
     * takes effect on views that are already built.
     */
    private var buttonClickListener: UrlClickListener? = null
    /**
     * Handed directly to each BlockView in setMessage, so only the value present at that call is
     * used; set it before setMessage.
     */
    private var bannerClickListener: UrlClickListener? = null
    /**
     * Like the banner, rating and viewed listeners, this is copied into each BlockView during
     * setMessage, so it must be set before the message is bound.
     */
    private var messageItemClickListener: MessageItemClickListener? = null
    private var messageItemViewedListener: MessageItemViewedListener? = null
    private var messageRatingListener: MessageRatingListener? = null
    /**
     * Wraps block clicks so the stored listener receives this MessageView as the clicked view, not
     * the inner BlockView; clickListener is looked up at click time.
     */
    private val blockClicker = OnClickListener { view -> clickListener?.onClick(this@MessageView) }
    private val urlClicker = UrlClickListener { url -> urlClickListener?.onUrlClick(url) }
    /**
     * Returns true only when a stored long-click listener exists and reports that it consumed the
     * event; with no listener the long click is not consumed.
     */
    private val blockLongClicker = OnLongClickListener { view -> longClickListener?.onLongClick(this@MessageView) == true }
    private val buttonClicker = UrlClickListener { url -> buttonClickListener?.onUrlClick(url) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Walks the touchable descendants and changes only those that are LinearLayouts, such as a
     * button part's actionButton, so other touchable views keep their own enabled state.
     */
    private fun setButtonsEnabled(enabled: Boolean) {
        touchables.forEach {
            if (it !is LinearLayout) return@forEach

            it.isEnabled = enabled
        }
    }

    /**
     * Builds all block views for the message; calling it again replaces whatever was shown before,
     * because it starts by removing every child.
     */
    fun setMessage(message: Message) {
        // Cleared before the early returns below, so a message without extension data leaves the
        // table empty.
        removeAllViews()

        val widgets = message.ext
        // Returns without calling setButtonsEnabled when extType or ext is null, so the disabled
        // flag is applied only after a successful pass.
        val widgetsName = message.extType ?: return
        if (widgets == null) return

        // Only the "blocks" type produces views; any other type leaves the table empty and then
        // goes straight to setButtonsEnabled.
        when (widgetsName) {
            "blocks" -> {
                var blocksView: BlockView
                // Each block becomes its own BlockView row; the casting of ext relies on extType
                // being "blocks".
                for (blocks in (widgets as BlocksContent).blocks) {
                    blocksView = BlockView(context)
                    // The wrapping listeners are passed here, so URL, click, long-click and button
                    // events still reach whatever listener this view holds at event time.
                    blocksView.setOnUrlClickListener(urlClicker)
                    blocksView.setOnClickListener(blockClicker)
                    blocksView.setOnLongClickListener(blockLongClicker)
                    blocksView.setOnButtonClickListener(buttonClicker)
                    // These four values are passed as they are now; a later setter call on
                    // MessageView does not reach blocks that are already built.
                    blocksView.setOnBannerClickListener(bannerClickListener)
                    blocksView.setMessageItemClickListener(messageItemClickListener)
                    blocksView.setMessageItemViewedListener(messageItemViewedListener)
                    blocksView.setMessageRatingListener(messageRatingListener)

                    // Formats the message's creation time, a millisecond value passed to Date, as
                    // hours and minutes, such as 14:05; the !! throws if the formatter returns
                    // null.
                    val time = DateFormatter.formatDate(Date(message.created), "HH:mm")!!
                    val sender = message.sender

                    // The sender picks the layout file inflated into the block: MESSENGER uses the
                    // ltr layout and CLIENT the rtl layout, while other senders get no inflated
                    // layout.
                    when (sender) {
                        MessageSender.MESSENGER -> {
                            val inflater = blocksView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            inflater.inflate(R.layout.messenger_block_ltr_view, blocksView)
                        }
                        MessageSender.CLIENT -> {
                            val inflater = blocksView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                            inflater.inflate(R.layout.messenger_block_rtl_view, blocksView)
                        }
                        else -> {
                        }
                    }
                    // Only MESSENGER blocks hug the start edge; CLIENT and every other sender are
                    // placed at the end.
                    blocksView.gravity = if (sender == MessageSender.MESSENGER) Gravity.START else Gravity.END

                    with(blocksView) {
                        // These lookups depend on the layout inflated just above, which supplies
                        // the container, logo and cancel views by id.
                        blockContainer = findViewById<LinearLayout>(R.id.container)
                        logo = findViewById<ImageView>(R.id.img_logo)
                        cancelled = findViewById<ImageView>(R.id.img_cancel)
                    }

                    // BUBBLE gives the container the cloud body drawable and a 2f elevation;
                    // TRANSPARENT clears the resource, sets color 0 and removes the elevation; any
                    // other type keeps the inflated layout's background.
                    when (blocks.view) {
                        BlockType.BUBBLE -> {
                            blocksView.blockContainer.background = ContextCompat.getDrawable(blocksView.context, R.drawable.message_cloud_body)
                            blocksView.blockContainer.elevation = 2f
                        }
                        BlockType.TRANSPARENT -> {
                            blocksView.blockContainer.setBackgroundResource(NO_STATE)
                            blocksView.blockContainer.setBackgroundColor(NO_STATE)
                            blocksView.blockContainer.elevation = NO_STATE.toFloat()
                        }
                        else -> {
                        }
                    }

                    /////////////////////////
                    // Handle partner logo //
                    /////////////////////////

                    val style = blocks.style
                    // The logo is loaded and the cancel mark updated only when the block has an
                    // icon; otherwise both keep their inflated state.
                    val image = blocks.icon
                    if (image != null) {
                        val status = style.iconStyle
                        if (sender == MessageSender.CLIENT) {
                            val requestOptions = ImageOptions()
                                    .circleCrop()
                                    .placeholder(R.drawable.ic_grey_people)
                                    .error(R.drawable.ic_grey_people)

                            // The profile image bytes take priority over the block's own icon
                            // value whenever they are present.
                            val senderPhoto: ByteArray? = userUnit.userProfileImage.observer.data
                            if (senderPhoto != null) {
                                Glide.with(blocksView.context)
                                        .asBitmap()
                                        .load(senderPhoto)
                                        .apply(requestOptions)
                                        .into(blocksView.logo)
                            } else {
                                // This marker string is never loaded over the network; it maps
                                // straight to the bundled placeholder drawable.
                                if (image == "icon://profile") {
                                    blocksView.logo.setImageDrawable(ContextCompat.getDrawable(
                                            blocksView.context, R.drawable.ic_grey_people))
                                } else {
                                    Glide.with(blocksView.context)
                                            .load(AppHolder.resolveImageUrl(image))
                                            .apply(requestOptions)
                                            .into(blocksView.logo)
                                }
                            }
                        } else {
                            // Non-client logos are loaded with disk caching turned off, so the
                            // image is not kept in Glide's disk cache between loads.
                            val requestOptions = ImageOptions()
                                    .circleCrop()
                                    .diskCacheStrategy(DiskCachePolicy.NONE)
                                    .placeholder(2131231563)
                                    .error(2131231563)

                            Glide.with(blocksView.context)
                                    .load(AppHolder.resolveImageUrl(image))
                                    .apply(requestOptions)
                                    .into(blocksView.logo)
                        }

                        // The cancel overlay shows only for the CANCELLATION icon style and is
                        // hidden for every other style, so a reused layout never keeps a stale
                        // mark.
                        if (status === BlockStatus.CANCELLATION) {
                            blocksView.cancelled?.visibility = View.VISIBLE
                        } else {
                            blocksView.cancelled?.visibility = View.GONE
                        }
                    }

                    // A parse result of 0 is treated as "no color", so no tint is applied in that
                    // case; this also means a color that parses to fully transparent 0 leaves the
                    // background untinted.
                    val cardColor: Int? = parseColorOrDefault(style.bgColor).let { if (it != 0) it else null }
                    // The tint is applied to whichever background the container has after the
                    // BUBBLE or TRANSPARENT handling above.
                    cardColor?.run { DrawableUtils.setTint(blocksView.blockContainer.background, this) }

                    // UI Elements
                    val elements = blocks.parts

                    // The index decides first-part and last-part spacing in several branches
                    // below, so parts are laid out strictly in list order.
                    elements.forEachIndexed { index: Int, element: BlockElement ->
                        val reversedText = style.fgColor
                        // textColor holds the block's bgColor and reversedText (above) holds the
                        // block's fgColor; the branches below use them as fallbacks under these
                        // names.
                        val textColor = style.bgColor
                        when (element) {
                            // Plain text view
                            is TextElement -> {
                                // The text part's layout is inflated into the view, and its inner
                                // text and icon views are looked up before any styling call uses
                                // them.
                                val partContext = blocksView.context
                                val view = TextPartView(partContext, null, 0)
                                val inflater = partContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                inflater.inflate(R.layout.messenger_part_text_view, view)
                                with(view) {
                                    textView = findViewById<UrlTextView>(R.id.text_view)
                                    iconView = findViewById<ImageView>(R.id.icon_view)
                                }
                                // Colors from the element's own style override the block colors,
                                // and missing ones fall back to the block's. With no element
                                // style, the text is left-aligned, links are not underlined, and
                                // it uses the block colors (PartTextStyle's fields by position, as
                                // the built BlockView builds and reads them).
                                val localStyle = element.style
                                // Each null color in the element style falls back to the block
                                // color, while alignment, link underlining, size and the four
                                // spacings are copied unchanged.
                                val styles = localStyle?.let {
                                    TextStyle(
                                            bgColor = it.bgColor ?: textColor,
                                            fgColor = it.fgColor ?: reversedText,
                                            align = it.align,
                                            underlineLinks = it.underlineLinks,
                                            size = it.size,
                                            top = it.top,
                                            bottom = it.bottom,
                                            left = it.left,
                                            right = it.right)
                                } ?: TextStyle(
                                        bgColor = style.bgColor,
                                        fgColor = style.fgColor,
                                        align = "left",
                                        underlineLinks = false,
                                        size = null,
                                        top = null,
                                        bottom = null,
                                        left = null,
                                        right = null)
                                // In the fallback branch bgColor already equals the block's
                                // bgColor, so this final fallback matters only if that value is
                                // itself null.
                                val color = styles.bgColor ?: textColor

                                // The first part gets 16f as the second background argument and
                                // the last gets it as the third; a single part counts as first, so
                                // it takes the first branch. The first and last parts default to
                                // 10 dp of bottom padding and middle parts to 0.
                                val defaultPaddingBottom =
                                        if (index == 0) {
                                            view.setBackgroundColor(color, 16f, 0f)
                                            10
                                        } else if (index == elements.size - 1) {
                                            // Font padding is turned off only for the last text
                                            // part, and only when it is not also the first.
                                            view.textView.setIncludeFontPadding(false)
                                            view.setBackgroundColor(color, 0f, 16f)
                                            10
                                        } else {
                                            view.setBackgroundColor(color, 0f, 0f)
                                            0
                                        }
                                // Only a part that carries a url becomes clickable as a whole; a
                                // tap goes to the block view's onTextClick with that url.
                                element.url?.let { url ->
                                    view.setOnClickListener { blocksView.onTextClick(url) }
                                }

                                // Example: a middle part with no top or bottom in its style gets
                                // 16, 10, 16 and 0 dp of left, top, right and bottom padding; a
                                // first part gets 16, 10, 16 and 10 dp.
                                view.setPadding(
                                        16.dpToPx(),
                                        styles.top?.toInt()?.dpToPx() ?: 10.dpToPx(),
                                        16.dpToPx(),
                                        styles.bottom?.toInt()?.dpToPx() ?: defaultPaddingBottom.dpToPx())
                                view.setIcon(element.icon)
                                view.setStyle(styles, style)

                                // Auto-linking of web addresses, emails and phone numbers, and the
                                // custom spannable factory, apply only to messages whose original
                                // extension type is "multipart". Both are set before view.setText
                                // so they are in place when the text is assigned.
                                if (message.originalExtType == "multipart") {
                                    view.textView.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
                                    view.textView.setSpannableFactory(TextSpannableFactory(view.textView, styles.underlineLinks, 1))
                                }
                                view.setText(element.text)
                                // Links tapped inside the text open through the block view's
                                // openUrl, separate from the whole-part url click above.
                                view.setOnUrlClickListener(UrlClickListener { url -> blocksView.openUrl(url) })
                                view.setOnLongClickListener(blocksView.longClickListener)
                                blocksView.blockContainer.addView(view)

                                // Each text is appended to the block's description builder, which
                                // becomes the container's content description after all parts are
                                // built.
                                BlockView.appendDescription(element.text, blocksView.descriptionBuilder)
                            }
                            is ButtonElement -> {
                                val partContext = blocksView.context
                                val view = ButtonPartView(partContext, null, 0)
                                val inflater = partContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                // The button layout is inflated into the view, then the button
                                // container, icon and label are looked up; the container is
                                // centred by default and the link style changes that later.
                                inflater.inflate(R.layout.messenger_part_button_view, view)
                                with(view) {
                                    actionButton = findViewById<LinearLayout>(R.id.actionButton)
                                    actionButton.gravity = Gravity.CENTER
                                    buttonIcon = findViewById<ImageView>(R.id.button_icon)
                                    text_view = findViewById<TextView>(R.id.button_text)
                                }
                                val text = element.text
                                val background = blocks.view
                                val localStyle = element.style
                                val buttonType = localStyle.view
                                val icon = element.iconUrl
                                val buttonColor = localStyle.bgColor
                                val textColorParam = localStyle.fgColor
                                val rippleColor = localStyle.rippleColor
                                val marginTop = localStyle.top
                                val marginBottom = localStyle.bottom
                                // The branch depends on the enum's ordinal, so reordering the
                                // button view enum changes which style each value gets; ordinals
                                // other than 0, 1 and 2 get no styling, only text, icon and click.
                                when (buttonType.ordinal) {
                                    // Filled button
                                    0 -> {
                                        view.text_view.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body2)
                                        // A button with an icon uses a smaller 13sp label after
                                        // the text appearance is applied, so the appearance call
                                        // must come first or it would reset the size.
                                        if (icon != null) view.text_view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

                                        // The ripple color list pairs the pressed state with
                                        // rippleColor (or the pressed default) and the empty state
                                        // set with the button color. The empty set matches every
                                        // state, so it must stay last.
                                        view.actionButton.background = RippleDrawable(
                                                ColorStateList(
                                                        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                                                        intArrayOf(rippleColor?.let { parseColorOrDefault(it) }
                                                                ?: ContextCompat.getColor(view.context, R.color.buttonColorPrimaryPressed),
                                                                buttonColor?.let { parseColorOrDefault(it) }
                                                                        ?: ContextCompat.getColor(view.context, R.color.buttonColorPrimary))),
                                                ButtonPartView.createShape(buttonColor?.let { parseColorOrDefault(it) }
                                                        ?: ContextCompat.getColor(view.context, R.color.buttonColorPrimary)),
                                                null)
                                        view.text_view.setTextColor(textColorParam?.let { parseColorOrDefault(it) }
                                                ?: ContextCompat.getColor(view.context, R.color.textColorPrimaryInverse))
                                        view.text_view.isAllCaps = true

                                        // The width depends on the block type and screen density.
                                        // Example: a filled button in a bubble on an "hdpi" screen
                                        // is 210 dp wide with 16 side values and defaults of 15
                                        // top and 5 bottom; in a transparent block on other
                                        // densities it is 270 dp with all zeros.
                                        if (background == BlockType.TRANSPARENT) {
                                            view.setLayout(
                                                    if ("hdpi" == DisplayUtils.densityName())
                                                        238.dpToPx()
                                                    else
                                                        270.dpToPx(),
                                                    0,
                                                    marginTop ?: 0,
                                                    0,
                                                    marginBottom ?: 0)
                                        } else {
                                            view.setLayout(
                                                    if ("hdpi" == DisplayUtils.densityName())
                                                        210.dpToPx()
                                                    else
                                                        238.dpToPx(),
                                                    16,
                                                    marginTop ?: 15,
                                                    16,
                                                    marginBottom ?: 5)
                                        }

                                        val padding = 12.dpToPx()
                                        view.actionButton.setPadding(padding, padding, padding, padding)
                                    }
                                    // Outlined button
                                    1 -> {
                                        view.text_view.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body2)
                                        // The final background of an outlined button is the state
                                        // list set below, which replaces this plain color.
                                        view.actionButton.setBackgroundColor(
                                                buttonColor?.let { parseColorOrDefault(it)
                                                }
                                                        ?: parseColorOrDefault(reversedText))
                                        val strokeColor = buttonColor ?: reversedText
                                        //многосостояный фон: зажат/не зажат
                                        val stateBackground = StateListDrawable()
                                        // A pressed outlined button is drawn filled with the
                                        // stroke color; the entry for the empty state is added
                                        // afterwards because a StateListDrawable uses the first
                                        // matching state.
                                        stateBackground.addState(
                                                intArrayOf(android.R.attr.state_pressed),
                                                ButtonPartView.createShape(
                                                        parseColorOrDefault(
                                                                strokeColor)))
                                        val defaultDrawable = GradientDrawable()

                                        defaultDrawable.cornerRadius = 2.dpToPx().toFloat()
                                        // The idle look is a 1 dp outline in buttonColor, or the
                                        // block's fgColor when the button has none, with 2 dp
                                        // corners and no fill color set.
                                        defaultDrawable.setStroke(1.dpToPx(), parseColorOrDefault(strokeColor))
                                        stateBackground.addState(IntArray(0), defaultDrawable)
                                        view.actionButton.background = stateBackground
                                        val foregroundColor = buttonColor ?: reversedText
                                        //цвета текста кнопки зажат/не зажат
                                        val states = arrayOf(
                                                intArrayOf(android.R.attr.state_pressed),
                                                IntArray(0))
                                        // Pressed text takes the block's bgColor and idle text the
                                        // button or block foreground color. Example: block fg
                                        // black and bg white with no buttonColor gives black text
                                        // on a black outline, turning to white text on a black
                                        // fill when pressed.
                                        val colors = intArrayOf(parseColorOrDefault(textColor), parseColorOrDefault(
                                                foregroundColor))
                                        view.text_view.setTextColor(ColorStateList(states, colors))
                                        if (background == BlockType.TRANSPARENT) {
                                            view.setLayout(
                                                    (if ("hdpi" == DisplayUtils.densityName()) 238 else 270).dpToPx(),
                                                    0,
                                                    marginTop ?: 0,
                                                    0,
                                                    marginBottom ?: 0)
                                        } else {
                                            view.setLayout(
                                                    (if ("hdpi" == DisplayUtils.densityName()) 210 else 238).dpToPx(),
                                                    16,
                                                    marginTop ?: 15,
                                                    16,
                                                    marginBottom ?: 5)
                                        }
                                        // Outlined buttons use 8 dp of vertical padding, less than
                                        // the 12 dp on every side of filled buttons.
                                        view.actionButton.setPadding(12.dpToPx(), 8.dpToPx(), 12.dpToPx(), 8.dpToPx())
                                    }
                                    // Underlined link button
                                    2 -> {
                                        view.text_view.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
                                        // Link-style buttons take their color from the block
                                        // style's linkColor rather than from the button's own
                                        // style.
                                        view.text_view.setTextColor(parseColorOrDefault(style.linkColor))
                                        view.text_view.paintFlags = view.text_view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                        view.actionButton.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                                        view.text_view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                                        view.actionButton.setBackgroundResource(R.color.transparent)
                                        if (background == BlockType.TRANSPARENT) {
                                            // A link button's width wraps its content; instead of
                                            // a fixed width, the label's maxWidth applies the same
                                            // density-dependent caps as the other button types.
                                            view.setLayout(
                                                    TableRow.LayoutParams.WRAP_CONTENT,
                                                    16,
                                                    marginTop ?: 0,
                                                    16,
                                                    marginBottom ?: 0)
                                            view.text_view.maxWidth = (if ("hdpi" == DisplayUtils.densityName()) 238 else 270).dpToPx()
                                        } else {
                                            view.setLayout(
                                                    TableRow.LayoutParams.WRAP_CONTENT,
                                                    16,
                                                    marginTop ?: 10,
                                                    16,
                                                    marginBottom ?: 0)
                                            view.text_view.maxWidth = (if ("hdpi" == DisplayUtils.densityName()) 210 else 238).dpToPx()
                                        }
                                    }
                                    else -> {
                                    }
                                }

                                // The icon is set after the style branch, so a button of any
                                // ordinal can show an icon.
                                if (icon != null) view.setImageDrawable(icon)

                                view.setText(text)
                                // Passes the whole button element to the block view's
                                // onButtonClick, not only a URL.
                                view.setOnClickListener { blocksView.onButtonClick(element) }
                                blocksView.blockContainer.addView(view)

                                // The spoken label is the button text followed by the localized
                                // word for button; the same string goes into the block
                                // description.
                                val buttonText = "$text ${blocksView.context.getString(R.string.tb_messenger_button)}"
                                view.setButtonContentDescription(buttonText)
                                BlockView.appendDescription(buttonText, blocksView.descriptionBuilder)
                            }

                            is InfoElement -> {
                                val view = InfoPartView(blocksView.context)

                                val infoMargin = element.style
                                // Info parts are always 270 dp wide. Top margin defaults to 10 dp
                                // and bottom to 0 dp when the element has no style, and style
                                // values are converted with toInt before the dp conversion.
                                with(TableRow.LayoutParams(270.dpToPx(), TableRow.LayoutParams.WRAP_CONTENT)) {
                                    val margins = infoMargin?.top?.toInt() ?: 10
                                    topMargin = margins.dpToPx()

                                    val marginBottom = infoMargin?.bottom?.toInt() ?: 0
                                    bottomMargin = marginBottom.dpToPx()
                                    view.layoutParams = this
                                }

                                view.orientation = LinearLayout.HORIZONTAL
                                view.setInfoText(element.text)

                                // The info style is applied only when margins are given: the
                                // margins object itself, whose fgColor colors the text (as in
                                // BlockView); localStyle is no longer passed.
                                if (infoMargin != null) {
                                    val localStyle = TextStyle(
                                            bgColor = null,
                                            fgColor = infoMargin.fgColor,
                                            align = "left",
                                            underlineLinks = false,
                                            size = null,
                                            top = infoMargin.top,
                                            bottom = infoMargin.bottom,
                                            left = null,
                                            right = null)
                                    view.setMessageStyle(infoMargin, style)
                                }

                                // A tap anywhere on the info part calls the block view's
                                // onInfoClick with the element.
                                view.setOnClickListener {
                                    blocksView.onInfoClick(element)
                                }
                                // The info part's button style and text come from element.button,
                                // which is required here, unlike the optional style.
                                val onButtonH: ButtonStyle = element.button
                                view.setButtonStyle(onButtonH)
                                view.setButtonContentDescription("${blocksView.context.getString(R.string.tb_messenger_button)} ${onButtonH.text}")
                                blocksView.blockContainer.addView(view)

                                // The block description uses the element's description() text plus
                                // the localized button word.
                                val buttonText = "${element.description()} ${blocksView.context.getString(R.string.tb_messenger_button)}"
                                view.setButtonContentDescription(buttonText)
                                BlockView.appendDescription(buttonText, blocksView.descriptionBuilder)
                            }

                            is DividerElement -> {
                                // The divider gets a fixed 16 dp padding on both sides, while top
                                // and bottom padding come from its style and default to 0 dp.
                                val view = DividerPartView(blocksView.context)
                                val divider = element.style
                                val dividerColor = divider.bgColor
                                val paddingLeft = 16.dpToPx()
                                val paddingTop = (divider.top ?: 0).dpToPx()
                                val paddingRight = 16.dpToPx()
                                val paddingBottom = (divider.bottom ?: 0).dpToPx()

                                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                                // Without a bgColor in the style the divider keeps whatever
                                // background DividerPartView gives it.
                                dividerColor?.let { view.setBackgroundColor(dividerColor) }

                                blocksView.blockContainer.addView(view)
                            }

                            is TimeElement -> {
                                val view = TimePartView(blocksView.context)
                                val timeStyle = element.style

                                // The time shown is always the message's creation time formatted
                                // above, never a value from the element, so every time part in a
                                // message shows the same text.
                                view.setTime(time)

                                // The color comes from the element's fgColor when it has a style,
                                // otherwise from the block style's dateColor.
                                val testColor = timeStyle?.fgColor ?: style.dateColor
                                view.setTextColor(testColor)

                                // Example: a time part that is the last part and has no style gets
                                // 5 top and 10 bottom; anywhere else the bottom is 5. Left and
                                // right always come from the element's defaults.
                                view.setViewPadding(element.defaultLeft, timeStyle?.top ?: 5, element.defaultRight,
                                        timeStyle?.bottom ?: if (index == elements.size - 1) 10 else 5)

                                blocksView.blockContainer.addView(view)

                                BlockView.appendDescription(time, blocksView.descriptionBuilder)
                            }

                            is MessageElement -> {
                                // The view class depends on the alignment of the message style
                                val view: MessagePartView = when (element.style.alignment.ordinal) {
                                    0 -> DefaultMessagePartView(blocksView.context)
                                    2 -> CenteredMessagePartView(blocksView.context)
                                    else -> AlignedMessagePartView(blocksView.context)
                                }

                                val text = element.text
                                val modifiers = element.style

                                view.setMessage(text)
                                view.setMessageStyle(modifiers, style)

                                // Defaults are 16 for top and bottom and 10 for start and end;
                                // note the argument order passed below, which is bottom, end, top,
                                // start.
                                val marginBottom = modifiers.bottom?.toInt() ?: 16
                                val marginEnd = modifiers.marginEnd?.toInt() ?: 10
                                val marginTop = modifiers.top?.toInt() ?: 16
                                val marginStart = modifiers.marginStart?.toInt() ?: 10

                                // Scans every part of the block, including later ones, so the
                                // message margins change whenever any rating part with the EMOJIS
                                // type is present.
                                val containEmojis = elements.any { it is RatingElement && it.ratingType == RatingType.EMOJIS }
                                view.setMargins(marginBottom, marginEnd, marginTop, marginStart, containEmojis)

                                blocksView.blockContainer.addView(view)

                                BlockView.appendDescription(text, blocksView.descriptionBuilder)
                            }

                            is AmountElement -> {
                                val view = AmountPartView(blocksView.context)
                                view.setText(element.text)
                                val amountLabel = element.amount
                                val currencyLabel = element.currency
                                // The amount line is set only when a currency is present; it reads
                                // "amount currency", such as "100 USD".
                                amountLabel.let {
                                    if (currencyLabel != null) {
                                        view.setAmount("$amountLabel ${element.currency}")
                                    }
                                }

                                val localStyle = element.style
                                val textColor = localStyle?.fgColor ?: reversedText

                                view.setTextColor(textColor)

                                // An explicit style top wins; otherwise the first part uses the
                                // element's defaultFirstTop and later parts use defaultTop.
                                val marginTop = localStyle?.top ?: if (index == 0) element.defaultFirstTop else element.defaultTop
                                val marginBottom = element.defaultBottom
                                val marginLeft = element.defaultLeft

                                view.setTitleMargins(marginBottom, marginTop, marginLeft)
                                // The extra amount margin is 0 unless the style provides
                                // extraMargin.
                                val amountMargin = localStyle?.extraMargin ?: 0
                                view.setAmountMargins(marginBottom, marginLeft, amountMargin)

                                blocksView.blockContainer.addView(view)

                                // The content description and the block description both use the
                                // amount followed by the currency label.
                                AccessibilityUtils.setContentDescription(view, "$amountLabel $currencyLabel")
                                BlockView.appendDescription("$amountLabel $currencyLabel", blocksView.descriptionBuilder)
                            }

                            is ReplyElement -> {
                                val view = ReplyView(blocksView.context)

                                // The reply view is initialised from the element before color and
                                // padding are applied on top.
                                view.init(element)

                                val replyStyle = element.style
                                val textColor = replyStyle?.fgColor ?: reversedText
                                view.setTextColor(textColor)
                                // The side padding of 16 and the style's top and bottom values are
                                // passed here without a dp conversion.
                                view.setPadding(16, replyStyle?.top ?: 0, 16, replyStyle?.bottom ?: 0)
                                blocksView.blockContainer.addView(view)

                                val replyText: String = element.text
                                AccessibilityUtils.setContentDescription(view, replyText)
                                BlockView.appendDescription(replyText, blocksView.descriptionBuilder)
                            }
                            // Banner
                            is BannerElement -> {
                                val view = BannerPartView(blocksView.context)
                                val height = element.height

                                // With an explicit height the banner fits its image inside the box
                                // and swaps its layout params, keeping the current width and
                                // setting the height in dp.
                                if (height != null) {
                                    view.scaleType = ImageView.ScaleType.FIT_CENTER
                                    val params = view.layoutParams
                                    view.layoutParams = TableRow.LayoutParams(params.width, height.value.dpToPx())
                                }
                                view.setBanner(element.imageUrl)

                                // Only banners with a target URL are clickable, and the tap goes
                                // to the block view's onBannerClick.
                                element.targetUrl?.let { url ->
                                    with(view) {
                                        setOnClickListener {
                                            blocksView.onBannerClick(url)
                                        }
                                    }
                                }

                                blocksView.blockContainer.addView(view)
                            }

                            is ProductsElement -> {
                                val config = element.config
                                val products = element.products
                                // One product is shown as a single queryComparator bound with a
                                // ProductActionHandler around the block view; two or more use the
                                // carousel; an empty list adds nothing.
                                if (products.size == 1) {
                                    val singleProduct = queryComparator(blocksView.context)
                                    singleProduct.bind(
                                            products.first() as Product, ProductActionHandler(blocksView), config)
                                    blocksView.blockContainer.addView(singleProduct)
                                } else if (products.size > 1) {
                                    val productDetail = ProductListView(blocksView.context)
                                    productDetail.setProducts(products, config)
                                    productDetail.setProductAct(
                                            ProductActionHandler(blocksView))
                                    blocksView.blockContainer.addView(productDetail)
                                }
                            }

                            is StepsElement -> {
                                val view = StepsPartView(blocksView.context)
                                // The stepper receives the block style, and its link taps are
                                // routed to the block view's openUrl like text parts.
                                view.setData(element, style)
                                view.setOnUrlClickListener(UrlClickListener { url -> blocksView.openUrl(url) })

                                blocksView.blockContainer.addView(view)

                                // Steps are described as "1 text", "2 text" and so on; every step
                                // must be a StepData.Text, otherwise the cast throws.
                                for (e in element.steps.withIndex()) {
                                    BlockView.appendDescription((e.index + 1).toString() + " " + (e.value as StepData.Text).text, blocksView.descriptionBuilder)
                                }
                            }

                            is RatingElement -> {
                                val view = RatingView(blocksView.context)
                                // Communication is always enabled for rating parts; the null and
                                // two false arguments are fixed for every rating.
                                val enableCommunication =
                                        true
                                view.bind(
                                        element,
                                        null,
                                        false,
                                        false,
                                        enableCommunication,
                                        { rating, title ->
                                            blocksView.onRatingSelected(element, rating, title)
                                        })

                                // The guide link is wired only when the element carries a guide,
                                // and its tap calls onGuideClick.
                                if (element.guide != null) {
                                    view.setGuide(element, View.OnClickListener { blocksView.onGuideClick(element) })
                                }
                                blocksView.blockContainer.addView(view)
                            }

                            else -> {
                            }
                        }
                    }
                    // Set once, after every part has appended its text, so the container carries
                    // the combined description of the whole block.
                    AccessibilityUtils.setContentDescription(blocksView.blockContainer, blocksView.descriptionBuilder)
                    // Each block is added as its own child row, in the order the blocks appear in
                    // the message.
                    addView(blocksView)
                }
            }
        }
        // Disabled messages turn off every touchable LinearLayout built above, which covers all
        // button parts at once.
        setButtonsEnabled(!message.isDisabled)
    }

    /**
     * Copied into each BlockView by setMessage, so it must be set before the message is bound.
     */
    fun setMessageItemClickListener(listener: MessageItemClickListener) {
        messageItemClickListener = listener
    }

    /**
     * Like the item click listener, only the value present when setMessage runs reaches the
     * blocks.
     */
    fun setMessageItemViewedListener(listener: MessageItemViewedListener) {
        messageItemViewedListener = listener
    }

    /**
     * Passed to each BlockView during setMessage, so ratings on already-built blocks keep the
     * earlier listener.
     */
    fun setMessageRatingListener(listener: MessageRatingListener) {
        messageRatingListener = listener
    }

    /**
     * Handed over directly during setMessage rather than wrapped, so it must precede the
     * setMessage call.
     */
    fun setOnBannerClickListener(listener: UrlClickListener) {
        bannerClickListener = listener
    }

    /**
     * Read lazily by buttonClicker, so it can be set or replaced at any time.
     */
    fun setOnButtonClickListener(listener: UrlClickListener) {
        buttonClickListener = listener
    }

    /**
     * Read lazily by urlClicker, so later changes also reach blocks that are already built.
     */
    fun setOnUrlClickListener(listener: UrlClickListener) {
        urlClickListener = listener
    }

    /**
     * Only stores the listener and never calls the superclass, so the table itself gets no click
     * handler; clicks arrive from the blocks through blockClicker with this view as the source.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    /**
     * Stored without calling the superclass; the block long-click wrapper returns this listener's
     * result, or false when none is set.
     */
    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        longClickListener = listener
    }
}
