/*
 * Immutable holder implementing NamedWithParameters: the constructor stores a name, parameters and
 * a nullable flag, and the two getters return the name and parameters unchanged.
 */
package app.analytics6;

import analytics9.NamedWithParameters;
import analytics9.Params;

public final class NamedTypeImpl implements NamedWithParameters {
    public final String name;
    public final Params parameters;
    /**
     * Only the public field exposes this; neither interface getter returns it.
     */
    public final boolean nullable;

    /**
     * The parameters come first, then the name, then the flag, unlike the field order.
     */
    public NamedTypeImpl(Params params, String str, boolean z) {
        this.name = str;
        this.parameters = params;
        this.nullable = z;
    }

    @Override // analytics9.NamedWithParameters
    public final String getName() {
        return this.name;
    }

    @Override // analytics9.NamedWithParameters
    public final Params getParameters() {
        return this.parameters;
    }
}
