/*
 * Hosts the libGDX game in a full-screen activity and serves as its Communicator, so the shared
 * game code can ask the platform for dialogs, screenshot sharing, timed notifications,
 * interstitial ads, links and app exit. Calls arriving from the game's render thread are posted to
 * the UI thread before they touch views or dialogs. onCreate builds the view, sets up analytics
 * and the interstitial ad, and starts the first ad load. The ad listener reloads after each
 * dismissal or failure, so an ad can be ready when showInterstitial runs. Sharing takes two steps:
 * compress writes a smaller copy of the saved screenshot, then calls share.
 */
package com.briladex.mypet2.android;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.briladex.mypet2.Communicator;
import com.briladex.mypet2.ConfirmInterface;
import com.briladex.mypet2.Game;
import com.briladex.self.plugin.AppActivity;
import com.umeng.analytics.game.UMGameAgent;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class AndroidLauncher extends AndroidApplication implements Communicator {
	RelativeLayout layout;
	AdView adView;
	Uri screenshotUri;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	Handler uiThread;
	View gameView;
	NotificationManager notificationManager;
	
	// BAIDU Mobile ADS:
	private static String adBannerId="";
	private static String adInterId="YOUR_INTERSTITIAL_AD_ID";
	public static String adSplashId="YOUR_SPLASH_AD_ID";
	public static String appid="YOUR_BAIDU_APP_ID";
	public static InterstitialAd interAd;
	
	String language = "", str_download, str_cancel_continue, str_yes, str_no;
	/**
	 * Returned by completedAdView; showVideoAd and wasRewardedForAdView both set it false.
	 */
	private boolean watchCompleted;
	String str_cancel_title, str_cancel_text, str_cancel_close;

	@Override
	public boolean completedAdView(){return watchCompleted;}
	@Override
	public void compress() {
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				String fp1 = getExternalFilesDir(null) + "/moy2_pet/moy2_hd.png";
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at half width and half height, so a 1080x1920 capture becomes 540x960.
				options.inSampleSize = 2;
				try { 
					Bitmap bm = Bitmap.createBitmap(BitmapFactory.decodeFile(fp1, options));
					String fp2 = getExternalFilesDir(null)+ "/moy2_pet/moy2.png";
					FileOutputStream out = new FileOutputStream(fp2);
					// The finally closes the stream even if encoding throws; PNG is lossless, so
					// the quality value 60 has no effect.
					try { bm.compress(Bitmap.CompressFormat.PNG, 60, out); } finally { out.close(); }
					// Setting screenshotUri is what lets share proceed; on any exception share is
					// not called from here.
					screenshotUri = Uri.parse(fp2);
					share();
				} catch (Exception e) { e.printStackTrace();}
			}
		});
	}
	/**
	 * Posted to the game view so the dialog is built on the UI thread; each button runs its
	 * callback and then closes the dialog.
	 */
	@Override
	public void confirm(final ConfirmInterface confirmInterface, final String question) {
		gameView.post(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
				builder.setMessage(question);

				builder.setPositiveButton(str_yes,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmInterface.yes();
						dialog.cancel();
					}
				});

				builder.setNegativeButton(str_no,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						confirmInterface.no();
						dialog.cancel();
					}
				});

				builder.create();
				builder.show();
			}
		});
	}
	@Override
	public String getLanguage() {return this.language;}
	@Override
	public String getPackage() {return getApplicationContext().getPackageName();}
	@Override
	public boolean isVideoAdReady() {return false;}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The locale language code is kept for getLanguage, while setLanguage fills the dialog and
		// share labels.
		language = Locale.getDefault().getLanguage();
		setLanguage();
		uiThread = new Handler();
		layout = new RelativeLayout(this);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   // 全屏显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      
		// Passes this activity as the Communicator the game calls back into.
		gameView = initializeForView(new Game(this));
		layout.addView(gameView);
		setContentView(layout);
		AppActivity.init(this);
		  
		//友盟统计SDK
		UMGameAgent.init(this);
		UMGameAgent.setDebugMode(false);
		AdView.setAppSid(this, appid);		

		interAd = new InterstitialAd(this, adInterId);
        interAd.setListener(new InterstitialAdListener() {
			@Override
			public void onAdClick(InterstitialAd ad) {
				Log.i("InterstitialAd", "onAdClick");
			}
			@Override
			public void onAdDismissed() {
                Log.i("InterstitialAd", "onAdDismissed");
                // 开发者可在此处加载下一条插屏
                // AD Request:
                interAd.loadAd();
            }
			@Override
			public void onAdFailed(String reason) {
				Log.i("InterstitialAd", "onAdFailed");
				// AD Request:
				interAd.loadAd();
			}
			@Override
			public void onAdPresent() {Log.i("InterstitialAd", "onAdPresent");}
			@Override
			public void onAdReady() {Log.i("InterstitialAd", "onAdReady");}
        });
        
        // AD Request:
        interAd.loadAd();

        // baidu update from app
        BDAutoUpdateSDK.silenceUpdateAction(this); // 静默提醒自动更新
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}
	
	@Override
	public void openURL(String url) {
		Intent openUrlIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		startActivity(openUrlIntent);
	}
	
	/**
	 * Fills fixed labels; confirm uses the yes and no labels, and share uses the download text.
	 */
	public void setLanguage(){
		str_yes="是";
		str_no="否";
		str_download="你也可以有一个自己的宠物哦";
		// cancel ad
		str_cancel_title="关闭视频?";
		str_cancel_text="看完视频才能获得奖励，是否继续观看?";
		str_cancel_close="关闭视频";
		str_cancel_continue="继续观看";
	}
	/**
	 * Schedules AlarmReceiver the given number of minutes from now and wakes the device. Because
	 * the request code and target are fixed and FLAG_UPDATE_CURRENT is used, a later call replaces
	 * the pending alarm and its extras, so only one reminder is pending at a time.
	 */
	@Override
	public void setNotification(String title, String text, int minutes, int type) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, minutes);
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		intent.putExtra("type", type);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), PendingIntent.getBroadcast(this, 192213, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
	/**
	 * Does nothing until compress has set screenshotUri; it then offers the compressed file
	 * through the system chooser, building a file URI from the same path.
	 */
	@Override
	public void share() {
		if (screenshotUri != null) {
			String fp2 = getExternalFilesDir(null)+"/moy2_pet/moy2.png";
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_SUBJECT, "我的宠物2 - 我的电子宠物");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+fp2));
			share.putExtra(Intent.EXTRA_TITLE, str_download);
			share.putExtra(Intent.EXTRA_TEXT, str_download);                
			startActivity(Intent.createChooser(share, "Share via"));
		}
	}
			
	@Override
	public void showInterstitial() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// If no ad is loaded yet, it starts a load instead, so an early call may show
					// nothing.
					if (interAd.isAdReady()) {
						interAd.showAd(AndroidLauncher.this);
					} else {
						// AD Request:
						interAd.loadAd();
					}
				}
			});
		} catch (Exception e) {}
	}
	
	@Override
	public void showVideoAd() {
		watchCompleted=false;
	}
	@Override
	public void wasRewardedForAdView() {watchCompleted=false;}
	/**
	 * Hands the exit to the helper that onCreate initialized with this activity.
	 */
	@Override
	public void exitapp() {
		AppActivity.existByThread();
	}
	@Override
	public void showBanner() {
	}
}
