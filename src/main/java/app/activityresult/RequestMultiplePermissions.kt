/*
 * Requests several permissions in one launch. The launch Intent carries the permission array as an
 * extra, and the reply is read back as a map from permission name to whether it was granted. The
 * launch is skipped in two cases: when the array is empty, and when every permission is already
 * held. In both cases the map is built directly.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    companion object {
        fun createIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun createSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // With nothing to ask, the answer is an empty map, and no check or launch happens.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        // The whole array is answered synchronously only if every permission passes the check. If
        // even one is missing, null is returned and the request is launched.
        if (allGranted) {
            val statusMap = input.associateWith { true }

            return SynchronousResult(statusMap)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?):
            Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions =
            intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // If either array is missing, no pairing is possible, so a cancelled or malformed reply
        // gives an empty map.
        if (grantResults == null || permissions == null) return emptyMap()
        val grantState = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip pairs names and results by position and stops at the shorter list. For example,
        // names [A, B] with results [granted, denied] give {A=true, B=false}.
        return permissions.filterNotNull().zip(grantState).toMap()
    }
}
