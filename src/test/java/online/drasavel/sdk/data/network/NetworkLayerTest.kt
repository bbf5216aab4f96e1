/*
 * Calls the register, login, config and event-config view models against BackendStandIn and checks
 * the Resource each one delivers. That covers success data, the server's refusal code and message,
 * and the errorType for unparseable bodies and refused connections. Each request is signed with
 * HashUtilsSDK from the same app key and time. The backend is started in setUp with the app and
 * secret keys those signatures depend on. Most tests first fetch the config, whose domainApi and
 * paths build the URLs of the later calls.
 */
package online.drasavel.sdk.data.network

import android.app.Application
import androidx.lifecycle.LiveData
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataEventConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginQuickDevicePostAPI
import online.drasavel.sdk.data.model.data_api.DataRegisterPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.ui.view_model.GetConfigVM
import online.drasavel.sdk.ui.view_model.event_config.GetEventConfigVM
import online.drasavel.sdk.ui.view_model.user.PostLoginQuickDeviceVM
import online.drasavel.sdk.ui.view_model.user.PostLoginVM
import online.drasavel.sdk.ui.view_model.user.PostRegisterVM
import online.drasavel.sdk.utils.DateTimeUtilsSDK
import online.drasavel.sdk.utils.HashUtilsSDK
import online.drasavel.sdk.utils.getMyDeviceId
import online.drasavel.sdk.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn
import java.net.ServerSocket
import java.util.Date

/** The view models as the screens use them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val appKey get() = app.getString(R.string.APP_KEY)
    /**
     * Taken once per test instance and shared by every request and its signature in that test.
     */
    private val time = DateTimeUtilsSDK.formatTimeToNumber(Date())

    @Before
    fun setUp() {
        HashUtilsSDK.init(app)
        SessionManagerSDK.instance.init(app)
        BackendStandIn.start(appKey, app.getString(R.string.SECRET_KEY))
    }

    /**
     * Observes forever, keeping the latest value that is not LOADING, and drives the main looper
     * through waitFor until one has arrived.
     */
    private fun <T> LiveData<T>.awaitResult(): T {
        var result: T? = null
        // T has no bound, so the value is cast to Resource to read its status.
        observeForever { if ((it as Resource<*>).status != Resource.LOADING) result = it }
        waitFor { result != null }
        return result!!
    }

    private fun config(url: String) = GetConfigVM().callAPI(
        DataConfigPostAPI(
            url = url, appKey = appKey, deviceID = getMyDeviceId(app), versionSDK = "1.0.3",
            clientOS = "android", time = time, sign = HashUtilsSDK.getHashCodeConfig(app, time)
        )
    ).response.awaitResult()

    /**
     * The password is sent as its MD5, and the signature covers that MD5 rather than the plain
     * password.
     */
    private fun login(domain: ConfigModel, userName: String, password: String) = PostLoginVM().callAPI(
        DataLoginPostAPI(
            url = "${domain.domainApi}/${domain.urlLogin}", appKey = appKey, deviceID = getMyDeviceId(app),
            userName = userName, password = HashUtilsSDK.hashCodeMD5(password), clientOS = "android", time = time,
            sign = HashUtilsSDK.getHashCodeLogin(app, userName, HashUtilsSDK.hashCodeMD5(password), time)
        )
    ).response.awaitResult()

    @Test
    fun signedRegisterThenLoginSucceeds() {
        val domain = config(app.getString(R.string.BASE_URL)).data!!.data
        // nanoTime makes the name new on each run, so registration does not meet an account left
        // from an earlier run.
        val userName = "player${System.nanoTime()}"
        val passwordMd5 = HashUtilsSDK.hashCodeMD5("secret1")
        val registered = PostRegisterVM().callAPI(
            DataRegisterPostAPI(
                url = "${domain.domainApi}/${domain.urlRegister}", appKey = appKey, deviceID = getMyDeviceId(app),
                userName = userName, password = passwordMd5, input = emptyMap(), clientOS = "android", time = time,
                sign = HashUtilsSDK.getHashCodeRegister(app, userName, passwordMd5, time)
            )
        ).response.awaitResult()
        assertEquals(Resource.SUCCESS, registered.status)

        val loggedIn = login(domain, userName, "secret1")
        assertEquals(Resource.SUCCESS, loggedIn.status)
        assertEquals(userName, loggedIn.data!!.data.userName)
        // The same access token from both calls shows that login returned the account just
        // registered.
        assertEquals(registered.data!!.data.accessToken, loggedIn.data!!.data.accessToken)
    }

    @Test
    fun serverRefusalKeepsItsCodeAndMessage() {
        val domain = config(app.getString(R.string.BASE_URL)).data!!.data
        // No account has this fresh name, so the server's own code 2 and its message come back in
        // the Resource.
        val refused = login(domain, "nobody${System.nanoTime()}", "secret1")
        assertEquals(Resource.ERROR, refused.status)
        assertEquals(2, refused.code)
        assertEquals("Account does not exist", refused.message)
    }

    @Test
    fun unreadableBodyIsAParseError() {
        // This path on BackendStandIn answers with a body that is not config JSON, so parsing
        // fails with errorType 3.
        val answer = config("${BackendStandIn.ADDRESS}/web/page")
        assertEquals(Resource.ERROR, answer.status)
        assertEquals(3, answer.errorType)
        assertEquals("DataModel Parse Error", answer.message)
    }

    @Test
    fun noConnectionIsANetworkError() {
        // Port 0 lets the system pick a free port, and use closes the socket, so a connection
        // there is refused and errorType is 2.
        val closedPort = ServerSocket(0).use { it.localPort }
        val answer = config("http://127.0.0.1:$closedPort/")
        assertEquals(Resource.ERROR, answer.status)
        assertEquals(2, answer.errorType)
        assertEquals("Network Error", answer.message)
    }

    @Test
    fun quickDeviceUserGetsEventConfigForThisDevice() {
        val domain = config(app.getString(R.string.BASE_URL)).data!!.data
        val deviceId = getMyDeviceId(app)
        val user = PostLoginQuickDeviceVM().callAPI(
            DataLoginQuickDevicePostAPI(
                url = "${domain.domainApi}/${domain.urlLoginQuickDevice}", appKey = appKey, deviceID = deviceId,
                clientOS = "android", time = time, sign = HashUtilsSDK.getHashCodeLoginQuickDevice(app, deviceId, time)
            )
        ).response.awaitResult().data!!.data

        // The event config is asked for with the quick-device user's access token and the same
        // device ID.
        val buttons = GetEventConfigVM().callAPI(
            DataEventConfigPostAPI(appKey = appKey, deviceID = deviceId, clientOS = "android", accessToken = user.accessToken)
        ).getResponse().awaitResult()
        assertEquals(Resource.SUCCESS, buttons.status)
        // The notifications link ends with this device's ID, which ties the answer to the device
        // that asked.
        assertTrue(buttons.data!!.data.notifications.link.endsWith("DeviceID=$deviceId"))
    }
}
