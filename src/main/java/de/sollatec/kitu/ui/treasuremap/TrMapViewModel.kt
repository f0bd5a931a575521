/*
 * Runs the treasure map screen as a chain of loading states. hideLoading reads the current
 * ViewState and starts one repository or image request, and that request's callback sets the next
 * state and calls hideLoading again. A normal run goes Init, RequestingMaps, then either
 * GeneratingMap or RequestingExercises (paged), DownloadingMisc and Done. Completing an exercise,
 * uploading geometry and deactivating the map enter the same loop from other points. Results are
 * kept in private fields and given to the view through LiveData, one-shot SingleLiveEvents and
 * getters, and fetchData resets everything to Init before starting the chain.
 */
package de.sollatec.kitu.ui.treasuremap

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.ui.treasuremap.widgets.MapView
import db.ExerciseState
import logging.Logger
import app.api.TreasureMapRepository
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import treasuremapsetup.TrMapSetupFragment
import app.navigation.ButtonData
import app.navigation.DialogData
import app.navigation.NavigationData
import app.navigation.OptionsItemConfig
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig

class TrMapViewModel(application: Application) : TrMapViewModelBase(application) {
    /**
     * Steps of the loading chain; hideLoading branches on the current value, and each request
     * callback moves to the next one.
     */
    enum class ViewState {
        /**
         * Initial state
         */
        Init,

        /**
         * requesting the player's maps
         */
        RequestingMaps,

        /**
         * requesting exercises for all tasks in the current map
         */
        RequestingExercises,

        /**
         * uploading geometry for the current map
         */
        UploadingGeometry,

        /**
         * downloading the reward and profile bitmaps
         */
        DownloadingMisc,

        /**
         * updating the status of the current task
         */
        UpdatingExercise,

        /**
         * deactivating the current map
         */
        DeactivatingCurrentMap,

        /**
         * a new map has to be generated
         */
        GeneratingMap,

        /**
         * map ready, loading finished.
         */
        Done,

        /**
         * loading halted prematurely.
         */
        Error
    }

    /**
     * Built once with true as its exercisesReady argument; screenConfig hands out this same object
     * and nothing here rebuilds it.
     */
    private var toolbarConfig = buildToolbarConfig(true)
    /**
     * Current loading step, read by hideLoading to choose which request to start and observable by
     * the view.
     */
    private var state = MutableLiveData<ViewState>()
    private val editing = MutableLiveData<Boolean>()
    private val updateEvent = MutableLiveData<ExerciseState>()
    private val progressIncomplete = MutableLiveData<Boolean>()
    private val mapActive = MutableLiveData<Boolean>()
    /**
     * One-shot signals for the view: a reset request, a map that must be generated, a redraw, and
     * the end of an exercise update.
     */
    private val resetEvent = SingleLiveEvent<Unit>()
    private val generatingEvent = SingleLiveEvent<Unit>()
    private val refreshEvent = SingleLiveEvent<Unit>()
    private val doneEvent = SingleLiveEvent<Unit>()
    private val messageEvent = SingleLiveEvent<ExerciseState>()

    /**
     * Filled page by page in RequestingExercises and by request code 2 in onResultCode; entries
     * are only appended, and only reset empties the list.
     */
    private val exercises = mutableListOf<Exercise>()

    private var deactivated = false
    private var pendingEdit = false
    /**
     * Zero-based page index passed to getFilteredExercises; it advances while full pages arrive
     * and goes back to 0 after the last page.
     */
    private var page = 0

    /**
     * true if the map does not match its exercises (wrong count or an exercise
     * without position) and has to be generated.
     */
    private var exercisesReady = false
    private var treasureMap: TreasureMap? = null
    private var prizeBitmap: Bitmap? = null
    /**
     * Must be assigned before the UploadingGeometry step runs, because hideLoading sends it
     * together with the map id.
     */
    lateinit var geometry: MapView.TrMapGeometry
    private var profileBitmap: Bitmap? = null
    /**
     * Error is never stored here, so after Error this still holds the last step hideLoading
     * handled.
     */
    private var previousState = ViewState.Init

    /**
     * Starts in Init, not editing, with no active map, and treats progress as incomplete until a
     * map is loaded.
     */
    init {
        Logger.forest.logDebug("ViewModel created")
        editing.postValue(false)
        state.setValue(ViewState.Init)
        mapActive.postValue(false)
        progressIncomplete.setValue(true)
    }

