/*
 * Checks that UserManagerSDK and SessionManagerSDK keep users and pending charges in
 * SharedPreferences in encrypted form, that new instances read them back, and that logout clears
 * the stored user. Each storage test reads the raw preference value to see that the plain text is
 * absent, then compares what the managers read back.
 */
package online.drasavel.sdk.data.manager

import android.app.Application
import android.content.Context
import online.drasavel.sdk.data.model.ChargeToGameModel
import online.drasavel.sdk.data.model.UserModel
import online.drasavel.sdk.utils.HashUtilsSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionStorageTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HashUtilsSDK.init(app)
        SessionManagerSDK.instance.init(app)
    }

    @Test
    fun userIsStoredEncryptedAndReadBack() {
        val user = UserModel(accessToken = "token-1", userId = "42", userName = "alice")
        UserManagerSDK(app).storeUser(user)

        // This is the preference file and key the user is kept under; the !! fails the test if
        // nothing was written.
        val raw = app.getSharedPreferences("user-manager-sdk", Context.MODE_PRIVATE).getString("user-sdk", null)!!
        assertFalse(raw.contains("alice"))
        // A new UserManagerSDK reads the user back, so the match comes from storage and not from
        // the first instance.
        assertEquals(user, UserManagerSDK(app).user)
    }

    @Test
    fun pendingChargesAreKeptEncryptedByOrder() {
        val session = SessionManagerSDK.instance
        session.handleAddItemChargeToGame(ChargeToGameModel(OrderID = "o1", PackageID = "pack_1"))
        session.handleAddItemChargeToGame(ChargeToGameModel(OrderID = "o2", PackageID = "pack_2"))
        session.handleAddItemChargeToGame(ChargeToGameModel(OrderID = "o1", PackageID = "pack_3"))
        // Adding o1 again replaced pack_1 with pack_3, and deleting o2 removed its entry, so one
        // charge per order is kept and the list ends as o1 with pack_3.
        session.handleDeleteItemChargeToGame("o2")

        val raw = app.getSharedPreferences("SessionManager", Context.MODE_PRIVATE).getString("SessionChargeToGame", null)!!
        // The raw value lacks the package name, so the list is not stored as plain text.
        assertFalse(raw.contains("pack_3"))
        assertEquals(listOf(ChargeToGameModel(OrderID = "o1", PackageID = "pack_3")), session.sessionChargeToGame)
    }

    @Test
    fun logoutClearsTheUser() {
        // Facebook's init provider runs at process start on a device; logout logs out of Facebook first.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "online.drasavel.sdk.FacebookInitProvider")
        val userManager = UserManagerSDK(app)
        userManager.storeUser(UserModel(accessToken = "token-2", userId = "43", userName = "bob"))

        userManager.logout()

        assertFalse(userManager.isLogged)
        // Logout also resets the session's first-login flag.
        assertFalse(SessionManagerSDK.instance.sessionIsFirstLogin)
        assertTrue(UserManagerSDK(app).user == null)
    }
}
