package app.ui.widgets;

import util.ListFormatter;
import java.util.ArrayList;
import android.util.Pair;
import helpers.Strings;

public final class MaskFormatter {

    public final MaskChar[] chars;
    public final ArrayList fixedIndices;

    public MaskFormatter(String str) {
        if (str == null) {
            str = "";
        }
        // Characters inside {} are mask slots; without braces every character is one
        boolean curly = false;

        if (!str.contains("{")) {
            curly = true;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < str.length(); i = i + 1) {
            char ch = str.charAt(i);

            if (ch == '{') {
                curly = true;
            }
            else if (ch == '}') {
                curly = false;
            }
            else {
                arrayList.add(new Pair(Character.valueOf(ch), curly));
            }
        }
        MaskChar[] array = new MaskChar[arrayList.size()];
        this.chars = (MaskChar[]) array;
        this.fixedIndices = new ArrayList(array.length);

        for (int i = 0; i < arrayList.size(); i = i + 1) {
            MaskChar mc;
            char ch = (Character) ((Pair) arrayList.get(i)).first;

            if ((Boolean) ((Pair) arrayList.get(i)).second) {

                if (ch == '9') {
                    mc = new MaskChar(2, '\000', 0);

                }
                else if (ch == 'a') {

                    mc = new MaskChar(3, '\000', 0);
                }

                else if (ch == '*') {

                    mc = new MaskChar(4, '\000', 0);
                }

                else if (ch == 'o') {
                    mc = new MaskChar(3, 0);
                }

                else if (ch == '0') {
                    mc = new MaskChar(2, 0);
                }

                else {

                    mc = new MaskChar(1, ch, 0);
                }


            }

            else {
                mc = new MaskChar(1, ch, 0);
            }

            MaskChar[] charArr = (MaskChar[]) array;
            charArr[i] = mc;

            if (mc.fixed) {
                this.fixedIndices.add(Integer.valueOf(i));
            }
        }

    }

    public final int replace(int ind1, int rem, int add, CharSequence seq) {
        int index = 0;
        ArrayList indices = this.fixedIndices;

        MaskChar masks[] = this.chars;

        if (rem == 1 && add == 0) {
            // Single character deleted: step back over literals and clear it
            while (ind1 > 0) {

                if (masks[ind1].isLiteral()) {
                    --ind1;
                }
                else {
                    break;
                }

            }

            masks[ind1].clearIfEmpty();

            for (int j = 0; j < indices.size(); j++) {
                if (!masks[((Integer) indices.get(j)).intValue()].isEmpty()) {
                    index =
                            (Integer) indices.get(j);
                    break;
                }
            }

            if (index > 0 && ind1 > index && !masks[index].isEmpty()) {
                // Pull filled fixed characters from the end back into empty slots
                ArrayList al = new ArrayList();
                al.addAll(indices);
                int k = masks.length - 1;
                int index2 = masks.length - 1;

                for (; k > 0 && index2 > 0; k--) {
                    MaskChar chs = masks[k];
                    int l = al.size() - 1;

                    if (chs.isEmpty() && !chs.fixed && !al.isEmpty()) {
                        if (index2 == masks.length - 1) {
                            index2 = k - 1;
                        }

                        while (!al.isEmpty() && l >= 0 && index2 >= ((Integer) al.get(l)).intValue()) {
                            MaskChar maskChar = masks[index2];
                            index2 = index2 - 1;

                            if (!maskChar.isLiteral()) {

                                if (chs.accepts(maskChar.value)) {

                                    chs.value = maskChar.value;
                                    maskChar.clearIfEmpty();

                                    if (maskChar.fixed) {
                                        al.remove(l);
                                    }

                                    break;
                                }

                                ind1 += indices.size();
                                return ind1;
                            }
                        }
                    }
                }
                ind1 += indices.size();
                return ind1;

            }
            normalize(ind1);
            return ind1;
        }

        int i3 = ind1;
        int fixedInd1;
        while (i3 < rem + ind1) {
            masks[i3].clearIfEmpty();
            i3++;
        }

        normalize(ind1);
        fixedInd1 = ind1;
        if (!indices.isEmpty() && indices.contains(ind1)) {
            for (int j = ind1 + 1; j < masks.length; j++) {
                if (masks[j].isEmpty()) {
                    fixedInd1 = j;
                    break;
                }
            }
        }
        while (fixedInd1 < masks.length && (masks[fixedInd1].isLiteral() || fixedInd1 < masks.length - 1 && masks[fixedInd1].fixed)) {
            fixedInd1++;
        }

        String ksString =
                seq.subSequence(ind1, add + ind1).toString().replace('\u0259', '\u04d9').replace('\u018f', '\u04d8');
        i3 = 0;

        while (index < masks.length && i3 < ksString.length()) {


            MaskChar mc = masks[index];

            if (!mc.isLiteral() && (mc.isEmpty() || index >= ind1) && (!mc.fixed || index >= masks.length - 1)) {

                while (i3 < ksString.length()) {


                    char c = ksString.charAt(i3);
                    ++i3;

                    if (mc.accepts(c)) {
                        // Insert the character and shift the following values to the right
                        for (int j = index; j < masks.length && c != '\u0000'; j++) {

                            MaskChar mc2 = masks[j];
                            if (!mc2.isLiteral()) {

                                if (!mc2.accepts(c)) {
                                    break;
                                }
                                char previous = mc2.value;
                                mc2.value = c;
                                c = previous;
                            }
                        }


                        fixedInd1 = index + 1;
                        break;

                    }
                }

            }

            ++index;
        }
        return fixedInd1;

    }

