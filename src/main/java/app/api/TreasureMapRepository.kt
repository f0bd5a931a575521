/*
 * Declares the data operations the app's screens use, covering sign-in, players, clubs,
 * categories, exercises, treasure maps and image uploads. Most calls return RxJava Singles or
 * Completables, and isLoggedIn, logout, handleError and setErrorListener are the only ones
 * returning plain values. The companion's getInstance is the one access point: it builds one
 * ExerciseRepository on first use and hands that same object to every later caller.
 */
package app.api

import android.graphics.Bitmap
import android.net.Uri
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.model.User
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import de.sollatec.kitu.repository.requests.EmailRequest
import de.sollatec.kitu.ui.treasuremap.widgets.MapView
import app.data.SocietyEntity
import io.reactivex.Completable
import io.reactivex.Single

interface TreasureMapRepository {

    fun isLoggedIn(): Boolean

    fun authenticate(email: String, password: String): Single<User>
    fun getCurrentUser(): Single<User>

    fun logout()

    fun registerUser(email: String, password: String): Single<User>

    fun searchSocieties(query: String): Single<List<Society>>

    /**
     * Takes a Bitmap and yields a String, whereas uploadImage below yields a Uri.
     */
    fun uploadProfilePicture(player: Player, image: Bitmap): Single<String>

    fun uploadImage(bitmap: Bitmap, id: Int): Single<Uri>

    fun getCategories2(): Single<Set<Category>>

    fun getDoneTreasureMaps(playerId: Int): Single<List<TreasureMap>>

    fun getExercises(categoryId: Int): Single<List<Exercise>>

    fun uploadRewardImage(treasureMapId: Int, image: Bitmap): Single<TreasureMap>

    fun updateExerciseStatus(exerciseId: Int, isActive: Boolean): Single<TreasureMap>

    fun changeExerciseCategory(treasureMapExerciseId: Int, categories: List<Int>): Single<TreasureMapExercise>

    fun updateTreasureMapName(treasureMapId: Int, rewardType: String): Single<TreasureMap>

    fun changeExerciseCategories(
        treasureMapId: Int, categories: List<Int>,
        selectedCategories: List<Int>
    ): Single<TreasureMap>

    /**
     * The instance from getInstance drops exercises without categories, so a page may hold fewer
     * items than the server sent.
     */
    fun getFilteredExercises(categories: List<Int>, page: Int): Single<List<Exercise>>

    /**
     * Results from getInstance are normalized but not filtered by categories.
     */
    fun getRandomExercises(categories: List<Int>, amount: Int, playerCount: Int): Single<List<Exercise>>

    fun updateExerciseCount(treasureMapId: Int, count: Int): Single<TreasureMap>

    fun addTreasureMap(
        categoryId: Int,
        exercises: List<Int>,
        mapType: String,
        title: String
    ): Single<TreasureMap>

    fun searchTreasureMaps(term: String): Single<List<TreasureMap>>

    /**
     * Results from getInstance get the thumbnail and step fallback of
     * ExerciseRepository.normalizeExercise.
     */
    fun getExercise(id: Int): Single<Exercise>

    fun assignPlayerToMap(player: Player, mapId: Int): Completable

    fun getPlayerPoints(player: Player, mapId: Int): Single<Long>

    fun removePlayer(player: Player): Completable

    /**
     * Takes the id as a String, the same type TreasureMapApi uses in its players/{id} paths.
     */
    fun deletePlayerById(id: String): Completable

    fun updatePlayer(player: Player): Completable

    fun changePassword(password: String, token: String): Completable

    fun getRewards(societyId: Int): Single<List<SocietyEntity>>

    fun requestPasswordReset(email: String): Completable

    fun addPlayer(request: AddPlayerRequest): Single<Player>

    fun addPlayerWithPicture(request: AddPlayerRequest, bitmap: Bitmap): Single<Player>

    fun sendClubEmail(clubId: String, request: EmailRequest): Completable

    fun deleteGuestPicture(playerId: Int): Completable

    /**
     * The id is nullable, while TreasureMapApi's deleteCurrentUser takes no id at all.
     */
    fun deleteAccount(id: Int?): Completable

    fun deactivateTreasureMap(treasureMapId: Int): Single<TreasureMap>

    fun updateTreasureMapGeometry(
        treasureMapId: Int,
        geometry: MapView.TrMapGeometry
    ): Single<TreasureMap>

    fun handleError(t: Throwable)
    /**
     * The listener parameter is nullable.
     */
    fun setErrorListener(errorListener: ErrorListener?)

    companion object {
        // lazy defaults to synchronized initialization, so concurrent first calls still build only
        // one ExerciseRepository; it is typed as TurnerappRepository, which therefore has to
        // implement this interface.
        private val lazyRepository = lazy<TurnerappRepository> {
            ExerciseRepository()
        }

        @JvmStatic
        fun getInstance(): TreasureMapRepository {
            // Reading value triggers construction on the first call only, and every call returns
            // the same instance.
            return lazyRepository.value
        }
    }
}
