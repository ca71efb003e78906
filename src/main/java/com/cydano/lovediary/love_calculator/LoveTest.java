/*
 * Love calculator screen: two names are entered, a score from 0 to 99 is derived from their
 * character codes, and the result is counted up on screen with a comment and a share icon. One
 * button serves both steps, with onResultState deciding whether a tap calculates or resets.
 * Sharing renders the share card layout into a bitmap and passes it to the Facebook ShareDialog
 * once a mobile or Wi-Fi connection is found. The background player comes from Music and is
 * started and paused with the activity's resume and pause.
 */
package com.cydano.lovediary.love_calculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydano.lovediary.AdManager;
import com.cydano.lovediary.LoveDiary;
import com.cydano.lovediary.R;
import com.cydano.lovediary.data_object.Music;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import ru.katso.livebutton.LiveButton;

public class LoveTest extends AppCompatActivity{

    Toolbar toolbar;
    EditText firstName,secondName;
    TextView tv_firstName,tv_secondName,testResult;
    TextView tv_firstNameShare,tv_secondNameShare;
    private FrameLayout lay_share_view;
    TextView tv_result_share;
    TextView tv_score_comment;
    private ImageView iv_share;
    MediaPlayer player;
    LiveButton btn_calculate;
    ProgressDialog progressDialog;

    /**
     * Counts resets of the calculator; checked before an interstitial ad is requested and
     * incremented afterwards.
     */
    private int addViewCheck=1;

