package startup

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import logging.Logger

/**
 * What the app needs once at start, before any screen: ThreeTen's time-zone data for the dates it
 * parses, and a log tree, without which Logger drops every line.
 */
object AppInitializer {
    fun init(application: Application) {
        AndroidThreeTen.init(application)
        Logger.plant(Logger.DebugTree())
    }
}
