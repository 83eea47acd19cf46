/*
 * Interface that adds nothing to RouteProvider, so implementing it means implementing
 * RouteProvider.
 */
package app.contract5;

import events.RouteProvider;

public interface ChatRepository extends RouteProvider {
}
