/*
 * Builds the real AndroidLauncher under Robolectric and exercises its platform calls. The tests
 * cover the full-screen window, reminder alarms and the notifications AlarmReceiver posts from
 * them, the confirm dialog, market links, photo halving and sharing, interstitial loading and
 * exit. Work the launcher posts to the main thread is run with an explicit looper idle before its
 * results are read. The deliver helper chains one reminder through scheduling, the fired intent
 * and the posted notification, so icons can be checked per type.
 */
package com.briladex.mypet2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.briladex.mypet2.ConfirmInterface;
import com.briladex.pet2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The Android start and its platform calls, through the launcher as the phone builds it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	AndroidLauncher launcher;

	@Before
	public void start() {
		// libGDX skips loading its native libraries, so Robolectric can set up the activity on the
		// JVM.
		GdxNativesLoader.disableNativesLoading = true;
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
	}

	@Test
	public void startsFullScreenWithTheGameView() {
		int flags = launcher.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		ViewGroup content = launcher.findViewById(android.R.id.content);
		assertEquals(launcher.layout, content.getChildAt(0));
		assertTrue(launcher.layout.getChildAt(0) instanceof GLSurfaceView);
		// Setup already asks for one interstitial load; showInterstitial with none ready asks for
		// a second.
		assertEquals(1, AndroidLauncher.interAd.loadRequests);
	}

	/**
	 * Schedules a 30-minute reminder, takes the intent its alarm would fire, hands that straight
	 * to AlarmReceiver and returns notification 0, the one it posts.
	 */
	private Notification deliver(int type) {
		launcher.setNotification("MyPet2", "Alice is sad", 30, type);
		AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		new AlarmReceiver().onReceive(launcher, fired);
		NotificationManager manager = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void reminderIsScheduledAndPostedWithItsIcon() {
		long now = System.currentTimeMillis();
		Notification notification = deliver(2);
		AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Triggers 30 minutes after the start of the test, within 5 seconds; deliver schedules
		// exactly one alarm.
		assertEquals(now + 30 * 60000, alarm.getTriggerAtMs(), 5000);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals(R.drawable.notif_sad, notification.getSmallIcon().getResId());
		assertEquals("Alice is sad", shadowOf(notification).getContentText());
		// The notification cancels itself when tapped and opens AndroidLauncher.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AndroidLauncher.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void reminderIconFollowsItsType() {
		int[] icons = {R.drawable.notif_hungry, R.drawable.notif_ill, R.drawable.notif_sad, R.drawable.notif_sleepy,
				R.drawable.notif_hungry};
		// Types 0 to 3 map to hungry, ill, sad and sleepy; type 7, outside that range, gets the
		// hungry icon.
		int[] types = {0, 1, 2, 3, 7};
		for(int i = 0; i < types.length; i++)
			assertEquals(icons[i], deliver(types[i]).getSmallIcon().getResId());
	}

	@Test
	public void confirmAsksAndCallsBack() {
		final StringBuilder answers = new StringBuilder();
		ConfirmInterface answer = new ConfirmInterface() {
			@Override
			public void yes() {
				answers.append("yes ");
			}

			@Override
			public void no() {
				answers.append("no ");
			}
		};
		launcher.confirm(answer, "Turn the sound on?");
		// The dialog is shown through the main looper, so it must be idled before reading; the
		// positive then the negative button give "yes no " in that order.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Turn the sound on?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		launcher.confirm(answer, "Turn the sound on?");
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("yes no ", answers.toString());
	}

	@Test
	public void rateOpensTheMarket() {
		launcher.openURL("market://details?id=com.briladex.mypet2");
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.briladex.mypet2", started.getDataString());
	}

	@Test
	public void photoIsHalvedAndShared() throws Exception {
		File dir = new File(launcher.getExternalFilesDir(null), "moy2_pet");
		dir.mkdirs();
		// A 600x720 single-colour PNG saved as moy2_hd.png; compress must write moy2.png at half
		// each side, 300x360, keep the colour, and start a chooser wrapping a send intent whose
		// stream ends with that file's path.
		Bitmap capture = Bitmap.createBitmap(600, 720, Bitmap.Config.ARGB_8888);
		capture.eraseColor(Color.rgb(200, 40, 90));
		try(FileOutputStream out = new FileOutputStream(new File(dir, "moy2_hd.png"))) {
			capture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		launcher.compress();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap halved = BitmapFactory.decodeFile(new File(dir, "moy2.png").getPath());
		assertNotNull(halved);
		assertEquals(300, halved.getWidth());
		assertEquals(360, halved.getHeight());
		assertEquals(Color.rgb(200, 40, 90), halved.getPixel(150, 180));
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(dir, "moy2.png").getPath()));
	}

	@Test
	public void interstitialAsksForAnAdWhenNoneIsReady() {
		launcher.showInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, AndroidLauncher.interAd.loadRequests);
	}

	@Test
	public void exitClosesTheApp() {
		// exitapp finishes the activity.
		launcher.exitapp();
		assertTrue(launcher.isFinishing());
	}
}
