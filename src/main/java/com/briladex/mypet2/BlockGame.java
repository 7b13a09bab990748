package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

/**
 * Play game tile 0: a crane swings the next block across the top; a tap lets it fall. A block
 * whose centre lands over the block below (the ground for the first) stays; a miss ends the round.
 * Score: blocks stacked.
 */
public class BlockGame extends PlayGame {
	static final float GROUND = 110, BLOCK_W = 160, BLOCK_H = 100, HOOK_SCALE = .5f, SWING = 160, GRAVITY = 1500;

	Array<Skeleton> tower = new Array<Skeleton>();
	Skeleton block;
	AnimationState blockState;
	float hookX, phase, blockX, blockY, fallSpeed, viewY, nextT;
	boolean falling;
	float[] cloudX = new float[4];

	BlockGame(RenderGame game) {
		super(game);
		blockState = new AnimationState(new AnimationStateData(assets.blockData));
	}

	@Override
	void unload() {
		assets.loadBlockGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.blockScoreR;
	}

	@Override
	void resetPlay() {
		tower.clear();
		phase = 0;
		hookX = 240;
		viewY = 0;
		falling = false;
		nextT = 0;
		for(int i = 0; i < cloudX.length; i++)
			cloudX[i] = gen.nextFloat() * 480;
		newBlock();
	}

	void newBlock() {
		block = new Skeleton(assets.blockData);
		blockState.setAnimation(0, "animation", true);
	}

	/** Radians per second of the swing; it grows with the tower. */
	float swingSpeed() {
		return 1.5f + score * .2f;
	}

	/** The top of the tower, or the ground before the first block. */
	float towerTop() {
		return GROUND + tower.size * BLOCK_H;
	}

	/** Where the hanging block's centre is, below the hook at the top of the screen. */
	float hangY() {
		return viewY + 800 - assets.h(assets.blockClosedR) * HOOK_SCALE - BLOCK_H / 2;
	}

	@Override
	void play() {
		phase += delta * swingSpeed();
		hookX = 240 + SWING * (float) Math.sin(phase);
		for(int i = 0; i < cloudX.length; i++) {
			cloudX[i] += delta * (20 + 10 * i);
			if(cloudX[i] > 540) cloudX[i] = -120;
		}
		float target = Math.max(0, towerTop() - 300);
		if(viewY < target) viewY = Math.min(target, viewY + delta * 300);
		if(!falling) {
			if(nextT > 0) {
				nextT -= delta;
				if(nextT <= 0) newBlock();
			} else if(justTouched) {
				falling = true;
				blockX = hookX;
				blockY = hangY();
				fallSpeed = 0;
				if(game.soundOn) assets.crane_openS.play();
			}
			return;
		}
		fallSpeed += GRAVITY * delta;
		float top = towerTop(), bottom = blockY - BLOCK_H / 2;
		blockY -= fallSpeed * delta;
		boolean over = tower.size == 0 || Math.abs(blockX - tower.peek().getX()) < BLOCK_W / 2;
		if(over && bottom >= top && blockY - BLOCK_H / 2 <= top) {
			block.setX(blockX);
			block.setY(top + BLOCK_H / 2);
			tower.add(block);
			block = null;
			falling = false;
			score++;
			nextT = .4f;
			if(game.soundOn) assets.blockImpactS.play();
		} else if(blockY < viewY - BLOCK_H) {
			end();
		}
	}

	@Override
	void drawPlay() {
		fill(.6f, .8f, 1);
		batch.disableBlending();
		batch.draw(assets.blockBkR, 0, -viewY);
		batch.enableBlending();
		for(int i = 0; i < cloudX.length; i++)
			batch.draw(assets.blockCloudR, cloudX[i], 700 + i * 350 - viewY);
		for(Skeleton s : tower)
			drawBlock(s, s.getX(), s.getY());
		if(block != null) {
			blockState.update(delta);
			blockState.apply(block);
			if(falling) drawBlock(block, blockX, blockY);
			else drawBlock(block, hookX, hangY());
		}
		TextureRegion hook = block != null && !falling ? assets.blockClosedR : assets.blockOpenR;
		float w = assets.w(hook) * HOOK_SCALE, h = assets.h(hook) * HOOK_SCALE;
		batch.draw(hook, hookX - w / 2, 800 - h, w, h);
	}

	private void drawBlock(Skeleton s, float x, float y) {
		float keepY = s.getY();
		s.setPosition(x, y - viewY);
		s.updateWorldTransform();
		game.renderer.draw(batch, s);
		s.setY(keepY);
	}
}
