package app.bootstrap2

import android.view.View
import app.insets.CallEventBase
import app.insets.ViewPadding
import view.WindowInsetsCompat

/**
 * Material's relative-padding window insets listener (the bottom, start and end insets added to the
 * saved padding) that R8 merged into AppBootstrap, split out as it stood there. No project file
 * applies insets through AppBootstrap.
 */
class RelativePaddingInsets : CallEventBase {

        override fun onApplyWindowInsets(
            v: View,
            insets: WindowInsetsCompat,
            initialState: ViewPadding
        ): WindowInsetsCompat {
            val bottom = initialState.bottom;
            val bottomInset = insets.bottomInset();
            // The bottom inset is added to the saved padding, so the value stored in initialState
            // grows with each call.
            initialState.bottom = bottomInset + bottom;
            // Any direction other than RTL is treated as left-to-right.
            val l2r: Boolean = v.layoutDirection != View.LAYOUT_DIRECTION_RTL

            // Start and end follow the layout direction. In RTL the right inset goes to start and
            // the left inset goes to end.
            if (l2r) {
                initialState.start += insets.leftInset();
                initialState.end += insets.rightInset();
            } else {
                initialState.start += insets.rightInset();
                initialState.end += insets.leftInset();
            }

            // Relative padding is used so that start and end map correctly in both directions.
            v.setPaddingRelative(
                (initialState.start),
                (initialState.top),
                (initialState.end),
                (initialState.bottom)
            );
            // The insets are returned unchanged, so child views still receive them.
            return insets
        }
}
