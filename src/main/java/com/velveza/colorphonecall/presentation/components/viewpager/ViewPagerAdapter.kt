package com.velveza.colorphonecall.presentation.components.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager adapter over a fixed list of fragments; each fragment must be added before the adapter
 * is attached, in page order.
 */
class ViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFragmentList = mutableListOf<Fragment>()

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    override fun getCount(): Int = mFragmentList.size

    /**
     * position must be below getCount. Only the current page is resumed; the other pages stay
     * started.
     */
    override fun getItem(position: Int): Fragment = mFragmentList[position]
}
