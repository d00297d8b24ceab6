/*
 * Couples a tab row with a ViewPager. A page change, whether from a swipe or from setCurrentItem,
 * goes through selectItem. selectItem marks the tab and tells the listener only when the index
 * actually changed. Scroll offsets go straight to the tab row for the bar. The nested adapter
 * wraps a FragmentPagerAdapter and records every fragment it creates. Its notifyDataSetChanged
 * removes those fragments, including pages of nested pagers that it also drives, so the pager
 * rebuilds them from fresh data.
 */
package base.view.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** 把标签栏和ViewPager连起来：点标签翻页，翻页时标签跟着选中 */
public class IndicatorViewPager {

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	private final FixedIndicatorView indicatorView;
	private final ViewPager viewPager;
	private IndicatorFragmentPagerAdapter adapter;
	private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
	private int currentItem;

	public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
		// A scrolling tab bar is driven through its inner FixedIndicatorView.
		this(indicatorView.tabs, viewPager);
	}

	public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
		this.indicatorView = indicatorView;
		this.viewPager = viewPager;
		indicatorView.indicatorViewPager = this;
		// setOnPageChangeListener replaces any listener already set on this pager.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectItem(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				IndicatorViewPager.this.indicatorView.onPageScrolled(position, positionOffset);
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		this.adapter = adapter;
		adapter.indicatorViewPager = this;
		viewPager.setAdapter(adapter.pagerAdapter);
		indicatorView.setTabs(adapter);
		// currentItem is seeded directly, not through selectItem, so setting the adapter reports
		// no page change.
		currentItem = viewPager.getCurrentItem();
		indicatorView.setCurrent(currentItem);
	}

	/** 数据变了：重建标签和页面 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		onIndicatorPageChangeListener = listener;
	}

	public void setCurrentItem(int item, boolean anim) {
		viewPager.setCurrentItem(item, anim);
		// Selects using the pager's actual index, because ViewPager clamps an out-of-range item.
		// If onPageSelected also fires, the second selectItem sees the same index and stays
		// silent.
		selectItem(viewPager.getCurrentItem());
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	private void selectItem(int position) {
		indicatorView.setCurrent(position);
		int pre = currentItem;
		currentItem = position;
		if (pre != position && onIndicatorPageChangeListener != null) {
			onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
		}
	}

	/** 标签和页面的适配器：getViewForTab给标签View，getFragmentForPage给页面 */
	public static abstract class IndicatorFragmentPagerAdapter {

		private final FragmentManager fragmentManager;
		private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		/**
		 * This adapter is handed to the ViewPager. Each getItem call goes to getFragmentForPage,
		 * and the result is recorded in fragments.
		 */
		final FragmentPagerAdapter pagerAdapter;
		IndicatorViewPager indicatorViewPager;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
			pagerAdapter = new Pages(fragmentManager) {
				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}

				@Override
				public Fragment getItem(int position) {
					Fragment fragment = getFragmentForPage(position);
					fragments.add(fragment);
					return fragment;
				}

				@Override
				public void finishUpdate(ViewGroup container) {
					try {
						super.finishUpdate(container);
					} catch (IllegalStateException e) {
						// 页面里嵌套的ViewPager：事务已提交，由外层正在执行的事务循环执行
					}
				}

				@Override
				public int getItemPosition(Object object) {
					// 只在notifyDataSetChanged后问到：旧页面都已移除，重新生成
					return PagerAdapter.POSITION_NONE;
				}
			};
		}

		/**
		 * A named subclass lets removeNestedPages recognise a pager driven by another
		 * IndicatorFragmentPagerAdapter and reach that adapter through owner().
		 */
		private abstract class Pages extends FragmentPagerAdapter {
			Pages(FragmentManager fragmentManager) {
				super(fragmentManager);
			}

			IndicatorFragmentPagerAdapter owner() {
				return IndicatorFragmentPagerAdapter.this;
			}
		}

		public abstract int getCount();

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);

		/** 移除已生成的页面后通知ViewPager，页面按新数据重新生成，标签也重建 */
		public void notifyDataSetChanged() {
			if (!fragments.isEmpty()) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				removePages(transaction);
				transaction.commitAllowingStateLoss();
				// Runs the removal now, before the pager asks for items again.
				// FragmentPagerAdapter then finds no fragment under the old tags and calls getItem
				// for new ones.
				fragmentManager.executePendingTransactions();
			}
			pagerAdapter.notifyDataSetChanged();
			if (indicatorViewPager != null) {
				indicatorViewPager.indicatorView.setTabs(this);
				// Reselects through selectItem, so the listener fires if the pager's index moved
				// because the page count shrank.
				indicatorViewPager.selectItem(indicatorViewPager.viewPager.getCurrentItem());
			}
		}

		/** 移除已生成的页面，连同页面里嵌套的ViewPager生成的页面：r7没有子FragmentManager，它们在同一个manager里，按tag会被新页面认回 */
		private void removePages(FragmentTransaction transaction) {
			for (Fragment fragment : fragments) {
				transaction.remove(fragment);
				removeNestedPages(fragment.getView(), transaction);
			}
			fragments.clear();
		}

		private static void removeNestedPages(View view, FragmentTransaction transaction) {
			// Walks the page's view tree depth-first. A null view matches neither branch and is
			// skipped.
			if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof Pages) {
				((Pages) ((ViewPager) view).getAdapter()).owner().removePages(transaction);
			} else if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					removeNestedPages(group.getChildAt(i), transaction);
				}
			}
		}
	}
}
