/*
 * Runs the app's start screen: an auto-cycling image slider whose pictures, titles and tap links
 * come from SharedPreferences, a themed menu list whose rows open in-app browser pages, settings,
 * store pages, share and mail choosers, and an occasional follow prompt. onCreate reads the theme
 * index, network state, start count and slide data from preferences, then builds the toolbar,
 * slider and list in that order, with colors derived from one theme choice. When the stored ad
 * mode is 3, two AdController instances are rotated on a 10-second main-thread loop that begins 10
 * s after creation, is stopped in onPause, onStop and onDestroy, and is restarted in onResume. The
 * follow prompt walks through three steps kept in preferences, advancing one step each time its
 * main button is tapped.
 */
package com.DaldaNex.V.X.mini_messenger;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.lanmevel.AdController;
import com.nineoldandroids.animation.Animator;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.net.URISyntaxException;

public class newLogin extends AppCompatActivity  implements
		BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{
	
	/**
	 * Filled with five SplashSlide pages in onCreate; its auto cycle is stopped in onStop and
	 * started again in onRestart.
	 */
	private SliderLayout slider;
	ArrayAdapter<String> menuAdapter;
	Toolbar toolbar;
	ConnectivityManager connectivityManager;
	NetworkInfo wifiNetwork,mobileNetwork;
	SharedPreferences likePrefs;
	SharedPreferences.Editor likePrefsEditor;
	SharedPreferences.Editor colorPrefsEditor;
	SharedPreferences customColorPrefs;
	/**
	 * Reassigned by every SplashSlide.getView call, so it holds the loading bar of the slide view
	 * inflated last.
	 */
	CircleProgressBar loadingBar;
	Intent shareIntent;
	/**
	 * Built in onPrepareOptionsMenu from the theme's darkness and reused by the follow dialog's
	 * dismiss listener to tint its icons.
	 */
	ColorFilter iconColorFilter;
	Drawable searchIcon,likeIcon,dialogIcon;
	ViewGroup dialogParent;
	NiftyDialogBuilder likeDialog;
	View likeDialogView;
	/**
	 * Both created only by startAdRotation when adMode is 3; the lifecycle methods remove
	 * adRunnable from adHandler to stop the 10-second loop.
	 */
	Handler adHandler;
	Runnable adRunnable;
	AdController firstAd;
	AdController secondAd;
	
	//Initialisation of Android Variables;
	int titleTextColor;
	int colorThemeIndex;
	int startCount;
	/**
	 * Read from temporary_shared_pref at creation; the value 3 is the one that turns on ad
	 * preloading and rotation.
	 */
	int adMode;
	/**
	 * Opaque ARGB form of the theme's darker shade, used for the status bar, navigation bar,
	 * slider background and slide loading bars.
	 */
	int primaryColor;
	int customStatusBarColor;
	int[] dialogIconIds;
	String dialogColorHex;
	/**
	 * primaryColorHex is the theme's main color as a string; it drives the toolbar and list
	 * background and the dark or light text choice.
	 */
	String primaryColorHex,customColorHex;
	String slideTitle1, slideTitle2, slideTitle3, slideTitle4, slideTitle5;
	String slideImage1, slideImage2, slideImage3, slideImage4, slideImage5;
	String defaultTapUrl1, defaultTapUrl2, defaultTapUrl3, defaultTapUrl4, defaultTapUrl5;
	String tapUrl1, tapUrl2, tapUrl3, tapUrl4, tapUrl5, fanPageText, fanPageTitle, otherAppId;
	String packageName = "com.DaldaNex.V.X.mini_messenger";
	/**
	 * Tap target of the slide currently shown, kept in step by the page change listener set up in
	 * onCreate; it starts as tapUrl1.
	 */
	String slideTapUrl;
	String[] menuItems;
	/**
	 * 0 when Wi-Fi or mobile data is connected or connecting, 1 otherwise; the follow prompt
	 * requires 0.
	 */
	private int networkState;
	/**
	 * likeDialogStep is the follow-prompt step read at creation: 0, 1 and 2 pick the service shown
	 * and 3 ends the prompts. Tapping the main button stores the next step but leaves this field
	 * as it was, so the change applies from the next onCreate.
	 */
	int likeDialogStep,placeholderCount,placeholderIndex;
	/**
	 * adRotationIndex mirrors login_rekllama_pref_numri: 0 means firstAd is shown next, 1
	 * secondAd. adRunning turns true once the rotation runnable has run and false when it is
	 * stopped, so onResume does not start a second loop.
	 */
	int adRotationIndex; boolean adRunning;
	private boolean adTimerReady;
	

	/**
	 * Sets up all screen state in a fixed order: setContentView must come before any findViewById,
	 * and primaryColorHex must be set by the theme switch before the toolbar, status bar, slider
	 * and list are colored.
	 */
	@Override
	@SuppressLint("CommitPrefEdits")
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		//First check if must show ads and initialize ads if needed;
		slideTitle1 = "";  slideTitle2 = "";  slideTitle3 = "";  slideTitle4 = "";  slideTitle5 = "";
		// These empty strings serve as defaults for the Hosti reads below, so a missing key yields
		// an empty string, which the emptiness check then treats as not stored.
		slideImage1 = "";  slideImage2 = ""; slideImage3 = ""; slideImage4 = "";  slideImage5 = "";
		defaultTapUrl1 = "";
		defaultTapUrl2 = "";
		defaultTapUrl3 = "";
		defaultTapUrl4 = "";
		defaultTapUrl5 = "";
		tapUrl1 = "";  tapUrl2 = "";  tapUrl3 = "";  tapUrl4 = "";  tapUrl5 = "";
		otherAppId = "";
		adRunning = false;
		likeDialogStep = 0; placeholderCount = 0; placeholderIndex = 0;
		slideTapUrl ="";
		colorThemeIndex = 0;
		adRotationIndex = 0;
		adMode = 0;
		networkState = 0;
		adTimerReady = false;

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		// Applies from API level 14 up; on lower levels the AdController instances are never
		// created and the ad code is skipped.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			firstAd = new AdController(this, "YOUR_AD_ZONE_ID_1");
			secondAd = new AdController(this, "YOUR_AD_ZONE_ID_2");
			adMode = getTempPrefInt(this, "ka_hy_useri_pref_numri");
			// With adMode 3 the ad that rotateAd will show next, by the stored index, is reloaded
			// into cache at once; an index other than 0 or 1 preloads nothing.
			if (adMode == 3) {
				SharedPreferences adsPref = getSharedPreferences("login_rekllama_pref", MODE_PRIVATE);
				adsPref.edit();
				adRotationIndex = adsPref.getInt("login_rekllama_pref_numri",adRotationIndex);
				switch (adRotationIndex) {
					case 0:
						firstAd.destroyAd();
						firstAd.loadAdToCache();
						break;
					case 1:
						secondAd.destroyAd();
						secondAd.loadAdToCache();
						break;
				}
			}
		}
		
		//Main Shared Pref used for Colors;
		
		colorPrefsEditor = getSharedPreferences("maj_men_ngjyrat", MODE_PRIVATE).edit();
		colorThemeIndex = getSharedPreferences("maj_men_ngjyrat", MODE_PRIVATE)
				.getInt("maj_men_dialog_numri", 0);
		// Indices 0 to 8 pair a fixed main color with a darker shade; 9 takes both the hex string
		// and the status bar int from the ngjyrat preferences.
		switch (colorThemeIndex) {

			case 0:
				primaryColorHex = "#006acc";
				// Masking to the low 24 bits and parsing back as #RRGGBB gives an opaque color:
				// #0056a6 is formatted as #0056A6 and parsed to 0xFF0056A6.
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#0056a6"))));
				break;

			case 1:
				primaryColorHex = "#3498db";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#1D6EA5"))));
				break;

			case 2:
				primaryColorHex = "#9b59b6";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#713B87"))));
				break;

			case 3:
				primaryColorHex = "#16a085";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#0D5E4D"))));
				break;

			case 4:
				primaryColorHex = "#f1c40f";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#C19C0B"))));
				break;

			case 5:
				primaryColorHex = "#d35400";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#853500"))));
				break;

			case 6:
				primaryColorHex = "#34495e";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#19232E"))));
				break;

			case 7:
				primaryColorHex = "#F44336";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#B8150A"))));
				break;

			case 8:
				primaryColorHex = "#000000";
				primaryColor = Color.parseColor(String.format("#%06X", (0xFFFFFF & Color.parseColor("#000000"))));
				break;
			case 9:
				customColorPrefs = getSharedPreferences("ngjyrat", MODE_PRIVATE);

				//Shared Pref used for Custom Colors;
				customColorHex = getSharedPreferences("ngjyrat", MODE_PRIVATE)
						.getString("ngjyra_costum", null);
				customStatusBarColor = getSharedPreferences("ngjyrat", MODE_PRIVATE)
						.getInt("status_bar_ngjyra", 0);

				primaryColorHex = customColorHex;
				// The stored custom int is used as it is, without the alpha mask the fixed themes
				// get.
				primaryColor = customStatusBarColor;
				break;

		}

		//Connectivity Manager Init and check if the app is running offline or online;

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi or mobile data, connected or connecting, counts as online; getNetworkInfo returns
		// null for a network type the device lacks, which the mobile check allows for.
		if(wifiNetwork.isConnectedOrConnecting()){
			networkState = 0;
		}else if(mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()){
			networkState = 0;
		} else {
			networkState = 1;
		}
		//Get the numebr of times started;
		startCount = getSharedPreferences("prefrenc_per_start", MODE_PRIVATE)
				.getInt("numri_per_start", 0);
		
		//Load Activity Layout;
		setContentView(R.layout.new_login);
		
		//Toolbar Init;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// getSupportActionBar returns this toolbar only after setSupportActionBar, so the three
		// calls below depend on this order.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		
		//like dialog shared refernce init
		likePrefs = getSharedPreferences("like_dialog_pref_next", MODE_PRIVATE);
		likePrefsEditor = likePrefs.edit();
		// Defaults to 0 when nothing is stored, so a first run starts at the first service.
		likeDialogStep = likePrefs.getInt("like_dialog_pref_next_numri", likeDialogStep);

		//check if the default app color is a dark color, has we can easily change its color if so;

		if(isDarkColor(Color.parseColor(primaryColorHex))){
			// White title on a dark theme and black on a light one; titleTextColor carries the
			// same choice to the rows of the menu list.
			toolbar.setTitleTextColor(Color.WHITE);
			titleTextColor = Color.WHITE;
		} else {
			toolbar.setTitleTextColor(Color.BLACK);
			titleTextColor = Color.BLACK;
		}
		toolbar.setBackgroundColor(Color.parseColor(primaryColorHex));
		//change status bar color and navigation bar color;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The status bar gets primaryColor masked to opaque RGB, so a custom color with
			// partial alpha still paints a solid bar; the navigation bar takes the value unmasked.
			window.setStatusBarColor(Color.parseColor(String.format("#%06X", (0xFFFFFF & primaryColor))));
			window.setNavigationBarColor(primaryColor);
		}
		// Reads the stored rotation index again and schedules the start of rotation 10 s after
		// creation; adRunning was set false at the top of onCreate, so the delay is always posted
		// here.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			SharedPreferences adsPref = getSharedPreferences("login_rekllama_pref",
					MODE_PRIVATE);
			adsPref.edit();
			adRotationIndex = adsPref.getInt("login_rekllama_pref_numri",adRotationIndex);
			if(!adRunning) {
				// This callback is not removed by onPause, onStop or onDestroy; the lifecycle
				// check inside it decides whether it may start rotation.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Lets onResume start rotation only after the first 10 s delay has
						// fired. Before that, the pending callback starts it itself, unless the
						// screen is no longer in front; onResume then starts it.
						adTimerReady = true;
						if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
							startAdRotation();
						}
					}
				}, 10000);
			}
		}
		

		
		slider = (SliderLayout) findViewById(R.id.slider);
		slider.setBackgroundColor(primaryColor);

		
		// Positions in this array are the case labels of the row click switch below, so reordering
		// login_items changes what each row does.
		menuItems = getResources().getStringArray(R.array.login_items);
		
		//Take Slides Init;

		SharedPreferences slidesPref = getSharedPreferences("Hosti", MODE_PRIVATE);
		//Links of Slides;
		
		slideImage1 = slidesPref.getString("links_pref", slideImage1);
		slideImage2 = slidesPref.getString("links_pref_2", slideImage2);
		slideImage3 = slidesPref.getString("links_pref_3", slideImage3);
		slideImage4 = slidesPref.getString("links_pref_4", slideImage4);
		slideImage5 = slidesPref.getString("links_pref_5", slideImage5);
		
		//Titles of Slides;
		
		slideTitle1 = slidesPref.getString("emri_pref", slideTitle1);
		slideTitle2 = slidesPref.getString("emri_pref_2", slideTitle2);
		slideTitle3 = slidesPref.getString("emri_pref_3", slideTitle3);
		slideTitle4 = slidesPref.getString("emri_pref_4", slideTitle4);
		slideTitle5 = slidesPref.getString("emri_pref_5", slideTitle5);
		
		//Links of Slides Taps;
		
		tapUrl1 = slidesPref.getString("mins_tap", defaultTapUrl1);
		tapUrl2 = slidesPref.getString("mins_tap_2", defaultTapUrl2);
		tapUrl3 = slidesPref.getString("mins_tap_3", defaultTapUrl3);
		tapUrl4 = slidesPref.getString("mins_tap_4", defaultTapUrl4);
		tapUrl5 = slidesPref.getString("mins_tap_5", defaultTapUrl5);
		
		//Other apps Link;
		
		otherAppId = slidesPref.getString("prg_jone", otherAppId);
		
		// If any one of the five image keys is empty, all fifteen slide values are replaced
		// together by the bundled defaults, so stored titles and tap links are dropped as well.
		if(slideImage1.isEmpty() || slideImage2.isEmpty() ||
				slideImage3.isEmpty() || slideImage4.isEmpty() || slideImage5.isEmpty()) {
			
			//Default Links of Slides;
			
			slideImage1 = "https://cdn.pixabay.com/photo/2016/10/20/18/35/sunrise-1756274_960_720.jpg";
			slideImage2 = "https://cdn.pixabay.com/photo/2016/10/20/18/35/sunrise-1756274_960_720.jpg";
			slideImage3 = "https://cdn.pixabay.com/photo/2016/10/20/18/35/sunrise-1756274_960_720.jpg";
			slideImage4 = "https://cdn.pixabay.com/photo/2016/10/20/18/35/sunrise-1756274_960_720.jpg";
			slideImage5 = "https://cdn.pixabay.com/photo/2016/10/20/18/35/sunrise-1756274_960_720.jpg";
				
			//Default Titles of Slides;
			
			slideTitle1 = getString(R.string.app_name);
			slideTitle2 = getString(R.string.app_name);
			slideTitle3 = getString(R.string.app_name);
			slideTitle4 = getString(R.string.app_name);
			slideTitle5 = getString(R.string.app_name);
			
			
			//Default Links of Slides Taps;
			
			tapUrl1 = "https://www.facebook.com/examplepage/";
			tapUrl2 = "https://www.facebook.com/examplepage/";
			tapUrl3 = "https://www.facebook.com/examplepage/";
			tapUrl4 = "https://www.facebook.com/examplepage/";
			tapUrl5 = "https://www.facebook.com/examplepage/";
						

		} else {
			// All five images are stored: titles and tap links come from the same Hosti keys read
			// above.
			slideImage1 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("links_pref", slideImage1);
			slideImage2 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("links_pref_2", slideImage2);
			slideImage3 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("links_pref_3", slideImage3);
			slideImage4 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("links_pref_4", slideImage4);
			slideImage5 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("links_pref_5", slideImage5);

			//Titles of Slides;
			
			slideTitle1 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("emri_pref", slideTitle1);
			slideTitle2 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("emri_pref_2", slideTitle2);
			slideTitle3 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("emri_pref_3", slideTitle3);
			slideTitle4 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("emri_pref_4", slideTitle4);
			slideTitle5 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("emri_pref_5", slideTitle5);
			
			//Links of Slide Taps;
			
			tapUrl1 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("mins_tap", defaultTapUrl1);
			tapUrl2 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("mins_tap_2", defaultTapUrl2);
			tapUrl3 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("mins_tap_3", defaultTapUrl3);
			tapUrl4 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("mins_tap_4", defaultTapUrl4);
			tapUrl5 = getSharedPreferences("Hosti", MODE_PRIVATE)
					.getString("mins_tap_5", defaultTapUrl5);
			
			
		}
		
		//Show Slides;
		
		String[] slideTitles = {slideTitle1, slideTitle2, slideTitle3, slideTitle4, slideTitle5};
		String[] slideImages = {slideImage1, slideImage2, slideImage3, slideImage4, slideImage5};
        
        // One SplashSlide per title, pairing title i with image i; a failed image load falls back
        // to splash_icon, and each slide reports taps to onSliderClick.
        for(int i = 0; i < slideTitles.length; i++){
        	final SplashSlide slides = new SplashSlide(newLogin.this);
			slides
					 .description(slideTitles[i])
					 .image(slideImages[i])
					 .errorDisappear(true)
					 .error(R.drawable.splash_icon)
					 .setScaleType(BaseSliderView.ScaleType.Fit)
					 .setOnSliderClickListener(this);
					 slider.addSlider(slides);
        }
        
        //Animation Init;
		slider.setPresetTransformer(SliderLayout.Transformer.FlipPage);
		slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		// First turn after 10 s, then one every 7 s; onStop stops the cycle and onRestart starts
		// it with the same timing.
		slider.startAutoCycle(10000, 7000, false);
		slider.setCustomAnimation(new DescriptionAnimation());

		// Slide 0 is shown first, so its link is the starting tap target.
		slideTapUrl = tapUrl1;
        // If registering the listener throws IllegalArgumentException, slideTapUrl stays fixed at
        // tapUrl1 for every slide.
        try {
			slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {

					// The pager's positions keep growing as it cycles; getCurrentPosition gives
					// the slide they stand for.
					switch (slider.getCurrentPosition()) {
						case 0:
							slideTapUrl = tapUrl1;
							break;
						case 1:
							slideTapUrl = tapUrl2;
							break;
						case 2:
							slideTapUrl = tapUrl3;
							break;
						case 3:
							slideTapUrl = tapUrl4;
							break;
						case 4:
							slideTapUrl = tapUrl5;
							break;
						// Any index beyond the five slides falls back to the first link.
						default:slideTapUrl = tapUrl1;
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
		} catch (IllegalArgumentException illegalArgumentException) {

		}

		// The follow prompt is considered only when online and only when the stored start count is
		// exactly 1.
		if (networkState == 0 && startCount == 1) {
			showLikeDialog();
		}

		
		//ListView init;
		ListView menuListView = (ListView) findViewById(R.id.transformers);
		menuAdapter = new ArrayAdapter<String>(this, R.layout.new_login_items, menuItems);
		menuListView.setBackgroundColor(Color.parseColor(primaryColorHex));
		// Rows use the platform's simple list layout, restyled in getView to bold 14sp text in
		// titleTextColor so they contrast with the primaryColorHex background.
		menuListView.setAdapter(new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                menuItems){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView textView = (TextView) super.getView(position, convertView, parent);
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setTextSize(14);
                        textView.setTextColor(titleTextColor);
                        return textView;
                    }
                }
        );
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
			menuListView.setCacheColorHint(primaryColor);
		}
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
						// Each tap first plays a 300 ms FadeInRight on the row; the action runs in
						// onAnimationEnd, so it starts only once the animation ends.
						YoYo.with(Techniques.FadeInRight)
								.duration(300).withListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animator) {

							}

							@Override
							public void onAnimationEnd(Animator animator) {
								// position follows the order of login_items: 0 leaves for
								// MainActivity, starting it anew only when its isRunning flag is
								// false, and any position past 12 uses the row's text as a slider
								// transformer name.
								switch(position){

									case 0: 
											if(MainActivity.isRunning) {
												finish();
											} else {
												finish();
												startActivity(new Intent(newLogin.this, MainActivity.class));
											}
											overridePendingTransition(R.anim.right_in, R.anim.left_out);
										break;
									case 1:	
											openLinkBrowser("https://m.facebook.com/profile.php");
										break;
									case 2:
											openLinkBrowser("https://m.facebook.com/settings/");
										break;
									case 3:		
											startActivity(new Intent(newLogin.this, Ultimate_Settings.class));
											overridePendingTransition(R.anim.right_in, R.anim.left_out);
										break;
									case 4:		
											openMarket(otherAppId);
										break;
									case 5:
											openLinkBrowser("https://m.facebook.com/examplepage");
										break;
									case 6:		
											 // Cases 6 and 7 send the same store link built from
											 // packageName and differ only in the chooser title.
											 shareIntent = new Intent(android.content.Intent.ACTION_SEND);
											  shareIntent.setType("text/plain");
											  shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
											  shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="+packageName);
											  startActivity(Intent.createChooser(shareIntent, getString(R.string.invite_friends))); 
										break;
									case 7:		
										 shareIntent = new Intent(android.content.Intent.ACTION_SEND);
										  shareIntent.setType("text/plain");
										  shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
										  shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="+packageName);
										  startActivity(Intent.createChooser(shareIntent, getString(R.string.share_dialog)));
										break;
									case 8:
										try {
											// The market scheme needs an installed store app;
											// without one, ActivityNotFoundException falls back to
											// the web search page.
											startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Developer")));
										} catch (ActivityNotFoundException e) {
											startActivity(new Intent(
												Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example+Developer")));
										} break;
				
									case 9:	
											openMarket(packageName);
										break;
									case 10:
											// ACTION_SENDTO with a mailto Uri limits the chooser
											// to apps that handle mail.
											Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						 									"mailto", "support@developer.example", null));
											sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Question Email");
											sendEmail.putExtra(Intent.EXTRA_TEXT, "");
											startActivity(Intent.createChooser(sendEmail, getString(R.string.email_provider)));
										break;
									case 11:						
											startActivity(new Intent(newLogin.this, about.class));
											overridePendingTransition(R.anim.hyn_anim, R.anim.fade_out);
										break;
									case 12:
											goHome();
										break;
				
									default	 : slider.setPresetTransformer(((TextView) v).getText().toString());
										break;
								}
							}

							@Override
							public void onAnimationCancel(Animator animator) {

							}

							@Override
							public void onAnimationRepeat(Animator animator) {

							}
						}).playOn(v);
					}
				});
		
	}
	/**
	 * Opens the store page for appId through the market scheme when an app can handle it, and
	 * through the store's web page otherwise; case 4 passes otherAppId, which is empty when
	 * prg_jone is unset.
	 */
	public void openMarket(String appId) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appId)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW, 
					Uri.parse("http://play.google.com/store/apps/details?id="+appId)));
		}
	}
	
	
	@Override
	protected void onStop(){
		// The auto cycle stops before super.onStop, and onRestart starts it again.
		slider.stopAutoCycle();
		super.onStop();
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			// adHandler is null when rotation never started, and the catch absorbs the resulting
			// NullPointerException; resetting adRunning lets onResume start a new loop.
			if (adMode == 3) {
				try {
					adHandler.removeCallbacks(adRunnable);
					adHandler.removeMessages(0);
				} catch (NullPointerException nullPointer) {

				}
				adRunning = false;
			}
		}
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		// Auto cycling that onStop stopped starts again.
		slider.startAutoCycle(10000, 7000, false);
	}
	@Override
	protected void onResume(){
		super.onResume();
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			if(!adRunning) {
				// startAdRotation does nothing unless adMode is 3, so this only restarts rotation
				// that onPause or onStop stopped, or starts the one that the first 10 s delay left
				// to it.
				if (adTimerReady) {
					startAdRotation();
				}
			}
		}
	}
	@Override
	protected void onPause() {
		// Same teardown as onStop, so rotation halts as soon as the screen leaves the foreground.
		super.onPause();
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			if (adMode == 3) {
				try {
					adHandler.removeCallbacks(adRunnable);
					adHandler.removeMessages(0);
				} catch (NullPointerException nullPointer) {

				}
				adRunning = false;
			}
		}
	}
	/**
	 * Slider page built from gold_finger_splash_slide, holding the image, a description strip and
	 * a loading bar tinted with primaryColor.
	 */
	public class SplashSlide extends BaseSliderView{

	    public SplashSlide(Context context) {
	        super(context);
	    }

		@Override
		public View getView() {
			View v = LayoutInflater.from(getContext()).inflate(R.layout.gold_finger_splash_slide, dialogParent, false);
	        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
			// Requests finalization and collection, then recycles any bitmap the freshly inflated
			// ImageView holds before bindEventAndShow loads the slide image into it.
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
		    Drawable d = target.getDrawable();
		    if(d instanceof BitmapDrawable) {
		        Bitmap b = ((BitmapDrawable)d).getBitmap();
		        b.recycle();
		    }
	        TextView description = (TextView)v.findViewById(R.id.description);
	        LinearLayout descriptionLayout = (LinearLayout) v.findViewById(R.id.description_layout);
	        loadingBar = (CircleProgressBar) v.findViewById(R.id.loading_bar);
	        loadingBar.setColorSchemeColors(primaryColor);
	        descriptionLayout.setBackgroundResource(R.color.btn_press_color);
	        
	        description.setText(getDescription());
	        // bindEventAndShow, inherited from BaseSliderView, binds image and tap handling to the
	        // view; an IllegalArgumentException from it shows a short error toast and the view is
	        // still returned.
	        try {
	        	bindEventAndShow(v, target);
			} catch (IllegalArgumentException illegalArugmentEx) {
	        	Toast.makeText(getApplicationContext(), getString(R.string.error_message),
						Toast.LENGTH_SHORT).show();
			}
	        return v;
		}
	}
	/**
	 * Uses slideTapUrl, tracked by the page listener, rather than the base argument; if the in-app
	 * browser activity cannot be started, tapUrl1 opens through a plain ACTION_VIEW intent.
	 */
	@Override
	public void onSliderClick(BaseSliderView base) {
		try{
			openLinkBrowser(slideTapUrl);
		}catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tapUrl1)));
		}
	}
	
	
	/**
	 * Brings up the launcher's home screen with a HOME intent without finishing this activity;
	 * back presses and menu row 12 both lead here.
	 */
	public void goHome(){

	    System.gc();
	    Intent intent = new Intent(Intent.ACTION_MAIN);                               
	    intent.addCategory(Intent.CATEGORY_HOME);
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);
	    
	}

	/**
	 * Opens urlString in Internal_Browser under the extra key pi_login with the hyn_anim and
	 * fade_out transition; openLinkBrowserSlide differs only in using the key urlString and its
	 * own transition.
	 */
	public void openLinkBrowser(String urlString){
	    Bundle bundle = new Bundle();
	        bundle.putString("pi_login",urlString);
	        Intent intent = new Intent(newLogin.this, Internal_Browser.class);
	        intent.putExtras(bundle);
	       	startActivity(intent);
	       	overridePendingTransition(R.anim.hyn_anim, R.anim.fade_out);
	    
	}
	public void openLinkBrowserSlide(String urlString){
	    Bundle bundle = new Bundle();
	        bundle.putString("urlString",urlString);
	        Intent intent = new Intent(newLogin.this, Internal_Browser.class);
	        intent.putExtras(bundle);
	       	startActivity(intent);
	       	overridePendingTransition(R.anim.posht_pi_nolt, R.anim.dil_anim);
	    
	}
		
	
	//Init the menu;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login_menu, menu);
		return true;
	}
	
	/**
	 * Runs each time the menu is prepared: it sets both item icons, then loads separate search and
	 * heart drawables, through the theme on API 23 and above, and tints those.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem search = menu.findItem(R.id.search_item);
		search.setIcon(getResources().getDrawable(R.drawable.ic_search));
		
		
		MenuItem like = 
				menu.findItem(R.id.like_item);
		like.setIcon(getResources().getDrawable(R.drawable.ic_action_heart));
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			searchIcon = getResources().getDrawable(R.drawable.ic_search, getTheme());
			likeIcon = getResources().getDrawable(R.drawable.ic_action_heart, getTheme());
		} else {
			searchIcon = getResources().getDrawable(R.drawable.ic_search);
			likeIcon = getResources().getDrawable(R.drawable.ic_action_heart);
		}
		if(isDarkColor(Color.parseColor(primaryColorHex))){
			// LightingColorFilter multiplies each channel by the first color and adds the second;
			// multiplying by black zeroes every channel, so only the added color remains, white on
			// dark themes and black on light ones, with alpha kept.
			iconColorFilter = new LightingColorFilter(Color.BLACK, Color.WHITE);
		} else {
			iconColorFilter = new LightingColorFilter(Color.BLACK, Color.BLACK);
		}
		searchIcon.setColorFilter(iconColorFilter);
		likeIcon.setColorFilter(iconColorFilter);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The search item opens a search page in Internal_Browser under the urlString key, the
		// same path as openLinkBrowserSlide.
		int id = item.getItemId();
		switch (id) {
		case R.id.search_item: 
							  Bundle bundle = new Bundle();
							        bundle.putString("urlString", "https://www.google.com/");
							        Intent intent = new Intent(newLogin.this, Internal_Browser.class);
							        intent.putExtras(bundle);
							       	startActivity(intent);
							       	overridePendingTransition(R.anim.posht_pi_nolt, R.anim.dil_anim);
			return true;
		case R.id.like_item:
			openLinkBrowser("https://m.facebook.com/examplepage");
			return true;
		default: return false;
		}
	}
	@Override
	public void onBackPressed() {
			// Back never closes this screen; it always goes to the home screen.
			goHome();
		
	}
	
	 /**
	  * Empty: slide changes are tracked by the anonymous listener added in onCreate, and this
	  * activity is never registered as a page listener.
	  */
	 @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	    }

	    @Override
	    public void onPageSelected(int position) {

	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {

	    }
	    
	/**
	 * Weights red, green and blue by 0.299, 0.587 and 0.114, divides by 255 and subtracts from 1;
	 * darkness of 0.4 or more counts as dark, and alpha is ignored. For #006acc luma is about 85.5
	 * and darkness 0.66, so dark; for #f1c40f luma is about 188.8 and darkness 0.26, so light.
	 */
	public boolean isDarkColor(int color){
	 	 boolean isDarkColor;
		 double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
		 if(darkness<0.4){
		    isDarkColor = false;
		 }else{
		    isDarkColor = true;
		 }
		 return isDarkColor;
	}

	/**
	 * Returns 0 when the key is absent, so without a stored value adMode is 0 and no ad code runs.
	 */
	public static int getTempPrefInt (Context context, String prefName) {
		SharedPreferences tempPref = context.getSharedPreferences("temporary_shared_pref", Context.MODE_PRIVATE);
		int value = tempPref.getInt(prefName, 0);
		return value;
	}
	/**
	 * Asks the user to follow one of three service pages, picked by likeDialogStep, in a
	 * NiftyDialog whose custom view embeds a WebView of that page; the dialog shows only after the
	 * page, or the error page replacing it, has finished loading.
	 */
	public void showLikeDialog() {

		// Step 3 means all three prompts were accepted, so nothing is shown any more.
		if (likeDialogStep != 3) {
			SharedPreferences checker = getSharedPreferences("like_follow_dialog", MODE_PRIVATE);
			SharedPreferences.Editor editChecker = checker.edit();
			long lastTime = checker
					.getLong("like_follow_dialog_numri", 0);

			// At least one second must have passed since the last prompt, whose time is stored at
			// the end of this method; with nothing stored the value is 0 and the check passes.
			if (lastTime < (System.currentTimeMillis() - 1000)) {
				likeDialogView = LayoutInflater.from(this)
						.inflate(R.layout.rate_dialog, dialogParent, false);

				final ImageView dialogIconImage = (ImageView) likeDialogView.findViewById(R.id.imagview_rate);
				final WebView likeWebView = (WebView) likeDialogView.findViewById(R.id.like_dialog_webveiw);

				final TextView dialogLaterButton = (TextView) likeDialogView.findViewById(R.id.later_btn);
				final TextView dialogNoButton = (TextView) likeDialogView.findViewById(R.id.close_btn);
				final TextView dialogLikeButton = (TextView) likeDialogView.findViewById(R.id.rate_btn);
				final TextView dialogTitle = (TextView) likeDialogView.findViewById(R.id.rate_text);

				dialogTitle.setVisibility(View.GONE);
				dialogIconImage.setVisibility(View.GONE);
				dialogLaterButton.setVisibility(View.GONE);

				likeWebView.setVisibility(View.VISIBLE);
				likeWebView.getSettings().setJavaScriptEnabled(true);

				likeDialog = NiftyDialogBuilder.getInstance(this);

				// On dismiss the WebView is destroyed and the icons listed in dialogIconIds are
				// loaded again and tinted with iconColorFilter.
				likeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						likeWebView.destroy();
						for (int i : dialogIconIds) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								dialogIcon = getResources().getDrawable(i, getTheme());
							} else {
								dialogIcon = getResources().getDrawable(i);
							}
							dialogIcon.setColorFilter(iconColorFilter);
						}

					}
				});
				likeWebView.setWebViewClient(new WebViewClient() {
					public void onLoadResource(WebView view, String url) {


					}


					// The dialog appears only from here, once loading is done, and never while the
					// activity is finishing, since showing a window for a finishing activity
					// fails.
					public void onPageFinished(WebView view, String url) {
						if (!isFinishing()) {
							likeDialog.show();
						}
					}

					public void onPageStarted(WebView view, String url, Bitmap favicon) {


					}

					// Replaces a failed load with an inline HTML notice built from string
					// resources; that load also ends in onPageFinished, so the dialog still
					// appears.
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

						String likeDialogError = "<html><center><body><br><br><h1>"
								+ getString(R.string.app_name)
								+ "</h1><h2>"
								+ getString(R.string.internet_problem)
								+ "</h2>"
								+ getString(R.string.internet_offline_message)
								+
								"<p><h3>"
								+ getString(R.string.gold_finger_team)
								+ "</h1></body><p><i>"
								+ getString(R.string.internet_swipe_info)
								+ "</i></p></center></html>";

						likeWebView.loadData(likeDialogError, "text/html", "UTF-8");

					}

					// Returning true keeps the WebView from loading the URL itself; false lets it
					// load normally.
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// market links go to a store app; without one, the WebView loads the
						// store's web page built from the link's host and query, so a details link
						// with id=x keeps the path details and the query id=x.
						if (Uri.parse(url).getScheme().equals("market")) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								Activity host = (Activity) view.getContext();
								host.startActivity(intent);
								return true;
							} catch (android.content.ActivityNotFoundException anfe) {
								Uri uri = Uri.parse(url);
								view.loadUrl(
										"http://play.google.com/store/apps/" + uri.getHost() + "?"
												+ uri.getQuery());
								return true;
							}
						}
						// intent:// URLS
						if (url.startsWith("intent://")) {
							try {
								final Context context = view.getContext();
								final Intent intent = new Intent();
								Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
								if (parsedIntent != null) {
									// only let the web page reach browsable activities
									parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
									// Clearing component and selector leaves resolution to intent
									// filters, so the page cannot name a target activity directly.
									parsedIntent.setComponent(null);
									parsedIntent.setSelector(null);
									view.stopLoading();
									final PackageManager packageManager = context.getPackageManager();

									// Started only when some activity resolves it, so an
									// unresolvable intent is dropped rather than throwing.
									ResolveInfo info =
											packageManager.resolveActivity(parsedIntent, PackageManager.MATCH_DEFAULT_ONLY);
									if (info != null) {
										context.startActivity(parsedIntent);
									}
								}
							} catch (URISyntaxException e) {
								// invalid uris will cause this
							}
							// handling intent url is considered "handled"
							return true;
						}
						// Store web links open outside the dialog, and the WebView steps back to
						// the page that linked there.
						if (url.contains("https://play.google.com")) {
							Intent storeIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							startActivity(storeIntent);
							likeWebView.stopLoading();
							likeWebView.goBack();
							return true;
						}
						return false;
					}

				});
				WindowManager wm = getWindowManager();
				Display display = wm.getDefaultDisplay();

				// Half the screen height and about 91% of its width: on a 1080 by 1920 display the
				// WebView gets 981 by 960 pixels.
				int dialog_h = (int) (display.getHeight() / 2.00);
				int dialog_w = (int) (display.getWidth() / 1.1);

				LinearLayout.LayoutParams webViewLayout = new LinearLayout.LayoutParams(dialog_w, dialog_h);
				webViewLayout.gravity = Gravity.CENTER;
				likeWebView.setLayoutParams(webViewLayout);


				// The integer resource is used directly as a text size in sp for both buttons.
				float dialogButtonTextSize = getResources().getInteger(R.integer.dialog_buttons_size);
				dialogNoButton.setTextSize(dialogButtonTextSize);
				dialogLikeButton.setTextSize(dialogButtonTextSize);

				Typeface dialogFont;
				// createFromAsset throws a RuntimeException when the font cannot be loaded, and
				// the buttons then fall back to the default face.
				try {
					dialogFont = Typeface.createFromAsset(getAssets(), "fonts/Segan-Light.ttf");
				} catch (RuntimeException runtimeEx) {
					dialogFont = Typeface.DEFAULT;
				}
				dialogNoButton.setTypeface(dialogFont, Typeface.BOLD);
				dialogLikeButton.setTypeface(dialogFont, Typeface.BOLD);

				// Each step sets title, message, color, page, button icon and text, and
				// dialogIconIds for one service; a step outside 0 to 2 sets none of these.
				if (likeDialogStep == 0) {
					fanPageTitle = getString(R.string.fan_page);
					fanPageText = getString(R.string.text_for_fan_page);
					dialogColorHex = "#3b5998";
					likeWebView.loadUrl("https://www.facebook.com/examplepage/");
					dialogLikeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_thumb_up, 0, 0);
					dialogNoButton.setText(getString(R.string.no_thanks));
					dialogLikeButton.setText(getString(R.string.like));
					dialogIconIds = new int[]{
							R.drawable.ic_thumb_up};


				} else if (likeDialogStep == 1) {
					fanPageTitle = getString(R.string.insta_fan_account);
					fanPageText = getString(R.string.text_for_insta_account);
					dialogColorHex = "#E39B39";
					likeWebView.loadUrl("https://www.instagram.com/examplepage/");
					dialogLikeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_person_add, 0, 0);
					dialogNoButton.setText(getString(R.string.no_thanks));
					dialogLikeButton.setText(getString(R.string.follow));
					dialogIconIds = new int[]{
							R.drawable.ic_person_add};
				} else if (likeDialogStep == 2) {
					fanPageTitle = getString(R.string.youtube_fan_account);
					fanPageText = getString(R.string.youtube_fan_text);
					dialogColorHex = "#cd201f";
					likeWebView.loadUrl("https://www.youtube.com/ExampleChannel");
					dialogLikeButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_action_youtube, 0, 0);
					dialogNoButton.setText(getString(R.string.no_thanks));
					dialogLikeButton.setText(getString(R.string.subscribe));
					dialogIconIds = new int[]{
							R.drawable.ic_action_youtube};

				}
				// dialogIconIds is null when no step branch ran, and then the dialog is neither
				// styled nor given button actions.
				if (dialogIconIds != null) {
					for (int i : dialogIconIds) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							dialogIcon = getResources().getDrawable(i, getTheme());
						} else {
							dialogIcon = getResources().getDrawable(i);
						}
						LightingColorFilter whiteFilter = new LightingColorFilter(Color.BLACK, Color.WHITE);
						dialogIcon.setColorFilter(whiteFilter);


					}

					dialogNoButton.setBackgroundColor(Color.parseColor(dialogColorHex));
					dialogLikeButton.setBackgroundColor(Color.parseColor(dialogColorHex));
					dialogNoButton.setTextColor(Color.WHITE);
					dialogLikeButton.setTextColor(Color.WHITE);

					// Neither back nor a touch outside cancels it, so the two buttons are the way
					// out.
					likeDialog
							.withTitle(fanPageTitle)
							.withTitleColor(Color.WHITE)
							.withMessage(fanPageText)
							.withMessageColor(Color.WHITE)
							.isCancelable(false)
							.isCancelableOnTouchOutside(false)
							.withDialogColor(Color.parseColor(dialogColorHex))
							.withEffect(Effectstype.RotateLeft)
							.withDuration(500)
							.setCustomView(likeDialogView, newLogin.this);
					com.desmond.ripple.RippleConfig rppleBuilder = new com.desmond.ripple.RippleConfig();
					rppleBuilder.setType(com.desmond.ripple.RippleType.CIRCLE);
					rppleBuilder.setRippleColor(Color.parseColor("#E0E0E0"));
					// No thanks dismisses without changing the stored step, so the same service is
					// offered the next time the prompt runs.
					com.desmond.ripple.RippleCompat.apply(dialogNoButton, rppleBuilder, new com.desmond.ripple.RippleCallback() {
						@Override
						public void onClick() {
							likeDialog.dismiss();
						}
					});
					com.desmond.ripple.RippleCompat.apply(dialogLikeButton, rppleBuilder, new com.desmond.ripple.RippleCallback() {
						@Override
						public void onClick() {
							// Opens the service for the current step and commits the next step, 1,
							// 2 and then 3; the in-memory likeDialogStep stays as it was.
							if (likeDialogStep == 0) {
								openLinkBrowser("https://www.facebook.com/examplepage/");
								likePrefsEditor.putInt("like_dialog_pref_next_numri", 1);
								likePrefsEditor.commit();
							} else if (likeDialogStep == 1) {
								Uri uri = Uri.parse("http://instagram.com/_u/examplepage");
								Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
								// Aims the intent at the service's own app by package; if it is
								// not installed, the profile opens in Internal_Browser instead.
								likeIng.setPackage("com.instagram.android");
								try {
									startActivity(likeIng);
								} catch (ActivityNotFoundException e) {
									openLinkBrowserSlide("https://instagram.com/examplepage");
								}
								likePrefsEditor.putInt("like_dialog_pref_next_numri", 2);
								likePrefsEditor.commit();
							} else if (likeDialogStep == 2) {
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setPackage("com.google.android.youtube");
									intent.setData(Uri.parse("https://www.youtube.com/c/ExampleChannel"));
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									openLinkBrowserSlide("https://www.youtube.com/c/ExampleChannel");
								}
								likePrefsEditor.putInt("like_dialog_pref_next_numri", 3);
								likePrefsEditor.commit();
							}
							likeDialog.dismiss();
						}
					});

				}
				// Stores the current time for the one-second check above, whether or not the page
				// later loads and shows the dialog.
				editChecker.putLong("like_follow_dialog_numri", System.currentTimeMillis()).commit();
			}
		}

	}
	/**
	 * Stops rotation as onPause does and dismisses a follow dialog that is still showing, so its
	 * window does not outlive the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			if (adMode == 3) {
				try {
					adHandler.removeCallbacks(adRunnable);
					adHandler.removeMessages(0);
				} catch (NullPointerException nullPointer) {

				}
				adRunning = false;
			}
		}
		
	if (likeDialog!=null &&likeDialog.isShowing()){
		likeDialog.dismiss();
	}
		
	
	}

	/**
	 * Does nothing unless adMode is 3. Builds a fresh main-looper handler and a runnable that runs
	 * once at once and then reposts itself every 10 s until a lifecycle method removes it or the
	 * activity is finishing.
	 */
	private void startAdRotation() {

		if (adMode == 3) {

			adHandler = new Handler(Looper.getMainLooper());
			adRunnable = new Runnable() {
				public void run() {
					adRunning = true;
					if(!isFinishing()) {
						// Every tick reloads both ads into cache, whether or not a rotation
						// follows.
						firstAd.destroyAd();
						firstAd.loadAdToCache();
						secondAd.destroyAd();
						secondAd.loadAdToCache();
						SharedPreferences rotationTimeChecker;
						SharedPreferences.Editor editChecker;
						rotationTimeChecker = getSharedPreferences("login_sahati_ads", MODE_PRIVATE);
						editChecker = rotationTimeChecker.edit();
						long lastTime = rotationTimeChecker
								.getLong("login_sahati_ads_numri", 0);
						// A rotation happens at most once per 50 s, measured against the time in
						// login_sahati_ads: a last rotation 30 s ago is skipped, one 55 s ago
						// triggers rotateAd and stores the current time.
						if (lastTime < (System.currentTimeMillis() - 50000)) {
							rotateAd();
							editChecker
									.putLong("login_sahati_ads_numri", System.currentTimeMillis()).commit();
						} else if (lastTime < (System.currentTimeMillis() - 50000 - 10000)){
							SharedPreferences adsPref = getSharedPreferences("login_rekllama_pref",
									MODE_PRIVATE);
							adsPref.edit();
							adRotationIndex = adsPref.getInt("login_rekllama_pref_numri",adRotationIndex);
							switch (adRotationIndex) {
								case 0:
									firstAd.destroyAd();
									firstAd.loadAdToCache();
									break;
								case 1:
									secondAd.destroyAd();
									secondAd.loadAdToCache();
									break;
							}
						}
						// Reposted only inside the not-finishing branch, so a finishing activity
						// ends the loop on its next tick.
						adHandler.postDelayed(adRunnable, 10000);
					}
				}
			};
			adRunnable.run();
		}

	}

	/**
	 * Shows the ad for the stored index and flips the index: 0 shows firstAd and stores 1, 1 shows
	 * secondAd and stores 0, so ads alternate first, second, first; any other stored value shows
	 * firstAd and stores 0, so firstAd comes next as well.
	 */
	private void rotateAd() {

		if (!isFinishing()) {
			SharedPreferences sharedPreferences = getSharedPreferences("login_rekllama_pref",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			adRotationIndex = sharedPreferences
					.getInt("login_rekllama_pref_numri", adRotationIndex);
			switch (adRotationIndex) {
				case 0:
					if (!isFinishing()) {
						firstAd.loadAd();
					}
					adRotationIndex = 1;
					editor.putInt("login_rekllama_pref_numri", adRotationIndex);
					editor.commit();
					break;
				case 1:
					if (!isFinishing()) {
						secondAd.loadAd();
					}
					adRotationIndex = 0;
					editor.putInt("login_rekllama_pref_numri", adRotationIndex);
					editor.commit();
					break;
				default:
					if (!isFinishing()) {
						firstAd.loadAd();
					}
					adRotationIndex = 0;
					editor.putInt("login_rekllama_pref_numri", adRotationIndex);
					editor.commit();
					break;
			}
		}

	}

	
}
