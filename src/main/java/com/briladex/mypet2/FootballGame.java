package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Play game tile 3. Until its play is written, a round ends at the first tap after the card.
 */
public class FootballGame extends PlayGame {
	FootballGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadFotballGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.fotballScoreR;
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
		batch.disableBlending();
		batch.draw(assets.fotballBk, 0, 0);
		batch.enableBlending();
	}
}
