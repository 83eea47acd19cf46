/*
 * Renders one RecyclerView list in one of five fixed layouts chosen by the constructor's viewType.
 * Value 0 gives recipient cell selectors and 1 phone-pattern cells with an optional informer
 * banner. Values 2 and 3 give two backdrop renderers that mix text, reference, image, button and
 * button-list rows, and any other value (4 from the FieldType constructor) gives the account-style
 * pattern list. Callers fill items through setItems or data, which copy the given list and rebind
 * every row. selectedItem holds the chosen model for the list variants and the button-list
 * callbacks for 2 and 3, which write it through listener. For 2 and 3, getItemViewType maps each
 * item's class to a row type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts holder and item back by that same scheme.
 */
package app.cell

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnolin.AnalyticsTracker
import app.blocks3.Alignment
import app.blocks3.ButtonComponent
import app.blocks3.ButtonListComponent
import app.blocks3.FontStyle as FontWeight
import app.blocks3.ImageComponent
import app.blocks3.ReferenceComponent
import app.blocks3.TextComponent
import app.callbacks.ActionsAdapter
import app.callbacks.ClickHandler
import app.cell.state.CellAccessory
import app.cell.state.CellIconMode
import app.cell.state.CellTextStyle
import app.core2.CompositeHelper
import app.core2.ConfigHolder
import app.core2.ListenerHolder
import app.core2.TaggedHolder
import app.core2.ViewFinder
import groups.EntityConverters
import app.facecheck3.MessageDao
import app.field.FieldType
import app.backdrop3.ActionListener as ListCallbacksAlt
import app.scenario3.IconBinder as ImageLoader
import app.informer.InformerCellViewHolder
import app.informer.binding.CellInformerBinding
import app.informer.mapper.InformerMapper
import app.international.ui.RecipientUiModel
import app.link.LinkHandler
import app.ui.actions.CallbackHolder
import app.loader.WebStorageHolder
import app.ui.model3.PhonePatternUiModel
import html.HtmlFormatter
import app.text2.CommonHelpers
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.PhonePattern
import itembindings.CertificateReplyBinding as AccountItemBinding
import app.transfers.ui3.ItemViewHolder
import app.ui.listeners2.ActionClickListener
import app.ui.listeners2.ButtonHolder
import app.ui.listeners2.ButtonHolderAlt
import app.backdrop3.ActionListener as ButtonListCallbacks
import app.ui.listeners2.ButtonListHolder
import app.ui.listeners2.ButtonListHolderAlt
import app.ui.listeners2.ImageHolder
import app.ui.listeners2.ImageItemHolder
import app.ui.listeners2.ReferenceHolder
import app.ui.listeners2.ReferenceItemHolder
import app.ui.listeners2.TextHolder
import app.ui.listeners2.TextItemHolder
import app.ui.dialog.ViewUtils
import extensions.show
import com.bumptech.glide.Glide
import delegates.DelegatingAdapter
import kz.garroro.core.ui.design_system.DsIllustration
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer
import kz.garroro.core_ui.common.IconView

