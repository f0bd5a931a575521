/*
 * Abstract binding base that exposes the guideline, the root ConstraintLayout and the title
 * TextView as public final fields. It keeps the MainViewModel in a protected field, which the
 * subclass's setter writes and its click and bind code read.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.main.MainViewModel;

public abstract class MainFragmentBindingBase
  extends ViewDataBinding
{
  public final Guideline guideline;
  public final ConstraintLayout rootLayout;
  public final TextView titleView;
  protected MainViewModel viewModel;
  
  protected MainFragmentBindingBase(Object paramObject, View paramView, int paramInt, Guideline paramGuideline, ConstraintLayout paramConstraintLayout, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    guideline = paramGuideline;
    rootLayout = paramConstraintLayout;
    titleView = paramTextView;
  }
}