    /**
     * Request 1 with result 1 asks for a redraw and runs the UpdatingExercise step. Request 2 with
     * result 1 expects data to be a Pair of (Exercise, TreasureMapExercise) and swaps that entry
     * into the map.
     */
    public override fun onResultCode(requestCode: Int, resultCode: Int, data: Any?) {
        when (requestCode) {
            1 -> if (resultCode == 1) {
                refreshEvent.call()
                state.setValue(ViewState.UpdatingExercise)
                hideLoading()
            }

            2 -> if (resultCode == 1) {
                val j = data as Pair<*, *>
                val tmExercise = j.second as TreasureMapExercise
                // The entry to replace is matched by listPosition, so an incoming exercise at
                // position 3 takes the slot of the old one at position 3. The list is copied and
                // the map rebuilt with copy.
                val old =
                        treasureMap!!.treasureMapExercises.firstOrNull { tme: TreasureMapExercise ->
                            tme.listPosition == tmExercise.listPosition
                        }
                val i = treasureMap!!.treasureMapExercises.indexOf(old)
                treasureMap = treasureMap!!.copy(
                    treasureMapExercises = treasureMap!!.treasureMapExercises.toMutableList().also { it[i] = tmExercise })
                // The new Exercise is appended to the loaded ones, and updateEvent is set to null
                // so observers react.
                exercises.add(j.first as Exercise)
                updateEvent.setValue(null)
                refreshEvent.call()
            }

            else -> {}
        }
    }

    /**
     * Runs one step of the chain for the current state. It first records a non-Error state in
     * previousState and raises the loading flag. Most branches then subscribe to a request whose
     * success handler sets the next state and re-enters here, while failures go to handleError.
     */
    override fun hideLoading() {
        Logger.forest.logDebug("Invalidate: " + state.value)
        if (state.value != ViewState.Error) {
            previousState = state.value!!
        }
        loadingState.postValue(true)
        when (state.value) {
            // Init has no work of its own and moves on to RequestingMaps by calling itself again.
            ViewState.Init -> {
                state.setValue(ViewState.RequestingMaps)
                hideLoading()
            }

            ViewState.RequestingMaps -> {
                errorState.postValue(MainApplication.appContext.getString(R.string.progress_trmap_loading_display))
                // Searches by the player's id; onGetTreasureMaps uses only the first map returned.
                subscribe(TreasureMapRepository.getInstance().searchTreasureMaps(currentPlayer.id.toString()), { it: List<TreasureMap> -> this.onGetTreasureMaps(it) }, { throwable: Throwable ->
                    handleError(throwable)
                }, showLoadingDialog = false)
            }

            ViewState.DeactivatingCurrentMap -> {
                subscribe(TreasureMapRepository.getInstance().deactivateTreasureMap(treasureMap!!.id), { map: TreasureMap ->
                    onDeactivateCurrentMap(
                        map
                    )
                }, { throwable: Throwable ->
                    handleError(throwable)
                }, showLoadingDialog = true)
            }

            ViewState.UploadingGeometry -> {
                subscribe(TreasureMapRepository.getInstance().updateTreasureMapGeometry(treasureMap!!.id, geometry), { map: TreasureMap ->
                    onUploadGeometry(
                        map
                    )
                }, { throwable: Throwable ->
                    handleError(throwable)
                }, showLoadingDialog = false)
            }

            ViewState.UpdatingExercise -> {
                // The exercise marked done is the one at index currentCount in listPosition order.
                // For example, currentCount 2 with positions 1 to 5 updates the entry at position
                // 3.
                val index = treasureMap!!.treasureMapProgress.currentCount
                val exercise = treasureMap!!.treasureMapExercises.sortedBy { tme: TreasureMapExercise ->
                    tme.listPosition
                }[index]
                subscribe(TreasureMapRepository.getInstance().updateExerciseStatus(exercise.id, true), { map: TreasureMap ->
                    onUpdateExerciseStatus(
                        map
                    )
                }, { throwable: Throwable ->
                    handleError(throwable)
                })
            }

            ViewState.DownloadingMisc -> {
                // Glide's submit().get() blocks, so the Single is subscribed on the io scheduler
                // and its result is delivered on the main thread.
                subscribe(Single.create { e: SingleEmitter<Pair<Bitmap?, Bitmap?>> ->
                    loadBitmaps(
                        this,
                        e
                    )
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()), { it: Pair<Bitmap?, Bitmap?> ->
                    onDownloadingMisc(
                        it
                    )
                }, showLoadingDialog = false)
            }

            ViewState.RequestingExercises -> {
                errorState.postValue(MainApplication.appContext.getString(R.string.progress_trmap_loading_display_categories))
                // Every page request sends the ids of all exercises in the current map, and page
                // selects which slice comes back.
                val exerciseIds: MutableList<Int> = ArrayList()
                for (tmExercise in getTreasureMapValue().treasureMapExercises) {
                    exerciseIds.add(tmExercise.exerciseId)
                }
                subscribe(TreasureMapRepository.getInstance().getFilteredExercises(exerciseIds, page), { it: List<Exercise> ->
                    onGetExercises(it)
                }, { throwable: Throwable ->
                    handleError(throwable)
                }, showLoadingDialog = false)
            }

            ViewState.GeneratingMap -> {
                // When no player is available, the branch returns without posting a message or
                // firing generatingEvent.
                val player = playerObservable.get()
                if (player == null) {
                    return
                }
                errorState.postValue(MainApplication.appContext.getString(R.string.progress_trmap_generating))
                // Generating the map is left to observers of generatingEvent; the state stays
                // GeneratingMap.
                generatingEvent.call()
            }

            ViewState.Done -> {
                // Copies currentCount and totalCount into the count and level observables, shows
                // the map, clears the loading flag and message, and updates the progress flag.
                countObservable.set(treasureMap!!.treasureMapProgress.currentCount)
                levelObservable.set(treasureMap!!.treasureMapProgress.totalCount)
                mapActive.postValue(true)
                loadingState.postValue(false)
                errorState.postValue("")
                refreshProgressFlag()
            }

            else -> super.hideLoading()
        }
    }

