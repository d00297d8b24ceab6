/*
 * Fragment that shows the forum subject list in an XListView with pull-to-refresh only. It loads
 * the list when its view is created and on every refresh, replacing the rows when a reply
 * succeeds. Row clicks are routed by view id to praising, the subject detail, the post detail or
 * the picture viewer. A successful praise updates the row in place. While the view exists the
 * fragment is registered on EventBus, so changes to a post made on other screens are copied into
 * matching rows.
 */
package com.torrerix.ui.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.library.baseioc.activity.BaseFragment;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.xlistview.XListView;

import com.torrerix.CommonApplication;
import com.torrerix.CommonIntentFactory;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.forum.PostItemBean;
import com.torrerix.common.forum.SubjectResult;
import com.torrerix.common.forum.SubjectResultBean;
import com.torrerix.library.R;
import com.torrerix.ui.PhotoViewViewPagerActivity;

import config.http.JsonHttpHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 话帖列表
 * 
 */ 
public class HealthForumFragment extends BaseFragment implements XListView.IXListViewListener{

	/**
	 * Backing list shared by reference with the adapter. Every change to it is followed by
	 * notifyDataSetChanged.
	 */
	private final List<SubjectResultBean> forumList = new ArrayList<SubjectResultBean>();
	private HealthForumAdapter healthForumAdapter;
	private XListView myXListView;
	
	private final CommonApplication app = CommonApplication.getCommonApplication();
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.froumsubject_layout, null);

		myXListView = (XListView) mView.findViewById(R.id.myXListView);
		myXListView.setXListViewListener(this);
		// Only pull-to-refresh is enabled, so onLoadMore is not triggered by the list.
		myXListView.setPullLoadEnable(false);
		myXListView.setPullRefreshEnable(true);

		healthForumAdapter = new HealthForumAdapter(mContext, forumList,
				listOnClickListener);
		myXListView.setAdapter(healthForumAdapter);

		// The first load starts before registering. Registration here is paired with the
		// unregister in onDestroyView, so a recreated view registers again cleanly.
		doHttpForumGetSubject();
		
		EventBus.getDefault().register(this);
		
		return mView;
	}

	
	@Override  
	public void onDestroyView() {  
		super.onDestroyView(); 
		
		EventBus.getDefault().unregister(this);
	}  
	
	

	/**
	 * EventBus calls this on the main thread. Only TYPE_ChangePost is handled. Every row whose
	 * postId matches copies isPraise, comments, isCollect and praises from the event. Each row's postId must
	 * be non-null.
	 */
	public void onEventMainThread(ForumPostChangeEvent event){
  	   // Other event types, such as TYPE_ReleasePost, change nothing.
  	   if(event.type == ForumPostChangeEvent.TYPE_ChangePost){
		   PostItemBean tempPostItemBean = event.postItemBean;
		   if(tempPostItemBean==null) return;
		   
		   String findPostId = tempPostItemBean.postId;
		   for(SubjectResultBean item : forumList){
			   if(item.postId.equals(findPostId)){
				   item.isPraise = tempPostItemBean.isPraise;
				   item.comments = tempPostItemBean.comments;
				   item.isCollect = tempPostItemBean.isCollect;
				   item.praises = tempPostItemBean.praises;
			   }
		   }
		   healthForumAdapter.notifyDataSetChanged();
  	  }
	}
	
	
	
	private void doHttpForumGetSubject(){
		String userId = app.getUserID();
       String userType = app.getUserType()+"";
      
  		YktHttp.forumGetSubjectList(userId,userType).doHttp(SubjectResult.class, new JsonHttpHandler(){
			@Override
			public void httpCallBack(Object resultObject, String resultString, int statusCode) {
				// The refresh indicator stops before the result check, so it also stops on
				// failure.
				myXListView.stopRefreshAndLoading();
				
				SubjectResult result = (SubjectResult)resultObject;
	  			if(result==null || result.ret!=1){
	  				return;
	  			}
				// The rows are replaced wholesale. On failure the old rows stay, and subjectList
				// must be non-null here.
				forumList.clear();
				forumList.addAll(result.subjectList);
				healthForumAdapter.notifyDataSetChanged();
			}
		});
	}
	
	

	@Override
	public void onRefresh() {
		doHttpForumGetSubject();
	}
	
	@Override
	public void onLoadMore() {
	}
	
	
	
	
	

	private final View.OnClickListener listOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			
			// The position comes from the tag that the adapter's getView set on the clicked view.
			int position = (Integer) v.getTag();
			SubjectResultBean item = forumList.get(position);
			
			if (id == R.id.lv_subject_zanView) {
				doHttpPraisePost(item);
			} else if(id == R.id.lv_subject_forumView){
				showForumDetail(item);
	       } else if(id == R.id.lv_subject_postView){
	    	   // Converts the row into the bean that the post detail screen expects.
	    	   PostItemBean postItemBean = new PostItemBean(item);
	    	   showForumPostDetail(postItemBean);
	       } else if(id == R.id.lv_subject_addPic){
				// The viewer gets a one-entry list holding the row's pics value, opened at index
				// 0.
				ArrayList<String> images = new ArrayList<String>();
				images.add(item.pics);
				
				Intent intent = new Intent();
				intent.putStringArrayListExtra("IMAGE_PATH_LIST", images);
				intent.putExtra("IMAGE_PATH_INDEX", 0);
				intent.setClass(mContext, PhotoViewViewPagerActivity.class);
				mContext.startActivity(intent);
	       }
		}
	};

	private void showForumDetail(SubjectResultBean item) {
		Intent intent = CommonIntentFactory.getForumDetailActivity(mContext);
		// The row is handed to the detail screen inside the intent.
		BaseUtil.serializablePut(intent, item);
		startActivity(intent);
	}
	
	
	private void showForumPostDetail(PostItemBean item) {
		Intent intent = CommonIntentFactory.getForumPostDetailActivity(mContext);
		BaseUtil.serializablePut(intent, item);
		startActivity(intent);
	}
	
	
	
	
	/**
	 * After a reply with ret 1, the row is marked praised and its count is raised locally without
	 * reloading, so 4 praises show as 5. Nothing changes on failure.
	 */
	private void doHttpPraisePost(final SubjectResultBean item){
		String postId = item.postId;
		String userId = app.getUserID();
		String userType = app.getUserType()+"";
		
		YktHttp.forumPraisePost(postId, userId, userType).doHttp(CommonResult.class, new JsonHttpHandler(){
			@Override
			public void httpCallBack(Object resultObject, String resultString, int statusCode) {
				CommonResult result = (CommonResult)resultObject;
				if(result==null || result.ret!=1) return;
				
				item.isPraise = 1;
				item.praises++;
				healthForumAdapter.notifyDataSetChanged();
			}
		});
	}
}
