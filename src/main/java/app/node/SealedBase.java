/*
 * Empty abstract base class that VariantA and VariantB both extend.
 */
package app.node;

public abstract class SealedBase {
}
