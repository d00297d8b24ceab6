/*
 * Builds every page's frame in code: the top bar sits above a weighted area that holds the content
 * container with a hidden, centered progress bar over it. Subclasses fill the container through
 * the class's @InjectLayer value, read right after the frame is built, or by calling
 * setInitContentView after super.onCreate.
 */
package config.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;
import base.view.menutopview.MenuTopView;

import com.torrerix.library.R;

/**
 * 带顶部栏的页面：类上的@InjectLayer布局放在顶部栏mymenutop之下，并注入@InjectView/@InjectAll字段
 */
public class BaseAppActivity extends AppActivity {

	protected MenuTopView mymenutop;
	private FrameLayout container;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mymenutop = new MenuTopView(this);
		mymenutop.setId(R.id.mymenutop);
		// Only activities that implement MenuTopListener get a top-bar listener set here.
		if (this instanceof MenuTopListener) {
			mymenutop.setMenuTopListener((MenuTopListener) this);
		}
		root.addView(mymenutop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		FrameLayout frame = new FrameLayout(this);
		container = new FrameLayout(this);
		container.setId(R.id.container_baseact);
		frame.addView(container);
		loadingView = new ProgressBar(this);
		loadingView.setId(R.id.container_baseloading);
		loadingView.setVisibility(View.GONE);
		frame.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		// Height 0 with weight 1 lets the content area fill whatever the top bar leaves.
		root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		int layout = InjectUtil.getInjectLayer(getClass());
		if (layout != 0) {
			setInitContentView(layout);
		}
	}

	/** 设置顶部栏下的内容布局，并注入字段 */
	protected void setInitContentView(int layoutId) {
		// Clearing first means a second call replaces the content instead of stacking it.
		// Inflating against the container gives the layout's root its layout params without
		// attaching it.
		container.removeAllViews();
		View content = LayoutInflater.from(this).inflate(layoutId, container, false);
		container.addView(content);
		BaseUtil.initInjectAll(this, content);
	}

	/**
	 * Visibility is not counted: two showLoading calls are undone by one dismissLoading.
	 */
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void dismissLoading() {
		loadingView.setVisibility(View.GONE);
	}
}
