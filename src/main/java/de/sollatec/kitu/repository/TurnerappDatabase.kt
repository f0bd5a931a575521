package de.sollatec.kitu.repository

import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.SocietyDao
import de.sollatec.kitu.MainApplication

abstract class TurnerappDatabase: RoomDatabase() {
    companion object {
        /**
         * lazy is synchronized by default, so the process gets one database instance.
         * MainApplication.appContext must be set before the first access.
         */
        val database: TurnerappDatabase by lazy {
            val appContext = MainApplication.appContext
            Room.databaseBuilder(
                appContext,
                TurnerappDatabase::class.java,
                "Turnerapp.dB")
                .build()
        }
    }

    abstract val dao: SocietyDao
}
