package childscreen

import androidx.fragment.app.Fragment

/** A screen shown inside a parent fragment (widgets.SwitchLambda's last kind returns that parent). */
open class ChildScreenFragment : Fragment()
