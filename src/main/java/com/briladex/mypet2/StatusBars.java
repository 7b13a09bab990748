/*
 * Keeps four pet needs (fun, hunger, energy, health) in the range 0 to 1. Each drops by 0.05 per
 * fixed number of minutes, while separate minute counters age the pet and mark it dirty. load adds
 * the minutes since the stored base time to every counter and runs statUpdate, so time spent
 * offline is applied at once. secCounter adds one minute per 60 s of frame time, and save stores
 * the current minute as the new base. The class also draws the bars and estimates which need runs
 * out first, to schedule a notification.
 */
package com.briladex.mypet2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

public class StatusBars {
		
		public float t, health, fun, hunger, energy, happiness;
		private Preferences prefs;

		/**
		 * Minutes needed to leave each age stage, indexed by game.age.
		 */
		protected static float[] MINS_TO_AGE = null;

		public boolean animation_active;	
		protected static int MINS_TO_GET_DIRTY = 44;
		public String notification_text, notification_title;
		public int notification_time;
		/**
		 * Screen-to-virtual scale factors, set in the static block, so Gdx.graphics must exist
		 * when the class first loads.
		 */
		protected static float Sx = 0;
		protected static float Sy = 0;
		private int time_elapsed, mins_dirt, mins_energy, mins_fun, mins_hunger, mins_health;
		/**
		 * Minutes per 0.05 drop of each need.
		 */
		protected static int TICKS_ENERGY = 28, TICKS_FUN = 20, TICKS_HEALTH = 24, TICKS_HUNGER = 18;
		protected static int TICKS_SLEEP = 6;
		public int mins_age;
		Random gen = new Random();
		SpriteBatch batch;
		RenderGame game;
		AssetLoader assets;
		
		static {
			MINS_TO_AGE = new float[]{5*24*60, 7*24*60, 12*24*60, 24*60*365}; //age in minutes.
			// A 960-pixel-wide screen gives Sx = 2.
			Sx = Gdx.graphics.getWidth()/480f;
			Sy = Gdx.graphics.getHeight()/800f;
		}
		
		StatusBars(RenderGame game, SpriteBatch batch, AssetLoader assets) {
			this.batch = batch;
			this.game = game;
			this.assets = assets;
			prefs = game.prefs;
		}
		
		public void draw() {
			// Green when full, red when empty. At fun 0.75 the colour is (0.5, 1, 0), and at 0.25
			// it is (1, 0.5, 0).
			if(fun>0.5) {
				batch.setColor(2*(1-fun), 1, 0, 1);
			} else if(fun==0.5) {
				batch.setColor(1,1,0,1);
			} else {
				batch.setColor(1, fun*2, 0, 1);
			}
			float level = fun;
			// Height is 4+60*level with level at least 0.05, so an empty bar is still 7 pixels tall.
			if(level<0.05f) { level = 0.05f; }
			// Bars for fun, hunger, energy and health sit at y 561, 474.4, 388 and 301.5.
			batch.draw(assets.barR, 10, 561, assets.w(assets.barR), 4+60*level);
			batch.setColor(1,1,1,1);
			if(hunger>0.5) {
				batch.setColor(2*(1-hunger), 1, 0, 1);
			} else if(hunger==0.5) {
				batch.setColor(1, 1, 0,1);
			} else {
				batch.setColor(1, hunger*2, 0, 1);
			}
			level = hunger;
			if(level<0.05f) { level = 0.05f; } batch.draw(assets.barR, 10, 474.4f, assets.w(assets.barR), 4+60*level);
			batch.setColor(1,1,1,1);
			if(energy>0.5) {
				batch.setColor(2*(1-energy), 1, 0, 1);
			} else if(energy==0.5) {
				batch.setColor(1, 1, 0,1);
			} else {
				batch.setColor(1, energy*2, 0,1);
			}
			level = energy;
			if(level<0.05f) { level = 0.05f; } batch.draw(assets.barR, 10, 388, assets.w(assets.barR), 4+60*level);
			batch.setColor(1,1,1,1);
			if(health>0.5) {
				batch.setColor(2*(1-health), 1, 0,1);
			} else if(health==0.5) {
				batch.setColor(1, 1, 0,1);
			} else {
				batch.setColor(1, health*2, 0,1);
			}
			level = health;
			if(level<0.05f) { level = 0.05f; } batch.draw(assets.barR, 10, 301.5f, assets.w(assets.barR), 4+60*level);
			batch.setColor(1,1,1,1);
			
			// The frame is drawn last so it sits over all four bars.
			batch.draw(assets.statsR, 7, 295, assets.w(assets.statsR), assets.h(assets.statsR));
		}
		
