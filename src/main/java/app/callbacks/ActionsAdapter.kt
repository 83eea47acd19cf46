/*
 * Serves many unrelated RecyclerView lists from one adapter. The integer kind, fixed by whichever
 * constructor ran, selects the branch taken in getItemCount, getItemViewType, onCreateViewHolder,
 * both onBindViewHolder overloads and onViewAttachedToWindow. Each constructor stores the row data
 * and the owning widget, host or callback in the untyped fields items and extra, and which field
 * holds which differs by kind. The branches therefore cast those fields back to what that kind's
 * constructor put there. Rows change by assigning items, by submit for kinds that keep rows in
 * extra, or through the AsyncListDiffer that kind 15 keeps in items, and taps are wired at bind
 * time by handler objects that receive a leading number with the adapter, host or widget and the
 * bound item.
 */
package app.callbacks

import android.content.Context
import click.setClickAction
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.masking.ViewUtils as Accessibility
// Chosen: kind 4's product offer row is taken as app.product.ui.CardPartView's card (MiniAppPaymentsBinding, root in
// userController): both bind a ProductOffer in the same eight steps (step 7's nullable value flags step 8), so each made-up
// read is the field CardPartView reads at that step (by step, not name) and the binders the UiHelpers ones it calls.
import app.call.status.UiHelpers
import app.miniapp2.MiniAppPaymentsBinding as ActionItemBinding
import app.actionlist.ActionViewHolder
import app.product.ui.ActionsRecyclerView as ActionsHost
import app.ui.actions.ActionDispatcher
import app.actions.ButtonClickListener
import app.actionsheet.ActionClickCallback
import account.action.AccountActionUiModel
import ui.accounts.CellIconHolder as ActionCellViewHolder
import app.alert.AlertButton
import app.alert.ButtonViewHolder
import app.audio.ParcelableBase as AudioDevice
import app.audio.EarpieceDeviceUi as Earpiece
import app.audio.NamedSpeaker as Speaker
import app.dialog.ItemViewHolder
import androidx.viewbinding.ViewBinding as RootBinding
import app.ui.listeners2.ActionClickListener
import app.blocks.BannerHolder
import app.blocks.ButtonCardBinding
import app.blocks.ButtonHolder
import app.blocks3.ButtonComponent
import app.buttonbinding.DsButtonBinding
import app.carousel.CarouselViewHolder
import app.carouselbinding.BannerItemBinding
import app.carouselbinding.CategoryItemBinding
import app.carouselbinding.GoodsItemBinding
import app.carouselbinding.ShortcutItemBinding
import app.carouselbinding.TutorialItemBinding
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import app.cell.state.CellTitleStyle
import databinding.CellIconBinding
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.parcel6.IconStyle as ItemIconStyle
import app.chat.list.ItemDiffCallback
import app.facecheck.WidgetClickListener
import app.widget2.ButtonWidgetDto
import app.widget2.LinkWidgetDto
import app.widget2.SectionType
import app.widget2.TextWidgetDto
import app.facecheck.ui.ButtonHolderA
import app.facecheck.ui.LinkHolder
import app.facecheck.ui.TextHolder
import androidx.core.content.res.ResourcesCompat
import app.grid.ItemHolder
import fk.AppHolder as ImageUrls
import app.ui.binding6.BindingViewHolder
import app.analytics17.AnalyticsEntry
import app.ui.contract.ContentView
import app.launchbinding.LaunchBinding
import app.linkbinding.LinkWidgetBinding
import app.listeners.ClickListener
import app.facecheck3.MessageDao
import app.model.PartReply
import app.model.ProductOffer
import app.popup.MenuItemViewHolder
import app.popup.PopupAdapterCallbacks
import app.products.ProductItemViewHolder
import app.widget.BannerItem as ProductItem
import app.promo.PromoViewHolder
import ui.promo.PromoBanner
import app.ui.text.IconTextListItemView as PromoItemView
// The reply row is the merged view binding's (root, container, reply view) role, held by RepliesViewHolder.
import app.badges.actions.AlipayBinding as ReplyItemBinding
import kz.garroro.mobile.R.drawable as DrawableIds
import app.singlebinding.SingleViewBinding
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.transfer.ui.ViewClickHandler
import payments.model.FeeUiModel as FeeSummary
import app.category.FeeExt
import app.category.TotalExt
import app.category.Widget
import app.category.MoneyKind
import bankaccounts.CellViewHolder
import app.typeface.LoadingView
import app.ui.dialog.ViewUtils as Dimensions
import app.viewbinding.IconLabelBinding
import app.viewbinding.TextBlockBinding
import app.core2.ViewFinder
import app.widgetbinding.ButtonWidgetBinding
import app.widgets.BannerItem
import app.widgets.ImageViewHolder
import app.widgets.model.WidgetItem
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault
import kz.garroro.core.ui.design_system.core_components.cell.DsCellIconBg
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeleton
import kz.garroro.core_ui.common.widgets.views.banner_indicator.BannerItemIndicatorWidget
import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.core_ui.common.widgets.views_redesign.grid.item.BannerItemWidgetRedesign as BannerItemWidget
import kz.garroro.mobile.common_widgets.carousel.CategoryItemWidget
import kz.garroro.mobile.common_widgets.carousel.GoodsItemWidget
import kz.garroro.mobile.common_widgets.carousel.InfoItemWidget
import kz.garroro.core_ui.common.widgets.views.grid.item.ShortcutItemWidget
import kz.garroro.core_ui.common.widgets.views.launch.ServicesLaunchWidget
import kz.garroro.core_ui.common.widgets.views.launch_list.LaunchListWidget
import kz.garroro.core_ui.common.widgets.views.products.ProductsWidget
import kz.garroro.core_ui.common.widgets.views.products.item.ProductItemWidget
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget
import kz.garroro.core_ui.common.widgets.views.tutorial.item.TutorialItemWidget
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.blocks.parts.ReplyView

