/*
 * Function with no arguments that returns, on every call, the fragment it was built with.
 */
package app.community.messages

import androidx.fragment.app.Fragment

class ParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
