package app.ui.focus;

import ui.textinput.AnimatedCard;

import android.view.View;

/**
 * The focus listener that R8 merged into FocusChangeHandler as kind 8 (Material's DropdownMenuEndIconDelegate:
 * keeps the edit text's focus, refreshes the icon and unchecks it and drops a pending popup on losing focus),
 * split out as it stood there. No project file builds FocusChangeHandler with kind 8, so it stays listed.
 */
public final class DropdownMenuEndIconFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public DropdownMenuEndIconFocusListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 8:
                AnimatedCard animatedCard = (AnimatedCard) target;
                animatedCard.focused = hasFocus;
                animatedCard.refresh();
                if (!hasFocus) {
                    // Losing focus collapses the card and clears any pending expand request.
                    animatedCard.setExpanded(false);
                    animatedCard.expandRequested = false;
                }
                return;
        }
    }
}
