/*
 * Runs a letter-collecting mini-game: each round shows six lenses in two columns of three, one
 * holding the next letter of a randomly chosen word in sharp form and the rest holding random
 * blurred letters. update reads the touch, fades the lenses and handles taps, then calls drawGame,
 * which draws the background, the lenses, the collected letters and, while it runs, the victory
 * skeleton. A tap on the sharp lens fades every lens out; when the fade reaches zero the letter is
 * appended to word and the next round is built. Once the word is complete, coins and health are
 * awarded and a two-second victory countdown ends in dispose. reset must run before the first
 * update, because correctWord stays null until newWord sets it.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Lens {
    /**
     * Letter index that the current round's sharp lens shows; newLetters takes it from correctWord
     * at position wordLength, and update copies it into word when the fade-out ends.
     */
    private int correctLetter;
    RenderGame game;
    //Game assets
    SpriteBatch batch;
    private float x, y;
    private boolean justTouched, isTouched;
    /**
     * correctLens is the slot 0..5 that holds the sharp letter: slots 0-2 are the left column and
     * 3-5 the right, each running bottom to top; wordLength counts collected letters and is also
     * the next free index in word.
     */
    private int correctLens, wordLength;
    /**
     * Collected letters as letterR indices, with -1 marking an empty slot; there are five slots,
     * so no entry of WORDS may be longer than five.
     */
    private int[] word = new int[]{-1, -1, -1, -1, -1};
    Random gen = new Random();

    Array<Letter> letter = new Array<Letter>();
    private boolean completedGame;
    /**
     * lensAlpha moves toward targetLensAlpha at 1.5 per second in update, so a full fade takes
     * about two thirds of a second.
     */
    private float lensAlpha = 1f;
    private float targetLensAlpha = 1;
    /**
     * Seconds left of the victory overlay; -1 means no victory is running, and positive values
     * make drawGame show the overlay.
     */
    private float victoryT;
    private float delta;
    /**
     * Each entry is an index into assets.letterR, so every value must be a valid index there.
     */
    protected static int FROJO[] = new int[]{1,6,5,3,5};
    protected static int HOUSE[] = new int[]{2,5,8,7,0};
    protected static int MOY[] = new int[]{4,5,9};
    protected static int JOY[] = new int[]{3,5,9};
    protected static int EYE[] = new int[]{0, 9, 0};
    protected static int FOFO[] = new int[]{1,5,1,5};

    AssetLoader assets;
    Skeleton victSkel;
    AnimationState victState;

    /**
     * newWord picks one of these at random, and its length (three to five here) is the number of
     * rounds that must be won.
     */
    protected static  int[][] WORDS = new int[][]{FROJO,HOUSE,MOY, JOY,EYE,FOFO};
    private int[] correctWord;

    public boolean active;
    Lens(RenderGame game) {

        this.batch = game.batch;
        this.game = game;
        this.assets = game.assets;

        victSkel = new Skeleton(assets.medicData);
        victSkel.setX(240);
        victSkel.setY(260);
        victState = new AnimationState(new AnimationStateData(assets.medicData));
    }

    /*
     * This is called whenever the game is finished so it can clean itself up to prepare for a new instance of this same game.
     */
    public void dispose() {
        active = false;

        assets.loadLensGame(false); // unload this game's assets
        game.disposeMiniGame();
    }

    /*
     * Draws the background, the level and, while it runs, the victory animation.
     */
    public void drawGame() {

        batch.begin();
        // The background covers the whole 480x800 view, so it is drawn with blending off; blending
        // is turned back on before the lenses because their fade depends on alpha.
        batch.disableBlending();
        batch.draw(assets.lensBk,0,0,480,800);
        batch.enableBlending();
        drawLevel();
        batch.setColor(1, 1, 1, 1);
        if (victoryT > 0) {
            batch.draw(assets.blackR,0,0,480,800);
            // The skeleton advances by the delta stored in update, so drawGame relies on update
            // having set it first.
            victState.update(delta);
            victState.apply(victSkel);
            victSkel.updateWorldTransform();
            game.renderer.draw(batch, victSkel);
        }
        batch.end();
    }

    public void drawLevel() {

        // draw all my lettters
        for (Letter l: letter) {
            l.draw();
        }

        // draw your word's letters
        if (word[0] > -1) batch.draw(assets.letterR[word[0]], 110 - assets.w(assets.letterR[word[0]])/2f,
                697 - assets.h(assets.letterR[word[0]])/2f, assets.w(assets.letterR[word[0]]),assets.h(assets.letterR[word[0]])  );

        if (word[1] > -1) batch.draw(assets.letterR[word[1]], 170 - assets.w(assets.letterR[word[1]])/2f,
                697 - assets.h(assets.letterR[word[1]])/2f, assets.w(assets.letterR[word[1]]),assets.h(assets.letterR[word[1]])  );

        if (word[2] > -1) batch.draw(assets.letterR[word[2]], 230 - assets.w(assets.letterR[word[2]])/2f,
                697 - assets.h(assets.letterR[word[2]])/2f, assets.w(assets.letterR[word[2]]),assets.h(assets.letterR[word[2]])  );

        if (word[3] > -1) batch.draw(assets.letterR[word[3]], 290 - assets.w(assets.letterR[word[3]])/2f,
                697 - assets.h(assets.letterR[word[3]])/2f, assets.w(assets.letterR[word[3]]),assets.h(assets.letterR[word[3]])  );

        if (word[4] > -1) batch.draw(assets.letterR[word[4]], 350 - assets.w(assets.letterR[word[4]])/2f,
                697 - assets.h(assets.letterR[word[4]])/2f,assets.w(assets.letterR[word[4]]),assets.h(assets.letterR[word[4]])   );
    }

    public void newLetters() {
        letter.clear();
        // correctWord[wordLength] is the next missing letter; for HOUSE with two letters collected
        // this is 8.
        correctLetter = correctWord[wordLength];

        //get your lens
        correctLens = gen.nextInt(6);
        // For correctLens 4 the lens sits in the right column at x 347 (133 + 214) and at y 331
        // (137 + 194).
        if (correctLens < 3) letter.add(new Letter(this, 133, 137 + correctLens * 194, correctLetter, correctLens, assets.letterR[correctLetter]));
        else letter.add(new Letter(this, 347, 137 + (correctLens-3) * 194, correctLetter, correctLens, assets.letterR[correctLetter]));

        //fill every other lens with a random blurred letter

        int letterId = 0, randLetter;
        // letterId follows the same column-major numbering as correctLens, so the loop skips
        // exactly the sharp lens's slot and adds five blurred letters; a blurred letter may have
        // the same index as the correct one.
        for (int column = 0; column < 2; column++) {
            for (int row = 0; row < 3; row++, letterId++) {
                if (letterId != correctLens) {
                    // Indices 0..9 are drawn, so blurredR needs at least ten regions.
                    randLetter = gen.nextInt(10);
                    letter.add(new Letter(this, 133 +  column * 214, 137 + row  * 194, randLetter, letterId, assets.blurredR[randLetter]));
                }
            }
        }
    }
    public void newWord() {
        correctWord = WORDS[gen.nextInt(WORDS.length)];
        newLetters();
    }

    public void reset() {
        lensAlpha = 1f;
        targetLensAlpha = 1;

        completedGame = false;
        victoryT = -1;

        // All five slots are cleared, not only the previous word's length, so letters from a
        // longer earlier word are removed too.
        for (int i = 0; i < 5; i++) word[i] = -1;
        wordLength = 0;

        newWord();
    }

    public void update(float delta) {

        this.delta = delta;

        // do our touchbox checks
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight()-Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();
        // Back leaves only while game.delay is negative, and it then sets game.delay to 0.2 so
        // this check fails until game.delay is negative again.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0){
            dispose();
            game.delay = 0.2f;
            return;
        }

        // fade the letters in or out
        if (lensAlpha < targetLensAlpha) {
            lensAlpha += delta * 1.5f;
            if (lensAlpha > 1.0f) {
                lensAlpha = 1.0f;
            }
        } else if (lensAlpha > targetLensAlpha) {
            lensAlpha -= delta * 1.5f;
            // The letter is committed only when the fade-out reaches zero, so each correct tap
            // adds one letter, not one per frame.
            if (lensAlpha <= 0f) {
                lensAlpha = 0;

                word[wordLength] = correctLetter;
                wordLength++;

                // A finished word awards 20 coins, calls modifyHealth(1) and starts the two-second
                // victory; otherwise a new round is built while alpha is 0, so its lenses fade in
                // from invisible.
                if (wordLength == correctWord.length) {
                    game.coins += 20;
                    victoryT = 2;
                    game.bars.modifyHealth(1);
                    startSuccessAnimation();
                    completedGame = true;
                    if (game.soundOn) assets.successS.play();
                }
                else {
                    newLetters();
                }

                // The fade-in also runs after the last letter and shows the final round's lenses
                // again, but the word-length check then ignores taps on them.
                targetLensAlpha = 1;
            }
        }

        // update letters
        for (int i = letter.size-1; i >= 0; i--) {
            Letter l = letter.get(i);
            l.update(lensAlpha); //apply the current fade

            // The exact comparison with 1 holds because the fade-in clamps lensAlpha to 1.0; taps
            // made during a fade, and taps on wrong lenses, have no effect.
            if (justTouched && l.bounds.contains(x,y) && lensAlpha == 1) {
                //if we have a full word, don't let them click anymore
                if (wordLength >= correctWord.length) continue;

                //they got the correct lens
                if (correctLens == l.lens) {
                    if (game.soundOn) assets.clickS.play();
                    targetLensAlpha = 0;
                    break;
                }
            }
        }

        // Drawing comes after the state changes, so a finished fade is visible in the same frame.
        drawGame();

        // When the countdown reaches zero, the game disposes itself and this frame's update stops.
        if (victoryT > -1) {
            victoryT -= delta;
            if (victoryT > 0) return;
            victoryT = 0;
            dispose();
            return;
        }
    }

    class Letter {
        Vector2 pos = new Vector2();
        int type, lens;
        TextureRegion texture;
        private float alpha;
        Circle bounds;
        public Letter(Lens l, float x,float y, int type, int lens, TextureRegion texture) {
            pos.set(x, y);
            this.lens = lens;
            this.type = type;
            this.texture = texture;

            alpha = 1;

            // The tap area is a circle of radius 62 around the lens center, in the same 480x800
            // coordinates as the mapped touch.
            bounds = new Circle(x,y, 62);
        }
        public void draw() {
            // draw letter
            batch.setColor(1,1,1,alpha);
            batch.draw(texture, pos.x - assets.w(texture) / 2f, pos.y - assets.h(texture)/ 2f,  assets.w(texture),assets.h(texture) );
            batch.setColor(1,1,1,1);
        }
        public void update(float alpha) {
            this.alpha = alpha;
        }
    }

    private void startSuccessAnimation() {
        // Clearing the tracks first makes the animation restart from its beginning, and it plays
        // once on track 0 without looping.
        victState.clearTracks();
        // "animation" must be an animation name present in assets.medicData.
        victState.setAnimation(0, "animation", false);
    }
}
