/*
 * Binds one of seven small list and search layouts to their data and turns view clicks into
 * handler calls. The constructor maps the layout's views into six untyped slot fields according to
 * variant, creates the click listeners and raises bit 4. setVariable then stores a handler (id 1)
 * or an item or state (id 3) into other slots of the same set and raises bit 1 or 2.
 * executeBindings takes and clears those bits under the lock and writes only the views they cover,
 * attaching listeners once. Clicks come back through onItemViewed or the three history callbacks,
 * which read the same slots and call whatever handler is bound.
 */
package app.ui.binding4

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import badges.BadgeBinding
import bindable.BindableItem
import clearhistory.ClearHistoryClickListener
import callback.BindingClickListener
import androidx.core.content.ContextCompat
import app.util.DateFormatter
import app.util.date.DateUtils2
import deeplink.DeepLinks
import globalsearch.SearchErrorHandler
import kz.garroro.mobile.modules.payments.search.type.global.view.model.SearchErrorObj as SearchErrorState
import globalsearch.SearchHistoryPresenter
import historycallbacks.ClearHistoryCallback
import historycallbacks.HistoryCallback
import historycallbacks.HistoryItemCallback
import historycallbacks.RemoveItemCallback
import historyfilter.PeriodFilterHandler
import historyfilter.PeriodFilterState
import historyremoval.RemoveItemSelectedListener
import historyselection.HistoryItemSelectedListener
import icons.IconLoader
import kz.garroro.core_ui.common.IconView
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge
import kz.garroro.mobile.feature_global_search.view.SearchHistoryWidget
import kz.garroro.mobile.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj as EmptyState
import app.list.RetryListener as RetryHandler
import auth.core.LocaleManager
import lordarex.CategoryPartnerHandler
import lordarex.CategoryPartnerItem
import lordarex.CategoryPartnerView
import lordarex.CategoryServiceHandler
import lordarex.CategoryServiceItem
import paymentmodels.SingleDatePeriod
import payments.PaymentsSdk
import app.navigation.BackTargetKey as PaymentSource
import app.platform2.Region
import regions.RegionItemHandler
import payment2.PaymentRegionStore
import searchhistory.SearchHistoryData
import ui.listeners.ItemViewedListener
/**
 * Data binding shared by several small layouts; [variant] selects the layout and
 * decides what each of the slot fields holds (a view or a bound variable).
 */
