/*
 * Stacks a left menu, a right menu and a centre page in one FrameLayout, and opens a menu by
 * moving the centre page's translationX by the menu width, which is 80% of this view's width.
 * slidingStatus holds the state, and updateViews turns it into a translation. setCenterTranslation
 * ties the visibility of the menus and the corner click areas to the current offset. Touches are
 * intercepted to drag a menu out from a screen edge or, while a menu is open, to drag or tap the
 * centre page; on release the offset sets the new state.
 */
package base.view.slidingmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.torrerix.library.R;

/**
 * 左中右三栏的侧滑菜单。子View在代码中建立：slidingmenu_left、slidingmenu_right(菜单，宽为本View的80%)、
 * slidingmenu_center(中间页面，盖在菜单上)，以及中间页面左上/右上角的点击区slidingmenu_clickleft、
 * slidingmenu_clickright(点击交给setListenerClick的监听)。
 * 状态：0中间，1左边菜单打开，2右边菜单打开。状态立即生效(中间页面平移，无动画)。
 * 手势打开时可从边缘拖出有内容的菜单，打开时拖动中间页面可关闭。
 */
public class SlidingMenu extends FrameLayout {

	private static final float MENU_PERCENT = 0.8f;

	private final FrameLayout viewLeft, viewRight, viewCenter;
	private final View clickLeft, clickRight;
	/**
	 * The click flags decide whether each corner click area can show; gestureEnable decides
	 * whether a drag may start.
	 */
	private boolean clickEnableLeft = true, clickEnableRight = true, gestureEnable = true;
	private OnClickListener listenerClick;
	private SlidingMenuListener listenerSlidingMenu;
	private int slidingStatus;
	/**
	 * edgeSize is the 24 dp strip at each side where a drag can open a menu.
	 */
	private final int touchSlop, edgeSize;
	private float downX, downY, downTranslation;
	private long downTime;
	private boolean dragging;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		float dp = getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeSize = (int) (24 * dp);
		int clickSize = (int) (48 * dp);
		// Added in this order so the centre page draws over both menus and the click areas over
		// the page.
		viewLeft = addFrame(R.id.slidingmenu_left);
		viewRight = addFrame(R.id.slidingmenu_right);
		viewCenter = addFrame(R.id.slidingmenu_center);
		((LayoutParams) viewRight.getLayoutParams()).gravity = Gravity.RIGHT;
		if (viewCenter.getBackground() == null) {
			viewCenter.setBackgroundColor(0xFFFFFFFF);
		}
		clickLeft = addClickView(R.id.slidingmenu_clickleft, clickSize, Gravity.LEFT | Gravity.TOP);
		clickRight = addClickView(R.id.slidingmenu_clickright, clickSize, Gravity.RIGHT | Gravity.TOP);
		updateViews();
	}

	private FrameLayout addFrame(int id) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.setId(id);
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return frame;
	}

	private View addClickView(int id, int size, int gravity) {
		View v = new View(getContext());
		v.setId(id);
		v.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listenerClick != null) {
					listenerClick.onClick(v);
				}
			}
		});
		// 48 dp square click areas at the top corners, above the centre page.
		addView(v, new LayoutParams(size, size, gravity));
		return v;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Menu widths are set before measuring; e.g. 1080 px wide gives 864 px menus.
		int menuWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * MENU_PERCENT);
		viewLeft.getLayoutParams().width = menuWidth;
		viewRight.getLayoutParams().width = menuWidth;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The translation depends on the width, which is still 0 when the constructor first calls
		// updateViews, so it is applied again here.
		updateViews();
	}

	private int menuWidth() {
		return (int) (getWidth() * MENU_PERCENT);
	}

	/** 按状态摆放中间页面，显示打开的菜单 */
	private void updateViews() {
		// Status 1 moves the page right to show the left menu and 2 moves it left; any other value
		// centres it.
		setCenterTranslation(slidingStatus == 1 ? menuWidth() : slidingStatus == 2 ? -menuWidth() : 0);
	}

	private void setCenterTranslation(float x) {
		viewCenter.setTranslationX(x);
		// Menus are hidden but keep their layout when not revealed; the click areas show only
		// while the page is centred and their flag allows it.
		viewLeft.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		viewRight.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
		clickLeft.setVisibility(x == 0 && clickEnableLeft ? VISIBLE : GONE);
		clickRight.setVisibility(x == 0 && clickEnableRight ? VISIBLE : GONE);
	}

	/** 切换到状态status(0中间，1左边，2右边)；已在该菜单状态时再调用则收回到中间 */
	public void scrollToStatus(int status) {
		// Asking for the current status goes back to 0; e.g. scrollToStatus(1) twice opens and
		// then closes the left menu.
		slidingStatus = status == slidingStatus ? 0 : status;
		updateViews();
	}

	public int getSlidingStatus() {
		return slidingStatus;
	}

	public void setClickEnableLeft(boolean enable) {
		clickEnableLeft = enable;
		updateViews();
	}

	public void setClickEnableRight(boolean enable) {
		clickEnableRight = enable;
		updateViews();
	}

	public void setGestureEnable(boolean enable) {
		gestureEnable = enable;
	}

	public void setListenerClick(OnClickListener listener) {
		listenerClick = listener;
	}

	public void setListenerSlidingMenu(SlidingMenuListener listener) {
		listenerSlidingMenu = listener;
	}

	/** 菜单打开时按在中间页面上，或手势打开时从有菜单的边缘按下，由本View处理 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = ev.getY();
			downTime = ev.getEventTime();
			downTranslation = viewCenter.getTranslationX();
			dragging = false;
			// With a menu open, a down anywhere on the moved centre page is taken; the page's
			// edges plus downTranslation give its place on screen.
			return slidingStatus != 0 && x >= viewCenter.getLeft() + downTranslation
					&& x <= viewCenter.getRight() + downTranslation;
		case MotionEvent.ACTION_MOVE:
			// Edge drags start only from the closed state; in an open state the down was already
			// taken.
			if (!gestureEnable || slidingStatus != 0) {
				return false;
			}
			float dx = x - downX;
			boolean fromLeft = downX < edgeSize && dx > 0 && viewLeft.getChildCount() > 0;
			boolean fromRight = downX > getWidth() - edgeSize && dx < 0 && viewRight.getChildCount() > 0;
			// The drag must start within the edge strip, head into the screen toward a menu that
			// has content, pass touch slop, and be more horizontal than vertical.
			if ((fromLeft || fromRight) && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// When closed, a down that no child consumed is not kept, so the rest of that gesture
			// doesn't come here.
			return slidingStatus != 0;
		case MotionEvent.ACTION_MOVE:
			// Covers the open state, where the down was taken before any drag was decided.
			if (!dragging && gestureEnable && Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				float x = downTranslation + dx;
				// The page can move only toward a menu that has content, and no farther than the
				// menu width.
				float max = viewLeft.getChildCount() > 0 ? menuWidth() : 0;
				float min = viewRight.getChildCount() > 0 ? -menuWidth() : 0;
				setCenterTranslation(Math.max(min, Math.min(max, x)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				// 拖过菜单宽度一半就停在该菜单，否则回到中间
				float x = viewCenter.getTranslationX();
				// E.g. with an 864 px menu, a release at translation 500 opens the left menu and
				// one at 300 goes back to the centre.
				slidingStatus = x > menuWidth() / 2 ? 1 : x < -menuWidth() / 2 ? 2 : 0;
				updateViews();
			} else if (slidingStatus != 0 && listenerSlidingMenu != null) {
				// A release without a drag on the open centre page is a click, or a long click
				// when it was held for at least the long-press timeout.
				if (ev.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
					listenerSlidingMenu.onSlidingCenterLongClick(viewCenter, slidingStatus, (int) downX, (int) downY);
				} else {
					listenerSlidingMenu.onSlidingCenterClick(viewCenter, slidingStatus, (int) downX, (int) downY);
				}
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// A cancelled gesture snaps back to the position of the current state.
			updateViews();
			return true;
		}
		return true;
	}
}
