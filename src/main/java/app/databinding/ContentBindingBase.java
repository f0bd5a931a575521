package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.exercise.anim.ExpandableExerciseItem;

/**
 * toolbar holds a nested CategoryItemBinding rather than a view, so it carries its own bound variables.
 */
public abstract class ContentBindingBase
  extends ViewDataBinding
{
  public final RelativeLayout container;
  public final CategoryItemBinding toolbar;
  protected ExpandableExerciseItem viewModel;
  
  protected ContentBindingBase(Object paramObject, View paramView, int paramInt, RelativeLayout paramRelativeLayout, CategoryItemBinding paramFooterBinding)
  {
    super(paramObject, paramView, paramInt);
    container = paramRelativeLayout;
    toolbar = paramFooterBinding;
  }
}
