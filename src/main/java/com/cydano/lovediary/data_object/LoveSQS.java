/*
 * Mutable holder pairing an integer id with a string value, exposed through plain getters and
 * setters without checks.
 */
package com.cydano.lovediary.data_object;

public class LoveSQS {

    private int id;
    private String sqs;

    public LoveSQS(int id, String sqs) {
        this.id = id;
        this.sqs = sqs;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSqs() {
        return sqs;
    }

    public void setSqs(String sqs) {
        this.sqs = sqs;
    }
}