    /**
     * True while a result is shown, so the next tap on the button resets instead of calculating.
     */
    private boolean onResultState = false;
    /**
     * Set from the score's tier and cleared on reset.
     */
    String commentMessage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_test);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Not cancelable, so it stays up during sharing until share() or onDestroy dismisses it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);

        firstName = (EditText) findViewById(R.id.et_firstName);
        secondName = (EditText) findViewById(R.id.et_secondName);
        testResult = (TextView) findViewById(R.id.tv_result);
        tv_firstName = (TextView) findViewById(R.id.tv_firstName);
        tv_secondName = (TextView) findViewById(R.id.tv_secondName);

        tv_firstNameShare = (TextView) findViewById(R.id.tv_firstNameShare);
        tv_secondNameShare = (TextView) findViewById(R.id.tv_secondNameShare);

        tv_result_share = (TextView) findViewById(R.id.tv_result_shate);
        tv_score_comment = (TextView) findViewById(R.id.tv_score_comment);

        lay_share_view= (FrameLayout) findViewById(R.id.lay_share_view);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        // The comment and share icon stay hidden until a count-up finishes.
        tv_score_comment.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);

        btn_calculate = (LiveButton) findViewById(R.id.btn_calculate);


        //set Font-type
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/hearts_brk.ttf");
        // The share card names use a different font from the input fields.
        Typeface type2 = Typeface.createFromAsset(getAssets(), "fonts/LoveAndYou.ttf");
        firstName.setTypeface(type);
        secondName.setTypeface(type);
        tv_firstNameShare.setTypeface(type2);
        tv_secondNameShare.setTypeface(type2);

        //INITIALIZE MUSIC FOR THIS LAYOUT
        player = Music.getPlayer(this);

        // The same handler both calculates and resets, depending on onResultState.
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoveResult(view);

            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs a connected mobile or Wi-Fi network; otherwise only a toast is
                // shown.
                if(isInternetConnected(getApplicationContext())){
                    progressDialog.show();
                    // Captures the share card as currently drawn, so it carries the names and
                    // score of the last calculation.
                    Bitmap imageBitmap = getBitmapFromView(lay_share_view);

                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(imageBitmap)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    share(content);
                }else{
                    Toast.makeText(getApplicationContext(),"Please connect to internet",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows the photo share only when ShareDialog can present that content type; the progress
     * dialog is dismissed in both cases.
     */
    private void share(SharePhotoContent content){
        ShareDialog shareDialog = new ShareDialog(this);
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            progressDialog.dismiss();
        } else{
            progressDialog.dismiss();
            Toast.makeText(this,"Something Went Wrong!",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Builds a link post with a fixed title, description and hashtag around the given image URL;
     * when link sharing can't be shown, no dialog appears.
     */
    private void shareToFacebook(String shareImageLink){
        ShareDialog shareDialog = new ShareDialog(this);
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setContentTitle("Love Diary - My Love Score")
                    .setContentDescription("This is my love score. Lets see your love score?")
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag("LoveDiary")
                            .build())
                    .setImageUrl(Uri.parse(shareImageLink))
                    .setContentUrl(Uri.parse("https://goo.gl/igvfeT"))
                    .build();
            shareDialog.show(shareLinkContent, ShareDialog.Mode.AUTOMATIC);
            progressDialog.dismiss();
        }

    }


    /**
     * The bitmap takes the view's current size, so the view must be laid out; a zero width or
     * height makes createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then fill the canvas with the primary color
            canvas.drawColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away, so its window is not
        // leaked.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showLoveResult(View v){
        // Reset branch: clears and re-enables both names, slides the inputs back in, hides the
        // comment and share icon and clears the message.
        if(onResultState){
            firstName.setText("");
            firstName.setEnabled(true);
            secondName.setText("");
            secondName.setEnabled(true);
            testResult.setText("0%");
            onResultState=false;
            btn_calculate.setText("CALCULATE");

            firstName.setVisibility(View.VISIBLE);
            firstName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in));

            secondName.setVisibility(View.VISIBLE);
            secondName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in));

            tv_firstName.setVisibility(View.VISIBLE);
            tv_firstName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in));

            tv_secondName.setVisibility(View.VISIBLE);
            tv_secondName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in));

            tv_score_comment.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_out));
            tv_score_comment.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            commentMessage="";

            //show interstitial ad on love calculator
            if((addViewCheck%1)==0){
                // A new AdManager is made for each reset that passes the check.
                new AdManager(this).showInterstitialAds();
            }
            addViewCheck++;

        }else{
            try{
                String fName = firstName.getText().toString();
                String sName = secondName.getText().toString();

                // The names reach the share card before the length check, so rejected input is
                // copied too.
                tv_firstNameShare.setText(fName);
                tv_secondNameShare.setText(sName);

                // Both names need at least three UTF-16 chars; otherwise a snackbar appears and
                // both fields are cleared.
                if(fName.length()>2 && sName.length()>2){
                    // Only the second name is upper-cased, so the first name's case changes the
                    // score. Example: "Ann" and "bob" give "AnnBOB", codes 65+110+110+66+79+66 =
                    // 496, score 96.
                    String concat = fName+sName.toUpperCase();
                    int ascii;
                    int sum=0;
                    for(int i=0;i<concat.length();i++){
                        char c = concat.charAt(i);
                        ascii = c;
                        sum=sum+ascii;
                    }
                    // The remainder of the code sum by 100, so 0 to 99 for a non-negative sum; 496
                    // gives 96.
                    int point = sum%100;
                    // Set before the tiers, so a tap during the count-up already resets. The tiers
                    // cover every score: 80 and up, 70 to 79, 60 to 69, 50 to 59 and below 50; 96
                    // gets the first message.
                    onResultState=true;
                   //show score comment
                    if(point>=80 && point<=100){
                        commentMessage="Congratulation ! Good choice";
                    }else if(point>=70 && point<=79){
                        commentMessage="All the best ! You are lucky.";
                    }else if(point>=60 && point<=69){
                        commentMessage="Can choose someone better";
                    }else if(point>=50 && point<=59){
                        commentMessage="Not a good choice";
                    }else if(point<50){
                        commentMessage="Better choice next time";
                    }
                    // The share card gets the final score at once while the on-screen counter is
                    // still running.
                    tv_result_share.setText(point+"%");
                    showResultWithAnimation(point);
                }else{
                    // The snackbar is anchored to the tapped button.
                    Snackbar.make(v, "Enter at least 3 character", Snackbar.LENGTH_LONG).show();
                    firstName.setText("");
                    secondName.setText("");
                }
            }catch(Exception e){

            }
        }
    }
    /**
     * Hides both names and their labels with a push-up animation, relabels the button and keeps it
     * and the comment hidden until the count reaches result.
     */
    private void showResultWithAnimation(final int result){
        tv_firstName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_out));
        tv_firstName.setVisibility(View.GONE);

        firstName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_out));
        firstName.setVisibility(View.GONE);

        tv_secondName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_out));
        tv_secondName.setVisibility(View.GONE);

        secondName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_out));
        secondName.setVisibility(View.GONE);

        btn_calculate.setText("Test Again");

        btn_calculate.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_out));
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
        // counting.
        btn_calculate.setVisibility(View.INVISIBLE);
        tv_score_comment.setText(commentMessage);
        tv_score_comment.setVisibility(View.INVISIBLE);
        //count the shown score up to the result, then reveal the button, comment and share icon
        Thread t = new Thread(){

            @Override
            public void run() {
                // A background thread ticks every 85 ms; 96 takes 96 ticks, about 8.2 seconds.
                int counter = 0;

                while(true){
                    counter++;
                    try{
                        sleep(85);
                        // Clamped so the last tick shows exactly result; for 0 the first tick
                        // gives min(1, 0) = 0, which still reveals the button.
                        final int finalCounter = Math.min(counter, result);
                        // Views are touched only on the UI thread; the worker thread just posts
                        // values.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                testResult.setText(String.valueOf(finalCounter)+"%");
                                if(finalCounter==result){
                                    btn_calculate.setVisibility(View.VISIBLE);
                                    btn_calculate.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in_extended));

                                    tv_score_comment.setVisibility(View.VISIBLE);
                                    iv_share.setVisibility(View.VISIBLE);

                                    tv_score_comment.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_in_extended));
                                    iv_share.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_in_extended));
                                }
                            }
                        });
                        // Stops after posting the tick that reaches result; an interrupt also ends
                        // the loop.
                        if(counter>=result){
                            break;
                        }
                    }catch (InterruptedException e){
                        break;
                    }
                }

            }
        };
        t.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the shared player only while LoveDiary.isPlayingBacMuc is set.
        if(LoveDiary.isPlayingBacMuc)
            player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when playing, so a later start resumes the same track position.
        if(player.isPlaying())
            player.pause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set right after the back handling so leaving uses the slide-out animation.
        overridePendingTransition(R.anim.style_static, R.anim.push_right_out);
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, giving the same transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }

    }
    /**
     * Only the mobile and Wi-Fi network types are checked; getNetworkInfo gives null for a type
     * the device lacks, hence the null checks.
     */
    public boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return  (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }
}
