/*
 * Fragment pager with a title per page, for the tab layouts of RedbaojiluActivity, ChatFragment,
 * HomeCPFragment and SquareFragment.
 */
package com.torsavel.uini.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * fragments and titles are parallel lists: page n shows fragments[n] with titles[n]. titles
     * needs at least as many entries as fragments, or getPageTitle throws.
     */
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, not a new one. The pager asks for it only when it has not
        // already added a fragment for this position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
