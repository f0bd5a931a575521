/*
 * Abstract binding base that only stores an ExerciseCategorySelectionViewModel in a protected
 * field for subclasses; it declares no views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.exercise.categoryselection.ExerciseCategorySelectionViewModel;

public abstract class ExerciseCategorySelectionBindingBase
  extends ViewDataBinding
{
  protected ExerciseCategorySelectionViewModel viewModel;
  
  protected ExerciseCategorySelectionBindingBase(Object paramObject, View paramView, int paramInt)
  {
    super(paramObject, paramView, paramInt);
  }
}
