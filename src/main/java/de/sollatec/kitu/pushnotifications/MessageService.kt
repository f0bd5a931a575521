/*
 * Turns incoming push messages into notifications and hands new push tokens to background
 * registration. onCreate registers the channel first. Each message then gives an optional
 * exercise_id, read from the JSON string in its "custom" field, and its "description" text. These
 * build a notification whose tap opens MainActivity with that id, posted under a random id. Each
 * new token is queued as a PNSRegisterWorker job under one unique work name.
 */
package de.sollatec.kitu.pushnotifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import io.reactivex.disposables.CompositeDisposable
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.sollatec.kitu.R
import de.sollatec.kitu.ui.main.MainActivity
import java.util.Random
import logging.Logger
import org.json.JSONObject

class MessageService : FirebaseMessagingService() {

    private val dispatcher = CompositeDisposable()

    /**
     * On API 26 and up a notification needs a channel, so this registers channelId with default
     * importance. Calling it again on a later onCreate does not create a second channel with the
     * same id.
     */
    private fun createNotificationChannelIfPossible() {
        Logger.forest.logInfo("CreateNotificationChannelIfPossible()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.forest.logInfo("Is Possible")
            val channel = NotificationChannel(
                channelId,
                "KITU",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(
        exerciseId: Int?,
        appName: String,
        notificationBody: String
    ): Notification {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.putExtra("extra_exercise_id", exerciseId)

        // On API 23 and below, an earlier pending intent with the same request code is cancelled
        // and a fresh one is built. Later versions mark it immutable, and Android 12 and up
        // requires every pending intent to carry a mutability flag.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            PendingIntent.FLAG_CANCEL_CURRENT
        else
            PendingIntent.FLAG_IMMUTABLE

        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.app_icon)
            .setColor(ContextCompat.getColor(this, R.color.darkSkyBlue))
            .setGroup(channelId)
            .setContentTitle(appName)
            .setContentText(notificationBody)
            // The exercise id is the request code, so each exercise gets its own pending intent
            // and an earlier notification does not open a later message's exercise.
            .setContentIntent(PendingIntent.getActivity(
                this,
                exerciseId ?: 0,
                intent,
                pendingIntentFlags))
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(notificationBody)
                .setSummaryText(appName))
            .setAutoCancel(true)
            .build()
    }

    private fun showNotification(notification: Notification) {
        // Seeding a generator with the current time gives each notification its own id, so a new
        // one does not replace the last. Two messages in the same millisecond get the same seed
        // and the same id, and the second replaces the first.
        val seed = System.currentTimeMillis()
        val random = Random()
        random.setSeed(seed)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val id = random.nextInt()
        Logger.forest.logInfo("NotificationId:%s", id.toString())
        notificationManager.notify(id, notification)
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannelIfPossible()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        try {
            // The "custom" value is a JSON string such as {"exercise_id": 12}, which gives
            // exerciseId 12. Without it exerciseId is null, and the pending intent uses request
            // code 0. A malformed string or a missing exercise_id throws, and the catch below
            // drops the message without a notification.
            val custom = message.data["custom"]
            val customJSON = if (custom != null) JSONObject(custom) else null
            val exerciseId = customJSON?.getInt("exercise_id")

            val description = message.data["description"]
            // A missing description gives an empty body, still shown under the app-name title.
            val directive = if (description != null) description else ""

            val notification = buildNotification(exerciseId, getString(R.string.app_name), directive)
            showNotification(notification)
        } catch (_: Exception) {}
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        val request = OneTimeWorkRequest.Builder(PNSRegisterWorker::class.java)
        val data = Data.Builder()
        data.putString("token", token)

        request.setInputData(data.build())
        // APPEND_OR_REPLACE under one unique name runs registrations one after another in token order
        // instead of in parallel, and starts a new chain if the previous one failed.
        WorkManager.getInstance(this).enqueueUniqueWork(
            registerUniqueName,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request.build()
        )
    }

    companion object {
        private const val channelId = "MessagingServiceChannel"
        private const val registerUniqueName = "pns_register_device"
    }
}