    /**
     * Returns everything to Init and then starts the chain from the beginning.
     */
    override fun fetchData() {
        reset()
        hideLoading()
    }

    fun setDeactivated(deactivated: Boolean) {
        this.deactivated = deactivated
    }

    /**
     * Stores the bitmaps in (profile, reward) order, moves to Done and re-enters hideLoading to
     * publish progress.
     */
    private fun onDownloadingMisc(j: Pair<Bitmap?, Bitmap?>) {
        profileBitmap = j.first
        prizeBitmap = j.second
        state.setValue(ViewState.Done)
        refreshEvent.call()
        hideLoading()
    }

    /**
     * A page holds up to 25 exercises, and a shorter page ends the paging. For example, 60
     * exercises arrive as 25, 25 and 10 over pages 0, 1 and 2. Exactly 50 needs a third, empty
     * page to finish. A full page leaves the state at RequestingExercises, so the hideLoading call
     * fetches the next page.
     */
    private fun onGetExercises(exercises: List<Exercise>) {
        for (e in exercises) {
            this.exercises.add(e)
        }
        if (exercises.size < 25) {
            state.setValue(ViewState.DownloadingMisc)
            page = 0
        } else {
            page++
        }
        hideLoading()
    }

    /**
     * Only sets Error; hideLoading hands Error on to the base class.
     */
    override fun clearItems() {
        state.setValue(ViewState.Error)
    }

    /**
     * With no maps, the player is sent to the setup screen. Otherwise the first map is applied. A
     * map whose exercises do not fit its control points, or a player without a map bitmap, leads
     * to GeneratingMap; any other case loads the exercises.
     */
    private fun onGetTreasureMaps(tm: List<TreasureMap>) {
        if (tm.isNotEmpty()) {
            applyTreasureMap(tm[0])
            if (exercisesReady || currentPlayer.map == null) {
                state.setValue(ViewState.GeneratingMap)
            } else {
                state.setValue(ViewState.RequestingExercises)
            }
            hideLoading()
        } else {
            navigateAway()
        }
    }

    /**
     * Clears the player's map bitmap and the loading display, then replaces this screen with the
     * setup fragment.
     */
    private fun onDeactivateCurrentMap(map: TreasureMap) {
        currentPlayer.map = null
        loadingState.postValue(false)
        errorState.postValue("")
        navigateAway()
    }

