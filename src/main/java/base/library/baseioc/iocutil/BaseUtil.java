package base.library.baseioc.iocutil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.library.baseioc.annotation.util.InjectUtil;

import java.io.Serializable;

/** IOC 工具: beans in intents / bundles under a key made from their class, view injection */
public class BaseUtil {

	public static void serializablePut(Intent intent, Object bean) {
		if (intent != null && bean != null)
			intent.putExtra(InjectUtil.getBeanKey(bean.getClass()), (Serializable) bean);
	}

	public static void serializablePut(Bundle bundle, Object bean) {
		if (bundle != null && bean != null)
			bundle.putSerializable(InjectUtil.getBeanKey(bean.getClass()), (Serializable) bean);
	}

	@SuppressWarnings("unchecked")
	public static <T> T serializableGet(Intent intent, Class<T> cls) {
		return intent == null ? null : (T) intent.getSerializableExtra(InjectUtil.getBeanKey(cls));
	}

	@SuppressWarnings("unchecked")
	public static <T> T serializableGet(Bundle bundle, Class<T> cls) {
		return bundle == null ? null : (T) bundle.getSerializable(InjectUtil.getBeanKey(cls));
	}

	/** Fills holder's @InjectView fields and its @InjectAll holders from root */
	public static void initInjectAll(Object holder, View root) {
		InjectUtil.injectViews(holder, holder.getClass(), root, true);
	}

	public static void initInjectAll(Object holder, Class<?> cls, View root) {
		InjectUtil.injectViews(holder, cls, root, true);
	}

	/** Fills only holder's @InjectView fields from root (e.g. an adapter's ViewHolder) */
	public static void initInjectedView(Object holder, View root) {
		InjectUtil.injectViews(holder, holder.getClass(), root, false);
	}

	public static void initInjectedView(Object holder, Class<?> cls, View root) {
		InjectUtil.injectViews(holder, cls, root, false);
	}
}
