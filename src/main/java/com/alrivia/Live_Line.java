/*
 * Shows a two-tab screen, Info and Live Line, in a ViewPager with tabs from a TabLayout, and keeps
 * the display awake while it is open. onCreate builds the adapter, gives it to the pager, links
 * the tabs to the pager, and opens on the second page.
 */
package com.alrivia;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrivia.Live_Line_Fragments.Info;
import com.alrivia.Live_Line_Fragments.Live_Line_Fragment;
import com.google.android.material.tabs.TabLayout;

public class Live_Line extends AppCompatActivity {

    /**
     * Back and Up both just finish this activity, which returns to whichever screen started it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Gives the pager a new fragment and a tab title for each of its two pages. getCount limits
     * the positions to 0 and 1, so the pager never reaches the null fallbacks.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return new Info();
                case 1:
                    return new Live_Line_Fragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Info";
                case 1:
                    return "Live Line";
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_line);

        // Keeps the display on for as long as this window is showing, so a live match can be
        // followed without the screen timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SectionsPagerAdapter mSectionsPagerAdapter= new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        ViewPager mViewPager = findViewById(R.id.container3);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager reads the tab labels from getPageTitle, so the adapter has to be set
        // on the pager before this call.
        tabLayout.setupWithViewPager(mViewPager);

        // Position 1 is the Live Line page, so the screen opens there rather than on Info.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
