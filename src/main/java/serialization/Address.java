package serialization;

/**
 * The element serializer slot of a {@link ClassDescriptorConfig} ({@code elementSerializer}). The
 * class names it without an import, so it stands in this package. Nothing in the tree reads or sets
 * the slot (the descriptor readers only mark the config optional), so it has no members.
 */
public final class Address {
}
