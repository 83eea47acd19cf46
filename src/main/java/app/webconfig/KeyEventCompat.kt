package app.webconfig

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import view.AccessibilityUtils
import view.KeyEventDispatcher
import view.KeyEventTracker

/**
 * The key-event roles that R8 merged into ActionExecutor (androidx.core's ViewCompat
 * UnhandledKeyEventManager and KeyEventDispatcher: unhandled-key listeners before API 28, and the
 * Activity/Dialog dispatch with the menu-key and OnKeyListener fallbacks), split out with their
 * members as they stood there. No file calls them, and they stand on copies of the library's
 * key-event classes that are not built, so they stay listed with them.
 */
object KeyEventCompat {
        /**
         * Set after the first lookup attempt even when it fails, so the reflective lookup runs at
         * most once.
         */
        @JvmField
        var menuKeyInitialized = false
        @JvmField
        var onMenuKeyEventMethod: Method? = null
        /**
         * Same once-only rule for the reflective Dialog field lookup.
         */
        @JvmField
        var keyListenerInitialized = false
        @JvmField
        var mOnKeyListenerField: Field? = null

        @JvmStatic
        fun handleKeyUpForView(v: View, event: KeyEvent): Boolean {
            var handled = false
            if (Build.VERSION.SDK_INT < 28) {
                // The per-view tracker is kept in the view's tag and created on the first key
                // event.
                var tracker = v.getTag(2131363886) as KeyEventTracker?
                var weakReference: Reference<*>? = null
                if (tracker == null) {
                    tracker = KeyEventTracker()
                    tracker.viewsWithListeners = null
                    tracker.capturedKeys = null
                    tracker.lastDispatchedEvent = null
                    v.setTag(2131363886, tracker)
                }
                val lastDispatched = tracker.lastDispatchedEvent
                // handle each event only once
                if (lastDispatched == null || lastDispatched.get() !== event) {
                    tracker.lastDispatchedEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray()
                    }
                    val sparseArray1 = tracker.capturedKeys!!
                    // Action 1 is ACTION_UP: the captured entry is removed on release, so the
                    // capture ends with the key.
                    if (event.action == 1) {
                        val iIndexOfKey = sparseArray1.indexOfKey(event.keyCode)
                        if (iIndexOfKey >= 0) {
                            weakReference = sparseArray1.valueAt(iIndexOfKey) as WeakReference<*>?
                            sparseArray1.removeAt(iIndexOfKey)
                        }
                    }
                    // On key down, or on an up with no entry, the capture is looked up without
                    // removing it.
                    if (weakReference == null) {
                        weakReference = sparseArray1.get(event.keyCode) as WeakReference<*>?
                    }
                    if (weakReference != null) {
                        val view = weakReference.get() as View?
                        if (view != null && view.isAttachedToWindow) {
                            val arrayList = view.getTag(2131363887) as ArrayList<*>?
                            if (arrayList != null) {
                                val lastIndex = arrayList.size - 1
                                if (lastIndex >= 0) {
                                    // registered entries never have the expected listener type
                                    arrayList[lastIndex]!!
                                    throw ClassCastException()
                                }
                            }
                        }
                        // Any captured reference counts as handled, even when the view has been
                        // collected or detached.
                        handled = true
                    }
                }
            }
            return handled
        }

        @JvmStatic
        fun dispatchKeyEventWithFallback(dispatcher: KeyEventDispatcher?, v: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            var handled = false
            // Without a dispatcher nothing is dispatched.
            if (dispatcher == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return dispatcher.superDispatchKeyEvent(event)
            }
            var result = true
            if (callback is Activity) {
                // onUserInteraction runs before any handling, as in Activity.dispatchKeyEvent.
                callback.onUserInteraction()
                val window = callback.window
                // Feature 8 is FEATURE_ACTION_BAR and key code 82 is KEYCODE_MENU, so the action
                // bar sees the menu key before the window does.
                if (window.hasFeature(8)) {
                    val actionBar = callback.actionBar
                    if (event.keyCode == 82 && actionBar != null) {
                        // A missing method leaves onMenuKeyEventMethod null, and the menu key then
                        // falls through to the window.
                        if (!menuKeyInitialized) {
                            try {
                                onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (unused: NoSuchMethodException) {
                            }
                            menuKeyInitialized = true
                        }
                        val method = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                // A null return, or an access or invocation failure, counts as
                                // unhandled.
                                val value = method.invoke(actionBar, event)
                                if (value != null) {
                                    handled = value as Boolean
                                }
                            } catch (unused: IllegalAccessException) {
                            } catch (unused2: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                // result stays true when the window or the unhandled-key path consumes the event;
                // otherwise it takes the value from KeyEvent.dispatch.
                if (!window.superDispatchKeyEvent(event)) {
                    val decorView = window.decorView
                    if (!AccessibilityUtils.dispatchUnhandled(decorView, event)) {
                        result = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                    }
                }
                return result
            }
            if (callback is Dialog) {
                // mOnKeyListener is private in Dialog, so it is read by reflection and cached; if
                // the field is missing, the listener step is skipped.
                if (!keyListenerInitialized) {
                    try {
                        val declaredField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        mOnKeyListenerField = declaredField
                        declaredField.isAccessible = true
                    } catch (unused: NoSuchFieldException) {
                    }
                    keyListenerInitialized = true
                }
                val field = mOnKeyListenerField
                val onKeyListener: DialogInterface.OnKeyListener? = if (field != null) {
                    try {
                        field.get(callback) as DialogInterface.OnKeyListener?
                    } catch (unused: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                // A listener returning true consumes the event, and the window never sees it.
                if (onKeyListener == null || !onKeyListener.onKey(callback, event.keyCode, event)) {
                    // A dialog without a window throws here.
                    val window2 = callback.window!!
                    if (!window2.superDispatchKeyEvent(event)) {
                        val decorView2 = window2.decorView
                        if (!AccessibilityUtils.dispatchUnhandled(decorView2, event)) {
                            result = event.dispatch(callback, decorView2?.keyDispatcherState, callback)
                        }
                    }
                }
                return result
            }
            // For any other callback, unhandled-key listeners on v run before the dispatcher; a
            // null v skips that step.
            return v != null && AccessibilityUtils.dispatchUnhandled(v, event) || dispatcher.superDispatchKeyEvent(event)
        }
}
