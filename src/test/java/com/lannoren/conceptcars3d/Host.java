/*
 * Base for Robolectric tests that stand in for the system side of a wallpaper. attach creates and
 * binds MyWallpaperService, attaches through IWallpaperService with a connection that records the
 * IWallpaperEngine, and then reads the private mEngine field to reach MyEngine itself. Tests then
 * drive the engine through that interface. fling, setPreference and idle run the main looper until
 * no posted work is left, and frames advances it by whole frame gaps, so the work they cause has
 * happened before they return.
 */
package com.lannoren.conceptcars3d;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Plays the system's part: binds MyWallpaperService, attaches its engine through IWallpaperService
 * as the wallpaper manager does, and drives it through the IWallpaperEngine that it hands back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.PlainWallpaperManager.class, Host.CommittedDisplay.class})
public abstract class Host
{
	/** Replaces Robolectric's own shadow, which names a class that API 35 lacks. */
	@Implements(WallpaperManager.class)
	public static class PlainWallpaperManager
	{
	}

	/** Robolectric leaves the committed state unknown, so an engine would never be shown. */
	@Implements(Display.class)
	public static class CommittedDisplay extends ShadowDisplay
	{
		@RealObject Display display;

		@Implementation
		protected int getCommittedState()
		{
			return display.getState();
		}
	}

	protected IWallpaperEngine engine;
	protected MyWallpaperService.MyEngine wallpaper;

	protected void attach(boolean preview) throws Exception
	{
		// camz is static and outlives each test, so it is set back to the starting depth of 10
		// that WallpaperTest expects on the camera.
		MyScene.camz = 10;
		IWallpaperService service = IWallpaperService.Stub.asInterface(Robolectric.setupService(MyWallpaperService.class)
				.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
		// Asks for a 1080 by 1920 wallpaper on the default display with no padding; preview is
		// what the engine later reports from isPreview.
		service.attach(new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine attached, int displayId) { engine = attached; }
			public void engineShown(IWallpaperEngine shown) {}
			public ParcelFileDescriptor setWallpaper(String name) { return null; }
			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {}
			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {}
		}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920, new Rect(),
				Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// The engine's creation is posted to the main looper; idling runs it so that engine is set
		// before it is read.
		idle();
		// mEngine is the private field, on the object handed back, that holds the engine the
		// service created.
		wallpaper = (MyWallpaperService.MyEngine)field(engine, "mEngine");
	}

	/** DOWN, MOVE and UP over 20 ms: a fling of dx, dy pixels. */
	protected void fling(float dx, float dy) throws Exception
	{
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for(int i=0;i<actions.length;i++)
		{
			// Events sit i times 10 ms apart and move half the distance per step: fling(0, 600)
			// gives y 800, 1100 and 1400 at t, t+10 and t+20, with x fixed at 500.
			engine.dispatchPointer(MotionEvent.obtain(t, t+i*10, actions[i], 500+i*dx/2, 800+i*dy/2, 0));
			// Idling after each event delivers it before the next one, so the detector sees them
			// in order.
			idle();
		}
	}

	protected void frames(int n)
	{
		// Advances the clock by n frame gaps, so n frames run while visible: frames(75) is 3000
		// ms. The cast to long comes before the product.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long)MyWallpaperService.FRAME_MS*n));
	}

	protected void setPreference(String key, boolean value)
	{
		// commit writes at once; the idle lets any change notice posted to the main looper run, so
		// the scene is rebuilt when this returns.
		RuntimeEnvironment.getApplication().getSharedPreferences("FLYBOX", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
		idle();
	}

	protected static void idle()
	{
		shadowOf(getMainLooper()).idle();
	}

	protected static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField looks only at the object's own class, so the field must be declared
		// there and not in a superclass.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
