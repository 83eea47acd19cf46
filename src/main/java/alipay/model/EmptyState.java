package alipay.model;

/**
 * Stateless AttributeChangeListener subtype with one shared instance, reached through INSTANCE.
 */
public final class EmptyState extends AttributeChangeListener {

    public static final EmptyState INSTANCE = new EmptyState();

}
