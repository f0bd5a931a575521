package startup

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen

/** What the app needs once at start, before any screen: ThreeTen's time-zone data for the dates it parses. */
object AppInitializer {
    fun init(application: Application) {
        AndroidThreeTen.init(application)
    }
}
