/*
 * Empty marker interface; implementers take on no required methods.
 */
package app.call.model;

public interface CallAction {
}
