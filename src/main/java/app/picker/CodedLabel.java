/*
 * XhrResult carrying an optional code and a label.
 */
package app.picker;

public final class CodedLabel extends XhrResult {
    public final Integer code;
    public final String label;

    public CodedLabel(Integer code, String label) {
        this.code = code;
        this.label = label;
    }


    public CodedLabel(int i, Integer code) {
        // When bit 0 of i is set, code becomes null: (1, 5) gives null and (0, 5) gives 5. Label
        // is always null here.
        this((i & 1) != 0 ? null : code, null);
    }

}
