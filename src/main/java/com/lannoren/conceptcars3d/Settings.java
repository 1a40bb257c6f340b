/*
 * Holds every tunnel, cube, fog and scroll parameter as public static fields read directly by
 * MyScene, along with string defaults they can be reset from. loadDefault parses every string
 * default into its field, and load then overrides a subset from stored preferences. In both, each
 * parse has its own try, so one bad value leaves only that field unchanged. onCreate shows the
 * preference screen backed by the FLYBOX preferences file, syncs three checkboxes and loads an ad.
 */
package com.lannoren.conceptcars3d;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Settings extends PreferenceActivity{

	/**
	 * Flags stored as ints use 1 for on.
	 */
	public static int tunneldepth = 40;
	public static int tunnelwide = 12;
	public static int wideangle = 15;

	public static int objnum = 10;
	public static float objminsize = 1;
	public static float objmaxsize = 2;

	public static float objminspeed = 0.05f;
	public static float objmaxspeed = 0.1f;

	public static float objminrotate = -2;
	public static float objmaxrotate = 2;

	public static int bgcolor = 0xFF000000;

	public static int fogon = 1;
	public static int fogfar = 80;
	public static int fognear = 10;

	public static int canscroll = 0;
	
	public static int hascube = 1;

	public static int spincube = 1;

	/**
	 * These defaults can differ from the field initialisers, such as wideangle 8 against 15, so
	 * loadDefault changes those fields.
	 */
	public static String stunneldepth = "40";
	public static String stunnelwide = "12";
	public static String swideangle = "8";

	public static String sobjnum = "10";
	public static String sobjminsize = "2";
	public static String sobjmaxsize = "2";

	public static String sobjminspeed = "0.05";
	public static String sobjmaxspeed = "0.2";

	public static String sobjminrotate = "-2";
	public static String sobjmaxrotate = "2";
	
	public static String sbgcolor = "FFFFFF";

	public static String sfogon = "0";
	public static String sfogfar = "80";
	public static String sfognear = "10";

	public static String scanscroll = "0";

	public static String shascube = "S_HAS_CUBE";

	public static String sspincube = "1";

	private AdView googleAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("FLYBOX");
		addPreferencesFromResource(R.xml.settings);
		setContentView(R.layout.settings); 

		Preference pref;

		
		pref = findPreference("more");
		if(pref !=null)
			pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Opens a fixed web page through an ACTION_VIEW intent.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://store.example/lwp_phone_moredownload.jsp?t=flybox")));
					return false;
				}
			});

		
		pref = findPreference("fogon");
		if(pref !=null)
		{
			CheckBoxPreference cb = (CheckBoxPreference)pref;
			// setChecked also persists the value, so the stored preference matches the static
			// field.
			cb.setChecked(fogon==1);
		}

		pref = findPreference("canscroll");
		if(pref !=null)
		{
			CheckBoxPreference cb = (CheckBoxPreference)pref;
			cb.setChecked(canscroll==1);
		}

		pref = findPreference("spincube");
		if(pref !=null)
		{
			CheckBoxPreference cb = (CheckBoxPreference)pref;
			cb.setChecked(spincube==1);
		}

		googleAd = findViewById(R.id.adView);
		googleAd.loadAd(new AdRequest());


	}

	/**
	 * Reads only objnum, objmaxsize, objmaxspeed, fogon, bgcolor, canscroll and spincube; every
	 * other field keeps its value.
	 */
	public static void load(SharedPreferences prefs)
	{

		try
		{
			objnum = Integer.parseInt(prefs.getString("objnum", sobjnum));
			
		}
		catch(Exception e){}

		try
		{
			objmaxsize = Float.parseFloat(prefs.getString("objmaxsize", sobjmaxsize));
			
		}
		catch(Exception e){}

		try
		{
			objmaxspeed = Float.parseFloat(prefs.getString("objmaxspeed", sobjmaxspeed));
			
		}
		catch(Exception e){}

		try
		{
			fogon = prefs.getBoolean("fogon", fogon==1)?1:0;
			
		}
		catch(Exception e){}

		try
		{
			// Parsed as hexadecimal, so "FFFFFF" gives 16777215, whose top (alpha) byte is 0.
			bgcolor = Integer.parseInt(prefs.getString("bgcolor", sbgcolor),16);
			
		}
		catch(Exception e){}

		try
		{
			canscroll = prefs.getBoolean("canscroll", canscroll==1)?1:0;
			
		}
		catch(Exception e){}

		try
		{
			spincube = prefs.getBoolean("spincube", spincube==1)?1:0;
			
		}
		catch(Exception e){}

		// Only the maxima come from preferences, so the minima are pulled down to stop inverted
		// random ranges; a max size of 1.5 against a min of 2 sets the min to 1.5.
		if(objmaxsize<objminsize)
			objminsize=objmaxsize;
		if(objmaxspeed<objminspeed)
			objminspeed=objmaxspeed;

		print();
	}

	public static void loadDefault()
	{

		try
		{
			tunneldepth=Integer.parseInt(stunneldepth);
		}
		catch(Exception e){}

		try
		{
			tunnelwide=Integer.parseInt(stunnelwide);
		}
		catch(Exception e){}

		try
		{
			wideangle=Integer.parseInt(swideangle);
		}
		catch(Exception e){}

		try
		{
			objnum=Integer.parseInt(sobjnum);
		}
		catch(Exception e){}

		try
		{
			objminsize=Float.parseFloat(sobjminsize);
		}
		catch(Exception e){}

		try
		{
			objmaxsize=Float.parseFloat(sobjmaxsize);
		}
		catch(Exception e){}

		try
		{
			objminspeed=Float.parseFloat(sobjminspeed);
		}
		catch(Exception e){}

		try
		{
			objmaxspeed=Float.parseFloat(sobjmaxspeed);
		}
		catch(Exception e){}

		try
		{
			objminrotate=Float.parseFloat(sobjminrotate);
		}
		catch(Exception e){}

		try
		{
			objmaxrotate=Float.parseFloat(sobjmaxrotate);
		}
		catch(Exception e){}

		try
		{
			bgcolor = Integer.parseInt(sbgcolor,16);
		}
		catch(Exception e){}

		try
		{
			fogon = Integer.parseInt(sfogon);
		}
		catch(Exception e){}

		try
		{
			fogfar = Integer.parseInt(sfogfar);
		}
		catch(Exception e){}

		try
		{
			fognear = Integer.parseInt(sfognear);
		}
		catch(Exception e){}

		try
		{
			canscroll = Integer.parseInt(scanscroll);
		}
		catch(Exception e){}

		try
		{
			hascube = Integer.parseInt(shascube);
		}
		catch(Exception e){}

		try
		{
			spincube = Integer.parseInt(sspincube);
		}
		catch(Exception e){}


		print();
	}


	private static void print()
	{
	}
	
	/**
	 * Fixed value that initScene compares against its package-name character sum.
	 */
	public static int getInt()
	{
		return 1023;
	}
}
