package de.sollatec.kitu

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.TreasureMapRepository
import app.util.SecureStorage
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import de.sollatec.kitu.ui.main.MainActivity
import io.reactivex.Completable
import io.reactivex.Single
import org.robolectric.Robolectric
import players.PlayerRepository
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.time.Duration

/** Drives the app in the tests and the start command as a user would, against the stub server. */
object AppDriver {
    /** Started once, before the app first reaches its repository; the settings point the app at it. */
    val server: StubServer = StubServer.start(0).also { stub ->
        System.setProperty("kitu.api.base_url", stub.apiBaseUrl())
        System.setProperty("kitu.pns.url", stub.devicesUrl())
        Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
    }

    private var emails = 0

    /** A new address for each account a test makes, since the server keeps its accounts while it runs. */
    fun newEmail() = "user${System.nanoTime()}-${emails++}@example.de"

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets this much of the main looper's clock pass, running the frames and delayed tasks due in it. */
    fun runFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds, while the app's network calls come back. */
    fun until(seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
            Thread.sleep(5)
        }
    }

    /** The result of one of the app's calls, whose answers arrive on the main thread. */
    fun <T : Any> await(single: Single<T>): T {
        var result: Result<T>? = null
        single.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        until { result != null }
        return result!!.getOrThrow()
    }

    fun await(completable: Completable) = await(completable.toSingleDefault(Unit))

    /** What one process of the app keeps in memory, cleared as a new process would start without it. */
    private fun newProcess() {
        PlayerRepository.player.set(null)
        PlayerRepository.players.clear()
        PlayerRepository.userId.set(null)
    }

    /** Starts the launcher activity as Android does; fresh clears what the app keeps between starts. */
    fun start(fresh: Boolean = true): ActivityController<MainActivity> {
        server.hashCode()
        if (fresh) {
            SecureStorage.preferences.edit().clear().commit()
            TreasureMapRepository.getInstance().logout()
            newProcess()
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /**
     * Starts the app for a user who skipped onboarding and has an account with these players
     * (made through the app's own repository), so it opens on the profile overview.
     */
    fun startLoggedIn(vararg players: String): ActivityController<MainActivity> {
        server.hashCode()
        SecureStorage.preferences.edit().clear().putBoolean("onboarding_skipped", true).commit()
        newProcess()
        val repository = TreasureMapRepository.getInstance()
        await(repository.registerUser(newEmail(), "geheim1"))
        players.forEach { await(repository.addPlayer(AddPlayerRequest(it, "2016-05-04", "43a047"))) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** The fragment shown in the activity's content container. */
    fun currentScreen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.activity_main_content)

    /** The screen of this type, once it is shown; fails naming the screen shown instead. */
    inline fun <reified T> screen(activity: FragmentActivity): T {
        runCatching { until { currentScreen(activity) is T } }
        return currentScreen(activity) as? T ?: throw AssertionError("${T::class.simpleName} not shown, but ${currentScreen(activity)}")
    }
}
