/*
 * Shows a vertical list of home-screen cells, each drawn by its own widget view chosen by the
 * cell's class. getItemViewType maps every cell to a layout resource ID, and onCreateViewHolder
 * branches on those same IDs to inflate the layout, cast its root to the matching widget and wrap
 * it in a binding. onBindViewHolder then passes the listener, the cell's content and the two load
 * flags to any root that implements ContentView. New lists go through updateItems, which diffs
 * against the current list before swapping it in, so items should only be replaced there.
 */
package providers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import app.callbacks.TaskRunnable
import app.products.ListDiffCallback
import androidx.viewbinding.ViewBinding as BindingHolder
import recycler.SheetAdapter
import recycler.DiffUtilHelper
import recycler.ViewPool

import app.carousel.CounterActions
import app.chat.scroll.RecyclerPoolOwner
import app.ui.contract.ContentView
import app.ui.widget.WidgetBinder
import app.ui.receipt.ReceiptWidgetHolder
import view.ContentInfoHolder
import usecase.GetAlipayOPayResultUseCase
import app.stream2.ContentHolder
import deeplink.DeepLinkHandler
import app.masking.ViewUtils
import typstatus.TypStatusRedesignBinding

import app.banners.AbstractOffer as BaseCell
import app.banners.TypStatusItem
import app.banners.PromoItem
import app.banners.ProductListCell
import app.banners.MenuCell
import app.banners.InfoBanner
import app.banners.IconInfoBannerItem
import app.banners.ImageBannerItem
import app.banners.CarouselItem
import app.banners.GridItem
import app.banners.LaunchBanner
import app.banners.SalesItem2
import app.banners.NewFeaturesCell
import app.banners.SettingsItem
import app.banners.LaunchList
import app.banners.ApplicationUpdateItem
import app.banners.InfoTextCell
import app.banners.SellerInfoCell
import app.banners.ReceiptInfoItem
import app.banners.SubscriptionItem
import app.banners.SellerInfoListCell
import app.banners.CounterItem
import app.banners.CustomInfoBannerItem
import app.banners.ImageInfoBanner

import kz.garroro.core_ui.common.widgets.views.appupdate.ApplicationUpdateWidget
import kz.garroro.core_ui.common.widgets.views.banner_indicator.BannerItemIndicatorWidget
import kz.garroro.core_ui.common.widgets.views.carousel.CarouselWidget
import kz.garroro.core_ui.common.widgets.views.counter.CounterWidget
import kz.garroro.core_ui.common.widgets.views.custom_info.CustomInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.grid.GridWidget
import kz.garroro.core_ui.common.widgets.views.icon_info.IconInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.image_banner.ImageBannerWidget
import kz.garroro.core_ui.common.widgets.views.image_info_banner.ImageInfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.info_banner.InfoBannerWidget
import kz.garroro.core_ui.common.widgets.views.info_text_cell.InfoTextCellWidget
import kz.garroro.core_ui.common.widgets.views.launch.LaunchWidget
import kz.garroro.core_ui.common.widgets.views.launch_list.LaunchListWidget
import kz.garroro.core_ui.common.widgets.views.menu.MenuWidget
import kz.garroro.core_ui.common.widgets.views.new_feature.NewFeatureWidget
import kz.garroro.core_ui.common.widgets.views.payment_seller.PaymentSellerWidget
import kz.garroro.core_ui.common.widgets.views.products.ProductsWidget
import kz.garroro.core_ui.common.widgets.views.promo.PromoWidget
import kz.garroro.core_ui.common.widgets.views.receipt_info.ReceiptInfoWidget
import kz.garroro.core_ui.common.widgets.views.sales.SalesWidget
import kz.garroro.core_ui.common.widgets.views.settings.SettingsWidget
import kz.garroro.core_ui.common.widgets.views.subscription_notification.SubscriptionNotificationWidget
import kz.garroro.core_ui.common.widgets.views.typ_status.TypStatusWidget
import kz.garroro.core_ui.common.widgets.views_redesign.promo.PromoWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.subscription_notification.SubscriptionNotificationWidgetRedesign
import kz.garroro.core_ui.common.widgets.views_redesign.typ_status.TypStatusWidgetRedesign

