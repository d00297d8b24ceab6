/*
 * Supplies three guide images to the shared guide screen and, when the guide ends, opens the main
 * tab screen for a logged-in user or the doctor login screen otherwise.
 */
package com.torrerix.doctor.ui;

import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.ui.Common_GuideActivity;

public class GuideActivity extends Common_GuideActivity {
	private final ConfigApplication app = ConfigApplication.getApplication();
		
	@Override
	public int[] initGuideImage() {
		return new int[] {
				R.drawable.guide_img_1, 
				R.drawable.guide_img_2,
				R.drawable.guide_img_3};  
	}


	@Override
	public void goToMainActivity() {
		if(app.isUserLogin()){
			startActivity(IntentFactory.getMainTabActivity());
		}else{
			startActivity(IntentFactory.getLoginDoctorActivity());
		}
		
	}
}
