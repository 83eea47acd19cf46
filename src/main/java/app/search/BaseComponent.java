/*
 * Abstract base that adds nothing beyond implementing the Marker interface.
 */
package app.search;

import app.markers3.Marker;

public abstract class BaseComponent implements Marker {
}
