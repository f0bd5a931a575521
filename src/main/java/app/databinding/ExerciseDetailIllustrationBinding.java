/*
 * Abstract binding that holds the views and nested layout bindings of the exercise illustration
 * screen, together with an ExerciseDetailIllustrationViewModel field. The constructor receives the
 * bound views and nested bindings and stores each in a final field for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import de.sollatec.kitu.ui.exercise.detail.illustration.ExerciseDetailIllustrationViewModel;

public abstract class ExerciseDetailIllustrationBinding extends ViewDataBinding {

    /**
     * Holds Java's default null until a subclass assigns it.
     */
    protected ExerciseDetailIllustrationViewModel illustrationModel;

    @NonNull
    public final View placeholder;

    @NonNull
    public final ExerciseHeaderBinding levelBar;

    @NonNull
    public final ExerciseHeaderBinding statsBar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ExerciseImageBinding textContainer;

    @NonNull
    public final ExerciseTopBarBinding bottomBar;

    @NonNull
    public final ImageView illustrationImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ContentSectionBinding mediaContainer;

    @NonNull
    public final LinearLayout barsLayout;

    @NonNull
    public final ExerciseBottomButtonsBindingBase categoryBar;

    @NonNull
    public final Barrier barrier;

    /**
     * Parameters are stored by position, not by name. statsBar is stored in categoryBar, level in
     * statsBar, button in levelBar, category in textContainer and levels in bottomBar. A caller
     * must therefore follow this parameter order, whatever the names suggest.
     */
    protected ExerciseDetailIllustrationBinding(Object bindingComponent,
                                                View root,
                                                int localFieldCount,
                                                Barrier brarrier,
                                                View placeholder,
                                                ExerciseBottomButtonsBindingBase statsBar,
                                                ExerciseHeaderBinding level,
                                                ExerciseHeaderBinding button,
                                                ImageView image,
                                                ContentSectionBinding media,
                                                AppCompatTextView title,
                                                ExerciseImageBinding category,
                                                ConstraintLayout layout,
                                                NestedScrollView scroll,
                                                ExerciseTopBarBinding levels,
                                                LinearLayout barsLayout) {
        // localFieldCount goes to ViewDataBinding, which uses it to size the observable fields a
        // subclass can register.
        super(bindingComponent, root, localFieldCount);

        this.barrier = brarrier;
        this.placeholder = placeholder;
        this.categoryBar = statsBar;
        this.statsBar = level;
        this.levelBar = button;
        this.illustrationImage = image;
        this.mediaContainer = media;
        this.titleText = title;
        this.textContainer = category;
        this.contentLayout = layout;
        this.scrollView = scroll;
        this.bottomBar = levels;
        this.barsLayout = barsLayout;
    }

}
