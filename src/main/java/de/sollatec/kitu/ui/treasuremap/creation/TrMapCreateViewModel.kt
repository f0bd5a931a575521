/*
 * Drives the screen that creates a new treasure map or edits an existing one, as a state machine
 * over CreationState. hideLoading sends the repository request for the current state. Each success
 * callback sets the next state and calls hideLoading again, or navigates away at the end. Creating
 * runs PostingCreationInfo, then UploadingRewardImage for a Custom prize. Editing runs
 * UpdatingExerciseCount, UpdatingCategories, then either UploadingRewardImage or
 * UpdatingRewardType. The carousel listeners, the category selection and rewardImage together feed
 * canSubmit.
 */
package de.sollatec.kitu.ui.treasuremap.creation

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.navigation.NavigationData
import app.navigation.SingleLiveEvent
import app.navigation.ToolbarConfig
import app.treasuremap.photo.PhotoSelectionDialog
import app.api.TreasureMapRepository
import app.databinding.AvatarBinding
import app.ui.picker.BindingListAdapter
import app.ui.picker.PrizeCarouselAdapter
import app.util.HorizontalSpacingDecoration
import app.util.ScrollBindingAdapter
import categories.CategoriesAdapter
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import de.sollatec.kitu.MainApplication
import de.sollatec.kitu.R
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.TreasureMap
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase.PrizeHelper.PrizeType
import de.sollatec.kitu.ui.treasuremap.TrMapViewModelBase.SaveMode
import logging.Logger
import treasuremap.TrMapFragment

class TrMapCreateViewModel(app: Application) : TrMapViewModelBase(app) {

    /**
     * Each value except Init, Done and Error names the request hideLoading sends while it is
     * current. Error is set only by clearItems and is never copied into lastState.
     */
    enum class CreationState {
        Init,
        RequestingCategories,
        UpdatingRewardType,
        UploadingRewardImage,
        PostingCreationInfo,
        UpdatingExerciseCount,
        UpdatingCategories,
        Done,
        Error
    }

    /**
     * Set only in onReady when the second argument is SaveMode.Update. It picks the edit chain in
     * requestSubmit, the loading text and how navigation clears the back stack.
     */
    var isEditing: Boolean = false
        private set
    /**
     * Required whenever the state reaches UploadingRewardImage, because that request dereferences
     * it with !!.
     */
    private var rewardImage: Bitmap? = null

    override var screenConfig: ToolbarConfig? = ToolbarConfig(
        enabled = true,
        title = MainApplication.appContext.getString(R.string.trmap_title)
    )
    private var treasureMap: TreasureMap? = null

    /**
     * Assigned only in onGetCategories, so reading it before the category request returns throws.
     */
    private lateinit var categories: Set<Category>

    var state = MutableLiveData<CreationState>()
        private set

    /**
     * Starts at 5 and is kept between minExerciseCount and 30 by the increment and decrement
     * methods.
     */
    val exerciseCount = MutableLiveData<Int>()
    val selectedCategories = MutableLiveData<MutableList<Category>>()
    var rewardType = MutableLiveData<PrizeType>()
        private set

    /**
     * Lower bound for decrementExerciseCount. When editing it becomes the completed count plus
     * one, so a map with 4 finished exercises cannot drop below 5.
     */
    private var minExerciseCount = 3

    val canSubmit = MutableLiveData<Boolean>()

    /**
     * Starting in Init makes the first hideLoading call move straight on to fetching categories.
     */
    init {
        exerciseCount.value = 5
        selectedCategories.value = arrayListOf()
        state.value = CreationState.Init
    }

