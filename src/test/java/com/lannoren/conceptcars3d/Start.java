package com.lannoren.conceptcars3d;

import java.util.Arrays;

import min3d.Shared;
import min3d.core.Scene;
import min3d.vos.Number3d;

import org.junit.Test;

/**
 * The README's start command: runs the wallpaper as the system does, shown for three seconds,
 * panned and flung downward, and prints what came of it.
 */
public class Start extends Host
{
	@Test
	public void run() throws Exception
	{
		attach(false);
		System.out.println("textures loaded: " + Arrays.toString(Shared.textureManager().getTextureIds()));
		engine.setVisibility(true);
		// 75 frames of 40 ms make the three seconds that the wallpaper is shown.
		frames(75);
		// With scrolling off by default this pan does not move the camera.
		wallpaper.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		// A downward fling moves the camera in during the 40 frames that follow.
		fling(0, 600);
		frames(40);
		Scene scene = wallpaper.scene;
		System.out.println("camera position: " + text(scene.camera().position) + ", target: " + text(scene.camera().target));
		System.out.println("scene after the package-name check: " + scene.numChildren() + " objects, " + scene.lights().size() + " lights");
		engine.destroy();
		idle();
	}

	private static String text(Number3d n)
	{
		return "(" + n.x + ", " + n.y + ", " + n.z + ")";
	}
}
