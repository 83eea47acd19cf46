package app.ui.callback;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/**
 * Contract for drawing one item; callers pass the modifier, a one-argument callback, the active
 * composer and an int that the shown code never reads.
 */
public interface ItemRenderer {

    void render(Modifier modifier2, Function1 callback, Composer composer, int i);
}
