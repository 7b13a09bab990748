/*
 * Runs a first-aid mini-game in a 480x800 virtual space, in which the player wipes dirt, plucks
 * splinters, taps eight stitch points in order and then places two bandages. activeTool holds the
 * stage from 0 to 3; checkForNextStep moves it on once no dirt of the current type remains, and
 * the last stitch tap moves it on too. update runs once per frame: it maps the touch, handles the
 * back key, draws through drawGame and then advances the state. reset must run before play,
 * because it seeds the dirt and sets victoryT to -1, which the victory check requires.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class FirstAid {

	RenderGame game;
	AssetLoader assets;
	public boolean active;
	Random gen = new Random();
	Circle exitCircle = new Circle(765, 446, 30);
	
	private float delta, x, y, victoryT, pulse;
	private boolean isTouched, justTouched, completedGame, largeBandage, smallBandage;
	
	SpriteBatch batch;
	
	/**
	 * Tap targets for the stitch points, listed in the order the player must hit them, followed by
	 * the two bandage spots.
	 */
	Circle stitch0Circ = new Circle(291, 239, 45),
			stitch1Circ = new Circle(268, 361, 45),
			stitch2Circ = new Circle(161, 290, 45),
			stitch3Circ = new Circle(151, 421, 45),
			stitch4Circ = new Circle(56, 364, 45),
			stitch5Circ = new Circle(183, 621, 45),
			stitch6Circ = new Circle(279, 591, 45),
			stitch7Circ = new Circle(285, 681, 45),
			smallBandCirc = new Circle(257, 627, 60),
			largeBandCirc = new Circle(204, 352, 70);
	
	/**
	 * Number of stitch points tapped so far, from 0 to 8.
	 */
	private int stitch;
	
	Skeleton victSkel;
	AnimationState victState;
	
	Array<Dirt> dirt = new Array<Dirt>();
	
	/**
	 * Stage index: 0 wipes type-0 dirt, 1 plucks type-1 splinters, 2 stitches and 3 bandages; it
	 * also indexes firstAidIconR.
	 */
	private int activeTool;
	
	FirstAid(RenderGame game) {
		this.batch = game.batch;
		this.game = game;
		this.assets = game.assets;
		
		// The victory skeleton is built once here, and its animation only starts in
		// startSuccessAnimation.
		victSkel = new Skeleton(assets.medicData);
		victSkel.setX(240);
		victSkel.setY(260);
		victState = new AnimationState(new AnimationStateData(assets.medicData));
		
	}
	
	/**
	 * Called after each dirt removal; when no dirt of the active type is left, the stage advances,
	 * e.g. removing the last splinter turns 1 into 2.
	 */
	public void checkForNextStep() {
		
		int foundDirty = 0;
		
		for (Dirt d : dirt) {
			if (d.type == activeTool) {
				foundDirty++;
			}
		}
		
		if (foundDirty == 0) {
			activeTool++;
		}
		
	}
	
	public void dispose() {
		active = false;
		assets.loadFirstAidGame(false);
		game.disposeMiniGame();
	}
	
	public void drawGame() {
		
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		
		// The background is fully opaque, so it is drawn without blending, and blending is
		// switched back on for the overlays.
		batch.disableBlending();
		batch.draw(assets.firstAidBk, 0, 0, 480, 800);
		batch.enableBlending();
		
		drawLevel();
		drawTools();
		
		if (victoryT > 0) {
			
			batch.draw(assets.blackR, 0, 0, 480, 800);
			
			// Uses the delta stored by update, so the animation advances at frame rate only while
			// victoryT is positive.
			victState.update(delta);
			victState.apply(victSkel);
			victSkel.updateWorldTransform();
			game.renderer.draw(batch, victSkel);
			
		}
		
		batch.end();
		
	}
	
	
	public void drawLevel() {
		
		for (Dirt d : dirt) {
			d.draw();
		}
		
		// Wounds stay visible from the stitching stage onward.
		if (activeTool >= 2) {
			
			batch.draw(assets.woundR, 291, 239, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 268, 361, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 161, 290, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 151, 421, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 56, 364, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 183, 621, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 279, 591, assets.w(assets.woundR), assets.h(assets.woundR));
			batch.draw(assets.woundR, 285, 681, assets.w(assets.woundR), assets.h(assets.woundR));
			
			
			// Each stitch sprite appears once the point that ends its segment has been tapped,
			// e.g. stitch 2 shows the first one.
			if (stitch > 1) batch.draw(assets.stitchR, 285, 240, assets.w(assets.stitchR)/2, assets.h(assets.stitchR)/2, assets.w(assets.stitchR), assets.h(assets.stitchR), 1, 1, 11);
			if (stitch > 2) batch.draw(assets.stitchR, 220, 267, assets.w(assets.stitchR)/2, assets.h(assets.stitchR)/2, assets.w(assets.stitchR), assets.h(assets.stitchR), 1, 1, -55);
			if (stitch > 3) batch.draw(assets.stitchR, 160, 297, assets.w(assets.stitchR)/2, assets.h(assets.stitchR)/2, assets.w(assets.stitchR), assets.h(assets.stitchR), 1, 1, 5);
			if (stitch > 4) batch.draw(assets.stitchR, 110, 333, assets.w(assets.stitchR)/2, assets.h(assets.stitchR)/2, assets.w(assets.stitchR), assets.h(assets.stitchR), 0.85f, 0.85f, -58);
			if (stitch > 6) batch.draw(assets.stitchR, 239, 547, assets.w(assets.stitchR)/2, assets.h(assets.stitchR)/2, assets.w(assets.stitchR), assets.h(assets.stitchR), 0.78f, 0.78f, 72);
			if (stitch > 7) batch.draw(assets.stitchR, 289, 577, assets.w(assets.stitchR)/2, assets.h(assets.stitchR)/2, assets.w(assets.stitchR), assets.h(assets.stitchR), 0.7f, 0.7f, -3);
			
			
			// A hand hint sits at (+14, -109) from the next point to tap; nothing is drawn once
			// all eight are done.
			if (stitch == 0) { batch.draw(assets.handR, stitch0Circ.x+14, stitch0Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 1) { batch.draw(assets.handR, stitch1Circ.x+14, stitch1Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 2) { batch.draw(assets.handR, stitch2Circ.x+14, stitch2Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 3) { batch.draw(assets.handR, stitch3Circ.x+14, stitch3Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 4) { batch.draw(assets.handR, stitch4Circ.x+14, stitch4Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 5) { batch.draw(assets.handR, stitch5Circ.x+14, stitch5Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 6) { batch.draw(assets.handR, stitch6Circ.x+14, stitch6Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
			else if (stitch == 7) { batch.draw(assets.handR, stitch7Circ.x+14, stitch7Circ.y-109, assets.w(assets.handR), assets.h(assets.handR)); }
		}
		
		if (largeBandage) { batch.draw(assets.bandageR, 0, 285, assets.w(assets.bandageR)/2, assets.h(assets.bandageR)/2, assets.w(assets.bandageR), assets.h(assets.bandageR), 1, 1, 148); }
		if (smallBandage) { batch.draw(assets.bandageR, 50, 575, assets.w(assets.bandageR)/2, assets.h(assets.bandageR)/2, assets.w(assets.bandageR), assets.h(assets.bandageR), 0.78f, 0.78f, 28); }
		
	}
	
	public void drawTools() {
		
		// Centres the current stage's icon on (53, 55).
		batch.draw(assets.firstAidIconR[activeTool], 53 - assets.w(assets.firstAidIconR[activeTool])/2, 55 - assets.h(assets.firstAidIconR[activeTool])/2, assets.w(assets.firstAidIconR[activeTool]), assets.h(assets.firstAidIconR[activeTool]));
		
	}
	
	public void reset() {
		
		completedGame = false;
		
		// -1 marks "not yet won"; the victory check in update tests for exactly this value.
		victoryT = -1;
		
		dirt.clear();
		activeTool = 0;
		largeBandage = false;
		smallBandage = false;
		stitch = 0;
		
		// DIRT!
		int dirtCount = gen.nextInt(3)+2;
		
		for (int i=0; i<dirtCount; i++) {
			dirt.add(new Dirt(50 + gen.nextFloat()*400, 200 + gen.nextFloat()*500, 0, assets.dirtR, gen.nextInt(360)));
		}
		
		dirtCount = gen.nextInt(3)+2;
		
		for (int i=0; i<dirtCount; i++) {
			dirt.add(new Dirt(50 + gen.nextFloat()*400, 200 + gen.nextFloat()*500, 1, assets.splinterR, 0));
		}
		
		
	}
	
	public void update(float delta) {
		
		this.delta = delta;
		
		// Set screen touch
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		
		// Want to go back??
		if (Gdx.input.isKeyPressed(Keys.BACK) && game.delay < 0) {
			dispose();
			game.delay = 0.2f;
			return;
		}
		
		
		// Drawing happens before the logic below, so changes made this frame show on the next one.
		drawGame();
		
		
		// The loop runs backwards so that removeIndex does not shift unvisited elements.
		for (int i=dirt.size-1; i>=0; i--) {
			
			Dirt d = dirt.get(i);
			
			if (d.bounds.contains(x, y)) {
				
				// Wiping needs the touch held over several frames; at 1.5 alpha per second it
				// takes about 0.6 s to fall from 1 to 0.1.
				if (d.type == 0 && isTouched && activeTool == 0) {
					d.clean();
				}
				else if (d.type == 1 && justTouched && activeTool == 1) {
					d.alpha = 0;
					if (game.soundOn) assets.splinterS.play();
				}
				
			}
			
			if (d.alpha <= 0.1f) {
				dirt.removeIndex(i);
				checkForNextStep();
			}
			
		}
		
		// Only the next point in order counts, so taps on other points are ignored.
		if (activeTool == 2 && justTouched) {
			
			if (stitch == 0 && stitch0Circ.contains(x, y)) { stitch++; }
			else if (stitch == 1 && stitch1Circ.contains(x, y)) { stitch++; }
			else if (stitch == 2 && stitch2Circ.contains(x, y)) { stitch++; }
			else if (stitch == 3 && stitch3Circ.contains(x, y)) { stitch++; }
			else if (stitch == 4 && stitch4Circ.contains(x, y)) { stitch++; }
			else if (stitch == 5 && stitch5Circ.contains(x, y)) { stitch++; }
			else if (stitch == 6 && stitch6Circ.contains(x, y)) { stitch++; }
			else if (stitch == 7 && stitch7Circ.contains(x, y)) { stitch++; activeTool++; }
			
		}
		
		// The bandages can go on in either order, and repeat taps only replay the sound.
		if (activeTool == 3 && justTouched) {
			if (smallBandCirc.contains(x, y)) {
				if (game.soundOn) assets.bandageS.play(0.8f);
				smallBandage = true;
			}
			else if (largeBandCirc.contains(x, y)) {
				if (game.soundOn) assets.bandageS.play(1);
				largeBandage = true;
			}
		}
		
		
		// Because victoryT becomes 2 here, this block runs once per game: it starts a 2-second
		// victory screen, pays 20 coins and adds 1 health.
		if (victoryT == -1 && smallBandage && largeBandage) {
			
			victoryT = 2;
			game.coins += 20;
			startSuccessAnimation();
			completedGame = true;
			
			if (game.soundOn) assets.successS.play();
			game.bars.modifyHealth(1);
			
		}
		
		// Count down the victory screen, then close the game
		if (victoryT > -1) {
			
			victoryT -= delta;
			
			if (victoryT > 0) {
				
			}
			else {
				victoryT = 0;
				dispose();
			}
			
		}
		
	}
	
	
	private void startSuccessAnimation() {
		// Clears any earlier run so the non-looping "animation" starts fresh on track 0.
		victState.clearTracks();
		victState.setAnimation(0, "animation", false);
	}
	
	
	/**
	 * A removable spot whose alpha fades as it is cleaned; update drops it once alpha falls to 0.1
	 * or below.
	 */
	class Dirt {
		
		TextureRegion t;
		float x, y, alpha;
		int type, rotation;
		
		Circle bounds;
		
		public Dirt(float x, float y, int type, TextureRegion r, int rotation) {
			
			this.rotation = rotation;
			this.x = x;
			this.y = y;
			this.type = type;
			
			t = r;
			
			alpha = 1;
			
			// The hit radius is the full region width, not half of it.
			bounds = new Circle(x, y, t.getRegionWidth());
			
		}
		
		public void clean() {
			
			// Uses the outer class's delta, set at the start of each update.
			alpha -= delta * 1.5f;
			if (alpha < 0) alpha = 0;
			
		}
		
		public void draw() {
			// Resets the tint afterwards so later draws are not faded.
			batch.setColor(1, 1, 1, alpha);
			batch.draw(t, x-assets.w(t)/2, y-assets.h(t)/2, assets.w(t)/2, assets.h(t)/2, assets.w(t), assets.h(t), 1, 1, rotation);
			batch.setColor(1, 1, 1, 1);
		}
		
	}
	
	
}
