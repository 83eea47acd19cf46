package intent

/**
 * What the Alipay+ region screen tells its PaymentViewModel (handleIntent): the screen Started,
 * a TabSelected, a RegionSelected. The events carry their own data; the base adds no members.
 */
abstract class AlipayRegionIntent
