/*
 * Exposes the app's account, player, exercise, society and treasure-map operations as RxJava
 * Singles and Completables, mixing Retrofit calls on TreasureMapApi with local rows read and
 * written through TurnerappDatabase's dao. The auth token is shared state: tokenStore starts from
 * the value saved in SecureStorage, storeAuthToken replaces it after login, registration or
 * password change, and logout clears it. Every outgoing request passes through tokenStore as an
 * OkHttp interceptor. Bitmaps are uploaded by first writing them to a temporary file, sending that
 * file as a multipart part, then deleting it.
 */
package app.api

import android.graphics.Bitmap
import android.net.Uri
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.Player
import de.sollatec.kitu.model.Society
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.model.User
import de.sollatec.kitu.repository.TurnerappDatabase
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
import de.sollatec.kitu.ui.treasuremap.widgets.MapView
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URI
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.logging.HttpLoggingInterceptor
import app.util.collectAllPages
import app.util.SecureStorage
import players.PlayerRepository
import app.data.SocietyEntity
import logging.Logger

/**
 * Open so that members such as loadExercises can be overridden; all remote work goes through the
 * single TreasureMapApi instance built in init.
 */
open class TurnerappRepository : TreasureMapRepository {

    /**
     * Set by setErrorListener and used only by handleError; it stays null until a listener is
     * registered.
     */
    private var networkRequestErrorHandler: ErrorListener? = null
    /**
     * Starts with the token saved under "auth_token", or null when none was stored, so isLoggedIn
     * is already true after a restart if a token was saved earlier.
     */
    private val tokenStore = AuthTokenInterceptor(SecureStorage.preferences.getString("auth_token", null))
    private val retrofit: TreasureMapApi

    /**
     * Subscribes on the io scheduler and delivers results on the Android main thread. When it is
     * applied more than once in a chain, the subscribeOn nearest the source decides the work
     * thread, and the last observeOn decides where callers get results.
     */
    private fun <T : Any?> Single<T>.ioRequest(): Single<T> {
        val ret: Single<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        return ret
    }

    /**
     * Completable counterpart of the Single extension above, with the same thread rules.
     */
    private fun Completable.ioRequest(): Completable {
        val ret: Completable = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        return ret
    }

