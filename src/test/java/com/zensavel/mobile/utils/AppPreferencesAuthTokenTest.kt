package com.zensavel.mobile.utils

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The splash's initiateApp sends buildAuthToken(): the HMAC-SHA256 signature of "ANDR" + device id,
 * with the fresh 10-character secret that signed it put in after the signature's first five characters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppPreferencesAuthTokenTest {
    @Test
    fun tokenCarriesTheSecretAndItsSignatureOfTheDeviceId() {
        val prefs = AppPreferences.getInstance()
        val token = String(Base64.decode(prefs.buildAuthToken(), Base64.DEFAULT), Charsets.UTF_8)
        val secret = token.substring(5, 15)
        val signature = token.substring(0, 5) + token.substring(15)

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret.toByteArray(), "HmacSHA256"))
        val expected = mac.doFinal(("ANDR" + prefs.androidId).toByteArray()).joinToString("") { "%02x".format(it) }
        assertTrue(secret.matches(Regex("[A-Z0-9]{10}")))
        assertEquals(expected, signature)
    }
}
