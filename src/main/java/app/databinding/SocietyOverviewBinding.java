/*
 * Exposes a society list screen's views (a header and a body layout, a search field and a
 * RecyclerView) as final fields set once by the constructor, together with a
 * SocietyOverviewViewModel variable that a subclass applies.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.sollatec.kitu.ui.more.societies.overview.SocietyOverviewViewModel;

public abstract class SocietyOverviewBinding extends ViewDataBinding {

  @Bindable
  protected SocietyOverviewViewModel viewModel;
  @NonNull
  public final LinearLayout headerLayout;
  @NonNull
  public final LinearLayout bodyLayout;
  @NonNull
  public final EditText searchInput;
  @NonNull
  public final RecyclerView societyList;

  /**
   * localFieldCount goes to the ViewDataBinding base, which sizes its observable registrations
   * from it.
   */
  protected SocietyOverviewBinding(
      Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout,
      LinearLayout bodyLayout, EditText searchInput, RecyclerView societyList) {

    super(bindingComponent, root, localFieldCount);
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.searchInput = searchInput;
    this.societyList = societyList;
  }

}
