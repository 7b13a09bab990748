/*
 * Plays each of the ten games, tiles 0 to 9, inside the Harness, with two tests per tile. The
 * first test of each pair plays a whole round to its end and checks the payout. The second sets
 * the game's fields directly to build exact situations for its rules. Most tests start with
 * playing, which hatches the pet, loads the tile's game and taps the start card away, so the next
 * tap already counts as play. Setups clear a game's lists, push timer fields such as spawnT or
 * throwT out to 1000, add pieces by hand at known coordinates, step frames with run or frame, and
 * then assert on score, hearts, sounds and ended.
 */
package com.briladex.mypet2;

import static org.junit.Assert.*;

import org.junit.Test;

/** The ten play games: a round of each through RenderGame.loadGame, then each game's rules. */
public class PlayGamesTest {

	/** Starts the game of the tile and taps its start card away. */
	static Harness playing(int tile) throws Exception {
		// PlayGame.update only sets started on this tap's frame and does not call play, so the
		// first play frame is the release frame that follows.
		Harness h = new Harness().start().hatch();
		h.room.loadGame(tile);
		h.tap(240, 400);
		return h;
	}

	/**
	 * Checks what PlayGame.end leaves behind: coins grew by exactly the score, fun reads 1 after
	 * its modifyFun(1), and the victory sound played.
	 */
	static void expectPaid(Harness h, PlayGame g, int coinsBefore) {
		assertTrue(g.ended);
		assertEquals(coinsBefore + g.score, h.room.coins);
		assertEquals(1, h.room.bars.fun, 0);
		assertTrue(h.played.contains("victory.ogg"));
	}

	@Test
	public void blockRoundStacksThenMissesAndPays() throws Exception {
		Harness h = playing(0);
		int coins = h.room.coins;
		BlockGame g = h.room.blockGame;
		// After playing's start tap, this is the round's first real tap; 1.5 seconds later the
		// test expects one block scored and the impact sound.
		h.tap(240, 400);
		h.run(1.5f);
		assertEquals(1, g.score);
		assertTrue(h.played.contains("impact.ogg"));
		// Steps frames until the hook is at least 120 away from the top block's x, so the next
		// drop is one the test expects to miss.
		while(Math.abs(g.hookX - g.tower.peek().getX()) < 120)
			h.frame();
		h.tap(240, 400);
		h.run(2);
		assertEquals(1, g.score);
		expectPaid(h, g, coins);
	}

	/** Drops the block from the top at x and lets it fall for two seconds. */
	static void drop(Harness h, BlockGame g, float x) {
		// Sets the falling state by hand instead of tapping, so the block drops from hangY at an
		// exact x.
		g.falling = true;
		g.blockX = x;
		g.blockY = g.hangY();
		g.fallSpeed = 0;
		h.run(2);
	}

	@Test
	public void blocksLandOverTheBlockBelowAndTheViewFollows() throws Exception {
		Harness h = playing(0);
		BlockGame g = h.room.blockGame;
		float phase = g.phase;
		h.run(1);
		float slow = g.phase - phase;
		drop(h, g, 20);
		assertEquals(1, g.tower.size);
		assertEquals(BlockGame.GROUND + BlockGame.BLOCK_H / 2, g.tower.peek().getY(), 1e-3);
		// An offset of 79 from the block below still stacks, while 99 + 81 at the end misses and
		// ends the round; the test places the overlap limit between those two numbers.
		drop(h, g, 20 + 79);
		assertEquals(2, g.tower.size);
		assertEquals(BlockGame.GROUND + BlockGame.BLOCK_H * 1.5f, g.tower.peek().getY(), 1e-3);
		for(int i = 0; i < 4; i++)
			drop(h, g, 99);
		assertEquals(6, g.score);
		assertEquals(g.towerTop() - 300, g.viewY, 1e-3);
		phase = g.phase;
		h.run(1);
		// At score 6, phase must advance more than 1.5 times as far in one second as it did at the
		// start.
		assertTrue(g.phase - phase > slow * 1.5f);
		drop(h, g, 99 + 81);
		assertTrue(g.ended);
		assertEquals(6, g.score);
	}

