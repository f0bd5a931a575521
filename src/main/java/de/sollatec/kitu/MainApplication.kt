/*
 * Application subclass that runs AppInitializer, then the overridable initialize hook, and only
 * then stores the application context in appContext.
 */
package de.sollatec.kitu

import android.app.Application
import android.content.Context

import startup.AppInitializer

open class MainApplication : Application() {

    companion object {
        lateinit var appContext: Context
    }

    protected open fun initialize() {}

    override fun onCreate() {
        super.onCreate()

        AppInitializer.init(this)
        initialize()

        appContext = applicationContext
    }

}
