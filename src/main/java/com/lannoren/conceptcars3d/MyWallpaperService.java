/*
 * Runs the live wallpaper. Each engine points the shared context at the service, loads the default
 * settings and then those stored in the "FLYBOX" preferences, and builds one Scene wrapped by a
 * MyScene. While visible, a handler runnable calls updateScene and reposts itself every FRAME_MS.
 * Offsets go to updateOnOffsetsChanged, and touches pass through a GestureDetector to the scene's
 * gesture listener. A preference change reloads the settings, empties the scene and runs initScene
 * again. onDestroy stops the frames and drops the listener.
 */
package com.lannoren.conceptcars3d;

import android.content.SharedPreferences;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import min3d.Shared;
import min3d.core.Scene;

/**
 * The live wallpaper that the system binds. Its engine builds one MyScene, runs its frames while
 * visible, and hands it offsets, touches and changes in the "FLYBOX" preferences.
 */
public class MyWallpaperService extends WallpaperService {

	/**
	 * Gap between frames in milliseconds: 40 ms gives 25 frames a second, and the tests advance
	 * the clock in steps of it.
	 */
	static final int FRAME_MS = 40;

	@Override
	public Engine onCreateEngine()
	{
		return new MyEngine();
	}

	class MyEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		private final Handler handler = new Handler();
		private final Runnable frame = new Runnable() {
			public void run()
			{
				myScene.updateScene();
				// Reposting from inside run keeps one chain of frames going until removeCallbacks
				// cuts it.
				handler.postDelayed(this, FRAME_MS);
			}
		};
		private SharedPreferences prefs;
		private GestureDetector detector;
		Scene scene;
		MyScene myScene;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			Shared.context(MyWallpaperService.this);
			// Defaults go in first so that load starts from them; SettingsTest shows that a stored
			// value which fails to parse keeps the earlier one.
			Settings.loadDefault();
			prefs = getSharedPreferences("FLYBOX", MODE_PRIVATE);
			Settings.load(prefs);
			prefs.registerOnSharedPreferenceChangeListener(this);
			// A static field, so each new engine overwrites the value that the last one set.
			MyScene.isPreview = isPreview();
			scene = new Scene();
			myScene = new MyScene(scene);
			myScene.initScene();
			detector = new GestureDetector(MyWallpaperService.this, myScene.gesture);
			setTouchEventsEnabled(true);
		}

		/**
		 * Rebuilds the scene on the same MyScene, so the last scroll offset is kept.
		 */
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			Settings.load(sharedPreferences);
			scene.reset();
			myScene.initScene();
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			// Removing first means a second visible=true cannot start a second chain running at
			// twice the rate.
			handler.removeCallbacks(frame);
			if(visible)
				handler.post(frame);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset)
		{
			myScene.updateOnOffsetsChanged(xOffset, yOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			detector.onTouchEvent(event);
		}

		@Override
		public void onDestroy()
		{
			handler.removeCallbacks(frame);
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}
	}
}
