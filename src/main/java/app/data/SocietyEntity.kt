package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A guest player kept on the device: one row of the table `societies`, a child of the account
 * user whose id is [parentId].
 */
@Entity(tableName = "societies")
data class SocietyEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val parentId: Int,
    val name: String,
    val birthday: String? = null,
    val color: String? = null,
    val profilePictureUrl: String? = null
)
