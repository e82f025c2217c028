/*
 * Returns the ViewModelStore of the owner produced on each call. An owner that is not a
 * ViewModelStoreOwner fails the cast with a ClassCastException.
 */
package app.community.messages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
