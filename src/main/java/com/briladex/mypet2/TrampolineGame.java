package com.briladex.mypet2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;

/**
 * Play game tile 6: the pet bounces on the trampoline and shows a sequence of the four buttons,
 * one step at a time in its speech bubble. Tapping them back in order scores one and the next
 * round adds a step; a wrong button ends it. Taps while the pet shows are ignored.
 * Score: rounds completed.
 */
public class TrampolineGame extends PlayGame {
	static final float STEP = .7f, LIT = .5f, BUTTON_Y = 90, BUTTON_R = 45;

	IntArray sequence = new IntArray();
	boolean showing;
	float showT, litT, time;
	int answered, lit;

	TrampolineGame(RenderGame game) {
		super(game);
	}

	@Override
	void unload() {
		assets.loadTrampolineGame(false);
	}

	@Override
	TextureRegion scoreR() {
		return assets.trampolineScoreR;
	}

	@Override
	void resetPlay() {
		sequence.clear();
		litT = 0;
		nextRound();
	}

	private void nextRound() {
		sequence.add(gen.nextInt(4));
		showing = true;
		showT = -.5f;
		answered = 0;
	}

	static float buttonX(int i) {
		return 60 + i * 120;
	}

	/** The button shown at this moment of the sequence, or -1 between steps. */
	int shown() {
		int step = (int) (showT / STEP);
		return showT >= 0 && showT - step * STEP < LIT ? sequence.get(step) : -1;
	}

	@Override
	void play() {
		time += delta;
		if(litT > 0) litT -= delta;
		if(showing) {
			showT += delta;
			if(showT >= sequence.size * STEP) showing = false;
			return;
		}
		if(!justTouched) return;
		for(int i = 0; i < 4; i++)
			if(Math.abs(x - buttonX(i)) < BUTTON_R && Math.abs(y - BUTTON_Y) < BUTTON_R) {
				lit = i;
				litT = .3f;
				if(game.soundOn) assets.tapS.play();
				if(sequence.get(answered) != i) {
					end();
					return;
				}
				answered++;
				if(answered == sequence.size) {
					score++;
					nextRound();
				}
			}
	}

	@Override
	void drawPlay() {
		drawBackground(assets.trampolineBk);
		float moyY = 300 + Math.abs(MathUtils.sin(time * 3)) * 150;
		TextureRegion moy = assets.trampolineMoy;
		batch.draw(moy, 150 - assets.w(moy) / 2, moyY);
		int show = showing ? shown() : -1, glow = show > -1 ? show : litT > 0 ? lit : -1;
		if(show > -1) {
			batch.draw(assets.trampolineBubble, 240, moyY + 80);
			TextureRegion b = assets.trampolineBtn[show];
			batch.draw(b, 240 + (assets.w(assets.trampolineBubble) - assets.w(b)) / 2,
					moyY + 80 + (assets.h(assets.trampolineBubble) - assets.h(b)) / 2);
		}
		for(int i = 0; i < 4; i++) {
			TextureRegion b = assets.trampolineBtn[i];
			float scale = i == glow ? 1.25f : 1;
			if(i != glow) batch.setColor(.55f, .55f, .55f, 1);
			batch.draw(b, buttonX(i) - assets.w(b) * scale / 2, BUTTON_Y - assets.h(b) * scale / 2, assets.w(b) * scale,
					assets.h(b) * scale);
			batch.setColor(1, 1, 1, 1);
		}
	}
}
