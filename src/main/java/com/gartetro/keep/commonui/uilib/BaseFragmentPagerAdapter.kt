package com.gartetro.keep.commonui.uilib

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A pager adapter that builds each page's fragment with createFragment and keeps the pages it shows,
 * so a page's fragment can be looked up by position.
 */
abstract class BaseFragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val fragments = SparseArray<Fragment>()

    abstract fun createFragment(position: Int): Fragment

    override fun getItem(position: Int): Fragment = createFragment(position)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { fragments.put(position, it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    /** The fragment shown at the position, or null when that page isn't built. */
    fun getFragment(position: Int): Fragment? = fragments.get(position)
}
