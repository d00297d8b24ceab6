package base.service.downloadservice;

import java.io.Serializable;

/** 下载任务: url is saved to path; events go out as broadcasts with action tagProgress / tagEnd */
public class DownLoadValue implements Serializable {
	public String url;
	public String path;
	public boolean isSendProgressEvent;
	public boolean isSendDoneEvent;
	public String tagProgress;
	public String tagEnd;
	/** the finished file's path, once done */
	public String fileSuccess;
	transient volatile boolean isCancel;

	public DownLoadValue(String url, String path) {
		this.url = url;
		this.path = path;
	}
}
