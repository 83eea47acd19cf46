/*
 * Contract for objects that produce a display title from an Android Context.
 */
package app.call3;

import android.content.Context;

public interface TitleProvider {
    String getTitle(Context context);
}
