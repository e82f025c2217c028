/*
 * Supplies a ViewModel factory when called. It uses the produced owner's default factory if that
 * owner implements HasDefaultViewModelProviderFactory, and otherwise the given fragment's default
 * factory.
 */
package app.community.messages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryProducer (private val ownerProducer: () -> Any, private val fragment: Fragment) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
