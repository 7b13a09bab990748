/*
 * Moy draws a virtual pet with a SpriteBatch and animates it. While egg is set it shows only a
 * Spine egg skeleton; otherwise it draws the body, mouth, eyes, lids, eyebrows, hat, shirt,
 * glasses and an optional sparkle, each raised by jumpY. update(delta) must run before draw each
 * frame, because it stores the delta that drawEyeLids and drawEgg read. It also advances chewing,
 * the shirt fade, the pupils, the jump arc, the halo angle and the sparkle. Outfit indices, body
 * colour, light state and sound come from game, and pet stats come from bars; each draw step sets
 * its own batch tint, and the call order in draw decides what is layered on top.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Moy {
    RenderGame game;
    StatusBars bars;
    AssetLoader assets;
    SpriteBatch batch;

    // moy
    protected static float[][] BDY_COL = null;
    /**
     * Each colour is an RGB triple with channels in 0..1, mostly a byte value divided by 255.
     * These fields start as null and are filled by the static block below before any instance
     * exists.
     */
    protected static float[] COLOR_BLACK = null, COLOR_BLUE = null, COLOR_BROWN = null, COLOR_DARK_BROWN = null, COLOR_GRAY = null,
            COLOR_GREEN = null, COLOR_LIME = null, COLOR_MINT = null, COLOR_ORANGE = null,
            COLOR_PINK = null, COLOR_PURPLE = null, COLOR_RED = null, COLOR_SKY = null, COLOR_TEAL = null,
            COLOR_WINE = null, COLOR_YELLOW = null;
    protected static float GRAVITY = 0f;
    /**
     * These two parallel ten-entry tables pair a count with a speed by index, matching the int and
     * float arguments of openMouth.
     */
    protected static int[] timesOpenMouth = new int[]{ 4, 4, 2, 10, 2, 4, 2, 2, 2, 2 };
    protected static float[] speedOpenMouth = new float[]{ 1.1f, 1f, 0.8f, 1f, 1f, 1.1f, 1f, 1f, 1f, 1.3f };

    /**
     * When true and a shirt is worn, drawShirt adds two dirt sprites over it; only washedClothes
     * clears it.
     */
    boolean dirty;
    /**
     * updateShirtAlpha eases shirtAlpha toward shirtTargetAlpha at one unit per second, and
     * drawShirt uses it as the alpha of the shirt and of the dirt.
     */
    float shirtAlpha = 1f, shirtTargetAlpha = 1f;

    /**
     * Set by jump and cleared by updateJumping once jumpY drops below zero; jump refuses to start
     * while it is set.
     */
    boolean jumping;
    /**
     * eyeTouchedT counts seconds since the last touch, and the pupils follow the finger while it
     * is below 3. timesToShine counts how many sparkle fades remain.
     */
    private float eyeTouchedT, timesToShine;
    /**
     * eyeT and eyeCD time the idle pupil wander. jumpVel is upward speed in world units per
     * second, and jumpY is the current lift added to every sprite's y.
     */
    private float eyeT, eyeCD, jumpVel, jumpY;

    /**
     * Counts mouth half-cycles: one is added each time the mouth fully opens and each time it
     * fully closes.
     */
    private int chewCounter;
    boolean openMouth;
    private float chewSpeed;
    /**
     * timesToChew is the half-cycle count at which a close ends eating. chewTimer is only reset in
     * openMouth.
     */
    private int timesToChew, chewTimer;
    /**
     * Vertical scale of the eating mouth, kept between 0.2 and 1 by updateEating.
     */
    private float mouthY;
    boolean eating;

    Random gen = new Random();

    /**
     * These are the pupil centres in the 480x800 world. The origins are fixed rest points, and the
     * targets are where the pupils are easing to. The right target is always the left one moved
     * 127 units right, which is the gap between the two origins (303.5 - 176.5).
     */
    private Vector2 eye = new Vector2(175f + 1.5f, 384f + 0.5f), eye_origin = new Vector2(eye.x, eye.y),
            target_eye = new Vector2(eye.x, eye.y), eye_right = new Vector2(303f + 0.5f, 384f + 0.5f),
            eye_origin_right = new Vector2(eye_right.x, eye_right.y), target_eye_right = new Vector2(eye_right.x,
            eye_right.y);

    /**
     * Cooldown after a jump sound. jump is blocked while it is above zero, and updateJumping
     * lowers it every frame, so it goes negative when idle.
     */
    private float jumpSoundT;

    /**
     * Blink timer: lidT counts up, and lidCD is the randomly chosen time of the next blink.
     */
    private float lidT, lidCD;

    // egg
    Skeleton eggSkel;
    /**
     * eggSkel and eggState are created only by setEgg. drawEgg and hatch dereference them, so
     * setEgg must run before egg or hatching is set in any other way.
     */
    AnimationState eggState;
    /**
     * True from hatch until the egg animation fires its hatched event; meanwhile draw layers the
     * egg over the pet.
     */
    private boolean hatching;
    boolean egg;
    /**
     * delta is the frame time stored by update so that draw-time methods can advance timers.
     * handDeg and handScale are advanced in drawEgg.
     */
    private float delta, handScale, handDeg;

    // shine
    private float shineY, shineX, shineScale, shineA;
    private boolean shineUp;

    /**
     * Grows 70 degrees per second in update and drives the bob of hat 10.
     */
    private float haloDeg;

    static {
        // Worked example: 233f / 255f is about 0.914, so COLOR_PINK has a strong red channel.
        COLOR_PURPLE = new float[]{ 0.6666f, 135f / 255f, 222f / 255f };
        COLOR_PINK = new float[]{ 233f / 255f, 175f / 255f, 221f / 255f };
        COLOR_MINT = new float[]{ 175 / 255f, 233f / 255f, 198f / 255f };
        COLOR_GREEN = new float[]{ 141f / 255f, 211f / 255f, 95f / 255f };
        COLOR_RED = new float[]{ 211f / 255f, 95f / 255f, 95f / 255f };
        COLOR_YELLOW = new float[]{ 1f, 230f / 255f, 128f / 255f };
        COLOR_BLACK = new float[]{ 0.2f, 0.2f, 0.2f };
        COLOR_BLUE = new float[]{ 95f / 255f, 141f / 255f, 211f / 255f };
        COLOR_BROWN = new float[]{ 199f / 255f, 153f / 255f, 91f / 255f };
        COLOR_WINE = new float[]{ 160f / 255f, 44f / 255f, 90f / 255f };
        COLOR_TEAL = new float[]{ 0f, 128f / 255f, 128f / 255f };
        COLOR_ORANGE = new float[]{ 1f, 153f / 255f, 85f / 255f };
        COLOR_SKY = new float[]{ 175f / 255f, 198f / 255f, 233f / 255f };
        COLOR_DARK_BROWN = new float[]{ 120f / 255f, 68f / 255f, 33f / 255f };
        COLOR_LIME = new float[]{ 229 / 255f, 255 / 255f, 128 / 255f };
        COLOR_GRAY = new float[]{ 204 / 255f, 204 / 255f, 204 / 255f };

        // game.body indexes this 16-entry table in drawMoy and drawEyeLids, so it must lie in
        // 0..15.
        BDY_COL = new float[][]{ COLOR_PURPLE, COLOR_PINK, COLOR_MINT, COLOR_GREEN, COLOR_RED, COLOR_YELLOW,
                COLOR_BLACK, COLOR_BLUE, COLOR_BROWN, COLOR_WINE, COLOR_TEAL, COLOR_ORANGE, COLOR_SKY,
                COLOR_DARK_BROWN, COLOR_LIME, COLOR_GRAY };
    }

    /**
     * bars, assets and batch are cached from game here, so they must already be set and are not picked
     * up again if game replaces them.
     */
    public Moy(RenderGame game) {
        this.game = game;
        this.bars = game.bars;
        this.assets = game.assets;
        this.batch = game.batch;
    }

    /**
     * Egg mode draws only the skeleton. Otherwise the pet is drawn first and everything after it
     * is layered on top, so the egg covers the pet while hatching, and glasses cover the shirt and
     * hat.
     */
    public void draw() {
        if (egg) {
            drawEgg();
        } else {
            drawMoy();
            if (hatching)
                drawEgg();
            drawEyeLids();
            drawEyebrows();
            drawHat();
            drawShirt();
            drawGlasses();
            if (timesToShine > 0)
                drawShine();
        }
    }

    /**
     * In the dark, both closed lids are always drawn at 70% of the body colour, and the blink
     * timer stays paused. In that branch the tint is left set, and drawEyebrows sets its own.
     */
    public void drawEyeLids() {
        if (!game.lightOn) {
            float alpha = 0.7f;
            batch.setColor(BDY_COL[game.body][0] * alpha, BDY_COL[game.body][1] * alpha, BDY_COL[game.body][2]
                    * alpha, 1f);
            batch.draw(assets.eyelid_closedR, 127f, 336f + jumpY, assets.w(assets.eyelid_closedR),
                    assets.h(assets.eyelid_closedR));
            batch.draw(assets.eyelid_closedR, 254f, 336f + jumpY, assets.w(assets.eyelid_closedR),
                    assets.h(assets.eyelid_closedR));
        } else {
            // The blink timer advances only while the light is on and this method is being drawn.
            lidT += delta;
            batch.setColor(BDY_COL[game.body][0], BDY_COL[game.body][1], BDY_COL[game.body][2], 1f);
            // Sleepy half-lids appear once energy falls below 0.3, and they stack with the blink
            // lids below.
            if (bars.energy < 0.3f) {
                batch.draw(assets.eyelid_sleepyR, 127f, 362f + jumpY, assets.w(assets.eyelid_sleepyR),
                        assets.h(assets.eyelid_sleepyR));
                // The negative width mirrors the same lid, drawing it leftward from x 354 so the
                // right eye gets a flipped copy.
                batch.draw(assets.eyelid_sleepyR, 354f, 362f + jumpY, -assets.w(assets.eyelid_sleepyR),
                        assets.h(assets.eyelid_sleepyR));
            }
            // The closed lids cover the last 0.22 s before lidCD. For example, with lidCD 4 the
            // eyes are shut while lidT runs from 3.78 to 4. On the first frame lidCD is 0, so the
            // lids show once and the timer is reset at once.
            if (lidT > lidCD - 0.22f) {
                batch.draw(assets.eyelid_closedR, 127f, 336f + jumpY, assets.w(assets.eyelid_closedR),
                        assets.h(assets.eyelid_closedR));
                batch.draw(assets.eyelid_closedR, 254f, 336f + jumpY, assets.w(assets.eyelid_closedR),
                        assets.h(assets.eyelid_closedR));
            }
            batch.setColor(Color.WHITE);
            if (lidT > lidCD) {
                lidT = 0;
                // The next blink comes 2.2 to 6.2 seconds later.
                lidCD = 2.2f + gen.nextFloat() * 4f;
            }
        }
    }

    /**
     * Tints with glassesColor, or white when it is -1, then 0.7 of that in the dark. Only glasses
     * 4 and 5 are drawn here, below the hat and shirt. The tint is not reset at the end, and
     * drawHat sets its own.
     */
    public void drawEyebrows() {
        if (game.glassesColor > -1) {
            if (game.lightOn)
                batch.setColor(Shop.ITEM_COLORS[game.glassesColor][0], Shop.ITEM_COLORS[game.glassesColor][1],
                        Shop.ITEM_COLORS[game.glassesColor][2], 1);
            else {
                float alpha = 0.7f;
                batch.setColor(Shop.ITEM_COLORS[game.glassesColor][0] * alpha,
                        Shop.ITEM_COLORS[game.glassesColor][1] * alpha,
                        Shop.ITEM_COLORS[game.glassesColor][2] * alpha, 1);
            }
        } else
        if (game.lightOn)
            batch.setColor(Color.WHITE);
        else {
            float alpha = 0.7f;
            batch.setColor(alpha, alpha, alpha, 1);
        }
        // Each branch places one glasses sprite at its own fixed offset, moved up by jumpY.
        if (game.glasses == 4) {
            batch.draw(assets.glassesR[game.glasses], 110f, 326f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 5) {
            batch.draw(assets.glassesR[game.glasses], 109f, 384f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        }
    }

    /**
     * Uses the same tint rule as drawEyebrows: the item colour, or white when glassesColor is -1,
     * multiplied by 0.7 when the light is off. It covers glasses 0 to 3 and 6 to 10; 4 and 5 are
     * drawn earlier by drawEyebrows, and any other index draws nothing.
     */
    public void drawGlasses() {
        if (game.glassesColor > -1) {
            if (game.lightOn)
                batch.setColor(Shop.ITEM_COLORS[game.glassesColor][0], Shop.ITEM_COLORS[game.glassesColor][1],
                        Shop.ITEM_COLORS[game.glassesColor][2], 1);
            else {
                // The dark tint scales each channel by 0.7, so a white item becomes grey at 0.7,
                // 0.7, 0.7.
                float alpha = 0.7f;
                batch.setColor(Shop.ITEM_COLORS[game.glassesColor][0] * alpha,
                        Shop.ITEM_COLORS[game.glassesColor][1] * alpha,
                        Shop.ITEM_COLORS[game.glassesColor][2] * alpha, 1);
            }
        } else
            if (game.lightOn)
                batch.setColor(Color.WHITE);
            else {
                float alpha = 0.7f;
                batch.setColor(alpha, alpha, alpha, 1);
            }
        if (game.glasses == 0 || game.glasses == 1) {
            batch.draw(assets.glassesR[game.glasses], 103.5f, 327f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 2 || game.glasses == 3) {
            batch.draw(assets.glassesR[game.glasses], 123f, 334f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 8) {
            batch.draw(assets.glassesR[game.glasses], 103f, 316f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 9) {
            batch.draw(assets.glassesR[game.glasses], 244f, 325f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 6) {
            batch.draw(assets.glassesR[game.glasses], 122f, 332f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 7) {
            batch.draw(assets.glassesR[game.glasses], 123f, 315f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        } else if (game.glasses == 10) {
            batch.draw(assets.glassesR[game.glasses], 122f, 335f + jumpY, assets.w(assets.glassesR[game.glasses]),
                    assets.h(assets.glassesR[game.glasses]));
        }

    }

    /**
     * Picks the tint the same way as drawGlasses, using hatColor. An index of -1, or one above 23,
     * draws nothing, but the tint is still set here and then reset at the end.
     */
    public void drawHat() {
        if (game.hatColor > -1) {
            if (game.lightOn)
                batch.setColor(Shop.ITEM_COLORS[game.hatColor][0], Shop.ITEM_COLORS[game.hatColor][1],
                        Shop.ITEM_COLORS[game.hatColor][2], 1);
            else {
                float alpha = 0.7f;
                batch.setColor(Shop.ITEM_COLORS[game.hatColor][0] * alpha,
                        Shop.ITEM_COLORS[game.hatColor][1] * alpha,
                        Shop.ITEM_COLORS[game.hatColor][2] * alpha, 1);
            }
        }
        else if (game.lightOn)
            batch.setColor(Color.WHITE);
            else {
                float alpha = 0.7f;
                batch.setColor(alpha, alpha, alpha, 1);
            }
        if (game.hat == 0) {
            batch.draw(assets.hatR[game.hat], 137f, 422f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 1) {
            batch.draw(assets.hatR[game.hat], 121f, 430f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 2) {
            batch.draw(assets.hatR[game.hat], 230f, 440f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 3) {
            batch.draw(assets.hatR[game.hat], 110f, 410f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 4) {
            batch.draw(assets.hatR[game.hat], 112f, 303f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 5) {
            batch.draw(assets.hatR[game.hat], 119f, 288f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 6) {
            batch.draw(assets.hatR[game.hat], 78f, 397f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 7) {
            batch.draw(assets.hatR[game.hat], 116f, 438f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 8) {
            batch.draw(assets.hatR[game.hat], 94f, 438f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 9) {
            batch.draw(assets.hatR[game.hat], 132f, 462f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 10) {
            // floats up and down with the halo angle
            batch.draw(assets.hatR[game.hat], 102f, 480f + jumpY + MathUtils.sinDeg(haloDeg) * 6,
                assets.w(assets.hatR[game.hat]), assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 11) {
                // Hats 14 and 15 below share one position.
                batch.draw(assets.hatR[game.hat], 121.5f, 442f + jumpY, assets.w(assets.hatR[game.hat]),
                        assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 12) {
            batch.draw(assets.hatR[game.hat], 202f, 471f + jumpY, assets.w(assets.hatR[game.hat]),
                    assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 13) {
            batch.draw(assets.hatR[game.hat], 124f, 440f + jumpY, assets.w(assets.hatR[game.hat]),
                    assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 14 || game.hat == 15) {
            batch.draw(assets.hatR[game.hat], 123f, 425f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        }  else if (game.hat == 16) {
            batch.draw(assets.hatR[game.hat], 96f, 378f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 17) {
            batch.draw(assets.hatR[game.hat], 92f, 414f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 18) {
            batch.draw(assets.hatR[game.hat], 115f, 392f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 19) {
            batch.draw(assets.hatR[game.hat], 101f, 418f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 20) {
            batch.draw(assets.hatR[game.hat], 134f, 438f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 21) {
            batch.draw(assets.hatR[game.hat], 90.5f, 414f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 22) {
            batch.draw(assets.hatR[game.hat], 115f, 427f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        } else if (game.hat == 23) {
            batch.draw(assets.hatR[game.hat], 136f, 411f + jumpY, assets.w(assets.hatR[game.hat]),
                assets.h(assets.hatR[game.hat]));
        }
        // Returns the tint to white so that no hat colour leaks into later draws.
        batch.setColor(Color.WHITE);
    }

    /**
     * Tints the body by BDY_COL, or 70% of it in the dark, then draws the mouth, eye whites and
     * pupils untinted on top.
     */
    public void drawMoy() {
        // body
        if (!game.lightOn) {
            float alpha = 0.7f;
            batch.setColor(BDY_COL[game.body][0] * alpha, BDY_COL[game.body][1] * alpha, BDY_COL[game.body][2]
                    * alpha, 1);
        } else
            batch.setColor(BDY_COL[game.body][0], BDY_COL[game.body][1], BDY_COL[game.body][2], 1f);
        batch.draw(assets.bodyR, 100.5f, 250f + jumpY, assets.w(assets.bodyR), assets.h(assets.bodyR));

        // From here the mouth, eyes and pupils stay untinted even in the dark.
        batch.setColor(Color.WHITE);
        // mouth
        if (!eating && game.movingFood < 0) {
            // An idle mouth is the normal one while happiness is above 2, otherwise the sad one;
            // the sad one sits 2 units higher.
            if (bars.happiness > 2)
                batch.draw(assets.mouthR, 238f - assets.w(assets.mouthR) / 2f, 320f + jumpY, assets.w(assets.mouthR),
                        assets.h(assets.mouthR));
            else
                batch.draw(assets.mouth_sadR, 238f - assets.w(assets.mouth_sadR) / 2f, 322f + jumpY, assets.w(assets.mouth_sadR),
                        assets.h(assets.mouth_sadR));
        } else {
            // While food is being dragged, shown by movingFood 0 or more, the happy mouth is held
            // open. That case wins over eating.
            if (game.movingFood > -1)
                batch.draw(assets.mouth_happyR, 214f, 308f + jumpY, assets.w(assets.mouth_happyR),
                        assets.h(assets.mouth_happyR));
            else if (eating) {
                    // While chewing, the happy mouth is scaled vertically by mouthY (0.2..1) about
                    // its own centre, so it squashes toward its middle rather than its bottom
                    // edge.
                    batch.draw(assets.mouth_happyR, 214f, 308f + jumpY, assets.w(assets.mouth_happyR) / 2f,
                            assets.h(assets.mouth_happyR) / 2f, assets.w(assets.mouth_happyR),
                            assets.h(assets.mouth_happyR), 1f, mouthY, 0);
            }
        }

        // eyes
        batch.draw(assets.eyeR, 127f, 335f + jumpY, assets.w(assets.eyeR), assets.h(assets.eyeR));
        // Both eye whites are 127 units apart, the same spacing used between the two pupil
        // targets.
        batch.draw(assets.eyeR, 254f, 335f + jumpY, assets.w(assets.eyeR), assets.h(assets.eyeR));

        // pupils
        batch.draw(assets.pupilR[game.pupils], eye.x - assets.w(assets.pupilR[game.pupils]) / 2f,
                eye.y - assets.h(assets.pupilR[game.pupils]) / 2f + jumpY, assets.w(assets.pupilR[game.pupils]),
                assets.h(assets.pupilR[game.pupils]));
        // Each pupil is centred on its eye vector, so moveEyes only has to move the centre point.
        batch.draw(assets.pupilR[game.pupils], eye_right.x - assets.w(assets.pupilR[game.pupils]) / 2f,
                eye_right.y - assets.h(assets.pupilR[game.pupils]) / 2f + jumpY, assets.w(assets.pupilR[game.pupils]),
                assets.h(assets.pupilR[game.pupils]));
    }

    /**
     * The tint carries shirtAlpha, so the shirt and the dirt on it fade together. The first group
     * (0, 1, 5, 8) is a separate if, and the else-if chain after it matches none of those indices.
     * shirt -1 draws nothing. The tint is not reset here, and drawGlasses sets its own next.
     */
    public void drawShirt() {
        if (game.shirtColor > -1) {
            if (game.lightOn)
                    batch.setColor(Shop.ITEM_COLORS[game.shirtColor][0], Shop.ITEM_COLORS[game.shirtColor][1],
                            Shop.ITEM_COLORS[game.shirtColor][2], shirtAlpha);
            else {
                float alpha = 0.7f;
                batch.setColor(Shop.ITEM_COLORS[game.shirtColor][0] * alpha,
                        Shop.ITEM_COLORS[game.shirtColor][1] * alpha,
                        Shop.ITEM_COLORS[game.shirtColor][2] * alpha, shirtAlpha);
            }
            }
            else
                if (game.lightOn)
                    batch.setColor(1f, 1f, 1f, shirtAlpha);
                    else {
                        float alpha = 0.7f;
                        batch.setColor(alpha, alpha, alpha, shirtAlpha);
                    }
            if (game.shirt == 0 || game.shirt == 1
                    || game.shirt == 5 || game.shirt == 8)
                batch.draw(assets.shirtR[game.shirt], 102f, 250f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));

            if (game.shirt == 2 || game.shirt == 3 || game.shirt == 4
                    || game.shirt == 6 || game.shirt == 7)
                batch.draw(assets.shirtR[game.shirt], 82f, 242f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
            else if (game.shirt == 9 || game.shirt == 10)
                batch.draw(assets.shirtR[game.shirt], 99f, 245f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
            else if (game.shirt == 11)
                batch.draw(assets.shirtR[game.shirt], 101f, 247f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
            else if (game.shirt == 12)
                batch.draw(assets.shirtR[game.shirt], 100.5f, 247f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
            else if (game.shirt == 13 || game.shirt == 14 || game.shirt == 15)
                batch.draw(assets.shirtR[game.shirt], 100.3f, 248f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
            else if (game.shirt == 16)
                batch.draw(assets.shirtR[game.shirt], 61f, 239f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
            else if (game.shirt == 17)
                batch.draw(assets.shirtR[game.shirt], 58f, 249f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 18)
            batch.draw(assets.shirtR[game.shirt], 98f, 250f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 19)
            batch.draw(assets.shirtR[game.shirt], 98f, 250f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 20)
            batch.draw(assets.shirtR[game.shirt], 99f, 249f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 21)
            batch.draw(assets.shirtR[game.shirt], 72f, 240f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 22)
            batch.draw(assets.shirtR[game.shirt], 95f, 234f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 23)
            batch.draw(assets.shirtR[game.shirt], 98f, 236f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 24)
                batch.draw(assets.shirtR[game.shirt], 99f, 240f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 25)
            batch.draw(assets.shirtR[game.shirt], 118f, 280f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 26)
                batch.draw(assets.shirtR[game.shirt], 89f, 230f + jumpY, assets.w(assets.shirtR[game.shirt]),
                    assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 27)
                batch.draw(assets.shirtR[game.shirt], 104f, 242f + jumpY, assets.w(assets.shirtR[game.shirt]),
                assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 28)
                batch.draw(assets.shirtR[game.shirt], 99f, 237f + jumpY, assets.w(assets.shirtR[game.shirt]),
                assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 29)
            batch.draw(assets.shirtR[game.shirt], 83f, 252f + jumpY, assets.w(assets.shirtR[game.shirt]),
                assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 30)
                batch.draw(assets.shirtR[game.shirt], 81f, 234f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 31)
                batch.draw(assets.shirtR[game.shirt], 82f, 234f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 32)
                batch.draw(assets.shirtR[game.shirt], 101f, 244f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 33)
            batch.draw(assets.shirtR[game.shirt], 79f, 234f + jumpY, assets.w(assets.shirtR[game.shirt]),
                assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 34)
                batch.draw(assets.shirtR[game.shirt], 92f, 238f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 35)
                batch.draw(assets.shirtR[game.shirt], 100.5f, 241f + jumpY, assets.w(assets.shirtR[game.shirt]),
                        assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 35)
            batch.draw(assets.shirtR[game.shirt], 100.5f, 241f + jumpY, assets.w(assets.shirtR[game.shirt]),
                assets.h(assets.shirtR[game.shirt]));
        else if (game.shirt == 36)
            batch.draw(assets.shirtR[game.shirt], 99f, 241f + jumpY, assets.w(assets.shirtR[game.shirt]),
                assets.h(assets.shirtR[game.shirt]));

        // The dirt marks are drawn under the current shirt tint and alpha, so they fade out with
        // the shirt before the dishwasher starts.
        if (game.shirt > -1) {
                if (dirty) {
                    batch.draw(assets.moyDirtR[0], 130f, 270f + jumpY, assets.w(assets.moyDirtR[0]),
                            assets.h(assets.moyDirtR[0]));
                    batch.draw(assets.moyDirtR[1], 270f, 270f + jumpY, assets.w(assets.moyDirtR[1]),
                            assets.h(assets.moyDirtR[1]));
                }
            }
    }

    /**
     * Starts the one-shot Hatch animation and clears egg at once, so draw shows the pet with the
     * egg still drawn over it. The listener waits for an event whose name contains hatched, then
     * ends hatching, asks game to set the name and plays the success sound. eggState must already
     * exist from setEgg.
     */
    public void hatch() {
        if (game.soundOn)
                assets.hatchS.play();
            eggState.setAnimation(0, "Hatch", false);
            eggState.addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void event(AnimationState.TrackEntry entry, Event event) {
                    if (event.getData().getName().contains("hatched")) {
                        hatching = false;
                        game.setName(true);
                        if (game.soundOn)
                                assets.successS.play(0.4f);
                    }
                }
            });
            egg = false;
            hatching = true;
    }

    /**
     * A jump needs both no jump in progress and an expired sound cooldown. Launch speed is 160 to
     * 390 units per second. Each branch plays one of two sounds, opens the mouth for two
     * half-cycles at a different chew speed, and sets the same 0.7 s cooldown.
     */
    public void jump() {
        if (!jumping && jumpSoundT <= 0) {
            jumpVel = 160f + gen.nextFloat() * 230f;
            jumping = true;

            if (gen.nextInt(2) == 0) {
                if (game.soundOn)
                    assets.happyS.play();
                openMouth(2, 1f);
                jumpSoundT = 0.7f;
            }
            else {
                if (game.soundOn)
                    assets.yippieS.play();
                openMouth(2, 1.2f);
                jumpSoundT = 0.7f;
            }
        }
    }

    /**
     * A touch restarts the 3-second follow window. During it, the pupils lean 15 units toward the
     * touch; afterwards they drift to random nearby points.
     */
    public void moveEyes() {
        if (Gdx.input.isTouched())
            eyeTouchedT = 0;
        eyeTouchedT += delta;
        if (eyeTouchedT < 3) {
                // follow the touch point, mapped to the 480x800 world
                float angle = 180 + MathUtils.radiansToDegrees
                        * MathUtils.atan2(eye_origin.y - (Gdx.graphics.getHeight() - Gdx.input.getY()) * 800f / Gdx.graphics.getHeight(),
                                eye_origin.x - (Gdx.input.getX() * 480f / Gdx.graphics.getWidth()));

                float length = 15;
                float x = (float)(eye_origin.x + Math.cos(Math.toRadians(angle)) * length);
                float y = (float)(eye_origin.y + Math.sin(Math.toRadians(angle)) * length);

                target_eye.set(x, y);
                // Each frame the pupil covers 5% of its remaining gap, which gives an ease-out
                // rather than a jump.
                eye.lerp(target_eye, 0.05f);

                target_eye_right.set(x + 127f, y);
                eye_right.lerp(target_eye_right, 0.05f);

        } else {
            // In idle mode, a new random target within 15 units of the rest point is picked every
            // 1.5 to 4 seconds. The lerp below runs every frame, so the pupils keep easing between
            // picks.
            eyeT += delta;
            if (eyeT > eyeCD) {
                    eyeT = 0;
                    eyeCD = 1.5f + gen.nextFloat() * 2.5f;

                    float x = eye_origin.x;
                    float y = eye_origin.y;
                    int angle = gen.nextInt(360);
                    float length = gen.nextFloat() * 15;

                    target_eye.set((float)(x + Math.cos(Math.toRadians(angle)) * length),
                            (float)(y + Math.sin(Math.toRadians(angle)) * length));

            }
            eye.lerp(target_eye, 0.05f);

            target_eye_right.x = target_eye.x + 127f;
            target_eye_right.y = target_eye.y;
            eye_right.lerp(target_eye_right, 0.05f);
        }
    }

    /**
     * times 0 is ignored. Otherwise the mouth starts fully open with mouthY at 1 and closes first.
     * Eating ends at the first full close where the count has reached times. Example: with times 2
     * the sequence is close (1), open (2), close (3, stop). At chewSpeed 1 each half takes 0.8/3,
     * about 0.27 s, so about 0.8 s in all.
     */
    public void openMouth(int times, float chewSpeed) {
        if (times != 0) {
            openMouth = false;
            mouthY = 1;
            chewCounter = 0;
            timesToChew = times;
            this.chewSpeed = chewSpeed;
            chewTimer = 0;
            eating = true;
        }
    }

    /**
     * Builds a new skeleton and animation state from assets.eggData at 240, 285 and loops Shake
     * until hatch swaps the animation.
     */
    public void setEgg() {
        egg = true;
        eggSkel = new Skeleton(assets.eggData);
        eggSkel.setX(240f);
        eggSkel.setY(285f);
        eggState = new AnimationState(new AnimationStateData(assets.eggData));
        eggState.setAnimation(0, "Shake", true);
    }

    /**
     * delta is stored first because every step below, and the draw methods later, read the field
     * rather than a parameter.
     */
    public void update(float delta) {
        this.delta = delta;
        updateEating();
        updateShirtAlpha();
        moveEyes();
        updateJumping();

        // haloDeg is never wrapped, which is harmless because sinDeg accepts any angle. One full
        // bob of hat 10 takes 360/70, about 5.1 s, over a range of ±6 units.
        haloDeg += 70 * delta;

        if (timesToShine > 0)
            updateShine();
    }

    /**
     * Runs every frame, even when not eating, so the mouth keeps bouncing between 0.2 and 1.
     * drawMoy only uses mouthY while eating. The rate is 3 units per second times chewSpeed, and
     * each limit reached adds one to chewCounter.
     */
    public void updateEating() {
        if (openMouth) {
            mouthY += delta * 3f * chewSpeed;
            if (mouthY >= 1) {
                    mouthY = 1;
                    openMouth = false;
                    chewCounter++;
                }

        } else {
            mouthY -= delta * 3f * chewSpeed;
            if (mouthY <= 0.2f) {
                mouthY = 0.2f;
                openMouth = true;
                chewCounter++;
                // The stop is checked only on a close, so eating always ends with the mouth at its
                // narrowest.
                if (chewCounter >= timesToChew)
                    eating = false;
            }
        }
    }

    /**
     * Velocity drops by a fixed 11 per call, not scaled by delta. At 60 calls a second, a launch
     * speed of 160 reaches zero after about 15 calls. On landing only jumpY is clamped; jumpVel
     * keeps falling, and the next jump overwrites it.
     */
    public void updateJumping() {
        jumpSoundT -= delta;

        jumpY += jumpVel * delta;
        jumpVel -= 11f;
        if (jumpY < 0) {
            jumping = false;
            jumpY = 0;
        }
    }

    /**
     * Alpha runs 0 to 1 and back at 2 per second, so one flash takes about a second. Each return
     * to 0 moves the sparkle to a new point within x 150..330 and y 270..305, sets a scale of 0.4
     * to 1.4, and uses up one count. From the starting state (shineUp false, alpha 0), the first
     * call only places the sparkle and uses a count.
     */
    public void updateShine() {
        if (shineUp)
                shineA += delta * 2f;
            else
                shineA -= delta * 2f;
            if (shineA >= 1) {
                shineA = 1;
                shineUp = false;
            }
            if (shineA <= 0) {
                shineScale = 0.4f + gen.nextFloat() * 1;
                shineA = 0;
                timesToShine -= 1;
                shineUp = true;
                shineX = 150f + gen.nextFloat() * 180f;
                shineY = 270f + gen.nextFloat() * 35f;
            }
    }

    /**
     * The two callbacks fire only at the ends: reaching 0 calls startDishwasher. Passing 1 calls
     * closedDishwasher and sets up 15 sparkle counts. A target between 0 and 1 just eases there
     * without either callback.
     */
    public void updateShirtAlpha() {
        if (shirtAlpha > shirtTargetAlpha) {
            shirtAlpha -= delta * 1f;
            if (shirtAlpha <= 0) {
                    shirtAlpha = 0;
                    game.startDishwasher();
                }
        } else if (shirtAlpha < shirtTargetAlpha) {
            shirtAlpha += delta * 1f;
            if (shirtAlpha > 1) {
                    shirtAlpha = 1;
                    game.closedDishwasher();
                    timesToShine = 15f;
                }
        }
    }

    /**
     * Only clears the dirt flag; shirt alpha and sparkles are driven separately by
     * updateShirtAlpha.
     */
    public void washedClothes() {
        dirty = false;
    }

    /**
     * Resets the camera zoom to 1 and reloads the batch projection, which also affects everything
     * drawn after it in the frame. The Spine state is advanced, applied to the skeleton, and world
     * transforms are computed in that order before rendering. handScale swings between 0.85 and
     * 1.05 at 150 degrees per second.
     */
    private void drawEgg() {
        game.cam.zoom = 1f;
        game.cam.update();
        batch.setProjectionMatrix(game.cam.combined);
        eggState.update(delta);
        eggState.apply(eggSkel);
        eggSkel.updateWorldTransform();
        game.renderer.draw(batch, eggSkel);
        handDeg += delta * 150f;
        handScale = 0.95f + MathUtils.sinDeg(handDeg) * 0.1f;
    }

    /**
     * Draws the sparkle centred on shineX and shineY at shineScale, with alpha shineA, then
     * restores the white tint.
     */
    private void drawShine() {
        batch.setColor(1, 1, 1, shineA);
        batch.draw(assets.shineR, shineX - assets.w(assets.shineR) * shineScale / 2f, shineY
                - assets.h(assets.shineR) * shineScale / 2f + jumpY, assets.w(assets.shineR) * shineScale,
                assets.h(assets.shineR) * shineScale);
        batch.setColor(Color.WHITE);
    }
}
