/*
 * Callback for a click on a view at a given position.
 */
package checkedchange;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
