/*
 * Singleton KoinComponent whose getKoin forces KoinHolder.secondModule's lazy value on first use
 * and returns it as a Koin.
 */
package app.di.koin;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class KoinAccessor implements KoinComponent {

    public static final KoinAccessor instance = new KoinAccessor();

    @Override
    public final Koin getKoin() {
        return (Koin) KoinHolder.secondModule.getValue();
    }
}
