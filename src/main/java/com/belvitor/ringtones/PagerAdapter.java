/*
 * Supplies TabActivity's fragments: a new fragment for each requested position, with the tab count
 * fixed by the constructor.
 */
package com.belvitor.ringtones;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * TabActivity's tabs: 0 is the parah list (TabFragment1), 1 the surah list (TabFragment2).
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets a surah-list fragment.
        if (position == 0) {
            return new TabFragment1();
        }
        return new TabFragment2();
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
