package com.cydano.lovediary.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydano.lovediary.R;
import com.cydano.lovediary.data_object.LoveSQS;
import com.cydano.lovediary.data_object.Note;
import com.cydano.lovediary.data_object.Tips;

import java.util.ArrayList;

/**
 * The app's SQLite database: the shipped quotes, SMS, stories and tips (filled from the string
 * arrays when the tables are created), and the user's favourites and notes.
 */
public class DB_Manager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="love_diary.db";
    private static final int DATABASE_VERSION=1;

    private static final String TABLE_QUOTE="love_quote";
    private static final String TABLE_SMS="love_sms";
    private static final String TABLE_STORY="love_story";
    private static final String TABLE_QUOTE_FAVOURITE="love_quote_favourite_list";
    private static final String TABLE_SMS_FAVOURITE="love_sms_favourite_list";
    private static final String TABLE_STORY_FAVOURITE="love_story_favourite_list";
    private static final String TABLE_TIPS="love_tips";
    private static final String TABLE_NOTE="love_note";

    private static DB_Manager instance;
    private Resources resources;

    public static synchronized DB_Manager getInstance(Context context){
        if (instance==null){
            instance=new DB_Manager(context.getApplicationContext());
        }
        return instance;
    }

    private DB_Manager(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        resources=context.getResources();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Content tables number their rows from 1; a favourite row keeps the id of its content row.
        for (String table:new String[]{TABLE_QUOTE,TABLE_SMS,TABLE_STORY}){
            db.execSQL("CREATE TABLE "+table+" (id INTEGER PRIMARY KEY AUTOINCREMENT, sqs TEXT)");
        }
        for (String table:new String[]{TABLE_QUOTE_FAVOURITE,TABLE_SMS_FAVOURITE,TABLE_STORY_FAVOURITE}){
            db.execSQL("CREATE TABLE "+table+" (id INTEGER PRIMARY KEY, sqs TEXT)");
        }
        db.execSQL("CREATE TABLE "+TABLE_TIPS+" (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT)");
        db.execSQL("CREATE TABLE "+TABLE_NOTE+" (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT, time TEXT, image BLOB)");

        fillContent(db,TABLE_QUOTE,R.array.love_quotes);
        fillContent(db,TABLE_SMS,R.array.love_sms);
        fillContent(db,TABLE_STORY,R.array.love_stories);
        String[] titles=resources.getStringArray(R.array.tips_title);
        String[] contents=resources.getStringArray(R.array.tips_content);
        for (int i=0;i<titles.length;i++){
            ContentValues values=new ContentValues();
            values.put("title",titles[i]);
            values.put("content",contents[i]);
            db.insert(TABLE_TIPS,null,values);
        }
    }

    private void fillContent(SQLiteDatabase db,String table,int arrayId){
        for (String text:resources.getStringArray(arrayId)){
            ContentValues values=new ContentValues();
            values.put("sqs",text);
            db.insert(table,null,values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ArrayList<LoveSQS> getAllSQS(String table){
        ArrayList<LoveSQS> list=new ArrayList<>();
        Cursor cursor=getReadableDatabase().query(table,new String[]{"id","sqs"},null,null,null,null,"id");
        while (cursor.moveToNext()){
            list.add(new LoveSQS(cursor.getInt(0),cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    private void insertSQS(String table,LoveSQS loveSQS){
        ContentValues values=new ContentValues();
        values.put("id",loveSQS.getId());
        values.put("sqs",loveSQS.getSqs());
        getWritableDatabase().insert(table,null,values);
    }

    private boolean deleteSQS(String table,String id){
        return getWritableDatabase().delete(table,"id=?",new String[]{id})>0;
    }

    public ArrayList<LoveSQS> getAllQUOTE(){
        return getAllSQS(TABLE_QUOTE);
    }

    public ArrayList<LoveSQS> getAllSMS(){
        return getAllSQS(TABLE_SMS);
    }

    public ArrayList<LoveSQS> getAllSTORY(){
        return getAllSQS(TABLE_STORY);
    }

    public ArrayList<LoveSQS> getAllQUOTEFromFavourite(){
        return getAllSQS(TABLE_QUOTE_FAVOURITE);
    }

    public ArrayList<LoveSQS> getAllSMSFromFavourite(){
        return getAllSQS(TABLE_SMS_FAVOURITE);
    }

    public ArrayList<LoveSQS> getAllSTORYFromFavourite(){
        return getAllSQS(TABLE_STORY_FAVOURITE);
    }

    public void insertQUOTE(LoveSQS loveSQS){
        insertSQS(TABLE_QUOTE_FAVOURITE,loveSQS);
    }

    public void insertSMS(LoveSQS loveSQS){
        insertSQS(TABLE_SMS_FAVOURITE,loveSQS);
    }

    public void insertSTORY(LoveSQS loveSQS){
        insertSQS(TABLE_STORY_FAVOURITE,loveSQS);
    }

    public boolean deleteQUOTE(String id){
        return deleteSQS(TABLE_QUOTE_FAVOURITE,id);
    }

    public boolean deleteSms(String id){
        return deleteSQS(TABLE_SMS_FAVOURITE,id);
    }

    public boolean deleteSTORY(String id){
        return deleteSQS(TABLE_STORY_FAVOURITE,id);
    }

    /**
     * Whether the row with this id is in the given favourite table; the table name is one of the
     * three favourite lists named by the screens.
     */
    public boolean isFound(String id,String table){
        Cursor cursor=getReadableDatabase().rawQuery("SELECT id FROM "+table+" WHERE id=?",new String[]{id});
        boolean found=cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public ArrayList<Tips> getAllTips(){
        ArrayList<Tips> list=new ArrayList<>();
        Cursor cursor=getReadableDatabase().query(TABLE_TIPS,new String[]{"title","content"},null,null,null,null,"id");
        while (cursor.moveToNext()){
            list.add(new Tips(cursor.getString(0),cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public ArrayList<Note> getAllNote(){
        ArrayList<Note> list=new ArrayList<>();
        Cursor cursor=getReadableDatabase().query(TABLE_NOTE,new String[]{"id","title","content","date","time","image"},null,null,null,null,"id");
        while (cursor.moveToNext()){
            list.add(new Note(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getBlob(5)));
        }
        cursor.close();
        return list;
    }

    private ContentValues noteValues(Note note){
        ContentValues values=new ContentValues();
        values.put("title",note.getNoteTitle());
        values.put("content",note.getNoteContent());
        values.put("date",note.getDate());
        values.put("time",note.getTime());
        values.put("image",note.getImage());
        return values;
    }

    public void insertNote(Note note){
        getWritableDatabase().insert(TABLE_NOTE,null,noteValues(note));
    }

    public void updateNote(Note note){
        getWritableDatabase().update(TABLE_NOTE,noteValues(note),"id=?",new String[]{String.valueOf(note.getId())});
    }
}