    private fun onUpdateExerciseStatus(map: TreasureMap) {
        applyTreasureMap(map)
        // Done is set without calling hideLoading(). Observers react to doneEvent, and the count
        // and the progress flag are updated here instead.
        state.setValue(ViewState.Done)
        countObservable.set(map.treasureMapProgress.currentCount)
        refreshProgressFlag()
        loadingState.postValue(false)
        doneEvent.call()
    }

    /**
     * The map returned after saving the geometry replaces the local one, and loading of exercises
     * starts.
     */
    private fun onUploadGeometry(map: TreasureMap) {
        applyTreasureMap(map)
        state.setValue(ViewState.RequestingExercises)
        hideLoading()
    }

    /**
     * Recomputes exercisesReady for the new map. The map expects (controlPoints - 1) / 2 exercises
     * with integer division, so 9 and 10 control points both expect 4. The flag is true when that
     * count differs from the number of exercises, or when any exercise has no position.
     */
    private fun applyTreasureMap(map: TreasureMap) {
        treasureMap = map
        exercisesReady = (map.controlPoints.size - 1) / 2 != map.treasureMapExercises.size ||
                map.treasureMapExercises
                        .asSequence()
                        .map { obj: TreasureMapExercise -> obj.position == null }
                        .reduce { acc: Boolean, next: Boolean ->
                            acc || next
                        }
    }

    /**
     * Progress counts as incomplete while currentCount differs from totalCount, for example 3 of
     * 5.
     */
    private fun refreshProgressFlag() {
        progressIncomplete.postValue(
            treasureMap!!.treasureMapProgress.currentCount != treasureMap!!.treasureMapProgress.totalCount
        )
    }

    private fun navigateAway() {
        navigate(
            NavigationData(
            TrMapSetupFragment::class.java,
            addToBackStack = false
            )
        )
    }

    /**
     * Shows a confirmation dialog. Only the deactivate button has an action: it sets
     * DeactivatingCurrentMap and runs hideLoading to send the request.
     */
    private fun deactivateCurrentMap() {
        val title = MainApplication.appContext.getString(R.string.trmap_dialog_deactivate_title)
        val message = MainApplication.appContext.getString(R.string.trmap_dialog_deactivate_text)
        val deactivateButton = ButtonData(
            MainApplication.appContext.getString(R.string.trmap_dialog_deactivate),
            {
                state.setValue(ViewState.DeactivatingCurrentMap)
                hideLoading()
            }
        )
        val cancelButton = ButtonData(
            MainApplication.appContext.getString(R.string.trmap_dialog_cancel)
        )
        val dialogData = DialogData(title, message, arrayListOf(deactivateButton, cancelButton), true )
        showDataDialog(dialogData)
    }

    /**
     * The edit toolbar button toggles. While editing, it leaves edit mode and marks an edit as
     * pending; otherwise it opens the setup screen in update mode.
     */
    private fun edit() {
        if (editing.value!!) {
            editing.postValue(false)
            pendingEdit = true
        } else {
            launchUpdate()
        }
    }

    /**
     * Passes fixed positional flags with exercisesReady as the seventh. The primary item edits and
     * the secondary item opens the deactivate dialog.
     */
    private fun buildToolbarConfig(exercisesReady: Boolean): ToolbarConfig {
        return ToolbarConfig(
            true, true, false, true,
            false , false, exercisesReady,
            MainApplication.appContext.getString(R.string.trmap_title),
            primary = OptionsItemConfig (
            R.drawable.ic_edit,
            onClick = { edit() }
        ),
            secondary = OptionsItemConfig (
            R.drawable.ic_b_delete,
            onClick = { deactivateCurrentMap() }
        ))
    }

    fun updateEventLive(): MutableLiveData<ExerciseState> {
        return updateEvent
    }

    fun getExercisesReadyValue(): Boolean {
        return exercisesReady
    }

    /**
     * Throws instead of returning null when no map is loaded, for example after reset.
     */
    fun getTreasureMapValue(): TreasureMap {
        return if (treasureMap != null) {
            treasureMap!!
        } else {
            throw UninitializedPropertyAccessException("Trying to access treasureMap, that is not initialized")
        }
    }

    val isDeactivated: Boolean
        get() {
            return deactivated
        }

    fun getProgressIncompleteLive(): MutableLiveData<Boolean> {
        return progressIncomplete
    }

    fun getEditingLive(): MutableLiveData<Boolean> {
        return editing
    }

    fun setPendingEdit(pendingEdit: Boolean) {
        this.pendingEdit = pendingEdit
    }

