package com.obletix.sanshi;

/**
 * Attribute arrays of the app's own views, for obtainStyledAttributes. Position n in an array is
 * the index the view's switch reads (see res/values/attrs.xml).
 */
public final class Styleables {
    private Styleables() {
    }

    public static final class Widget {
        /** 0 title, 1 left icon, 2 content. */
        public static final int[] BarItemView = {R.attr.bar0_title, R.attr.bar1_icon, R.attr.bar2_content};

        /** 0 enabled, 1 hint, 2 input type, 3 IME options, 4 title, 5 show border, 6 lines, 7 background, 8 title icon. */
        public static final int[] InputView = {R.attr.iv0_enabled, R.attr.iv1_hint, R.attr.iv2_inputType,
                R.attr.iv3_imeOptions, R.attr.iv4_title, R.attr.iv5_showBorder, R.attr.iv6_lines,
                R.attr.iv7_background, R.attr.iv8_titleIcon};
    }
}
