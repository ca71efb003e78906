/*
 * Screen that turns two names into a 0–99 love score and shows it with a counting animation and a
 * matching comment. Tapping the button toggles onResultState: the first tap computes the score and
 * hides the inputs, and the next tap clears everything and brings the inputs back. The score, the
 * names and the comment are also written to a share card, lay_share_view. The share icon snapshots
 * that card into a bitmap and posts it through the Facebook ShareDialog while a progress dialog is
 * shown. The shared background music player starts in onResume when LoveDiary.isPlayingBacMuc is
 * set and pauses in onPause.
 */
package com.cydano.lovediarypro.love_calculator;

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
import android.support.v7.app.ActionBar;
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

import com.cydano.lovediarypro.LoveDiary;
import com.cydano.lovediarypro.R;
import com.cydano.lovediarypro.data_object.Music;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import ru.katso.livebutton.LiveButton;

public class LoveTest extends AppCompatActivity {
    EditText firstName;
    EditText secondName;
    LiveButton btn_calculate;
    TextView testResult;
    TextView tv_firstName,tv_secondName;
    TextView tv_firstNameShare,tv_secondNameShare;
    TextView tv_result_share,tv_score_comment;
    private FrameLayout lay_share_view;
    private ImageView iv_share;
    /**
     * False while the name inputs are shown and true once a score is displayed; showLoveResult
     * uses it to choose between computing a score and resetting the screen.
     */
    private boolean onResultState=false;
    /**
     * Comment text picked for the last score; showResultWithAnimation copies it into
     * tv_score_comment.
     */
    String commentMessage="";

