/*
 * Callback from SideBar when the touch moves onto a different letter.
 */
package base.view.siderbar;

/** 手指在SideBar上移到另一个字母时回调：index为字母序号，letter为字母 */
public interface OnTouchingLetterChangedListener {
	void onTouchingLetterChanged(int index, String letter);
}
