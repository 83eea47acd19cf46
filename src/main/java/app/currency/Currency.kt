package app.currency

import app.transfer.model2.CurrencyModel
import kotlinx.serialization.Serializable

/**
 * Currency with its display symbol and code.
 *
 * @param symbol display symbol, e.g. "₸"
 * @param code currency code, e.g. "KZT"
 */
@Serializable(with = CurrencySerializer::class)
public class Currency(public val symbol: String?, public val code: String?) {
  /**
   * Each value is kept only if its presence bit is set in seen0; with seen0 = 1 the code becomes
   * null even when a non-null code is passed.
   */
  public constructor(seen0: Int, symbol: String?, code: String?) : this((seen0 and 1).let { if(it == 0) null else
      symbol }, (seen0 and 2).let { if(it == 0) null else code })

  public fun toModel(): CurrencyModel = CurrencyModel(this.symbol, this.code)

  /** The same currency as the parcelable UI model (TransferLaunchData's launch data and exchange rates). */
  public fun toUiModel(): app.currency2.Currency = app.currency2.Currency(this.symbol, this.code)

  public override operator fun equals(other: Any?): Boolean {
    if (this === other) return true
    else if(other !is Currency) return false
    else {
      if(this.symbol != other.symbol) return false
      if(this.code != other.code) return false
    }
    return true
  }

  public override fun hashCode(): Int {
    var result = 0
    // Null fields hash as 0 through the nullable hashCode extension, so two all-null currencies
    // are equal and share a hash.
    result = result * 31 + this.symbol.hashCode()
    result = result * 31 + this.code.hashCode()
    return result
  }

  public override fun toString(): String = "Currency" + "(symbol=" + this.symbol + ", code=" + this.code + ")"

  public companion object {
    @JvmField
    public val KZT: Currency = Currency("\u20b8", "KZT")
  }
}