    Toolbar toolbar;
    MediaPlayer player;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_test);
        toolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Not cancelable, so the user cannot dismiss it while the share is prepared; share() and
        // onDestroy dismiss it.
        progressDialog=new ProgressDialog(LoveTest.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);

        firstName=(EditText)findViewById(R.id.et_firstName);
        secondName=(EditText)findViewById(R.id.et_secondName);
        testResult=(TextView)findViewById(R.id.tv_result);
        tv_firstName=(TextView)findViewById(R.id.tv_firstName);
        tv_secondName=(TextView)findViewById(R.id.tv_secondName);

        tv_firstNameShare=(TextView)findViewById(R.id.tv_firstNameShare);
        tv_secondNameShare=(TextView)findViewById(R.id.tv_secondNameShare);
        tv_result_share=(TextView) findViewById(R.id.tv_result_shate);
        tv_score_comment=(TextView)findViewById(R.id.tv_score_comment);
        lay_share_view=(FrameLayout)findViewById(R.id.lay_share_view);
        iv_share=(ImageView)findViewById(R.id.iv_share);
        tv_score_comment.setVisibility(View.GONE);
        iv_share.setVisibility(View.GONE);
        btn_calculate=(LiveButton) findViewById(R.id.btn_calculate);

        // Both fonts are loaded from the app's assets on each onCreate; the first is used by the
        // input fields and the second by the names on the share card.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/hearts_brk.ttf");
        Typeface type2= Typeface.createFromAsset(getAssets(), "fonts/LoveAndYou.ttf");

        firstName.setTypeface(type);
        secondName.setTypeface(type);
        tv_firstNameShare.setTypeface(type2);
        tv_secondNameShare.setTypeface(type2);

        // The player is a single instance shared through Music, so pausing or starting it here
        // affects the music for the whole app.
        player= Music.getPlayer(this);

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoveResult(v);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a snapshot of lay_share_view; share() dismisses the progress dialog on
                // both paths.
                if (isInternetConnected(getApplicationContext())){
                    progressDialog.show();
                    Bitmap imageBitmap=getBitmapFromView(lay_share_view);
                    final SharePhoto photo=new SharePhoto.Builder().setBitmap(imageBitmap)
                            .build();
                    final SharePhotoContent content=new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    share(content);
                }else {
                    Toast.makeText(getApplicationContext(),"Please connect to internet",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Shows the photo share only if the dialog can handle SharePhotoContent; otherwise it shows an
     * error toast. Either way the progress dialog opened by the share icon is closed.
     */
    private void share(SharePhotoContent content){
        ShareDialog shareDialog=new ShareDialog(this);
        if(shareDialog.canShow(SharePhotoContent.class)){
            shareDialog.show(content,ShareDialog.Mode.AUTOMATIC);
            progressDialog.dismiss();
        }else {
            progressDialog.dismiss();
            Toast.makeText(LoveTest.this,"Something Went Wrong!",Toast.LENGTH_LONG).show();
        }
    }
    private void shareToFacebook(String url){
        ShareDialog shareDialog=new ShareDialog(this);
        if(shareDialog.canShow(ShareLinkContent.class)){
            ShareLinkContent content=new ShareLinkContent.Builder().setContentTitle("Love Diary - My Love Score")
                    .setContentDescription("This is my love score. Lets see your love score?")
                    .setShareHashtag(new ShareHashtag.Builder().setHashtag("LoveDiary").build())
                    .setImageUrl(Uri.parse(url))
                    .setContentUrl(Uri.parse("https://goo.gl/igvfeT"))
                    .build();
            shareDialog.show(content,ShareDialog.Mode.AUTOMATIC);
            progressDialog.dismiss();
        }
    }
    /**
     * Draws the view's background, or colorPrimary if it has none, and then the view itself onto a
     * bitmap of the same size. This keeps the shared image opaque. The view must already be laid
     * out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap getBitmapFromView(View view){
        Bitmap returnedBitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(returnedBitmap);
        final Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed before super.onDestroy.
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The click handler of the calculate button. Depending on onResultState, it either resets to
     * empty inputs or computes and shows a score.
     */
    public void showLoveResult(View v){
        // In reset mode, both fields are cleared and enabled, the result goes back to 0%, the
        // inputs slide back in and the comment and share icon are hidden.
        if (onResultState){
            firstName.setText("");
            firstName.setEnabled(true);
            secondName.setText("");
            secondName.setEnabled(true);
            testResult.setText("0%");
            onResultState=false;
            btn_calculate.setText("CALCULATE");
            firstName.setVisibility(View.VISIBLE);
            firstName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in));
            secondName.setVisibility(View.VISIBLE);
            secondName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in));
            tv_firstName.setVisibility(View.VISIBLE);
            tv_firstName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in));
            tv_secondName.setVisibility(View.VISIBLE);
            tv_secondName.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in));
            tv_score_comment.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_out));
            tv_score_comment.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            commentMessage="";
        }else {
            try {
                String fName=firstName.getText().toString();
                String sName=secondName.getText().toString();
                tv_firstNameShare.setText(fName);
                tv_secondNameShare.setText(sName);
                // Both names need at least 3 characters; shorter input shows a snackbar and clears
                // both fields without changing onResultState.
                if (fName.length()>2&&sName.length()>2){
                    // Only the second name is upper-cased, so the case of the first name changes
                    // the score.
                    String concat=fName+sName.toUpperCase();
                    int sum=0;
                    // Adds up the char code of every character. For "Ann" and "Bob", the string
                    // "AnnBOB" sums to 65+110+110+66+79+66 = 496, which gives a score of 96. For
                    // "ann" and "Bob" it sums to 528, which gives 28.
                    for(int i=0;i<concat.length();i++){
                        char character=concat.charAt(i);
                        int ascii=character;
                        sum=sum+ascii;
                    }
                    // The sum is never negative, so the score always falls between 0 and 99.
                    int point=sum%100;

                    onResultState=true;
                    // Score bands: 80 and up gives "Congratulation", 70–79 and 60–69 give milder
                    // comments, 50–59 gives "Not a good choice", and anything under 50 gives
                    // "Better choice next time".
                    if (point>=80&&point<=100){
                        commentMessage="Congratulation ! Good choice";
                    }else if (point>=70&&point<=79){
                        commentMessage="All the best ! You are lucky.";
                    }else if (point>=60&&point<=69){
                        commentMessage="Can choose someone better";
                    }else if (point>=50&&point<=59){
                        commentMessage="Not a good choice";
                    }else if (point<50){
                        commentMessage="Better choice next time";
                    }

                    // The share card gets the final score at once, while testResult counts up to
                    // it.
                    tv_result_share.setText(point+"%");
                    showResultWithAnimation(point);
                }else{
                    // The snackbar is anchored to the tapped button view.
                    Snackbar.make(v,"Enter at least 3 character",Snackbar.LENGTH_LONG).show();
                    firstName.setText("");
                    secondName.setText("");
                }
            }catch (Exception e){
            }

        }

    }
    /**
     * Hides the inputs and the button, then counts testResult up to result on a background thread.
     * The comment and share icon are revealed only when the count reaches the score.
     */
    private void showResultWithAnimation(int result){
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
        // INVISIBLE instead of GONE keeps the layout in place. An invisible button gets no taps,
        // so the screen cannot be reset while the count is still running.
        btn_calculate.setVisibility(View.INVISIBLE);
        tv_score_comment.setText(commentMessage);
        tv_score_comment.setVisibility(View.INVISIBLE);
        // Each step sleeps 85 ms and then posts the text update to the UI thread, because views
        // may only be changed there. A score of 96 takes about 96 × 85 ms, roughly 8 seconds.
        Thread t=new Thread(){
            @Override
            public void run() {
                int counter=0;
                while (true){
                    counter++;
                    try {
                        sleep(85);
                        // Clamped to the result, so a score of 0 shows "0%", as on the card.
                        final int finalCounter = Math.min(counter, result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                testResult.setText(String.valueOf(finalCounter)+"%");
                                // The reveal runs once, on the step that reaches the score. For a
                                // score of 0, the first step already meets it, because counter is
                                // 1 and is clamped to 0.
                                if (finalCounter>=result){
                                    btn_calculate.setVisibility(View.VISIBLE);
                                    btn_calculate.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_down_in_extended));
                                    tv_score_comment.setVisibility(View.VISIBLE);
                                    iv_share.setVisibility(View.VISIBLE);
                                    tv_score_comment.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_in_extended));
                                    iv_share.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),R.anim.push_up_in_extended));
                                }
                            }
                        });
                        // Stops the thread on the same step that posts the reveal; an interrupt
                        // during sleep also ends the loop.
                        if (counter>=result)break;
                    } catch (InterruptedException e) {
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
        // Music resumes only if the app-wide flag is on, so the player stays silent when the user
        // has turned it off.
        if (LoveDiary.isPlayingBacMuc)
            player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player whenever this screen leaves the foreground, whatever the flag
        // says.
        if (player.isPlaying())
            player.pause();
    }
    @Override
    public void onBackPressed() {
        // The slide-out animation is applied after super.onBackPressed, and finish() closes the
        // activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.style_static,R.anim.push_right_out);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;
        // The toolbar's up arrow goes through onBackPressed, so it uses the same exit animation as
        // the back key.
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }else {
            result=super.onOptionsItemSelected(item);
        }
        return result;
    }
    public boolean isInternetConnected(Context context){
        ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // devices without a mobile or wifi radio report no NetworkInfo for that type
        NetworkInfo mobileInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reports a connection only when a mobile or wifi network is in the CONNECTED state; the
        // share icon shows a toast instead of sharing when this returns false.
        if ( (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED ) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) ) {
            return true;
        }else{
            return false;
        }

    }
}
