/*
 * Lets the user choose the categories of one treasure map exercise and saves the choice. onReady
 * must run first: it reads the exercise and its index from the incoming ExerciseState and
 * preselects that exercise's category ids. fetchCategories then loads all categories and builds
 * list items whose selection comes from those ids. Toggling an item adds or removes its id.
 * saveSelectedCategories sends the chosen ids, reloads the full exercise and returns both results
 * to the caller.
 */
package de.sollatec.kitu.ui.treasuremap.categories

import android.app.Application
import de.sollatec.kitu.model.Category
import de.sollatec.kitu.model.Exercise
import de.sollatec.kitu.model.TreasureMapExercise
import de.sollatec.kitu.ui.BaseFragmentViewModel
import db.ExerciseState
import app.api.TreasureMapRepository
import app.navigation.ToolbarConfig
import category.CategoryItemViewModel
import categories.CategoryListAdapter

class TrMapCategoriesSelectionViewModel(application: Application) : BaseFragmentViewModel(application)
{
    /**
     * An inner class, so that toggling can edit the outer view model's selectedCategoryIds.
     */
    inner class CategoryItem(selected: Boolean, category: Category) : CategoryItemViewModel(category)
    {
        /**
         * Inside this method, selected is the inherited observable, not the constructor parameter.
         * It is flipped first and then read back to decide whether to add or remove the id.
         */
        override fun toggle()
        {
            selected.set(!selected.get()!!);
            if (selected.get()!!)
            {
                selectedCategoryIds.add(category.id);
            }
            else
            {
                selectedCategoryIds.remove(category.id);
            }
        }

        init
        {
            // Here the bare selected is the constructor parameter, copied into the inherited
            // observable.
            this.selected.set(selected);
        }
    }

    companion object

    private var uiState: ToolbarConfig? = null

    private lateinit var exerciseToUpdate: Exercise

    /**
     * -1 until onReady stores the index from the ExerciseState.
     */
    private var selectedIndex: Int = -1
    private val selectedCategoryIds: MutableList<Int> = ArrayList()
    private val categories: MutableList<Category> = ArrayList()
    private val adapter: CategoryListAdapter = CategoryListAdapter()
    private lateinit var updatedExercise: TreasureMapExercise

    /**
     * Appends to categories rather than replacing them. Selection is read from selectedCategoryIds
     * at this moment, so onReady has to run before the fetch for the preselection to show.
     */
    private fun onCategoriesFetched(set: Set<Category>)
    {
        categories.addAll(set)
        val newItems: MutableList<CategoryItem> = ArrayList(set.size)
        set.forEach { newItems.add(CategoryItem(selectedCategoryIds.contains(it.id), it)) }
        adapter.setItems(newItems)
    }

    private fun onExerciseFetched(exercise: Exercise)
    {
        // Result code 1 carries the freshly loaded exercise together with the update response
        // stored by onUpdate.
        returnResult(1, Pair(exercise, updatedExercise))
    }

    /**
     * updatedExercise is assigned before the follow-up request, so it is set by the time
     * onExerciseFetched reads it.
     */
    private fun onUpdate(exercise: TreasureMapExercise)
    {
        updatedExercise = exercise
        subscribe(TreasureMapRepository.getInstance().getExercise(updatedExercise.exerciseId),
                  onSuccess = ::onExerciseFetched, showLoadingDialog = true)
    }

    override fun onReady()
    {
        // The cast throws if result is not an ExerciseState.
        val point = result as ExerciseState
        exerciseToUpdate = point.exercise
        selectedIndex = point.index
        exerciseToUpdate.categories.forEach { selectedCategoryIds.add(it.id) }
    }

    /**
     * uiState is never assigned in this class, so this is always null.
     */
    override val screenConfig: ToolbarConfig?
        get() = uiState

    fun getAdapter(): CategoryListAdapter = adapter

    fun getCategories(): List<Category> = categories

    fun getSelectedCategoryIds(): List<Int> = selectedCategoryIds

    fun fetchCategories()
    {
        subscribe(TreasureMapRepository.getInstance().getCategories2(), onSuccess = ::onCategoriesFetched, showLoadingDialog = true)
    }

    fun saveSelectedCategories()
    {
        // Only ids of loaded categories are sent, in the order of the categories list. For
        // example, selected ids [9, 5] with categories [3, 5, 7] send [5].
        subscribe(TreasureMapRepository.getInstance().changeExerciseCategory(selectedIndex,
                      categories.asSequence().filter { getSelectedCategoryIds().contains(it.id) }.map { it.id }.toList()),
                  onSuccess = ::onUpdate, showLoadingDialog = true)
    }
}
