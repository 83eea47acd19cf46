/*
 * Listener whose handle method ignores every TransferEvent it receives.
 */
package app.listeners;

import app.util.TransferEvent;

public final class NoOpListener implements Listener {

    @Override
    public final void handle(TransferEvent event) {
        // nothing
    }
}
