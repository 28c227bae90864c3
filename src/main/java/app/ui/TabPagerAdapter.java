/*
 * Pager adapter with a fixed page count that creates a DashboardFragment for each page, passing
 * the page index to its factory method.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pridanex.scout.scoutclient.view.DashboardFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private int pageCount;

    public TabPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return DashboardFragment.newInstance(position);
    }
}
