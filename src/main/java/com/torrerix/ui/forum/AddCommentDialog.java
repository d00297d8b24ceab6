/*
 * Bottom-sheet dialog where the user writes a comment, optionally with one picture. An
 * AddCommentEvent passed in the arguments can prefill the text and supplies the rcommentId.
 * Sending posts a new AddCommentEvent on the default EventBus, then dismisses. That event carries
 * the words and the first path held by the UpImgHelper singleton. The take-photo button instead
 * posts an event flagged isTakePhoto with the current words and dismisses, so the receiver handles
 * the camera. Picture selection lives in the singleton, not in the dialog.
 */
package com.torrerix.ui.forum;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;
import base.view.dialog.BaseDialogFragmentBottom;
import base.view.upimg.UpImgHelper;

import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.common.eventbus.AddCommentEvent;
import com.torrerix.library.R;

import de.greenrobot.event.EventBus;

public class AddCommentDialog extends BaseDialogFragmentBottom {
	
	private Context mContext ; 
	private View mView ; 
	private ImageView takePicBtn ;
	private ImageView photoDelBtn ;
	private ImageView addPhoto ; 
	private TextView sendBtn ; 
	private View photoView ; 
	private EditText commentET ;
	/**
	 * Argument event read in onCreateView; null when no arguments were given, and then replies go
	 * out with an empty rcommentId.
	 */
	private AddCommentEvent mCommentEvent ;
	private final View.OnClickListener dialogOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vID = v.getId();
			if (vID ==  R.id.photoDelBtn) {
				// Re-initializes the shared UpImgHelper singleton, then redraws the preview from
				// whatever selectedPaths holds afterwards.
				UpImgHelper.getInstance().initialize(getActivity(), 1,800);
				setAddPhotoStatus();
			} else if (vID ==  R.id.takePicBtn) {
				String comments = commentET.getText().toString();
				AddCommentEvent commentEvent = new AddCommentEvent();
				// Falls back to an empty string when opened without arguments, so receivers never
				// see a null id from this path.
				commentEvent.rcommentId = mCommentEvent != null ? mCommentEvent.rcommentId : "" ; 
				// The typed words travel with the photo request, and the dialog closes itself
				// right after posting.
				commentEvent.isTakePhoto = true ; 
				commentEvent.words = comments ; 
				EventBus.getDefault().post(commentEvent);
				dismiss();
			} else if (vID ==  R.id.sendBtn) {
				String comments = commentET.getText().toString();
				// Empty text blocks sending even when a picture is attached; a failure toast is
				// shown and the dialog stays open.
				if(TextUtils.isEmpty(comments)){
					ToastUtil.makeFailToastThr(mContext, "请输入评论内容");
					return ;
				}
				AddCommentEvent commentEvent = new AddCommentEvent();
				if(mCommentEvent != null){
					commentEvent.rcommentId = mCommentEvent.rcommentId ;
				} else {
					commentEvent.rcommentId = "";
				}
				commentEvent.words = comments ;
				// Only the first entry of the shared picture list is attached. selectedPaths belongs to the
				// UpImgHelper singleton, not to this dialog.
				if(UpImgHelper.getInstance().selectedPaths != null && UpImgHelper.getInstance().selectedPaths.size() > 0){
					String picUrl = UpImgHelper.getInstance().selectedPaths.get(0);
					commentEvent.picUrl = UpImgHelper.getInstance().getImagePath(picUrl);
				}
				EventBus.getDefault().post(commentEvent);
				dismiss();
			} 
			
		}
	};
	@Override
    public void onStart() {
        super.onStart();
        // Runs on every start, stretching the dialog window to the full width of the default
        // display.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = getDialog().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        getDialog().getWindow().setAttributes(layoutParams);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is built.
		setStyle(STYLE_NO_TITLE, R.style.dialogStyle_floating);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) { 
		mView = inflater.inflate(R.layout.publish_comment_popwindow_lay, null);
		takePicBtn = (ImageView) mView.findViewById(R.id.takePicBtn);
		addPhoto = (ImageView) mView.findViewById(R.id.addPhoto);
		photoDelBtn = (ImageView) mView.findViewById(R.id.photoDelBtn);
		sendBtn = (TextView) mView.findViewById(R.id.sendBtn);
		commentET =  (EditText) mView.findViewById(R.id.commentET);
		photoView = mView.findViewById(R.id.photoView);
		takePicBtn.setOnClickListener(dialogOnClickListener);
		photoDelBtn.setOnClickListener(dialogOnClickListener);
		sendBtn.setOnClickListener(dialogOnClickListener);
		// Returns null when there are no arguments, which leaves mCommentEvent null for both click
		// paths.
		mCommentEvent = BaseUtil.serializableGet(getArguments(),AddCommentEvent.class) ;
		if(mCommentEvent != null &&  !TextUtils.isEmpty(mCommentEvent.words)){
			commentET.setText(mCommentEvent.words);
			// Places the cursor after the prefilled text.
			commentET.setSelection(mCommentEvent.words.length());
		}
		// Draws the preview from the singleton, so a picture chosen before the dialog opened
		// appears at once.
		setAddPhotoStatus();
		return mView;
	}

	/**
	 * Shows the first selected picture in addPhoto and makes photoView visible; with no selection
	 * it loads the default image and hides photoView with GONE.
	 */
	private void setAddPhotoStatus(){
		if(UpImgHelper.getInstance().selectedPaths != null && UpImgHelper.getInstance().selectedPaths.size() > 0){
			String urlPath = UpImgHelper.getInstance().selectedPaths.get(0);
			urlPath = UpImgHelper.getInstance().getImagePath(urlPath);
			Picasso.with(mContext).load(StringUtils.getPicassoUrl(urlPath)).into(addPhoto);
			photoView.setVisibility(View.VISIBLE);
		} else {
			Picasso.with(mContext).load(R.drawable.default_photo).into(addPhoto);
			photoView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Focus and keyboard are requested 200 ms after resume; toggleSoftInput flips the keyboard
		// state, so it shows the keyboard when hidden.
		new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	commentET.requestFocus();
		    	InputMethodManager im =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		    	im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		    }
		}, 200);
		
	}
}
