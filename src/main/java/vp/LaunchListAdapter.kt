package vp

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import h10.BannerActionListener
import k7.AdapterDataSetter
import kz.garroro.mobile.common_widgets.launch_banner.ServicesPageLaunchWidget
import s10.LaunchItemData

/**
 * The rows of a launch list: one [ServicesPageLaunchWidget] per [LaunchItemData], each reporting
 * its events to [listener]. New items come in through [dataSetter].
 */
class LaunchListAdapter(private val listener: BannerActionListener) :
    RecyclerView.Adapter<LaunchListAdapter.ItemHolder>() {

    private var items: List<LaunchItemData> = emptyList()

    /** Replaces the rows with the given items and redraws the list. */
    val dataSetter: AdapterDataSetter<*> = object : AdapterDataSetter<LaunchItemData> {
        override fun setItems(items: List<LaunchItemData>, onCommitted: Runnable?) {
            this@LaunchListAdapter.items = items.toList()
            notifyDataSetChanged()
            onCommitted?.run()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(ServicesPageLaunchWidget(parent.context))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.widget.setData(items[position])
        holder.widget.setListener(listener)
    }

    class ItemHolder(val widget: ServicesPageLaunchWidget) : RecyclerView.ViewHolder(widget)
}
