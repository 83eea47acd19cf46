/*
 * Builds two character maps between uppercase Cyrillic letters and Latin letters once, in the
 * constructor, and keeps them as fields. Its BackgroundTask start and stop do nothing and return
 * Unit, so the maps are ready as soon as an instance exists.
 */
package app.transliterate;

import ds.BackgroundTask;

import maps.MapUtils;

import kotlin.Pair;
import kotlin.Unit;

public final class CyrillicTransliterator implements BackgroundTask {
    public final Object cyrillicToLatin;
    public final Object latinToCyrillic;

    public CyrillicTransliterator() {
        // Several Cyrillic letters share one Latin letter: Е, Ё and Э all map to E, and И and Й
        // both map to I. Lowercase letters have no entry.
        this.cyrillicToLatin = MapUtils.toMap(new Pair[]{new Pair('А', 'A'), new Pair('Б', 'B'), new Pair('В', 'V'), new Pair('Г', 'G'), new Pair('Д', 'D'), new Pair('Е', 'E'), new Pair('Ё', 'E'), new Pair('Ж', 'J'), new Pair('З', 'Z'), new Pair('И', 'I'), new Pair('Й', 'I'), new Pair('К', 'K'), new Pair('Л', 'L'), new Pair('М', 'M'), new Pair('Н', 'N'), new Pair('О', 'O'), new Pair('П', 'P'), new Pair('Р', 'R'), new Pair('С', 'S'), new Pair('Т', 'T'), new Pair('У', 'U'), new Pair('Ф', 'F'), new Pair('Х', 'X'), new Pair('Ц', 'C'), new Pair('Э', 'E')});
        // Reverse direction; for repeated Latin letters the last pair wins
        this.latinToCyrillic = MapUtils.toMap(new Pair[]{new Pair('A', 'А'), new Pair('B', 'Б'), new Pair('V', 'В'), new Pair('G', 'Г'), new Pair('D', 'Д'), new Pair('E', 'Е'), new Pair('E', 'Ё'), new Pair('J', 'Ж'), new Pair('Z', 'З'), new Pair('I', 'И'), new Pair('I', 'Й'), new Pair('K', 'К'), new Pair('L', 'Л'), new Pair('M', 'М'), new Pair('N', 'Н'), new Pair('O', 'О'), new Pair('P', 'П'), new Pair('R', 'Р'), new Pair('S', 'С'), new Pair('T', 'Т'), new Pair('U', 'У'), new Pair('F', 'Ф'), new Pair('X', 'Х'), new Pair('C', 'Ц'), new Pair('E', 'Э')});
    }

    /**
     * There is nothing to start or stop; both methods just return Unit.
     */
    @Override // tasks.BackgroundTask
    public final Object start() {
        return Unit.INSTANCE;
    }

    @Override // tasks.BackgroundTask
    public final Object stop() {
        return Unit.INSTANCE;
    }
}