		public void load() {
			// First run only: stores the current minute as the base, along with the starting need
			// values.
			if(!prefs.contains("initiate_time")) {
				prefs.putLong("initiate_time", System.currentTimeMillis()/60000);
				prefs.putFloat("hunger", 0.65f);
				prefs.putFloat("energy", 0.7f);
				prefs.putFloat("fun", 0.3f);
				prefs.putFloat("health", 0.6f);
				prefs.flush();
			}
			
			// Minutes since the last save. Missing counter keys read as 0.
			time_elapsed = (int)((System.currentTimeMillis()/60000)-prefs.getLong("initiate_time")); 
			mins_energy = prefs.getInteger("mins_energy") + time_elapsed;
			energy = prefs.getFloat("energy");
			mins_age = prefs.getInteger("mins_age") + time_elapsed;
			mins_health = prefs.getInteger("mins_health") + time_elapsed;
			mins_fun = prefs.getInteger("mins_fun") + time_elapsed;
			mins_hunger = prefs.getInteger("mins_hunger") + time_elapsed;
			mins_dirt = prefs.getInteger("mins_dirt") + time_elapsed;
			health = prefs.getFloat("health");
			fun = prefs.getFloat("fun");
			hunger = prefs.getFloat("hunger");
			
			// Applies the offline time now. For example, 90 minutes away with a hunger counter of
			// 0 gives 5 ticks, so hunger drops by 0.25.
			statUpdate();
		}
		
		public void modifyEnergy(float val) {
			// Adds only when the value is not negative, then clamps the result to [0, 1].
			if(energy>=0) { energy+=val; }
			if(energy<0) { energy=0; } else if(energy>1) { energy=1; }
		}
		
		public void modifyFun(float val) {
			if(fun>=0) { fun+=val; }
			if(fun<0) { fun=0; } else if(fun>1) { fun=1; }
		}	
		
		public void modifyHealth(float val) {
			if(health>=0) { health+=val; }
			if(health<0) { health=0; } else if(health>1) { health=1; }
		}
		
		public void modifyHunger(float val) {
			if(hunger>=0) { hunger+=val; }
			if(hunger<0) { hunger=0; } else if(hunger>1) { hunger=1; }
		}
		
		public void save() {
			// A new base means the next load counts only time since this save, while the counters
			// keep their partial remainders.
			prefs.putLong("initiate_time", System.currentTimeMillis()/60000);
			prefs.putInteger("mins_health", mins_health);
			prefs.putInteger("mins_energy", mins_energy);
			prefs.putInteger("mins_fun", mins_fun);
			prefs.putInteger("mins_hunger", mins_hunger);
			prefs.putInteger("mins_age", mins_age);
			prefs.putInteger("mins_dirt", mins_dirt);
			prefs.putFloat("hunger", hunger);
			prefs.putFloat("energy", energy);
			prefs.putFloat("fun", fun);
			prefs.putFloat("health", health);
			prefs.flush();
		}
		
		public void secCounter(float delta) {
			t += delta;
			// Subtracting 60 instead of zeroing keeps the leftover seconds.
			if(t>=60) { //Runs every minute.
				t-=60;
				mins_dirt++;  mins_age++;
				mins_health++; mins_energy++; mins_fun++; mins_hunger++;
				statUpdate();
			}
		}
		
