package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 1. Until its play is written, a round ends at the first tap after the card.
 */
public class DanceGame extends PlayGame {
	DanceGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadDanceGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.danceScoreR;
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
		drawBackground(assets.danceR);
	}
}
