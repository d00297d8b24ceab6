/*
 * Lets a logged-in user write a forum post with a title, body text and at most one picture, then
 * submits it to the subject whose id arrived in the launching intent. The shared UpImgHelper
 * singleton holds the picker's selection. It is initialized in onCreate, reset by the delete
 * button and closed in onDestroy, and setUploadImg copies its first path into imageUrls. On
 * submit, a held picture is uploaded first and its thumbnail URL is then sent with the post.
 * Without a picture the post is sent directly. A successful reply broadcasts a
 * ForumPostChangeEvent and closes the screen.
 */
package com.torrerix.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import base.library.basetools.DisplayUtil;
import base.library.basetools.StringUtils;
import base.view.menutopview.MenuTopListener;
import base.view.upimg.TakeAndGetPictureDialog;
import base.view.upimg.UpImgHelper;

import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.CommonApplication;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.library.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;
import config.upyuntools.UpYunListTool;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpyunImageListListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发表话帖
 * 
 * 
 */
public class ForumReleasePostActivity extends BaseAppActivity implements MenuTopListener {
	/**
	 * Intent extra key for the subject id. onCreate reads it into mSubjectId, and doReleasePost
	 * sends it as "subjectId".
	 */
	public static final String SUBJECT_ID_KEY = "SUBJECT_ID_KEY";
	private String mSubjectId = "";
	
	private final CommonApplication app = CommonApplication.getCommonApplication();
	
	/**
	 * Compressed local paths waiting to be uploaded. setUploadImg keeps this in step with the
	 * helper's selection, so it holds zero or one entry.
	 */
	private final ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Thumbnail URL returned by the upload and sent as "pics". It stays empty when there is no
	 * picture or the upload gave no results.
	 */
	private String upYunThumb;
	
	Views views;
	
	class Views {
		EditText titleET,contentET;
		ImageView uploadImg,photoDelBtn;
		View leftView,rightView,photoView;
		ImageView leftViewImg,rightViewImg;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setInitContentView(R.layout.release_post_lay);

		views = new Views();
		views.titleET = (EditText) findViewById(R.id.titleET);
		views.contentET = (EditText) findViewById(R.id.contentET);
		views.uploadImg = (ImageView) findViewById(R.id.uploadImg);
		views.photoDelBtn = (ImageView) findViewById(R.id.photoDelBtn);
		views.leftView = findViewById(R.id.leftView);
		views.rightView = findViewById(R.id.rightView);
		views.photoView = findViewById(R.id.photoView);
		views.leftViewImg = (ImageView) findViewById(R.id.leftViewImg);
		views.rightViewImg = (ImageView) findViewById(R.id.rightViewImg);

		mSubjectId = getIntent().getStringExtra(SUBJECT_ID_KEY);

		mymenutop.setCenterText("发表话题");
		mymenutop.setRightText("提交");
		
		views.leftView.setOnClickListener(myOnClickListener);
		views.rightView.setOnClickListener(myOnClickListener);
		views.photoDelBtn.setOnClickListener(myOnClickListener);
		
		// Prepares the shared picker state before setUploadImg reads it. The delete button repeats
		// this same call to discard the selection.
		UpImgHelper.getInstance().initialize(mContext,1,360);
		
