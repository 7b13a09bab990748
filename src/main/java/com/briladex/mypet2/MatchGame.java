package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 8. Until its play is written, a round ends at the first tap after the card.
 */
public class MatchGame extends PlayGame {
	MatchGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadMatchGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.matchScoreR;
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
		drawBackground(assets.matchBk);
	}
}
