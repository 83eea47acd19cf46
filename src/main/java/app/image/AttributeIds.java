/*
 * Gathers arrays of integer attribute ids, one array per kind of widget, so styled attributes can
 * be read by position. Each array lists its ids in ascending order. Several arrays begin with the
 * same value, 16843296.
 */
package app.image;

public abstract class AttributeIds {

    /**
     * An attribute's index is its place in its array, so inserting an id shifts every later index
     * in that array.
     */
    public static final int[] badgeAttrs = {
            2130969958
    };

    public static final int[] buttonAttrs = {
            2130968856,
            2130968857,
            2130969461,
            2130969466,
            2130970215
    };

    public static final int[] cardAttrs = {
            16843296,
            2130969494,
            2130969496,
            2130969676
    };

    public static final int[] chipAttrs = {
            16843296,
            2130969312,
            2130969729
    };

    /**
     * The largest array, with twelve ids. It contains 2130969494, 2130969496 and 2130969676, which
     * cardAttrs also holds, in the same relative order.
     */
    public static final int[] dialogAttrs = {
            16843296,
            2130969313,
            2130969320,
            2130969368,
            2130969409,
            2130969447,
            2130969494,
            2130969496,
            2130969676,
            2130970047,
            2130970051,
            2130970054
    };

    public static final int[] progressAttrs = {
            2130969867,
            2130969934
    };

    public static final int[] rippleAttrs = {
            2130968651,
            2130968652,
            2130968653,
            2130968654
    };

    public static final int[] sheetAttrs = {
            2130969868
    };

    public static final int[] sliderAttrs = {
            2130969495
    };

    public static final int[] switchAttrs = {
            2130969532
    };

    public static final int[] tabAttrs = {
            2130969897,
            2130969952
    };

    /**
     * Shares its first two values with toolbarAttrs, so both arrays give those two attributes at
     * indices 0 and 1.
     */
    public static final int[] textAttrs = {
            16843296,
            16843364,
            2130969036,
            2130969447,
            2130969489,
            2130969494,
            2130970082
    };

    public static final int[] thumbnailAttrs = {
            2130968696,
            2130968697,
            2130968698,
            2130969369
    };

    public static final int[] toolbarAttrs = {
            16843296,
            16843364,
            2130969368,
            2130969447,
            2130969494,
            2130969496,
            2130969726
    };

    /** The core_common SwipeRecycler's attributes: index 0 is reverseLayout. */
    public static final int[] SwipeRecycler = {
            kz.garroro.mobile.R.attr.reverseLayout
    };

    /** The core_common CommonTabSwitcherWidget's attributes (res/values/attrs_h7r50.xml): 0 the tab selected at start. */
    public static final int[] CommonTabSwitcherWidget = kz.garroro.mobile.R.styleable.CommonTabSwitcherWidget;
}