// One adapter class serving several unrelated lists; `kind` selects the list.
class ActionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once by a constructor and read by every override. In getItemCount, onCreateViewHolder
     * and onBindViewHolder the explicit branches cover 0 to 14, and any other value, including 15
     * from the LaunchListWidget constructor, falls into the else branches that serve the
     * AsyncListDiffer list.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the rows for kinds 1, 5 and 6, as a mutable ArrayList that submit refills. It holds
     * the fee summary for kind 10 and the click listener for kind 13. For kinds 0, 2, 3, 4, 8, 9,
     * 14 and 15 it holds the host or widget that bound rows report to and that shapes their
     * layout.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Holds the rows for most kinds, as a List read by position. For kinds 1, 5 and 6 it holds the
     * callback object instead, and for kind 15 the AsyncListDiffer whose currentList is the rows.
     * Kinds built with the plain Int constructor need a List assigned here before the RecyclerView
     * asks for the count.
     */
    @JvmField
    var items: Any? = null

    /**
     * What a tap on an item reports to, with the tapped item: kind 7's audio devices go to the
     * audio device dialog this way (CallSelectAudioDeviceDialog sets it).
     */
    @JvmField
    var clickListener: Function1<Any?, Any?>? = null

    /** The backdrop button lists' callbacks (kinds 11 and 12; PatternAdapter sets its selectedItem here). */
    @JvmField var callbacks: Any? = null

    /**
     * Serves kinds with no dedicated constructor, such as 7, 11 and 12. Only kind is set, so items
     * and extra start null and the caller fills them.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
    }

    /**
     * Kind 5 puts the listener into items and the rows into a new, empty list in extra, so the
     * adapter shows nothing until submit is called.
     */
    constructor(onClickListener: ButtonClickListener) : super() {
        kind = 5
        items = onClickListener
        extra = ArrayList<AlertButton>()
    }

    /**
     * Kind 1 uses the same split as kind 5: the callback goes in items and an empty row list in
     * extra waits for submit.
     */
    constructor(onActionClicked: ActionClickCallback) : super() {
        kind = 1
        items = onActionClicked
        extra = ArrayList<AccountActionUiModel>()
    }

    /**
     * Kind 6 copies initialList into a new ArrayList, so a later submit clears and refills the
     * adapter's copy and leaves the caller's list untouched.
     */
    constructor(initialList: List<*>, adapterCallbacks: PopupAdapterCallbacks) : super() {
        kind = 6
        items = adapterCallbacks
        extra = ArrayList(initialList)
    }

    /**
     * Kind 10 keeps the caller's ArrayList itself, so changes the caller makes to it show on the
     * next count and bind. The summary may be null, in which case the FEE and TOTAL rows pass null
     * amounts to the formatter.
     */
    constructor(items: ArrayList<*>, summary: FeeSummary?) : super() {
        kind = 10
        this.items = items
        extra = summary
    }

    /**
     * Kind 13 also keeps the caller's ArrayList itself, with the listener held in extra.
     */
    constructor(items: ArrayList<*>, onClickListener: WidgetClickListener) : super() {
        kind = 13
        this.items = items
        extra = onClickListener
    }

    /**
     * Kinds 4, 0, 2, 14, 3 and 9 start with an empty list. Rows appear only after a caller assigns
     * a new List to items and notifies the adapter, since submit needs an ArrayList in extra.
     */
    constructor(host: ActionsHost) : super() {
        kind = 4
        extra = host
        items = emptyList<Any>()
    }

    /**
     * Kind 0 stores the reply list host, and the bind step wraps it in a fresh ReplyCallback for
     * each row.
     */
    constructor(host: ReplyListHost) : super() {
        kind = 0
        extra = host
        items = emptyList<Any>()
    }

    /**
     * Kind 2's widget becomes each product row's listener at bind time.
     */
    constructor(widget: ProductsWidget) : super() {
        kind = 2
        extra = widget
        items = emptyList<Any>()
    }

    /**
     * Kind 8 receives its banner list directly. The widget's context is used both to inflate rows
     * and to start Glide loads.
     */
    constructor(widget: BannerItemIndicatorWidget, items: List<*>) : super() {
        kind = 8
        extra = widget
        this.items = items
    }

    /**
     * Kind 15 keeps in items an AsyncListDiffer that targets this adapter. Its rows change through
     * the differ's submitList, which diffs with ItemDiffCallback and then dispatches the item
     * updates to this adapter.
     */
    constructor(widget: LaunchListWidget) : super() {
        kind = 15
        extra = widget
        items = AsyncListDiffer(this, ItemDiffCallback(22))
    }

    /**
     * Kind 14's grid widget decides, through its type and span, the view type, the item widget
     * class that is created and the listener set on it.
     */
    constructor(itemClickListener: GridWidget) : super() {
        kind = 14
        extra = itemClickListener
        items = emptyList<Any>()
    }

    /**
     * Kind 3's promo widget is passed to every PromoViewHolder, and its carousel is laid out again
     * whenever a row attaches.
     */
    constructor(widget: PromoWidget) : super() {
        kind = 3
        extra = widget
        items = emptyList<Any>()
    }

    /**
     * Kind 9's carousel widget supplies the carousel type and span that are read at view type,
     * creation and bind time.
     */
    constructor(widget: CarouselWidget) : super() {
        kind = 9
        extra = widget
        items = emptyList<Any>()
    }

    /** Kinds that keep their rows in extra (5: the alert's buttons): the new rows replace them and are redrawn. */
    fun submit(list: List<*>) {
        (extra as ArrayList<Any?>).run { clear(); addAll(list) }
        // Redraws every row without diffing. Only kinds 1, 5 and 6 hold an ArrayList in extra; on
        // any other kind the cast above throws before this runs.
        notifyDataSetChanged()
    }

    /**
     * Reads the size from whichever field holds the rows for this kind. For example, kind 5 after
     * submit(listOf(a, b)) reports 2. Kind 15 reports the differ's currentList size, which changes
     * only once diffing of a submitted list finishes.
     */
    override fun getItemCount(): Int = when (kind) {
        5 -> (extra as ArrayList<*>).size
        0 -> (items as List<*>).size
        1 -> (extra as ArrayList<*>).size
        2 -> (items as List<*>).size
        3 -> (items as List<*>).size
        4 -> (items as List<*>).size
        6 -> (extra as ArrayList<*>).size
        7 -> (items as List<*>).size
        8 -> (items as List<*>).size
        9 -> (items as List<*>).size
        10 -> (items as ArrayList<*>).size
        11 -> (items as List<*>).size
        12 -> (items as List<*>).size
        13 -> (items as ArrayList<*>).size
        14 -> (items as List<*>).size
        else -> (items as AsyncListDiffer<*>).currentList.size
    }

    /**
     * Only kinds 4, 9, 13, 14 and 15 return their own types. Every other kind returns the default
     * from super, so all of its rows share one type.
     */
    override fun getItemViewType(position: Int): Int = when (kind) {
        9 -> {
            val carouselWidget = extra as CarouselWidget
            // All rows of one carousel share a single type: the value onCreateViewHolder inflates
            // for that carousel type, plus the span. For example, ordinal 1 with span 2 gives
            // 2131558750. An ordinal outside 0 to 5 throws.
            when (carouselWidget.carouselType.ordinal) {
                0 -> 2131558752 + carouselWidget.span
                1 -> 2131558748 + carouselWidget.span
                2 -> 2131558743 + carouselWidget.span
                3 -> 2131558774 + carouselWidget.span
                4 -> 2131558773 + carouselWidget.span
                5 -> 2131558733 + carouselWidget.span
                else -> throw NoWhenBranchMatchedException()
            }
        }
        13 -> {
            // The type follows the DTO class at that position, and onCreateViewHolder turns 0, 1
            // and 2 into the text, button and link holders. Any other object gets 0, so it must
            // still be a TextWidgetDto for the bind cast to succeed.
            when ((items as ArrayList<*>)[position]) {
                is TextWidgetDto -> 0
                is ButtonWidgetDto -> 1
                is LinkWidgetDto -> 2
                else -> 0
            }
        }
        15 -> {
            // The same type covers every row. onCreateViewHolder's else branch compares against
            // 2131559111 to choose the launch widget binding over the plain one.
            if ((items as AsyncListDiffer<*>).currentList.isNotEmpty()) 2131559111
            else 2131558751
        }
        14 -> {
            val expr = (extra as GridWidget)
            // the view type is the item width shifted by a per-tile offset
            when (expr.type.ordinal) {
                // For example, span 3 gives 1105 for ordinal 0, 1104 for ordinal 1 and 1106 for
                // ordinals 2 to 5. onCreateViewHolder ignores this value and reads the grid type
                // again.
                0 -> expr.span + 1102
                1 -> expr.span + 1101
                2, 3, 4, 5 -> expr.span + 1103
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Every product offer row shares this one type, which onCreateViewHolder does not consult
        // for kind 4.
        4 -> 2131558849
        else -> super.getItemViewType(position)
    }

    /**
     * Binds one row by kind, casting the holder to the class onCreateViewHolder made for that kind
     * and reading the row from items, extra or the differ. A holder or row of another type throws
     * ClassCastException, except in kinds 4, 11 and 12, which skip the row. Setters guarded by
     * null checks leave whatever a recycled view last showed when the value is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            4 -> {
                val viewHolder = holder as? ActionViewHolder ?: return
                val item = (items as List<*>)[position] as ProductOffer
                // This adapter is the one passed to ActionViewHolder at creation, and its extra
                // supplies the host for the row's click handler.
                val adapter = viewHolder.adapter
                val binding = viewHolder.binding
                (binding.userController as ConstraintLayout).setOnClickListener(ClickHandler(11, adapter.extra as ActionsHost, item))

                UiHelpers.bindImage(binding, item.imageUrl)

                // Only the first two badges are shown. With one badge the second slot gets null,
                // and with none both do, because firstOrNull and getOrNull return null past the
                // end.
                val images = item.badges
                UiHelpers.bindFirstBadge(binding, images.firstOrNull() as String?)
                UiHelpers.bindSecondBadge(binding, images.getOrNull(1) as String?)

                UiHelpers.bindTitle(binding, item.title)
                UiHelpers.bindPrice(binding, item.price)
                UiHelpers.bindAction(binding, item.action)
                val installment = item.pricePerUnit
                UiHelpers.bindPricePerUnit(binding, installment)
                // The installment is marked shown exactly when a price per unit exists.
                UiHelpers.bindInstallment(binding, installment != null, item.installment)
            }
            2 -> {
                (holder as ProductItemViewHolder).run {
                    // setData comes first and the listener is reassigned on every bind, so a
                    // recycled widget reports to this adapter's ProductsWidget.
                    productItem.setData((items as List<*>)[position] as ProductItem)
                    productItem.listener = extra as ProductsWidget
                }
            }
            // This is the payload-less path, the same one the overload below takes when payloads
            // is empty.
            3 -> bindPromoItem(holder as PromoViewHolder, position)
            13 -> {
                // Each holder class pairs with one DTO class through getItemViewType. Every style
                // property that is null is skipped, which leaves what a recycled view last showed.
                val widgets = items as ArrayList<*>
                when (holder) {
                    is TextHolder -> with(holder) {
                        val data = widgets[position] as TextWidgetDto

                        data.label?.let {
                            (binding.tvLabel as TextView).text = it
                        }

                        // Color.parseColor accepts strings such as #FF0000 or #80FF0000 and throws
                        // IllegalArgumentException on anything it cannot parse, which fails the
                        // bind.
                        data.style?.bgColor?.let {
                            (binding.rootLayout as FrameLayout).setBackgroundColor(Color.parseColor(it))
                        }

                        // The number is taken as scaled pixels, because the textSize setter uses
                        // sp; a fontSize of 14 gives 14sp.
                        data.style?.fontSize?.let {
                            (binding.tvLabel as TextView).textSize = it.toFloat()
                        }

                        data.style?.fontColor?.let {
                            (binding.tvLabel as TextView).setTextColor(Color.parseColor(it))
                        }
                        data.style?.fontStyle?.let {
                            val label = binding.tvLabel as TextView
                            val root = binding.rootLayout as FrameLayout
                            // Only BOLD loads the bundled font. Any other style resets to
                            // the default typeface, while a null style keeps the previous one.
                            when (it) {
                                SectionType.BOLD -> {
                                    label.typeface = ResourcesCompat.getFont(
                                        root.context,
                                        2131296257
                                    )
                                }
                                else -> {
                                    label.typeface = LoadingView.defaultTypeface(root.context)
                                }
                            }
                        }
                    }

                    is ButtonHolderA -> with(holder) {
                        val data = widgets[position] as ButtonWidgetDto
                        (binding.btnDs as Button).text = data.label
                        // onCreateViewHolder builds this binding from one inflated Button passed
                        // for both view arguments. bgColor and btnColor may therefore land on the
                        // same view, with btnColor, set later, deciding the final background.
                        val root = binding.btnLayout as Button
                        root.apply {
                            data.style?.bgColor?.let {
                                setBackgroundColor(Color.parseColor(it))
                            }
                        }

                        val fm = binding.btnDs as Button
                        data.style?.btnColor?.let {
                            fm.setBackgroundColor(Color.parseColor(it))
                        }
                        data.style?.fontColor?.let {
                            fm.setTextColor(Color.parseColor(it))
                        }
                        data.style?.fontSize?.let {
                            fm.textSize = it.toFloat()
                        }

                        data.style?.fontStyle?.let {
                            when (it) {
                                SectionType.BOLD -> {
                                    fm.typeface = ResourcesCompat.getFont(
                                        root.context,
                                        2131296257
                                    )
                                }
                                else -> {
                                    fm.typeface = LoadingView.defaultTypeface(root.context)
                                }
                            }
                        }

                        // The leading number differs by call site: 10 here, 11 for link rows and 0
                        // for kind 12's buttons. The holder's adapter and the tapped DTO are
                        // passed with it.
                        fm.setOnClickListener(ActionClickListener(10, adapter, data))
                    }

                    is LinkHolder -> with(holder) {
                        // The link row mirrors the button row except that it has one background
                        // colour, which bgColor applies to the FrameLayout around the TextView.
                        val data = widgets[position] as LinkWidgetDto
                        (binding.itemLink as TextView).text = data.label

                        val root = binding.viewLink as FrameLayout
                        root.apply {
                            data.style?.bgColor?.let {
                                setBackgroundColor(Color.parseColor(it))
                            }
                        }

                        val fm = binding.itemLink as TextView
                        data.style?.fontColor?.let {
                            fm.setTextColor(Color.parseColor(it))
                        }
                        data.style?.fontSize?.let {
                            fm.textSize = it.toFloat()
                        }

                        data.style?.fontStyle?.let {
                            when (it) {
                                SectionType.BOLD -> {
                                    fm.typeface = ResourcesCompat.getFont(
                                        root.context,
                                        2131296257
                                    )
                                }
                                else -> {
                                    fm.typeface = LoadingView.defaultTypeface(root.context)
                                }
                            }
                        }

                        // Taps go to the text itself, not to the surrounding layout.
                        fm.setOnClickListener(ActionClickListener(11, adapter, data))
                    }

                }

            }
            7 -> {
                with(holder as ItemViewHolder) {
                    // The icon and label follow the device's class. A Speaker shows its own name,
                    // while an Earpiece and any other device show a fixed string, and Speaker is
                    // checked first.
                    val item = (items as List<*>)[position] as AudioDevice
                    (this.item.icon as ImageView).setImageResource(
                        when (item) {
                            is Speaker -> { 2131231223
                            }
                            is Earpiece -> { 2131231246
                            }
                            else -> { 2131231241 }
                        }
                    )
                    (this.item.secondView as TextView).text =
                        when (item) {
                            is Speaker -> { item.name }
                            is Earpiece -> {
                                // parent is the ViewGroup the holder received in
                                // onCreateViewHolder; when it is null the label is set to null.
                                val ctx = parent?.context
                                ctx?.getString(2131951836)
                            }
                            else -> {
                                val ctx = parent?.context
                                ctx?.getString(2131951811)
                            }
                        }
                    // The whole row is the tap target, and the tapped device goes to the handler
                    // together with the holder's adapter.
                    itemView.setOnClickListener(
                        ViewClickHandler(
                            11,
                            adapter,
                            item
                        )
                    )
                }
            }
            // Kind 5 draws each AlertButton's text and mapped design-system style on the DsButton
            // made in onCreateViewHolder. The whole row reports taps with this adapter and the
            // button.
            5 -> {
                val viewHolder = holder as ButtonViewHolder
                val itemView = viewHolder.itemView
                val self = extra as ArrayList<*>
                val item = self[position] as AlertButton

                val button = self[position] as AlertButton
                with(viewHolder.button) {
                    setText(button.text)
                    style = button.style.dsStyle
                }
                itemView.setOnClickListener(ClickListener(27, this, item))
            }
            6 -> {
                val popupHolder = holder as MenuItemViewHolder
                val item = (extra as ArrayList<*>)[position] as MessageDao

                val callbacks = items as PopupAdapterCallbacks
                val dialog = callbacks.dialog
                // The menu row is bound inside a coroutine on the dialog's lifecycleScope, which
                // runs on the main thread. bindMenuItem may suspend, and the work is cancelled
                // when the dialog's lifecycle is destroyed.
                dialog.lifecycleScope.launch {
                    dialog.bindMenuItem(item, this@ActionsAdapter, popupHolder)
                }
            }
            // Every kind 1 row uses the CELL_RED icon style and the text title layout. A null
            // title leaves the previous main text of a recycled cell.
            1 -> with(holder as ActionCellViewHolder) {
                val modelItem = (extra as ArrayList<*>)[position] as AccountActionUiModel
                binding.cellIcon.setIcon(modelItem.iconUrl)
                with(binding.cellIcon) {
                    setIconStyle(ItemIconStyle.CELL_RED)
                    leftContent = CellTitleStyle.TEXT
                    // The bound invoke reference of the ActionDispatcher built for this row
                    // becomes the cell's click action.
                    setClickAction(
                        ActionDispatcher(12, adapter, modelItem)::invoke
                    )
                    modelItem.title?.let { setMainText(it) }
                }
            }
            8 -> {
                val imageHolder = holder as ImageViewHolder
                val item = (items as List<*>)[position] as BannerItem
                val imageWidget = extra as BannerItemIndicatorWidget

                val image = item.image
                var model: Any? = image
                // Uri.isAbsolute is true when the string has a scheme such as https or content,
                // and such values load through ImageUrls.imageModel.
                if (Uri.parse(image).isAbsolute) {
                    model = ImageUrls.imageModel(image)
                } else {
                    // a relative value names a bundled drawable resource
                    val resId: Int? = try {
                        // Looks up a static int field with exactly that name in the drawable R
                        // class; for a static field, the object passed to getInt is ignored. An
                        // unknown name throws NoSuchFieldException, which is printed and leaves
                        // model as the raw string. For example, an image of ic_banner yields that
                        // drawable's id.
                        val declaredField = DrawableIds::class.java.getDeclaredField(image)
                        declaredField.getInt(declaredField)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (resId != null) {
                        model = resId
                    }
                }
                // Glide starts from the widget's context, shows the placeholder until loading
                // finishes and writes into the holder's image view. A new request into a reused
                // view replaces the earlier one.
                Glide.with(imageWidget.context)
                    .load(model)
                    .placeholder(2131231549)
                    .into(imageHolder.image)

                // Taps go to the banner widget itself, not to this adapter.
                imageHolder.itemView.setOnClickListener(
                    ViewClickHandler(
                        13,
                        imageWidget,
                        item
                    )
                )
            }
            9 -> with(holder as CarouselViewHolder) {
                val data = (items as List<*>)[position] as WidgetItem
                val carouselWidget = extra as CarouselWidget
                // Carousel items receive the row and the widget's span as one Pair. The binding
                // class was picked by onCreateViewHolder from the same carousel type.
                val param = Pair(data, carouselWidget.span)

                // Each binding exposes its item widget, which gets the data first and then the
                // carousel widget as its listener.
                when (val itemBinding = binding) {
                    is CategoryItemBinding -> itemBinding.widget.run {
                        setData(param)
                        setListener(carouselWidget)
                    }
                    is GoodsItemBinding -> itemBinding.widget.run {
                        setData(param)
                        setListener(carouselWidget)
                    }
                    is BannerItemBinding -> itemBinding.widget.run {
                        setData(param)
                        setListener(carouselWidget)
                    }
                    is TutorialItemBinding -> itemBinding.widget.run {
                        setData(param)
                        setListener(carouselWidget)
                    }
                    is ShortcutItemBinding -> itemBinding.widget.run {
                        setData(param)
                        setListener(carouselWidget)
                    }
                }
            }
            10 -> with(holder as CellViewHolder) {
                // Rows are laid out by the Widget's type. Amounts come from the row's ext for
                // caption rows, and from the FeeSummary in extra for the FEE and TOTAL rows.
                val item = (items as ArrayList<*>)[position] as Widget
                val cell = cell

                when (item.type) {
                    MoneyKind.TEXT_CAPTION -> {
                        // A caption row whose ext is not FeeExt gets no text at all and only
                        // becomes focusable.
                        val fee = item.ext as? FeeExt
                        if (fee != null) {
                            with(fee) {
                                // A null or empty description leaves the left content and caption
                                // untouched, so a recycled cell keeps what it last showed there.
                                description
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        cell.setLeftContent(CellCheckMode.TEXT_CAPTION)
                                        cell.setCaptionText(it)
                                    }

                                cell.setRightContent(CellIconSize.TEXT_CAPTION)
                                cell.setHasDivider(false)
                                cell.setMainText(title)
                                cell.setEndText(amount)
                                cell.setEndCaptionText(amountDescription)
                                // The accessibility description joins the three values with
                                // spaces; a null value appears as the text null, as it does in any
                                // Kotlin string template.
                                Accessibility.setDescription(cell, "$title $amount $amountDescription")
                            }
                        }
                        cell.isFocusable = true
                    }
                    MoneyKind.FEE -> {
                        // A null summary makes every formatter input null, and a null context
                        // leaves the description null.
                        val presenter = extra as FeeSummary?
                        val total = CurrencyFormatter.formatCurrency(presenter?.amount, Currency.KZT, true)
                        val feePercent = CurrencyFormatter.formatAmount(presenter?.fee?.percent, "%", 2)
                        val calcFeeText = CurrencyFormatter.formatCurrency(presenter?.calcFee, Currency.KZT, true)
                        val context: Context? = itemView.context
                        // The string resource takes three arguments in this order: the formatted
                        // amount, the percent and the calculated fee.
                        val description = context?.getString(
                            2131952018,
                            total,
                            feePercent,
                            calcFeeText
                        )

                        with(cell) {
                            setLeftContent(CellCheckMode.TEXT)
                            setHasDivider(false)
                            setMainText(description)
                            Accessibility.setDescription(this, description)
                            isFocusable = true
                        }
                    }
                    MoneyKind.TOTAL -> {
                        // TOTAL rows require ext to be a TotalExt; the hard cast throws for any
                        // other ext.
                        val presenter = extra as FeeSummary?
                        val totalExt = item.ext as TotalExt
                        val total = CurrencyFormatter.formatCurrency(presenter?.totalAmountWithFee, Currency.KZT, true)
                        cell.setLeftContent(CellCheckMode.TEXT)
                        cell.setHasDivider(false)
                        cell.setRightContent(CellIconSize.TEXT)
                        val title = totalExt.title
                        cell.setMainText(title)
                        // The end text is totalAmountWithFee, formatted in KZT with the same
                        // formatter call as the FEE row.
                        cell.setEndText(total)
                        Accessibility.setDescription(cell, "$title ${presenter?.amount}")
                        cell.isFocusable = true
                    }
                    else -> {}
                }
            }
            // Kind 11 skips the row when the holder is not a BannerHolder.
            11 -> {
                val bannerHolder = holder as? BannerHolder
                if (bannerHolder != null) with(bannerHolder) {
                    val item = (items as List<*>)[position] as ButtonComponent
                    val config = binding
                    (config.card as CardView).apply {
                        // Corner radius and margins come in dp and are converted through
                        // Dimensions.dp before use.
                        radius = Dimensions.dp(item.cornerRadius).toFloat()

                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the card spans the row's
                        // width.
                        layoutParams.width = -1

                        setCardBackgroundColor(Color.parseColor(item.bgColor))
                    }

                    ((config.container as ConstraintLayout).layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The margins are written into the container's params object, and that
                        // object is then also assigned to the card, so both views use the same
                        // params instance. The horizontal margin is applied to both sides.
                        setMargins(
                            Dimensions.dp(item.marginHorizontal),
                            Dimensions.dp(item.marginTop),
                            Dimensions.dp(item.marginHorizontal),
                            Dimensions.dp(item.marginBottom)
                        )
                        (config.card as CardView).layoutParams = this
                    }

                    (config.label as TextView).apply {
                        text = item.label
                        // The text colour goes through Color.parseColor, so an unparseable
                        // textColor throws during the bind.
                        setTextColor(Color.parseColor(item.textColor))
                    }

                    (config.card as CardView).setOnClickListener(ViewClickHandler(27, adapter, item))
                }
            }
            12 -> {
                val buttonHolder = holder as? ButtonHolder
                if (buttonHolder != null) with(buttonHolder) {
                    // Kind 12 skips the row when the holder is not a ButtonHolder, and otherwise
                    // repeats kind 11's margin handling on a DsButton.
                    val item = (items as List<*>)[position] as ButtonComponent

                    with(item) {
                        val button = binding.button as DsButton

                        // -1 is MATCH_PARENT, so the button fills the row's width.
                        button.layoutParams.width = -1

                        val params = (binding.container as ConstraintLayout).layoutParams as ViewGroup.MarginLayoutParams
                        params.setMargins(
                            Dimensions.dp(marginHorizontal),
                            Dimensions.dp(marginTop),
                            Dimensions.dp(marginHorizontal),
                            Dimensions.dp(marginBottom)
                        )

                        // Assigning the container's params to the button makes the margins just
                        // set apply to the button.
                        button.layoutParams = params
                        button.setText(label)

                        // The leading 0 sets these taps apart from the 10 and 11 used by kind 13's
                        // rows, which share the same listener class.
                        button.setOnClickListener(ActionClickListener(0, adapter, item))
                    }
                }
            }
            0 -> with(holder as RepliesViewHolder) {
                val item = (items as List<*>)[position] as PartReply
                // A new ReplyCallback wrapping the host is made on every bind and handed, with the
                // reply, to the container's click handler.
                val callback = ReplyCallback(extra as ReplyListHost, 0)

                // The reply view draws the PartReply, and the surrounding LinearLayout, not the
                // reply view, takes the taps.
                val replyView = binding.replyView as ReplyView
                replyView.bind(item, null)

                (binding.container as LinearLayout).setOnClickListener(ClickHandler(1, callback, item))
            }
            14 -> with(holder as ItemHolder) {
                val item = (items as List<*>)[position] as WidgetItem
                val gridWidget = extra as GridWidget

                val param = Pair(item, gridWidget.span)
                // type is the grid type the holder was created with, so each cast matches the
                // widget class onCreateViewHolder built for it. Goods, category and info widgets
                // take the listener as a property, the others through setListener.
                when (type.ordinal) {
                    0 -> (itemWidget as GoodsItemWidget).run { setData(param); listener = gridWidget; }
                    1 -> (itemWidget as CategoryItemWidget).run { setData(param); listener = gridWidget; }
                    2 -> (itemWidget as BannerItemWidget).run { setData(param); setListener(gridWidget); }
                    3 -> (itemWidget as TutorialItemWidget).run { setData(param); setListener(gridWidget); }
                    4 -> (itemWidget as ShortcutItemWidget).run { setData(param); setListener(gridWidget); }
                    5 -> (itemWidget as InfoItemWidget).run { setData(param); listener = gridWidget; }
                }
            }
            else -> {
                with(holder as BindingViewHolder) {
                    // Kind 15 rows come from the differ's currentList. A root that is not a
                    // ContentView gets nothing bound.
                    val item = (items as AsyncListDiffer<*>).currentList[position] as AnalyticsEntry

                    val rootView = binding.root as? ContentView
                    rootView?.let {
                        // The listener is set before the data.
                        it.setListener(extra as LaunchListWidget)
                        it.setData(item)
                    }
                }
            }
        }
    }

    /**
     * Only kind 3 reads payloads. With none it does the full bind; with any payload it calls
     * itemRoot.bind, which updates the banner and listener without adjustIconSize. Every other
     * kind goes to super, which calls the two-argument overload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (kind) {
            3 -> {
                val viewHolder = holder as PromoViewHolder
                if (payloads.isEmpty()) {
                    bindPromoItem(viewHolder, position)
                } else {
                    with(viewHolder) {
                        val item = (items as List<*>)[position] as PromoBanner
                        val promoWidget = extra as PromoWidget
                        with(itemRoot) {
                            bind(item)
                            listener = promoWidget
                        }
                    }
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Creates the holder by kind. Most branches inflate a layout and look up required child views,
     * throwing NullPointerException with the missing view's resource name when one is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            5 -> with(DsButton(parent.context)) {
                val button = this

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each alert button fills the
                // width and wraps its height.
                button.layoutParams = LinearLayout.LayoutParams(-1, -2)

                ButtonViewHolder(this)
            }
            0 -> with(LayoutInflater.from(parent.context).inflate(2131558887, parent, false)) {
                val layout = this as LinearLayout
                val replyView = ViewFinder.find(this, 2131363583) as ReplyView?
                if (replyView == null) {
                    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363583))
                }

                // The LinearLayout serves as both the root and the container of the reply binding,
                // next to the found ReplyView.
                RepliesViewHolder(ReplyItemBinding(22, layout, layout, replyView))
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558701, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val cellIcon = view as DsCellIconBg

                // The inflated root is itself the DsCellIconBg, so it fills both view slots of
                // CellIconBinding.
                ActionCellViewHolder(this, CellIconBinding(cellIcon, cellIcon))
            }
            // Product and promo rows are views built in code rather than inflated, and the promo
            // holder also gets the promo widget.
            2 -> ProductItemViewHolder(ProductItemWidget(parent.context))
            3 -> PromoViewHolder(extra as PromoWidget, PromoItemView(parent.context))
            4 -> ActionViewHolder(this, ActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            13 -> {
                // viewType comes from getItemViewType's DTO mapping, and an unknown value falls
                // back to the text holder.
                when (viewType) {
                    0 -> {
                        TextHolder(
                            TextBlockBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent))
                    }
                    1 -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558707, parent, false)
                        if (view == null) {
                            throw NullPointerException("rootView")
                        }
                        val button = view as Button
                        // The inflated root is the Button itself, passed for both view arguments
                        // of the binding.
                        ButtonHolderA(this, ButtonWidgetBinding(6, button, button))
                    }
                    2 -> {
                        val view = LayoutInflater.from(parent.context).inflate(2131558708, parent, false)
                        val itemLink = ViewFinder.find(view, 2131363074) as TextView?
                        if (itemLink == null) {
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363074))
                        }
                        val layout = view as FrameLayout
                        LinkHolder(this, LinkWidgetBinding(6, layout, itemLink))
                    }
                    else -> {
                        TextHolder(
                            TextBlockBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent))
                    }
                }
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558475, parent, false)

                // The lookups run in order, and id moves to the next value only after the previous
                // view is found, so the exception names the first missing view. Kinds 6 and 11 use
                // the same pattern.
                var id = 2131362998
                val candidate = ViewFinder.find(view, 2131362998) as ImageView?

                if (candidate != null) {
                    id = 2131364085
                    val candidate2 = ViewFinder.find(view, 2131364085) as TextView?

                    if (candidate2 != null) {
                        id = 2131364176
                        val candidate3: View? = ViewFinder.find(view, 2131364176)

                        if (candidate3 != null) {
                            val layout = view as ConstraintLayout
                            val binding = IconLabelBinding(layout, candidate, candidate2, candidate3, 1)

                            // The holder keeps parent, whose context the bind step uses for the
                            // label strings.
                            return ItemViewHolder(this, parent, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558821, parent, false)

                var id = 2131362987
                val candidate = ViewFinder.find(view, 2131362987) as ImageView?

                if (candidate != null) {
                    id = 2131363748
                    val candidate2 = ViewFinder.find(view, 2131363748) as DsSkeleton?

                    if (candidate2 != null) {
                        id = 2131364063
                        val candidate3 = ViewFinder.find(view, 2131364063) as TextView?

                        if (candidate3 != null) {
                            val layout = view as ConstraintLayout
                            val binding = IconLabelBinding(layout, candidate, candidate2, candidate3, 16)
                            // The skeleton's placeholder shape is set once per holder at creation,
                            // not on every bind.
                            candidate2.skeletonItem.value = GridCellSet(AvatarType.DEFAULT_ICON, 1)
                            val callbacks = items as PopupAdapterCallbacks
                            // Taps on menu rows go straight to the callbacks' onMenuItemClick
                            // through a bound function reference.
                            return MenuItemViewHolder(binding, callbacks::onMenuItemClick)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            // Banner rows inflate with the widget's context rather than parent's; the !! makes a
            // null inflate result fail here.
            8 -> ImageViewHolder(LayoutInflater.from((extra as BannerItemIndicatorWidget).context).inflate(2131558738, parent, false)!!)
            9 -> with(LayoutInflater.from(parent.context)) {
                val carouselWidget = extra as CarouselWidget

                // The layout comes from the widget's carousel type and matches the base values
                // getItemViewType adds the span to. Ordinal 5 is wrapped in SingleViewBinding and
                // the rest in their own bindings.
                val binding: RootBinding = when (carouselWidget.carouselType.ordinal) {
                    0 -> {
                        val view = inflate(2131558752, parent, false) ?: throw NullPointerException("rootView")
                        GoodsItemBinding(view as GoodsItemWidget)
                    }
                    1 -> {
                        val view = inflate(2131558748, parent, false) ?: throw NullPointerException("rootView")
                        CategoryItemBinding(view as CategoryItemWidget)
                    }
                    2 -> {
                        val view = inflate(2131558743, parent, false) ?: throw NullPointerException("rootView")
                        BannerItemBinding(view as BannerItemWidget)
                    }
                    3 -> {
                        val view = inflate(2131558774, parent, false) ?: throw NullPointerException("rootView")
                        TutorialItemBinding(view as TutorialItemWidget)
                    }
                    4 -> {
                        val view = inflate(2131558773, parent, false) ?: throw NullPointerException("rootView")
                        ShortcutItemBinding(view as ShortcutItemWidget)
                    }
                    5 -> {
                        val view = inflate(2131558733, parent, false) ?: throw NullPointerException("rootView")
                        SingleViewBinding(view as InfoItemWidget, 1)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                val layoutParams = binding.root.layoutParams
                // span is written as the root's width in pixels, so a span of 320 makes items 320
                // px wide; reassigning layoutParams makes the view request a new layout.
                layoutParams.width = carouselWidget.span
                binding.root.layoutParams = layoutParams

                CarouselViewHolder(binding)
            }
            // Fee cells are created in code with full width and wrapped height, and with no
            // chevron or divider; the bind step turns the divider off again.
            10 -> with(DsCellDefault(
                parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -2)
                setHasChevron(false)
                setHasDivider(false)
            }) {
                CellViewHolder(this@ActionsAdapter, this)
            }
            11 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558695, parent, false)
                var id = 2131362108
                val label = ViewFinder.find(view, 2131362108) as TextView?
                if (label != null) {
                    id = 2131362120
                    val card = ViewFinder.find(view, 2131362120) as CardView?
                    if (card != null) {
                        val layout = view as ConstraintLayout
                        // The ConstraintLayout root also serves as the container whose params the
                        // bind step fills with margins and hands to the card.
                        return BannerHolder(this, ButtonCardBinding(layout, label, card, layout))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558573, parent, false)
                val button = ViewFinder.find(view, 2131362519) as DsButton?
                if (button == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362519))
                }
                val layout = view as ConstraintLayout
                // As in kind 11, the root doubles as the container whose params the bind step
                // passes to the button.
                ButtonHolder(this, DsButtonBinding(17, layout, button, layout))
            }
            14 -> {
                val gridWidget = extra as GridWidget
                val itemWidget: ViewGroup = when (gridWidget.type.ordinal) {
                    0 -> GoodsItemWidget(parent.context)
                    1 -> CategoryItemWidget(parent.context)
                    2 -> BannerItemWidget(parent.context)
                    3 -> TutorialItemWidget(parent.context)
                    4 -> ShortcutItemWidget(parent.context)
                    5 -> InfoItemWidget(parent.context)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The holder stores the grid type so the bind step can cast itemWidget back to the
                // class chosen here.
                ItemHolder(itemWidget, gridWidget.type)
            }
            else -> {
                val binding: RootBinding
                // The view type from getItemViewType decides between the launch widget binding and
                // the plain single-view binding.
                if (viewType == 2131559111) {
                    val view = LayoutInflater.from(parent.context).inflate(2131559111, parent, false)
                        ?: throw NullPointerException("rootView")
                    binding = LaunchBinding(view as ServicesLaunchWidget, 14)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(2131558751, parent, false)
                        ?: throw NullPointerException("rootView")
                    binding = SingleViewBinding(view, 2)
                }
                BindingViewHolder(binding)
            }
        }
    }

    /**
     * Only promo rows react. On attach, both the row and the promo widget's carousel ask for a new
     * layout pass, so the carousel is measured again with the attached row.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (kind) {
            3 -> with(holder as PromoViewHolder) {
                itemView.requestLayout()

                (extra as PromoWidget).binding.carousel.requestLayout()
            }

            else -> {}
        }
    }

    /**
     * This is the full bind, shared by both onBindViewHolder overloads. It calls setData, not
     * bind, and then adjustIconSize.
     */
    internal fun bindPromoItem(holder: PromoViewHolder, position: Int) {
        with(holder) {
            with((items as List<*>)[position] as PromoBanner) {
                // The listener is reassigned on every full bind, after setData has run.
                itemRoot.setData(this)
                itemRoot.listener = extra as PromoWidget
            }
            adjustIconSize()
        }
    }
}
