/*
 * Base AndroidViewModel that owns one CompositeDisposable, disposed when the view model is
 * cleared. It adds thin wrappers that forward back-stack pops, navigation and dialogs to
 * Navigator.
 */
package de.sollatec.kitu.ui

import android.app.Application
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import app.navigation.DialogData
import app.navigation.NavigationData
import app.navigation.Navigator
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {

    /**
     * Shared with subclasses. Once onCleared has disposed it, RxJava disposes anything added later
     * straight away.
     */
    val disposables = CompositeDisposable()

    /**
     * A count of 0 or less does nothing. A count of 3 calls Navigator.popBackStack three times.
     */
    fun popBackStack(count: Int = 1) {
        for (i in 0 until count) Navigator.popBackStack()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun navigate(navData: NavigationData) {
        Navigator.navigateTo(navData)
    }

    fun showDialog(dialog: DialogFragment): DialogFragment {
        return Navigator.showDialog(dialog)
    }

    /**
     * Returns whichever DialogFragment Navigator builds from the data.
     */
    fun showDataDialog(data: DialogData): DialogFragment {
        return Navigator.showDialogFromData(data)
    }
}
