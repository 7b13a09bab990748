package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 2. Until its play is written, a round ends at the first tap after the card.
 */
public class FruitGame extends PlayGame {
	FruitGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadFruitGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.fruitScoreR;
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
		drawBackground(assets.fruitBk);
	}
}
