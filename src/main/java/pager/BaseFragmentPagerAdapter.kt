package pager

/** The fragment pager adapter the app's pagers build on. */
@Suppress("DEPRECATION")
typealias BaseFragmentPagerAdapter = androidx.fragment.app.FragmentStatePagerAdapter