// viewType picks the layout family: 0 and 1 cell selectors, 2 and 3 backdrop widgets, anything else the pattern list.
class PatternAdapter(@JvmField val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The selected model; for the backdrop variants (2 and 3) it holds the button list callbacks.
    @JvmField
    var selectedItem: Any? = null

    /**
     * Backing list read by every bind through items[position]. Each variant casts its entries to
     * one model class, so an entry of another class throws ClassCastException when its row is
     * bound. Changing it in place needs refresh() afterwards.
     */
    @JvmField
    val items = ArrayList<Any?>()

    /**
     * Holds a CallbackHolder or a FieldType, depending on which secondary constructor ran, and
     * stays null with the primary constructor. It is typed Any, so any reader must cast it to the
     * type it expects.
     */
    @JvmField
    var onClickListener: Any? = null

    /**
     * Sets the click target and keeps the caller's viewType, so any of the five layouts can be
     * combined with a CallbackHolder.
     */
    constructor(onClickListener: CallbackHolder, viewType: Int) : this(viewType) {
        this.onClickListener = onClickListener
    }

    /**
     * Fixes viewType to 4. That value matches no explicit branch, so this adapter always takes the
     * pattern-list branch in onCreateViewHolder and onBindViewHolder.
     */
    constructor(onClickListener: FieldType) : this(4) {
        this.onClickListener = onClickListener
    }

    /**
     * Row count is exactly the size of items; nothing is added for headers or footers.
     */
    override fun getItemCount(): Int = items.size

    /**
     * Only the backdrop variants need per-row types. For every other variant the default adapter
     * implementation returns 0 for all rows, and onCreateViewHolder ignores that value and
     * switches on the adapter's own viewType.
     */
    override fun getItemViewType(position: Int): Int = when (viewType) {
        2, 3 -> getViewTypeV2V3(items[position])
        else -> super.getItemViewType(position)
    }

    // Backdrop item view types: 0 text, 1 reference, 2 button, 3 image, 4 button list.
    private fun getViewTypeV2V3(item: Any?): Int = when (item) {
        is TextComponent -> 0
        is ReferenceComponent -> 1
        is ImageComponent -> 3
        is ButtonComponent -> 2
        is ButtonListComponent -> 4
        else -> 0
    }

    /**
     * The backdrop dialog's button and link callbacks, which the backdrop variants read as
     * [selectedItem] (CommonBackDropDialog sets itself here).
     */
    var listener: Any?
        get() = selectedItem
        set(value) {
            // listener and selectedItem share one field. Calling data(...) on a backdrop adapter
            // would therefore replace the callbacks that button lists read, and setting listener
            // on a list adapter would replace its selection.
            selectedItem = value
        }

    /**
     * The backdrop dialog's handler for a block's action (CommonBackDropDialog shows its loading
     * layout in it). Nothing in this adapter's own code tells where it is called, so nothing calls it yet.
     */
    @JvmField
    var clickHandler: (() -> Unit)? = null

    /** The update dialog's button handler (ActionDispatcher2 kind 18 sets the dialog here). */
    @JvmField
    var clickListener: Any? = null

    /**
     * The backdrop dialog's item handler (BackdropDialog sets a DelegatingAdapter over itself
     * here). Nothing in this adapter's own code tells where it is called, so nothing calls it yet.
     */
    @JvmField
    var itemHandler: DelegatingAdapter? = null

    /** Redraws the list after [items] was changed in place. */
    fun refresh() = notifyDataSetChanged()

    /**
     * Clears and then copies, so the adapter owns its own list and later changes to the caller's
     * list do not show. Duplicates and nulls are kept as given. notifyDataSetChanged rebinds every
     * visible row without item animations.
     */
    fun setItems(items: List<*>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The list and the selected model together (AccountSelectBottomSheet's phone patterns and the
     * chosen one, which variant 1 shows checked); every row is rebound.
     */
    fun data(items: List<*>, selected: Any?) {
        // The selection is stored before setItems triggers the rebind, so every row reads the new
        // selection when it is bound.
        selectedItem = selected
        setItems(items)
    }

    /**
     * i is the row type from getItemViewType. Only branches 2 and 3 look at it; the other branches
     * build one holder kind regardless.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The selector is built in code rather than inflated. Its context is wrapped in the
            // app theme, so its styled attributes resolve from that theme instead of the parent's
            // context.
            0 -> CellSelectorViewHolder(DsCellSelector(ContextThemeWrapper(group.context, R.style.Theme_AppTheme)).apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Match-parent width with wrap-content height. The divider is turned off, so rows
                // sit without separators.
                hasDivider = false
            })
            1 -> {
                val view = LayoutInflater.from(group.context).inflate(R.layout.list_item_phone_pattern, group, false)
                // id always holds the ID of the lookup about to run. When the chain stops, the
                // exception therefore names the first view that was missing. For example, if the
                // selector is found but the informer is not, id has already moved to the second
                // ID.
                var id = 2131362210
                val selector = ViewFinder.findChild(view, 2131362210) as DsCellSelector?
                if (selector != null) {
                    id = 2131362941
                    val informer = ViewFinder.findChild(view, 2131362941) as DsInformer?
                    if (informer != null) {
                        // Both child views are required. The binding wraps the root LinearLayout,
                        // the selector and the informer, so that bind can reach them.
                        return InformerCellViewHolder(CellInformerBinding(2, view as LinearLayout, selector, informer))
                    }
                }
                // Reached only when one of the required children is missing. getResourceName turns
                // the pending ID into a readable resource name for the message.
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            }
            // Backdrop variant using plain platform views. The codes match getViewTypeV2V3: 0
            // text, 1 reference, 3 image, 2 button, 4 button list.
            2 -> when (i) {
                // Text row; the holder keeps this adapter so its link handler can reach it during
                // bind.
                0 -> TextItemHolder(this, TaggedHolder.inflate(LayoutInflater.from(group.context), group))
                // Reference row; variant 3 inflates the same binding class for this row.
                1 -> ReferenceItemHolder(this, MessageDao.inflate(LayoutInflater.from(group.context), group))
                3 -> {
                    // Image row. The root must be a LinearLayout, because bind builds
                    // LinearLayout.LayoutParams for the image.
                    val view = LayoutInflater.from(group.context).inflate(R.layout.list_item_image, group, false)
                    val image = ViewFinder.findChild(view, R.id.image) as AppCompatImageView?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image)))
                    // The binding keeps the root and the image view; the image is what Glide loads
                    // into during bind.
                    ImageItemHolder(CompositeHelper(13, view as LinearLayout, image))
                }
                2 -> {
                    // Button row inflated with the RecyclerView as parent, so the card gets
                    // margin-capable layout params that bind later reads and changes.
                    val view = LayoutInflater.from(group.context).inflate(R.layout.button_layout, group, false)
                    val card = view as CardView
                    val label = ViewFinder.findChild(view, R.id.button_text) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_text)))
                    // The card is passed twice, once as the binding root and once as the card.
                    // Bind styles it through the card slot.
                    ButtonHolder(this, EntityConverters(card, card, label, 17, false))
                }
                // Button-list row. The context is passed along with the binding so the holder can
                // build its nested list.
                4 -> ButtonListHolder(this, ConfigHolder.inflate(LayoutInflater.from(group.context), group), group.context)
                else -> TextItemHolder(this, TaggedHolder.inflate(LayoutInflater.from(group.context), group))
            }
            // Same row codes as variant 2, but built from design-system widgets: an illustration,
            // and a button inside a button bar.
            3 -> when (i) {
                // Text row with its own binding class; its bind reads the text view from the
                // content slot rather than secondary.
                0 -> TextHolder(this, ListenerHolder.inflate(LayoutInflater.from(group.context), group))
                1 -> ReferenceHolder(this, MessageDao.inflate(LayoutInflater.from(group.context), group))
                3 -> {
                    // The image alt layout's image view is a DsIllustration, not an
                    // AppCompatImageView.
                    val view = LayoutInflater.from(group.context).inflate(R.layout.list_item_image_alt, group, false)
                    val illustration = ViewFinder.findChild(view, R.id.image) as DsIllustration?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image)))
                    // The binding wraps the root LinearLayout and the illustration; bind gives the
                    // illustration wrap-content params.
                    ImageHolder(WebStorageHolder(13, view as LinearLayout, illustration))
                }
                2 -> {
                    // The root must be a DsButtonBar holding the DsButton; bind only sets the
                    // button's text.
                    val view = LayoutInflater.from(group.context).inflate(R.layout.list_item_button_alt, group, false)
                    val button = ViewFinder.findChild(view, R.id.button) as DsButton?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button)))
                    // The binding keeps the bar as root and the button in its secondary slot.
                    ButtonHolderAlt(this, AnalyticsTracker(13, view as DsButtonBar, button, false))
                }
                // Same binding class as variant 2's button list, paired with a different holder.
                4 -> ButtonListHolderAlt(this, ConfigHolder.inflate(LayoutInflater.from(group.context), group), group.context)
                else -> TextHolder(this, ListenerHolder.inflate(LayoutInflater.from(group.context), group))
            }
            else -> {
                // Pattern-list row, inflated from a resource ID literal. Five children are looked
                // up in a fixed order, and all of them are required.
                val view = LayoutInflater.from(group.context).inflate(2131559188, group, false)
                // Same pending-ID pattern as variant 1: each step advances id before its lookup,
                // so the error names the first child that is absent.
                var id = 2131361863
                val container = ViewFinder.findChild(view, 2131361863) as ConstraintLayout?
                if (container != null) {
                    id = 2131361864
                    val accountImage = ViewFinder.findChild(view, 2131361864) as IconView?
                    if (accountImage != null) {
                        id = 2131362245
                        val checkImage = ViewFinder.findChild(view, 2131362245) as ImageView?
                        if (checkImage != null) {
                            id = 2131362269
                            val titleText = ViewFinder.findChild(view, 2131362269) as TextView?
                            if (titleText != null) {
                                id = 2131364083
                                val descriptionText = ViewFinder.findChild(view, 2131364083) as TextView?
                                if (descriptionText != null) {
                                    // Built only once the container, icon, check image, title and
                                    // description have all been found.
                                    return ItemViewHolder(
                                        AccountItemBinding(view as LinearLayout, container, accountImage, checkImage, titleText, descriptionText, 10)
                                    )
                                }
                            }
                        }
                    }
                }
                // Reached when any of the five lookups returns null.
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            }
        }
    }

    /**
     * Switches on the adapter's viewType, not on the holder. The holder and item casts therefore
     * assume that items holds only that variant's model class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            // Recipient selector row; the selection is compared against RecipientUiModel.
            0 -> {
                holder as CellSelectorViewHolder
                val item = items[position] as RecipientUiModel
                val selected = selectedItem as RecipientUiModel?
                val selector = holder.cellSelector
                // A blank message shows the title alone, and any other message adds a caption
                // line. For example, a message of spaces gives TEXT.
                selector.leftContent = if (item.message.isBlank()) CellIconMode.TEXT else CellIconMode.TEXT_CAPTION
                selector.hasObject = true
                selector.objectType = CellTextStyle.BADGE
                val imagePath = item.imageUrl
                // A null imageUrl sets the avatar to null, so a recycled row does not keep the
                // previous recipient's picture.
                selector.startAvatar = if (imagePath != null) ImageLoader.resolveUrl(imagePath) else null
                selector.mainText = item.title
                selector.captionText = item.message
                // Checked when the item equals the selected model. A null selection checks
                // nothing, since the item itself is non-null.
                selector.isChecked = item == selected
                // A new listener is created on each bind and captures this row's item, so a
                // recycled view never reports a stale item.
                holder.itemView.setOnClickListener(ClickHandler(7, this, item))
            }
            1 -> {
                holder as InformerCellViewHolder
                // Phone-pattern cell row.
                val item = items[position] as PhonePatternUiModel
                val selected = selectedItem as PhonePatternUiModel?
                val binding = holder.binding
                val cell = binding.cell as DsCellSelector
                // Format string taken from a resource ID literal.
                val format = cell.context.getString(2131953305)
                // The format string receives the title first and the subtitle second (chosen as name and
                // countryCode: the pattern-list branch below writes "name (countryCode)").
                val mainText = String.format(format, item.name, item.countryCode)
                // A disabled pattern is drawn in the selector's disabled state; the click listener
                // below is still set.
                cell.setState(if (item.isEnabled) CellAccessory.DEFAULT else CellAccessory.DISABLED)
                cell.leftContent = CellIconMode.TEXT
                cell.hasObject = true
                cell.objectType = CellTextStyle.BADGE
                // iconUrl is passed to resolveUrl without a null check, unlike variant 0's
                // imageUrl.
                cell.startAvatar = ImageLoader.resolveUrl(item.iconUrl)
                cell.mainText = mainText
                cell.isChecked = item == selected
                // The informer is shown and filled only when the pattern carries a banner; the
                // mapper converts the banner to the informer's data.
                val banner = item.banner
                if (banner != null) {
                    val informer = binding.informer as DsInformer
                    informer.show()
                    informer.data = InformerMapper.toData(banner)
                }
                (binding.cell as DsCellSelector).setOnClickListener(ClickHandler(23, this, item))
            }
            2 -> when (holder) {
                is TextItemHolder -> {
                    // Variant 2 text block.
                    val item = items[position] as TextComponent
                    val binding = holder.binding
                    val textView = binding.secondary as TextView
                    val text = item.label
                    // The label is parsed as HTML; a null label clears the text.
                    textView.text = if (text != null) HtmlFormatter.fromHtml(text) else null
                    // Taps on links in the text go to a LinkHandler that holds this row's adapter.
                    CommonHelpers.setLinkHandler(textView, LinkHandler(holder.adapter, 6))
                    val size = item.fontSize
                    if (size != null) {
                        // setTextSize(float) uses sp units. The toInt step drops any fraction, so
                        // 14.7 becomes 14 sp. Without a font size, the layout's size stays.
                        textView.textSize = size.toInt().toFloat()
                    }
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so textColor must be a valid colour string.
                    textView.setTextColor(Color.parseColor(item.textColor))
                    val root = binding.root as TextView
                    textView.setLinkTextColor(ContextCompat.getColor(root.context, 2131099970))
                    // Only BOLD picks the first font resource; every other weight gets the second.
                    textView.typeface = if (item.fontWeight == FontWeight.BOLD) {
                        ResourcesCompat.getFont(root.context, 2131296257)
                    } else {
                        ResourcesCompat.getFont(root.context, 2131296263)
                    }
                    val alignment = item.align
                    // RIGHT maps to END and LEFT to START; any other value, null included, centres
                    // the text.
                    textView.gravity = when (alignment) {
                        Alignment.RIGHT -> Gravity.END
                        Alignment.LEFT -> Gravity.START
                        else -> Gravity.CENTER
                    }
                    // textAlignment gets the same mapping as gravity, so the two settings agree.
                    textView.textAlignment = when (alignment) {
                        Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
                        Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
                        else -> View.TEXT_ALIGNMENT_CENTER
                    }
                }
                is ReferenceItemHolder -> {
                    // The reference row shows the title and the reference ID as two plain text
                    // values.
                    val item = items[position] as ReferenceComponent
                    val binding = holder.binding
                    (binding.titleView as TextView).text = item.title
                    (binding.valueView as TextView).text = item.referenceId
                }
                is ImageItemHolder -> {
                    val item = items[position] as ImageComponent
                    val binding = holder.binding
                    // Glide is tied to the row's context.
                    val requestManager = Glide.with((binding.root as LinearLayout).context)
                    // An empty url falls back to partnerIconUrl (chosen for fallbackUrl: the item's one
                    // other, nullable URL). If that is null too, Glide receives a null model.
                    val path = if (item.url.isNotEmpty()) item.url else item.partnerIconUrl
                    // A non-null path goes through resolveUrl before loading.
                    val url = if (path != null) ImageLoader.resolveUrl(path) else null
                    // The error drawable comes from a resource ID literal. The request listener
                    // comes from the holder.
                    val request = requestManager.load(url)
                        .error(ContextCompat.getDrawable((binding.root as LinearLayout).context, 2131231192))
                        .listener(holder.requestListener.value)
                    val image = binding.secondary as AppCompatImageView
                    request.into(image)
                    // The item's width and height in dp become pixel sizes. For example, 100 dp
                    // becomes 300 px at a density of 3.
                    val params = LinearLayout.LayoutParams(ViewUtils.dpToPx(item.width), ViewUtils.dpToPx(item.height))
                    params.gravity = when (item.align) {
                        Alignment.RIGHT -> Gravity.END
                        Alignment.LEFT -> Gravity.START
                        else -> Gravity.CENTER
                    }
                    val margin = item.margin
                    if (margin != null) {
                        // New params start with zero margins, so an item without a margin also
                        // drops any margin left by a recycled row.
                        params.setMargins(
                            ViewUtils.dpToPx(margin.left),
                            ViewUtils.dpToPx(margin.top),
                            ViewUtils.dpToPx(margin.right),
                            ViewUtils.dpToPx(margin.bottom)
                        )
                    }
                    // New params are set on every bind, replacing whatever the view had before.
                    image.layoutParams = params
                    image.requestLayout()
                }
                is ButtonHolder -> {
                    // Button block: the card, its colour, the label colour and the margins all
                    // come from the item.
                    val item = items[position] as ButtonComponent
                    val binding = holder.binding
                    (binding.card as CardView).radius = ViewUtils.dpToPx(item.cornerRadius).toFloat()
                    val label = binding.label as TextView
                    label.text = item.label
                    // Both colours go through Color.parseColor and must be valid colour strings.
                    val backgroundColor = Color.parseColor(item.bgColor)
                    val card = binding.card as CardView
                    card.setCardBackgroundColor(backgroundColor)
                    label.setTextColor(Color.parseColor(item.textColor))
                    // The cast relies on the card having been inflated with the RecyclerView as
                    // parent in onCreateViewHolder.
                    val params = card.layoutParams as ViewGroup.MarginLayoutParams
                    val horizontalMargin = item.marginHorizontal
                    // marginHorizontal is used for both the left and the right margin; top and
                    // bottom have their own fields.
                    params.setMargins(
                        ViewUtils.dpToPx(horizontalMargin),
                        ViewUtils.dpToPx(item.marginTop),
                        ViewUtils.dpToPx(horizontalMargin),
                        ViewUtils.dpToPx(item.marginBottom)
                    )
                    // Assigning the params back makes the card lay out again with the new margins.
                    card.layoutParams = params
                }
                is ButtonListHolder -> {
                    // Button list block; each bind builds a new nested adapter for this row's
                    // buttons.
                    val item = items[position] as ButtonListComponent
                    val actionsAdapter = ActionsAdapter(11)
                    actionsAdapter.items = emptyList<ButtonComponent>()
                    actionsAdapter.items = item.buttons
                    // The callbacks are whatever the owner stored through listener; a null value
                    // is passed on as null.
                    actionsAdapter.callbacks = holder.adapter.selectedItem as ButtonListCallbacks?
                    val orientation = item.orientation
                    val binding = holder.binding
                    val recycler = binding.content as RecyclerView
                    // rowSize becomes the grid's span count.
                    val columns = item.rowSize
                    // item.rowSize must be set and at least 1. A null value becomes span count 0,
                    // and GridLayoutManager rejects any span count below 1.
                    val manager: LinearLayoutManager = GridLayoutManager(recycler.context, columns ?: 0)
                    manager.orientation = if (orientation.type != "verticalButton") LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
                    recycler.layoutManager = manager
                    (binding.content as RecyclerView).adapter = actionsAdapter
                }
            }
            // Variant 3 binds the same models as variant 2, with design-system views.
            3 -> when (holder) {
                is TextHolder -> {
                    // Unlike variant 2, the text colour is not read from the item here, so the
                    // layout's colour stays.
                    val item = items[position] as TextComponent
                    val binding = holder.binding
                    val textView = binding.content as TextView
                    val text = item.label
                    // Same HTML parsing and null handling as variant 2's text row.
                    textView.text = if (text != null) HtmlFormatter.fromHtml(text) else null
                    // The link handler is created with 7 here, where variant 2 uses 6.
                    CommonHelpers.setLinkHandler(textView, LinkHandler(holder.adapter, 7))
                    val size = item.fontSize
                    if (size != null) {
                        // Same size rule as variant 2: the value is truncated to whole sp.
                        textView.textSize = size.toInt().toFloat()
                    }
                    val root = binding.root as TextView
                    textView.setLinkTextColor(ContextCompat.getColor(root.context, 2131099970))
                    // Same font choice as variant 2: BOLD picks the first font resource, anything
                    // else the second.
                    textView.typeface = if (item.fontWeight == FontWeight.BOLD) {
                        ResourcesCompat.getFont(root.context, 2131296257)
                    } else {
                        ResourcesCompat.getFont(root.context, 2131296263)
                    }
                    val alignment = item.align
                    // Same alignment mapping as variant 2, including centring for null.
                    textView.gravity = when (alignment) {
                        Alignment.RIGHT -> Gravity.END
                        Alignment.LEFT -> Gravity.START
                        else -> Gravity.CENTER
                    }
                    textView.textAlignment = when (alignment) {
                        Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
                        Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
                        else -> View.TEXT_ALIGNMENT_CENTER
                    }
                }
                is ReferenceHolder -> {
                    // Same reference binding as variant 2: the title and the reference ID.
                    val item = items[position] as ReferenceComponent
                    val binding = holder.binding
                    (binding.titleView as TextView).text = item.title
                    (binding.valueView as TextView).text = item.referenceId
                }
                is ImageHolder -> {
                    val item = items[position] as ImageComponent
                    val binding = holder.binding
                    val requestManager = Glide.with((binding.root as LinearLayout).context)
                    // Same rule as variant 2: an empty url falls back to partnerIconUrl.
                    val path = if (item.url.isNotEmpty()) item.url else item.partnerIconUrl
                    val url = if (path != null) ImageLoader.resolveUrl(path) else null
                    // Glide reads Int.MIN_VALUE as its original-size marker, so the image is not
                    // downsampled to the view's size.
                    val request = requestManager.load(url)
                        .error(ContextCompat.getDrawable((binding.root as LinearLayout).context, 2131231192))
                        .override(Int.MIN_VALUE)
                        .listener(holder.requestListener.value)
                    val illustration = binding.secondary as DsIllustration
                    request.into(illustration)
                    // Wrap-content size; unlike variant 2, the item's width and height are not
                    // applied.
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.gravity = when (item.align) {
                        Alignment.RIGHT -> Gravity.END
                        Alignment.LEFT -> Gravity.START
                        else -> Gravity.CENTER
                    }
                    val margin = item.margin
                    if (margin != null) {
                        // As in variant 2, margins are set only when present; otherwise the fresh
                        // params leave them at zero.
                        params.setMargins(
                            ViewUtils.dpToPx(margin.left),
                            ViewUtils.dpToPx(margin.top),
                            ViewUtils.dpToPx(margin.right),
                            ViewUtils.dpToPx(margin.bottom)
                        )
                    }
                    // Params are replaced on every bind, then a relayout is requested.
                    illustration.layoutParams = params
                    illustration.requestLayout()
                }
                is ButtonHolderAlt -> {
                    // Only the label is bound; colours, margins and clicks are left as the layout
                    // defines them.
                    val item = items[position] as ButtonComponent
                    (holder.binding.secondary as DsButton).setText(item.label)
                }
                is ButtonListHolderAlt -> {
                    val item = items[position] as ButtonListComponent
                    // ListCallbacksAlt and ButtonListCallbacks are both aliases of the same
                    // ActionListener type, so both variants read selectedItem in the same way.
                    val actionsAdapter = ActionsAdapter(12)
                    actionsAdapter.items = emptyList<ButtonComponent>()
                    actionsAdapter.items = item.buttons
                    actionsAdapter.callbacks = holder.adapter.selectedItem as ListCallbacksAlt?
                    val orientation = item.orientation
                    val binding = holder.binding
                    val recycler = binding.content as RecyclerView
                    val columns = item.rowSize
                    // Same span-count rule as variant 2: rowSize must be at least 1.
                    val manager: LinearLayoutManager = GridLayoutManager(recycler.context, columns ?: 0)
                    manager.orientation = if (orientation.type != "verticalButton") LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
                    recycler.layoutManager = manager
                    (binding.content as RecyclerView).adapter = actionsAdapter
                }
            }
            else -> {
                // Pattern-list rows. The items are PhonePattern, while the selection is an
                // InternationalByPhone that wraps one.
                holder as ItemViewHolder
                val item = items[position] as PhonePattern
                val selected = selectedItem as InternationalByPhone?
                val title = "${item.name} (${item.countryCode})"
                // isEnabled is nullable. Only true gets the enabled colour pair; false and null
                // both get the disabled pair.
                if (item.isEnabled == true) {
                    holder.bindColors(2131100016, 2131099968)
                } else {
                    holder.bindColors(2131099982, 2131099973)
                }
                val binding = holder.binding
                val checkImage = binding.checkImage as ImageView
                val selectedTitle = selected?.pattern?.name
                // The selection is matched by pattern name alone, so two patterns with the same
                // name would both show the check.
                checkImage.visibility = if (item.name == selectedTitle) View.VISIBLE else View.GONE
                val tvDescription = binding.tvDescription as TextView
                val description = item.description
                // A null, empty or whitespace-only description hides the line; the text is still
                // assigned below.
                tvDescription.visibility = if (description != null && !description.isBlank()) View.VISIBLE else View.GONE
                // The icon is loaded through the shared icon binder from iconUrl.
                ImageLoader.loadIcon(binding.accountImage as IconView, item.iconUrl)
                (binding.title as TextView).text = title
                tvDescription.text = description
                // A new click listener each bind, carrying this row's PhonePattern.
                holder.itemView.setOnClickListener(ActionClickListener(1, this, item))
            }
        }
    }
}
