package com.cydano.lovediary.data_object;

import java.io.Serializable;

/**
 * One love tip; Serializable because it travels to the tip screen as the "tipsObject" extra.
 */
public class Tips implements Serializable {
    private String tips_title;
    private String tips_content;
    public Tips(String tips_title,String tips_content){
        this.tips_title=tips_title;
        this.tips_content=tips_content;
    }
    public String getTips_title() {
        return tips_title;
    }

    public String getTips_content() {
        return tips_content;
    }
}
