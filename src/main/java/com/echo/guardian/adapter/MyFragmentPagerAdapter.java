/*
 * Supplies a fixed list of fragments to a ViewPager, with optional tab titles taken from a
 * parallel list at the same index. Every page reports POSITION_NONE, so each notifyDataSetChanged
 * call makes the pager drop and rebuild its fragments rather than keep the existing ones.
 */
package com.echo.guardian.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> mTitles;

    public MyFragmentPagerAdapter(FragmentManager fm,
            List<Fragment> fragments) {//BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // Only the visible page is moved to the resumed state; off-screen pages stop at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public MyFragmentPagerAdapter(FragmentManager fm,
            List<Fragment> fragments, List<String> mTitles) {//BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTitles != null) {
            // mTitles needs at least as many entries as fragments, or this get throws for the
            // higher positions; without titles every tab gets an empty string.
            return mTitles.get(position);
        } else {
            return "";
        }

    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
