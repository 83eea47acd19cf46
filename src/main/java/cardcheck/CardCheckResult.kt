package cardcheck

/**
 * What the transfer card check (app.support.transferCardCheck) emits once the bank lookup for a
 * card number has finished: the same value whether the lookup succeeded or failed (a failure is
 * only logged), so a collector learns only that the check is over. It carries no data.
 */
class CardCheckResult
