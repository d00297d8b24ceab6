package base.library.baseioc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.iocutil.BaseUtil;

/**
 * 基础 Fragment: mContext, mBundle (arguments, never null) and mFManager_Child are set on attach,
 * so subclasses that build their own view in onCreateView have them too. The default onCreateView
 * shows the class's @InjectLayer layout and fills its @InjectView / @InjectAll fields.
 */
public class BaseFragment extends Fragment {
	protected Context mContext;
	protected View mView;
	protected Bundle mBundle;
	/** support-v4 r7 has no child fragment manager: this is the activity's */
	protected FragmentManager mFManager_Child;
	private ProgressDialog mProgressDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		mBundle = getArguments() != null ? getArguments() : new Bundle();
		mFManager_Child = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int layout = InjectUtil.getInjectLayer(getClass());
		if (layout == 0) return null;
		mView = inflater.inflate(layout, container, false);
		BaseUtil.initInjectAll(this, mView);
		return mView;
	}

	public void showLoading() {
		if (mContext == null) return;
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("加载中...");
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if (!mProgressDialog.isShowing()) mProgressDialog.show();
	}

	public void dismissLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
	}

	@Override
	public void onDestroyView() {
		dismissLoading();
		super.onDestroyView();
	}
}
