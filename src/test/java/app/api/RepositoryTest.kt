/*
 * Exercises the app's repository against the stub server that AppDriver starts. It covers logging
 * in with a stored token, the error path after logging out, and reading back a user whose players
 * were added one at a time.
 */
package app.api

import app.navigation.DataDialog
import app.util.SecureStorage
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    /**
     * A getter, so each use calls TreasureMapRepository.getInstance() again instead of keeping one
     * instance in the test.
     */
    private val repository get() = TreasureMapRepository.getInstance()

    @Test
    fun loginStoresTheTokenAndA401ReachesTheErrorListener() {
        val activity = AppDriver.start().get()
        val email = AppDriver.newEmail()
        AppDriver.await(repository.registerUser(email, "geheim1"))
        // Logging out here means the later isLoggedIn() true can only come from authenticate.
        repository.logout()
        assertFalse(repository.isLoggedIn())

        val user = AppDriver.await(repository.authenticate(email, "geheim1"))
        assertEquals(email, user.email)
        assertTrue(repository.isLoggedIn())
        assertNotNull(SecureStorage.preferences.getString("auth_token", null))

        repository.logout()
        // With the token cleared the server answers 401; runCatching keeps the exception so its
        // code can be checked and passed to handleError.
        val failure = runCatching { AppDriver.await(repository.getCurrentUser()) }.exceptionOrNull()
        assertEquals(401, (failure as HttpException).code())
        repository.handleError(failure)
        // The dialog is looked for only after the main looper has run, so any work handleError
        // posted there is done.
        AppDriver.idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is DataDialog })
    }

    @Test
    fun playersOfEveryPageAreCollected() {
        AppDriver.start()
        AppDriver.await(repository.registerUser(AppDriver.newEmail(), "geheim1"))
        repeat(12) { AppDriver.await(repository.addPlayer(AddPlayerRequest("Kind $it", null, "ff0000"))) }
        val user = AppDriver.await(repository.getCurrentUser())
        // Twelve players go in and twelve names must come out in the order they were added, so
        // getCurrentUser must return every page the server sends.
        assertEquals((0 until 12).map { "Kind $it" }, user.players.map { it.name })
    }
}
