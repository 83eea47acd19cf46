/*
 * Empty marker interface that declares no methods.
 */
package miniapp.core;

public interface ScanMarker {
}