	@Test
	public void danceRoundHitsThenLetsArrowsEscape() throws Exception {
		Harness h = playing(1);
		int coins = h.room.coins;
		DanceGame g = h.room.danceGame;
		// Waits for the first arrow to come into the row, then taps 60 into its lane.
		while(g.arrows.size == 0 || !g.inRow(g.arrows.first()))
			h.frame();
		h.tap(g.arrows.first().lane * DanceGame.LANE_W + 60, 400);
		assertEquals(1, g.score);
		h.run(8);
		assertEquals(0, g.hearts);
		expectPaid(h, g, coins);
	}

	static DanceGame.Arrow arrow(DanceGame g, int lane, float y) {
		DanceGame.Arrow a = new DanceGame.Arrow();
		a.lane = lane;
		a.y = y;
		g.arrows.add(a);
		return a;
	}

	@Test
	public void danceHitsInTheRowPosesAndCostsHeartsForMisses() throws Exception {
		Harness h = playing(1);
		DanceGame g = h.room.danceGame;
		g.spawnT = 1000;
		g.arrows.clear();
		arrow(g, 2, DanceGame.ROW_Y);
		// With a lane-2 arrow sitting on ROW_Y, a tap at x 300 must score, remove the arrow, set
		// pose 3 and play arrow_d; pose is back to 0 half a second later.
		h.tap(300, 400);
		assertEquals(1, g.score);
		assertEquals(0, g.arrows.size);
		assertEquals(3, g.pose);
		assertTrue(h.played.contains("arrow_d.ogg"));
		h.run(.5f);
		assertEquals(0, g.pose);
		arrow(g, 1, 100);
		// A tap while the only arrow is far below the row costs a heart and leaves the arrow in
		// place.
		h.tap(180, 400);
		assertEquals(2, g.hearts);
		assertEquals(1, g.arrows.size);
		g.arrows.clear();
		// An arrow 89 above ROW_Y is expected to leave within 0.2 seconds and cost a heart.
		arrow(g, 3, DanceGame.ROW_Y + 89);
		h.run(.2f);
		assertEquals(0, g.arrows.size);
		assertEquals(1, g.hearts);
		DanceGame.Arrow slow = arrow(g, 0, 0);
		h.run(.5f);
		g.score = 20;
		DanceGame.Arrow fast = arrow(g, 0, 0);
		h.run(.5f);
		// slow.y - fast.y is how far the slow arrow moved in its first half second at the low
		// score, and fast.y is how far the new arrow moved in half a second at score 20, so the
		// fast one must move more than 1.5 times as fast.
		assertTrue(fast.y > (slow.y - fast.y) * 1.5f);
		g.arrows.clear();
		// With no arrows left and one heart remaining, a tap that hits nothing costs the last
		// heart and ends the round.
		h.tap(60, 400);
		assertTrue(g.ended);
	}

	@Test
	public void fruitRoundSplitsAFruitThenDropsThemAll() throws Exception {
		Harness h = playing(2);
		int coins = h.room.coins;
		FruitGame g = h.room.fruitGame;
		FruitGame.Piece fruit = null;
		// Waits for a fruit above y 200 that is still rising, then taps where it will be one frame
		// later.
		while(fruit == null) {
			h.frame();
			for(FruitGame.Piece p : g.pieces)
				if(p.kind != FruitGame.STONE && p.y > 200 && p.vy > 0) fruit = p;
		}
		h.tap(fruit.x, fruit.y + fruit.vy * h.delta);
		assertEquals(1, g.score);
		assertEquals(1, g.splashes.size);
		h.run(20);
		assertEquals(0, g.hearts);
		expectPaid(h, g, coins);
	}

	@Test
	public void fruitSplitsByTapAndDragCombosAndCostsHearts() throws Exception {
		Harness h = playing(2);
		FruitGame g = h.room.fruitGame;
		g.throwT = 1000;
		g.pieces.clear();
		g.add(0, 100, 500, 0, 0);
		h.tap(100, 500);
		assertEquals(1, g.score);
		h.run(1);
		g.add(1, 100, 300, 0, 0);
		g.add(2, 240, 300, 0, 0);
		g.add(3, 380, 300, 0, 0);
		// Drags through three fruits in a row, one per frame; 1 + 3 + 1 means the first tap, the
		// three splits, and one more point the test expects together with the combo sound.
		h.press(20, 300);
		for(float x = 100; x <= 380; x += 140) {
			h.x = x;
			h.frame();
		}
		h.release();
		assertEquals(1 + 3 + 1, g.score);
		assertTrue(h.played.contains("combo.mp3"));
		g.add(FruitGame.STONE, 240, 500, 0, 0);
		h.tap(240, 500);
		assertEquals(2, g.hearts);
		assertTrue(h.played.contains("stone_hit.ogg"));
		// A stone falling out at the bottom costs nothing, but a fruit falling out costs a heart;
		// the third heart lost ends the round.
		g.add(FruitGame.STONE, 240, -79, 0, -10);
		h.run(.1f);
		assertEquals(2, g.hearts);
		g.add(0, 240, -79, 0, -10);
		h.run(.1f);
		assertEquals(1, g.hearts);
		assertFalse(g.ended);
		g.add(1, 240, -79, 0, -10);
		h.run(.1f);
		assertTrue(g.ended);
	}