    init {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        // Both the connect and read timeouts are 30 seconds; tokenStore is the interceptor that
        // attaches the stored token to each call.
        val httpClient = OkHttpClient.Builder()
                .connectTimeout(30_000L, TimeUnit.MILLISECONDS)
                .readTimeout(30_000L, TimeUnit.MILLISECONDS)
                .addInterceptor(tokenStore)

        // With this policy a Kotlin field such as profilePictureUrl is read from and written to
        // JSON as profile_picture_url.
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        // The base URL comes from the system property when it is set and falls back to the default
        // otherwise, so getProperty never returns null here; Retrofit needs the URL to end with a
        // slash.
        retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("kitu.api.base_url", "https://backend.example/api/v1/")!!)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(TreasureMapApi::class.java)
    }

    /**
     * Nothing is written until subscription, because the work sits inside fromCallable; the Single
     * emits the written file.
     */
    private fun saveBitmapAsync(bitmap: Bitmap, filename: String, pathName: String): Single<File> =
            Single.fromCallable<File> {
                // getPictureFile returns null when the directory neither exists nor can be
                // created, and the Single then fails with FileNotFoundException.
                val pictureDir = getPictureFile(filename, pathName)
                        ?: throw FileNotFoundException()
                // Android's PNG encoding is lossless and ignores the quality value of 90.
                FileOutputStream(pictureDir).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 90, out) }
                pictureDir
            }

    /**
     * Creates filesDir/pathName on demand and returns the file named key inside it, or null if the
     * directory cannot be made.
     */
    private fun getPictureFile(key: String, pathName: String) =
            File(MainApplication.appContext.filesDir, pathName).takeIf { file -> file.exists() || file.mkdirs() }?.let { file -> File(file, key) }

    /**
     * Updates both the in-memory interceptor token and the persisted copy, so the next request and
     * the next app start use the same token.
     */
    private fun storeAuthToken(headers: Headers) {
        // If the response has no X-Auth-Token header this is null, and storing it leaves
        // isLoggedIn false.
        val token = headers["X-Auth-Token"]
        tokenStore.authToken = token
        SecureStorage.preferences.edit().putString("auth_token", token).apply()
    }

    /**
     * player.id!! is evaluated when the method is called, so a player without an id throws
     * immediately instead of producing a failing Completable.
     */
    override fun updatePlayer(player: Player): Completable =
            retrofit.updatePlayer(player.id!!, player).ioRequest()

    override fun removePlayer(player: Player): Completable =
            retrofit.deletePlayer(player.id!!).ioRequest()

    /**
     * Login runs in sequence: the credentials request, a status check, storing the token, and then
     * loading the user with its players. getCurrentUser() is built right away but subscribed only
     * after the token has been stored.
     */
    override fun authenticate(email: String, password: String): Single<User> {
        Logger.logDebug("---- Authenticate")
        return retrofit.authenticate(AuthenticationRequest(email, password))
                .ioRequest()
                .map { response ->
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // storeAuthToken returns Unit, so ignoreElement drops that value and keeps
                    // only completion or error.
                    storeAuthToken(response.headers())
                }
                .ignoreElement()
                .andThen(getCurrentUser())
    }

    /**
     * Same status check and token storage as authenticate, but the emitted user is the response
     * body rather than a second request.
     */
    override fun registerUser(email: String, password: String): Single<User> =
            retrofit.createUser(email, password).ioRequest()
                    .map { response ->
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        storeAuthToken(response.headers())
                        // A null body makes map fail with a NullPointerException, because RxJava 2
                        // does not accept null items.
                        return@map response.body()
                    }

    /**
     * Only the in-memory token is checked; it is not validated against the server.
     */
    override fun isLoggedIn(): Boolean =
            tokenStore.authToken != null

    override fun logout() {
        tokenStore.authToken = null
        SecureStorage.preferences.edit().putString("auth_token", null).apply()
        // No player, player list or user id of the logged-out account stays in the app.
        PlayerRepository.player.set(null)
        PlayerRepository.players.clear()
        PlayerRepository.userId.set(null)
    }

    override fun requestPasswordReset(email: String): Completable =
            retrofit.requestPasswordReset(RequestPasswordResetRequest(email)).ioRequest()

    /**
     * The reset token goes into the request path argument, and the new auth token from the
     * response replaces the stored one before completion.
     */
    override fun changePassword(password: String, token: String): Completable =
            retrofit.resetPassword(token, PasswordResetRequest(password))
                    .ioRequest()
                    .map { response ->
                        if (!response.isSuccessful) {
                            throw HttpException(response)
                        }
                        storeAuthToken(response.headers())
                    }
                    .ignoreElement()

    /**
     * zipWith runs the user request and the full player list together and fails if either one
     * fails; the player list is written into the returned user.
     */
    override fun getCurrentUser(): Single<User> =
            retrofit.getCurrentUser()
                    .zipWith(getPlayers(), BiFunction<User, List<Player>, User> { user, playersList ->
                        user.apply { players = playersList }
                    })
                    .ioRequest()

    /**
     * Loads player pages starting at page 1 and combines them into one list through
     * collectAllPages.
     */
    private fun getPlayers(): Single<List<Player>> =
            collectAllPages(1) { page ->
                retrofit.getPlayers(page)
            }.ioRequest()

    override fun addPlayer(player: AddPlayerRequest): Single<Player> =
            retrofit.createPlayer(player)
                    .ioRequest()

    /**
     * With userId null the local step is an empty Completable, so only the server account is
     * deleted.
     */
    override fun deleteAccount(userId: Int?): Completable {
        // the user's guest players are only removed locally when a user id is known
        val deleteUserGuestPlayers = userId?.let {
            Completable.fromCallable { TurnerappDatabase.getInstance().dao.deleteChildren(it) }
        } ?: Completable.complete()
        // andThen starts the local deletion only after the server deletion completes, so a failed
        // remote call leaves the local guest players in place.
        return retrofit.deleteCurrentUser()
                .andThen(deleteUserGuestPlayers)
                .ioRequest()
    }

    /**
     * Requests page 1 for a single id; an empty result list makes first() fail with
     * NoSuchElementException.
     */
    override fun getExercise(exerciseId: Int): Single<Exercise> =
            retrofit.getExercisesByIds(exerciseId.toString(), 1).map { list -> list.first() }.ioRequest()

    /**
     * Ids are sent as one comma-separated parameter, for example [3, 7, 9] becomes "3,7,9".
     */
    override fun getFilteredExercises(ids: List<Int>, page: Int): Single<List<Exercise>> =
            retrofit.getExercisesByIds(ids.joinToString(","), page).ioRequest()

    override fun getExercises(categoryId: Int): Single<List<Exercise>> =
        collectAllPages(1) { p -> loadExercises(categoryId, p) }.ioRequest()

    /**
     * getExercises calls this for every page, so overriding it changes how each page of a category
     * is loaded.
     */
    open fun loadExercises(id: Int, page: Int): Single<List<Exercise>> =
        retrofit.getExercisesByCategory(id, page).ioRequest()

    /**
     * Category ids are joined with commas in the same way as getFilteredExercises.
     */
    override fun getRandomExercises(categories: List<Int>, amount: Int, playerCount: Int): Single<List<Exercise>> =
            retrofit.getRandomExercises(categories.joinToString(","), amount, playerCount).ioRequest()

    /**
     * Passes the true flag and collects every page from page 1; searchTreasureMaps passes false
     * and makes one request for page 0.
     */
    override fun getDoneTreasureMaps(playerId: Int): Single<List<TreasureMap>> =
        collectAllPages(1, { p -> retrofit.getTreasureMaps("", playerId.toString(), true, p) }).ioRequest()

    override fun searchTreasureMaps(playerId: String): Single<List<TreasureMap>> =
        retrofit.getTreasureMaps("", playerId, false, 0).ioRequest()

    override fun searchSocieties(queryString: String): Single<List<Society>> =
        collectAllPages(1) { page -> retrofit.searchGymnasticsClubs(queryString, page) }.ioRequest()

    /**
     * A player without an id emits an empty string and sends no request. Otherwise the player is
     * updated first and the picture upload starts only after that update completes.
     */
    override fun uploadProfilePicture(player: Player, image: Bitmap): Single<String> =
            player
                    .id
                    ?.let { playerId ->
                        retrofit.updatePlayer(playerId, player)
                                .ioRequest()
                                .andThen(uploadProfilePicture(playerId, image))
                                .ioRequest()
                    } ?: Single.just("")

    /**
     * The bitmap is written to profilepicture_temp under the current milliseconds plus ".jpg", for
     * example 1234567890123.jpg. doFinally deletes the file after success, error or disposal, and
     * the Single emits the returned profile_picture_url.
     */
    fun uploadProfilePicture(playerId: String, image: Bitmap): Single<String> =
            saveBitmapAsync(image, Calendar.getInstance().timeInMillis.toString() + ".jpg", "profilepicture_temp")
                    .flatMap { file ->
                        uploadProfilePicture(playerId, file).doFinally { file.delete() }
                    }.map {
                        it.profile_picture_url
                    }.ioRequest()

    private fun uploadProfilePicture(id: String, file: File): Single<ProfilePictureUploadResponseObject> =
            with(File(file.path).let { f ->
                MultipartBody.Part.createFormData("profile_picture", f.name, f.asRequestBody("image/*".toMediaTypeOrNull()))
            }) {
                retrofit.uploadProfilePicture(id, this)
            }

    override fun uploadRewardImage(treasureMapId: Int, image: Bitmap): Single<TreasureMap> {

            // Same temporary-file flow as the profile picture, in trmap_temp with an "x" prefix;
            // the file is removed by doFinally and the Single emits the updated treasure map.
            return saveBitmapAsync(image, "x" + Calendar.getInstance().timeInMillis + ".jpg", "trmap_temp")
                    .flatMap { file -> uploadRewardImage(treasureMapId, file).doFinally { file.delete() } }
                    .ioRequest()
    }

    /**
     * Multipart part name here is "reward_image"; the rest matches the profile upload.
     */
    private fun uploadRewardImage(id: Int, file: File): Single<TreasureMap> =
            with(File(file.path).let { f ->
                MultipartBody.Part.createFormData("reward_image", f.name, f.asRequestBody("image/*".toMediaTypeOrNull()))
            }) {
                retrofit.uploadRewardImage(id, this)
            }

    /**
     * Only writes a local row and makes no network call.
     */
    override fun assignPlayerToMap(player: Player, trMapId: Int): Completable {
        // player.id?.toInt() runs when the method is called, so a non-numeric id throws
        // NumberFormatException before the Completable exists; a null id gives a null key.
        val table = SocietyEntity(player.id?.toInt(), trMapId, player.name,
                player.birthday, player.color, player.profile_picture_url)
        return Completable
                .fromCallable {
                    TurnerappDatabase.getInstance().dao.updateProfile(table)
                }
                .ioRequest()
    }

    /**
     * Builds a local row with a null key, inserts it and emits the Long that dao.insert returns.
     */
    override fun getPlayerPoints(player: Player, trMapId: Int): Single<Long> {
        val table = SocietyEntity(null, trMapId, player.name, player.birthday, player.color)
        return Single
                .fromCallable {
                    TurnerappDatabase.getInstance().dao.insert(table)
                }
                .ioRequest()
    }

    /**
     * Reads the rows that dao.getChildren returns for userId, on the io thread.
     */
    override fun getRewards(userId: Int): Single<List<SocietyEntity>> {
        return Single
                .fromCallable {
                    TurnerappDatabase.getInstance().dao.getChildren(userId)
                }
                .ioRequest()
    }

    /**
     * Stores the bitmap in app storage rather than uploading it, records its uri in the local row
     * for trMapId, and emits that uri.
     */
    override fun uploadImage(bitmap: Bitmap, trMapId: Int): Single<Uri> {
        return Single
                .fromCallable {
                    val path = MainApplication.appContext.filesDir.absolutePath + "/guest_profile_pictures"

                    // mkdirs runs only when the directory is missing.
                    File(path).takeIf { file -> !file.exists() }?.mkdirs()

                    // The file name is the current millisecond count with no extension; a later
                    // picture gets a new file and does not overwrite the old one.
                    val file = File(path + "/" + System.currentTimeMillis())
                    val uri = Uri.fromFile(file)
                    // JPEG at quality 100; the stream is closed by use even if compress throws.
                    FileOutputStream(file).use { outputStream -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) }
                    // store the picture's uri in the guest player's row
                    TurnerappDatabase
                        .getInstance().dao
                        .setProfilePictureUrl(uri.toString(), trMapId)
                    // The uri has the file scheme, which is the form deleteGuestPicture passes to
                    // File(URI).
                    uri
                }
                .ioRequest()
    }

    override fun getCategories2(): Single<Set<Category>> =
            retrofit.getCategories().ioRequest()

    override fun changeExerciseCategories(trMapId: Int, categoryIds: List<Int>, treasureMapExerciseIds: List<Int>): Single<TreasureMap> =
        retrofit.changeCategories(trMapId, ChangeTreasureExercisesCategoriesRequest(categoryIds, treasureMapExerciseIds)).ioRequest()

    override fun changeExerciseCategory(trMapId: Int, categories: List<Int>): Single<TreasureMapExercise> =
        retrofit.changeTreasureExerciseCategory(trMapId, ChangeTreasureExerciseCategoryRequest(categories)).ioRequest()

    override fun updateTreasureMapGeometry(trMapId: Int, geometry: MapView.TrMapGeometry): Single<TreasureMap> =
            retrofit.updateGeometry(trMapId, UpdateGeometryRequest(geometry.controlPoints, geometry.exercisePositions)).ioRequest()

    /**
     * Integer.parseInt(playerId) runs when the method is called, so a non-numeric id throws
     * NumberFormatException before any request is built.
     */
    override fun addTreasureMap(societyId: Int, categoryIds: List<Int>, playerId: String, rewardType: String): Single<TreasureMap> =
        retrofit.addTreasureMap(AddTreasureMapRequest(societyId, categoryIds, Integer.parseInt(playerId), rewardType))
                .ioRequest()


    override fun updateExerciseCount(trMapId: Int, count: Int): Single<TreasureMap> =
        retrofit.updateExercisesCount(trMapId, UpdateExercisesCountRequest(count)).ioRequest()

    /**
     * The Boolean is sent as the string "true" or "false".
     */
    override fun updateExerciseStatus(trMapId: Int, status: Boolean): Single<TreasureMap> =
        retrofit.updateExerciseStatus(trMapId, ExerciseUpdateRequest(status.toString())).ioRequest()

    override fun updateTreasureMapName(trMapId: Int, rewardType: String): Single<TreasureMap> =
        retrofit.updateRewardType(trMapId, UpdateRewardTypeRequest(rewardType)).ioRequest()

    override fun deactivateTreasureMap(trMapId: Int): Single<TreasureMap> =
            retrofit.deactivateTreasureMap(trMapId).ioRequest()

    override fun deleteGuestPicture(playerId: Int): Completable =
            Completable
                    .fromCallable {
                        // When no row exists for playerId, first() throws NoSuchElementException
                        // and the Completable fails. Only the local picture file is removed.
                        val pictureUrl = TurnerappDatabase.getInstance().dao.getById(playerId).first().profilePictureUrl
                        // A row without a picture completes without touching any file.
                        if (pictureUrl != null) {
                            // File(URI) accepts only absolute file-scheme URIs, which matches the
                            // Uri.fromFile strings that uploadImage stores; any other form throws
                            // IllegalArgumentException and the Completable fails.
                            val file = File(URI.create(pictureUrl))
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                    .ioRequest()

    /**
     * The player is created on the server first, and its picture is uploaded only after that. A
     * failed upload fails the whole Single even though the player already exists remotely.
     */
    override fun addPlayerWithPicture(player: AddPlayerRequest, image: Bitmap): Single<Player> =
            addPlayer(player)
                    .flatMap { addedPlayer ->
                        uploadProfilePicture(addedPlayer.id!!, image).flatMap {
                            // Copies the uploaded URL into the returned player, so callers get it
                            // without reloading.
                            addedPlayer.apply { profile_picture_url = it }.let { Single.just(it) }
                        }
                    }

    override fun sendClubEmail(societyId: String, emailRequest: EmailRequest): Completable =
            retrofit.sendClubMessage(societyId, emailRequest).ioRequest()

    /**
     * id.toInt() runs inside fromCallable, so a non-numeric id becomes an error of the Completable
     * rather than an immediate throw.
     */
    override fun deletePlayerById(id: String): Completable =
            Completable.fromCallable { TurnerappDatabase.getInstance().dao.delete(id.toInt()) }.ioRequest()

    /**
     * Passing null removes the listener, and handleError then ignores errors.
     */
    override fun setErrorListener(errorHandler: ErrorListener?) {
        networkRequestErrorHandler = errorHandler
    }

    /**
     * None of the request methods in this class call this; errors reach the listener only when a
     * caller passes them here.
     */
    override fun handleError(throwable: Throwable) {
        networkRequestErrorHandler?.onError(throwable)
    }

}
