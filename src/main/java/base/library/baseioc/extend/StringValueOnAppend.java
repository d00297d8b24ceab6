package base.library.baseioc.extend;

/** A bean's text when a list of them is joined (StringUtils.appendString) */
public interface StringValueOnAppend {
	String getAppendStringValue(String fieldName);
}
