/*
 * Holds three id strings for the user, question and reply, each defaulting to empty.
 */
package com.jalsaza.universitystrategy.collegemajor.model.usuallyModel;

public class PushUnReadQuestionModel extends BaseDataProvider {
    public String user_id = "";
    public String question_id = "";
    public String reply_id = "";
}
