package app.api

import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.model.User
import de.sollatec.kitu.repository.requests.AddPlayerRequest
import de.sollatec.kitu.repository.requests.AddTreasureMapRequest
import de.sollatec.kitu.repository.requests.AuthenticationRequest
import de.sollatec.kitu.repository.requests.ChangeTreasureExerciseCategoryRequest
import de.sollatec.kitu.repository.requests.ChangeTreasureExercisesCategoriesRequest
import de.sollatec.kitu.repository.requests.EmailRequest
import de.sollatec.kitu.repository.requests.ExerciseUpdateRequest
import de.sollatec.kitu.repository.requests.PasswordResetRequest
import de.sollatec.kitu.repository.requests.RequestPasswordResetRequest
import de.sollatec.kitu.repository.requests.UpdateExercisesCountRequest
import de.sollatec.kitu.repository.requests.UpdateGeometryRequest
import de.sollatec.kitu.repository.requests.UpdateRewardTypeRequest
import de.sollatec.kitu.repository.responses.ProfilePictureUploadResponseObject
import ie.a0_2
import ld.z_2
import le.a_2
import le.l_2
import le.n_2
import le.o_2
import le.p_2
import le.q_2
import le.s_2
import le.t_2
import qb.b_2
import qb.k_2

interface TreasureMapApi {
    @o_2("authenticate")
    fun authenticate(@a_2 request: AuthenticationRequest): k_2<a0_2<Unit>>

    @o_2("password_reset_request")
    fun requestPasswordReset(@a_2 request: RequestPasswordResetRequest): b_2

    @o_2("reset_password/{resetPasswordToken}")
    fun resetPassword(@s_2("resetPasswordToken") resetPasswordToken: String, @a_2 request: PasswordResetRequest): k_2<a0_2<Unit>>

    @o_2("users")
    fun createUser(@t_2("email") email: String, @t_2("password") password: String): k_2<a0_2<User>>

    /**
     * Written as le.b_2 because b_2 already names the imported qb return type.
     */
    @le.b_2("users/me")
    fun deleteCurrentUser(): b_2

    @le.f_2("users/me")
    fun getCurrentUser(): k_2<User>

    @le.f_2("players/")
    fun getPlayers(@t_2("page") page: Int): k_2<List<Player>>

    @o_2("players")
    fun createPlayer(@a_2 request: AddPlayerRequest): k_2<Player>

    @p_2("players/{id}")
    fun updatePlayer(@s_2("id") id: String, @a_2 player: Player): b_2

    @le.b_2("players/{id}")
    fun deletePlayer(@s_2("id") id: String): b_2

    @le.f_2("gymnastics_clubs")
    fun searchGymnasticsClubs(@t_2("q") q: String, @t_2("page") page: Int): k_2<List<Society>>

    @o_2("gymnastics_clubs/{id}/message")
    fun sendClubMessage(@s_2("id") id: String, @a_2 request: EmailRequest): b_2

    @le.f_2("categories")
    fun getCategories(): k_2<Set<Category>>

    @o_2("treasure_maps")
    fun addTreasureMap(@a_2 request: AddTreasureMapRequest): k_2<TreasureMap>

    /**
     * ids and playerIds each travel as one string, so callers must join lists before passing them.
     */
    @le.f_2("treasure_maps")
    fun getTreasureMaps(
        @t_2("ids") ids: String,
        @t_2("player_ids") playerIds: String,
        @t_2("is_done") isDone: Boolean,
        @t_2("page") page: Int
    ): k_2<List<TreasureMap>>

    @p_2("treasure_maps/{treasureMapId}/deactivate")
    fun deactivateTreasureMap(@s_2("treasureMapId") treasureMapId: Int): k_2<TreasureMap>

    /**
     * Changes categories for a whole map. change_category below targets one treasure map exercise.
     */
    @o_2("treasure_maps/{treasureMapId}/change_categories")
    fun changeCategories(
        @s_2("treasureMapId") treasureMapId: Int,
        @a_2 request: ChangeTreasureExercisesCategoriesRequest
    ): k_2<TreasureMap>

    @o_2("treasure_map_exercises/{treasureMapExerciseId}/change_category")
    fun changeTreasureExerciseCategory(
        @s_2("treasureMapExerciseId") treasureMapExerciseId: Int,
        @a_2 request: ChangeTreasureExerciseCategoryRequest
    ): k_2<TreasureMapExercise>

    /**
     * A single category id is sent under the plural category_ids key, the same key
     * getRandomExercises fills with a string.
     */
    @le.f_2("exercises")
    fun getExercisesByCategory(@t_2("category_ids") categoryId: Int, @t_2("page") page: Int): k_2<List<Exercise>>

    @le.f_2("exercises")
    fun getExercisesByIds(@t_2("ids") ids: String, @t_2("page") page: Int): k_2<List<Exercise>>

    @le.f_2("random_exercises")
    fun getRandomExercises(
        @t_2("category_ids") categoryIds: String,
        @t_2("amount") amount: Int,
        @t_2("player_count") playerCount: Int
    ): k_2<MutableList<Exercise>>

    @p_2("treasure_maps/{treasureMapId}/reward_type")
    fun updateRewardType(@s_2("treasureMapId") treasureMapId: Int, @a_2 request: UpdateRewardTypeRequest): k_2<TreasureMap>

    @n_2("treasure_maps/{treasureMapId}/geometry")
    fun updateGeometry(@s_2("treasureMapId") treasureMapId: Int, @a_2 request: UpdateGeometryRequest): k_2<TreasureMap>

    @l_2
    @o_2("players/{id}/profile_picture")
    fun uploadProfilePicture(@s_2("id") playerId: String, @q_2 picture: z_2.c_2): k_2<ProfilePictureUploadResponseObject>

    @l_2
    @o_2("treasure_maps/{treasureMapId}/reward_image")
    fun uploadRewardImage(@s_2("treasureMapId") treasureMapId: Int, @q_2 picture: z_2.c_2): k_2<TreasureMap>

    @p_2("treasure_map_exercises/{treasureMapExerciseId}/status")
    fun updateExerciseStatus(@s_2("treasureMapExerciseId") treasureMapExerciseId: Int, @a_2 request: ExerciseUpdateRequest): k_2<TreasureMap>

    @p_2("treasure_maps/{treasureMapId}/exercise_count")
    fun updateExercisesCount(@s_2("treasureMapId") treasureMapId: Int, @a_2 request: UpdateExercisesCountRequest): k_2<TreasureMap>
}
