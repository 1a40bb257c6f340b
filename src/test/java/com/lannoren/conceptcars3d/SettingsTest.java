/*
 * Checks the Settings screen and Settings.load under Robolectric. The screen is built after the
 * static settings are set. It must show them as checked boxes, write them to the store, and open a
 * store link when its first item is clicked. The second test stores values that load cannot use
 * and checks which ones survive and how each minimum follows its maximum.
 */
package com.lannoren.conceptcars3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Test
	public void screenShowsThePreferencesWithCurrentValuesAndOpensTheStore()
	{
		Settings.loadDefault();
		// canscroll is an int; 1 must show as a checked box and reach the store as true.
		Settings.canscroll = 1;
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

		assertNotNull(settings.findPreference("objnum"));
		assertNotNull(settings.findPreference("bgcolor"));
		assertFalse(((CheckBoxPreference)settings.findPreference("fogon")).isChecked());
		assertTrue(((CheckBoxPreference)settings.findPreference("canscroll")).isChecked());
		assertTrue(((CheckBoxPreference)settings.findPreference("spincube")).isChecked());
		assertTrue(settings.getPreferenceManager().getSharedPreferences().getBoolean("canscroll", false));
		assertNotNull(settings.findViewById(R.id.adView));

		// Clicking position 0, the first entry, must start a view intent for the store link.
		settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("store.example", store.getData().getHost());
	}

	@Test
	public void loadKeepsValuesThatFailToParseAndKeepsEachMinUnderItsMax()
	{
		Settings.loadDefault();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FLYBOX", Context.MODE_PRIVATE);
		// objnum and bgcolor carry strings that load rejects, and each maximum is low enough that
		// load must pull its minimum down to meet it.
		prefs.edit().putString("objnum", "many").putString("bgcolor", "FF000000")
				.putString("objmaxsize", "0.5").putString("objmaxspeed", "0.01").commit();
		Settings.load(prefs);

		// 10 and 0xFFFFFF are what loadDefault left; the rejected strings change nothing.
		assertEquals(10, Settings.objnum);
		assertEquals(0xFFFFFF, Settings.bgcolor);
		// The minimum size now equals the new maximum of 0.5, and the minimum speed equals 0.01 in
		// the same way.
		assertEquals(0.5f, Settings.objminsize, 0);
		assertEquals(0.01f, Settings.objmaxspeed, 0);
		assertEquals(0.01f, Settings.objminspeed, 0);
	}
}
