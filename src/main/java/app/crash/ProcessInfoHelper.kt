package app.crash

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

/**
 * Collects information about the process in which a crash occurred.
 */
object ProcessInfoHelper {

    /**
     * Creates a ProcessInfo object from the given values
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): ProcessDetails = buildProcessInfo(processName, pid, importance, isDefaultProcess = false)

    /**
     * Helper function to build ProcessInfo from basic parameters.
     *
     * @param processName Name of the process
     * @param pid Process ID
     * @param importance Process importance level (0 = default)
     * @param isDefaultProcess Whether this is the default process
     * @return A properly configured ProcessInfo object
     */
    fun buildProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isDefaultProcess: Boolean = false
    ): ProcessDetails = ProcessDetails.builder()
        .setProcessName(processName)
        .setPid(pid)
        .setImportance(importance)
        .setDefaultProcess(isDefaultProcess)
        .build()

    /**
     * Lists the running processes that share this App's uid.
     *
     * @param context Relevant, active context
     * @return A List with the running processes of this App
     */
    fun getAppProcesses(context: Context): List<ProcessDetails> {
        val appUID = context.applicationInfo.uid
        val processName = context.applicationInfo.processName

        // A missing service or a null process list gives an empty result; null entries are
        // dropped.
        return ((context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter {
                // Only processes with this app's uid are kept.
                it.uid == appUID
            }.map {
                // The default process is the one whose name equals applicationInfo.processName.
                buildProcessInfo(
                    it.processName,
                    it.pid,
                    it.importance,
                    isDefaultProcess = it.processName == processName
                )
            }
    }

    /**
     * Provide the ProcessInfo object that represents the current process
     *
     * @param context A valid Context
     */
    fun getCurrentProcess(
        context: Context
    ): ProcessDetails {
        // this process id
        val pid = Process.myPid()
        // If this pid is not in the running list, the process is built from getProcessName() with
        // importance 0 and marked as not default.
        return getAppProcesses(context).find {
            it.pid == pid
        } ?: buildProcessInfo(
            getProcessName(),
            pid,
            isDefaultProcess = false
        )
    }

    private fun getProcessName(): String {
        return when {
            // Below API 28 the name is an empty string, and so is a null from
            // Application.getProcessName().
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
    }
}
