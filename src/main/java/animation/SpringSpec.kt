package animation

import app.callback3.AppComponent

class SpringSpec(
    val dampingRatio: Float,
    val stiffness: Float,
    val initialValue: Any?
) : AnimationSpec {

    /**
     * Defaults are dampingRatio 1.0 and stiffness 1500.
     */
    constructor(initialValue: Any?) : this(1.0f, 1500.0f, initialValue)

    override fun hashCode(): Int {
        val initialValue = this.initialValue
        // Hash mixes initialValue, dampingRatio and stiffness, the fields equals compares.
        val hash = (dampingRatio.hashCode() + (initialValue?.hashCode() ?: 0) * 31) * 31
        return stiffness.hashCode() + hash
    }

    override fun equals(other: Any?): Boolean {
        return other is SpringSpec &&
            other.dampingRatio == this.dampingRatio &&
            other.stiffness == this.stiffness &&
            other.initialValue == this.initialValue
    }

    override fun convert(converter: EmptyValue): ItemsPagerAdapter {
        val initialValue = this.initialValue
        // A null initialValue gives a null threshold; otherwise the converter's mapper turns it
        // into one.
        val threshold = if (initialValue == null) null else converter.mapper.invoke(initialValue) as PasswordInputState
        return AppComponent(dampingRatio, stiffness, threshold)
    }
}
