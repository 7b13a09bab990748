/*
 * Runs a bacteria-zapping mini-game: reset scatters 17 bacteria of random types over a dish
 * centered at (240, 440) and picks a target type from one of them. Each update reads the touch,
 * draws the frame, and then moves, spins and fades every bacterium. A tap on a live bacterium of
 * the target type kills it; once its fade reaches zero it is removed and counted, and a new target
 * is chosen. After five removals, coins and health are awarded and a two-second victory overlay
 * runs before dispose. reset must run before update so that bacteria and a target exist.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;

import java.util.Random;

public class Micro {
    /**
     * successful counts bacteria removed after fading out; targetType is the bactR index the
     * player must tap, drawn at the bottom of the screen.
     */
    private int successful, targetType, level;
    private float x, y;
    private boolean justTouched, isTouched;
    RenderGame game;

    //Game assets
    SpriteBatch batch;
    Random gen = new Random();

    Array<Bacteria> bact = new Array<Bacteria>();
    private boolean completedGame;
    private float delta;
    /**
     * -1 while playing; set to 2 on completion and counted down in update, where positive values
     * show the overlay.
     */
    private float victoryT;

    AssetLoader assets;
    Skeleton victSkel;
    AnimationState victState;

    public boolean active;

    Micro(RenderGame game) {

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

        assets.loadMicro(false); // unload this game's assets
        game.disposeMiniGame();
    }

    /*
     * Draws the background, the level and, while it runs, the victory animation.
     */
    public void drawGame() {

        batch.begin();
        batch.disableBlending();
        batch.draw(assets.microBk,0,0,480,800);
        batch.enableBlending();

        drawLevel();
        batch.setColor(1, 1, 1, 1);
        if (victoryT > 0) {
            batch.draw(assets.blackR,0,0,480,800);

            victState.update(delta);
            victState.apply(victSkel);
            victSkel.updateWorldTransform();
            game.renderer.draw(batch, victSkel);
        }
        batch.end();
    }

    public void drawLevel() {
        assets.font.getData().setScale(1f);
        // The counter takes its alpha from the batch's current tint and is centered in a 300-wide
        // box that starts at x 45, so five kills read 5/5.
        assets.font.setColor(1,1,1,batch.getColor().a);
        assets.font.draw(batch, successful + "/5", 45,772, 300, Align.center, true);

        // draw target
        batch.draw(assets.bactR[targetType], 240 - (assets.w(assets.bactR[targetType])/2f), 108 - (assets.h(assets.bactR[targetType])/2f), assets.w(assets.bactR[targetType]),assets.h(assets.bactR[targetType]));

        // Bacteria are hidden as soon as a victory starts, which leaves only the counter and the
        // target under the overlay.
        if (victoryT == -1) {
            // draw all bacteria
            for (Bacteria b: bact) b.draw();
        }
    }

    public void reset() {
        completedGame = false;
        victoryT = -1;
        successful = 0;

        // create new Bacteria!
        bact.clear();
        // Distance is uniform in [0, 170) and the angle is a whole degree; angle 90 with distance
        // 100 places a bacterium at (240, 540).
        for (int i = 0; i < 17; i++) {
            // random position within 170 of the dish center
            float s = gen.nextFloat() * 170;
            int angle = gen.nextInt(360);
            float x = 240 + (MathUtils.cosDeg(angle) * (s));
            float y = 440 + (MathUtils.sinDeg(angle) * (s));

            // Types 0..8 index bactR, so it needs at least nine regions; types may repeat, and
            // some may not appear at all.
            int type = gen.nextInt(9);
            bact.add(new Bacteria(this, x, y, type, assets.bactR[type],gen.nextInt(360)  ));
        }

        setNewTarget();
    }

    /**
     * Taking the type from a bacterium in the list guarantees that one of that type exists, though
     * it may already be fading; an empty list would make nextInt throw.
     */
    public void setNewTarget() {
        //setup a new target
        targetType = bact.get(gen.nextInt(bact.size)).type;
    }

    public void update(float delta) {

        this.delta = delta;

        // do our touchbox checks
        x = Gdx.input.getX() * 480f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight()-Gdx.input.getY()) * 800f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();
        isTouched = Gdx.input.isTouched();
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) && game.delay < 0){
            dispose();
            game.delay = 0.2f;
            return;
        }

        // Drawing comes before the bacteria update, so each frame shows positions and fades from
        // the previous update.
        drawGame();

        // update bact
        for (int i = bact.size-1; i >= 0; i--) {
            Bacteria b = bact.get(i);
            b.update(); // moves toward its target

            // Only killed bacteria fade, and a fade takes about two thirds of a second, so the
            // counter rises some time after the tap.
            if (b.alpha <= 0) {
                // finished fading, count it as a kill
                successful++;
                bact.removeIndex(i);
                // A new target is chosen after every removal, so the required type can change with
                // each kill.
                setNewTarget();

                if (successful == 5) {
                    game.coins += 20;
                    victoryT = 2;
                    startSuccessAnimation();
                    game.bars.modifyHealth(1);


                    if (game.soundOn) assets.successS.play();
                    completedGame = true;
                }
            }

            // A bacterium removed earlier in this same pass is never alive, so the tap check
            // always fails for it.
            if (justTouched && b.bounds.contains(x,y) && b.alive) {

                if (targetType == b.type) {
                    // zap the tapped bacterium of the target type
                    if (game.soundOn) assets.laserS.play();
                    b.kill();
                    break;
                }
            }
        }

        // count down the victory animation, then leave
        if (victoryT > -1) {
            victoryT -= delta;
            if (victoryT > 0) return;
            victoryT = 0;
            dispose();
            return;
        }
    }

    class Bacteria {
        Vector2 pos = new Vector2(), targetPos = new Vector2();
        private float alpha,rotation, rotSpeed, moveSpeed;
        int type;
        TextureRegion t;
        boolean alive;
        Circle bounds;
        public Bacteria(Micro micro, float x,float y, int type, TextureRegion t,int  rotation) {
            this.rotation = rotation;
            pos.set(x, y);
            this.type = type;
            this.t = t;
            alpha = 1;
            alive = true;

            // Radius 30 holds only until the first update, which resets the circle to radius 35 at
            // the current position.
            bounds = new Circle(x, y,30);
            newTarget();

            // Move speed falls in [1, 1.6) and spin in [15, 55) degrees per second.
            moveSpeed = micro.gen.nextFloat()*(1.6f - 1f) + 1f;
            rotSpeed = micro.gen.nextFloat()*(55f - 15f) + 15f;
        }
        public void draw() {
            batch.setColor(1,1,1,alpha);
            // Setting the origin at half the region size makes the bacterium rotate about its own
            // center.
            batch.draw(t, pos.x - assets.w(t)/2f, pos.y - assets.h(t)/2f, assets.w(t)/2f, assets.h(t)/2f, assets.w(t), assets.h(t),1,1,rotation);
            batch.setColor(1,1,1,1);
        }
        public void kill() {
            alive = false;
        }
        public void newTarget() {

            // random position within 170 of the dish center
            float s = gen.nextFloat() * 170;
            int angle = gen.nextInt(360);
            float x = 240 + (MathUtils.cosDeg(angle) * (s));
            float y = 440 + (MathUtils.sinDeg(angle) * (s));

            targetPos.set(x, y);
        }
        public void update() {
            // ROTATION
            rotation += rotSpeed * delta;

            //MOVEMENT
            pos.lerp(targetPos, delta * moveSpeed);
            // Each frame, lerp covers delta*moveSpeed of the remaining distance, so movement slows
            // near the target (2% per frame at delta 1/60 and moveSpeed 1.2); once the squared
            // distance drops below 2.5, about 1.6 units, a new target is picked.
            if (pos.dst2(targetPos) < 2.5f) newTarget();

            //DISSOLVING
            if (!alive) {
                // Uses the delta field set by Micro.update, so an alpha of 1 reaches zero after
                // about 0.67 seconds.
                alpha -= delta * 1.5f;
            }

            //clamp alpha
            if (alpha < 0) alpha  = 0;

            bounds.set(pos.x,pos.y, 35);

        }
    }

    /**
     * Restarts the victory animation from its beginning on track 0 and plays it once; the name
     * "animation" must exist in assets.medicData.
     */
    private void startSuccessAnimation() {
        victState.clearTracks();
        victState.setAnimation(0, "animation", false);
    }

}
