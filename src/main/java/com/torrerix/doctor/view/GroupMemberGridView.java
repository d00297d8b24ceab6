/*
 * A GridView that lets a listener claim a touch-down landing where no cell is. If the listener
 * returns true, the grid's own handling is skipped for that event; every other event goes to
 * GridView as usual.
 */
package com.torrerix.doctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/** 成员表格：按下的位置不在任何格子上时回调OnTouchInvalidPositionListener */
public class GroupMemberGridView extends GridView {

	public interface OnTouchInvalidPositionListener {
		/** action为触摸动作(MotionEvent.ACTION_DOWN)；返回true则不再交给表格处理 */
		boolean onTouchInvalidPosition(int action);
	}

	/**
	 * Null means nothing is intercepted.
	 */
	private OnTouchInvalidPositionListener mTouchInvalidPosListener;

	public GroupMemberGridView(Context context) {
		super(context);
	}

	public GroupMemberGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
		mTouchInvalidPosListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is offered, and only when pointToPosition finds no cell under the down
		// point. A true result consumes it before super sees it.
		if (mTouchInvalidPosListener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION
				&& mTouchInvalidPosListener.onTouchInvalidPosition(ev.getActionMasked())) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
