package app.crash

import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import subscriber.StateSubscriber

/**
 * Subscriber that keeps the crash reporter's user metadata.
 */
class UserMetadataHolder(private val userMetadata: UserMetadata) : StateSubscriber