/**
 * useRedesign is fixed for the adapter's lifetime and picks the alternate layout for the promo,
 * receipt, subscription and status cells.
 */
class HomeWidgetAdapter(val useRedesign: Boolean = false) : SheetAdapter<BindingViewHolder>() {
    /**
     * Read by index in onBindViewHolder and by getItem. Assigning it directly skips the diff and
     * sends no change notifications.
     */
    var items: List<BaseCell> = emptyList()
    /**
     * Stays null until onAttachedToRecyclerView runs, and updateItems skips its scroll check while
     * it is null.
     */
    var recyclerView: RecyclerView? = null
    /**
     * One ViewPool, created on first use, is handed to every nested list whose root implements
     * RecyclerPoolOwner, so their child views can be reused across cells.
     */
    val recyclerPool = lazy { ViewPool() }
    var widgetListener: CounterActions? = null
    /**
     * Both load flags are read only at bind time, so changing them affects only cells bound
     * afterwards, unless existing rows are rebound.
     */
    var isFirstLoad: Boolean = false
    var isLastLoad: Boolean = false

    /**
     * The layout ID doubles as the view type, so a new cell class needs a branch here and a
     * matching branch in onCreateViewHolder. Otherwise it falls to the error layout.
     */
    override fun getItemViewType(position: Int): Int {
        // getItem returns null for an out-of-range position, and null matches no branch, so it
        // also yields the error layout.
        val item = getItem(position)
        val itemViewType = when (item) {
            is PromoItem -> if (useRedesign) {
                R.layout.cell_promo_redesign
            } else {
                R.layout.cell_promo
            }

            is ProductListCell -> R.layout.cell_products
            is MenuCell -> R.layout.cell_menu
            is InfoBanner -> R.layout.cell_info_banner
            is IconInfoBannerItem -> R.layout.cell_icon_info_banner
            is ImageBannerItem -> R.layout.cell_image_banner
            is CarouselItem -> R.layout.cell_carousel
            is GridItem -> R.layout.cell_grid
            is LaunchBanner -> R.layout.cell_launch_banner
            is SalesItem2 -> R.layout.cell_sales
            is NewFeaturesCell -> R.layout.cell_new_features
            is SettingsItem -> R.layout.cell_settings
            is LaunchList -> R.layout.cell_launch_list
            is ApplicationUpdateItem -> R.layout.cell_application_update
            is InfoTextCell -> R.layout.cell_info_text

            is SellerInfoCell -> R.layout.cell_seller_info

            is ReceiptInfoItem -> if (useRedesign) {
                R.layout.cell_receipt_info_redesign
            } else {
                R.layout.cell_receipt_info
            }

            is SubscriptionItem -> if (useRedesign) {
                R.layout.cell_subscription_notification_redesign
            } else {
                R.layout.cell_subscription_notification
            }

           is TypStatusItem -> if (useRedesign) {
               R.layout.cell_typ_status_redesign
           } else {
               R.layout.cell_typ_status
           }

            is SellerInfoListCell -> R.layout.cell_banner_item_indicators

            is CustomInfoBannerItem -> R.layout.cell_custom_info_banner

            is CounterItem -> R.layout.cell_counter

            is ImageInfoBanner -> R.layout.cell_image_info_banner

            else -> R.layout.cell_error
        }
        return itemViewType
    }

