package base.library.baseioc.extend;

/** EventBus 事件基类: target names the receiver meant (e.g. InjectUtil.getBeanKey(its class)) */
public class BaseEvent {
	public String target;
}
