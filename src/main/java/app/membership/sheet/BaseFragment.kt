package app.membership.sheet

import androidx.fragment.app.Fragment
import com.galridex.applicationlevel.ApplicationLevel

/** Base of the app's fragments: the Application's label lookup and values. */
open class BaseFragment : Fragment() {
    val applicationLevel: ApplicationLevel get() = ApplicationLevel.getInstance()
}
