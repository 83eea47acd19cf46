package app.paging2

import com.google.android.gms.common.internal.e_2

/**
 * The Play services provider role that R8 merged into DelegateHolder: zza gives the context that
 * its module object (the emoji2-package class a Dagger-style component is built over, as
 * delegates.ComponentProviders builds one) holds. Split out as it stood there: no project file
 * builds DelegateHolder over such a module (only the listed, unreached ui.input.DataSourceFactory
 * reads one back, now from here), so it stays listed.
 */
class ModuleContextProvider(var target: Any?) : e_2 {

  override fun zza(): Any? {
    return (target as androidx.emoji2.text.j_2).c
  }
}
