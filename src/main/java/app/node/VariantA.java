/*
 * Abstract subclass of SealedBase that adds no members or behavior.
 */
package app.node;

public abstract class VariantA extends SealedBase {
}
