package values;

/** A mode constant as the ordinal tables hold it (mapping.tables.MappingTableA-C read Mode.FIRST as one). */
public interface ModeValue {
}
