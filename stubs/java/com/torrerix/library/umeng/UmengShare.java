// Stand-in for the Umeng share SDK: hands the title, text and link to Android's share chooser.
package com.torrerix.library.umeng;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class UmengShare {

    public static void setPlatformConfigDoctor() {
    }

    public static void openShareAction(Activity activity, String title, String imageUrl, String text, String targetUrl) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder body = new StringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(targetUrl)) {
            body.append(' ').append(targetUrl);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        activity.startActivity(Intent.createChooser(send, title));
    }
}
