/*
 * Declares the abstract binding for an exercise overview layout. It holds final references to the
 * layout's plain views and to the bindings of its nested layouts, plus a bindable
 * ExerciseOverviewViewModel. A subclass finds each view and child binding and passes them in
 * through the constructor, which assigns each field once. Callers reach nested content through the
 * child bindings' own fields and variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import overview.ExerciseOverviewViewModel2;

/**
 * mediaContainer, levelBar and topBar are bindings of included layouts, not plain
 * views. Each of them keeps its own variables and rebind cycle.
 */
public abstract class ExerciseOverviewBinding extends ViewDataBinding {
    @NonNull
    public final ExerciseCategoriesBinding mediaContainer;
    @NonNull
    public final ContentSectionBinding levelBar;
    /**
     * statsBar is also typed as a binding of another layout, so it carries its own variables
     * rather than being a single view.
     */
    @NonNull
    public final ExerciseTopBarBinding statsBar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final CategoryItemBinding topBar;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected ExerciseOverviewViewModel2 viewModel;

    protected ExerciseOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rootLayout, LinearLayout contentLayout, RelativeLayout bottomLayout, ContentSectionBinding levelBar, ExerciseCategoriesBinding mediaContainer, ExerciseTopBarBinding statsBar, TextView titleText, LinearLayout footerLayout, CategoryItemBinding topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.levelBar = levelBar;
        this.mediaContainer = mediaContainer;
        this.statsBar = statsBar;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.topBar = topBar;
    }
}
