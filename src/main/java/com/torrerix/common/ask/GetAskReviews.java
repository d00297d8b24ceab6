/*
 * Wraps one AskReviewsResult together with its ret status code.
 */
package com.torrerix.common.ask;

public class GetAskReviews {
	public int ret;
	public AskReviewsResult result;
}
