package com.cydano.lovediary.data_object;

import java.io.Serializable;

/**
 * One of the user's notes; id is 0 until the note is stored. Serializable because it travels to
 * the note screen as the "noteObject" extra.
 */
public class Note implements Serializable {
    private int id;
    private String noteTitle;
    private String noteContent;
    private String date;
    private String time;
    private byte[] image;
    public Note(int id,String noteTitle,String noteContent,String date,String time,byte[] image){
        this.id=id;
        this.noteTitle=noteTitle;
        this.noteContent=noteContent;
        this.date=date;
        this.time=time;
        this.image=image;
    }
    public int getId() {
        return id;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public byte[] getImage() {
        return image;
    }
}
