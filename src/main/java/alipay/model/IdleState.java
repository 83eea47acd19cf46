package alipay.model;

/**
 * Stateless AttributeChangeListener subtype with one shared instance, reached through INSTANCE.
 */
public final class IdleState extends AttributeChangeListener {

    public static final IdleState INSTANCE = new IdleState();

}
