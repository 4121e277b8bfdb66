/*
 * Shows one recipe passed in through intent extras: its title, a backdrop image, the ingredients
 * and the method. It also offers two actions. The favourite button flips a 0/1 flag in the local
 * database through OpenDbHelper.update and keeps the fav field and the button icon in step with
 * it. The share button checks the storage write permission; once that is granted, it puts the
 * recipe image in the media store and sends it together with the recipe text. A banner ad and an
 * interstitial ad are loaded when the screen is created. The interstitial is shown when the user
 * leaves by the home button or by back.
 */
package com.obdeto.app;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeto.helper.OpenDbHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

public class RecipeDetailActivity extends AppCompatActivity {
    /**
     * Keys the caller uses to pass the recipe fields; each value is read as a string in onCreate.
     */
    public static final String EXTRA_NO = "id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_IMAGE = "img";
    public static final String EXTRA_INGR = "items";
    public static final String EXTRA_METHOD= "method";
    public static final String EXTRA_FAV= "fav";

    FloatingActionButton fabShare,fabFav;
    /**
     * Copied from the intent once; fav holds "1" or "0" and is flipped by the favourite listener
     * so that later taps toggle back.
     */
    String no, img, title, items,method,fav;
    TextView tvIngradients, tvMethod,lblIngradients,lblMethod;
    Typeface type;
    Uri imageUri;
    InterstitialAd mInterstitialAd;
    OpenDbHelper db;
    ContentValues value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The database must be opened before the favourite listener can run, because each tap
        // writes through db.
        initDatabase();
        initializemobileads();
        // Only the name extra is checked, yet fav, items and method are dereferenced further down,
        // so the caller must send all of the extras.
        if (getIntent().hasExtra(EXTRA_NAME)) {


            no = getIntent().getStringExtra(EXTRA_NO);
            title = getIntent().getStringExtra(EXTRA_NAME);
            img = getIntent().getStringExtra(EXTRA_IMAGE);
            items = getIntent().getStringExtra(EXTRA_INGR);
            method = getIntent().getStringExtra(EXTRA_METHOD);
            fav = getIntent().getStringExtra(EXTRA_FAV);


        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar =
                findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(title);

        tvIngradients = findViewById(R.id.tvIngradients);
        tvMethod = findViewById(R.id.tvMethod);
        lblIngradients= findViewById(R.id.lblIngradients);
        lblMethod= findViewById(R.id.lblMethod);
        fabShare = findViewById(R.id.fabShare);
        fabFav = findViewById(R.id.fabFav);


        tvIngradients.setTypeface(type);
        tvMethod.setTypeface(type);

        // A filled-white icon marks a recipe that is already a favourite; a stored value other
        // than "1" shows the plain icon.
        if(fav.equals("1")){
            fabFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_white));
        }else{
            fabFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        }

        // add on click listener for Share
        fabShare.setOnClickListener(onclicklistenerfabShare);

        // add on click listener for Favourite
        fabFav.setOnClickListener(onclicklistenerfabFav);

        // Runs after the text views are bound, because it writes to tvIngradients and tvMethod.
        loadBackdrop();

    }

    View.OnClickListener onclicklistenerfabFav = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            value = new ContentValues();
            // Writes the opposite of the current flag, then updates fav so the icon, the field and
            // the stored row agree; for example "1" writes 0 and leaves fav as "0".
            if(fav.equals("1")){
                value.put("isfavourite", 0);
                fabFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                fav = "0";
            }else{
                fabFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_white));
                value.put("isfavourite", 1);
                fav = "1";
            }

            // Updates the row whose id column equals no, in the table named by the tbl string
            // resource.
            db.update( value,getResources().getString(R.string.tbl),"id",""+no);
        }
    };

    View.OnClickListener onclicklistenerfabShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            checkPermissions();
        }
    };


    private void loadBackdrop() {
        ImageView imageView = findViewById(R.id.backdrop);
        imageView.setImageDrawable(getImage(img));
        // Surrounding whitespace is trimmed for display only; the share text uses the untrimmed
        // values.
        tvIngradients.setText(items.trim());
        tvMethod.setText(method.trim());
    }
    /**
     * Shares at once if the write permission is held; otherwise it asks for it with request code
     * 1, and onRequestPermissionsResult finishes the share.
     */
    private void checkPermissions() {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        } else {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            // The text joins title, ingredients and method with dashed separators and ends with a
            // store listing link built from this app's package name.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,title+ " \n-----\n " + items + " \n----\n " + method + "\n\nhttps://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName());
            int imageResource = getResources().getIdentifier(img, "drawable", getPackageName());
            // A NullPointerException from the decode, the insert or the parse is swallowed, so
            // imageUri keeps its earlier value, which is null on a first share.
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResource);
                // Writes a copy of the image into the shared media store each time a share runs.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                imageUri = Uri.parse(url);
            } catch (NullPointerException e) {
            }
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(sharingIntent);
        }
    }

    /**
     * Looks up a drawable of this package by its resource name; a name with no matching drawable
     * gives id 0.
     */
    public Drawable getImage(String name) {
        return getResources().getDrawable(getResources().getIdentifier(name, "drawable", getPackageName()));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back: it tries the interstitial, then returns RESULT_OK
        // to the caller and closes.
        if (item.getItemId() == android.R.id.home) {
            showInterstitial();
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The banner starts hidden or shown as set in the layout; the listener shows it once an ad
     * loads and removes it from the layout if loading fails.
     */
    private void initializemobileads(){
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.appid));

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }
        });


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Each close asks for a fresh interstitial, so that a later showInterstitial can find one
        // already loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial()
    {
        // If no ad has loaded yet, the screen still closes; only a debug log line records the
        // miss.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened by openDataBase as well as the helper's own, as
        // OpenDbHelper.close does both.
        db.close();
        super.onDestroy();
    }

    /**
     * DBCopy puts the bundled database in place only when no file exists yet, then openDataBase
     * opens it; an IOException is only logged, so the screen continues without a copied file.
     */
    private void initDatabase(){
        db = new OpenDbHelper(this);
        try {

            db.DBCopy();
            db.openDataBase();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1, the storage request sent from checkPermissions, is handled; a
        // denial does nothing, so no share happens.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the share built in checkPermissions, now that the permission has
                    // been granted.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,title+ " \n-----\n " + items + " \n----\n " + method + "\n\nhttps://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName());
                    int imageResource = getResources().getIdentifier(img, "drawable", getPackageName());
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResource);
                        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                        imageUri = Uri.parse(url);
                    } catch (NullPointerException e) {
                    }
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(sharingIntent);
                }
                break;
            }
        }
    }

    /**
     * Same exit path as the up arrow: interstitial attempt, RESULT_OK, finish.
     */
    @Override
    public void onBackPressed() {
        showInterstitial();
        setResult(RESULT_OK);
        finish();

    }

}
