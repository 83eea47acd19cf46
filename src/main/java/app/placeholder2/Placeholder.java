/*
 * Declares no members, so implementing it adds no methods.
 */
package app.placeholder2;

public interface Placeholder {
}
