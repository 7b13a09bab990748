package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 4. Until its play is written, a round ends at the first tap after the card.
 */
public class BugGame extends PlayGame {
	BugGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadBugGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.bugScoreR;
	}

	@Override
	void resetPlay() {
	}

	@Override
	void play() {
		if(justTouched) end();
	}

	@Override
	void drawPlay() {
		drawBackground(assets.bugBk);
	}
}
