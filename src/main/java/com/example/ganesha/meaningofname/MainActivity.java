/*
 * Lets the user type a name and shows each letter A to Z of it in one text view, with a randomly
 * picked meaning for that letter in another, over a background chosen by the "pos" intent extra.
 * The name dialog opens on start and whenever the dialog icon is tapped, and its OK button fills
 * the views through createmeaning. Toolbar icons change the text colour and size, the text block
 * can be dragged, and the menu saves or shares a JPEG snapshot of the whole layout made by
 * getBitmapFromView. The interstitial starts loading on OK, on a colour choice, on save and on
 * share, and its listener shows it as soon as it loads.
 */
package com.example.ganesha.meaningofname;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity {
    TextView  charname,charmeaning,ok;
    ImageView textdialog,colorpicker,textsize;
    /**
     * Offset from the raw touch point to the text block's position, set on ACTION_DOWN and added
     * back on each ACTION_MOVE in drag.
     */
    float deltaX, deltaY;
    boolean isMoving = true;
    LinearLayout textdata,sizelayout;
    EditText name;
    private AdView mAdView;
    /**
     * Meanings for the letter being processed in createmeaning, read at meaningIndex, which runs
     * from 0 to 9.
     */
    String[] meanings;
    int meaningIndex;
    /**
     * Rebuilt per name by createmeaning: fullMeaning puts each letter before its meaning,
     * shortMeaning puts the meaning before the letter, one line per letter.
     */
    String shortMeaning,fullMeaning;
    /**
     * One request object reused for every interstitial load.
     */
    AdRequest adRequest1;
    RelativeLayout mainlayout;
    SeekBar sizeseek;
    String upname;
    /**
     * Toggle for the size panel: 0 while it is hidden by the size icon, 1 while it is shown.
     */
    int count=0;
    /**
     * pos indexes the background array; mdefaultcolor holds the last colour accepted in the picker
     * and starts at 0.
     */
    int pos,mdefaultcolor;
    Select_Background select=new Select_Background();

    private InterstitialAd interstitialAd1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAdView = findViewById(R.id.mainbanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitialAd1 = new InterstitialAd(getApplicationContext());
        interstitialAd1.setAdUnitId(getString(R.string.admob_interstitial_id));
        adRequest1 = new AdRequest.Builder().build();

        // Shows the interstitial as soon as any loadAd call completes, so each OK, colour choice,
        // save or share can put an ad on screen.
        interstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        charname = findViewById(R.id.charname);
        charmeaning = findViewById(R.id.charnamemeaning);
        textdata = findViewById(R.id.textdata);
        textdialog=findViewById(R.id.dialog);
        textsize=findViewById(R.id.textsize);
        colorpicker=findViewById(R.id.colorpick);
        sizeseek=findViewById(R.id.sizeseek);
        sizelayout=findViewById(R.id.sizelayout);
        mainlayout=findViewById(R.id.main_layout);
        final AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
        ViewGroup viewGroup=findViewById(android.R.id.content);
        View dialogview= LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_dialog,viewGroup,false);
        name=dialogview.findViewById(R.id.name);
        ok=dialogview.findViewById(R.id.ok);
        builder.setView(dialogview);
        // The dialog cannot be closed by back or by an outside tap, so it stays until OK is
        // pressed.
        builder.setCancelable(false);
        final AlertDialog alertDialog=builder.create();
        // Shown straight away on start; the dialog icon later reopens this same dialog object,
        // keeping the last typed name in its field.
        alertDialog.show();
        Intent in=getIntent();
        // The starting intent must carry extras; without them b is null and the next line throws,
        // and if the "pos" key is absent getInt gives 0.
        Bundle b=in.getExtras();
        pos=b.getInt("pos");
        // pos must be a valid index into select.back.
        mainlayout.setBackgroundResource(select.back[pos]);
        // Both checks run on every start and their results are not kept; a permission request is
        // answered later through the activity's result callback.
        isStoragePermissionGranted();
        isstoragePermission();

        textdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.show();
            }
        });

        colorpicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opencolorpicker();
            }
        });
        textsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips count between 0 and 1, so taps alternate between showing and hiding the
                // size panel.
                if (count==0){
                    sizelayout.setVisibility(View.VISIBLE);
                    count++;
                }else {
                    sizelayout.setVisibility(View.INVISIBLE);
                    count--;
                }
            }
        });

        sizeseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // setTextSize with one argument takes scaled pixels, so progress 30 gives 30sp
                // text in both views, and progress 0 gives size 0.
                charname.setTextSize(progress);
                charmeaning.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             // The ad load starts before the dialog closes; the name is upper-cased, so lower-case
             // letters reach the same letter arrays in createmeaning.
             interstitialAd1.loadAd(adRequest1);
                upname = name.getText().toString().toUpperCase();
                alertDialog.dismiss();
                 createmeaning();
            }
        });
        textdata.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the whole gesture, so the MOVE and UP events that follow
                // keep arriving here.
                drag(event, v);
                return true;
            }
        });
    }

    /**
     * On M and later, returns true only if write storage access is already granted; otherwise it
     * asks for it with request code 1 and returns false, since the answer comes later. Before M
     * the permission is granted at install, so the result is true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {


                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else {
            return true;
        }
    }
    private boolean isstoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED){
                return true;
            }else {
                return false;
            }


        }
        else {
            ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
            return false;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save and share items handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.download_menu,menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.save:{


                interstitialAd1.loadAd(adRequest1);
                // Only the visibility changes here; count keeps its value, so after a save with
                // the panel open the next size tap hides it again and the tap after that shows it.
                sizelayout.setVisibility(View.INVISIBLE);
                Bitmap bmp = getBitmapFromView(mainlayout);
                // Scaled to a fixed 950 by 1380 pixels whatever the layout size, so a layout of
                // any other aspect ratio is stretched; JPEG quality 100 is the least lossy
                // setting.
                Bitmap new_bmp = Bitmap.createScaledBitmap(bmp, 950, 1380, true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                new_bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // Images go in a Card folder at the external storage root; mkdir creates only that
                // last folder and its result is not checked, so a failure shows up as an
                // IOException when the file is written.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Card");
                if (!file.exists())
                {
                    file.mkdir();
                }
                // The millisecond time in the name gives each save its own file instead of
                // overwriting the last one.
                File f = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Card", System.currentTimeMillis() + "Image" + ".jpg");
                //write the bytes in file
                FileOutputStream fo;

                try {
                    f.createNewFile();
                    fo = new FileOutputStream(f);


                    fo.write(bytes.toByteArray());
                    fo.close();
                    Toast.makeText(getApplicationContext(),"your Image Save In Card Folder ",Toast.LENGTH_LONG).show();
                    // Asks the media scanner to index the new file so gallery apps list it.
                    final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(f));
                    sendBroadcast(intent);



                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Your Card is Not saved", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
            // Unlike save, share writes the unscaled snapshot to the single file Imagedemo.jpg,
            // overwriting it on every share.
            case R.id.share:{
                interstitialAd1.loadAd(adRequest1);
                sizelayout.setVisibility(View.INVISIBLE);
                Bitmap bmp1 = getBitmapFromView(mainlayout);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                bmp1.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File file = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Imagedemo.jpg");

                try {
                    file.createNewFile();
                    //write the bytes in file
                    FileOutputStream fo = new FileOutputStream(file);
                    fo.write(bytes.toByteArray());
                    fo.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Your Card is Not shared", Toast.LENGTH_SHORT).show();
                    // Returns early on a write failure, so no chooser opens for a missing or
                    // partial file.
                    return true;
                }
                // Lets the receiving app read the content URI; the authority string must match a
                // FileProvider declared in the manifest whose paths cover this file, or
                // getUriForFile throws.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile
                                (MainActivity.this, "com.namemeanings.namefacts.provider", file));
                startActivity(Intent.createChooser(shareIntent, "share Image"));
                return true;
            }
        }

        // Items other than save and share fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public Bitmap getBitmapFromView(View v) {
        // The bitmap matches the view's current size, so the view must already be laid out; a
        // width or height of zero makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Drawable bgDrawable = v.getBackground();
        // The background is drawn first, or white when there is none, so the JPEG gets no
        // transparent pixels; the view then draws itself and its children on top.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return b;
    }

    public void opencolorpicker() {

        // The picker opens at the last accepted colour, which is 0 before any choice.
        final AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(this, mdefaultcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
                // Only OK changes the colour and both text views always get the same one; cancel
                // leaves them as they are.
                mdefaultcolor = color;
                interstitialAd1.loadAd(adRequest1);
                charname.setTextColor(mdefaultcolor);
                charmeaning.setTextColor(mdefaultcolor);

            }
        });
        ambilWarnaDialog.show();
    }

    /**
     * Moves the view with the finger by keeping the offset taken at the first touch. Example: with
     * the view at x 100 and a touch at raw x 250, deltaX is -150, and a move to raw x 300 puts the
     * view at x 150. Only differences between raw positions matter, so the gap between screen and
     * parent coordinates cancels out.
     */
    public void drag(MotionEvent event, View v) {

        final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


                isMoving = false;

                deltaX = v.getX() - event.getRawX();
                deltaY = v.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                isMoving = false;

                break;

            case MotionEvent.ACTION_MOVE:
                isMoving = false;

                // Duration 0 makes the animator set the position at once on each move event.
                v.animate().x(event.getRawX() + deltaX).y(event.getRawY() + deltaY).setDuration(0).start();
                break;
            default:
                break;
        }


    }
    /**
     * Rebuilds both text views from upname with one line per letter A to Z. Each letter gets a
     * fresh random index from 0 to 9, so every letter array must hold at least ten entries, and
     * the same name can get different meanings on each OK.
     */
    void createmeaning() {
        // Clearing first lets the charname length test below recognise the first letter shown.
        charname.setText("");
        charmeaning.setText("");
        char[] alpha = upname.toCharArray();
        Log.e("Random", "Value is : " + meaningIndex);
        for (int i = 0; i < alpha.length; i++) {
            Random rand = new Random();
            // The index is drawn per character, so a letter that appears twice may get two
            // different meanings.
            meaningIndex = rand.nextInt(10);
            String value = String.valueOf(alpha[i]);
            Log.e("Hello", "value is" + value);
            // matches with a single capital letter as the pattern is an exact comparison, because
            // those letters have no special meaning in a regular expression.
            if (value.matches("A")) {
                meanings = getResources().getStringArray(R.array.a);

            } else if (value.matches("B")) {
                meanings = getResources().getStringArray(R.array.b);
            } else if (value.matches("C")) {
                meanings = getResources().getStringArray(R.array.c);
            } else if (value.matches("D")) {
                meanings = getResources().getStringArray(R.array.d);
            } else if (value.matches("E")) {
                meanings = getResources().getStringArray(R.array.e);
            } else if (value.matches("F")) {
                meanings = getResources().getStringArray(R.array.f);
            } else if (value.matches("G")) {
                meanings = getResources().getStringArray(R.array.g);
            } else if (value.matches("H")) {
                meanings = getResources().getStringArray(R.array.h);
            } else if (value.matches("I")) {
                meanings = getResources().getStringArray(R.array.i);
            } else if (value.matches("J")) {
                meanings = getResources().getStringArray(R.array.j);
            } else if (value.matches("K")) {
                meanings = getResources().getStringArray(R.array.k);
            } else if (value.matches("L")) {
                meanings = getResources().getStringArray(R.array.l);
            } else if (value.matches("M")) {
                meanings = getResources().getStringArray(R.array.m);
            } else if (value.matches("N")) {
                meanings = getResources().getStringArray(R.array.n);
            } else if (value.matches("O")) {
                meanings = getResources().getStringArray(R.array.o);
            } else if (value.matches("P")) {
                meanings = getResources().getStringArray(R.array.p);
            } else if (value.matches("Q")) {
                meanings = getResources().getStringArray(R.array.q);
            } else if (value.matches("R")) {
                meanings = getResources().getStringArray(R.array.r);
            } else if (value.matches("S")) {
                meanings = getResources().getStringArray(R.array.s);
            } else if (value.matches("T")) {
                meanings = getResources().getStringArray(R.array.t);
            } else if (value.matches("U")) {
                meanings = getResources().getStringArray(R.array.u);
            } else if (value.matches("V")) {
                meanings = getResources().getStringArray(R.array.v);
            } else if (value.matches("W")) {
                meanings =  getResources().getStringArray(R.array.w);
            } else if (value.matches("X")) {
                meanings =  getResources().getStringArray(R.array.x);
            } else if (value.matches("Y")) {
                meanings =  getResources().getStringArray(R.array.y);
            } else if (value.matches("Z")) {
                meanings = getResources().getStringArray(R.array.z);
            } else {
                // Only A to Z have meanings, so spaces, digits and other characters are left out.
                continue;
            }
            // Both strings restart on the first letter shown so a new name does not extend the old one.
            // For "AB", fullMeaning becomes "A  <a meaning>\nB  <b meaning>\n".
            if (charname.length() == 0) {
                fullMeaning = "" + alpha[i] + "  " + meanings[meaningIndex] + "\n";
                shortMeaning = "" + meanings[meaningIndex] + "  " + alpha[i] + "\n";
            } else {
                fullMeaning = fullMeaning + "" + alpha[i] + "  " + meanings[meaningIndex] + "\n";
                shortMeaning = shortMeaning + "" + meanings[meaningIndex] + "  " + alpha[i] + "\n";

            }
            // Each shown letter adds one line to charname and one to charmeaning, so line n of one
            // view lines up with line n of the other.
            String text = alpha[i] + "\n";
            charname.append(text);
            Log.d("hello", ""+meanings[meaningIndex]+"\n");
            charmeaning.append(""+meanings[meaningIndex]+"\n");

        }
    }
    /**
     * Guards show, which only works once the ad has finished loading.
     */
    private void showInterstitial() {
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        }
    }
}
