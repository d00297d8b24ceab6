/*
 * Response with a list of subjects, plus status code and message.
 */
package com.torrerix.common.forum;

import java.util.ArrayList;

public class SubjectResult {
	public int ret;
	public String msg;
	public ArrayList<SubjectResultBean> subjectList;
}
