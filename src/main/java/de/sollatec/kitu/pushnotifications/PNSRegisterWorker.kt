/*
 * Runs as a WorkManager job that registers one push token with the notification server. doWork
 * reads the token from input data, wraps it with the device model into a JSON body and posts it
 * with two consumer headers. The outcome becomes success, retry or failure, and a missing token
 * fails at once without a request.
 */
package de.sollatec.kitu.pushnotifications

import android.content.Context
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.util2.XorStrings
import java.util.concurrent.TimeUnit

class PNSRegisterWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        /**
         * Reads the kitu.pns.url system property on each access and falls back to the built-in
         * address when it is unset.
         */
        private val pnsUrl get() = System.getProperty("kitu.pns.url", "https://pns0.example/api/v2/devices")!!
    }

    /**
     * Both header values come from XorStrings and are sent on every registration request.
     */
    private fun buildHeaders(): List<Pair<String, String>> {
        val token = XorStrings.getBlankText()
        val secret = XorStrings.getEmptyText()

        return listOf(
            "X-PNS-CONSUMER-TOKEN" to token,
            "X-PNS-CONSUMER-SECRET" to secret
        )
    }

    private fun buildRequestBody(token: String): String {
        // Values are quoted and escaped so they cannot break the JSON structure
        val deviceModel = JSONObject.quote(getDeviceModel())
        val quotedToken = JSONObject.quote(token)
        // JSONObject.quote already adds the surrounding double quotes, so the values go in bare.
        // Token abc on a Pixel 7 gives "name": "Pixel 7" and "token": "abc".
        return "{ \"data\": { \"type\": \"devices\", \"attributes\": { \"device_type\": \"google\", \"name\": $deviceModel, \"token\": $quotedToken } } }"
    }

    private fun getDeviceModel(): String {
        val model = Build.MODEL
        return model
    }

    /**
     * execute blocks until the response arrives, as doWork runs off the main thread. Each call
     * builds a new client with 3-second connect and read timeouts, use closes the response, and
     * the result is true only for 2xx codes. Network errors and timeouts throw to the caller.
     */
    private fun postJson(body: String, headers: List<Pair<String, String>>, url: String): Boolean {
        val type = "application/json".toMediaType()
        val body = body.toRequestBody(type)
        val request = Request.Builder().url(url).post(body)
        for (header in headers) {
            request.addHeader(header.first, header.second)
        }

        val timeout: Long = 3000
        val query = request.build()
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .build()

        return client.newCall(query).execute().use { response ->
            Logger.forest.logInfo("Post json response code:${response.code}")
            Logger.forest.logInfo("Post json message:${response.message}")
            response.isSuccessful
        }
    }

    override fun doWork(): Result {
        val token = inputData.getString("token") ?: return Result.failure()
        val headers = buildHeaders()
        val body = buildRequestBody(token)

        try {
            val didSucceed = postJson(body, headers, PNSRegisterWorker.pnsUrl)
            if (didSucceed) {
                Logger.forest.logInfo("PNSRegisterWorker success")
                return Result.success()
            } else {
                Logger.forest.logInfo("PNSRegisterWorker retry")
                // WorkManager runs the job again later with backoff, whereas an exception below
                // ends it as a failure.
                return Result.retry()
            }
        } catch (exception: Exception) {
            Logger.forest.logError(exception, "PNSRegisterWorker exception")
            return Result.failure()
        }
    }

}
