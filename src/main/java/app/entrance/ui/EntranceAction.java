/*
 * Empty abstract base type for entrance actions such as pin-code check requests and results.
 */
package app.entrance.ui;

public abstract class EntranceAction {
}
