/*
 * UiHelpers subclass that pairs an AccountType, stored as state, with a DialogAction, stored as
 * effect; both final fields are set once.
 */
package app.events2;

import account5.DialogAction;

import app.account.model.AccountType;

import app.call.status.UiHelpers;

public final class StateEffectPair extends UiHelpers {
    public final AccountType state;
    public final DialogAction effect;

    public StateEffectPair(AccountType accountType, DialogAction dialogAction) {
        this.state = accountType;
        this.effect = dialogAction;
    }
}
