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
 * categoryBarInclude, statsInclude and footerInclude are bindings of included layouts, not plain
 * views. Each of them keeps its own variables and rebind cycle.
 */
public abstract class ExerciseOverviewBinding extends ViewDataBinding {
    @NonNull
    public final ExerciseCategoriesBinding categoryBarInclude;
    @NonNull
    public final HeaderBinding statsInclude;
    @NonNull
    public final ExerciseBottomButtons buttonsInclude;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final FooterBinding footerInclude;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected ExerciseOverviewViewModel2 viewModel;

    /**
     * Arguments follow layout order, not field order. Swapping the two LinearLayouts or the two
     * RelativeLayouts would still compile but would wire the wrong views.
     */
    protected ExerciseOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout layoutRoot, LinearLayout contentLayout, RelativeLayout headerLayout, HeaderBinding statsInclude, ExerciseCategoriesBinding categoryBarInclude, ExerciseBottomButtons buttonsInclude, TextView titleText, LinearLayout footerLayout, FooterBinding footerInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.statsInclude = statsInclude;
        this.categoryBarInclude = categoryBarInclude;
        this.buttonsInclude = buttonsInclude;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.footerInclude = footerInclude;
    }
}
