/*
 * Declares an empty final class with no declared members.
 */
package app.flow.collectors;

public final class Placeholder {
}
