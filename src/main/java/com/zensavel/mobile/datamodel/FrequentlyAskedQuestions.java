package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

/**
 * One trip FAQ entry, cached on the device.
 */
public class FrequentlyAskedQuestions extends SugarRecord {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
