/*
 * Screen start, resume and stop events plus binding to an AccountType.
 */
package app.model.limit;

import app.model.spec.AccountType;

public interface Presenter extends ScreenEvents {
    void bind(AccountType accountType);
}