    /**
     * Only an Array result is handled, read as [TreasureMap, SaveMode, List of Exercise]. A mode
     * other than Update throws, and any other result type is ignored apart from being cleared.
     */
    override fun onReady() {
        when (result) {
            is Array<*> -> {
                val array = result as Array<*>
                treasureMap = array[0] as TreasureMap
                if (array[1] == SaveMode.Update) {
                    isEditing = true
                    treasureMap?.let {
                        minExerciseCount = it.treasureMapProgress.currentCount + 1
                        exerciseCount.postValue(it.treasureMapProgress.totalCount)
                        val exercises = it.treasureMapExercises
                            .filterNot(TreasureMapExercise::isDone)
                        (array[2] as List<*>).forEach { item ->
                            val exercise = item as Exercise
                            // Preselects the first category of each listed exercise that is still
                            // open on the map, skipping categories whose id is already selected.
                            if (exercises.firstOrNull { it.exerciseId == exercise.id } != null
                                && selectedCategories.value!!.firstOrNull { it.id == exercise.categories[0].id } == null
                            ) {
                                selectedCategories.value!!.add(exercise.categories[0])
                            }
                        }
                        // Skips Init so that the next hideLoading call fetches categories
                        // directly.
                        state.value = CreationState.RequestingCategories
                        // Runs once, on the first carousel bind: it scrolls to the map's saved
                        // reward type and then removes itself.
                        carouselSelector.setOnBindCallback {
                            PrizeType.values().toList().let { types ->
                                val rewardType =
                                    PrizeType.values().first { e -> e.backendType == it.rewardType }
                                val index = types.lastIndexOf(rewardType)
                                // The carousel lists every PrizeType except Unknown, which is size
                                // - 1 items. The modulo keeps the index within that count.
                                val position =
                                    carouselSelector.getClosestPosition(index % (PrizeType.values().size - 1))
                                scrollEvents.value = position
                                updateCanSubmit()
                                carouselSelector.setOnBindCallback(null)
                            }
                        }
                        screenConfig = ToolbarConfig(
                            enabled = true,
                            title = MainApplication.appContext.getString(R.string.trmap_title_edit)
                        )
                    }
                } else {
                    throw IllegalArgumentException("Wrong argument passed to arg[1] in TrMapCreateViewModel, expected NavigationFlag.Update. The flag is ${array[1]}.")
                }
            }
        }
        setResult(null)
    }

    override fun fetchData() {
        navigateToNextScreen()
    }

    fun setRewardImage(image: Bitmap?) {
        rewardImage = image
        // A picked photo makes a Custom prize submittable.
        updateCanSubmit()
    }

    //region Carousel
    val carouselAdapter =
        PrizeCarouselAdapter(
            PrizeType.values().asIterable().filterNot { it == PrizeType.Unknown },
            object : BindingListAdapter.OnItemClickListener {
                // Every tap scrolls to the tapped item. Tapping the Custom item while it is
                // already centered opens the photo dialog, which is given this ViewModel.
                override fun onItemClick(position: Int) {
                    scrollEvents.value = position
                    if (this@TrMapCreateViewModel.selectedPosition == position
                        && rewardType.value == PrizeType.Custom
                    ) {
                        // show dialog
                        val photoSelectionDialog = PhotoSelectionDialog()
                        photoSelectionDialog.trMapCreateViewModel = this@TrMapCreateViewModel
                        showDialog(photoSelectionDialog)
                    }
                }
            })

    /**
     * Starts empty and is filled with the fetched categories in onGetCategories.
     */
    var categoriesAdapter = CategoriesAdapter(
        emptyList(),
        this@TrMapCreateViewModel
    )
        private set

    /**
     * Maps carousel adapter positions to indexes into carouselAdapter.items and finds the closest
     * position for a given index.
     */
    val carouselSelector =
        ScrollBindingAdapter<BindingListAdapter.BindingViewHolder<AvatarBinding>>(carouselAdapter)

    val spacingDecoration =
        HorizontalSpacingDecoration(
            MainApplication.appContext.resources.getDimensionPixelOffset(
                R.dimen.color_carousel_item_spacing
            )
        )