	/** Drags from the ball to the point that kicks it with (vx, vy), and releases. */
	static void kick(Harness h, float vx, float vy) {
		h.drag(FootballGame.BALL_X, FootballGame.BALL_Y, FootballGame.BALL_X - vx / FootballGame.POWER,
				FootballGame.BALL_Y - vy / FootballGame.POWER);
	}

	/** A kick whose path enters the goal and clears the spikes, found on the game's own path. */
	static float[] aimAtGoal(FootballGame g) {
		// Brute-force scan: vx and vy in steps of 8, following each path at 60 frames a second
		// until it drops below BALL_Y, skipping any path that touches the spikes and returning the
		// first that enters the goal.
		g.originX = FootballGame.BALL_X;
		g.originY = FootballGame.BALL_Y;
		for(g.vx = 200; g.vx < 900; g.vx += 8)
			for(g.vy = 200; g.vy < 1300; g.vy += 8)
				for(float t = 0; g.flightY(t) >= FootballGame.BALL_Y; t += 1 / 60f) {
					if(g.onSpikes(g.flightX(t), g.flightY(t))) break;
					if(g.inGoal(g.flightX(t), g.flightY(t))) return new float[] {g.vx, g.vy};
				}
		throw new AssertionError("no kick");
	}

	@Test
	public void footballRoundScoresThenMissesAndPays() throws Exception {
		Harness h = playing(3);
		int coins = h.room.coins;
		FootballGame g = h.room.fotballGame;
		// Moves the spikes out of play, so the scan only needs to find the goal.
		g.spikesY = 2000;
		float[] v = aimAtGoal(g);
		kick(h, v[0], v[1]);
		h.run(3);
		assertEquals(1, g.score);
		// Three weak kicks, each given 3 seconds to land, are expected to use up every heart and
		// end the round.
		for(int i = 0; i < 3; i++) {
			kick(h, 100, 100);
			h.run(3);
		}
		expectPaid(h, g, coins);
	}

	@Test
	public void footballFliesThePredictedPathAndMissesCostHearts() throws Exception {
		Harness h = playing(3);
		FootballGame g = h.room.fotballGame;
		// With both goal and spikes moved away, this kick can only miss, so the ball's path can be
		// checked against flightX and flightY without a score.
		g.goalY = 2000;
		g.spikesY = 2000;
		// Holds the drag at (20, 30) for a frame so the aim is set, reads the predicted point at
		// 0.5 seconds, then expects the ball within 1 unit of it half a second after release.
		h.press(FootballGame.BALL_X, FootballGame.BALL_Y);
		h.x = 20;
		h.y = 30;
		h.frame();
		assertTrue(g.dragging);
		float px = g.flightX(.5f), py = g.flightY(.5f);
		h.release();
		assertTrue(g.flying);
		assertTrue(h.played.contains("ball_throw.ogg"));
		h.run(.5f);
		assertEquals(px, g.ballX, 1);
		assertEquals(py, g.ballY, 1);
		h.run(4);
		assertEquals(2, g.hearts);
		assertEquals(FootballGame.BALL_X, g.ballX, 0);
		kick(h, 100, 100);
		h.run(2);
		assertTrue(h.played.contains("ball_land.ogg"));
		assertEquals(1, g.hearts);
		// With the spikes at ground height, a (300, 300) kick is expected to end the round within
		// a second, with no score.
		g.spikesY = FootballGame.GROUND;
		float[] v = {300, 300};
		kick(h, v[0], v[1]);
		h.run(1);
		assertTrue(g.ended);
		assertEquals(0, g.score);
	}

