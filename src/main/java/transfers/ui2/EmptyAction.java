/*
 * Provides a Refreshable whose refresh returns at once, doing nothing.
 */
package transfers.ui2;

import app.model14.Refreshable;

public final class EmptyAction implements Refreshable {

    @Override
    public final void refresh() {
    }
}
