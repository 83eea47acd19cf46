/*
 * Compose content lambda called with a Composer and change flags; it draws one of two components
 * from the same stored Modifier and Account2, handing each child call flags computed by
 * ComposerUtils.changedFlags.
 */
package app.pager2;

import runtime.ComposerUtils;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.sheet.CardComponents;

import app.accounts.Account2;

import app.ui.dialog.ViewUtils;

// Composable content; kind selects which component is drawn.
public final class PageAction implements Function2 {
    public final Modifier state;
    public final Account2 callback;
    public final int kind;

    /**
     * The elevated argument becomes kind and so picks the component drawn in invoke.
     */
    public PageAction(Modifier state, Account2 callback, int bordered, int elevated) {
        this.kind = elevated;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 draws ViewUtils.AccountContent; any other value draws
        // CardComponents.ScoreIndicator.
        switch (this.kind) {
            case 0:
                int valid0composer = ComposerUtils.changedFlags(1);
                ViewUtils.AccountContent(this.state, this.callback, (Composer) composer, valid0composer);
                return Unit.INSTANCE;
            default:
                int valid1composer = ComposerUtils.changedFlags(1);
                CardComponents.ScoreIndicator(this.state, this.callback, (Composer) composer, valid1composer);
                return Unit.INSTANCE;
        }
    }
}
