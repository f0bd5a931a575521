package com.google.firebase.crashlytics

/**
 * Stand-in for Firebase Crashlytics, whose served package needs the maker's Firebase project
 * config to start: it keeps what the app records, in this process, with only the members the app calls.
 */
class FirebaseCrashlytics private constructor() {
    val recorded: MutableList<Throwable> = mutableListOf()

    fun recordException(throwable: Throwable) {
        recorded += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
