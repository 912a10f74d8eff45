/*
 * Feeds a ViewPager2 from a list that addFragment fills, one page for each added fragment, with
 * titles kept in a parallel list at the same index.
 */
package com.zensavel.mobile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter( fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()


    /**
     * Returns the instance stored at that index, so a fragment must be added before the pager asks
     * for its position.
     */
    override fun createFragment(position: Int): Fragment {
       return fragments[position]
    }

    /**
     * A null fragment throws before anything is added; a null title throws after the fragment is
     * already in the list, leaving the two lists out of step.
     */
    fun addFragment(fragment: Fragment?, title: String?) {
        fragments.add(fragment!!)
        titles.add(title!!)
    }

    override fun getItemCount(): Int {
    return fragments.size
    }

}
