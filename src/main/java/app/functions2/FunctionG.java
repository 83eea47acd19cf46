package app.functions2;

import runtime.FunctionMarker;

/**
 * Marker-only interface with no members, typed solely through FunctionMarker.
 */
public interface FunctionG extends FunctionMarker {
}
