/*
 * Runs a drag-and-drop x-ray puzzle. One of three layouts is picked at random, and six pieces
 * start in home circles near the bottom of a 480x800 world. The player drags each piece onto its
 * target above a contour image. Each update maps the touch into world coordinates, then drawPieces
 * picks up, drags, snaps or returns pieces, and drawGame renders the frame. Placing the sixth
 * piece makes checkForVictory pay out and start a two-second countdown while the victory skeleton
 * plays; when the countdown ends, dispose hands control back to the game. reset must run before
 * play, since only setLevel fills the circles and start positions.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class XRay {
	/**
	 * Index of the piece being dragged, or -1 when none; drawLevel draws it enlarged and
	 * drawPieces clears it on release.
	 */
	private int activePiece = -1;
	Vector2 piecePos[];
	/**
	 * Target circle of each piece, radius 20; a drop counts only if the piece center lies inside
	 * it.
	 */
	Circle correctPlace[];
	/**
	 * victoryT holds the seconds left in the win countdown; -1 means idle, and update disposes the
	 * mini game when it reaches zero.
	 */
	private float delta, x, y, victoryT;
	private boolean isTouched, justTouched, completedGame;
	private int level;
	public boolean active;
	Random gen = new Random();
	/**
	 * Home circle of each piece, radius 70: a press inside it picks the piece up, and a missed
	 * drop sends the piece back to its center.
	 */
	Circle sideBounds[];
	boolean piecePlaced[];
	SpriteBatch batch;
	RenderGame game;
	AssetLoader assets;
	Skeleton victSkel;
	AnimationState victState;

	/**
	 * Allocates the per-piece arrays and circles but leaves them at zero; real positions come from
	 * setLevel, reached through reset.
	 */
	XRay(RenderGame game) {
		int NUM_PIECES = 6;
		
		piecePlaced = new boolean[NUM_PIECES];
		piecePos = new Vector2[NUM_PIECES];
		sideBounds = new Circle[NUM_PIECES];
		correctPlace = new Circle[NUM_PIECES];
		
		batch = game.batch;
		this.game = game;
		assets = game.assets;

		for (int i = 0; i < NUM_PIECES; i++) {
			sideBounds[i] = new Circle();
			piecePos[i] = new Vector2();
			correctPlace[i] = new Circle();
		}
		
		victSkel = new Skeleton(assets.medicData);
		// 240 is half the 480-wide world, so the victory animation is centered horizontally.
		victSkel.setX(240);
		victSkel.setY(260);
		
		victState = new AnimationState(new AnimationStateData(assets.medicData));
	}

	/**
	 * Runs only after a successful drop; once all six are placed, no piece can be picked up again,
	 * so the reward is paid once per round.
	 */
	public void checkForVictory() {
		int NUM_PIECES = 6;

		int piecesPlaceCount = 0;
		for (int i = 0; i < NUM_PIECES; i++) {
			if (piecePlaced[i])
				piecesPlaceCount++;
		}
		
		if (piecesPlaceCount >= NUM_PIECES) {
			game.coins = game.coins + 20;
			
			startSuccessAnimation();
			
			game.bars.modifyHealth(1);
			
			if (game.soundOn) {
				assets.successS.play();
			}

			// Gives two seconds of victory overlay before the countdown in update calls dispose.
			victoryT = 2f;
			completedGame = true;
		}
	}

	public void dispose() {
		active = false;
		assets.loadXRay(false);
		game.disposeMiniGame();
	}

	/**
	 * The skeleton animation advances by the delta stored in update, so update must set it before
	 * this runs.
	 */
	public void drawGame() {
		float WORLD_HEIGHT = 800,
				WORLD_WIDTH = 480;
		
		batch.begin();

		// The background covers the whole world opaquely, so blending is off for it and back on
		// for the pieces.
		batch.disableBlending();
		batch.draw(assets.xRayBk, 0, 0, WORLD_WIDTH, WORLD_HEIGHT);
		batch.enableBlending();

		drawLevel();

		batch.setColor(1, 1, 1, 1);
		
		if (victoryT > 0) {
			batch.draw(assets.blackR, 0, 0, WORLD_WIDTH, WORLD_HEIGHT);
			
			victState.update(delta);
			victState.apply(victSkel);
			victSkel.updateWorldTransform();
			game.renderer.draw(batch, victSkel);
		}
		
		batch.end();
	}

	/**
	 * Idle pieces are drawn at natural size centered on piecePos; the dragged or placed piece is
	 * drawn 1.5 times larger and stays centered because it is shifted by 0.75 of its natural size,
	 * so a 40-wide piece at x=100 spans 70 to 130.
	 */
	public void drawLevel() {
		int NUM_PIECES = 6;
		float standardScaling = 1,
				offset = 0.5f,
				multiplier = 1.5f,
				multiplier2 = offset * multiplier;
			
		if (level == 0) {
			batch.draw(assets.contourHandR, 60, 310, assets.w(assets.contourHandR) * multiplier, assets.h(assets.contourHandR) * multiplier);

			for (int i = 0; i < NUM_PIECES; i++) {
				if (activePiece != i && !piecePlaced[i]) {
					batch.draw(assets.xrayHandR[i], piecePos[i].x - assets.w(assets.xrayHandR[i]) * offset,
							piecePos[i].y - assets.h(assets.xrayHandR[i]) * offset, 
							assets.w(assets.xrayHandR[i]) * standardScaling, 
							assets.h(assets.xrayHandR[i]) * standardScaling);
				} else {
					batch.draw(assets.xrayHandR[i], piecePos[i].x - assets.w(assets.xrayHandR[i]) * multiplier2,
							piecePos[i].y - assets.h(assets.xrayHandR[i]) * multiplier2, 
							assets.w(assets.xrayHandR[i]) * multiplier, 
							assets.h(assets.xrayHandR[i]) * multiplier);
				}
			}
		} else if (level == 1) {
			batch.draw(assets.contourBonesR, 36, 455, 
					assets.w(assets.contourBonesR) * multiplier, 
					assets.h(assets.contourBonesR) * multiplier);
			
			for (int i = 0; i < NUM_PIECES; i++) {
				if (activePiece != i && !piecePlaced[i]) {
					batch.draw(assets.boneR[i], piecePos[i].x - assets.w(assets.boneR[i]) * multiplier2,
							piecePos[i].y - assets.h(assets.boneR[i]) * multiplier2, 
							assets.w(assets.boneR[i]) * multiplier, 
							assets.h(assets.boneR[i]) * multiplier);
				} else {
					batch.draw(assets.boneR[i], piecePos[i].x - assets.w(assets.boneR[i]) * multiplier2,
							piecePos[i].y - assets.h(assets.boneR[i]) * multiplier2, 
							assets.w(assets.boneR[i]) * multiplier, 
							assets.h(assets.boneR[i]) * multiplier);
				}
			}
		} else if (level == 2) {
			batch.draw(assets.contourChestR, 25, 380, 
					   assets.w(assets.contourChestR) * multiplier, 
					   assets.h(assets.contourChestR) * multiplier);
			
			for (int i = 0; i < NUM_PIECES; i++) {
				if (activePiece != i && !piecePlaced[i]) {
					batch.draw(assets.chestR[i], piecePos[i].x - assets.w(assets.chestR[i]) * offset,
							piecePos[i].y - assets.h(assets.chestR[i]) * offset, 
							assets.w(assets.chestR[i]) * standardScaling, 
							assets.h(assets.chestR[i]) * standardScaling);
				} else {
					batch.draw(assets.chestR[i], piecePos[i].x - assets.w(assets.chestR[i]) * multiplier2,
							piecePos[i].y - assets.h(assets.chestR[i]) * multiplier2, 
							assets.w(assets.chestR[i]) * multiplier, 
							assets.h(assets.chestR[i]) * multiplier);
				}
			}
		}
	}

	/**
	 * Handles one frame of input in three steps whose order matters: pick-up on a fresh press,
	 * drop on release, then drag while held.
	 */
	public void drawPieces() {
		int NUM_PIECES = 6;

		for (int i = 0; i < NUM_PIECES; i++) {
			// Hit-testing uses the home circle rather than the piece's current position; where
			// home circles overlap, the lower index wins because of the break.
			if (sideBounds[i].contains(x, y) && !piecePlaced[i] && justTouched) {
				activePiece = i;
				break;
			}
		}

		if (!isTouched && activePiece > -1) {
			// The piece center must lie within 20 units of its target; it then snaps exactly onto
			// the target center.
			if (correctPlace[activePiece].contains(piecePos[activePiece])) {
				piecePos[activePiece].x  = correctPlace[activePiece].x;
				piecePos[activePiece].y  = correctPlace[activePiece].y;
				piecePlaced[activePiece] = true;
				
				if (game.soundOn) {
					assets.skeletonS.play();
				}
				
				checkForVictory();
			} else {
				piecePos[activePiece].x = sideBounds[activePiece].x;
				piecePos[activePiece].y = sideBounds[activePiece].y;
			}

			activePiece = -1;
		}

		// Runs after the release check, so a piece just dropped is not moved again; a piece picked
		// up this frame jumps straight to the finger.
		if (activePiece > -1 && isTouched) {
			piecePos[activePiece].set(x, y);
		}
	}

	/**
	 * Starts a new round on a random layout from 0 to 2 and clears placements; setLevel also moves
	 * every piece back home.
	 */
	public void reset() {
		int NUM_LEVELS = 3;
		
		this.activePiece = -1;
		this.completedGame = false;

		setLevel(gen.nextInt(NUM_LEVELS));
		// -1 keeps the countdown in update idle until a win sets it to 2.
		this.victoryT = -1;

		for (int i = 0; i < 6; i++) {
			piecePlaced[i] = false;
		}
	}

	/**
	 * Each layout sets six home circles near the bottom, copies their centers as start positions,
	 * and sets six target circles higher up; a level outside 0 to 2 only changes the level field.
	 */
	public void setLevel(int level) {
		float boundsRadius = 70,
				correctPlacement = 20;
		
		this.level = level;

		switch (level) {
		case 0:	
			sideBounds[0].set(boundsRadius, boundsRadius, boundsRadius);
			sideBounds[1].set(300, 210, boundsRadius);
			sideBounds[2].set(330, 60, boundsRadius);
			sideBounds[3].set(215, 90, boundsRadius);
			sideBounds[4].set(130, 210, boundsRadius);
			sideBounds[5].set(400, 170, boundsRadius);

			for (int i = 0; i < 6; i++) {
				piecePos[i].set(sideBounds[i].x, sideBounds[i].y);
			}
			
			correctPlace[0].set(213, 393, correctPlacement);
			correctPlace[1].set(116, 556, correctPlacement);
			correctPlace[2].set(204, 463, correctPlacement);
			correctPlace[3].set(353, 512, correctPlacement);
			correctPlace[4].set(196, 651, correctPlacement);
			correctPlace[5].set(269, 651, correctPlacement);
			
			break;
			
		case 1:
			sideBounds[0].set(75, boundsRadius, boundsRadius);
			sideBounds[1].set(boundsRadius, 205, boundsRadius);
			sideBounds[2].set(193, 95, boundsRadius);
			sideBounds[3].set(400, 95, boundsRadius);
			sideBounds[4].set(300.5f, 190, boundsRadius);
			sideBounds[5].set(420, 220.5f, boundsRadius);

			for (int i = 0; i < 6; i++) {
				piecePos[i].set(sideBounds[i].x, sideBounds[i].y);
			}
			
			correctPlace[0].set(95, 540, correctPlacement);
			correctPlace[1].set(153, 556, correctPlacement);
			correctPlace[2].set(193, 532, correctPlacement);
			correctPlace[3].set(297, 548, correctPlacement);
			correctPlace[4].set(362.5f, 543.5f, correctPlacement);
			correctPlace[5].set(400, 545.5f, correctPlacement);
			
			break;
		
		case 2:
			sideBounds[0].set(80, 90, boundsRadius);
			sideBounds[1].set(75, 205, boundsRadius);
			sideBounds[2].set(215, 95, boundsRadius);
			sideBounds[3].set(400, 95, boundsRadius);
			sideBounds[4].set(230.5f, 220, boundsRadius);
			sideBounds[5].set(410.0f, 220.5f, boundsRadius);

			for (int i = 0; i < 6; i++) {
				piecePos[i].set(sideBounds[i].x, sideBounds[i].y);
			}
			
			correctPlace[0].set(138, 433, correctPlacement);
			correctPlace[1].set(265.5f, 477, correctPlacement);
			correctPlace[2].set(346, 503.5f, correctPlacement);
			correctPlace[3].set(144, 540,  correctPlacement);
			correctPlace[4].set(155, 619,  correctPlacement);
			correctPlace[5].set(319, 608,  correctPlacement);
			break;
		}
	}

	public void update(float delta) {
		this.delta = delta;
		
		// Maps screen pixels to the 480x800 world and flips y, because input counts from the top:
		// on a 1080x1920 screen a touch at (540, 960) becomes (240, 400).
		x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
		
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		
		// Back is honored only while game.delay is negative; setting it to 0.2 blocks another back
		// press here until it is negative again.
		if (Gdx.input.isKeyPressed(Keys.BACK) && this.game.delay < 0) {
			dispose();
			game.delay = 0.2f;
		} else {
			// Input is handled before drawing, so each frame shows the positions from that same
			// frame's input.
			drawPieces();
			drawGame();
		
			if (victoryT > -1) {
				victoryT -= delta;
				if (victoryT <= 0) {
					victoryT = 0;
					dispose();
				}
			}
		}
	}
	
	/**
	 * Clears any running tracks and plays the animation named "animation" once on track 0, so the
	 * medic skeleton data must contain it.
	 */
	private void startSuccessAnimation() {
		victState.clearTracks();
		victState.setAnimation(0, "animation", false);
	}
}
