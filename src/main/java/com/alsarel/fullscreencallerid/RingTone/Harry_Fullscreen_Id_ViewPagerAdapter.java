/*
 * Supplies the ViewPager's pages: a single page holding the external-storage song list, titled
 * "EXTERNAL".
 */
package com.alsarel.fullscreencallerid.RingTone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class Harry_Fullscreen_Id_ViewPagerAdapter extends FragmentPagerAdapter
{

    /**
     * Holds the fragment made for page 0 so page 1 can return the same instance.
     */
    Harry_Fullscreen_Id_External_List tab1;

    public Harry_Fullscreen_Id_ViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (position == 0)

        {
            tab1 = new Harry_Fullscreen_Id_External_List();
            return tab1;
        } else if (position == 1) {
            return tab1;
        }

        return null;
    }

    @Override
    public int getCount()
    {
        // One page, so the pager only asks for position 0.
        return 1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        if (position == 0) {
            return "EXTERNAL";
        } else if (position == 1)
        {
            return "EXTERNAL";
        }
        return null;
    }
}