	@Test
	public void bugRoundSquashesABugThenTheCookieIsEaten() throws Exception {
		Harness h = playing(4);
		int coins = h.room.coins;
		BugGame g = h.room.bugGame;
		while(g.bugs.size == 0)
			h.frame();
		h.tap(g.bugs.first().x, g.bugs.first().y);
		assertEquals(1, g.score);
		h.run(30);
		assertEquals(4, g.bites);
		expectPaid(h, g, coins);
	}

	@Test
	public void bugsAreSquashedOrBiteAndComeFasterWithTheScore() throws Exception {
		Harness h = playing(4);
		BugGame g = h.room.bugGame;
		g.spawnT = 1000;
		g.add(100, 100);
		// A tap at (300, 700), far from the bug at (100, 100), must not score or remove it.
		h.tap(300, 700);
		assertEquals(0, g.score);
		assertEquals(1, g.bugs.size);
		h.tap(g.bugs.first().x, g.bugs.first().y);
		assertEquals(1, g.score);
		assertEquals(1, g.splats.size);
		assertTrue(h.played.contains("bug_die_1.ogg") || h.played.contains("bug_die_2.ogg"));
		for(int bite = 1; bite <= 3; bite++) {
			// Each bug added 50 to the right of the cookie is expected to bite within a second;
			// the one at cookie y + 45 brings the fourth bite and ends the round.
			g.add(BugGame.COOKIE_X + 50, BugGame.COOKIE_Y);
			h.run(1);
			assertEquals(bite, g.bites);
			assertFalse(g.ended);
		}
		g.score = 20;
		// At score 20, spawnT is expected to be reset to about 0.6 after one frame from 0.
		g.spawnT = 0;
		h.frame();
		assertEquals(.6f, g.spawnT, .05f);
		g.spawnT = 1000;
		g.add(BugGame.COOKIE_X, BugGame.COOKIE_Y + 45);
		h.run(.5f);
		assertTrue(g.ended);
	}

	@Test
	public void jumpRoundBouncesThenFallsAndPays() throws Exception {
		Harness h = playing(5);
		int coins = h.room.coins;
		JumpGame g = h.room.jumpGame;
		h.run(1.5f);
		assertTrue(g.score >= 1);
		assertTrue(h.played.contains("jump.ogg"));
		g.platforms.clear();
		h.run(3);
		expectPaid(h, g, coins);
	}

	@Test
	public void jumpBouncesFromAboveBreaksWeakWrapsCollectsAndClimbsWorlds() throws Exception {
		Harness h = playing(5);
		JumpGame g = h.room.jumpGame;
		g.platforms.clear();
		g.topY = 1e9f;
		// With the pet at 320 moving up at 600, it must pass through the platform at 330 without
		// bouncing; once it falls back, it lands at 330, scores 1 and marks the platform.
		g.petY = 320;
		g.vy = 600;
		JumpGame.Platform p = g.add(200, 330, false, false);
		h.frame();
		h.frame();
		assertTrue(g.vy < 600 && g.petY > 330);
		assertEquals(0, g.score);
		while(g.vy != JumpGame.JUMP)
			h.frame();
		assertEquals(330, g.petY, 1e-3);
		assertEquals(1, g.score);
		assertTrue(p.bounced);
		g.platforms.clear();
		// A weak platform 100 below the pet must be gone after the pet bounces on it.
		JumpGame.Platform weak = g.add(200, g.petY - 100, true, false);
		h.frame();
		while(g.vy != JumpGame.JUMP)
			h.frame();
		assertFalse(g.platforms.contains(weak, true));
		assertEquals(2, g.score);
		// A coin platform 60 above, centred on the pet, must pay its coin within 0.2 seconds.
		JumpGame.Platform coin = g.add(0, g.petY + 60, false, true);
		coin.x = g.petX - coin.w / 2;
		h.run(.2f);
		assertFalse(coin.coin);
		assertEquals(3, g.score);
		assertTrue(h.played.contains("coin.ogg"));
		// Holding a press on the left half with the pet at x 470 must carry it past the right edge
		// so it wraps to under 100.
		g.petX = 470;
		h.press(20, 400);
		h.run(.2f);
		assertTrue(g.petX < 100);
		h.release();
		assertEquals(0, g.world);
		g.petY = JumpGame.HEAVEN_Y + 10;
		g.vy = 0;
		g.add(0, g.petY - 10, false, false).w = 480;
		h.frame();
		assertEquals(1, g.world);
		assertTrue(h.played.contains("heaven.ogg"));
		// Setting topY to viewY lets the next frame add a platform, which must use the heaven
		// texture now that world is 1.
		g.topY = g.viewY;
		h.frame();
		assertSame(h.game.assets.jumpHeavenR.getTexture(), g.look(g.platforms.peek()).getTexture());
		g.platforms.clear();
		g.petY = JumpGame.SPACE_Y + 10;
		h.frame();
		assertEquals(2, g.world);
		assertFalse(g.ended);
		g.platforms.clear();
		// With no platforms, the pet is expected to fall and end the round within 3 seconds.
		g.topY = 1e9f;
		h.run(3);
		assertTrue(g.ended);
	}

