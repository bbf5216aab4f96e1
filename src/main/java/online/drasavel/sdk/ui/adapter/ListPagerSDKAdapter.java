/*
 * Pages a ViewPager between two fragments: a login page at position 0 and a register page at
 * position 1. Fragments are created lazily in getItem and cached in a two-slot array.
 * instantiateItem first looks for a fragment already held by the FragmentManager under the page's
 * tag and adds the new one to the pager container only when none exists. destroyItem removes the
 * page's fragment and empties its slot, so getItem builds a fresh one the next time that page is
 * shown.
 */
package online.drasavel.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import online.drasavel.sdk.R;
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment;

public class ListPagerSDKAdapter extends PagerAdapter {
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Cache indexed by page position; its length fixes getCount at 2.
     */
    private Fragment[] fragments;
    /**
     * Id used only to build the per-page fragment tags.
     */
    private int viewpagerId;

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        Fragment newFragment = getItem(position);
        // Looking the page up by tag reuses a fragment that the manager already holds, for example
        // after recreation, instead of adding a duplicate.
        Fragment fragmentTemp = fragmentManager.findFragmentByTag(getTabFragment(position));
        FragmentTransaction trans = fragmentManager.beginTransaction();
        if (fragmentTemp == null) {
            // The pager container's id is the host view id, so the fragment's view is placed
            // inside the ViewPager itself.
            trans.add(container.getId(), newFragment, getTabFragment(position));
            trans.commit();
            fragment = newFragment;
        } else {
            fragment = fragmentTemp;
        }
        return fragment;
    }

    public ListPagerSDKAdapter(FragmentManager fragmentManager, Context context, int viewPagerId) {
        this.fragmentManager = fragmentManager;
        fragments = new Fragment[2];
        viewpagerId = viewPagerId;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // The slot is cleared after removal, which makes a later getItem for this position create
        // a new instance.
        trans.remove(fragments[position]);
        trans.commit();
        fragments[position] = null;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public Fragment getItem(int position) {
        if (fragments[position] != null) {
            return fragments[position];
        }
        if (position == 0) {
            fragments[position] = LoginAccountSDKFragment.Companion.newInstance();
        } else {
            fragments[position] = RegisterSDKFragment.Companion.newInstance();
        }
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.login);
        }
        return context.getString(R.string.register);
    }

    public String getTabFragment(int position) {
        // For viewpagerId 5 and position 1 this gives "android:switcher:5:1"; the tag has to stay
        // stable, or instantiateItem will no longer find existing fragments.
        return "android:switcher:" + viewpagerId + ":" + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page object is a Fragment, so a page view belongs to that fragment when it is the
        // fragment's root view.
        return ((Fragment) obj).getView() == view;
    }
}
