/*
 * Builds a switch lookup table over CredentialsState ordinals in which only ordinal 1 maps to case
 * 1. Every other entry stays 0 and matches no numbered case.
 */
package app.credentials;

import app.credentials.state.CredentialsState;

public abstract class StateRouting {
    // Maps CredentialsState ordinals to switch case indices.
    public static final int[] $SwitchMap$app$credentials$state$CredentialsState;

    static {
        int[] mapping = new int[CredentialsState.values().length];
        // A NoSuchFieldError is swallowed, so the table stays all zeros instead of failing class
        // initialisation.
        try {
            Object companion = CredentialsState.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$credentials$state$CredentialsState = mapping;
    }

    public StateRouting() {
    }
}