    public final void normalize(int i) {
        int i2 = 0;

        int i3 = 0;

        MaskChar[] masks = this.chars;

        while (i2 < masks.length && i3 < masks.length) {

            MaskChar ml = masks[i2];

            if (ml.isEmpty()) {
                if (i3 == 0) {
                    if (ml.fixed) {
                        if (i2 < masks.length - 1) {
                            if (i != masks.length) {
                                int j = i2 + 1;
                                int lim = masks.length;

                                while (j < lim) {

                                    if (masks[j].isEmpty()) {
                                        i2 = j;
                                        break;
                                    }
                                    ++j;
                                }
                            }
                        }
                    }
                    i3 = i2 + 1;
                }

                int lim2 = masks.length;
                while (i3 < lim2) {
                    int i5 = i3 + 1;
                    MaskChar mc2 = masks[i3];
                    if (!mc2.isEmpty() && !mc2.isLiteral()) {

                        if (ml.accepts(mc2.value)) {
                            ml.value = mc2.value;
                            mc2.clearIfEmpty();
                            i3 = i5;
                            break;
                        }
                        else {
                            return;
                        }
                    }
                    else {
                        i3 = i5;
                    }
                }
            }
            ++i2;


        }
    }


    public final int firstEmptyIndex() {

        int j = 0;

        while (true) {
            if (j >= chars.length || chars[j].isEmpty() && !chars[j].fixed) {
                return j;
            }
            j++;
        }

    }

    public final String getRawValue() {
        MaskChar[] m = this.chars;
        char[] chars = new char[m.length];
        int j = 0;

        for (MaskChar maskChar : m) {
            if (!maskChar.isEmpty() || !maskChar.fixed) {

                if (maskChar.isEmpty() && !maskChar.fixed) {
                    break;
                }
                int i2 = j + 1;
                char chVal = maskChar.value;
                chars[j] = chVal;
                j = i2;

            }
        }

        return new String(chars, 0, j);


    }

    public final String getMaskedValue() {
        MaskChar[] mc = this.chars;
        char[] chArr = new char[mc.length];
        int i2 = 0;

        for (MaskChar maskChar : mc) {
            if (!maskChar.isLiteral()) {

                if (!maskChar.isEmpty() || !maskChar.fixed) {
                    if (maskChar.isEmpty() && !maskChar.fixed) {
                        break;
                    }
                    int len2 = i2 + 1;
                    char mval = maskChar.value;
                    chArr[i2] = mval;
                    i2 = len2;

                }

            }
        }

        return new String(chArr, 0, i2);


    }

    public final boolean isFilled() {
        MaskChar[] ms = this.chars;

        for (MaskChar maskChar : ms) {
            if (maskChar.isEmpty() && !maskChar.fixed) {
                return false;
            }
        }
        return true;

    }

    public final void applyText(String string) {
        char[] vals;
        if (string != null) {
            vals = string.toCharArray();
        }
        else {
            vals = new char[0];
        }

        MaskChar[] m = this.chars;
        int chInd = 0;

        for (MaskChar maskChar : m) {
            if (!maskChar.isLiteral()) {
                if (chInd < vals.length) {
                    char c = vals[chInd];


                    if (maskChar.accepts(c)) {
                        maskChar.value = c;
                        chInd++;
                    }

                }
                else {
                    maskChar.clearIfEmpty();
                }
            }
        }
    }


    @Override
    public final String toString() {
        MaskChar[] ms = this.chars;
        char[] chars = new char[ms.length];
        for (int i = 0; i < ms.length; i = i + 1) {
            MaskChar mc = ms[i];
            int mctype = mc.symbolType;
            char ch = ' ';

            switch (ListFormatter.ordinal(mctype)) {
                case 0 -> chars[i] = mc.value;
                case 1, 2, 3 -> {
                    if (!mc.isEmpty()) {
                        ch = mc.value;
                    }
                    else if (mc.fixed) {
                        ch = '\000';
                    }

                    chars[i] = ch;
                }
                default -> {
                    throw new IllegalArgumentException("Unhandled MakedChar type: ".concat(Strings.nameOf(mctype)));
                }
            }
        }
        return new String(chars);

    }
}
