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
import entity.SocietyEntity
import qb.b_2
import qb.k_2

interface TreasureMapRepository {

    fun isLoggedIn(): Boolean

    fun authenticate(email: String, password: String): k_2<User>
    fun getCurrentUser(): k_2<User>

    fun logout()

    fun registerUser(email: String, password: String): k_2<User>

    fun searchSocieties(query: String): k_2<List<Society>>

    fun uploadProfilePicture(player: Player, image: Bitmap): k_2<String>

    fun saveBitmap(bitmap: Bitmap, id: Int): k_2<Uri>

    fun getCategories2(): k_2<MutableSet<Category>>

    fun getTreasureMapsPage(page: Int): k_2<List<TreasureMap>>

    fun getExercises(categoryId: Int): k_2<List<Exercise>>

    fun uploadRewardImage(treasureMapId: Int, image: Bitmap): k_2<TreasureMap>

    fun updateExerciseStatus(exerciseId: Int, isActive: Boolean): k_2<TreasureMap>

    fun changeExerciseCategory(treasureMapExerciseId: Int, categories: MutableList<Int>): k_2<TreasureMapExercise>

    fun updateRewardType(treasureMapId: Int, rewardType: String): k_2<TreasureMap>

    fun changeExerciseCategories(
        treasureMapId: Int, categories: MutableList<Int>,
        selectedCategories: MutableList<Int>
    ): k_2<TreasureMap>

    /**
     * The instance from getRepository drops exercises without categories, so a page may hold fewer
     * items than the server sent.
     */
    fun getFilteredExercises(categories: MutableList<Int>, page: Int): k_2<List<Exercise>>

    /**
     * Results from getRepository are normalized but not filtered by categories.
     */
    fun getRandomExercises(categories: MutableList<Int>, amount: Int, playerCount: Int): k_2<List<Exercise>>

    fun updateExerciseCount(treasureMapId: Int, count: Int): k_2<TreasureMap>

    fun addTreasureMap(
        categoryId: Int,
        exercises: MutableList<Int>,
        mapType: String,
        title: String
    ): k_2<TreasureMap>

    fun searchTreasureMaps(term: String): k_2<List<TreasureMap>>

    /**
     * Results from getRepository get the thumbnail and step fallback of
     * ExerciseRepository.normalizeExercise.
     */
    fun getExercise(id: Int): k_2<Exercise>

    fun assignPlayerToMap(player: Player, mapId: Int): b_2

    fun getPlayerPoints(player: Player, mapId: Int): k_2<Long>

    fun removePlayer(player: Player): b_2

    fun deletePlayerById(id: String): b_2

    fun updatePlayer(player: Player): b_2

    fun changePassword(oldPw: String, newPw: String): b_2

    fun getRewards(societyId: Int): k_2<List<SocietyEntity>>

    fun requestPasswordReset(email: String): b_2

    fun addPlayer(request: AddPlayerRequest): k_2<Player>

    fun addPlayerWithPicture(request: AddPlayerRequest, bitmap: Bitmap): k_2<Player>

    fun sendClubEmail(clubId: String, request: EmailRequest): b_2

    fun deleteTreasureMap(id: Int): b_2

    fun deleteExercise(id: Int?): b_2

    fun deactivateTreasureMap(treasureMapId: Int): k_2<TreasureMap>

    fun updateTreasureMapGeometry(
        treasureMapId: Int,
        geometry: MapView.TrMapGeometry
    ): k_2<TreasureMap>

    fun reportError(t: Throwable)
    fun setErrorListener(errorListener: ErrorListener?)

    companion object {
        // The default lazy mode is synchronized, so concurrent first calls still create one
        // ExerciseRepository. Its exercise overrides run even though the declared type is
        // TurnerappRepository.
        private val lazyRepository = lazy<TurnerappRepository> {
            ExerciseRepository()
        }

        // Every call returns that same instance.
        fun getRepository(): TreasureMapRepository {
            return lazyRepository.value
        }
    }
}
