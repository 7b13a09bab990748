/*
 * Runs a plant-growing mini game with nine pot slots spread over three pages of three pots. Each
 * slot has parallel arrays for seed type, current need, growth stage, elapsed minutes, care count
 * and cooldown. update runs once per frame: it maps the touch into a 480×800 space, checks the
 * exit and shop buttons, draws, then passes the input to at most one active mode (page slide,
 * shovel, seed choice, fertilizer or watering), or to pot selection and paging when no mode is
 * active. Care alternates a plant's need between water and fertilizer, and agePlants advances its
 * growth stage until it dies and can be dug up for a coin. load and save copy the slot arrays to
 * Preferences keys that end in the slot index.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Random;

public class Garden {
	/**
	 * Values stored in plantNeed: -1 marks an empty slot, and 1 to 3 name the tool the plant waits
	 * for. selectedPot switches on these same numbers.
	 */
	protected static int NONE = 0, WATER = 1, FERTILIZER = 2, SHOVEL = 3;
	protected static float TWEEN_TIME = 0;
	public boolean active;
	/**
	 * Only one of the four mode flags is acted on per frame, chosen by the else-if chain in
	 * update. Each mode clears its own flag when it finishes.
	 */
	private boolean tweening, tweenRight, followUpTween, plantingSeed, wateringPlant,fertilizingPlant, removingPlant, justTouched;
	private float delta, tweenTarget, tweenT,
			tweenOffset, tweenX = 0, x, y, coinT, angle, targetAngle,moveHandDeg, moveHand,handGuideAlpha,
			notifDeg, notifScale;
	/**
	 * Horizontal offsets of the three pots from the screen centre at x 240, giving pot centres
	 * near 79, 240 and 408. These match the plantCirc and toolCircle centres.
	 */
	private float[] xOffset = { -161, 0, 168 };
	private int page, coinF;
	private int futurePage;
	/**
	 * potSelected is the on-screen pot (0 to 2) and plantSelected is the slot (0 to 8). A value of
	 * -1 means nothing is selected. currentSeed keeps the last chosen seed type between plantings.
	 */
	private int potSelected = -1, plantSelected = -1, currentSeed = -1, seedsAvailable, seedTypesAvailable;
	Circle closeGardenCirc, nextPageCircle, prevPageCircle,
			nextSeedCircle, prevSeedCircle, seedCircle,gardenShopCircle;
	/**
	 * Index i of each array belongs to pot i on the page currently shown. Slot numbers come from
	 * potNum + page * 3.
	 */
	Circle[] plantCirc = new Circle[3], toolCircle = new Circle[3];
	RenderGame game;
	Preferences prefs;
	SpriteBatch batch;
	AssetLoader assets;
	ArrayList<Coin> coinArray;
	//Plant Stuff
	Random gen = new Random();
	/**
	 * DROPS is static, so it is already 10 when these instance arrays are created, even though it
	 * is declared further down.
	 */
	private float[] waterY = new float[DROPS], waterX = new float[DROPS],waterAlpha=new float[DROPS];
	private float[] treatmentCD = new float[9], plantLifetime = new float[9],fertilizeY = new float[DROPS], fertilizeX = new float[DROPS],fertilizeAlpha=new float[DROPS];
	/**
	 * The six offset tables are indexed by plant type, so they need one entry for each type the
	 * asset arrays hold. The other 9-element arrays are indexed by slot number.
	 */
	private int[] timesNourished = new int[9], TINY_OFFSET = { -12, -3, -3, -1, 6 }, 
			PLANT_OFFSET = { -5, -3, -3, -1, 6 }, 
			DEAD_OFFSET = { 8, -22, 12, 0, 6 },
			TINY_OFFSET_VERTICAL = { 0, 0, 0, 0, -35 }, 
			PLANT_OFFSET_VERTICAL = { 0, 0, 0, 0, -51 },
			DEAD_OFFSET_VERTICAL = { 0, 0, 0, 0, -37 },
			seeds = new int[Shop.PLANT_COST.length],
			plantNeed ={-1,-1,-1,-1,-1,-1,-1,-1,-1},  
			plantType ={-1,-1,-1,-1,-1,-1,-1,-1,-1},
					plantProgress = new int[9];
	private float time,fertilizeT, waterT,fertilizeCD, waterCD;
	/**
	 * ONE_DAY is counted in minutes, the unit agePlants receives.
	 */
	protected static int DROPS = 10,ONE_DAY = 1440;

	public Garden(RenderGame game) {
		this.game = game;
		prefs = game.prefs;
		batch = game.batch;
		assets = game.assets;
		coinArray = new ArrayList<Coin>();
		// Circles
		closeGardenCirc = new Circle(440, 762, 40);
		// Touch targets for the three pots on the current page.
		plantCirc[0] = new Circle(76, 213, 65);
		plantCirc[1] = new Circle(240, 213, 65);
		plantCirc[2] = new Circle(406, 213, 65);
		// Touch targets above each pot, where the watering can, fertilizer or shovel is drawn.
		toolCircle[0] = new Circle(72, 507, 50);
		toolCircle[1] = new Circle(240, 507, 50);
		toolCircle[2] = new Circle(406, 507, 50);
		nextSeedCircle=new Circle(348,558,40);
		prevSeedCircle=new Circle(130,558,40);
		seedCircle=new Circle(240,558,40);
		prevPageCircle = new Circle(50, 72, 40);
		nextPageCircle = new Circle(430, 72, 40);
		gardenShopCircle=new Circle(43,688,55);
	}

	public void draw() {
		batch.begin();
		// The full-screen background is drawn with blending off, since it covers everything.
		// Blending is turned back on before the sprites that need transparency.
		batch.disableBlending();
		batch.draw(assets.gardenR, 0, 0, 480, 800);
		batch.enableBlending();
		// Hud
		assets.font.getData().setScale(.8f);
		assets.font.draw(batch, Integer.toString(game.coins), 60, 779);
		batch.draw(assets.coinR[coinF], 10, 741, assets.w(assets.coinR[coinF]),
				assets.h(assets.coinR[coinF]));
		batch.draw(assets.shopExitR, 411, 732, assets.w(assets.shopExitR), assets.h(assets.shopExitR));
		batch.draw(assets.gardenShopR, 10, 646, assets.w(assets.gardenShopR), assets.h(assets.gardenShopR));
		batch.draw(assets.arrow_leftR, 50-assets.w(assets.arrow_leftR)/2, 40, assets.w(assets.arrow_leftR), assets.h(assets.arrow_leftR));
		batch.draw(assets.arrow_rightR, 430-assets.w(assets.arrow_rightR)/2, 40, assets.w(assets.arrow_rightR), assets.h(assets.arrow_rightR));
		assets.font.getData().setScale(.8f);
		assets.font.draw(batch, Integer.toString(page+1), 0, 112, 480, Align.center, true);
		// draw Pots
		batch.draw(assets.potR, 20+tweenX, 177, assets.w(assets.potR), assets.h(assets.potR));
		batch.draw(assets.potR, 181+tweenX, 177, assets.w(assets.potR), assets.h(assets.potR));
		batch.draw(assets.potR, 348+tweenX, 179, assets.w(assets.potR), assets.h(assets.potR));
		drawPlants();
		//Planting seed
		if (plantingSeed) {
			// While a seed is being chosen, the hand hovers over the selected pot and bobs by
			// moveHand, which ranges from -25 to +25.
			batch.draw(assets.handR, 173+xOffset[potSelected], 320+moveHand, assets.w(assets.handR) / 2,
					assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .8f, .8f,
					130);
			batch.draw(assets.seedR[currentSeed], 240 - assets.w(assets.seedR[currentSeed])/2, 540,
					assets.w(assets.seedR[currentSeed]), assets.h(assets.seedR[currentSeed]));
			assets.font.draw(batch, Integer.toString(Shop.plantQuantity[currentSeed]), 0, 530, 480, Align.center, true);
			if (seedTypesAvailable > 0) {
				batch.draw(assets.arrow_leftR, 130 - assets.w(assets.arrow_leftR) / 2 * .7f,
						535, assets.w(assets.arrow_leftR) * .7f, assets.h(assets.arrow_leftR) * .7f);
				batch.draw(assets.arrow_rightR, 350 - assets.w(assets.arrow_leftR) / 2 * .7f,
						535, assets.w(assets.arrow_rightR) * .7f,
						assets.h(assets.arrow_rightR) * .7f);
			}
		}
		if (removingPlant) {
			batch.draw(assets.shovelR, 240 + xOffset[potSelected]
					- assets.w(assets.shovelR) / 2, 480, assets.w(assets.shovelR), assets.h(assets.shovelR));
		}
		if (wateringPlant) {
			drawWateringPlant();
		}
		if(fertilizingPlant) {
			drawFertilizingPlant();
		}
		// The guide hand is drawn with its alpha clamped to 1. Starting from 1.5, it stays fully
		// opaque for the first half second and then fades out over about one more second.
		if (handGuideAlpha>0) {
			float alpha=handGuideAlpha;
			if (alpha>1)alpha=1;
			batch.setColor(1,1,1,alpha);
			batch.draw(
					assets.handR,
					5,
					545,
					assets.w(assets.handR) / 2,
					assets.h(assets.handR) / 2,
					assets.w(assets.handR),
					assets.h(assets.handR),
					0.7f,
					0.7f,
					-20);
			batch.setColor(1,1,1,1);
		}
		for (Coin c : coinArray){
			c.draw();
		}
		batch.end();
	}

	/**
	 * Quadratic ease-in-out: t is elapsed time, b the start, c the total change and d the
	 * duration. It returns b at t=0 and b+c at t=d. Example: t=0.25, b=0, c=480, d=0.5 gives t=1,
	 * which takes the second branch and returns -240*((0)(-2)-1) = 240, the midpoint.
	 */
	public float easeInOutQuad(float t, float b, float c, float d) {
		if ((t /= d / 2) < 1)
			return c / 2 * t * t + b;
		return -c / 2 * ((--t) * (t - 2) - 1) + b;
	}

	public void load() {
		// The plantNeed0 key serves as a marker that a save exists. Without it the array defaults
		// are kept and no aging happens.
		if (prefs.contains("plantNeed0")) {
			for (int i = 0; i < 9; i++) {
				plantNeed[i] = prefs.getInteger("plantNeed" + i);
				plantType[i] = prefs.getInteger("plantType" + i);
				plantLifetime[i] = prefs.getFloat("plantLifetime" + i);
				plantProgress[i] = prefs.getInteger("plantProgress" + i);
				timesNourished[i] = prefs.getInteger("timesNourished" + i);
				treatmentCD[i] = prefs.getFloat("treatmentCD" + i);
			}
			// Both operands are in whole minutes, so the stored initiate_time is read as a minute
			// count.
			int minutesPassed = (int) (System.currentTimeMillis() / 60000L - prefs
					.getLong("initiate_time"));
			// A single call ages each planted slot at most one stage, however many minutes are
			// passed in.
			agePlants(minutesPassed);
		}
	}

	public void loadGarden() {
		assets.loadGarden(true);
		assets.loadWall(-1);
		assets.loadFloor(-1);
		game.miniGame=true;
		active = true;
		getSeedsAvailable();
		plantingSeed=false;
		wateringPlant=false;
		removingPlant=false;
		fertilizingPlant=false;
		potSelected=-1;
		plantSelected=-1;
		handGuideAlpha=0;
	}

	public void save() {
		for (int i = 0; i < 9; i++) {
			prefs.putInteger("plantNeed" + i, plantNeed[i]);
			prefs.putInteger("plantType" + i, plantType[i]);
			prefs.putFloat("plantLifetime" + i, plantLifetime[i]);
			prefs.putInteger("plantProgress" + i, plantProgress[i]);
			prefs.putInteger("timesNourished" + i, timesNourished[i]);
			prefs.putFloat("treatmentCD" + i, treatmentCD[i]);
		}
	}

	/**
	 * delta is accumulated in seconds, and every 60 of them ages plants by one minute. A single
	 * call can subtract 60 at most once, so a large delta leaves the remainder for later calls.
	 */
	public void simulateTime(float delta) {
		time += delta;
		if (time >= 60) {
			time -= 60;
			agePlants(1);
		}
	}

	/**
	 * With followUpTween set, the slide starts from the current position and moves the old page
	 * off screen. Otherwise it starts 480 off screen on the opposite side and eases to 0.
	 */
	public void startTween(boolean right) {
		tweenRight = right;
		tweenTarget = 480;
		tweenOffset = 0;
		if (followUpTween == false) {
			if (right)
				tweenOffset = -480;
			else
				tweenOffset = 480;
		}
		tweenT = 0;
		tweening = true;
	}

	/**
	 * Paging to the next page (right=false) moves tweenX from 0 to -480. It then swaps page and
	 * restarts at +480, easing back to 0, so the new page enters from the right.
	 */
	public void tween() {
		if (tweenT < .5f) {
			tweenT += delta;
			if (tweenT >= .5f) {
				tweenT = .5f;
				tweening = false;
				// The page index changes only at the halfway point, while the old page is fully
				// off screen.
				if (followUpTween) {
					page = futurePage;
					followUpTween = false;
					startTween(tweenRight);
				}
			}
			// This runs after the possible restart, with tweenT reset to 0. On the switch frame
			// tweenX therefore jumps straight to the new start of ±480.
			if (tweenRight)
				tweenX = tweenOffset + easeInOutQuad(tweenT, 0, tweenTarget, .5f);
			else
				tweenX = tweenOffset - easeInOutQuad(tweenT, 0, tweenTarget, .5f);
		}
	}

	public void update(float delta) {
		this.delta = delta;
		// Converts screen pixels into the fixed 480×800 layout. Y is flipped because input
		// measures from the top while drawing measures from the bottom.
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		// The guide hand fades at one unit of alpha per second.
		if (handGuideAlpha>0)handGuideAlpha-=delta;
		updateCoins();
		if (justTouched){
			if (closeGardenCirc.contains(x, y)) {
				leaveGarden();
			} else if (gardenShopCircle.contains(x,y)) {
				loadShopShortcut();
			}
		}
		updateEyeCandy();
		draw();
		// Drawing happens before this chain, so each frame shows the state from before this
		// frame's input was applied.
		if (tweening) {
			tween();
		} else if (removingPlant) {
			removePlant();
		} else if (plantingSeed) {
			updatePlantSeed();
		}else if (fertilizingPlant){
			fertilize();
		} else if (wateringPlant) {
			waterPlant();
		}else if (justTouched) {
			for (int potNum = 0; potNum < 3; potNum++) {
				// Example: pot 1 on page 2 maps to slot 7.
				int plantNum = potNum + page * 3;
				// Select unselected Pot
				if (potSelected == -1 && plantSelected == -1
						&& plantCirc[potNum].contains(x, y)) {
					// A pot with a need but a running cooldown does nothing when tapped. The same
					// condition controls whether its notification is drawn.
					if (plantNeed[plantNum]==-1
							&& seedsAvailable > 0) {
						startPlantingSeed(potNum, plantNum);
					} else if (plantNeed[plantNum] > -1
							&& treatmentCD[plantNum] <= 0) {
						selectedPot(potNum, plantNum);
					} else if (seedsAvailable ==0 && plantNeed[plantNum]==-1) {
						// Tapping an empty pot with no seeds shows the guide hand instead of
						// starting to plant.
						handGuideAlpha=1.5f;
					}
					break;
				}
			}
			// Next Page
			if (nextPageCircle.contains(x, y)) {
				if (game.soundOn)
					assets.tapS.play(.6f);
				int nextPage = page + 1;
				// Paging wraps around the three pages: 2 goes to 0, and 0 goes back to 2.
				if (nextPage > 2)
					nextPage = 0;
				futurePage = nextPage;
				followUpTween = true;
				startTween(false);
			}
			// Prev page
			else if (prevPageCircle.contains(x, y)) {
				if (game.soundOn)
					assets.tapS.play(.6f);
				int nextPage = page - 1;
				if (nextPage < 0)
					nextPage = 2;
				futurePage = nextPage;
				followUpTween = true;
				startTween(true);
			}
		}
	}
	/**
	 * The bag tilts clockwise as angle rises and shifts as it turns: at 180 degrees it sits 10
	 * units left and 20 units lower.
	 */
	void drawFertilizingPlant(){
		batch.draw(assets.fertilizerR,240-angle/18+ xOffset[potSelected]
				- assets.w(assets.fertilizerR) / 2, 480-angle/9, assets.w(assets.fertilizerR)/
				2, assets.h(assets.fertilizerR)/2, assets.w(assets.fertilizerR), assets.h(assets.fertilizerR),
				1, 1, -angle);
		// Particles are drawn only while pouring. Each one carries its own alpha, and the colour
		// is reset to opaque white afterwards so later draws are not tinted.
		if (fertilizeT>0){
			for (int i = 0; i < DROPS; i++) {
				batch.setColor(1,1,1,fertilizeAlpha[i]);
				batch.draw(assets.manureR, fertilizeX[i]+ xOffset[potSelected], fertilizeY[i],
						assets.w(assets.manureR), assets.h(assets.manureR));
			}
			batch.setColor(1,1,1,1);
		}
	}
	/**
	 * At the full 60-degree tilt the can sits 40 units left and 10 units lower.
	 */
	void drawWateringPlant(){
		batch.draw(assets.wateringCanR,240-angle/60*40+ xOffset[potSelected]
				- assets.w(assets.wateringCanR) / 2, 470-angle/6, assets.w(assets.wateringCanR)/
				2, assets.h(assets.wateringCanR)/2, assets.w(assets.wateringCanR), assets.h(assets.wateringCanR),
				1, 1, -angle);
		if (waterT>0){
			for (int i = 0; i < DROPS; i++) {
				batch.setColor(1,1,1,waterAlpha[i]);
				batch.draw(assets.waterR, waterX[i]+ xOffset[potSelected], waterY[i],
						assets.w(assets.waterR), assets.h(assets.waterR));
			}
			batch.setColor(1,1,1,1);
		}
	}
	/**
	 * Tapping the selected pot's tool circle sets the target to 180. The bag turns at 400 degrees
	 * per second (0.45 s), pours for 2 seconds, then turns back at 200 degrees per second (0.9 s).
	 * Only when it is back at 0 does the plant switch to needing water and get treated, which
	 * leaves angle at 0 for the next tool.
	 */
	void fertilize() {
		if (fertilizeT > 0) {
			fertilizeT -= delta;
			fertilizeCD -= delta;
			// One particle spawns every 0.14 s into the first free slot. Each lives 0.5 s, fading
			// at 2 per second while falling 240 units per second, so about four are alive at once.
			// If no slot is free, the spawn is skipped.
			if (fertilizeCD < 0) {
				fertilizeCD = .14f;
				for (int i = 0; i < DROPS; i++) {
					if (fertilizeAlpha[i]<= 0) {
						fertilizeAlpha[i] = 1;
						fertilizeX[i] = 215 + gen.nextFloat() * 25;
						fertilizeY[i] = 445 + gen.nextFloat() * 10;
						break;
					}
				}
			}
			for (int i = 0; i < DROPS; i++) {
				if (fertilizeAlpha[i] > 0) {
					fertilizeAlpha[i] -= delta * 2;
					fertilizeY[i] += delta * -240;
					if (fertilizeAlpha[i] <= 0)
						fertilizeAlpha[i] = 0;
				}
			}
			// When the pour time runs out, lowering the target starts the return tilt handled
			// below.
			if (fertilizeT<=0)targetAngle=0;
		}
		if (angle<targetAngle){
			angle+=delta*400;
			if (angle>=targetAngle){
				angle=targetAngle;
				fertilizeT=2;
				if (game.soundOn)assets.fertilizerS.play();
			}
		}else if (angle>targetAngle){
			angle-=delta*200;
			if (angle<=targetAngle){
				angle=targetAngle;
				fertilizingPlant=false;
				plantNeed[plantSelected]=WATER;
				treatedPlant();
			}
		}
		if (justTouched) {
			for (int i = 0; i < 3; i++) {
				if (toolCircle[i].contains(x, y)&& potSelected==i) {
					targetAngle=180;
					break;
				}
			}
		}
	}
	/**
	 * A need with no matching case leaves all selection state unchanged.
	 */
	void selectedPot(int potNum,int plantNum){
		switch (plantNeed[plantNum]){
		case 1:
			potSelected = potNum;
			plantSelected = plantNum;
			wateringPlant = true;
		break;
		case 2:
			potSelected = potNum;
			plantSelected = plantNum;
			fertilizingPlant = true;
		break;
		case 3:
			potSelected = potNum;
			plantSelected = plantNum;
			removingPlant = true;
		    break;
		}
	}
	/**
	 * Tapping the selected pot again plants just like tapping the seed icon. Tapping a different
	 * empty pot moves the selection there. Tapping an occupied pot does nothing.
	 */
	void updatePlantSeed(){
		if (justTouched) {
			//Cycle Seeds
			if (nextSeedCircle.contains(x,y)){
				getNextAvailableSeed(true);
			}
			else if (prevSeedCircle.contains(x,y)){
				getNextAvailableSeed(false);
			}
			//Select Seed
			else if (seedCircle.contains(x,y)){
				plantSeed();
			}
			//Finish Planting When Tapping on Plant Again
			for (int potNum = 0; potNum < 3; potNum++) {
				int plantNum = potNum + page * 3;
				if (plantCirc[potNum].contains(x, y)) {
					if (potSelected == potNum) {
						plantSeed();
						return;
					} else if (plantNeed[plantNum]==-1) {
						potSelected = potNum;
						plantSelected = plantNum;
						return;
					}
				}
			}
		}
	}

	/**
	 * Works like fertilize with different numbers: tilt to 60 degrees at 150 per second (0.4 s),
	 * pour for 3 seconds, return at 75 per second (0.8 s). When it finishes, the need becomes
	 * fertilizer.
	 */
	void waterPlant() {
		if (waterT > 0) {
			waterT -= delta;
			waterCD -= delta;
			if (waterCD < 0) {
				waterCD = .14f;
				for (int i = 0; i < DROPS; i++) {
					if (waterAlpha[i]<= 0) {
						waterAlpha[i] = 1;
						waterX[i] = 215 + gen.nextFloat() * 25;
						waterY[i] = 445 + gen.nextFloat() * 10;
						break;
					}
				}
			}
			for (int i = 0; i < DROPS; i++) {
				if (waterAlpha[i] > 0) {
					waterAlpha[i] -= delta * 2;
					waterY[i] += delta * -240;
					if (waterAlpha[i] <= 0)
						waterAlpha[i] = 0;
				}
			}
			if (waterT<=0)targetAngle=0;
		}
		if (angle<targetAngle){
			angle+=delta*150;
			if (angle>=targetAngle){
				angle=targetAngle;
				waterT=3;
				if (game.soundOn)assets.wateringS.play();
			}
		}else if (angle>targetAngle){
			angle-=delta*75;
			if (angle<=targetAngle){
				angle=targetAngle;
				wateringPlant=false;
				plantNeed[plantSelected]=FERTILIZER;
				treatedPlant();
			}
		}
		if (justTouched) {
			for (int i = 0; i < 3; i++) {
				if (toolCircle[i].contains(x, y)&& potSelected==i) {
					targetAngle=60;
					break;
				}
			}
		}
	}

	/**
	 * Moves the plant one stage and restarts its day and its care count. Reaching stage 4 makes
	 * the plant need the shovel, with no cooldown, so it can be selected right away.
	 */
	private void agePlant(int plantNum) {
		timesNourished[plantNum] = 0;
		plantLifetime[plantNum] = 0;
		if (plantProgress[plantNum] <= 3) {
			plantProgress[plantNum] += 1;
			if (plantProgress[plantNum] == 4) {
				plantNeed[plantNum] =SHOVEL;
				treatmentCD[plantNum]=0;
			}
		}
	}

	private void agePlants(int minutesPassed) {
		for (int plantNum = 0; plantNum < 9; plantNum++) {
			if (plantType[plantNum] > -1) {
				plantLifetime[plantNum] += minutesPassed;
				treatmentCD[plantNum] -= minutesPassed;
				// A plant grows only after at least 1440 minutes and at least four treatments
				// since its last stage change.
				if (plantLifetime[plantNum] >= ONE_DAY && timesNourished[plantNum] > 3) {
					agePlant(plantNum);
				}
			}
		}
	}

	/**
	 * Stage 0 draws no plant. Stages 1 to 4 are sprout, small, grown and dead, and each stage past
	 * the sprout uses its own per-type offsets.
	 */
	private void drawPlants() {
		for (int potNum = 0; potNum < 3; potNum++) {
			int plantNum = potNum + page * 3;
			// Draw Plants
			if (plantProgress[plantNum] == 1) {
				batch.draw(assets.sproutR, 240 + tweenX + xOffset[potNum]
						- assets.w(assets.sproutR) / 2, 255, assets.w(assets.sproutR),
						assets.h(assets.sproutR));
			} else if (plantProgress[plantNum] == 2) {
				batch.draw(assets.tinyPlantR[plantType[plantNum]], 240 + tweenX
						+ xOffset[potNum] + TINY_OFFSET[plantType[plantNum]]
						- assets.w(assets.tinyPlantR[plantType[plantNum]]) / 2,
						TINY_OFFSET_VERTICAL[plantType[plantNum]] + 255,
						assets.w(assets.tinyPlantR[plantType[plantNum]]),
						assets.h(assets.tinyPlantR[plantType[plantNum]]));
			} else if (plantProgress[plantNum] == 3) {
				batch.draw(assets.plantR[plantType[plantNum]], 240 + tweenX
						+ xOffset[potNum] + PLANT_OFFSET[plantType[plantNum]]
						- assets.w(assets.plantR[plantType[plantNum]]) / 2,
						PLANT_OFFSET_VERTICAL[plantType[plantNum]] + 255,
						assets.w(assets.plantR[plantType[plantNum]]),
						assets.h(assets.plantR[plantType[plantNum]]));
			} else if (plantProgress[plantNum] == 4) {
				batch.draw(assets.deadPlantR[plantType[plantNum]], 240 + tweenX
						+ xOffset[potNum] + DEAD_OFFSET[plantType[plantNum]]
						- assets.w(assets.deadPlantR[plantType[plantNum]]) / 2,
						DEAD_OFFSET_VERTICAL[plantType[plantNum]] + 255,
						assets.w(assets.deadPlantR[plantType[plantNum]]),
						assets.h(assets.deadPlantR[plantType[plantNum]]));
			}
			//Draw Notifications
			if (plantNeed[plantNum]>-1 && treatmentCD[plantNum]<=0){
				batch.draw(assets.gardenNotificationR, xOffset[potNum]+(250+tweenX), 160, assets.w(assets.gardenNotificationR)/
						2, assets.h(assets.gardenNotificationR)/2, assets.w(assets.gardenNotificationR), assets.h(assets.gardenNotificationR),
						notifScale, notifScale, 0);
			}
		}
	}

	/**
	 * Steps around the seed types in a circle, at most once around, and stops at the first type
	 * still in stock. Example with five types and currentSeed 3 going forward: it checks 4, 0, 1,
	 * 2, then 3, so the current type is kept if it is the only one left. If none is in stock,
	 * currentSeed stays unchanged.
	 */
	private void getNextAvailableSeed(boolean next) {
		int plant = currentSeed;
		for (int i = 0; i < Shop.PLANT_COST.length; i++) {
			if (next) {
				plant += 1;
				if (plant >= Shop.PLANT_COST.length)
					plant = 0;
			} else {
				plant -= 1;
				if (plant < 0)
					plant = Shop.PLANT_COST.length - 1;
			}
			if (Shop.plantQuantity[plant] > 0) {
				currentSeed = plant;
				break;
			}
		}
	}

	/**
	 * Recounts the stock: seedsAvailable is the total number of seeds and seedTypesAvailable is
	 * the number of types with any seeds.
	 */
	private void getSeedsAvailable() {
		seedsAvailable = 0;
		seedTypesAvailable = 0;
		for (int seedType = 0; seedType < Shop.PLANT_COST.length; seedType++) {
			int total = game.shop.getQuantity(game.shop.plantArray,
					Shop.plantQuantity, seedType);
			seeds[seedType] = total;
			seedsAvailable += total;
			if (total > 0)
				seedTypesAvailable += 1;
		}
	}

	/**
	 * Clears the slot back to empty and drops a coin where the pot is.
	 */
	private void killPlant(int plantNum) {
		treatmentCD[plantNum]=0;
		plantType[plantNum] = -1;
		plantNeed[plantNum] = -1;
		plantProgress[plantNum] = 0;
		plantLifetime[plantNum] = 0;
		// The coin is placed using potSelected, so this must run before potSelected is cleared, or
		// xOffset would be indexed with -1.
		coinArray.add(new Coin(this,240 + xOffset[potSelected], 320, page) );
		plantSelected = -1;
		potSelected = -1;
	}

	/**
	 * Hands the screen back to the main scene and restores the game's wall and floor.
	 */
	private void leaveGarden() {
		active = false;
		game.miniGame = false;
		assets.loadGarden(false);
		assets.loadWall(game.wall);
		assets.loadFloor(game.floor);
	}
	/**
	 * Closes the garden and opens the shop on its garden section.
	 */
	private void loadShopShortcut() {
		active = false;
		game.miniGame = false;
		assets.loadGarden(false);
		game.shop.loadShop(Shop.SHOP_GARDEN);
}

	/**
	 * plantSelected is used before it is cleared. After planting, the first need is water and the
	 * stage is sprout.
	 */
	private void plantSeed() {
		if (game.soundOn)
			assets.plantS.play();
		plantNeed[plantSelected] =WATER;
		plantType[plantSelected] = currentSeed;
		plantProgress[plantSelected] = 1;
		plantingSeed = false;
		// The stock is reduced directly, and then the totals are recounted.
		Shop.plantQuantity[currentSeed] -= 1;
		potSelected = -1;
		plantSelected = -1;
		getSeedsAvailable();
	}

	/**
	 * Only a tap on the selected pot's tool circle digs the plant up. Other taps leave the mode
	 * active.
	 */
	private void removePlant() {
		if (justTouched) {
			for (int potNum = 0; potNum < 3; potNum++) {
				int plantNum = potNum + page * 3;
				if (toolCircle[potNum].contains(x, y) && potSelected==potNum) {
					killPlant(plantNum);
					removingPlant = false;
					if (game.soundOn)
						assets.digS.play();
					break;
				}
			}
		}
	}

	/**
	 * The seed offered first is the next one in stock after the last type used.
	 */
	private void startPlantingSeed(int potNum, int plantNum) {
		plantSelected = plantNum;
		potSelected=potNum;
		plantingSeed = true;
		getNextAvailableSeed(true);
	}
	/**
	 * Each treatment blocks the slot for 60 minutes of plant time and counts toward the four
	 * treatments that growth requires.
	 */
	private void treatedPlant(){
		treatmentCD[plantSelected]=60;
		timesNourished[plantSelected]+=1;
		potSelected=-1;
		plantSelected=-1;
	}
	private void updateCoins(){
		// The list is walked backwards so that remove(i) does not shift elements that have not
		// been visited yet.
		for (int i=coinArray.size()-1; i>=0;i--){
			Coin coin=coinArray.get(i);
			coin.update();
			if (justTouched&&coin.bounds.contains(x,y) && coin.coinPage == page) {
				coin.collected();
			}
			if (!coin.active)coinArray.remove(i);
		}
	}
	/**
	 * Advances the frame counters shared by the HUD coin, the notification pulse (300 degrees per
	 * second, a 1.2 s period) and the bobbing hand (200 degrees per second, a 1.8 s period).
	 */
	private void updateEyeCandy(){
		coinT += delta;
		if (coinT > RenderGame.COIN_CD) {
			coinT = 0;
			coinF++;
			if (coinF > 9)
				coinF = 0;
		}
		notifDeg += delta * 300;
		notifScale = .9f + MathUtils.sinDeg(notifDeg) * .2f;
		moveHandDeg += delta * 200;
		moveHand = MathUtils.sinDeg(moveHandDeg) * 25;
	}
    /**
     * A coin dropped by a dug-up plant. It reads the outer garden's delta, page, tweenX, batch and
     * assets, and it is collected by a tap on the page it was created on.
     */
    class Coin {
       public boolean active;
       public int coinPage;
       Circle bounds = new Circle();
       private float coinT;
       private int coinF;
    	/**
    	 * The coin's tap area is a circle of radius 35 centred on its position.
    	 */
    	Coin (Garden garden,float x,float y,int page){
    		coinPage=page;
    		bounds.set(x,y,35);
    		active=true;
    	}
    	public void collected(){
			active=false;
			game.coins += 100;
			if (game.soundOn)assets.coinS.play();
    	}
    	public void draw(){
    		// A coin is drawn only on its own page and moves with the page slide.
    		if (coinPage == page)batch.draw(assets.coinR[coinF], bounds.x - assets.w(assets.coinR[coinF])/2 + tweenX, bounds.y - assets.h(assets.coinR[coinF])/2, assets.w(assets.coinR[coinF]),assets.h(assets.coinR[coinF]));
    	}
    	public void update(){
    		coinT += delta;
    		if (coinT > RenderGame.COIN_CD) {
    			coinT = 0;
    			coinF++;
    			if (coinF > 9) coinF = 0;
    		}
    	}
    }
}
