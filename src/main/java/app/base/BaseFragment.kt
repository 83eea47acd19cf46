package app.base

/** The messenger screens' base under the name some of them import (see [app.ui.base.BaseFragment]). */
typealias BaseFragment = app.ui.base.BaseFragment
