/*
 * Mutable settings record whose public fields describe how a class is serialized; nothing here
 * validates or derives them.
 */
package serialization;

import app.common.ChangePasswordBinding;

public final class ClassDescriptorConfig {
    public boolean isNullable;
    public boolean isOptional;
    public String serialName;
    public String descriptorKind;
    public Address elementSerializer;
    public boolean isInline;
    public ChangePasswordBinding contextSerializer;
}