    /**
     * Cells whose root is not a ContentView, such as the error layout, are created but receive no
     * data, listener or flags.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Indexes directly rather than through getItem, so the position must be inside items.
        val cell = items[position]
        val listener = widgetListener
        val isFirst = isFirstLoad
        val isLast = isLastLoad
        val contentView = holder.binding.root as? ContentView
        if (contentView != null) {
            contentView.setListener(listener)
            contentView.setData(cell.content)
            contentView.setActionsEnabled(isFirst, isLast)
        }
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder) {
        ViewUtils.runOnView(holder.binding.root) {}
    }

    /**
     * Each branch inflates without attaching to parent, so the RecyclerView adds the view itself.
     * The cast to the widget class throws ClassCastException if the layout's root element is a
     * different view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each binding wraps the inflated root widget; the number selects the binding kind
        val bindingHolder: BindingHolder = when (type) {
            R.layout.cell_promo -> ReceiptWidgetHolder((inflater.inflate(R.layout.cell_promo, parent, false) ?: throw NullPointerException("rootView")) as PromoWidget, 4)
            R.layout.cell_promo_redesign -> WidgetBinder((inflater.inflate(R.layout.cell_promo_redesign, parent, false) ?: throw NullPointerException("rootView")) as PromoWidgetRedesign, 13)
            R.layout.cell_products -> ContentInfoHolder((inflater.inflate(R.layout.cell_products, parent, false) ?: throw NullPointerException("rootView")) as ProductsWidget, 5)
            R.layout.cell_menu -> GetAlipayOPayResultUseCase((inflater.inflate(R.layout.cell_menu, parent, false) ?: throw NullPointerException("rootView")) as MenuWidget, 10)
            R.layout.cell_info_banner -> ReceiptWidgetHolder((inflater.inflate(R.layout.cell_info_banner, parent, false) ?: throw NullPointerException("rootView")) as InfoBannerWidget, 3)
            R.layout.cell_icon_info_banner -> GetAlipayOPayResultUseCase((inflater.inflate(R.layout.cell_icon_info_banner, parent, false) ?: throw NullPointerException("rootView")) as IconInfoBannerWidget, 9)
            R.layout.cell_image_banner -> ContentHolder((inflater.inflate(R.layout.cell_image_banner, parent, false) ?: throw NullPointerException("rootView")) as ImageBannerWidget, 6)
            R.layout.cell_carousel -> GetAlipayOPayResultUseCase((inflater.inflate(R.layout.cell_carousel, parent, false) ?: throw NullPointerException("rootView")) as CarouselWidget, 8)
            R.layout.cell_grid -> DeepLinkHandler((inflater.inflate(R.layout.cell_grid, parent, false) ?: throw NullPointerException("rootView")) as GridWidget, 7)
            R.layout.cell_launch_banner -> WidgetBinder((inflater.inflate(R.layout.cell_launch_banner, parent, false) ?: throw NullPointerException("rootView")) as LaunchWidget, 12)
            R.layout.cell_sales -> DeepLinkHandler((inflater.inflate(R.layout.cell_sales, parent, false) ?: throw NullPointerException("rootView")) as SalesWidget, 9)
            R.layout.cell_new_features -> ContentHolder((inflater.inflate(R.layout.cell_new_features, parent, false) ?: throw NullPointerException("rootView")) as NewFeatureWidget, 7)
            R.layout.cell_settings -> GetAlipayOPayResultUseCase((inflater.inflate(R.layout.cell_settings, parent, false) ?: throw NullPointerException("rootView")) as SettingsWidget, 11)
            R.layout.cell_launch_list -> DeepLinkHandler((inflater.inflate(R.layout.cell_launch_list, parent, false) ?: throw NullPointerException("rootView")) as LaunchListWidget, 8)
            R.layout.cell_application_update -> WidgetBinder((inflater.inflate(R.layout.cell_application_update, parent, false) ?: throw NullPointerException("rootView")) as ApplicationUpdateWidget, 10)
            R.layout.cell_info_text -> ContentInfoHolder((inflater.inflate(R.layout.cell_info_text, parent, false) ?: throw NullPointerException("rootView")) as InfoTextCellWidget, 2)
            R.layout.cell_seller_info -> ContentHolder((inflater.inflate(R.layout.cell_seller_info, parent, false) ?: throw NullPointerException("rootView")) as PaymentSellerWidget, 8)
            R.layout.cell_receipt_info -> ContentInfoHolder((inflater.inflate(R.layout.cell_receipt_info, parent, false) ?: throw NullPointerException("rootView")) as ReceiptInfoWidget, 6)
            // The redesigned receipt cell is the one case built through a static inflate factory
            // instead of an explicit inflate and cast.
            R.layout.cell_receipt_info_redesign -> ReceiptWidgetHolder.inflate(inflater, parent)
            R.layout.cell_subscription_notification -> DeepLinkHandler((inflater.inflate(R.layout.cell_subscription_notification, parent, false) ?: throw NullPointerException("rootView")) as SubscriptionNotificationWidget, 10)
            R.layout.cell_subscription_notification_redesign -> GetAlipayOPayResultUseCase((inflater.inflate(R.layout.cell_subscription_notification_redesign, parent, false) ?: throw NullPointerException("rootView")) as SubscriptionNotificationWidgetRedesign, 12)
            R.layout.cell_typ_status -> ContentHolder((inflater.inflate(R.layout.cell_typ_status, parent, false) ?: throw NullPointerException("rootView")) as TypStatusWidget, 9)
            // This binding is built from the widget alone, with no number argument.
            R.layout.cell_typ_status_redesign -> TypStatusRedesignBinding((inflater.inflate(R.layout.cell_typ_status_redesign, parent, false) ?: throw NullPointerException("rootView")) as TypStatusWidgetRedesign)
            R.layout.cell_receipt_info_redesign -> ReceiptWidgetHolder.inflate(inflater, parent)
            R.layout.cell_banner_item_indicators -> DeepLinkHandler((inflater.inflate(R.layout.cell_banner_item_indicators, parent, false) ?: throw NullPointerException("rootView")) as BannerItemIndicatorWidget, 6)
            R.layout.cell_custom_info_banner -> ContentInfoHolder((inflater.inflate(R.layout.cell_custom_info_banner, parent, false) ?: throw NullPointerException("rootView")) as CustomInfoBannerWidget, 3)
            R.layout.cell_counter -> ContentHolder((inflater.inflate(R.layout.cell_counter, parent, false) ?: throw NullPointerException("rootView")) as CounterWidget, 5)
            R.layout.cell_image_info_banner -> ContentInfoHolder((inflater.inflate(R.layout.cell_image_info_banner, parent, false) ?: throw NullPointerException("rootView")) as ImageInfoBannerWidget, 4)
            else -> ReceiptWidgetHolder(inflater.inflate(R.layout.cell_error, parent, false) ?: throw NullPointerException("rootView"), 2)
        }
        ((bindingHolder.root as? RecyclerPoolOwner))?.apply {
            setRecyclerPool(this@HomeWidgetAdapter.recyclerPool.value)
        }
        return BindingViewHolder(bindingHolder)
    }

    /**
     * Keeping this reference lets updateItems reach the layout manager and post work on the list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Counts every item, including those that will be drawn with the error layout.
     */
    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): BaseCell? = items.getOrNull(position)

    /**
     * Matches on each cell's content by equals rather than on the cell itself. It returns the
     * first match when contents repeat, and -1 when none match.
     */
    fun indexOfItem(item: Any?): Int =
        items.indexOfFirst { baseCell ->
            baseCell.content == item
        }

    /**
     * Order matters here. The diff is computed while this.items is still the old list, and items
     * is replaced before dispatchUpdatesTo, so the notifications the adapter receives refer to the
     * new list.
     */
    fun updateItems(items: ArrayList<BaseCell>, diffUtilCallback: ListDiffCallback) {
        // The cast to ArrayList<Any?> is unchecked. The same instance becomes the new items, so
        // later changes by the caller to that list show up in the adapter without notifications.
        diffUtilCallback.setLists(this.items, items as ArrayList<Any?>)
        val diffResult = DiffUtilHelper.calculateDiff(diffUtilCallback)
        // The former first item is no longer at position 0 while the list shows its top
        if (this.items.isNotEmpty() && diffResult.convertOldPositionToNew(0) != 0) {
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            // Acts only when the list is scrolled to its very top and uses a LinearLayoutManager.
            // Other layout managers skip the check.
            if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
                // The TaskRunnable is built from this adapter and posted 50 ms later, after the
                // update below has been dispatched.
                recyclerView?.postDelayed(TaskRunnable(this, 11), 50)
            }
        }
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        @JvmStatic
        fun submitItems(adapter: HomeWidgetAdapter, items: ArrayList<BaseCell>) {
            adapter.updateItems(items, ListDiffCallback())
        }
    }
}
