/*
 * Abstract data binding that exposes a ConstraintLayout, a footer and four included sub-bindings
 * as final fields, plus a protected ExpandableExerciseItem that subclasses bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.exercise.anim.ExpandableExerciseItem;

public abstract class ContentBinding extends ViewDataBinding {

  public final ConstraintLayout root;

  public final LinearLayout footer;

  public final ContentSectionBinding headerView;

  public final ImageItemBinding listView;

  public final ExerciseTopBarBinding infoView;

  public final CategoryItemBinding statusView;

  protected ExpandableExerciseItem content;

  protected ContentBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout root1, LinearLayout footer, ContentSectionBinding headerView,
      ImageItemBinding listView, ExerciseTopBarBinding infoView, CategoryItemBinding statusView) {
    // The root parameter goes to ViewDataBinding, while the separate root1 argument is stored in
    // the public root field.
    super(bindingComponent, root, localFieldCount);
    this.root = root1;
    this.footer = footer;
    this.headerView = headerView;
    this.listView = listView;
    this.infoView = infoView;
    this.statusView = statusView;
  }
}
