/*
 * Shows the app's about screen: a toolbar, the app icon, version text, a list of info actions and
 * a row of four link buttons, all tinted from a saved color theme. onCreate first picks
 * backgroundHex and accentColor from preferences, then chooses white or black as textColor from
 * how dark the background is. Later steps and callbacks all read these three fields, so they must
 * be set before any view is styled. List taps and button taps go through the private helpers
 * below, which open dialogs, other apps, the store page, a notification banner or
 * Internal_Browser.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.desmond.ripple.RippleConfig;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen behind the about layout; onCreate fills the color fields that every listener and helper
 * reads later.
 */
public class about extends AppCompatActivity {

    /**
     * Used to build both the store deep link and the store web link in openPlayStore and shareApp.
     */
    private final String packageName = "com.DaldaNex.V.X.mini_messenger";
    /**
     * accentColor tints the window, the system bars, the dialog buttons and the intro slide.
     * textColor is only ever white or black, picked in onCreate by isDarkColor.
     */
    private int accentColor, textColor;
    private ImageView iconView;
    /**
     * Kept as a string and parsed again at each use (toolbar, list, button row, ripple,
     * isDarkColor).
     */
    private String backgroundHex;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the same fade transition as the back key; the method
        // returns false for every item, including home.
        if (item.getItemId() == android.R.id.home) {
            System.gc();
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.dil_anim);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // finish() and the transition run before super.onBackPressed(), so the custom animation is
        // the one requested first.
        System.gc();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.dil_anim);
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the "not_k" flag in "PinKontrolla" is 1 and the API level is above HONEYCOMB_MR2,
        // MiniService is stopped while this screen is created; onResume repeats the same check.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) && (this.getSharedPreferences("PinKontrolla", MODE_PRIVATE).getInt("not_k", 0) == 1)) {

            stopService(new Intent(this, MiniService.class));

        }

        // The saved index 0–9 picks the theme; each case sets both backgroundHex and accentColor,
        // and 0 is the default when nothing was saved.
        SharedPreferences prefs = this.getSharedPreferences("maj_men_ngjyrat", MODE_PRIVATE);
        int ngjyra = prefs.getInt("maj_men_dialog_numri", 0);

        switch (ngjyra) {

            case 0:
                backgroundHex = "#006acc";
                // Masking with 0xFFFFFF drops the alpha byte and parsing the six-digit hex makes
                // the color fully opaque again; for "#0056a6" this gives 0xFF0056A6.
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#0056a6")));
                break;

            case 1:
                backgroundHex = "#3498db";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#1D6EA5")));
                break;

            case 2:
                backgroundHex = "#9b59b6";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#713B87")));
                break;

            case 3:
                backgroundHex = "#16a085";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#0D5E4D")));
                break;

            case 4:
                backgroundHex = "#f1c40f";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#C19C0B")));
                break;

            case 5:
                backgroundHex = "#d35400";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#853500")));
                break;

            case 6:
                backgroundHex = "#34495e";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#19232E")));
                break;

            case 7:
                backgroundHex = "#F44336";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#B8150A")));
                break;

            case 8:
                backgroundHex = "#000000";
                accentColor = Color.parseColor(String.format("#%06X", 0xFFFFFF & Color.parseColor("#000000")));
                break;

            case 9:
                // Theme 9 reads a custom color string and a stored int from the "ngjyrat"
                // preferences instead of fixed values; the int is used as is, with whatever alpha
                // it was saved with.
                backgroundHex = this.getSharedPreferences("ngjyrat", MODE_PRIVATE).getString("ngjyra_costum", null);
                accentColor = this.getSharedPreferences("ngjyrat", MODE_PRIVATE).getInt("status_bar_ngjyra", 0);
                break;
        }

        setContentView(R.layout.abouti);

        // The decor view sits behind the layout, so areas the layout leaves uncovered show the
        // accent color.
        setWindowBackground(accentColor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // setSupportActionBar has just installed the toolbar, so this branch normally runs and
        // enables the title and the up arrow that onOptionsItemSelected handles.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        iconView = (ImageView) findViewById(R.id.ikona_view);

        // Tapping the icon opens a one-slide intro built from createIntroPages, styled per slide
        // in onSlideInit.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new com.rubengees.introduction.IntroductionBuilder(about.this)
                        .withSlides(createIntroPages())
                        .b(false)
                        .a(0)
                        .a(false)
                        .withOnSlideListener(new com.rubengees.introduction.OnSlideListener() {

                            @Override
                            protected void onSlideInit(int index, TextView t, ImageView icon, TextView desc) {

                                Runtime r = Runtime.getRuntime();

                                r.gc();

                                int titulli = about.this.getResources().getInteger(R.integer.titulli);

                                int texti = about.this.getResources().getInteger(R.integer.texti);

                                Typeface typeface;
                                try {
                                    // createFromAsset throws a RuntimeException when the font
                                    // asset cannot be loaded, so the slide falls back to the
                                    // default typeface rather than crashing.
                                    typeface = Typeface.createFromAsset(about.this.getAssets(), "fonts/Segan-Light.ttf");
                                } catch (RuntimeException e) {
                                    typeface = Typeface.DEFAULT;
                                }

                                t.setTypeface(typeface, Typeface.BOLD);
                                desc.setTypeface(typeface);

                                // Title and description sizes come from integer resources and are
                                // passed to setTextSize as sp values.
                                t.setTextSize(titulli);
                                desc.setTextSize(texti);

                                int iconSize = (int) about.this.getResources().getDimension(R.dimen.intro_icona);

                                // The slide icon gets a square box of the intro_icona dimension,
                                // centered, with FIT_XY stretching the image to fill it.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                                params.gravity = Gravity.CENTER;

                                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                                icon.setLayoutParams(params);

                                // createIntroPages returns a single slide, so index 0 is the only
                                // index this switch meets; the zoom-in plays only after Picasso
                                // has placed the image.
                                switch (index) {

                                    case 0:
                                        Picasso.with(icon.getContext()).load(R.drawable.splash_icon).into(icon, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                YoYo.with(Techniques.ZoomIn).duration(1000).playOn(icon);
                                            }

                                            @Override
                                            public void onError() {

                                            }
                                        });
                                        break;

                                }

                            }

                        })
                        .show();

                // Applies the enter and exit animations to the intro screen just started by
                // show().
                overridePendingTransition(R.anim.hyn_anim, R.anim.fade_out);
            }
        });

        // The icon is made visible only once Picasso succeeds; on error its visibility is left as
        // the layout set it.
        Picasso.with(getApplicationContext()).load(R.drawable.splash_icon).into(iconView, new Callback() {
            @Override
            public void onSuccess() {
                iconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {

            }
        });

        Drawable backButton;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backButton = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
        } else {
            backButton = getResources().getDrawable(R.drawable.ic_arrow_back);
        }


        // Picks text and icon color from the toolbar background: for "#006acc" isDarkColor is
        // true, giving white, and for "#f1c40f" it is false, giving black.
        if (isDarkColor(Color.parseColor(backgroundHex))) {
            // Multiplying by white leaves the arrow's pixels unchanged.
            backButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            getSupportActionBar().setHomeAsUpIndicator(backButton);
            toolbar.setTitleTextColor(Color.WHITE);
            // Stored in the field because the list rows, the bottom buttons, the tag filter and
            // the notification banner read it later.
            textColor = Color.WHITE;
        } else {
            // Multiplying by black turns every visible pixel of the arrow black.
            backButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            getSupportActionBar().setHomeAsUpIndicator(backButton);
            toolbar.setTitleTextColor(Color.BLACK);
            textColor = Color.BLACK;
        }

        toolbar.setBackgroundColor(Color.parseColor(backgroundHex));

        // System bar colors can only be set on Lollipop and above, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed before the window paints them.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar gets accentColor forced opaque by the same mask-and-parse step used
            // above, for example a stored 0 becomes opaque black 0xFF000000; the navigation bar on
            // the next line receives accentColor unchanged.
            window.setStatusBarColor(Color.parseColor(String.format("#%06X", 0xFFFFFF & accentColor)));
            window.setNavigationBarColor(accentColor);

        }

        LinearLayout button_laout = (LinearLayout) findViewById(R.id.button_laout);
        button_laout.setBackgroundColor(Color.parseColor(backgroundHex));

        // The rows come from the about_items array; the click switch below assumes position 0 to 5
        // in this order, and entries 1 and 2 also serve as chooser and dialog titles.
        final String[] values = getResources().getStringArray(R.array.about_items);

        final ListView list = (ListView) findViewById(R.id.transformers);

        TextView titulli = (TextView) findViewById(R.id.titulli_txt);
        TextView v_number = (TextView) findViewById(R.id.version_number_txt);

        titulli.setTextColor(textColor);
        v_number.setTextColor(textColor);

        // The version label is the localized prefix followed by a fixed version string.
        v_number.setText(getString(R.string.version_number) + " 1.0.2");

        final Drawable tagIcon = getResources().getDrawable(R.drawable.ic_tag_faces);
        // LightingColorFilter multiplies each pixel's RGB by black, which zeroes it, then adds
        // textColor, so every opaque pixel becomes textColor while alpha is kept.
        final ColorFilter tagFilter = new LightingColorFilter(Color.BLACK, textColor);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, values) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The base adapter inflates or reuses simple_list_item_1 and fills text1; the row
                // is then restyled on every call because recycled views arrive with earlier
                // settings.
                TextView text = (TextView) super.getView(position, convertView, parent);

                ViewGroup.LayoutParams params = text.getLayoutParams();
                // Fixes each row to the list_item_dimension height in pixels instead of the
                // default list item height.
                params.height = getResources().getDimensionPixelSize(R.dimen.list_item_dimension);
                text.setLayoutParams(params);

                text.setTypeface(null, Typeface.BOLD);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(14);
                text.setTextColor(textColor);

                return text;

            }
        };

        list.setAdapter(adapter);

        // The cache color hint is only set below HONEYCOMB_MR2, matching the list background to
        // the accent color during scrolling on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            list.setCacheColorHint(accentColor);
        }


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The action for the tapped row runs inside onAnimationEnd of this listener, not
                // directly in onItemClick. position is final so the callback can read it.
                YoYo.with(Techniques.FlipInX).duration(300).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // position maps to about_items: 0 slogan banner, 1 feedback email, 2 help
                        // dialog, 3 change log, 4 licenses, 5 thanks banner.
                        switch (position) {
                            case 0:

                                // Tints the shared tag icon drawable with textColor before the
                                // banner is shown.
                                tagIcon.setColorFilter(tagFilter);

                                showSnackbar(getString(R.string.gold_finger_slogan));

                                break;

                            case 1:
                                // A send intent with one recipient and a localized subject, shown
                                // through a chooser titled with the second about_items entry.
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("text/email");
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
                                startActivity(Intent.createChooser(i, getResources().getStringArray(R.array.about_items)[1]));
                                break;

                            case 2:

                                AlertDialog.Builder builder = new AlertDialog.Builder(about.this);
                                builder
                                        .setTitle(getResources().getStringArray(R.array.about_items)[2])
                                        .setMessage(Html.fromHtml(getString(R.string.help_info)))
                                        .setCancelable(true)
                                        .setPositiveButton(getString(R.string.watch_tutorial), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                openYoutube();

                                            }
                                        })
                                        .setNegativeButton(getString(R.string.close_btn), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                System.gc();

                                            }
                                        });
                                AlertDialog dialog = builder.create();
                                // getButton only returns the buttons once the dialog has been
                                // shown, so the accent color is applied after show().
                                dialog.show();
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
                                break;

                            case 3:

                                // The change log is a bundled HTML asset shown inside an
                                // AlertDialog instead of a separate screen.
                                final WebView changeL = new WebView(about.this);
                                changeL.loadUrl("file:///android_asset/change_log.html");
                                changeL.setWebViewClient(new WebViewClient() {

                                    // Links outside the bundled page open in an external app
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                        // A link whose URL does not contain the asset path goes to
                                        // an ACTION_VIEW intent and returns true, so the WebView
                                        // stays on the change log; the asset URL itself returns
                                        // false and loads inline.
                                        if (!url.contains("file:///android_asset/change_log.html")) {

                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(url));
                                            startActivity(i);

                                            return true;

                                        } else {

                                            return false;

                                        }

                                    }

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                    }

                                    @Override
                                    public void onLoadResource(WebView view, String url) {
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {

                                    }
                                });

                                AlertDialog.Builder builder2 = new AlertDialog.Builder(about.this);
                                // Not cancelable, so only the Close button, which dismisses the
                                // dialog by default, closes it.
                                builder2.setView(changeL)
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.close_btn), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                            }
                                        });
                                AlertDialog dialog2 = builder2.create();
                                dialog2.show();

                                dialog2.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);

                                break;

                            case 4:

                                final WebView lice_web = new WebView(about.this);
                                // SINGLE_COLUMN fits the licenses page to the dialog width; the
                                // WebView is also marked as not a scroll container.
                                lice_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                lice_web.setScrollContainer(false);
                                lice_web.loadUrl("file:///android_asset/open_source_licenses.html");
                                lice_web.setWebViewClient(new WebViewClient() {

                                    // Links outside the bundled page open in an external app
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                        // Same rule as the change log: only the bundled licenses
                                        // page loads inside the WebView, and every other link is
                                        // handed to an external app.
                                        if (!url.contains("file:///android_asset/open_source_licenses.html")) {

                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.setData(Uri.parse(url));
                                            startActivity(i);

                                            return true;

                                        } else {

                                            return false;

                                        }

                                    }

                                    @Override
                                    public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                    }

                                    @Override
                                    public void onLoadResource(WebView view, String url) {
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {

                                    }
                                });

                                AlertDialog.Builder builder3 = new AlertDialog.Builder(about.this);
                                builder3.setView(lice_web)
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.close_btn), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                AlertDialog dialog3 = builder3.create();
                                dialog3.show();

                                // As with the other dialogs, the button exists only after show(),
                                // so coloring comes last.
                                dialog3.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);

                                break;

                            case 5:

                                // Position 5 uses the same tinted icon and banner as position 0,
                                // with the thanks message.
                                tagIcon.setColorFilter(tagFilter);

                                showSnackbar(getString(R.string.thanks_text_message));

                                break;
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                }).playOn(view);
            }

        });

        // The list shares backgroundHex with the toolbar and the button row, so the rows, drawn in
        // textColor, stay readable on it.
        list.setBackgroundColor(Color.parseColor(backgroundHex));

        TextView yotube_sub = (TextView) findViewById(R.id.youtube_sub);
        TextView facebook_l = (TextView) findViewById(R.id.facebook_like);
        TextView share = (TextView) findViewById(R.id.share_press);
        TextView rate_us = (TextView) findViewById(R.id.rate_us);

        // Each of the four buttons gets its icon on top of the text; they are colored separately
        // by setTextColor.
        yotube_sub.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_youtube, 0, 0);
        facebook_l.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_facebook, 0, 0);
        share.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_share, 0, 0);
        rate_us.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_star_10, 0, 0);

        yotube_sub.setTextColor(textColor);
        facebook_l.setTextColor(textColor);
        share.setTextColor(textColor);
        rate_us.setTextColor(textColor);

        // Loads each icon and gives that instance a filter that paints its pixels in textColor;
        // the list also includes the tag icon shown in the banner.
        int[] drawables = {R.drawable.ic_action_youtube, R.drawable.ic_action_facebook, R.drawable.ic_action_share, R.drawable.ic_action_star_10, R.drawable.ic_tag_faces};

        for (int i = 0; i < drawables.length; i++) {

            Drawable drawable_i;

            // The theme-aware getDrawable overload exists only from Lollipop, so older versions
            // use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable_i = getResources().getDrawable(drawables[i], getTheme());
            } else {
                drawable_i = getResources().getDrawable(drawables[i]);
            }

            drawable_i.setColorFilter(new LightingColorFilter(Color.BLACK, textColor));

        }


        // One circular ripple config in the toolbar color is shared by all four buttons; each
        // callback runs its action when the button is tapped.
        RippleConfig ripple = new RippleConfig();
        ripple.setType(com.desmond.ripple.RippleType.CIRCLE);
        ripple.setRippleColor(Color.parseColor(backgroundHex));
        com.desmond.ripple.RippleCompat.apply(yotube_sub, ripple, new com.desmond.ripple.RippleCallback() {
            @Override
            public void onClick() {

                openYoutube();

            }
        });

        com.desmond.ripple.RippleCompat.apply(facebook_l, ripple, new com.desmond.ripple.RippleCallback() {
            @Override
            public void onClick() {

                openInternalBrowser("https://www.facebook.com/samplepage/");

            }
        });

        com.desmond.ripple.RippleCompat.apply(share, ripple, new com.desmond.ripple.RippleCallback() {
            @Override
            public void onClick() {

                shareApp();

            }
        });

        com.desmond.ripple.RippleCompat.apply(rate_us, ripple, new com.desmond.ripple.RippleCallback() {
            @Override
            public void onClick() {

                // Opens this app's own store listing, using the packageName field.
                openPlayStore(packageName);

            }
        });

    }

    private void openPlayStore(String packageName) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(i);
        } catch (android.content.ActivityNotFoundException anfe) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            startActivity(i);
        }
    }

    /**
     * Starts Internal_Browser with the address in the extras under the key "pi_login", using the
     * same enter animation as the intro.
     */
    private void openInternalBrowser(String adress) {

        final Bundle data = new Bundle();

        data.putString("pi_login", adress);

        Intent i = new Intent(this, Internal_Browser.class);

        i.putExtras(data);

        startActivity(i);
        overridePendingTransition(R.anim.hyn_anim, R.anim.fade_out);

    }

    /**
     * Shows a short banner over the button_laout container: it animates in for 0.5 s and stays 1.5
     * s, with at most two centered lines of text.
     */
    private void showSnackbar(String slogan) {

        com.gitonway.lee.niftynotification.lib.Configuration c = new com.gitonway.lee.niftynotification.lib.Configuration.Builder()
                .setAnimDuration(500L)
                .setDisplayDuration(1500L)
                .setBackgroundColor("#00FFFFFF")
                .setTextColor(String.format("#%06X", 0xFFFFFF & textColor))
                .setIconBackgroundColor("#00FFFFFF")
                .setTextPadding(5)
                .setTextLines(2)
                .setTextGravity(Gravity.CENTER)
                .build();


        com.gitonway.lee.niftynotification.lib.NiftyNotificationView.build(this, slogan, com.gitonway.lee.niftynotification.lib.Effects.thumbSlider, R.id.button_laout, c)
                .setIcon(R.drawable.ic_tag_faces)
                .show();
    }

    /**
     * Shares plain text: the localized share message with two trailing newlines as subject, and
     * the store web link as body, through a chooser.
     */
    private void shareApp() {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text) + "\n\n");
        share.putExtra(android.content.Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + packageName);
        startActivity(Intent.createChooser(share, getString(R.string.share_with)));

    }

    /**
     * setPackage limits the intent to the YouTube app; when that app is missing, startActivity
     * throws ActivityNotFoundException and the same channel URL opens in Internal_Browser instead.
     */
    private void openYoutube() {

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW).setPackage("com.google.android.youtube");
            intent.setData(Uri.parse("https://www.youtube.com/c/SampleChannel"));
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {

            openInternalBrowser("https://www.youtube.com/c/SampleChannel");
        }

    }

    // True when the color is dark enough to need white text on top of it
    private boolean isDarkColor(int color) {
        // Weighted brightness is 0.299 R + 0.587 G + 0.114 B over 255; the color counts as dark
        // when one minus that is at least 0.4, so when the weighted sum is at most 153. For
        // "#006acc" the sum is about 85.5, giving 0.66, so it is dark.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.4;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same MiniService check as in onCreate, run again each time the screen comes back to the
        // foreground.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) && (this.getSharedPreferences("PinKontrolla", MODE_PRIVATE).getInt("not_k", 0) == 1)) {

            stopService(new Intent(this, MiniService.class));

        }
    }

    /**
     * Paints the decor view, the window's root, with the given color behind the whole layout.
     */
    private void setWindowBackground(int background_color) {
        Window window = getWindow();
        View background = window.getDecorView();
        background.setBackgroundColor(background_color);
    }

    /**
     * Builds the intro's only slide: app name as title, the info_app text and accentColor as
     * background, so it must be called after onCreate has set accentColor.
     */
    private List<com.rubengees.introduction.Slide> createIntroPages() {
        List<com.rubengees.introduction.Slide> pages = new ArrayList<>();
        com.rubengees.introduction.Slide imi = new com.rubengees.introduction.Slide().withTitle(R.string.app_name)
                .withDescription(getString(R.string.info_app))
                .withColor(accentColor);

        pages.add(imi);
        return pages;
    }
}
