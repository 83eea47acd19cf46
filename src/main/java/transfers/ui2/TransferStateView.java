/*
 * Declares loading, empty, cleared and error display states for a transfer view.
 */
package transfers.ui2;

import actions.model.AsyncError;

public interface TransferStateView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void clear();

    void setError(AsyncError error);
}
