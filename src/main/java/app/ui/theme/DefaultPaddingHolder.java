package app.ui.theme;

import B0.l0_2;

import u0.e_2;

/**
 * Shared default padding built from dp values 8, 4 and 0.
 */
public abstract class DefaultPaddingHolder {

    public static final l0_2 defaultPadding;

    static {
        defaultPadding = new l0_2(e_2.a(8), e_2.a(4), e_2.a(0), 17);
    }

}