	/** Waits for the pet to finish showing, then taps the whole sequence back. */
	static void answer(Harness h, TrampolineGame g) {
		while(g.showing)
			h.frame();
		// A copy, because the last correct tap runs nextRound, which adds a step to sequence while
		// this loop is still tapping.
		int[] steps = g.sequence.toArray();
		for(int step : steps)
			h.tap(TrampolineGame.buttonX(step), TrampolineGame.BUTTON_Y);
	}

	@Test
	public void trampolineRoundRepeatsTheSequenceThenMissesAndPays() throws Exception {
		Harness h = playing(6);
		int coins = h.room.coins;
		TrampolineGame g = h.room.trampolineGame;
		answer(h, g);
		assertEquals(1, g.score);
		assertTrue(h.played.contains("tap.ogg"));
		while(g.showing)
			h.frame();
		// The first step plus one, mod 4, is always a different button, so answered 0 fails the
		// check in play and ends the round.
		h.tap(TrampolineGame.buttonX((g.sequence.first() + 1) % 4), TrampolineGame.BUTTON_Y);
		expectPaid(h, g, coins);
		// After 1.1 seconds endT is above 1, so the tap closes the game; loading it again must
		// clear the 0.3 litT set by the wrong tap, which resetPlay does.
		h.run(1.1f);
		h.tap(240, 400);
		h.room.loadGame(6);
		assertFalse(g.litT > 0);
	}

	@Test
	public void trampolineSequenceGrowsByOneAndIgnoresTapsWhileShowing() throws Exception {
		Harness h = playing(6);
		TrampolineGame g = h.room.trampolineGame;
		for(int round = 1; round <= 4; round++) {
			int[] before = g.sequence.toArray();
			assertEquals(round, before.length);
			answer(h, g);
			assertEquals(round, g.score);
			assertEquals(round + 1, g.sequence.size);
			// nextRound only adds a step at the end, so every earlier step must stay unchanged.
			for(int i = 0; i < before.length; i++)
				assertEquals(before[i], g.sequence.get(i));
		}
		// After round four there are five steps: showT starts at -0.5 and showing lasts until 5 *
		// 0.7 = 3.5, so 0.6 seconds in it is still showing and play returns before reading taps.
		h.run(.6f);
		assertTrue(g.showing);
		int wrong = (g.sequence.first() + 1) % 4;
		h.tap(TrampolineGame.buttonX(wrong), TrampolineGame.BUTTON_Y);
		assertFalse(g.ended);
		assertEquals(0, g.answered);
		while(g.showing)
			h.frame();
		h.tap(TrampolineGame.buttonX(wrong), TrampolineGame.BUTTON_Y);
		assertTrue(g.ended);
		assertEquals(4, g.score);
	}

	@Test
	public void copterRoundFliesThroughGapsThenCrashesAndPays() throws Exception {
		Harness h = new Harness().start().hatch();
		h.room.loadGame(7);
		CopterGame g = h.room.copterGame;
		// Seeding after loadGame makes the pairs spawned during play come out the same on every
		// run.
		g.gen = new java.util.Random(1);
		h.tap(240, 400);
		int coins = h.room.coins;
		for(int i = 0; i < 60 * 8 && !g.ended; i++) {
			float target = 400;
			for(CopterGame.Pair p : g.pairs)
				if(!p.passed) {
					target = p.gapY;
					break;
				}
			// A simple autopilot: taps when falling and more than 40 below the gap of the next
			// pair not yet passed.
			if(g.copterY < target - 40 && g.vy < 0) h.tap(240, 400);
			else h.frame();
		}
		assertTrue(g.score >= 2);
		h.run(3);
		expectPaid(h, g, coins);
		assertTrue(h.played.contains("tree.ogg"));
	}

