package config.upyuntools;

import java.util.ArrayList;

/** Answer of several uploads, on the main thread: isUpTrue when all went up */
public interface UpyunImageListListener {
	void onUpyunImageBack(boolean isUpTrue, ArrayList<UpYunResult> imList);
}
