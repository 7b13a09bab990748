/*
 * Drives each room feature end to end through a Harness that starts Game as the desktop launcher
 * does. The harness feeds taps, drags, presses and frame time, and records played sounds, music
 * state and platform calls. Each test then checks RenderGame fields, saved preferences and those
 * records. Most tests begin with start().hatch(), so the pet is hatched and named Alice before the
 * feature is used. The helpers read private fields, open a medicine game directly and check the
 * common payout that every medicine game ends with.
 */
package com.briladex.mypet2;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The room's features, each through Game as the desktop start builds it. */
public class RoomJobsTest {

	/**
	 * Reads a private field by reflection; getDeclaredField searches only the object's own class,
	 * so a field declared in a superclass throws NoSuchFieldException.
	 */
	static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Calls the private loadMedicineGame on the room, skipping the fortune wheel; the tests below
	 * use ids 0 to 4 for first aid, micro, lens, needles and x-ray in that order.
	 */
	static void medicineGame(Harness h, int id) throws Exception {
		Method m = RenderGame.class.getDeclaredMethod("loadMedicineGame", int.class);
		m.setAccessible(true);
		m.invoke(h.room, id);
	}

	/** Runs until the medicine game has paid and closed itself. */
	static void expectCured(Harness h, int coinsBefore) {
		// After 2.5 seconds the finished game must have closed, paid exactly 20 coins, filled
		// health to 1 and played success.ogg.
		h.run(2.5f);
		assertFalse(h.room.miniGame);
		assertEquals(coinsBefore + 20, h.room.coins);
		assertEquals(1, h.room.bars.health, 0);
		assertTrue(h.played.contains("success.ogg"));
	}

	@Test
	public void startShowsTheEggThatHatchesAndLaterRunsRestore() throws Exception {
		// The egg survives a restart before hatching; after hatching, the name, coins and body
		// come back from preferences instead of being reset.
		Harness h = new Harness().start();
		assertTrue(h.game.assets.done);
		assertTrue(h.room.moy.egg);
		h.restart();
		assertTrue(h.room.moy.egg);
		h.hatch();
		assertFalse(h.room.moy.egg);
		assertEquals("Alice", h.room.name);
		assertEquals("Alice", h.room.prefs.getString("name"));
		h.room.coins = 321;
		h.room.body = 3;
		h.restart();
		assertFalse(h.room.moy.egg);
		assertEquals(321, h.room.coins);
		assertEquals(3, h.room.body);
	}

	@Test
	public void barsFallByMinutesAndSleepRefillsEnergy() throws Exception {
		Harness h = new Harness().start().hatch();
		h.game.pause();
		// Backdates initiate_time by 100 minutes while paused, so the next start charges the
		// absence; at one hunger step of .05 per 18 minutes, 100 minutes is 5 whole steps, .25.
		h.room.prefs.putLong("initiate_time", System.currentTimeMillis() / 60000 - 100);
		h.room.prefs.flush();
		h.start();
		assertEquals(.65f - .25f, h.room.bars.hunger, 1e-4);
		// With 2-second frames, 18*60 seconds of play is 18 minutes, exactly one more hunger step,
		// taking hunger from .40 to .35, so time in play is charged like time away.
		h.delta = 2;
		h.run(18 * 60);
		assertEquals(.65f - .30f, h.room.bars.hunger, 1e-4);
		h.delta = 1 / 60f;
		// These two taps turn the light off; in the dark energy rises about .05 a second, .1 over
		// the 2 seconds run.
		h.tap(450, 70);
		h.tap(330, 70);
		assertFalse(h.room.lightOn);
		float energy = h.room.bars.energy;
		h.run(2);
		assertEquals(energy + .1f, h.room.bars.energy, .01f);
		h.tap(240, 600);
		assertTrue(h.room.lightOn);
		float hunger = h.room.bars.hunger;
		// A 90-minute backdate charged through resume alone, without a new start, still takes 5
		// steps, .25.
		h.game.pause();
		h.room.prefs.putLong("initiate_time", System.currentTimeMillis() / 60000 - 90);
		h.game.resume();
		assertEquals(hunger - .25f, h.room.bars.hunger, 1e-4);
	}

