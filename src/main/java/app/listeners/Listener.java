/*
 * Callback interface that receives one TransferEvent per call to handle.
 */
package app.listeners;

import app.util.TransferEvent;

public interface Listener {
    void handle(TransferEvent event);
}
