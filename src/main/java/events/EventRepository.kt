package events

/**
 * The item a [ClickListener2] is asked about and told of. No caller reads a member of it;
 * app.deeplink3.ActorDialogs is one.
 */
interface EventRepository