		public void setNotification() {
			int limitTime = 10;
			// Estimated minutes until each need reaches zero: steps of 0.05 times minutes per
			// step. Hunger 0.5 gives 10 * 18 = 180. Partial counters are ignored.
			float hu = (hunger)/0.05f * TICKS_HUNGER;
			float en = (energy)/0.05f * TICKS_ENERGY;
			float fu = (fun)/0.05f * TICKS_FUN;
			float he = (health)/0.05f * TICKS_HEALTH;
			int type = 0;
			Map<String, Float> d = new Hashtable<String, Float>();
			d.put("hunger", hu);
			d.put("energy", en);
			d.put("fun", fu);
			d.put("health", he);
			String typeStr = "";
			Float min = Float.POSITIVE_INFINITY;
			Set<Entry<String, Float>> s = d.entrySet();
			Iterator<Entry<String, Float>> it = s.iterator();
			Entry<String, Float> e;
			while(it.hasNext()) {
				e = it.next();
				// Keeps the smallest estimate. Hashtable order is not insertion order, so a tie
				// goes to whichever entry comes first.
				if(min.compareTo(e.getValue())>0) {
					typeStr = e.getKey(); min = e.getValue();
				}
			}
			// The delay is never shorter than 10 minutes.
			if(min<=limitTime) { min = (float) limitTime; }
			notification_time = MathUtils.round(min);
			// Type codes passed on: hunger 0, health 1, fun 2, energy 3.
			if(typeStr=="hunger") {
				type = 0;
				notification_title = "我的宠物2";
				notification_text = game.name + game.lang.notif_hunger;
			} else if(typeStr=="energy") {
				type = 3;
				notification_title = "我的宠物2";
				notification_text = game.name + game.lang.notif_energy;
			} else if(typeStr=="fun") {
				type = 2;
				notification_title = "我的宠物2";
				notification_text = game.name + game.lang.notif_fun;
			} else if(typeStr=="health") {
				type = 1;
				notification_title = "我的宠物2";
				notification_text = game.name + game.lang.notif_health;
			} 
			System.out.println("通知");
			System.out.println(notification_title);
			System.out.println(notification_text);
			System.out.println(notification_time);
			System.out.println(type);
			if(Game.debug) { 
				notification_time = 1; 
			} //TESTING
			game.requestHandler.setNotification(notification_title, notification_text, notification_time, type);
		}
		
		public void statUpdate() {
			// Whole ticks are applied and the remainder is kept. A counter of 40 gives 2 ticks,
			// leaves 4, and lowers hunger by 0.1.
			if(mins_hunger>=TICKS_HUNGER) {
				int count = mins_hunger/TICKS_HUNGER;
				mins_hunger %= TICKS_HUNGER;
				modifyHunger(count * -0.05f);				
			}
			if(mins_energy>=TICKS_ENERGY) { //Decrement energy for every 28 minutes
				int count = mins_energy/TICKS_ENERGY;
				mins_energy %= TICKS_ENERGY;
				modifyEnergy(count * -0.05f);
			}
			if(mins_fun>=TICKS_FUN) { //Decrement fun for every 20 minutes
				int count = mins_fun/TICKS_FUN;
				mins_fun %= TICKS_FUN;
				modifyFun(count * -0.05f);
			}
			if(mins_health>=TICKS_HEALTH) {
				int count = mins_health/TICKS_HEALTH;
				mins_health %= TICKS_HEALTH;
				modifyHealth(count * -0.05f);
			}
			// Ages once the stage threshold is reached, stopping at AGE_OLD. The new age is saved
			// at once, and the counter restarts at 0, dropping any extra minutes.
			if(game.age<RenderGame.AGE_OLD && mins_age >= MINS_TO_AGE[game.age]) { //If time is right.
				game.age++;
				mins_age = 0;
				prefs.putInteger("age", game.age);
				prefs.flush();
			}
			// After 44 minutes the pet is flagged dirty and the counter restarts.
			if(mins_dirt >= MINS_TO_GET_DIRTY) {
				mins_dirt = 0;
				game.moy.dirty = true;
			}
		}
		
		public void update(float delta) {
			secCounter(delta);
			// The sum of the four needs, ranging from 0 to 4.
			happiness = hunger+energy+fun+health;
		}
}
