package account5

import android.os.Parcelable

/**
 * What the account picker asks its host to do ([SelectedAccount], [ShowAlert], [ShowBackDrop]); each
 * travels as a Parcelable.
 */
abstract class DialogAction : Parcelable
