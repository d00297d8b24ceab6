package base.library.baseioc.annotation.util;

import android.view.View;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** 注解工具: bean keys and view injection */
public class InjectUtil {

	/** Key under which a bean of this class is kept (bundles, intents, stores, tags) */
	public static String getBeanKey(Class<?> cls) {
		return cls.getName();
	}

	/** Key under which a list of beans of this class is kept */
	public static String getBeanListKey(Class<?> cls) {
		return cls.getName() + "_list";
	}

	/** The class's @InjectLayer layout, 0 when it has none */
	public static int getInjectLayer(Class<?> cls) {
		InjectLayer layer = cls.getAnnotation(InjectLayer.class);
		return layer == null ? 0 : layer.value();
	}

	/**
	 * Fills the @InjectView fields of holder declared in cls and its app superclasses with the
	 * views of root; with injectAll also every @InjectAll field (created when null).
	 */
	public static void injectViews(Object holder, Class<?> cls, View root, boolean injectAll) {
		if (holder == null || root == null) return;
		for (Class<?> c = cls; c != null && c != Object.class && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				try {
					InjectView iv = field.getAnnotation(InjectView.class);
					if (iv != null) {
						int id = iv.id() != -1 ? iv.id() : com.torrerix.doctor.R.id.class.getField(field.getName()).getInt(null);
						field.setAccessible(true);
						field.set(holder, root.findViewById(id));
					} else if (injectAll && field.isAnnotationPresent(InjectAll.class)) {
						field.setAccessible(true);
						Object child = field.get(holder);
						if (child == null) {
							child = newHolder(field.getType(), holder);
							field.set(holder, child);
						}
						injectViews(child, child.getClass(), root, true);
					}
				} catch (Exception e) {
					throw new RuntimeException("inject " + c.getName() + "." + field.getName(), e);
				}
			}
		}
	}

	/** A new holder; an inner (non-static) class gets outer as its enclosing instance */
	private static Object newHolder(Class<?> type, Object outer) throws Exception {
		Class<?> enclosing = type.getEnclosingClass();
		Constructor<?> ctor;
		if (enclosing != null && !Modifier.isStatic(type.getModifiers()) && enclosing.isInstance(outer)) {
			ctor = type.getDeclaredConstructor(enclosing);
			ctor.setAccessible(true);
			return ctor.newInstance(outer);
		}
		ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		return ctor.newInstance();
	}
}
