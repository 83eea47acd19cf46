/*
 * Data binding for a global search item: a NestedScrollView holding a section widget and a suggest
 * widget. The dirtyFlags bits mean 1 for item, 2 for data and 4 for the first bind. setVariable
 * sets a bit and requests a rebind. executeBindings takes and clears the flags under the lock,
 * then wires the listeners on the first bind and pushes the query into both widgets.
 */
package databinding.widgets

import android.util.SparseIntArray
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import app.config3.SearchItem
import app.ui.binding4.GlobalSearchBaseBinding
import databinding.core.HasPendingBindings
import delegates.ListenerProxy
import events.ListenerRelay
import handlers.ListenerBridge
import kz.garroro.mobile.feature_global_search.view.SearchSectionWidget
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget
import search.SectionPresenter
import search.SectionSearchQuery

/**
 * Binding slots 0, 2 and 1 become titleView, recycler and iconView, in that order.
 */
class GlobalSearchSuggestItemBinding private constructor(rootView: View, bindings: Array<Any?>) :
  GlobalSearchBaseBinding(
  rootView,
  bindings[0] as NestedScrollView?,
  bindings[2] as SearchSectionWidget?,
  bindings[1] as SearchSuggestWidget?
  ), HasPendingBindings {
   /**
    * Starts with every bit set until the second init block replaces it with 4.
    */
   var dirtyFlags: Long = -1L

   init {
      (titleView as NestedScrollView).tag = null
      (recycler as SearchSectionWidget).tag = null
      (iconView as SearchSuggestWidget).tag = null
      setRootTag(rootView)
   }

   /**
    * These fields are created after the first init block and before the second, so they exist
    * before the first bind installs them.
    */
   val completionListener = ListenerRelay(this, 9)
   val suggestListener = ListenerBridge(this, 16)
   val sectionListener = ListenerProxy(this, 3)

   init {
      synchronized(this) {
         dirtyFlags = 4L
      }
      requestRebind()
   }

   constructor(rootView: View) : this(rootView, ViewDataBinding.mapBindings(null, rootView, 4, null, viewIdMap))

   /**
    * Forwards the selection to the current item presenter, or drops it when item is unset.
    */
   override fun onSuggestionSelected(item: SearchItem?) {
      val presenter = this.item as SectionPresenter?
      if (presenter != null) {
         presenter.onItemSelected(item)
      }
   }

   protected override fun executeBindings() {
      // Reads and resets the flags in one locked step, so a bit set while this runs waits for the
      // next pass.
      val dirtyFlags: Long = synchronized(this) {
         val flags = this.dirtyFlags
         this.dirtyFlags = 0L
         flags
      }

      val query = this.data as SectionSearchQuery?
      val queryChanged = dirtyFlags and 6L
      if ((dirtyFlags and 4L) != 0L) {
         val sectionWidget = this.recycler as SearchSectionWidget
         sectionWidget.setOnSectionItemSelectedListener(this.sectionListener)
         val completionWidget = this.iconView as SearchSuggestWidget
         completionWidget.setOnSectionCompletionSelectedListener(this.completionListener)
         val suggestWidget = this.iconView as SearchSuggestWidget
         suggestWidget.setOnSectionSuggestSelectedListener(this.suggestListener)
      }

      if (queryChanged != 0L) {
         val sectionWidget = this.recycler as SearchSectionWidget
         // The section widget is skipped for a null query, while the suggest widget also receives
         // null.
         if (query != null) {
            sectionWidget.setSectionData(query)
         }
         var suggestWidget = this.iconView as SearchSuggestWidget
         suggestWidget.setCompletionData(query)
         suggestWidget = this.iconView as SearchSuggestWidget
         suggestWidget.setSuggestData(query)
      }

   }

   public override fun hasPendingBindings(): Boolean {
      synchronized(this) { return this.dirtyFlags != 0L }
   }

   public override fun setVariable(variableId: Int, variable: Any?): Boolean {
      var handled = true
      // Id 1 sets item and id 3 sets data. Any other id leaves everything untouched and returns
      // false.
      if (1 == variableId) {
         this.item = variable as SectionPresenter?
         synchronized(this) { this.dirtyFlags = this.dirtyFlags or 1L }
         requestRebind()
         requestRebind()
      } else if (3 == variableId) {
         this.data = variable as SectionSearchQuery?
         synchronized(this) { this.dirtyFlags = this.dirtyFlags or 2L }
         requestRebind()
         requestRebind()
      } else {
         handled = false
      }

      return handled
   }

   companion object {
      @JvmField
      val viewIdMap: SparseIntArray = SparseIntArray()

      init {
         // Registers one view id under binding slot 3, the fourth of the four slots that
         // mapBindings fills.
         viewIdMap.put(2131363686, 3)
      }
   }
}
