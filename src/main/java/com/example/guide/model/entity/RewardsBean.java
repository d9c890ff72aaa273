/*
 * Holds one reward entry as seven strings with getters, setters and a field-by-field toString. Its
 * fields and layout match PunishmentsBean, but it is a distinct Serializable type.
 */
package com.example.guide.model.entity;

import java.io.Serializable;

public class RewardsBean implements Serializable {

    /**
     * All fields start as null, and setters store the given value without trimming or checking.
     */
    private String reference;
    /**
     * Both dates stay plain Strings, so ordering entries by date needs parsing in the caller.
     */
    private String decision_date;
    private String execution_date;
    private String publishment;
    private String enforcement;
    private String question;
    private String reason;

    /**
     * Joins the fields with quotes in declaration order. An unset field shows as
     * decision_date='null', and an empty one as decision_date='', so the two can be told apart in
     * the output.
     */
    @Override
    public String toString() {
        return "RewardsBean{" +
                "reference='" + reference + '\'' +
                ", decision_date='" + decision_date + '\'' +
                ", execution_date='" + execution_date + '\'' +
                ", publishment='" + publishment + '\'' +
                ", enforcement='" + enforcement + '\'' +
                ", question='" + question + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDecision_date() {
        return decision_date;
    }

    public void setDecision_date(String decision_date) {
        this.decision_date = decision_date;
    }

    public String getExecution_date() {
        return execution_date;
    }

    public void setExecution_date(String execution_date) {
        this.execution_date = execution_date;
    }

    public String getPublishment() {
        return publishment;
    }

    public void setPublishment(String publishment) {
        this.publishment = publishment;
    }

    public String getEnforcement() {
        return enforcement;
    }

    public void setEnforcement(String enforcement) {
        this.enforcement = enforcement;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