class GlobalSearchHistoryBinding : ViewDataBinding, ItemViewedListener, BindableItem, ClearHistoryCallback, HistoryItemCallback,
    RemoveItemCallback, HistoryCallback {
    /**
     * Every method switches on this value, so a slot's type is only known together with it. The
     * mapping constructor leaves it in 0 to 6 by turning any value outside 1 to 6 into 0.
     */
    @JvmField var variant: Int
    /**
     * Bit 1 marks the variable set with id 1, bit 2 the one set with id 3, and bit 4 the one-time
     * setup of click listeners. Higher bits are only ever added to local copies inside executeBindings.
     */
    @JvmField var dirtyFlags: Long = 0L
    /**
     * Holds the BindingClickListener in every variant except 5, where it holds the
     * HistoryItemSelectedListener; it stays null until a constructor fills it.
     */
    @JvmField var clickSlot: Any? = null
    /**
     * A TextView in variants 0, 1 and 6, the handler set with id 1 in variants 2, 3 and 4, and the
     * SearchHistoryWidget in variant 5.
     */
    @JvmField var subtitleSlot: Any? = null
    /**
     * The item or state set with id 3 in variants 0 and 1, a mapped view in variants 2, 3 and 4,
     * the RemoveItemSelectedListener in 5, and the id-1 handler in 6.
     */
    @JvmField var iconSlot: Any? = null
    /**
     * The id-1 handler in variants 0 and 1; the badge text view, check box or button in 2, 3 and
     * 4; the ClearHistoryClickListener in 5; and the id-3 error state in 6.
     */
    @JvmField var actionSlot: Any? = null
    /**
     * A TextView in variants 0, 1, 3, 4 and 6, the id-3 service item in variant 2, and the
     * SearchHistoryData in variant 5.
     */
    @JvmField var titleSlot: Any? = null
    /**
     * The root LinearLayout in variants 0, 1 and 2 and the Button in 6. It holds the id-3 value in
     * variants 3 and 4 (region, empty state) and the id-1 presenter in variant 5.
     */
    @JvmField var rootSlot: Any? = null

    /**
     * Takes the views directly instead of mapping them. It fills only rootSlot, titleSlot and
     * subtitleSlot, creates no listener and leaves dirtyFlags at 0, so nothing is bound until
     * setVariable or invalidateAll requests a pass.
     */
    constructor(view: View, root: View, title: TextView, subtitle: TextView, variant: Int) : super(null, view, 0) {
        this.variant = variant
        rootSlot = root
        titleSlot = title
        subtitleSlot = subtitle
    }

    /**
     * Maps the layout's views into an array sized by bindingCount, for example 1 for variant 5 and
     * 4 for variants 4 and 6. The private constructor then casts each index to the view type that
     * variant's layout must contain, so a layout with different views fails with
     * ClassCastException.
     */
    constructor(view: View, variant: Int) : this(view, variant, ViewDataBinding.mapBindings(null, view, bindingCount(variant), null, null))

    /**
     * Each branch clears the tags of the mapped views and registers the root view. It then sets
     * dirtyFlags to 4, so the first pass in executeBindings attaches the click listeners.
     */
    private constructor(view: View, variant: Int, bindings: Array<out Any?>) : super(null, view, 0) {
        this.variant = variant
        // The index order differs by variant. In variants 0 and 6, bindings[1] lands in
        // subtitleSlot and bindings[2] in titleSlot, the reverse of variant 1.
        when (variant) {
            1 -> {
                // This is held only until the listener is created. The synchronized block below
                // replaces it with 4 before requestRebind runs.
                dirtyFlags = -1L
                val root = bindings[0] as LinearLayout
                rootSlot = root
                root.tag = null
                val title = bindings[1] as TextView
                titleSlot = title
                title.tag = null
                val subtitle = bindings[2] as TextView
                subtitleSlot = subtitle
                subtitle.tag = null
                setRootTag(view)
                // The listener passes source id 1 back to onItemViewed, which switches on
                // variant, not on the id.
                clickSlot = BindingClickListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
            2 -> {
                dirtyFlags = -1L
                val root = bindings[0] as LinearLayout
                rootSlot = root
                root.tag = null
                // The badge-capable title view goes into actionSlot, leaving titleSlot free for
                // the service item that setVariable stores there in this variant.
                val icon = bindings[1] as IconView
                iconSlot = icon
                icon.tag = null
                val title = bindings[2] as TextViewWithBadge
                actionSlot = title
                title.tag = null
                setRootTag(view)
                clickSlot = BindingClickListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
            3 -> {
                dirtyFlags = -1L
                // The clickable FrameLayout sits in iconSlot and the check box in actionSlot,
                // which leaves rootSlot for the region and subtitleSlot for the handler.
                val root = bindings[0] as FrameLayout
                iconSlot = root
                root.tag = null
                val title = bindings[1] as TextView
                titleSlot = title
                title.tag = null
                val checkBox = bindings[2] as CheckBox
                actionSlot = checkBox
                checkBox.tag = null
                setRootTag(view)
                clickSlot = BindingClickListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
            4 -> {
                dirtyFlags = -1L
                (bindings[0] as LinearLayout).tag = null
                val image = bindings[1] as ImageView
                iconSlot = image
                image.tag = null
                val message = bindings[2] as TextView
                titleSlot = message
                message.tag = null
                val button = bindings[3] as Button
                actionSlot = button
                button.tag = null
                setRootTag(view)
                clickSlot = BindingClickListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
            5 -> {
                dirtyFlags = -1L
                // The single mapped view is the history widget; the other slots are then filled
                // with the three listeners below.
                val widget = bindings[0] as SearchHistoryWidget
                subtitleSlot = widget
                widget.tag = null
                setRootTag(view)
                // The listeners are created once, here. executeBindings attaches them only when bit 4 is set.
                iconSlot = RemoveItemSelectedListener(this)
                actionSlot = ClearHistoryClickListener(this)
                clickSlot = HistoryItemSelectedListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
            6 -> {
                // The root LinearLayout is not kept; the Button goes into rootSlot and is the view
                // that receives the click listener.
                rootSlot = bindings[3] as Button
                titleSlot = bindings[2] as TextView
                subtitleSlot = bindings[1] as TextView
                dirtyFlags = -1L
                (rootSlot as Button).tag = null
                (bindings[0] as LinearLayout).tag = null
                (titleSlot as TextView).tag = null
                (subtitleSlot as TextView).tag = null
                setRootTag(view)
                clickSlot = BindingClickListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
            else -> {
                // every other value is bound as the first layout
                this.variant = 0
                rootSlot = bindings[0] as LinearLayout
                titleSlot = bindings[2] as TextView
                subtitleSlot = bindings[1] as TextView
                dirtyFlags = -1L
                (rootSlot as LinearLayout).tag = null
                (titleSlot as TextView).tag = null
                (subtitleSlot as TextView).tag = null
                setRootTag(view)
                clickSlot = BindingClickListener(this)
                synchronized(this) {
                    dirtyFlags = 4L
                }
                requestRebind()
            }
        }
    }

    /**
     * Every branch gives the same answer: true while any dirty bit is set, including the setup bit
     * 4 left by the constructor or invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        return when (variant) {
            0 -> synchronized(this) { dirtyFlags != 0L }
            1 -> synchronized(this) { dirtyFlags != 0L }
            2 -> synchronized(this) { dirtyFlags != 0L }
            3 -> synchronized(this) { dirtyFlags != 0L }
            4 -> synchronized(this) { dirtyFlags != 0L }
            5 -> synchronized(this) { dirtyFlags != 0L }
            else -> synchronized(this) { dirtyFlags != 0L }
        }
    }

    /**
     * Only variable ids 1 and 3 are accepted. Any other id returns false and leaves the state
     * unchanged. Each accepted id stores the value into the variant's slot, sets its dirty bit
     * under the lock, and then requests a rebind through requestRebind.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // A non-null value of another type fails its cast with ClassCastException before any bit
        // is raised; null passes and clears the slot. Example: in variant 3, setVariable(3,
        // region) puts the Region in rootSlot and raises bit 2, so the next pass rewrites the name
        // and the check state.
        return when (variant) {
            0 -> {
                var handled = true
                if (1 == variableId) {
                    actionSlot = value as CategoryPartnerHandler?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    iconSlot = value as CategoryPartnerItem?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
            1 -> {
                var handled = true
                if (1 == variableId) {
                    actionSlot = value as PeriodFilterHandler?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    iconSlot = value as PeriodFilterState?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
            2 -> {
                var handled = true
                if (1 == variableId) {
                    subtitleSlot = value as CategoryServiceHandler?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    titleSlot = value as CategoryServiceItem?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
            3 -> {
                var handled = true
                if (1 == variableId) {
                    subtitleSlot = value as RegionItemHandler?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    rootSlot = value as Region?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
            4 -> {
                var handled = true
                if (1 == variableId) {
                    subtitleSlot = value as RetryHandler?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    rootSlot = value as EmptyState?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
            5 -> {
                var handled = true
                if (1 == variableId) {
                    rootSlot = value as SearchHistoryPresenter?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    titleSlot = value as SearchHistoryData?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
            else -> {
                var handled = true
                if (1 == variableId) {
                    iconSlot = value as SearchErrorHandler?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 1L
                    }
                    notifyChange()
                    requestRebind()
                } else if (3 == variableId) {
                    actionSlot = value as SearchErrorState?
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    notifyChange()
                    requestRebind()
                } else {
                    handled = false
                }
                handled
            }
        }
    }

    /**
     * Runs from the BindingClickListener made in the constructor. sourceId is ignored, and the
     * variant alone picks the handler. Variant 5 never creates that listener, so the else branch
     * here serves variant 6.
     */
    override fun onItemViewed(view: View, sourceId: Int) {
        when (variant) {
            0 -> {
                val handler = actionSlot as CategoryPartnerHandler?
                val item = iconSlot as CategoryPartnerItem?
                if (handler != null && item != null) {
                    // Nothing happens unless the handler, the item, its partner and the handler's
                    // flow are all present; the launch URL is then parsed as a deep link and
                    // opened with the categories source.
                    val partner = item.partner
                    if (partner != null) {
                        val launchUrl = partner.launchUrl
                        // The handler set with id 1 must be a CategoryPartnerView, otherwise this
                        // cast throws ClassCastException on click.
                        val flow: PaymentMainFlow? = (handler as CategoryPartnerView).flow
                        if (flow != null) {
                            flow.launchPayment(DeepLinks.parse(launchUrl), PaymentSource.PAYMENTS_CATEGORIES)
                        }
                    }
                }
            }
            1 -> {
                val handler = actionSlot as PeriodFilterHandler?
                if (handler != null) {
                    handler.onPeriodClick()
                }
            }
            2 -> {
                val handler = subtitleSlot as CategoryServiceHandler?
                val item = titleSlot as CategoryServiceItem?
                if (handler != null && item != null) {
                    // The service is read from the slot at click time, so it reflects the item
                    // most recently set even if no bind pass has run since.
                    handler.onServiceClick(item.service)
                }
            }
            3 -> {
                val handler = subtitleSlot as RegionItemHandler?
                val region = rootSlot as Region?
                if (handler != null) {
                    // Only the handler is checked before this call, so the region set with id 3
                    // must already be present when the row is clicked.
                    handler.screen.selectRegion(region!!)
                }
            }
            4 -> {
                val handler = subtitleSlot as RetryHandler?
                if (handler != null) {
                    // Fires from the button of the empty-state layout; without a bound handler the
                    // click does nothing.
                    handler.onWillRetryLoadList()
                }
            }
            else -> {
                val handler = iconSlot as SearchErrorHandler?
                if (handler != null) {
                    // Reached by variant 6 clicks on its button; the error handler sits in
                    // iconSlot for that variant.
                    handler.onRetryClick()
                }
            }
        }
    }

    /**
     * Called by the HistoryItemSelectedListener that variant 5 hands to the widget. The presenter
     * comes from rootSlot (id 1), and the call is dropped while it is unset.
     */
    override fun onHistoryItemSelected(position: Int, query: String) {
        val presenter = rootSlot as SearchHistoryPresenter?
        if (presenter != null) {
            presenter.selectHistoryItem(position, query)
        }
    }

    /**
     * Same path as the other two history callbacks: it reaches the presenter only once one has
     * been bound.
     */
    override fun onClearHistoryClicked() {
        val presenter = rootSlot as SearchHistoryPresenter?
        if (presenter != null) {
            presenter.clearHistory()
        }
    }

    /**
     * The position and query reported by the widget are passed on unchanged.
     */
    override fun onRemoveItemSelected(position: Int, query: String) {
        val presenter = rootSlot as SearchHistoryPresenter?
        if (presenter != null) {
            presenter.removeHistoryItem(position, query)
        }
    }

    /**
     * Each branch first copies and zeroes dirtyFlags inside the lock, so a setVariable arriving
     * during the pass raises a fresh bit and schedules another pass instead of being lost. Masks
     * then pick the work. Mask 6 (item or setup) covers data set with id 3, and 4 alone covers
     * listener wiring. Masks 5 and 7 add the id-1 handler where a view depends on it.
     */
    override fun executeBindings() {
        when (variant) {
            0 -> {
                val dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                val item = iconSlot as CategoryPartnerItem?
                val changed = 6L and dirty
                var launchUrl: String? = null
                val title: String?
                if (changed != 0L) {
                    val partner = if (item != null) item.partner else null
                    if (partner != null) {
                        title = partner.title
                        launchUrl = partner.launchUrl
                    } else {
                        title = null
                    }
                } else {
                    title = null
                }
                if ((dirty and 4L) != 0L) {
                    (titleSlot as TextView).setOnClickListener(clickSlot as BindingClickListener?)
                }
                if (changed != 0L) {
                    // The launch URL goes to the view at bindings[2] and the partner title to
                    // bindings[1]; both become null when the item or its partner is null.
                    TextViewBindingAdapter.setText(titleSlot as TextView, launchUrl)
                    TextViewBindingAdapter.setText(subtitleSlot as TextView, title)
                }
            }
            1 -> {
                var dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                val state = iconSlot as PeriodFilterState?
                val changed = dirty and 6L
                val label: String?
                val periodText: String?
                val textColor: Int
                val labelVisibility: Int
                val hasLabel: Boolean
                // With a state present, the period decides the text. A null period gives a fixed
                // string resource, and a SingleDatePeriod whose start and end fall on the same day
                // gives one date. Any other period gives a start - end range. The year suffix
                // pattern is used only when the checked date is outside the current year, and for
                // ranges only the start date is checked.
                if (changed != 0L) {
                    if (state != null) {
                        label = state.label
                        val period = state.period
                        if (period == null) {
                            periodText = state.context.getString(2131952799)
                        } else if (period is SingleDatePeriod &&
                            DateUtils2.startOfDay(period.start) == DateUtils2.startOfDay(period.end)
                        ) {
                            val date = period.start
                            periodText = if (DateUtils2.isSameYear(date)) {
                                DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, date, "d MMMM")
                            } else {
                                DateFormatter.formatDate(
                                    PaymentsSdk.getComponent().localeManager as LocaleManager, date, "d MMMM \u2019yy"
                                )
                            }
                        } else if (DateUtils2.isSameYear(period.startDate())) {
                            val date = period.startDate()
                            val from = DateFormatter.formatDate(
                                PaymentsSdk.getComponent().localeManager as LocaleManager, date, "d MMMM"
                            )
                            val date1 = period.endDate()
                            periodText = from + " - " +
                                DateFormatter.formatDate(PaymentsSdk.getComponent().localeManager as LocaleManager, date1, "d MMMM")
                        } else {
                            val date = period.startDate()
                            val from = DateFormatter.formatDate(
                                PaymentsSdk.getComponent().localeManager as LocaleManager, date, "d MMMM \u2019yy"
                            )
                            val date1 = period.endDate()
                            periodText = from + " - " +
                                DateFormatter.formatDate(
                                    PaymentsSdk.getComponent().localeManager as LocaleManager, date1, "d MMMM \u2019yy"
                                )
                        }
                        val currentPeriod = state.period
                        val context = state.context
                        // The period text takes one color resource while no period is chosen and
                        // another once one is.
                        textColor = if (currentPeriod == null) {
                            ContextCompat.getColor(context, 2131100575)
                        } else {
                            ContextCompat.getColor(context, 2131100579)
                        }
                        // 8 is View.GONE and 0 is View.VISIBLE, so the label view is hidden while
                        // no period is chosen. Without a state it stays visible with a null period
                        // text and color 0.
                        labelVisibility = if (state.period == null) 8 else 0
                    } else {
                        labelVisibility = 0
                        textColor = 0
                        label = null
                        periodText = null
                    }
                    hasLabel = label != null
                    if (changed != 0L) {
                        // Bits 8 and 16 only record the label branch for this pass; they fall
                        // outside mask 6, so changed1 below equals changed.
                        dirty = dirty or (if (hasLabel) 16L else 8L)
                    }
                } else {
                    labelVisibility = 0
                    textColor = 0
                    hasLabel = false
                    label = null
                    periodText = null
                }
                val changed1 = 6L and dirty
                val labelText = if (changed1 != 0L) {
                    // A null label falls back to a string resource read through the title view's
                    // own resources.
                    if (hasLabel) label else (titleSlot as TextView).resources.getString(2131952791)
                } else {
                    null
                }
                // This variant attaches the listener to the root LinearLayout, so the whole row is
                // clickable.
                if ((dirty and 4L) != 0L) {
                    (rootSlot as LinearLayout).setOnClickListener(clickSlot as BindingClickListener?)
                }
                if (changed1 != 0L) {
                    TextViewBindingAdapter.setText(titleSlot as TextView, labelText)
                    (titleSlot as TextView).visibility = labelVisibility
                    TextViewBindingAdapter.setText(subtitleSlot as TextView, periodText)
                    (subtitleSlot as TextView).setTextColor(textColor)
                }
            }
            2 -> {
                val dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                val item = titleSlot as CategoryServiceItem?
                val changed = 6L and dirty
                var iconUrl: String? = null
                val badge: String?
                val title: String?
                if (changed != 0L) {
                    val service = if (item != null) item.service else null
                    if (service != null) {
                        title = service.title
                        badge = service.badge
                        iconUrl = service.iconUrl
                    } else {
                        title = null
                        badge = null
                    }
                    // The icon URL passes through IconLoader.resolveUrl whenever bit 2 or 4 is
                    // set, even when there is no service and the raw URL is null.
                    iconUrl = IconLoader.resolveUrl(iconUrl)
                } else {
                    title = null
                    badge = null
                }
                if ((dirty and 4L) != 0L) {
                    (rootSlot as LinearLayout).setOnClickListener(clickSlot as BindingClickListener?)
                }
                if (changed != 0L) {
                    // The title goes to the icon loader as well as to the badge text view, which
                    // also gets the service badge.
                    IconLoader.load(iconSlot as IconView, iconUrl, title)
                    TextViewBindingAdapter.setText(actionSlot as TextViewWithBadge, title)
                    BadgeBinding.setBadge(actionSlot as TextViewWithBadge, badge)
                }
            }
            3 -> {
                val dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                val handler = subtitleSlot as RegionItemHandler?
                val region = rootSlot as Region?
                val changed = 7L and dirty
                var selected = false
                var name: String? = null
                if (changed != 0L) {
                    if (handler != null) {
                        // The region counts as selected when its id equals the id of the item held
                        // by the payment region store. Without a handler, selected stays false and
                        // the box is unchecked.
                        selected = region!!.id ==
                            (PaymentsSdk.getComponent().paymentRegionStore as PaymentRegionStore).getItem().id
                    }
                    if ((dirty and 6L) != 0L && region != null) {
                        name = region.name
                    }
                }
                if ((4L and dirty) != 0L) {
                    (iconSlot as FrameLayout).setOnClickListener(clickSlot as BindingClickListener?)
                }
                if ((dirty and 6L) != 0L) {
                    TextViewBindingAdapter.setText(titleSlot as TextView, name)
                }
                if (changed != 0L) {
                    val checkBox: CompoundButton = actionSlot as CheckBox
                    // Writing isChecked only when it differs avoids a redundant state change on
                    // the check box.
                    if (checkBox.isChecked != selected) {
                        checkBox.isChecked = selected
                    }
                }
            }
            4 -> {
                var dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                val handler = subtitleSlot as RetryHandler?
                val state = rootSlot as EmptyState?
                val changed = dirty and 5L
                var buttonVisibility = 0
                if (changed != 0L) {
                    val noHandler = handler == null
                    if (changed != 0L) {
                        dirty = dirty or (if (noHandler) 16L else 8L)
                    }
                    if (noHandler) {
                        buttonVisibility = 8
                    }
                }
                val changed1 = 6L and dirty
                val icon: Drawable?
                val message: String?
                if (changed1 != 0L && state != null) {
                    icon = state.icon
                    message = state.label
                } else {
                    icon = null
                    message = null
                }
                if (changed1 != 0L) {
                    (iconSlot as ImageView).setImageDrawable(icon)
                    TextViewBindingAdapter.setText(titleSlot as TextView, message)
                }
                if ((4L and dirty) != 0L) {
                    (actionSlot as Button).setOnClickListener(clickSlot as BindingClickListener?)
                }
                if ((dirty and 5L) != 0L) {
                    (actionSlot as Button).visibility = buttonVisibility
                }
            }
            5 -> {
                val dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                val historyData = titleSlot as SearchHistoryData?
                if ((6L and dirty) != 0L) {
                    val widget = subtitleSlot as SearchHistoryWidget
                    widget.setHistoryData(historyData)
                }
                // The three listeners built in the constructor are handed to the widget only on a
                // pass that carries bit 4.
                if ((dirty and 4L) != 0L) {
                    val widget = subtitleSlot as SearchHistoryWidget
                    val clearListener = actionSlot as ClearHistoryClickListener
                    widget.setOnClearHistoryClickedListener(clearListener)
                    val widget1 = subtitleSlot as SearchHistoryWidget
                    val selectListener = clickSlot as HistoryItemSelectedListener
                    widget1.setOnHistoryItemSelectedListener(selectListener)
                    val widget2 = subtitleSlot as SearchHistoryWidget
                    val removeListener = iconSlot as RemoveItemSelectedListener
                    widget2.setOnRemoveItemSelectedListener(removeListener)
                }
            }
            else -> {
                var dirty = synchronized(this) {
                    val flags = dirtyFlags
                    dirtyFlags = 0L
                    flags
                }
                // Variant 6 shows an error with a title and a description taken from the id-3
                // state. A missing title or description falls back to a string resource, read
                // through the same view that will show it.
                val state = actionSlot as SearchErrorState?
                val changed = dirty and 6L
                var titleMissing = false
                var descriptionMissing = false
                var descriptionText: String? = null
                val title: String?
                val description: String?
                if (changed != 0L) {
                    if (state != null) {
                        title = state.title
                        description = state.description
                    } else {
                        description = null
                        title = null
                    }
                    titleMissing = title == null
                    if (description == null) {
                        descriptionMissing = true
                    }
                    if (changed != 0L) {
                        // Bits 8/16 and 32/64 only record the fallback choices for this pass; none
                        // lies in mask 6, so changed1 equals changed. Example: a null state with
                        // bit 2 marks both as missing, so both fallbacks are shown.
                        dirty = dirty or (if (titleMissing) 16L else 8L)
                    }
                    if ((dirty and 6L) != 0L) {
                        dirty = dirty or (if (descriptionMissing) 64L else 32L)
                    }
                } else {
                    description = null
                    title = null
                }
                val changed1 = 6L and dirty
                val titleText: String?
                if (changed1 != 0L) {
                    titleText = if (titleMissing) {
                        (subtitleSlot as TextView).resources.getString(2131951696)
                    } else {
                        title
                    }
                    descriptionText = if (descriptionMissing) {
                        (titleSlot as TextView).resources.getString(2131951695)
                    } else {
                        description
                    }
                } else {
                    titleText = null
                }
                // The click listener sits on the button held in rootSlot, which leads to
                // onItemViewed and the error handler.
                if ((dirty and 4L) != 0L) {
                    (rootSlot as Button).setOnClickListener(clickSlot as BindingClickListener?)
                }
                if (changed1 != 0L) {
                    // The description goes to the view at bindings[2] and the title to
                    // bindings[1].
                    TextViewBindingAdapter.setText(titleSlot as TextView, descriptionText)
                    TextViewBindingAdapter.setText(subtitleSlot as TextView, titleText)
                }
            }
        }
    }

    companion object {
        /** Number of views the layout of the given variant maps. */
        private fun bindingCount(variant: Int): Int = when (variant) {
            // Values outside 1 to 6 map 3 views, matching the layout they are bound as.
            1, 2, 3 -> 3
            4, 6 -> 4
            5 -> 1
            else -> 3
        }
    }

    /**
     * Raises only bit 4, yet every branch's data mask includes 4, so the next pass reapplies all
     * text and reattaches listeners. Example: in variant 4, dirty 4 gives 4 and 5 equal to 4 and 4
     * and 6 equal to 4, so the button visibility, icon and message are all rewritten.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Returns false for every field: this binding observes no fields, and changes arrive only
     * through setVariable.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
