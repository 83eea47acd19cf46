/*
 * Callback for a click on an item view, with an integer argument.
 */
package app.chat.scroll;

import android.view.View;

public interface OnItemActionListener {
    void onItemClick(View view, int i);
}
