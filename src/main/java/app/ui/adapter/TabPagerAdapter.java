/*
 * Shows a list of Fragment pages, with titles, in a ViewPager. instantiateItem and destroyItem
 * collect work in one lazily opened FragmentTransaction, which finishUpdate commits and then
 * clears. Pages that leave are detached, not removed. Each fragment is tagged with the container
 * id and its position, so a later instantiateItem re-attaches it. setPrimaryItem tracks the page
 * in view and turns its menu and visibility hint on while turning the previous page's off.
 */
package app.ui.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends PagerAdapter {

	public final List<Fragment> fragments;
	/**
	 * Indexed by the same position as fragments. getPageTitle throws if a position has no title.
	 */
	public final List<String> titles;
	public final FragmentManager fragmentManager;
	/**
	 * Opened by the first instantiateItem or destroyItem of an update. It is null again after
	 * finishUpdate.
	 */
	public FragmentTransaction curTransaction = null;

	/**
	 * The page now shown. It is used to avoid hiding that page when it is instantiated again.
	 */
	public Fragment currentPrimaryItem = null;

	public TabPagerAdapter(FragmentManager fm) {
		fragmentManager = fm;
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (this.curTransaction == null) {
			this.curTransaction = this.fragmentManager.beginTransaction();
		}
		// A fragment detached by destroyItem is found again by its tag and re-attached.
		String name = makeFragmentName(container.getId(), position);
		Fragment fragment = this.fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			this.curTransaction.attach(fragment);
		} else {
			fragment = this.fragments.get(position);
			this.curTransaction.add(container.getId(), fragment, name);
		}
		// Pages other than the current one start with their menu hidden and are marked not visible
		// to the user.
		if (fragment != this.currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		if (this.curTransaction == null) {
			this.curTransaction = this.fragmentManager.beginTransaction();
		}
		// Detaching keeps the fragment in the manager under its tag but tears down its view.
		this.curTransaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		Fragment fragment = (Fragment) object;
		// When the same page is set again, nothing is called.
		if (fragment != this.currentPrimaryItem) {
			if (this.currentPrimaryItem != null) {
				this.currentPrimaryItem.setMenuVisibility(false);
				this.currentPrimaryItem.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			this.currentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (this.curTransaction != null) {
			// Runs the transaction synchronously, even after the activity's state has been saved,
			// so fragment views exist before the pager lays them out.
			this.curTransaction.commitNowAllowingStateLoss();
			this.curTransaction = null;
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// -1 is View.NO_ID. The container id is needed both to add fragments into it and to build
		// their tags.
		if (container.getId() == -1) {
			throw new IllegalStateException(
					"ViewPager with adapter " + this
							+ " requires a view id");
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page matches a view only when that view is the fragment's root view.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, and restoreState ignores its input. Pages are found again through
		// their fragment tags.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}



	/**
	 * For example, a container id of 7 and position 2 give the tag android:switcher:7:2.
	 */
	public static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

}
