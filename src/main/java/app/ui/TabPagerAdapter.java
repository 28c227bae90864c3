package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n_2;

import com.pridanex.scout.scoutclient.view.DashboardFragment;

/**
 * One DashboardFragment per page; the page count is fixed at construction.
 */
public class TabPagerAdapter extends n_2 {
    private int pageCount;

    public TabPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int c() {
        return pageCount;
    }

    @Override
    public Fragment n(int position) {
        // A fresh fragment for each page index, starting at 0.
        return DashboardFragment.newInstance(position);
    }
}