    // Shrinks and fades carousel items the further they are from the center
    val pageTransformer = DiscreteScrollItemTransformer { view, position ->
        val scale = 1 - Math.abs(position)
        // Position 0.1 gives 0.9 for both scale and alpha. Position 0.4 gives 0.6, so the scale
        // clamps to 0.75 while alpha stays at 0.6.
        view.scaleX = Math.max(0.75f, scale)
        view.scaleY = Math.max(0.75f, scale)
        view.alpha = Math.max(0.5f, scale)
    }

    /**
     * Stores the raw adapter position, which onItemClick compares against. It then resolves the
     * reward type through the real index and rechecks whether submitting is allowed.
     */
    val itemChangedListener =
        DiscreteScrollView.OnItemChangedListener<BindingListAdapter.BindingViewHolder<AvatarBinding>> { _, adapterPosition ->
            selectedPosition = adapterPosition
            carouselSelector.getRealPosition(adapterPosition)
            rewardType.value = carouselAdapter.items[carouselSelector.getRealPosition(adapterPosition)]
            updateCanSubmit()
        }
    //endregion

    //region Logic
    fun decrementExerciseCount() {
        exerciseCount.value?.let { if (it > minExerciseCount) exerciseCount.postValue(it - 1) }
    }

    fun incrementExerciseCount() {
        // 30 is the upper limit for the exercise count.
        exerciseCount.value?.let { if (it < 30) exerciseCount.postValue(it + 1) }
    }

    /**
     * Sets the first state of the create or the edit chain, then calls hideLoading to send its
     * request.
     */
    fun requestSubmit() {
        if (isEditing) {
            state.value = CreationState.UpdatingExerciseCount
        } else {
            state.value = CreationState.PostingCreationInfo
        }
        hideLoading()
    }
    //endregion

    //region Callbacks
    private fun onAddTreasureMap(newMap: TreasureMap) {
        treasureMap = newMap
        // Creating with a Custom prize posts the Unknown type, so that type here means the photo
        // still has to be uploaded.
        if (newMap.rewardType == PrizeType.Unknown.backendType) {
            state.value = CreationState.UploadingRewardImage
            hideLoading()
        } else {
            navigateToNextScreen()
        }
    }

    /**
     * A new map preselects every fetched category. An edited map keeps only those preselected
     * categories that the fetched set contains.
     */
    private fun onGetCategories(newSet: Set<Category>) {
        categories = newSet

        if (selectedCategories.value!!.size == 0) {
            selectedCategories.value!!.addAll(newSet)
        } else {
            selectedCategories.value =
                selectedCategories.value!!.filter { categories.contains(it) }.toMutableList()
        }

        categoriesAdapter.items = newSet.toList()
        categoriesAdapter.notifyRangeChanged(0, newSet.size)
        // Done makes hideLoading clear the loading flag and message and stop the chain.
        state.value = CreationState.Done
        hideLoading()
    }

    private fun onUpdateCategories(map: TreasureMap) {
        // Last step before finishing an edit: a Custom prize uploads the photo, and any other
        // prize updates the reward type.
        if (rewardType.value == PrizeType.Custom) {
            state.value = CreationState.UploadingRewardImage
        } else {
            state.value = CreationState.UpdatingRewardType
        }
        hideLoading()
    }

    private fun onUpdateRewardType(map: TreasureMap) {
        treasureMap = map
        navigateToNextScreen()
    }

    private fun onUploadRewardImage(newMap: TreasureMap) {
        treasureMap = newMap
        navigateToNextScreen()
    }

    /**
     * Stores the updated map so that the category request uses its open exercises.
     */
    private fun onUpdateExerciseCount(map: TreasureMap) {
        treasureMap = map
        state.value = CreationState.UpdatingCategories
        hideLoading()
    }
    //endregion

    //region Helper
    var selectedPosition = 0
        private set

    /**
     * Requires at least one selected category and, for a Custom prize, a chosen photo.
     */
    fun updateCanSubmit() {
        canSubmit.postValue(
            selectedCategories.value!!.size != 0 &&
                    (rewardType.value != PrizeType.Custom || rewardImage != null)
        )
    }
    //endregion

    //region Loading
    val scrollEvents = SingleLiveEvent<Int>()