	@Test
	public void dragDrinkOntoTheMouthFeedsThePet() throws Exception {
		Harness h = new Harness().start().hatch();
		// On a new pet this slot opens the food shop; after closing it, drink 9 is bought straight
		// through buyConsumable and dragged to the mouth, adding FOOD_VALUE[9] and using up its
		// single unit.
		h.tap(99, 204);
		assertTrue(h.room.shop.active);
		assertEquals(Shop.SHOP_FOOD, h.room.shop.category);
		h.tap(440, 762);
		h.room.shop.buyConsumable(9, 20, h.room.shop.foodArray, h.room.shop.foodQuantity);
		float hunger = h.room.bars.hunger;
		h.drag(99, 204, 239, 358);
		assertEquals(hunger + Shop.FOOD_VALUE[9], h.room.bars.hunger, 1e-4);
		assertEquals(0, h.room.shop.foodQuantity[9]);
		assertTrue(h.played.contains("slurp.ogg"));
	}

	@Test
	public void tapJumpsThePetAndPupilsFollowTheTouch() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(240, 480);
		assertTrue(h.room.moy.jumping);
		// The assertions read the same Vector2 after later frames, so the test relies on the pet
		// moving this object in place.
		Vector2 eye = (Vector2) get(h.room.moy, "eye");
		// Holding at x 400 and then at x 0 puts the pupil 15 units right and then left of 176.5,
		// within 2; both distances give 15, so the follow is capped rather than scaled.
		h.press(400, 384);
		h.run(1);
		assertEquals(176.5f + 15, eye.x, 2);
		h.x = 0;
		h.run(1);
		assertEquals(176.5f - 15, eye.x, 2);
	}

	@Test
	public void boughtSoundPlaysAndSoundOffAsksFirst() throws Exception {
		Harness h = new Harness().start().hatch();
		// Sound 2 is bought for the 200 coins set here; the tap at 30,70 makes item 6 active, so a
		// slot tap plays the bought sound and starts the eating pose.
		h.room.coins = 200;
		h.room.shop.buySound(2, 200, h.room.shop.soundArray);
		h.tap(30, 70);
		assertEquals(6, h.room.activeItem);
		h.tap(99, 204);
		assertTrue(h.played.contains("moySound2.ogg"));
		assertTrue(h.room.moy.eating);
		// With sound off the same tap goes through confirm with the enable_sound text, and the yes
		// answer turns sound back on.
		h.room.soundOn = false;
		h.answerYes = true;
		h.tap(99, 204);
		assertEquals("confirm " + new Language("en").enable_sound, h.calls.get(h.calls.size() - 1));
		assertTrue(h.room.soundOn);
	}

	@Test
	public void wardrobeShortcutsOpenShopCategories() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(450, 70);
		assertEquals(2, h.room.activeItem);
		h.tap(240, 200);
		assertTrue(h.room.shop.active);
		assertEquals(Shop.SHOP_HAT, h.room.shop.category);
	}

	@Test
	public void dishwasherWashesDirtyClothes() throws Exception {
		Harness h = new Harness().start().hatch();
		// The dishwasher is still running after 3 seconds, pet dirty and washer on Anim_skin, and
		// done by 6: idle animation, Idle skin, shirt at full alpha and the pet clean.
		h.room.moy.dirty = true;
		h.tap(450, 70);
		h.tap(450, 70);
		h.tap(330, 70);
		assertTrue(h.room.dishwasherActive);
		h.run(3);
		assertTrue(h.room.moy.dirty);
		assertEquals("Anim_skin", h.room.washerSkel.getSkin().getName());
		h.run(3);
		assertEquals("idle", h.room.washerState.getCurrent(0).getAnimation().getName());
		assertEquals("Idle", h.room.washerSkel.getSkin().getName());
		assertEquals(1, h.room.moy.shirtAlpha, 0);
		assertFalse(h.room.moy.dirty);
		assertFalse(h.room.dishwasherActive);
		assertTrue(h.played.contains("washing_machine.ogg"));
		assertTrue(h.played.contains("washing_ready.ogg"));
	}

	@Test
	public void fortuneWheelPicksAMedicineGame() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(450, 70);
		h.tap(450, 70);
		// The same two taps as for the dishwasher, then 150,70, spin the wheel; after 4 seconds
		// one of the five medicine games is active with the medic music playing.
		h.tap(150, 70);
		h.run(4);
		RenderGame r = h.room;
		assertTrue(r.miniGame);
		assertTrue(r.firstAid.active || r.micro.active || r.lens.active || r.needles.active || r.xRay.active);
		assertSame(h.game.assets.musicMedic, h.game.assets.activeMusic);
	}

	@Test
	public void firstAidCleansStitchesAndBandages() throws Exception {
		Harness h = new Harness().start().hatch();
		int coins = h.room.coins;
		medicineGame(h, 0);
		FirstAid f = h.room.firstAid;
		// For tool 0 and then tool 1, holds on the last dirt of that type for .8 seconds at a
		// time; the loop goes on while dirt remains and either the first dirt is of this tool or
		// this tool is still active.
		for(int tool = 0; tool < 2; tool++)
			while(f.dirt.size > 0 && f.dirt.get(0).type == tool || f.dirt.size > 0 && (Integer) get(f, "activeTool") == tool) {
				FirstAid.Dirt d = f.dirt.first();
				for(FirstAid.Dirt each : f.dirt)
					if(each.type == tool) d = each;
				h.press(d.bounds.x, d.bounds.y);
				h.run(.8f);
				h.release();
			}
		// The eight stitches are tapped in order, then the small and the large bandage.
		for(Circle c : new Circle[] {f.stitch0Circ, f.stitch1Circ, f.stitch2Circ, f.stitch3Circ, f.stitch4Circ,
				f.stitch5Circ, f.stitch6Circ, f.stitch7Circ})
			h.tap(c.x, c.y);
		h.tap(f.smallBandCirc.x, f.smallBandCirc.y);
		h.tap(f.largeBandCirc.x, f.largeBandCirc.y);
		expectCured(h, coins);
	}

	@Test
	public void microZapsFiveBacteriaOfTheTarget() throws Exception {
		Harness h = new Harness().start().hatch();
		int coins = h.room.coins;
		medicineGame(h, 1);
		Micro m = h.room.micro;
		// the sixth zap comes before the fifth kill counts, and pays nothing more
		for(int kills = 0; kills < 6; kills++) {
			int target = (Integer) get(m, "targetType");
			for(Micro.Bacteria b : m.bact)
				if(b.alive && (b.type == target || kills == 5)) {
					b.type = target;
					h.tap(b.bounds.x, b.bounds.y);
					break;
				}
			h.run(kills == 4 ? 0.1f : 1);
		}
		expectCured(h, coins);
	}

	@Test
	public void lensSpellsTheWord() throws Exception {
		Harness h = new Harness().start().hatch();
		int coins = h.room.coins;
		medicineGame(h, 2);
		Lens l = h.room.lens;
		// Each round taps every letter on the correct lens and waits 1.5 seconds, for at most 5
		// rounds, stopping once completedGame is set.
		for(int i = 0; i < 5 && !(Boolean) get(l, "completedGame"); i++) {
			int correct = (Integer) get(l, "correctLens");
			for(Lens.Letter letter : l.letter)
				if(letter.lens == correct) h.tap(letter.bounds.x, letter.bounds.y);
			h.run(1.5f);
		}
		expectCured(h, coins);
	}

	@Test
	public void needlesHitFiveTimesInTheWindow() throws Exception {
		Harness h = new Harness().start().hatch();
		int coins = h.room.coins;
		medicineGame(h, 3);
		Needles n = h.room.needles;
		Circle[] buttons = {n.type0Needle, n.type1Needle, n.type2Needle};
		// Steps one frame at a time, for at most 2000 frames, and taps the button for the needle's
		// current type only while needleX lies between 220 and 260.
		for(int i = 0; i < 2000 && !(Boolean) get(n, "completedGame"); i++) {
			float x = (Float) get(n, "needleX");
			if(x > 220 && x < 260) {
				Circle c = buttons[(Integer) get(n, "type")];
				h.tap(c.x, c.y);
			} else h.frame();
		}
		expectCured(h, coins);
	}

	@Test
	public void xRayPiecesSnapIntoPlace() throws Exception {
		Harness h = new Harness().start().hatch();
		int coins = h.room.coins;
		medicineGame(h, 4);
		XRay r = h.room.xRay;
		// Presses the first unplaced side piece, moves the pointer to the correct place of
		// whichever piece became active and releases; i = -1 restarts the scan at piece 0 after
		// each drop.
		for(int i = 0; i < 6; i++)
			if(!r.piecePlaced[i]) {
				h.press(r.sideBounds[i].x, r.sideBounds[i].y);
				int piece = (Integer) get(r, "activePiece");
				h.x = r.correctPlace[piece].x;
				h.y = r.correctPlace[piece].y;
				h.frame();
				h.release();
				i = -1;
				if((Boolean) get(r, "completedGame")) break;
			}
		expectCured(h, coins);
	}

	@Test
	public void shopBuysAndEquipsAHat() throws Exception {
		Harness h = new Harness().start().hatch();
		// A hat costs 700: 1000 coins leave 300, and hat 0 is worn at once; 440,762 closes the
		// shop.
		h.tap(434, 503);
		assertTrue(h.room.shop.active);
		h.tap(80, 360);
		h.run(1);
		assertEquals(Shop.SHOP_HAT, h.room.shop.category);
		h.room.coins = 1000;
		h.tap(80, 560);
		assertEquals(300, h.room.coins);
		assertEquals(0, h.room.hat);
		h.tap(440, 762);
		assertFalse(h.room.shop.active);
	}

	@Test
	public void gardenPlantsAndWatersASeed() throws Exception {
		Harness h = new Harness().start().hatch();
		// Planting seed 0 sets the first need to WATER and leaves plantQuantity[0] at 0; watering
		// for 5 seconds moves the need to FERTILIZER, and closing the garden leaves no mini-game
		// running.
		h.tap(30, 70);
		h.tap(330, 70);
		assertTrue(h.room.garden.active);
		h.tap(76, 213);
		h.tap(240, 558);
		int[] need = (int[]) get(h.room.garden, "plantNeed");
		assertEquals(Garden.WATER, need[0]);
		assertEquals(0, Shop.plantQuantity[0]);
		h.tap(76, 213);
		h.tap(72, 507);
		h.run(5);
		assertEquals(Garden.FERTILIZER, need[0]);
		assertTrue(h.played.contains("watering.ogg"));
		h.tap(440, 762);
		assertFalse(h.room.garden.active);
		assertFalse(h.room.miniGame);
	}

	@Test
	public void settingsToggleAndMusicFadesIn() throws Exception {
		Harness h = new Harness().start().hatch();
		// music[0] reads as on (1) or off (0) and music[1] as the volume; the settings panel needs
		// 1.2 seconds before its switches take taps, and music turned back on restarts low and
		// climbs over the next half second.
		float[] music = h.music.get("main_music.ogg");
		assertEquals(1, music[0], 0);
		assertTrue(music[1] > 0);
		h.tap(434, 423);
		h.run(1.2f);
		h.tap(350, 510);
		assertFalse(h.room.musicOn);
		assertEquals(0, music[0], 0);
		h.tap(350, 390);
		assertFalse(h.room.soundOn);
		h.tap(350, 272);
		assertFalse(h.room.notificationsOn);
		h.tap(350, 510);
		h.frame();
		assertEquals(1, music[0], 0);
		float volume = music[1];
		h.run(.5f);
		assertTrue(music[1] > volume);
		h.tap(393, 603);
		h.run(1.2f);
		h.tap(240, 480);
		assertTrue(h.room.moy.jumping);
	}

	@Test
	public void cameraSavesAPhotoAndHandsItOn() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(434, 588);
		// The photo is written as moy2_pet/moy2_hd.png under the harness home before compress is
		// called, and takingPic is cleared afterwards.
		assertTrue(new File(h.home, "moy2_pet/moy2_hd.png").length() > 0);
		assertTrue(h.calls.contains("compress"));
		assertFalse(h.room.takingPic);
	}

	@Test
	public void rateButtonOpensTheMarket() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(434, 336);
		assertTrue(h.calls.contains("url market://details?id=com.briladex.mypet2"));
	}

	@Test
	public void readyVideoAdPaysFortyCoins() throws Exception {
		Harness h = new Harness().start().hatch();
		int coins = h.room.coins;
		// A tap before any video is ready makes no video call; once ready, the test waits 1.1
		// seconds before tapping, and a completed ad pays 40 coins within 1.2 seconds.
		h.tap(429, 686);
		assertFalse(h.calls.contains("video"));
		h.videoReady = true;
		h.run(1.1f);
		h.tap(429, 686);
		assertTrue(h.calls.contains("video"));
		h.adCompleted = true;
		h.run(1.2f);
		assertEquals(coins + 40, h.room.coins);
	}

	@Test
	public void interstitialsComeAtMostEvery120Seconds() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(450, 70);
		assertFalse(h.calls.contains("interstitial"));
		h.delta = .5f;
		// No interstitial on the first tap; after 51 seconds of half-second frames, the next two
		// taps together bring exactly one.
		h.run(51);
		h.tap(450, 70);
		h.tap(450, 70);
		assertEquals(1, h.calls.stream().filter(c -> c.equals("interstitial")).count());
	}

	@Test
	public void pauseSavesAndSchedulesTheReminderOfTheLowestBar() throws Exception {
		Harness h = new Harness().start().hatch();
		// Hunger at .1 runs out in 2 steps of 18 minutes, 36, which is the delay scheduled; pause
		// also saves coins.
		h.room.bars.hunger = .1f;
		h.room.coins = 77;
		h.game.pause();
		assertEquals("notify 0 36 Alice is hungry", h.calls.get(h.calls.size() - 1));
		assertEquals(77, h.room.prefs.getInteger("coins"));
	}

	@Test
	public void backLeavesAMiniGameThenExitsFromTheRoom() throws Exception {
		Harness h = new Harness().start().hatch();
		medicineGame(h, 2);
		// back stays true, so the first frame only leaves the mini-game and the frames of the next
		// half second press back again from the room, which exits.
		h.back = true;
		h.frame();
		assertFalse(h.room.miniGame);
		assertFalse(h.calls.contains("exit"));
		h.run(.5f);
		assertTrue(h.calls.contains("exit"));
	}

	@Test
	public void playGameShowsItsCardThenTheEndPanelAndPays() throws Exception {
		Harness h = new Harness().start().hatch();
		// These taps open the tile game on its card; the first tap at 240,400 starts it, the next
		// ends it with score 3, filling fun and saving the record; the end panel ignores the tap
		// right after, and the tap after a second closes it.
		h.tap(330, 70);
		h.tap(455, 200);
		h.tap(455, 200);
		h.tap(193, 204);
		TileGame game = h.room.tileGame;
		assertTrue(game.active);
		assertFalse(game.started);
		h.tap(240, 400);
		assertTrue(game.started);
		game.score = 3;
		h.tap(240, 400);
		assertTrue(game.ended);
		assertEquals(1, h.room.bars.fun, 0);
		assertEquals(3, h.room.prefs.getInteger("recordTileGame"));
		h.tap(240, 400);
		assertTrue(game.active);
		h.run(1);
		h.tap(240, 400);
		assertFalse(game.active);
		assertFalse(h.room.miniGame);
	}
}
