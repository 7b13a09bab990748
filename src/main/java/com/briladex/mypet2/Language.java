package com.briladex.mypet2;

/**
 * The game's words for the language code the platform reports: Chinese for "zh", else English.
 * The reminder words follow the pet's name.
 */
public class Language {
	String enable_sound, notif_hunger, notif_energy, notif_fun, notif_health;

	public Language(String language) {
		if("zh".equals(language)) {
			enable_sound = "声音已关闭，要打开声音吗?";
			notif_hunger = "饿了";
			notif_energy = "困了";
			notif_fun = "不开心了";
			notif_health = "生病了";
		} else {
			enable_sound = "Sound is off. Turn it on?";
			notif_hunger = " is hungry";
			notif_energy = " is sleepy";
			notif_fun = " is sad";
			notif_health = " is ill";
		}
	}
}
