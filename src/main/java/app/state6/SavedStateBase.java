/*
 * Declares no members; being abstract, it cannot be constructed itself.
 */
package app.state6;

@SuppressWarnings("unused")
public abstract class SavedStateBase {
}
