package base.library.baseioc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Fragment 配置: isRefresh = the fragment builds its view anew each time it is shown */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectFragment {
	boolean isRefresh() default false;
}
