/*
 * Callback interface with a single method receiving a view and an int.
 */
package ui.listeners;

import android.view.View;

public interface ItemViewedListener {
    void onItemViewed(View view, int i);
}