	@Test
	public void copterLiftsPassesPairsAndCrashesIntoTreesGroundAndTop() throws Exception {
		Harness h = playing(7);
		CopterGame g = h.room.copterGame;
		h.tap(240, 400);
		assertTrue(g.vy > 300);
		assertTrue(h.played.contains("prop0.ogg") || h.played.contains("prop1.ogg") || h.played.contains("prop2.ogg"));
		h.run(.4f);
		assertTrue(g.vy < 0);
		g.pairs.clear();
		g.copterY = 400;
		g.vy = 0;
		// The pair's right edge starts one unit past the copter's left edge, so one frame of
		// scrolling is expected to count it as passed.
		CopterGame.Pair p = g.add(CopterGame.COPTER_X - CopterGame.RADIUS - CopterGame.TREE_W + 1, 400);
		h.frame();
		assertTrue(p.passed);
		assertEquals(1, g.score);
		float x = p.x;
		h.frame();
		float slow = x - p.x;
		g.score = 10;
		x = p.x;
		h.frame();
		// At score 10 the pairs must move 250/160 as far in one frame as at score 0.
		assertEquals(slow * 250 / 160, x - p.x, .01f);
		// Each case is expected to crash: into the tree 200 above the gap, down at y 100, and up
		// at y 760.
		float[][] crashes = {{CopterGame.COPTER_X, 400 + 200}, {CopterGame.COPTER_X + 200, 100}, {CopterGame.COPTER_X + 200, 760}};
		for(float[] crash : crashes) {
			g.reset();
			g.started = true;
			g.pairs.clear();
			g.add(crash[0] - 30, 400);
			g.copterY = crash[1];
			h.frame();
			assertTrue(g.ended);
		}
	}

	static void tapCell(Harness h, int c, int r) {
		// Taps 32 in from the lower-left corner of cell (c, r).
		h.tap(MatchGame.LEFT + c * MatchGame.CELL + 32, MatchGame.BOTTOM + r * MatchGame.CELL + 32);
	}

	/** A board with no line: kinds (c + 2r) % 6. */
	static void plain(MatchGame g) {
		for(int c = 0; c < MatchGame.SIZE; c++)
			for(int r = 0; r < MatchGame.SIZE; r++) {
				// Neighbours across differ by 1 and neighbours up differ by 2, mod 6, so no three
				// cells in a line match.
				g.board[c][r] = (c + 2 * r) % 6;
				g.drop[c][r] = 0;
			}
	}

	static boolean noLine(MatchGame g) {
		return g.findLines(new boolean[MatchGame.SIZE][MatchGame.SIZE]) == 0;
	}

	@Test
	public void matchRoundClearsALineThenTheClockEndsIt() throws Exception {
		Harness h = playing(8);
		int coins = h.room.coins;
		MatchGame g = h.room.matchGame;
		assertTrue(noLine(g));
		// Tries each swap across on a copy of the 7-column board, restores the board, and taps the
		// first swap that would make a line.
		search:
		for(int c = 0; c < 6; c++)
			for(int r = 0; r < 7; r++) {
				int[][] copy = new int[7][];
				for(int i = 0; i < 7; i++) copy[i] = g.board[i].clone();
				g.board[c][r] = copy[c + 1][r];
				g.board[c + 1][r] = copy[c][r];
				boolean line = !noLine(g);
				g.board = copy;
				if(line) {
					tapCell(h, c, r);
					tapCell(h, c + 1, r);
					break search;
				}
			}
		assertTrue(g.score >= 3);
		assertTrue(h.played.contains("click.ogg"));
		// Sixty-one seconds lets the clock run out and end the round.
		h.run(61);
		expectPaid(h, g, coins);
	}

