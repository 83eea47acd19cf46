/*
 * Declares an empty final class with no declared members.
 */
package app.stub;

public final class StubTwo {
}
