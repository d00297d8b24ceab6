/*
 * Shows the review left on one question: on creation it reads the question ID from the launch
 * bundle and the current user ID, requests the review for that pair, and fills three rating bars
 * and a text view from the reply. The top menu's left button closes the screen.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;

import com.torrerix.YktHttp;
import com.torrerix.common.ask.AskReviewsResult;
import com.torrerix.common.ask.GetAskReviews;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

@InjectLayer(R.layout.askevaluate_layout)
public class AskEvaluateActivity extends BaseAppActivity implements MenuTopListener{
	/**问题ID**/
	private String askId;
	private String userId;
	
	private final ConfigApplication app = ConfigApplication.getApplication();
	@InjectAll
	private Views views;

	class Views{
		@InjectView(id=R.id.ratingbar_attitude) RatingBar ratingbar_attitude;
		@InjectView(id=R.id.ratingbar_profession) RatingBar ratingbar_profession;
		@InjectView(id=R.id.ratingbar_help) RatingBar ratingbar_help;
		@InjectView(id=R.id.text_content) TextView text_content;
	}
	
	@Override
	public void onMenuTopClick(View v, int vID) {
		if(vID==R.id.menutop_left){
			finish();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("评价");
		// The key must match the one the launching screen puts in mBundle; if it is absent, askId
		// is null and is sent as is.
		askId = this.mBundle.getString("RRSIDENT_ASK_ID_KEY");
		userId = app.getUserID();
		doHttpGetAskReviews();
		
	}
	
	private void doHttpGetAskReviews() {
		YktHttp.askDoctorGetAskReviews(userId,askId).doHttp(GetAskReviews.class, new JsonHttpHandler(){

			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int status) {
				GetAskReviews getAskReviews = (GetAskReviews) resultObject;
				// On a null result or any ret other than 1, the views keep their layout defaults
				// and no error is shown.
				if(null!=getAskReviews&&1==getAskReviews.ret){
					AskReviewsResult reviews = getAskReviews.result;
					// Each score is halved before display, so a stored 8 shows as 4.0 on the bar.
					views.ratingbar_attitude.setRating(reviews.serviceAttitude*0.5f);
					views.ratingbar_help.setRating(reviews.beHelp*0.5f);
					views.ratingbar_profession.setRating(reviews.specialty*0.5f);
					//评论内容
					views.text_content.setText(reviews.content);
				}
				
			}
		});
		
	}
}
