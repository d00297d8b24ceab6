package base.library.baseioc.extend;

/** A bean's text in a choice list */
public interface StringValueOnUIShow {
	String getUIStringValue();
}
