/*
 * Declares the HTTP endpoints as Retrofit methods returning RxJava types; Retrofit generates the
 * implementation and resolves each relative path against the base URL it is built with. Single<T>
 * methods emit the parsed body and fail on a non-2xx status, and Completable methods only signal
 * success or failure. Single<Response<T>> methods emit even on error statuses, so callers read the
 * code and headers themselves. Path ids are Int for treasure maps and their exercises but String
 * for players and clubs.
 */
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
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface TreasureMapApi {
    /**
     * The Response wrapper with a Unit body means the outcome is judged from status and headers,
     * not from parsed content.
     */
    @POST("authenticate")
    fun authenticate(@Body request: AuthenticationRequest): Single<Response<Unit>>

    @POST("password_reset_request")
    fun requestPasswordReset(@Body request: RequestPasswordResetRequest): Completable

    /**
     * The reset token is placed in the URL path, which Retrofit URL-encodes by default.
     */
    @POST("reset_password/{resetPasswordToken}")
    fun resetPassword(@Path("resetPasswordToken") resetPasswordToken: String, @Body request: PasswordResetRequest): Single<Response<Unit>>

    /**
     * The Response wrapper lets a caller inspect a failed registration without handling an
     * exception.
     */
    @POST("users")
    fun createUser(@Query("email") email: String, @Query("password") password: String): Single<Response<User>>

    @DELETE("users/me")
    fun deleteCurrentUser(): Completable

    @GET("users/me")
    fun getCurrentUser(): Single<User>

    /**
     * The page query parameter selects the page; the trailing slash is part of the relative path.
     */
    @GET("players/")
    fun getPlayers(@Query("page") page: Int): Single<List<Player>>

    @POST("players")
    fun createPlayer(@Body request: AddPlayerRequest): Single<Player>

    /**
     * The whole Player is sent as the body, and the call completes with no payload.
     */
    @PUT("players/{id}")
    fun updatePlayer(@Path("id") id: String, @Body player: Player): Completable

    @DELETE("players/{id}")
    fun deletePlayer(@Path("id") id: String): Completable

    /**
     * q carries the search text, and page selects the result page.
     */
    @GET("gymnastics_clubs")
    fun searchGymnasticsClubs(@Query("q") q: String, @Query("page") page: Int): Single<List<Society>>

    @POST("gymnastics_clubs/{id}/message")
    fun sendClubMessage(@Path("id") id: String, @Body request: EmailRequest): Completable

    /**
     * Parsed into a Set, so entries that are equal under Category's equals collapse into one.
     */
    @GET("categories")
    fun getCategories(): Single<Set<Category>>

    @POST("treasure_maps")
    fun addTreasureMap(@Body request: AddTreasureMapRequest): Single<TreasureMap>

    /**
     * All four filters are non-null and so are sent on every call; ids and playerIds are single
     * strings, so callers join any lists themselves.
     */
    @GET("treasure_maps")
    fun getTreasureMaps(
        @Query("ids") ids: String,
        @Query("player_ids") playerIds: String,
        @Query("is_done") isDone: Boolean,
        @Query("page") page: Int
    ): Single<List<TreasureMap>>

    /**
     * Returns the updated TreasureMap, as do the other map-changing calls below.
     */
    @PUT("treasure_maps/{treasureMapId}/deactivate")
    fun deactivateTreasureMap(@Path("treasureMapId") treasureMapId: Int): Single<TreasureMap>

    /**
     * Acts on a whole map, while changeTreasureExerciseCategory targets one exercise and returns
     * only that TreasureMapExercise.
     */
    @POST("treasure_maps/{treasureMapId}/change_categories")
    fun changeCategories(
        @Path("treasureMapId") treasureMapId: Int,
        @Body request: ChangeTreasureExercisesCategoriesRequest
    ): Single<TreasureMap>

    @POST("treasure_map_exercises/{treasureMapExerciseId}/change_category")
    fun changeTreasureExerciseCategory(
        @Path("treasureMapExerciseId") treasureMapExerciseId: Int,
        @Body request: ChangeTreasureExerciseCategoryRequest
    ): Single<TreasureMapExercise>

    /**
     * Shares the exercises path with getExercisesByIds; this variant sends one category id under
     * category_ids.
     */
    @GET("exercises")
    fun getExercisesByCategory(@Query("category_ids") categoryId: Int, @Query("page") page: Int): Single<List<Exercise>>

    @GET("exercises")
    fun getExercisesByIds(@Query("ids") ids: String, @Query("page") page: Int): Single<List<Exercise>>

    /**
     * categoryIds is a single string like the other list filters; amount and playerCount are
     * passed through unchecked.
     */
    @GET("random_exercises")
    fun getRandomExercises(
        @Query("category_ids") categoryIds: String,
        @Query("amount") amount: Int,
        @Query("player_count") playerCount: Int
    ): Single<List<Exercise>>

    @PUT("treasure_maps/{treasureMapId}/reward_type")
    fun updateRewardType(@Path("treasureMapId") treasureMapId: Int, @Body request: UpdateRewardTypeRequest): Single<TreasureMap>

    /**
     * Uses PATCH, unlike the PUT used for reward_type.
     */
    @PATCH("treasure_maps/{treasureMapId}/geometry")
    fun updateGeometry(@Path("treasureMapId") treasureMapId: Int, @Body request: UpdateGeometryRequest): Single<TreasureMap>

    @Multipart
    @POST("players/{id}/profile_picture")
    fun uploadProfilePicture(@Path("id") playerId: String, @Part picture: MultipartBody.Part): Single<ProfilePictureUploadResponseObject>

    @Multipart
    @POST("treasure_maps/{treasureMapId}/reward_image")
    fun uploadRewardImage(@Path("treasureMapId") treasureMapId: Int, @Part picture: MultipartBody.Part): Single<TreasureMap>

    /**
     * Changes the status of one exercise but returns the TreasureMap that contains it.
     */
    @PUT("treasure_map_exercises/{treasureMapExerciseId}/status")
    fun updateExerciseStatus(@Path("treasureMapExerciseId") treasureMapExerciseId: Int, @Body request: ExerciseUpdateRequest): Single<TreasureMap>

    /**
     * Also returns the whole TreasureMap rather than just the new count.
     */
    @PUT("treasure_maps/{treasureMapId}/exercise_count")
    fun updateExercisesCount(@Path("treasureMapId") treasureMapId: Int, @Body request: UpdateExercisesCountRequest): Single<TreasureMap>
}
