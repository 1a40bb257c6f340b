/*
 * Runs MyEngine through Host and checks what reaches the Scene. It covers the textures and camera
 * after attach, boxes that frames move and respawn only while visible, and offsets that pan the
 * camera target only with scrolling on. It also covers vertical flings moving the camera, sideways
 * flings spinning boxes only with spin on, and preference changes rebuilding the scene. MyScene's
 * private flybox array and each entry's box and ry fields are read by reflection, so renaming them
 * breaks these tests.
 */
package com.lannoren.conceptcars3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import min3d.Shared;
import min3d.objectPrimitives.Box;
import min3d.vos.CameraVo;

import org.junit.Test;

public class WallpaperTest extends Host
{
	private Object flybox(int i) throws Exception
	{
		return ((Object[])field(wallpaper.myScene, "flybox"))[i];
	}

	private Box box(int i) throws Exception
	{
		return (Box)field(flybox(i), "box");
	}

	@Test
	public void startLoadsTexturesAndBuildsTheSceneBehindThePackageCheck() throws Exception
	{
		attach(false);

		assertFalse(MyScene.isPreview);
		// TextureManager keeps ids in a LinkedHashSet, so this is the order in which they were
		// added.
		assertEquals(Arrays.asList("wall/wall.jpg", "textures/blue.jpg", "textures/red.jpg"),
				Arrays.asList(Shared.textureManager().getTextureIds()));
		CameraVo camera = wallpaper.scene.camera();
		assertEquals(10, camera.position.z, 0);
		assertEquals(0, camera.target.x, 0);
		assertEquals(-40, camera.target.z, 0);
		assertEquals(0xFFFFFF, Settings.bgcolor);
		// Under this package the check resets what initScene built.
		assertEquals(0, wallpaper.scene.numChildren());
		assertEquals(0, wallpaper.scene.lights().size());
	}

	@Test
	public void framesFlyBoxesAndRespawnThemWithTheNextTextureWhileVisible() throws Exception
	{
		attach(false);
		engine.setVisibility(true);
		idle();
		float z = box(0).position().z;
		String texture = box(1).textures().get(0).textureId;
		// Placed just past the camera at z 10, so the next frame sends the box back to -40 with
		// another texture.
		box(1).position().z = 11;

		// One 40 ms step, exactly one frame.
		frames(1);
		assertTrue(box(0).position().z > z);
		assertEquals(-40, box(1).position().z, 0);
		assertNotEquals(texture, box(1).textures().get(0).textureId);

		engine.setVisibility(false);
		idle();
		z = box(0).position().z;
		// Once hidden, the frame chain is removed, so five frame gaps leave the box where it was.
		frames(5);
		assertEquals(z, box(0).position().z, 0);
	}

	@Test
	public void panTurnsTheCameraOnlyWhenScrollingIsOn() throws Exception
	{
		attach(false);
		// Scrolling is off by default, so the offset leaves target.x at 0.
		wallpaper.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		assertEquals(0, wallpaper.scene.camera().target.x, 0);

		setPreference("canscroll", true);
		wallpaper.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		// With scrolling on, the two ends of the offset range give +8 and -8.
		assertEquals(8, wallpaper.scene.camera().target.x, 0);
		wallpaper.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		assertEquals(-8, wallpaper.scene.camera().target.x, 0);
	}

	@Test
	public void verticalFlingsMoveTheCameraInAndBackOneUnitAFrame() throws Exception
	{
		attach(false);
		engine.setVisibility(true);
		// A downward fling moves the camera in one unit a frame: from 10, five frames reach about
		// 5.
		fling(0, 600);
		frames(5);
		assertEquals(5, wallpaper.scene.camera().position.z, 1);

		frames(40);
		// Forty-five frames would reach -35, so -20 is where the move stops, and the static camz
		// follows the camera.
		assertEquals(-20, wallpaper.scene.camera().position.z, 0);
		assertEquals(-20, MyScene.camz, 0);

		fling(0, -600);
		// Coming back from -20 takes 30 frames, so the camera reaches 10 and stays there for the
		// rest of the 40.
		frames(40);
		assertEquals(10, wallpaper.scene.camera().position.z, 0);
	}

	@Test
	public void sidewaysFlingsSpinBoxesOnlyWhenSpinIsOn() throws Exception
	{
		attach(false);
		// The first and tenth entries; the fling alone, with no frame run, must add more than 1 to
		// each one's ry.
		float first = (Float)field(flybox(0), "ry");
		float last = (Float)field(flybox(9), "ry");
		fling(600, 0);
		assertTrue((Float)field(flybox(0), "ry") > first + 1);
		assertTrue((Float)field(flybox(9), "ry") > last + 1);

		// With spin off, the same fling leaves ry unchanged.
		setPreference("spincube", false);
		first = (Float)field(flybox(0), "ry");
		fling(600, 0);
		assertEquals(first, (Float)field(flybox(0), "ry"), 0);
	}

	@Test
	public void preferenceChangeRebuildsTheSceneKeepingTheOffsetExceptInPreview() throws Exception
	{
		attach(false);
		setPreference("canscroll", true);
		wallpaper.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		setPreference("fogon", true);
		assertTrue(wallpaper.scene.fogEnabled());
		// The rebuild kept the +8 offset through initScene.
		assertEquals(8, wallpaper.scene.camera().target.x, 0);

		attach(true);
		wallpaper.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
		assertEquals(8, wallpaper.scene.camera().target.x, 0);
		setPreference("fogon", false);
		// In preview the rebuild drops the offset and the target goes back to 0.
		assertEquals(0, wallpaper.scene.camera().target.x, 0);
	}
}
