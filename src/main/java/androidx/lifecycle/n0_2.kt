/*
 * Returns the owner's default creation extras when the owner also has a default view model
 * factory, and the empty extras when it does not.
 */
@file:JvmName("n0_2")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

fun a(owner: ViewModelStoreOwner): CreationExtras =
    if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