    val pendingEditValue: Boolean
        get() {
            return pendingEdit
        }
    val exercisesList: List<Exercise>
        get() {
            return exercises
        }
    val currentMapBitmap: Bitmap
        get() {
            // Same contract for the player's map bitmap, which reset and deactivation clear.
            return if (currentPlayer.map != null) {
                currentPlayer.map!!
            } else {
                throw UninitializedPropertyAccessException("Trying to access current player's bitmap, that is not initialized")
            }
        }
    val mapActiveLive: MutableLiveData<Boolean>
        get() {
            return mapActive
        }

    /**
     * Throws while prizeBitmap is null; the message tells a custom_image reward that has not
     * loaded apart from other reward types.
     */
    fun getPrizeBitmap(): Bitmap {
        if (prizeBitmap == null) {
            if (treasureMap!!.rewardType == "custom_image") {
                throw IllegalStateException("Tried to request the prize bitmap before it was loaded")
            } else {
                throw IllegalStateException("Tried to request the prize bitmap while the reward type is " + treasureMap!!.rewardType)
            }
        }
        return prizeBitmap!!
    }

    val prizeBitmapValue: Bitmap?
        get() = prizeBitmap

    val profileBitmapValue: Bitmap?
        get() {
            return profileBitmap
        }
    val resetEventLive: SingleLiveEvent<Unit>
        get() {
            return resetEvent
        }
    val generatingEventLive: SingleLiveEvent<Unit>
        get() {
            return generatingEvent
        }
    val doneEventLive: SingleLiveEvent<Unit>
        get() {
            return doneEvent
        }
    val messageEventLive: SingleLiveEvent<ExerciseState>
        get() = messageEvent
    val refreshEventLive: SingleLiveEvent<Unit>
        get() {
            return refreshEvent
        }
    val previousStateValue: ViewState
        get() {
            return previousState
        }
    fun getStateLive(): MutableLiveData<ViewState> {
        return state
    }

    fun requestReset() {
        resetEvent.call()
    }

    fun cancelEdit() {
        editing.postValue(false)
    }

    /**
     * Clears the subscriptions held in disposables, the result, the loaded map, the exercises and
     * the player's map bitmap, then returns to Init with zeroed counters. It starts no loading;
     * fetchData does that.
     */
    fun reset() {
        disposables.clear()
        setResult(null)
        treasureMap = null
        exercises.clear()
        currentPlayer.map = null
        state.setValue(ViewState.Init)
        mapActive.postValue(false)
        countObservable.set(0)
        levelObservable.set(0)
    }

    /**
     * Opens the setup fragment with the current map, Update mode and the loaded exercises as
     * arguments, so a map must already be loaded.
     */
    fun launchUpdate() {
        navigate(NavigationData(
            TrMapSetupFragment::class.java,
            arguments = listOf(
                treasureMap!!,
                TrMapViewModelBase.SaveMode.Update,
                exercises
            ).toTypedArray()
        ))
    }

    override val screenConfig: ToolbarConfig
        get() = toolbarConfig

    /**
     * Leaves edit mode and sets the flag that isDeactivated reports.
     */
    fun markDeactivated() {
        editing.postValue(false)
        deactivated = true
    }

    companion object {
        // Loads the reward image (custom rewards only) and the profile picture; emits (profile, reward).
        private fun loadBitmaps(model: TrMapViewModel, it: SingleEmitter<Pair<Bitmap?, Bitmap?>>) {
            // pb is the reward image, loaded only when rewardType equals the Custom prize type's
            // backend value, and prizeB is the profile picture. Both Glide calls block until the
            // image is fetched, which is why this runs inside the io-scheduled Single.
            val pb = (if (model.treasureMap!!.rewardType ==
                TrMapViewModelBase.PrizeHelper.PrizeType.Custom.backendType) {
                let {
                    Glide.with(MainApplication.appContext)
                        .asBitmap()
                        .load(model.treasureMap!!.rewardImageUrl)
                        .submit().get()
                }
            } else {
                null
            })
            val prizeB = if (model.currentPlayer.profile_picture_url != null) {
                let {
                    Glide
                        .with(MainApplication.appContext)
                        .asBitmap()
                        .load(model.currentPlayer.profile_picture_url)
                        .submit().get()
                }
            } else {
                null
            }
            it.onSuccess(Pair(prizeB, pb))
        }
    }


}
