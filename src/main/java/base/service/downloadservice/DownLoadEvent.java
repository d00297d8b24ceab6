package base.service.downloadservice;

import java.io.Serializable;

/** 下载事件, sent in a broadcast (BaseUtil.serializablePut) */
public class DownLoadEvent implements Serializable {
	public static final int STATUS_PROGRESS = 100;
	public static final int STATUS_DONE = 200;
	public static final int STATUS_ERROR = 400;

	/** 100 downloading, 200 done, 400 failed */
	public int downloadStatus;
	/** part done, 0..1 */
	public double valueProgress;
	public DownLoadValue mDownLoadValue;
}
