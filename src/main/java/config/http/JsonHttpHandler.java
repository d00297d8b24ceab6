package config.http;

import base.library.baseioc.https.config.JsonHttpListener;

import com.torrerix.CommonApplication;
import com.torrerix.common.eventbus.HttpFilterEvent;

import de.greenrobot.event.EventBus;

/**
 * The app's answer handler: a 401 answer (the session was taken by a login on another device)
 * logs the user off and never reaches httpCallBack.
 */
public abstract class JsonHttpHandler implements JsonHttpListener {

	@Override
	public boolean httpCallBackFilter(String body, int status) {
		if (status != 401) return false;
		CommonApplication app = CommonApplication.getCommonApplication();
		HttpFilterEvent event = new HttpFilterEvent();
		event.userId = app.getUserID();
		EventBus.getDefault().post(event);
		app.doHttpFilterAction();
		return true;
	}
}
