/*
 * Splash screen built on the shared welcome activity: it supplies the image and the next screen,
 * and sets up app analytics. After the splash, users already logged in go to the main tabs and
 * others go to login; the guide route is a separate hook. Each route finishes this activity so
 * back does not return to the splash.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.ui.Common_WelcomeActivity;

public class WelcomeActivity extends Common_WelcomeActivity {

    private final ConfigApplication app = ConfigApplication.getApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics setup runs on each creation, turning off debug output, fetching online
        // settings and recording uncaught crashes.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * 将想显示的图片设置到ImageView上
     */
    @Override
    public void setWelcomeImage(ImageView welcomePic) {
        welcomePic.setImageResource(R.drawable.guide_img_welcome);

    }

    @Override
    public void goToMainActivity() {
        if (app.isUserLogin()) {
            this.startActivity(IntentFactory.getMainTabActivity());
        }else {
            this.startActivity(IntentFactory.getLoginDoctorActivity());
        }
        this.finish();
    }

    @Override
    public void goToGuideActivity() {
        this.startActivity(IntentFactory.getGuideActivity());
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPause(this);
    }
}
