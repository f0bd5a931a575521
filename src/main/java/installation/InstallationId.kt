package installation

/**
 * Contains Firebase Installation ID (FID) and Auth Token data for the current app installation.
 */
public class InstallationId(
    /**
     * The FID for the app installation.
     */
    public val fid: String?,
    /**
     * The auth token for the app installation.
     */
    public val authToken: String?,
) {

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is InstallationId) return false

        if (fid != other.fid) return false
        if (authToken != other.authToken) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        // Kotlin's hashCode on a null String gives 0, so null fields never throw. Both fields feed
        // the hash, matching equals.
        var result = fid.hashCode()
        result = 31 * result + authToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "FirebaseInstallationId(fid=${fid}, authToken=${authToken})"
    }
}
