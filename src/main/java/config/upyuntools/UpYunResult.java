package config.upyuntools;

/** 上传结果 */
public class UpYunResult {
	public boolean isTrueUpYun;
	/** the uploaded file's address */
	public String fileUrl;
	/** the picture's address for the small (thumbnail) view */
	public String thumbUrl;
	/** a picture's "width,height" */
	public String picTip;
}
