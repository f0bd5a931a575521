package de.sollatec.kitu

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.api.TreasureMapRepository
import app.util.SecureStorage
import de.sollatec.kitu.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the app in the tests and the start command as a user would. */
object AppDriver {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the launcher activity as Android does; the objects the app keeps between starts are cleared first when fresh. */
    fun start(fresh: Boolean = true): ActivityController<MainActivity> {
        if (fresh) {
            SecureStorage.preferences.edit().clear().commit()
            TreasureMapRepository.getInstance().logout()
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** The fragment shown in the activity's content container. */
    fun currentScreen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.activity_main_content)
}