    /**
     * Marks the chain as failed. hideLoading then defers to the base class, and lastState keeps
     * the step that was running.
     */
    override fun clearItems() {
        state.value = CreationState.Error
    }

    var lastState: CreationState = CreationState.Init
        private set

    /**
     * Central dispatcher, re-entered after each step. It records the state, sets the loading flag
     * and its message, then sends the request that belongs to the current state.
     */
    override fun hideLoading() {
        Logger.forest.logDebug("Invalidate: ${state.value}")
        if (state.value != CreationState.Error) {
            lastState = state.value!!
        }
        loadingState.postValue(true)

        if (isEditing) {
            errorState.postValue(
                MainApplication.appContext.getString(R.string.progress_trmap_loading_update)
            )
        } else {
            errorState.postValue(
                MainApplication.appContext.getString(R.string.progress_trmap_loading_creation)
            )
        }

        when (state.value) {
            CreationState.Init -> {
                state.value = CreationState.RequestingCategories
                hideLoading()
            }
            CreationState.RequestingCategories ->
                subscribe(
                    TreasureMapRepository.getInstance().getCategories2(),
                    ::onGetCategories,
                    ::handleError,
                    showLoadingDialog = false
                )
            CreationState.UpdatingExerciseCount ->
                subscribe(
                    TreasureMapRepository.getInstance()
                        .updateExerciseCount(treasureMap!!.id, exerciseCount.value!!),
                    ::onUpdateExerciseCount,
                    ::handleError
                )
            CreationState.UpdatingCategories ->
                subscribe(
                    TreasureMapRepository.getInstance()
                        .changeExerciseCategories(
                            treasureMap!!.id,
                            selectedCategories.value!!.map { it.id },
                            treasureMap!!.treasureMapExercises.filterNot { it.isDone }.map { it.id }),
                    ::onUpdateCategories,
                    ::handleError
                )
            CreationState.PostingCreationInfo ->
                subscribe(
                    TreasureMapRepository.getInstance()
                        .addTreasureMap(
                            exerciseCount.value!!,
                            selectedCategories.value!!.map { it.id },
                            currentPlayer.id!!,
                            (if (rewardType.value == PrizeType.Custom) {
                                PrizeType.Unknown
                            } else {
                                rewardType.value!!
                            }).backendType
                        ),
                    ::onAddTreasureMap,
                    ::handleError,
                    showLoadingDialog = false
                )
            CreationState.UpdatingRewardType -> {
                // Sends the chosen prize's backend type to the map.
                subscribe(
                    TreasureMapRepository.getInstance()
                        .updateTreasureMapName(
                            treasureMap!!.id,
                            rewardType.value!!.backendType
                        ),
                    ::onUpdateRewardType,
                    ::handleError,
                    showLoadingDialog = false
                )
            }
            CreationState.UploadingRewardImage -> {
                subscribe(
                    TreasureMapRepository.getInstance()
                        .uploadRewardImage(treasureMap!!.id, rewardImage!!),
                    ::onUploadRewardImage,
                    ::handleError,
                    showLoadingDialog = false
                )
            }
            // End of the category load: it clears the message and the loading flag without sending
            // a request.
            CreationState.Done -> {
                errorState.postValue("")
                loadingState.postValue(false)
            }
            else -> super.hideLoading()
        }
    }
    //endregion

    private fun navigateToNextScreen() {
        // The flag list is passed only when returning from an edit. The setup leaves the back stack
        // (after an edit, with the entry that opened it), so no later navigation reuses it.
        val navigationFlags = if (isEditing) arrayListOf(true) else null
        navigate(
            NavigationData(
                TrMapFragment::class.java,
                arguments = navigationFlags,
                addToBackStack = false,
                clearBackStack = isEditing
            )
        )
    }

    /**
     * Resets the loading flag and the error and message values before the base class clears.
     */
    override fun onCleared() {
        setErrorMessage("")
        loadingState.postValue(false)
        errorState.postValue("")
        super.onCleared()
    }

    companion object
}
