package kz.garroro.mobile.utils

import kz.garroro.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The phone rule a transfer by phone rests on, run on the Robolectric host with the app's resources. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberTest {
    @Test
    fun refinesLocalNumberFromTypedForms() {
        assertEquals("Garroro", RuntimeEnvironment.getApplication().getString(R.string.app_name))
        assertEquals("7011234567", "+7 (701) 123-45-67".refinePhoneNumber())
        assertEquals("7011234567", "8 701 123 45 67".refinePhoneNumber())
        assertEquals("7011234567", "701-123-45-67".refinePhoneNumber())
        assertNull("+1 701 123 45 67".refinePhoneNumber())
        assertNull("12345".refinePhoneNumber())
        assertNull(null.refinePhoneNumber())
    }
}
