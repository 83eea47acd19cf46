/*
 * Final class with no fields or methods beyond the default constructor.
 */
package app.dispatch;

public final class GlobalSearchHolder {
}
