/*
 * Room database holding only the SocietyEntity table, reached through the Room-generated
 * SocietyDao. One instance is built lazily on first access from MainApplication.appContext, and
 * getInstance returns that same instance.
 */
package de.sollatec.kitu.repository

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.SocietyDao
import app.data.SocietyEntity
import de.sollatec.kitu.MainApplication

@Database(entities = [SocietyEntity::class], version = 1, exportSchema = false)
abstract class TurnerappDatabase: RoomDatabase() {
    companion object {
        val database: TurnerappDatabase by lazy {
            val appContext = MainApplication.appContext
            Room.databaseBuilder(
                appContext,
                TurnerappDatabase::class.java,
                "Turnerapp.dB")
                .build()
        }

        fun getInstance(): TurnerappDatabase = database
    }

    abstract val dao: SocietyDao
}
