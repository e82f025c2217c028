/*
 * Gives every subclass the ApplicationLevel singleton and its session settings, looked up again on
 * each call rather than cached in the fragment.
 */
package app.membership.sheet;

import androidx.fragment.app.Fragment;

import com.galridex.applicationlevel.ApplicationLevel;
import com.galridex.reader.utility.SessionUtility;

/** Base of the app's fragments: the Application's label lookup and the org's settings. In Java, so Kotlin callers may call getApplicationLevel() or read applicationLevel. */
public class BaseFragment extends Fragment {
    public ApplicationLevel getApplicationLevel() {
        return ApplicationLevel.getInstance();
    }

    /**
     * Goes through getApplicationLevel(), so an override of that getter also changes where the
     * settings come from.
     */
    public SessionUtility getAppSettings() {
        return getApplicationLevel().getSessionUtility();
    }
}
