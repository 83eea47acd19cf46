/*
 * Callback contract that delivers a clicked View and an int through onItemClick.
 */
package app.ui.listener;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemClick(View view, int i);
}
