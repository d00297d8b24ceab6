/*
 * Carries three float review scores and the text content of one review.
 */
package com.torrerix.common.ask;

public class AskReviewsResult {
    public float serviceAttitude;
    public float beHelp;
    public float specialty;
    public String content;
}
