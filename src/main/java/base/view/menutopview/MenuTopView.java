/*
 * Builds a title bar in code from a left image button, a centred one-line title, and a right
 * container that stays hidden until text, an image or a layout is put in it. Clicks on the left
 * button and on the right container go to one MenuTopListener along with the clicked view's id.
 * XML attributes are applied after the children exist, through the same setters that code calls.
 * onMeasure gives the bar a 48 dp height unless its height is exact.
 */
package base.view.menutopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerix.library.R;

/**
 * 顶部栏：左边返回按钮(menutop_left)，中间标题(menutop_center)，右边按钮(menutop_right，可放文字、图片或布局，无内容时隐藏)。
 * 左右点击交给MenuTopListener。布局中可用属性textCenter、textRight、imageLeft、imageRight。
 */
public class MenuTopView extends RelativeLayout implements View.OnClickListener {

	private final ImageView viewLeft;
	private final TextView viewCenter;
	private final FrameLayout viewRight;
	private final int barHeight;
	private MenuTopListener listener;

	public MenuTopView(Context context) {
		this(context, null);
	}

	public MenuTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are in dp so the bar looks alike on every density: at density 2, barHeight is 96
		// px and pad is 24 px.
		float dp = getResources().getDisplayMetrics().density;
		barHeight = (int) (48 * dp);
		int pad = (int) (12 * dp);
		// A background from XML is kept; the default colour is set only when there is none.
		if (getBackground() == null) {
			setBackgroundColor(0xFF2DB7F5);
		}

		viewLeft = new ImageView(context);
		viewLeft.setId(R.id.menutop_left);
		viewLeft.setPadding(pad, pad, pad, pad);
		viewLeft.setImageResource(R.drawable.arrow_leftbig_white);
		viewLeft.setOnClickListener(this);
		// The left button is square, as wide as the bar is high.
		LayoutParams lp = new LayoutParams(barHeight, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(viewLeft, lp);

		viewCenter = new TextView(context);
		viewCenter.setId(R.id.menutop_center);
		viewCenter.setGravity(Gravity.CENTER);
		viewCenter.setSingleLine(true);
		viewCenter.setEllipsize(TextUtils.TruncateAt.END);
		viewCenter.setTextColor(0xFFFFFFFF);
		viewCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Equal margins on both sides keep the title centred on the whole bar rather than in the
		// space between the buttons.
		lp.leftMargin = lp.rightMargin = barHeight + pad;
		addView(viewCenter, lp);

		viewRight = new FrameLayout(context);
		viewRight.setId(R.id.menutop_right);
		// The right button is at least as wide as the bar is high, even for short text.
		viewRight.setMinimumWidth(barHeight);
		viewRight.setOnClickListener(this);
		viewRight.setVisibility(GONE);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(viewRight, lp);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuTopView);
			if (a.hasValue(R.styleable.MenuTopView_imageLeft)) {
				viewLeft.setImageDrawable(a.getDrawable(R.styleable.MenuTopView_imageLeft));
			}
			if (a.hasValue(R.styleable.MenuTopView_textCenter)) {
				setCenterText(a.getString(R.styleable.MenuTopView_textCenter));
			}
			if (a.hasValue(R.styleable.MenuTopView_imageRight)) {
				// The image is applied before the text, and each setter empties the container
				// first, so when both attributes are set the text wins.
				setRightImage(a.getResourceId(R.styleable.MenuTopView_imageRight, 0));
			}
			if (a.hasValue(R.styleable.MenuTopView_textRight)) {
				setRightText(a.getString(R.styleable.MenuTopView_textRight));
			}
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度未定死时用标准栏高
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		// Disabled views get no callback; viewLeft and viewRight are the only views that use this
		// listener.
		if (listener != null && v.isEnabled()) {
			listener.onMenuTopClick(v, v.getId());
		}
	}

	public void setMenuClickListener(MenuTopListener listener) {
		this.listener = listener;
	}

	/**
	 * Same as setMenuClickListener; both set the one listener.
	 */
	public void setMenuTopListener(MenuTopListener listener) {
		this.listener = listener;
	}

	public void setCenterText(String text) {
		viewCenter.setText(text);
	}

	/** 右边显示文字，空文字时隐藏右按钮 */
	public void setRightText(String text) {
		// The container is emptied first, so text, image and layout replace one another.
		viewRight.removeAllViews();
		// Null or empty text hides the right button.
		if (TextUtils.isEmpty(text)) {
			viewRight.setVisibility(GONE);
			return;
		}
		TextView tv = new TextView(getContext());
		int pad = barHeight / 4;
		tv.setPadding(pad, 0, pad, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(0xFFFFFFFF);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setText(text);
		viewRight.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		viewRight.setVisibility(VISIBLE);
	}

	public void setRightImage(int resId) {
		viewRight.removeAllViews();
		ImageView iv = new ImageView(getContext());
		int pad = barHeight / 4;
		iv.setPadding(pad, pad, pad, pad);
		iv.setImageResource(resId);
		// The image is a barHeight square with a quarter-height padding; e.g. a 96 px square with
		// 24 px padding leaves a 48 px image area.
		viewRight.addView(iv, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.CENTER));
		viewRight.setVisibility(VISIBLE);
	}

	/** 右边放入布局layoutId，其中的控件用getViewRight().findViewById取得 */
	public void setRightView(int layoutId) {
		viewRight.removeAllViews();
		// Inflated straight into the container, so the root's layout params are generated by the
		// FrameLayout.
		LayoutInflater.from(getContext()).inflate(layoutId, viewRight, true);
		viewRight.setVisibility(VISIBLE);
	}

	/** 右按钮容器(id为menutop_right) */
	public View getViewRight() {
		return viewRight;
	}
}
