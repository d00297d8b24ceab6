package config.upyuntools;

/** One upload's answer, on the main thread */
public interface UpyunFileListener {
	void onUpyunFileBack(UpYunResult result);
}
