package app.banners;

import analytics5.SessionStorage;
import analytics5.ValueProvider;
import app.json.StateHolder;

/**
 * Base for weighted offers that expose both a JSON state and analytics values; subclasses supply
 * the content shown.
 */
public abstract class AbstractOffer implements StateHolder, ValueProvider {
    public static final BlockDecoder defaultOffer = new BlockDecoder(8);
    /**
     * The block reader ({@link #defaultOffer}) typed as the services page reads its blocks by; an
     * unknown block type gives null.
     */
    @SuppressWarnings("unchecked")
    public static final kotlin.jvm.functions.Function1<app.json.JSObject, AbstractOffer> PARSER =
            (kotlin.jvm.functions.Function1<app.json.JSObject, AbstractOffer>) (Object) defaultOffer;
    public final SessionStorage source;
    public final double weight;

    public AbstractOffer(SessionStorage source, double weight) {
        this.source = source;
        this.weight = weight;
    }

    public abstract OfferContent getContent();

    /**
     * A copy of this offer with its texts blanked, used as a placeholder.
     */
    public abstract AbstractOffer get();

    /**
     * Every offer defaults to priority 1; subclasses override to rank differently.
     */
    public int getPriority() {
        return 1;
    }
}
