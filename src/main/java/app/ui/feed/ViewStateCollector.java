/*
 * Flow collector that applies emitted values to a ServicesFragment, chosen by classId. Case 0
 * takes a BlocksItem: it stops the refresh spinner, loads the blocks into the adapter with a diff
 * callback, makes the fragment the widget listener and posts the analytics params as a MapResult.
 * Case 1 takes bytes and attaches a viewport scroll listener that uses a DispatchingCallback. Any
 * other classId takes a SessionState and attaches one that uses a FeatureDispatcher. Each case
 * returns Unit and never suspends.
 */
package app.ui.feed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;

import app.auth6.SessionState;

import app.banners.BlocksItem;

import app.chat.scroll.ModeHolder;
import app.chat.scroll.ViewportScrollListener;

import app.common.DispatchingCallback;

import app.analytics6.WidgetsAnalyticsParams;

import app.products.ListDiffCallback;

import app.remoteconfig.FeatureDispatcher;

import providers.HomeWidgetAdapter;

public final class ViewStateCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
   public final int classId;
   public final ServicesFragment fragment;

   public ViewStateCollector(ServicesFragment fragment, int classId) {
      this.classId = classId;
      this.fragment = fragment;
   }

   @Override
   public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
      switch(this.classId) {
      case 0: {
         BlocksItem item = (BlocksItem)value;
         ServicesFragment fragment = this.fragment;
         // The spinner stops first, so it ends even when the fragment has no adapter.
         SwipeRefreshLayout refreshLayout = fragment.getSwipeRefreshLayout();
         if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
         }

         ArrayList blocks = item.getBlocks();
         HomeWidgetAdapter adapter = fragment.getAdapter();
         if (adapter != null) {
            // A new ListDiffCallback on each emission lets the adapter compare the old list with
            // the new blocks.
            adapter.updateItems(blocks, new ListDiffCallback());
         }

         // The adapter is read again, and the listener is set only after the items are updated;
         // nothing happens if the fragment has no adapter.
         HomeWidgetAdapter currentAdapter = fragment.getAdapter();
         if (currentAdapter != null) {
            currentAdapter.setWidgetListener(fragment);
         }

         // A MapResult is posted only when the item has both a config and a non-null params map.
         WidgetsAnalyticsParams config = item.getConfig();
         if (config != null) {
            Map params = config.getParams();
            if (params != null) {
               fragment.postResult(new MapResult(params));
            }
         }
         return Unit.INSTANCE;
      }
      case 1: {
         // The cast requires byte values on this channel; any other type fails with
         // ClassCastException.
         byte[] bytes = (byte[])value;
         RecyclerView recyclerView = this.fragment.getRecyclerView();
         if (recyclerView != null) {
            // The first commit's ModeHolder.DEFAULT stands nowhere (ModeHolder has PRIMARY and SECONDARY): PRIMARY is chosen, the
            // mode ViewportScrollListener takes when none is given; also in the default case.
            ViewportScrollListener.attach(recyclerView, ModeHolder.PRIMARY, new DispatchingCallback(bytes, 10));
         }
         return Unit.INSTANCE;
      }
      default: {
         SessionState state = (SessionState)value;
         // Nothing is attached while the fragment has no RecyclerView.
         RecyclerView recyclerView = this.fragment.getRecyclerView();
         if (recyclerView != null) {
            ViewportScrollListener.attach(recyclerView, ModeHolder.PRIMARY, new FeatureDispatcher(4));
         }
         return Unit.INSTANCE;
      }
      }
   }
}
