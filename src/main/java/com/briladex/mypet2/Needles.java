/*
 * A tap-timing mini-game. Each update reads the touch position in a 480x800 virtual space,
 * advances the timers, draws the frame and moves a needle icon from left to right across the top.
 * A tap on the bottom circle that matches the icon's type, while the icon is in the middle window,
 * counts as a success. A wrong or mistimed tap flashes red. After five successes the game adds
 * coins and health, plays a skeleton animation over a black screen, and disposes itself once the
 * victory timer runs out. Call reset before a round; update draws before it moves things, so each
 * frame shows the previous step.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Needles {

		/**
		 * Picks the icon type, 0 to 2, each time the icon restarts.
		 */
		Random gen = new Random();
		
		/**
		 * needleOut is the slide offset of the pushed row needle and eases toward needleTarget.
		 * redOverlayT is the red flash alpha and counts down. startT is the pause before the icon
		 * moves. victoryT of -1 means no victory countdown.
		 */
		private float needleTarget, needleOut, x, y, needleX, redOverlayT, startT, delta, victoryT;
		private float pulse, needleAlpha = 1;
		private int type, successful;
		public boolean active;
		private int needleToMove;
		private boolean justTouched, isTouched, completedGame;
		/**
		 * Tap targets in virtual coordinates, radius 45, centred at x 75, 240 and 395 on y 70, one
		 * for each icon type.
		 */
		Circle type0Needle = new Circle(75, 70, 45);
		Circle type1Needle = new Circle(240, 70, 45);
		Circle type2Needle = new Circle(395, 70, 45);
		
		SpriteBatch batch;
		RenderGame game;
		AssetLoader assets;
		
		Skeleton victSkel;
		AnimationState victState;
		
		/**
		 * assets.medicData must already be loaded, because the victory skeleton and its animation
		 * state are built from it here.
		 */
		Needles(RenderGame game) {
			batch = game.batch;
			this.game = game;
			assets = game.assets;
			
			victSkel = new Skeleton(assets.medicData);
			victSkel.setX(240);
			victSkel.setY(260);
			victState = new AnimationState(new AnimationStateData(assets.medicData));
		}
		
		public void dispose() {
			active = false;
			assets.loadNeedleGame(false);
			game.disposeMiniGame();
		}
		
		public void drawGame() {
			batch.begin();
			// The full-screen background is drawn without blending, then blending is turned back
			// on so the needles and overlays composite over it.
			batch.disableBlending();
			batch.draw(assets.needlesBk, 0,0, 480, 800);
			batch.enableBlending();
			drawLevel();
			drawNeedle();
			batch.draw(assets.needlesOverlayR, 240-assets.w(assets.needlesOverlayR)/2, 700, assets.w(assets.needlesOverlayR), assets.h(assets.needlesOverlayR));
			batch.setColor(Moy.COLOR_PURPLE[0], Moy.COLOR_PURPLE[1], Moy.COLOR_PURPLE[2], 1.0f);
			batch.draw(assets.whiteR, 192, 180, 80, 80);
			batch.draw(assets.whiteR, 192, 360, 80, 80);
			batch.draw(assets.whiteR, 192, 540, 80, 80);
			// update starts the flash at 0.5 and lowers it by delta, so it fades from half alpha
			// to nothing in half a second.
			if(redOverlayT>0) {
				batch.setColor(Color.RED.r, Color.RED.g, Color.RED.b, redOverlayT);
				batch.draw(assets.whiteR, 0,0, 480, 800);
				batch.setColor(1,1,1,1);
			}
			batch.setColor(1, 1,1,1);
			if(victoryT>0) {
				batch.draw(assets.blackR, 0,0, 480, 800);
				// Uses the delta stored by update, so the skeleton advances by the same step as
				// the rest of the frame.
				victState.update(delta);
				victState.apply(victSkel);
				victSkel.updateWorldTransform();
				game.renderer.draw(batch, victSkel);
			}
			batch.end();
		}	
		
		public void drawLevel() {
			// Only row needleToMove is shifted right by needleOut. The other rows stay at x -60.
			// Rows are centred at y 220, 400 and 580.
			if(needleToMove==0) {
				batch.draw(assets.needleR[0], -60+needleOut, 220-assets.h(assets.needleR[0])/2, assets.w(assets.needleR[0]), assets.h(assets.needleR[0]));
			} else {
				batch.draw(assets.needleR[0], -60, 220-assets.h(assets.needleR[0])/2, assets.w(assets.needleR[0]), assets.h(assets.needleR[0]));
			}
			if(needleToMove==1) {
				batch.draw(assets.needleR[1], -60+needleOut, 400-assets.h(assets.needleR[1])/2, assets.w(assets.needleR[1]), assets.h(assets.needleR[1]));
			} else {
				batch.draw(assets.needleR[1], -60, 400-assets.h(assets.needleR[1])/2, assets.w(assets.needleR[1]), assets.h(assets.needleR[1]));
			}
			if(needleToMove==2) {
				batch.draw(assets.needleR[2], -60+needleOut, 580-assets.h(assets.needleR[2])/2, assets.w(assets.needleR[2]), assets.h(assets.needleR[2]));
			} else {
				batch.draw(assets.needleR[2], -60, 580-assets.h(assets.needleR[2])/2, assets.w(assets.needleR[2]), assets.h(assets.needleR[2]));
			}
			batch.draw(assets.needleProgressR, 480-72, 622, assets.w(assets.needleProgressR), assets.h(assets.needleProgressR));
			assets.font.getData().setScale(1.0f);
			assets.font.setColor(1.0f,1.0f,1.0f, batch.getColor().a);
			// Success count out of 5, right-aligned in a 200-wide box that ends at x 460.
			assets.font.draw(batch, successful+"/5", 480-220, 605, 200, Align.right, true);
		}
		
		public void drawNeedle() {
			// Icon centred on needleX and y 750, with its origin at its centre, scale 1 and no
			// rotation.
			batch.draw(assets.needleIconR[type], needleX-assets.w(assets.needleIconR[type])/2, 750-assets.h(assets.needleIconR[type])/2, //pos x,y
					assets.w(assets.needleIconR[type])/2, assets.h(assets.needleIconR[type])/2,		//rotation offset = center
					assets.w(assets.needleIconR[type]), assets.h(assets.needleIconR[type]),			//width,height
					1.0f, 1.0f, 0.0f);																//scale x,y, rotation.
		}
		
		public void reset() {
			completedGame = false;
			// Setting -1 keeps the victory countdown in update idle until a win sets it to 2.
			victoryT = -1f;
			successful = 0;
			type = gen.nextInt(3);
			needleX = 120;
			startT = 1f;
			needleAlpha = 0;
			// Sets the final start position off the left edge and a new type for the first icon.
			resetNeedle();
		}
		
		public void update(float delta) {
			this.delta = delta;
			// Maps screen pixels to the 480x800 space and flips y, because input's origin is
			// top-left. On a 960x1600 screen, a touch at (480, 1600) becomes (240, 0).
			x = Gdx.input.getX()*480f/Gdx.graphics.getWidth();
			y = (Gdx.graphics.getHeight()-Gdx.input.getY())*800f/Gdx.graphics.getHeight();
			justTouched = Gdx.input.justTouched();
			isTouched = Gdx.input.isTouched();
			// Back closes the game only once game.delay has gone negative; the 0.2 s delay stops
			// the same press from being handled again at once.
			if(Gdx.input.isKeyPressed(Keys.BACK)&&game.delay<0) {
				dispose();
				game.delay = 0.2f;
			} else {
				redOverlayT -= delta;
				startT -= delta;
				drawGame();
				if(startT<0) {
					needleX += 260*delta;
				}
				// An icon that leaves the right edge untapped restarts from the left with a new
				// type, with no penalty.
				if(needleX>480+assets.w(assets.needleIconR[0])/2) {
					resetNeedle();
				}
				// needleOut rises at 200/s to the target of 50, taking 0.25 s from 0. The target
				// then drops to 0, so the next block pulls it back at 150/s, taking about 0.33 s.
				if(needleOut < needleTarget) {
					needleOut += delta*200;
					if(needleOut>=needleTarget) {
						needleOut = needleTarget; needleTarget=0;
					}
				}
				if(needleOut > needleTarget) {
					needleOut -= delta*150;
					if(needleOut<=needleTarget) {
						needleOut = needleTarget;
					}
				}
				// y below 140 is the strip that holds the three tap circles.
				if(justTouched&&y<140) { //In stuff area.
					if(correctArrow()) { //If the arrow type matches the needle you pressed.
						// Valid only for 200 < needleX < 280. A right tap outside this window
						// flashes red, but the icon keeps moving and nothing is counted.
						if(needleX<=200||needleX>=480-200) { //If its too early or too late to press the needle.
							redOverlayT = 0.5f;
						} else {
							if(game.soundOn) { assets.needleS.play(); }
							// Each success pauses the next icon for 1 s and pushes the row needle
							// that matches the tapped type.
							successful++; startT=1f; needleToMove=type;
							needleTarget = 50;
							resetNeedle();
							// Rewards are given once, on the fifth success. modifyHealth(1) fills
							// health, and victoryT of 2 shows the animation for two seconds before
							// dispose.
							if(successful==5) {
								game.coins += 20;
								game.bars.modifyHealth(1);
								startSuccessAnimation();
								victoryT = 2;
								completedGame = true;
								if(game.soundOn) { assets.successS.play(); }
							}
						}
					} else { //Incorrect arrow.
						redOverlayT = 0.5f; //Always turn the overlay red for a moment.
					}
				}
				// Counts down only after a win, clamps at 0 and then closes the mini-game.
				if(victoryT>-1) {
					victoryT -= delta;
					if(victoryT<=0) {
						victoryT = 0;
						dispose();
					}
				}
			}
		}
		
		/**
		 * True only when the touch point lies inside the circle for the current icon type.
		 */
		boolean correctArrow() {
			boolean result = false;
			if(type==0&&type0Needle.contains(x,y)) {
				result = true;
			} else if(type==1&&type1Needle.contains(x,y)) {
				result = true;
			} else if(type==2&&type2Needle.contains(x,y)) {
				result = true;
			}
			return result;
		}
		
		/**
		 * The same test as correctArrow, but it also requires a touch that began this frame.
		 */
		boolean correctNeedle() {
			boolean result = false;
			if(justTouched) {
				if(type==0&&type0Needle.contains(x,y)) {
					result = true;
				} else if(type==1&&type1Needle.contains(x,y)) {
					result = true;
				} else if(type==2&&type2Needle.contains(x,y)) {
					result = true;
				}
			}
			return result;
		}
		
		void resetNeedle() {
			// Uses the width of the type 0 icon for every type, so each icon starts just off the
			// left edge.
			needleX = -assets.w(assets.needleIconR[0])/2;
			type = gen.nextInt(3);
		}
		
		private void startSuccessAnimation() {
			// Clearing the tracks restarts the victory animation from its start on track 0 without
			// looping.
			victState.clearTracks();
			victState.setAnimation(0, "animation", false);
		}
	
}
