package app.ui.theme;

import B0.V0_2;

import D1.A_2;
import D1.I_2;
import D1.s_2;

import app.lambda2.i_2;

import com.bumptech.glide.e_2;

import q8.b_2;

import y1.O_2;

public abstract class DefaultTextStyles {

    public static final V0_2 defaultTextStyle;

    static {

        I_2[] fonts = new I_2[1];

        // A single bundled font resource makes up the whole family.
        fonts[0] = e_2.j(2131296258, A_2.p, 12);
        s_2 fontFamily = i_2.g(fonts);
        A_2 weight = A_2.w;
        // Nine text styles share one font family and differ in size and weight; the final 28679 is
        // passed as a bitmask argument.
        defaultTextStyle = new V0_2(
                new O_2(0L, b_2.E(20), weight, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(18), weight, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(16), weight, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(12), A_2.p, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(12), A_2.i, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(14), A_2.v, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(16), A_2.p, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(14), A_2.v, fontFamily, 0L, 0, 0L, 16777177),
                new O_2(0L, b_2.E(12), A_2.p, fontFamily, 0L, 0, 0L, 16777177),
                28679
        );
    }

}
