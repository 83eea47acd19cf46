/*
 * Abstract subclass of SealedBase, like VariantA, with no members.
 */
package app.node;

public abstract class VariantB extends SealedBase {
}