		setUploadImg();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the helper singleton that onCreate initialized.
		UpImgHelper.closeInstance();
	}
	
	
	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		} else if (vID == R.id.menutop_right) {
			// The login check runs before any upload, so an anonymous user uploads nothing.
			if (!app.isUserLogin()) {
				ToastUtil.makeFailToastThr(mContext, "用户未登录，不能发帖！");
				return;
			}
			
			// Cleared on each submit so a thumbnail from an earlier attempt is not sent again.
			upYunThumb = "";
			
			// 是否要上传图片
	    	if(imageUrls.size()>0){
	    		upLoadPictures();
	    	}else{
	    		doReleasePost();
	    	}
		}
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// The helper must process the result first so that selectedPaths is updated before
		// setUploadImg reads it.
		UpImgHelper.getInstance().onUpImgActivityResult(mContext, requestCode, resultCode, intent);
		
		// 拍照或选图返回
		if(requestCode == TakeAndGetPictureDialog.REQUEST_CAMERA || requestCode == TakeAndGetPictureDialog.REQUEST_GALLERY){
			setUploadImg();
		}
	}
	
	
	
	/**
	 * Mirrors the helper's first selected image into imageUrls and shows it, so imageUrls holds at
	 * most one entry, the compressed path. With no list, an empty list or an empty first path, the
	 * default picture is shown and the photo area hidden, and imageUrls is emptied.
	 */
	protected void setUploadImg() {
		if (UpImgHelper.getInstance().selectedPaths != null && UpImgHelper.getInstance().selectedPaths.size() > 0) {
			String imgurl = UpImgHelper.getInstance().selectedPaths.get(0);
			imageUrls.clear();
			if (!TextUtils.isEmpty(imgurl)) {
				imageUrls.add(UpImgHelper.getInstance().getImageCompressPath(imgurl));
				Picasso.with(mContext).load(StringUtils.getPicassoUrl(imageUrls.get(0))).into(views.uploadImg);
				views.photoView.setVisibility(View.VISIBLE);
			} else {
				Picasso.with(mContext).load(R.drawable.default_photo).into(views.uploadImg);
				views.photoView.setVisibility(View.GONE);
			}
		} else {
			imageUrls.clear();
			Picasso.with(mContext).load(R.drawable.default_photo).into(views.uploadImg);
			views.photoView.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * leftView toggles the soft keyboard. rightView hides the keyboard and opens the picture
	 * dialog, whose result comes back through onActivityResult. photoDelBtn clears the picture.
	 */
	private final View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.leftView) {
				DisplayUtil.switchSoftInputView(ForumReleasePostActivity.this);
			} else if (id == R.id.rightView) {
				DisplayUtil.closeSoftInputView(ForumReleasePostActivity.this);
				TakeAndGetPictureDialog takeAndGetPictureDialog = new TakeAndGetPictureDialog(mContext);
				takeAndGetPictureDialog.show();
			}else if(id == R.id.photoDelBtn){
				// Re-initializing empties the selection, so setUploadImg then clears imageUrls and
				// shows the default picture.
				UpImgHelper.getInstance().initialize(mContext,1,360);
				setUploadImg();
			} else if(id == R.id.uploadImg){
				
			}
		}
	};
	
	
	
	
	

	
	
	
	
	/**
	 * Shows the loader and uploads imageUrls. The callback keeps the first result's thumbUrl, or
	 * leaves it empty for a null or empty list, and then always continues to doReleasePost.
	 */
	private void upLoadPictures() {
        showLoading();
		new UpYunListTool(mContext,imageUrls,new UpyunImageListListener() {
			@Override
			public void onUpyunImageBack(boolean isUpTrue, ArrayList<UpYunResult> imList) {
				upYunThumb = "";
				if(imList != null && imList.size()>0){
					upYunThumb = imList.get(0).thumbUrl;
				}
				
				// 清空数据
				UpImgHelper.getInstance().selectedPaths.clear();
				imageUrls.clear();
				
				doReleasePost();
			}
        }).doUpyunImage();
	}
	
	
	
	/**
	 * Builds the form fields from the user's profile and the two text boxes and posts them. The
	 * loader is dismissed in the callback whatever the result.
	 */
	private void doReleasePost() {
        showLoading();
        
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String subjectId = mSubjectId;
        String userId = app.getUserID();
        String userType = app.getUserType()+"";
        String nickname = app.getUserName();
        String userPics = app.getUserHeadUrl();
        String title = views.titleET.getText().toString();
        String words = views.contentET.getText().toString();
        String pics = upYunThumb;
        // The size hint is sent only with a picture. For example, an empty pics gives "", and any
        // thumbnail URL gives "160,160".
        String picsTip = TextUtils.isEmpty(pics)? "" : "160,160";
        // Sound and location fields are always sent as empty strings.
        String sounds = "";
        String soundsLen = "";
        String longitude = "";
        String latitude = "";
        String position = "";
        hashMap.put("subjectId", subjectId);
        hashMap.put("userId", userId);
        hashMap.put("userType", userType);
        hashMap.put("nickname", nickname);
        hashMap.put("userPics", userPics);
        hashMap.put("title", title);
        hashMap.put("words", words);
        hashMap.put("pics", pics);
        hashMap.put("picsTip", picsTip);
        hashMap.put("sounds", sounds);
        hashMap.put("soundsLen", soundsLen);
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        hashMap.put("position", position);
        
        YktHttp.forumReleasePost(hashMap).doHttp(CommonResult.class, new JsonHttpHandler(){
			@Override
			public void httpCallBack(Object resultObject, String resultString, int statusCode) {
				dismissLoading();
				
				CommonResult result = (CommonResult)resultObject;
	  			// On a null result or ret other than 1, the screen stays open and the typed text
	  			// is kept.
	  			if(result==null || result.ret!=1){
	  				return;
	  			}
	  			
	  			ForumPostChangeEvent event = new ForumPostChangeEvent();
	  			event.type = ForumPostChangeEvent.TYPE_ReleasePost;
	  			// Goes to the default bus. The list fragment in this document acts only on
	  			// TYPE_ChangePost, so it ignores this event.
	  			EventBus.getDefault().post(event);
	  			finish();
			}
		});
	}
	
}