	@Test
	public void matchSwapsClearCascadeLeaveRainbowsOrSwapBack() throws Exception {
		Harness h = playing(8);
		MatchGame g = h.room.matchGame;
		plain(g);
		tapCell(h, 0, 0);
		// Cell (2, 0) is not next to (0, 0), so the selection moves to it; swapping with (2, 1)
		// makes no line, so the cells swap back to (2 + 0) % 6 = 2 and (2 + 2) % 6 = 4 and the
		// selection clears.
		tapCell(h, 2, 0);
		assertEquals(2, g.selC);
		tapCell(h, 2, 1);
		assertEquals(2, g.board[2][0]);
		assertEquals(4, g.board[2][1]);
		assertEquals(-1, g.selC);
		plain(g);
		g.board[0][0] = 5;
		g.board[1][0] = 5;
		g.board[2][1] = 5;
		g.board[3][1] = 0;
		g.board[1][2] = 0;
		assertTrue(noLine(g));
		// Swapping (2, 1) down puts a 5 next to the two at columns 0 and 1: three cells, score 3,
		// then at least four more from the cascade within a second.
		tapCell(h, 2, 0);
		tapCell(h, 2, 1);
		assertEquals(3, g.score);
		h.run(1);
		assertTrue(g.score >= 3 + 4);
		assertTrue(noLine(g));
		plain(g);
		for(int c : new int[] {0, 1, 3, 4})
			g.board[c][0] = 5;
		// The plain board has (5 + 0) % 6 = 5 here, which would make six in a row, so it is set to
		// 1 to keep the row at five and leave a RAINBOW at (2, 0).
		g.board[5][0] = 1;
		g.board[2][1] = 5;
		assertTrue(noLine(g));
		tapCell(h, 2, 0);
		tapCell(h, 2, 1);
		assertEquals(MatchGame.RAINBOW, g.board[2][0]);
		h.run(1);
		int score = g.score, kind = g.board[2][1], count = 0;
		for(int[] column : g.board)
			for(int k : column)
				if(k == kind) count++;
		// Swapping the rainbow with a neighbour of some kind must score at least one point per
		// cell of that kind and leave no rainbow on the board.
		tapCell(h, 2, 0);
		tapCell(h, 2, 1);
		assertTrue(g.score >= score + count);
		for(int[] column : g.board)
			for(int k : column)
				assertNotEquals(MatchGame.RAINBOW, k);
		g.clock = .5f;
		h.run(.6f);
		assertTrue(g.ended);
	}

	/** Taps the middle of the lowest untouched tile. */
	static void tapLowest(Harness h, TileGame g) {
		for(TileGame.Row r : g.rows)
			if(!r.touched) {
				// Twenty pixels up from the row's bottom, clamped to the screen, still hits the
				// row after it moves that frame: at 150 px/s and 1/60 s it drops 2.5 pixels.
				h.tap(r.column * TileGame.COLUMN + 60, Math.max(r.y, 0) + 20);
				return;
			}
	}

	@Test
	public void tileRoundTapsTilesThenOneEscapesAndPays() throws Exception {
		Harness h = playing(9);
		int coins = h.room.coins;
		TileGame g = h.room.tileGame;
		for(int i = 0; i < 3; i++)
			tapLowest(h, g);
		assertEquals(3, g.score);
		assertTrue(h.played.contains("tap.ogg"));
		// Without taps, an untouched row leaves the bottom within 8 seconds and ends the round.
		h.run(8);
		expectPaid(h, g, coins);
	}

	@Test
	public void tileTakesOnlyTheLowestTileEndsOnEmptyCellsOrEscapesAndSpeedsUp() throws Exception {
		Harness h = playing(9);
		TileGame g = h.room.tileGame;
		TileGame.Row higher = g.rows.get(1);
		// The second row begins at 100 + 204 = 304; tapping its tile ends the round, because only
		// the lowest untouched tile counts.
		h.tap(higher.column * TileGame.COLUMN + 60, higher.y + 100);
		assertTrue(g.ended);
		assertFalse(higher.touched);
		h = playing(9);
		g = h.room.tileGame;
		tapLowest(h, g);
		assertTrue(g.rows.first().touched);
		TileGame.Row next = g.rows.get(1);
		// A tap in the wrong column of the next row ends the round, even after a correct tap.
		h.tap(((next.column + 1) % 4) * TileGame.COLUMN + 60, next.y + 100);
		assertTrue(g.ended);
		h = playing(9);
		g = h.room.tileGame;
		float y = g.rows.first().y;
		h.frame();
		float slow = y - g.rows.first().y;
		g.score = 25;
		y = g.rows.first().y;
		h.frame();
		// At score 25, speed is 150 + 25 * 8 = 350, so the row moves 350/150 as far per frame as
		// at score 0.
		assertEquals(slow * (150 + 200) / 150, y - g.rows.first().y, .01f);
		// At 350 px/s, the untouched first row at about y 100 needs roughly 304 / 350 of a second
		// to leave, so 2 seconds ends the round.
		h.run(2);
		assertTrue(g.ended);
	}
}
