/*
 * Final class with no declared members; only the default constructor exists.
 */
package app.placeholder;

public final class Placeholder {
}
