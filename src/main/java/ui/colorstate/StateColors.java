/*
 * Builds color state lists from an input list by looking up one color per state with stateColor,
 * which doubles each color's alpha. It also turns a null list into a transparent one. Every method
 * is static and keeps no state between calls.
 */
package ui.colorstate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

/**
 * Utils that build color state lists whose state colors have doubled alpha.
 */
public abstract class StateColors {

    public static final int[] PRESSED_STATE = new int[] {
            android.R.attr.state_pressed
    };
    public static final int[] FOCUSED_STATE = new int[] {
            android.R.attr.state_focused
    };
    public static final int[] ENABLED_PRESSED_STATE = new int[] {
            android.R.attr.state_enabled,
            android.R.attr.state_pressed
    };
    public static final int[] SELECTED_STATE = new int[] {
            android.R.attr.state_selected
    };
    public static final int[] SELECTED_PRESSED_STATE = new int[] {
            android.R.attr.state_selected,
            android.R.attr.state_pressed
    };

    @NonNull
    public static ColorStateList withAlphaStates(@Nullable ColorStateList colors) {
        // ColorStateList takes the first matching state set, so selected wins over focused, and
        // StateSet.NOTHING matches any state and serves as the fallback. The selected entry takes
        // the input's selected-and-pressed color, and the fallback takes its pressed color.
        return new ColorStateList(
                new int[][] {
                        SELECTED_STATE, FOCUSED_STATE, StateSet.NOTHING
                },
                new int[] {
                        stateColor(colors, SELECTED_PRESSED_STATE),
                        stateColor(colors, FOCUSED_STATE),
                        stateColor(colors, PRESSED_STATE)
                });
    }

    // Color for the given state with its alpha doubled, capped at 255
    public static int stateColor(@Nullable ColorStateList colors, int[] stateSet) {
        // States the input does not match fall back to its default color; a null list gives
        // transparent, which stays at alpha 0.
        final int color = colors != null ? colors.getColorForState(stateSet, colors.getDefaultColor()) : Color.TRANSPARENT;
        // For example, alpha 64 becomes 128, while 200 doubles to 400 and is capped at 255.
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    @NonNull
    public static ColorStateList ensureVisibleDefault(@Nullable ColorStateList colors) {
        if (colors == null) {
            // A null list falls back to a transparent one
            return ColorStateList.valueOf(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT <= 27
                // Android 8.1 or less
                && Color.alpha(colors.getDefaultColor()) == 0) {
            final int enabledPressed = colors.getColorForState(ENABLED_PRESSED_STATE, Color.TRANSPARENT);
            Color.alpha(enabledPressed);
        }
        // Non-null input is returned as the same object, whatever the version check finds.
        return colors;
    }
}
