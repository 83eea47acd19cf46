package resources

import kz.garroro.mobile.R

/**
 * The styleable that core_ui's IconView reads its styled attributes through (the shrinker merged
 * the R.styleable holders into one class). Its IconView takes three attributes (circle flag,
 * image, placeholder) where the app's older IconView styleable has two, so it is the
 * CoreIconView styleable (values/styleables_h7.xml).
 */
object Styleables {

    @JvmField
    val IconView: IntArray = R.styleable.CoreIconView
}
