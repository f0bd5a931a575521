/*
 * Requests a single permission by reusing the multi-permission action and extra, with the input
 * wrapped in a one-element array. If the permission is already held, the contract answers true
 * without launching. Otherwise the reply is read from the grant-results array, and any granted
 * entry counts as success.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat

class RequestPermission : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent(RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
            .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): ActivityResultContract.SynchronousResult<Boolean>? {
        val isGranted = ContextCompat.checkSelfPermission(context, input) ==
                PackageManager.PERMISSION_GRANTED
        // A permission that is not held returns null, which leaves the request to be launched.
        // Denial is never reported here.
        if (isGranted) {
            return ActivityResultContract.SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A missing reply Intent and a non-OK result code both count as not granted.
        if (intent == null || resultCode != Activity.RESULT_OK) return false

        val grantResults = intent.getIntArrayExtra(
            RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
        )
        // Only one permission is sent, so any() effectively checks that single result. A missing
        // array or an empty array gives false.
        return grantResults != null
                && grantResults.any { it == PackageManager.PERMISSION_GRANTED }
    }
}
