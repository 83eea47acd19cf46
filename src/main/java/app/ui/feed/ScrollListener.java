/*
 * Connects feed list events to a ServicesFragment. Each tap first reports counters with a tag
 * string that depends on classId. For classId 0 and 2 it then looks up the tapped offer in the
 * fragment's adapter, hands it to onBlockSelected and passes the position to the view if that view
 * is a ProgressListener. A pull-to-refresh calls startSync on the fragment's view model.
 */
package app.ui.feed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics5.ProgressListener;

import app.banners.AbstractOffer;

import app.chat.scroll.OnItemActionListener;

import providers.HomeWidgetAdapter;

/**
 * Feed list listener: classId 0 and 2 select the tapped block and report progress; other values
 * only log counters; onRefresh (pull-to-refresh) refreshes.
 */
public final class ScrollListener implements SwipeRefreshLayout.OnRefreshListener, OnItemActionListener {
   public final int classId;
   public final ServicesFragment fragment;

   public ScrollListener(ServicesFragment fragment, int classId) {
      this.classId = classId;
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(View view, int position) {
      // Cases 0 and 2 run the same steps and differ only in the tag passed to trackCounters.
      switch(this.classId) {
      case 0: {
         ServicesFragment fragment = this.fragment;
         ServicesFragment.trackCounters(view, "getViewedListener()");
         // No block is selected when the fragment has no adapter or the adapter returns no offer
         // at this position.
         HomeWidgetAdapter adapter = fragment.getAdapter();
         if (adapter != null) {
            AbstractOffer offer = adapter.getItem(position);
            if (offer != null) {
               fragment.onBlockSelected(offer, position);
            }
         }

         ProgressListener listener;
         // Progress is reported only when the tapped view itself implements ProgressListener, and
         // it is reported even when no offer was found.
         if (view instanceof ProgressListener) {
            listener = (ProgressListener)view;
         } else {
            listener = null;
         }

         if (listener != null) {
            listener.onProgress(position);
         }
         return;
      }
      case 2: {
         ServicesFragment fragment = this.fragment;
         ServicesFragment.trackCounters(view, "logAppearedItems()");
         HomeWidgetAdapter adapter = fragment.getAdapter();
         if (adapter != null) {
            AbstractOffer offer = adapter.getItem(position);
            if (offer != null) {
               fragment.onBlockSelected(offer, position);
            }
         }

         ProgressListener listener;
         if (view instanceof ProgressListener) {
            listener = (ProgressListener)view;
         } else {
            listener = null;
         }

         if (listener != null) {
            listener.onProgress(position);
         }
         return;
      }
      default:
         ServicesFragment.trackCounters(view, "updateBadges()");
         return;
      }
   }

   @Override
   public void onRefresh() {
      // Passes true as the refresh flag; each pull starts its own sync call.
      this.fragment.getViewModel().startSync(true);
   }
}
