/*
 * Checks the rules behind the room's features, each test grouping related cases: bar decay and
 * carry-over, feeding, shop prices and equipping, plant growth, wheel sectors, settings timing,
 * saving, reminders and the tile game's record. The helpers reuse the same Harness as
 * RoomJobsTest. away fakes time spent closed, set writes private fields, and openGarden and treat
 * repeat the taps that reach and water pot 0. Times are whole minutes counted from initiate_time
 * in preferences, so a test can jump days between two starts.
 */
package com.briladex.mypet2;

import static com.briladex.mypet2.RoomJobsTest.get;
import static org.junit.Assert.*;

import org.junit.Test;

import java.lang.reflect.Field;

/** The rules the room's features rest on, related cases grouped. */
public class RulesTest {

	/** Closes the game, lets the given minutes pass, and starts it again. */
	static void away(Harness h, int minutes) {
		// Pausing saves first; initiate_time is then backdated by the given minutes and flushed,
		// so the next start reads it and charges exactly that absence.
		h.game.pause();
		h.room.prefs.putLong("initiate_time", System.currentTimeMillis() / 60000 - minutes);
		h.room.prefs.flush();
		h.start();
	}

	/**
	 * Writes a private field by reflection; like get it searches only the object's own class.
	 */
	static void set(Object o, String name, Object value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	static void openGarden(Harness h) {
		h.tap(30, 70);
		h.tap(330, 70);
		assertTrue(h.room.garden.active);
	}

	/** Treats the plant in pot 0 with the tool it needs. */
	static void treat(Harness h) {
		// Selects pot 0, taps the tool and waits 5 seconds for the treatment to finish.
		h.tap(76, 213);
		h.tap(72, 507);
		h.run(5);
	}

	@Test
	public void barsLoseWholeStepsAndTheRestCarriesOver() throws Exception {
		// Each bar loses .05 per step: hunger every 18 minutes, energy 28, fun 20, health 24.
		// Forty minutes gives 2, 1, 2 and 1 steps, with 4 minutes left on hunger; the next 14
		// minutes add to those 4 to make 18, one more hunger step to .15 in all, so remainders
		// carry across restarts.
		Harness h = new Harness().start().hatch();
		away(h, 40);
		StatusBars b = h.room.bars;
		assertEquals(.65f - .10f, b.hunger, 1e-4);
		assertEquals(.70f - .05f, b.energy, 1e-4);
		assertEquals(.30f - .10f, b.fun, 1e-4);
		assertEquals(.60f - .05f, b.health, 1e-4);
		assertFalse(h.room.moy.dirty);
		away(h, 14);
		assertEquals(.65f - .15f, h.room.bars.hunger, 1e-4);
		assertEquals(0, h.room.age);
		assertTrue(h.room.moy.dirty);
		h.room.moy.dirty = false;
		// 7200 minutes, five days, empties every bar and raises age from 0 to 1; an age set to 3
		// stays 3 after 400 days away.
		away(h, 7200);
		b = h.room.bars;
		assertEquals(0, b.hunger + b.energy + b.fun + b.health, 0);
		assertEquals(1, h.room.age);
		assertTrue(h.room.moy.dirty);
		h.room.age = 3;
		away(h, 24 * 60 * 400);
		assertEquals(3, h.room.age);
	}

	@Test
	public void feedingChewsFoodSlurpsDrinksAndRefusesWhenFull() throws Exception {
		Harness h = new Harness().start().hatch();
		Shop shop = h.room.shop;
		// Item 0 costs 50 and item 10 costs 20; the second buy of item 10 adds to its stack, so
		// only two slots fill and the third stays -1.
		shop.buyConsumable(0, 50, shop.foodArray, shop.foodQuantity);
		shop.buyConsumable(10, 20, shop.foodArray, shop.foodQuantity);
		shop.buyConsumable(10, 20, shop.foodArray, shop.foodQuantity);
		assertEquals(2, shop.foodQuantity[10]);
		assertEquals(-1, shop.foodArray[2]);
		h.room.bars.hunger = .5f;
		// Food 0 raises hunger from .5 to .8 and plays the chewing sound, not the slurp.
		h.drag(99, 204, 239, 358);
		assertEquals(.8f, h.room.bars.hunger, 1e-4);
		assertTrue(h.played.contains("eating.mp3"));
		assertFalse(h.played.contains("slurp.ogg"));
		h.run(1);
		// With hunger at 1 the drag is refused: the stack keeps 2 and nothing stays held.
		h.room.bars.hunger = 1;
		h.drag(193, 204, 239, 358);
		assertEquals(2, shop.foodQuantity[10]);
		assertEquals(-1, h.room.movingFood);
		h.run(2);
		h.room.bars.hunger = .5f;
		h.drag(99, 204, 239, 358);
		assertEquals(0, shop.foodQuantity[0]);
		// The last unit of item 0 is gone, so a press on its slot picks nothing up.
		h.press(99, 204);
		h.release();
		assertEquals(-1, h.room.movingFood);
	}

	@Test
	public void shopChargesEquipsTakesOffColoursAndSellsOnce() throws Exception {
		Harness h = new Harness().start().hatch();
		Shop shop = h.room.shop;
		h.tap(434, 503);
		h.tap(80, 360);
		h.run(1);
		// 100 coins cannot buy the 700 hat and nothing is charged; with 1000 the taps buy and
		// wear, take off, then wear again for free, leaving 300.
		h.room.coins = 100;
		h.tap(80, 560);
		assertEquals(-1, h.room.hat);
		assertEquals(100, h.room.coins);
		h.room.coins = 1000;
		h.tap(80, 560);
		assertEquals(0, h.room.hat);
		h.tap(80, 560);
		assertEquals(-1, h.room.hat);
		h.tap(80, 560);
		assertEquals(0, h.room.hat);
		assertEquals(300, h.room.coins);
		h.room.coins = 1000;
		// In the colour category hat 2 in colour 1 costs 400; tapping it again takes it off
		// without a second charge.
		h.tap(384, 560);
		h.run(1);
		assertEquals(Shop.SHOP_COLOR, shop.category);
		h.tap(231, 560);
		assertEquals(2, h.room.hat);
		assertEquals(1, h.room.hatColor);
		assertEquals(600, h.room.coins);
		h.tap(231, 560);
		assertEquals(-1, h.room.hat);
		assertEquals(600, h.room.coins);
		h.tap(359, 762);
		h.run(1);
		assertEquals(Shop.SHOP_HAT, shop.category);
		// Three taps at 337,678 and one at 144,678 leave currentPage at 3; each tap at 359,762
		// steps back one category, colour to hat, then hat to main.
		h.tap(337, 678);
		h.tap(337, 678);
		h.tap(337, 678);
		h.tap(144, 678);
		assertEquals(3, get(shop, "currentPage"));
		h.tap(359, 762);
		h.run(1);
		assertEquals(Shop.SHOP_MAIN, shop.category);
		h.tap(80, 150);
		h.run(1);
		h.tap(231, 560);
		h.tap(80, 560);
		h.room.coins = 1000;
		assertEquals(0, h.room.floor);
		assertEquals(0, h.room.wall);
		// Floor and wall stay 0 through the taps before; these last two set both to 1.
		h.tap(384, 560);
		h.tap(80, 360);
		assertEquals(1, h.room.floor);
		assertEquals(1, h.room.wall);
		h.room.coins = 1000;
		// Buying sound 4 again charges nothing and takes no second slot: 1000 becomes 800.
		shop.buySound(4, 200, shop.soundArray);
		shop.buySound(4, 200, shop.soundArray);
		assertEquals(800, h.room.coins);
		assertEquals(4, shop.soundArray[0]);
		assertEquals(-1, shop.soundArray[1]);
	}

	@Test
	public void plantsNeedTreatmentsAndADayPerStageAndPayWhenDugOut() throws Exception {
		Harness h = new Harness().start().hatch();
		openGarden(h);
		h.tap(76, 213);
		h.tap(240, 558);
		Garden g = h.room.garden;
		treat(h);
		// Right after watering, selecting pot 0 does not start fertilizing, so the next treatment
		// must wait.
		h.tap(76, 213);
		assertFalse((Boolean) get(g, "fertilizingPlant"));
		// Three 60-minute absences, each followed by a treatment, make four treatments and
		// progress 1; a day away, 1440 minutes, moves it to 2.
		for(int i = 0; i < 3; i++) {
			away(h, 60);
			openGarden(h);
			treat(h);
		}
		int[] progress = (int[]) get(h.room.garden, "plantProgress");
		assertEquals(1, progress[0]);
		away(h, 1440);
		progress = (int[]) get(h.room.garden, "plantProgress");
		assertEquals(2, progress[0]);
		h.game.pause();
		// With 4 treatments and 1440 minutes of lifetime saved at stage 3, the start moves the
		// plant to 4; treating it and tapping at x 79 digs it out for 100 coins and empties pot 0.
		h.room.prefs.putInteger("plantProgress0", 3);
		h.room.prefs.putInteger("timesNourished0", 4);
		h.room.prefs.putFloat("plantLifetime0", 1440);
		h.room.prefs.flush();
		h.start();
		assertEquals(4, ((int[]) get(h.room.garden, "plantProgress"))[0]);
		openGarden(h);
		int coins = h.room.coins;
		treat(h);
		h.tap(240 - 161, 320);
		assertEquals(coins + 100, h.room.coins);
		assertEquals(-1, ((int[]) get(h.room.garden, "plantType"))[0]);
		// This tap turns to page 1 after 1.2 seconds; 43,688 opens the garden shop, and closing
		// that returns to the garden.
		h.tap(430, 72);
		h.run(1.2f);
		assertEquals(1, get(h.room.garden, "page"));
		h.tap(43, 688);
		assertTrue(h.room.shop.active);
		assertEquals(Shop.SHOP_GARDEN, h.room.shop.category);
		h.tap(440, 762);
		assertTrue(h.room.garden.active);
	}

	@Test
	public void fortuneSectorsPickTheirGames() throws Exception {
		Harness h = new Harness().start().hatch();
		RenderGame r = h.room;
		// Five sectors of 72 degrees with these rotations at their centres; one degree more and
		// zero spin speed stop the wheel in sector i, which must open games[i].
		float[] rotations = {36, 108, 180, 252, 324};
		Object[] games = {r.needles, r.firstAid, r.micro, r.xRay, r.lens};
		for(int i = 0; i < rotations.length; i++) {
			r.loadFortuneWheel();
			set(r, "fortuneRotation", rotations[i] + 1);
			set(r, "fortuneSpinSpeed", 0f);
			h.run(1.5f);
			assertTrue((Boolean) games[i].getClass().getField("active").get(games[i]));
			// One frame with back held leaves the game; back is then released so the room does not
			// exit before the next spin.
			h.back = true;
			h.frame();
			h.back = false;
			h.run(.5f);
			assertFalse(r.miniGame);
		}
	}

	@Test
	public void settingsTakeTapsOnlyOnceShown() throws Exception {
		Harness h = new Harness().start().hatch();
		h.tap(434, 423);
		// Taps sent before the panel has had 1.2 seconds to appear change nothing.
		h.tap(350, 510);
		assertTrue(h.room.musicOn);
		h.run(1.2f);
		h.tap(350, 510);
		assertFalse(h.room.musicOn);
		h.tap(350, 510);
		assertTrue(h.room.musicOn);
		// After closing, taps where the sound switch was no longer reach it.
		h.tap(393, 603);
		h.run(1.2f);
		h.tap(350, 390);
		assertTrue(h.room.soundOn);
	}

	@Test
	public void saveAndRestoreKeepEverything() throws Exception {
		Harness h = new Harness().start().hatch();
		RenderGame r = h.room;
		r.coins = 5000;
		// Items are bought and equipped through Shop and RenderGame directly; after restart all
		// are read back, and touching the already bought colour again charges nothing.
		r.shop.touchedSlot(0);
		r.shop.buyConsumable(7, 30, r.shop.foodArray, r.shop.foodQuantity);
		r.shop.buySound(3, 200, r.shop.soundArray);
		r.shop.category = Shop.SHOP_SHIRT;
		r.shop.touchedSlot(8);
		r.shop.category = Shop.SHOP_COLOR;
		r.shop.touchedSlot(4);
		r.pupils = 5;
		r.body = 7;
		r.equipItem(6, 6);
		openGarden(h);
		h.tap(76, 213);
		h.tap(240, 558);
		h.tap(440, 762);
		r.lightOn = false;
		r.notificationsOn = false;
		h.restart();
		r = h.room;
		assertEquals(7, r.shop.foodArray[0]);
		assertEquals(1, r.shop.foodQuantity[7]);
		assertEquals(3, r.shop.soundArray[0]);
		assertEquals(8, r.shirt);
		assertEquals(4, r.shirtColor);
		assertEquals(5, r.pupils);
		assertEquals(7, r.body);
		assertEquals(3, r.floor);
		assertFalse(r.lightOn);
		assertFalse(r.notificationsOn);
		assertEquals(Garden.WATER, ((int[]) get(r.garden, "plantNeed"))[0]);
		assertEquals(0, Shop.plantQuantity[0]);
		r.shop.category = Shop.SHOP_SHIRT;
		r.shop.touchedSlot(8);
		r.shop.category = Shop.SHOP_COLOR;
		int coins = r.coins;
		r.shop.touchedSlot(4);
		assertEquals(coins, r.coins);
	}

	@Test
	public void reminderGoesToTheBarThatRunsOutFirst() throws Exception {
		Harness h = new Harness().start().hatch();
		StatusBars b = h.room.bars;
		// Each bar alone at .05 is one step from empty, so the minutes equal that bar's step;
		// types run 0 hunger, 1 health, 2 fun, 3 energy.
		String[] expected = {"notify 0 18 Alice is hungry", "notify 3 28 Alice is sleepy", "notify 2 20 Alice is sad",
				"notify 1 24 Alice is ill"};
		for(int i = 0; i < 4; i++) {
			b.hunger = b.energy = b.fun = b.health = 1;
			if(i == 0) b.hunger = .05f;
			if(i == 1) b.energy = .05f;
			if(i == 2) b.fun = .05f;
			if(i == 3) b.health = .05f;
			h.game.pause();
			assertEquals(expected[i], h.calls.get(h.calls.size() - 1));
		}
		// With health already at 0 the reminder comes after 10 minutes; with notifications off
		// pause schedules nothing, and in zh only the text after the name changes.
		b.health = 0;
		h.game.pause();
		assertEquals("notify 1 10 Alice is ill", h.calls.get(h.calls.size() - 1));
		h.room.notificationsOn = false;
		int calls = h.calls.size();
		h.game.pause();
		assertEquals(calls, h.calls.size());
		h.language = "zh";
		h.restart();
		h.game.pause();
		assertTrue(h.calls.get(h.calls.size() - 1).startsWith("notify 1 10 Alice"));
	}

	@Test
	public void playGameFrameKeepsTheBestAndLeavesOnBack() throws Exception {
		Harness h = new Harness().start().hatch();
		// With a record of 5 saved, a score of 4 is no new record and pays 4 coins; back closes
		// the game both on its card and on the end panel.
		h.room.prefs.putInteger("recordTileGame", 5);
		h.room.loadGame(9);
		TileGame game = h.room.tileGame;
		h.back = true;
		h.frame();
		h.back = false;
		assertFalse(game.active);
		h.run(.5f);
		int coins = h.room.coins;
		h.room.loadGame(9);
		h.tap(240, 400);
		game.score = 4;
		h.tap(240, 400);
		assertFalse(game.newRecord);
		assertEquals(5, game.record);
		assertEquals(coins + 4, h.room.coins);
		h.tap(240, 400);
		assertTrue(game.active);
		h.run(1.1f);
		h.back = true;
		h.frame();
		assertFalse(game.active);
	}
}
