/*
 * Renders one chat message block as a table row: it inflates a left- or right-aligned layout by
 * sender, styles the inner container, loads a sender logo, then builds one child view per part and
 * appends them to the container in list order. Listeners live in fields. Clicks on parts read the
 * fields when they happen, through lambdas and the inner forwarding classes, so URL, button,
 * banner and product listeners may be set before or after initBlock. The long-click listener is
 * copied into text parts while they are built, so it must be set before initBlock to reach them.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kz.garroro.mobile.R
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.MessageSender
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class BlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TableRow(context, attrs) {

    internal lateinit var blockContainer: LinearLayout
    internal lateinit var logo: ImageView
    /**
     * Null until initView runs; every later use goes through a safe call, so a layout without this
     * view only skips the cancel overlay.
     */
    private var cancelledImage: ImageView? = null
    private var clickListener: OnClickListener? = null
    private var onLongClickListener: OnLongClickListener? = null
    private var urlClickListener: OnUrlClickListener? = null
    private var onButtonClickListener: OnUrlClickListener? = null
    private var onBannerClickListener: OnUrlClickListener? = null
    private var onMessageItemClickListener: OnMessageItemClickListener? = null
    private var onMessageItemViewedListener: OnMessageItemViewedListener? = null

    /** The cancel overlay, long-click listener and click forwards under the names MessageView uses. */
    internal var cancelled: ImageView? by ::cancelledImage
    internal val longClickListener: OnLongClickListener? get() = onLongClickListener
    /**
     * Each of these forwards is a no-op while its listener field is still null.
     */
    fun openUrl(url: String) { urlClickListener?.onUrlClick(url) }
    fun onTextClick(url: String) = openUrl(url)
    fun onButtonClick(part: PartData.PartButton) { onButtonClickListener?.onUrlClick(part.url) }
    /**
     * Info buttons route through the button listener with the nested button's actionUrl, the same
     * target the info view's own click uses below.
     */
    fun onInfoClick(part: PartData.PartButtonInfo) { onButtonClickListener?.onUrlClick(part.button.actionUrl) }
    fun onBannerClick(url: String) { onBannerClickListener?.onUrlClick(url) }

    /**
     * Order matters: inflation must come first so initView can find the ids, and initBlockView
     * must run before applyStyle because applyStyle tints whatever background initBlockView left
     * on the container.
     */
    fun initBlock(block: Block, time: String, sender: MessageSender, originalExtType: String?) {
        // Any sender other than these two inflates no layout at all.
        when (sender) {
            MessageSender.MESSENGER -> (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.messenger_block_ltr_view, this)
            MessageSender.CLIENT -> (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.messenger_block_rtl_view, this)
            else -> Unit
        }

        // Only MESSENGER aligns to the start; every other sender, including ones that inflated
        // nothing, aligns to the end.
        gravity = if (sender == MessageSender.MESSENGER) {
            Gravity.START
        } else {
            Gravity.END
        }
        initView()
        initBlockView(block.view)
        // Without an icon the logo and cancel overlay keep their state from the inflated layout.
        block.icon?.let { setLogo(sender, it, block.style.iconStyle) }
        applyStyle(block.style)
        initBlockParts(block.parts, block.style, time, block.view, originalExtType)
    }

    /**
     * getColorResource yielding 0 is treated as no colour, so the tint is skipped; this tints the
     * row's own background, not the container's.
     */
    fun setBackground(color: String) {
        val backgroundColor = color.getColorResource().takeIf { it != 0 }
        backgroundColor?.let {
            DrawableCompat.setTint(DrawableCompat.wrap(background), it)
        }
    }

    private fun initView() {
        blockContainer = findViewById(R.id.container)
        logo = findViewById(R.id.img_logo)
        cancelledImage = findViewById(R.id.img_cancel)
    }

    /**
     * Block view types other than these two keep the container background from the inflated
     * layout.
     */
    private fun initBlockView(view: BlockViewType) {
        when (view) {
            BlockViewType.BUBBLE -> {
                blockContainer.background = ContextCompat.getDrawable(context, R.drawable.message_cloud_body)
                blockContainer.elevation = 2f
            }
            BlockViewType.TRANSPARENT -> {
                // Clearing the resource and then setting a transparent colour leaves a colour
                // drawable, so applyStyle still has a background to tint; elevation 0 removes the
                // shadow.
                blockContainer.setBackgroundResource(0)
                blockContainer.setBackgroundColor(Color.TRANSPARENT)
                blockContainer.elevation = 0f
            }
            else -> Unit
        }
    }

    /**
     * Parts are walked by index because position changes their look: text parts get different
     * corners and bottom padding at the ends, a date part that is last uses its last-bottom value,
     * and an amount part that is first uses its first-top value. Part types not matched here add
     * nothing.
     */
    private fun initBlockParts(parts: List<PartData>, blockStyle: BlockStyle, time: String, blockView: BlockViewType, originalExtType: String?) {

        for (i in parts.indices) {
            val partData = parts[i]
            if (partData is PartData.PartText) {
                val messageView = PartTextView(context)
                // A part without a style gets a left-aligned default built from the block's
                // colours; a part with a style keeps it, with the block's colours filling only the
                // null colour fields.
                val partStyle: PartTextStyle = when (val partStyle = partData.style) {
                    null -> PartTextStyle(blockStyle.bgColor, blockStyle.fgColor, "left", false, null, null, null, null, null)
                    else -> partStyle.copy(bgColor = partStyle.bgColor ?: blockStyle.bgColor, fgColor = partStyle.fgColor ?: blockStyle.fgColor)
                }

                val bgColor = partStyle.bgColor ?: blockStyle.bgColor

                // Index 0 is matched first, so a single-part list takes the first-part corners and
                // bottom padding, never the last-part ones. With three text parts: i=0 passes 16
                // and 0, i=1 passes 0 and 0, i=2 passes 0 and 16.
                when (i) {
                    0 -> {
                        messageView.setBackgroundColor(bgColor, 16f, 0f)
                        // Style top and bottom override the part defaults after truncation to Int;
                        // all four values are converted from dp to pixels.
                        messageView.setPadding(
                            Metrics.DP.toPx(partData.defaultLeft),
                            Metrics.DP.toPx(partStyle.top?.toInt() ?: partData.defaultTop),
                            Metrics.DP.toPx(partData.defaultRight),
                            Metrics.DP.toPx(partStyle.bottom?.toInt() ?: partData.defaultBottomFirst)
                        )
                    }
                    parts.size - 1 -> {
                        // Only the last text part turns off font padding.
                        messageView.includeFontPadding(false)
                        messageView.setBackgroundColor(bgColor, 0f, 16f)
                        messageView.setPadding(
                            Metrics.DP.toPx(partData.defaultLeft),
                            Metrics.DP.toPx(partStyle.top?.toInt() ?: partData.defaultTop),
                            Metrics.DP.toPx(partData.defaultRight),
                            Metrics.DP.toPx(partStyle.bottom?.toInt() ?: partData.defaultBottomLast)
                        )
                    }
                    else -> {
                        messageView.setBackgroundColor(bgColor, 0f, 0f)
                        messageView.setPadding(
                            Metrics.DP.toPx(partData.defaultLeft),
                            Metrics.DP.toPx(partStyle.top?.toInt() ?: partData.defaultTop),
                            Metrics.DP.toPx(partData.defaultRight),
                            Metrics.DP.toPx(partStyle.bottom?.toInt() ?: partData.defaultBottom)
                        )
                    }
                }

                // Copied into a local so the lambda holds a stable non-null value; the listener
                // field itself is read at click time.
                val url = partData.url
                if (url != null) {
                    messageView.setOnClickListener { urlClickListener?.onUrlClick(url) }
                }

                messageView.setIcon(partData.icon)
                messageView.setStyle(partStyle, blockStyle)
                messageView.setExtType(originalExtType, partStyle.underlineLinks)
                messageView.setText(partData.text)
                // Links inside the text go through a forwarder that reads urlClickListener when
                // clicked, so a listener set later still works.
                messageView.setOnUrlClickListener(UrlClickListener())
                // This copies the listener's current value, so a long-click listener set after
                // initBlock never reaches text parts.
                messageView.setOnLongClickListener(onLongClickListener)
                blockContainer.addView(messageView)
            } else if (partData is PartData.PartButton) {
                // Button icons are set only when iconUrl is present; clicks send the part's url to
                // the button listener read at click time.
                val buttonView = BorderedButtonView(context)
                buttonView.setStyle(partData, blockStyle, blockView)

                partData.iconUrl?.let { buttonView.setImageDrawable(it) }
                buttonView.setText(partData.text)

                buttonView.setOnClickListener { onButtonClickListener?.onUrlClick(partData.url) }

                blockContainer.addView(buttonView)
            } else if (partData is PartData.PartButtonInfo) {
                val buttonInfoView = InfoButtonView(context)
                // Info buttons are a fixed 270dp wide; without a style the top margin is 10dp and
                // the bottom margin 0dp, and the message style call is skipped.
                val layoutParams = TableRow.LayoutParams(Metrics.DP.toPx(270), ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = Metrics.DP.toPx(partData.style?.top?.toInt() ?: 10)
                layoutParams.bottomMargin = Metrics.DP.toPx(partData.style?.bottom?.toInt() ?: 0)
                buttonInfoView.layoutParams = layoutParams
                buttonInfoView.orientation = HORIZONTAL
                buttonInfoView.setInfoText(partData.text)
                partData.style?.let { buttonInfoView.setMessageStyle(it, blockStyle) }
                buttonInfoView.setOnClickListener { onButtonClickListener?.onUrlClick(partData.button.actionUrl) }
                buttonInfoView.setButtonStyle(partData.button)
                blockContainer.addView(buttonInfoView)
            } else if (partData is PartData.Separator) {
                val separatorView = Separator(context)
                // Separator style is used without null checks; its top and bottom are used
                // directly, with no toInt conversion as for text parts.
                val partStyle = partData.style
                separatorView.setPadding(
                    Metrics.DP.toPx(partData.defaultLeft),
                    Metrics.DP.toPx(partStyle.top ?: partData.defaultTop),
                    Metrics.DP.toPx(partData.defaultRight),
                    Metrics.DP.toPx(partStyle.bottom ?: partData.defaultBottom)
                )
                partStyle.bgColor?.let { separatorView.setBackgroundColor(it) }
                blockContainer.addView(separatorView)
            } else if (partData is PartData.PartDate) {
                val dateView = DateView(context)
                // Every date part shows the time passed to initBlock, not a value from the part.
                dateView.setTime(time)

                val partStyle = partData.style
                // Text colour falls back to the block's dateColor, not its foreground colour.
                dateView.setTextColor(partStyle?.fgColor ?: blockStyle.dateColor)

                var defaultBottom = partData.defaultBottom
                if (i == parts.size - 1) {
                    defaultBottom = partData.defaultLastBottom
                }

                // Values go to DateView as they are; unlike text parts, no Metrics.DP conversion
                // happens here.
                dateView.setViewPadding(
                    partData.defaultLeft,
                    partStyle?.top ?: partData.defaultTop,
                    partData.defaultRight,
                    partStyle?.bottom ?: defaultBottom
                )

                blockContainer.addView(dateView)
            } else if (partData is PartData.PartOriginMessage) {
                // ROUNDED selects the rounded view and every other type selects the plain one;
                // both are handled through OriginMessage and cast to View to be added.
                val originMessage: OriginMessage = when (partData.style.type) {
                    OriginMessageType.ROUNDED -> RoundedOriginMessageView(context)
                    else -> OriginMessageView(context)
                }

                originMessage.setMessage(partData.text)
                originMessage.setMessageStyle(partData.style, blockStyle)
                originMessage.setMargin(
                    partData.defaultLeft,
                    partData.style.top ?: partData.defaultTop,
                    partData.defaultRight,
                    partData.style.bottom ?: partData.defaultBottom
                )
                blockContainer.addView(originMessage as View)
            } else if (partData is PartData.PartAmount) {
                val amountView = AccentedAmountView(context)
                amountView.setText(partData.text)
                // The amount line is set only when a currency exists, formatted as amount then
                // currency, so amount 1500 with currency "KZT" shows "1500 KZT".
                if (partData.currency != null) {
                    amountView.setAmount("${partData.amount} ${partData.currency}")
                }

                val partStyle = partData.style
                amountView.setTextColor(partStyle?.fgColor ?: blockStyle.fgColor)

                // Label top margin: style top if given, otherwise defaultFirstTop when this is the
                // first part, otherwise defaultTop.
                var xIgnorable = partData.defaultTop
                if (i == 0) {
                    xIgnorable = partData.defaultFirstTop
                }

                // The label's bottom and the amount's top margins are 0, so the two lines sit
                // flush.
                amountView.setLabelMargin(partData.defaultLeft, partStyle?.top ?: xIgnorable, partData.defaultRight, 0)
                amountView.setAmountMargin(partData.defaultLeft, 0, partData.defaultRight, partStyle?.bottom ?: partData.defaultBottom)

                blockContainer.addView(amountView)
            } else if (partData is PartData.PartReply) {
                val replyView = ReplyView(context)
                replyView.init(partData)

                val partStyle = partData.style
                replyView.setTextColor(partStyle?.fgColor ?: blockStyle.fgColor)

                // Padding values are passed without dp conversion, as for dates.
                replyView.setPadding(
                    partData.defaultLeft,
                    partStyle?.top ?: partData.defaultTop,
                    partData.defaultRight,
                    partStyle?.bottom ?: partData.defaultBottom
                )

                blockContainer.addView(replyView)
            } else if (partData is PartData.PartBanner) {
                val bannerView = BannerView(context)
                bannerView.setBanner(partData.imageUrl)

                val targetUrl = partData.targetUrl
                // Banners without a target URL get no click handler at all.
                if (targetUrl != null) {
                    bannerView.setOnClickListener { onBannerClickListener?.onUrlClick(targetUrl) }
                }

                blockContainer.addView(bannerView)
            } else if (partData is PartData.PartProducts) {
                // Exactly one product gets a single product view and more than one get a carousel;
                // an empty list adds nothing.
                when {
                    partData.products.size == 1 -> {
                        val product = ProductView(context)
                        product.setData(partData.products.first(), ProductAction())
                        blockContainer.addView(product)
                    }
                    partData.products.size > 1 -> {
                        val carouselView = CarouselProductsView(context)
                        carouselView.setData(partData.products)
                        carouselView.setProductAct(ProductsAction())
                        blockContainer.addView(carouselView)
                    }
                }
            } else if (partData is PartData.PartStepper) {
                // The stepper shares the same URL forwarder as text parts.
                val stepper = StepperView(context)
                stepper.setData(partData, blockStyle)
                stepper.setOnUrlClickListener(UrlClickListener())
                blockContainer.addView(stepper)
            }
        }
    }

    private fun setLogo(sender: MessageSender, icon: String, iconStyle: IconStyle?) {
        if (sender == MessageSender.CLIENT) {
            val options = RequestOptions()
            options.circleCrop()
            options.placeholder(R.drawable.ic_grey_people)
            options.error(R.drawable.ic_grey_people)

            if (userUnit.userProfileImage.observer.data != null) {
                Glide.with(context)
                    .asBitmap()
                    .load(userUnit.userProfileImage.observer.data)
                    .apply(options)
                    .into(logo)
            } else if (icon == "icon://profile") {
                logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_grey_people))
            } else {
                Glide.with(context)
                    .load(icon.processIconUrl())
                    .apply(options)
                    .into(logo)
            }
        } else {
            // Messenger logos skip the disk cache, so each bind loads the icon again; the brand
            // logo is shown while loading and on error.
            val options = RequestOptions()
            options.circleCrop()
            options.diskCacheStrategy(DiskCacheStrategy.NONE)
            options.placeholder(R.drawable.logo_garroro)
            options.error(R.drawable.logo_garroro)

            Glide.with(context)
                .load(icon.processIconUrl())
                .apply(options)
                .into(logo)
        }

        // Only the CANCELLATION style shows the overlay; a null style hides it.
        if (iconStyle == IconStyle.CANCELLATION) {
            cancelledImage?.visibility = VISIBLE
        } else {
            cancelledImage?.visibility = GONE
        }
    }

    /**
     * The listener is only stored in a field; it is not passed to the base View.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Stored for the text parts built in initBlockParts rather than registered on the row.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        onLongClickListener = l
    }

    /**
     * Read at click time by text parts, the URL forwarder and URL clicks, so replacing it affects
     * views that were already built.
     */
    fun setOnUrlClickListener(urlClickListener: OnUrlClickListener?) {
        this.urlClickListener = urlClickListener
    }

    fun setOnButtonClickListener(onButtonClickListener: OnUrlClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    fun setOnBannerClickListener(onBannerClickListener: OnUrlClickListener?) {
        this.onBannerClickListener = onBannerClickListener
    }

    fun setMessageItemClickListener(listener: OnMessageItemClickListener?) {
        this.onMessageItemClickListener = listener
    }

    fun setMessageItemViewedListener(listener: OnMessageItemViewedListener?) {
        this.onMessageItemViewedListener = listener
    }

    /**
     * Uses the same zero-means-no-colour rule as setBackground, but tints the container background
     * chosen in initBlockView.
     */
    private fun applyStyle(blockStyle: BlockStyle) {
        val backgroundColor = blockStyle.bgColor.getColorResource().takeIf { it != 0 }
        backgroundColor?.let {
            DrawableCompat.setTint(DrawableCompat.wrap(blockContainer.background), it)
        }
    }

    /**
     * Bridges a single product view to the message listeners: views are reported as they are, and
     * clicks with a null action URL are dropped.
     */
    private inner class ProductAction: ProductView.Delegate {
        override fun onProductViewed(analyticsData: ProductAnalyticsData) {
            onMessageItemViewedListener?.onItemViewed(analyticsData)
        }

        override fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData) {
            if (actionUrl != null)
              onMessageItemClickListener?.onItemUrlClick(actionUrl, analyticsData)
        }
    }

    /**
     * Same forwarding as ProductAction for the carousel, with the same drop rule for null action
     * URLs.
     */
    private inner class ProductsAction : CarouselProductsView.Delegate {
        override fun onProductViewed(analyticsData: ProductAnalyticsData) {
            onMessageItemViewedListener?.onItemViewed(analyticsData)
        }

        override fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData) {
            if (actionUrl != null)
                onMessageItemClickListener?.onItemUrlClick(actionUrl, analyticsData)
        }
    }

    /**
     * Reads the urlClickListener field on each click instead of capturing it, so child views keep
     * following whichever listener is set now.
     */
    private inner class UrlClickListener : OnUrlClickListener {
        override fun onUrlClick(url: String) {
            urlClickListener?.onUrlClick(url)
        }
    }
}
