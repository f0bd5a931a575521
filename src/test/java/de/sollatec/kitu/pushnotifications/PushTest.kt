/*
 * Drives MessageService with the intents the messaging library delivers. A received message must
 * show a notification that opens its exercise. A new token must register the device with the push
 * server, and a failed registration stays queued to run again.
 */
package de.sollatec.kitu.pushnotifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sun.net.httpserver.HttpServer
import de.sollatec.kitu.AppDriver
import de.sollatec.kitu.AppDriver.currentScreen
import exercise.detail.ExerciseDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * A getter, so each use builds and creates a new MessageService.
     */
    private val service get() = Robolectric.buildService(MessageService::class.java).create().get()

    private fun workManager(): WorkManager {
        val context = RuntimeEnvironment.getApplication()
        // getInstance throws while WorkManager is not initialized. In that case WorkManager is
        // initialized once with a default configuration.
        runCatching { WorkManager.getInstance(context) }.onSuccess { return it }
        WorkManager.initialize(context, Configuration.Builder().build())
        return WorkManager.getInstance(context)
    }

    private fun newToken(token: String) =
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))

    @Test
    fun aMessageShowsANotificationWhoseTapOpensItsExercise() {
        val app = AppDriver.startLoggedIn("Anna")
        listOf(1 to "Heute: Seiltänzer", 2 to "Heute: Froschsprung").forEach { (id, text) ->
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("custom", "{\"exercise_id\": $id}").putExtra("description", text))
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager).allNotifications
        // Two messages give two notifications; only the first one's channel is checked.
        assertEquals(2, notifications.size)
        assertEquals("MessagingServiceChannel", notifications[0].channelId)
        val second = notifications.single { shadowOf(it).contentText == "Heute: Froschsprung" }

        // Delivers the notification's saved content intent to the running activity, as a tap
        // would, pausing and resuming it around onNewIntent.
        app.pause().newIntent(shadowOf(second.contentIntent).savedIntent).resume()
        // Passes once the exercise detail screen holds exercise 2, the id in the tapped message's
        // custom JSON.
        AppDriver.until { (currentScreen(app.get()) as? ExerciseDetailFragment<*, *>)?.viewModel?.exerciseStore?.exercise?.id == 2 }
    }

    @Test
    fun aNewTokenRegistersTheDeviceWithThePushServer() {
        AppDriver.start()
        workManager()
        // The stub server keeps every device it receives while it runs, so a unique token
        // separates this registration from earlier ones.
        val token = "token-${System.nanoTime()}"
        newToken(token)
        AppDriver.until {
            AppDriver.server.devices.any { it.getAsJsonObject("data").getAsJsonObject("attributes")["token"].asString == token }
        }
        val device = AppDriver.server.devices.last().getAsJsonObject("data")
        assertEquals("devices", device["type"].asString)
        assertEquals("google", device.getAsJsonObject("attributes")["device_type"].asString)
        assertEquals(Build.MODEL, device.getAsJsonObject("attributes")["name"].asString)
    }

    @Test
    fun aServerErrorLeavesTheRegistrationToBeRetried() {
        AppDriver.start()
        val workManager = workManager()
        // Port 0 lets the system choose a free port; every request gets a 503 with no body.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
            start()
        }
        val url = System.getProperty("kitu.pns.url")
        System.setProperty("kitu.pns.url", "http://127.0.0.1:${failing.address.port}/api/v2/devices")
        try {
            newToken("token-${System.nanoTime()}")
            AppDriver.until {
                // One run attempt with the work back in ENQUEUED means the 503 failed the attempt
                // and the job was scheduled again.
                workManager.getWorkInfosForUniqueWork("pns_register_device").get()
                    .any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount == 1 }
            }
        } finally {
            // Restores the push URL and removes the queued work, so later tests see neither the
            // failing server nor a pending retry.
            System.setProperty("kitu.pns.url", url)
            failing.stop(0)
            workManager.cancelUniqueWork("pns_register_device").result.get()
            workManager.pruneWork().result.get()
        }
    }
}
