/*
 * Adds a disposable to the composite only when it is non-null; a null disposable is ignored.
 */
package app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addIfPresent(disposable: Disposable?) {
    if (disposable != null) {
        add(disposable)
    }
}
