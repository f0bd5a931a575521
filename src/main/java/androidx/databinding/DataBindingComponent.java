package androidx.databinding;

/** Written by hand in place of the one data binding's processor generates: the app has no instance binding adapters. */
public interface DataBindingComponent {
}
