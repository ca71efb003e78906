/*
 * Mutable holder that pairs an int id with a string; both are set in the constructor and can be
 * changed through setters.
 */
package com.cydano.lovediarypro.data_object;

public class LoveSQS {
    private int id;
    private String sqs;
    public LoveSQS(int id,String sqs){
        this.id=id;
        this.sqs=sqs;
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
