/*
 * Builds and animates a min3d tunnel scene. Four textured wall rectangles, plus an optional back
 * panel, enclose a box running from z 0 to -tunneldepth, and up to MAX_NUM textured cubes fly
 * through it toward the camera. initScene loads the asset textures, then places the light, camera,
 * walls, cubes and fog using the static values in Settings. Each updateScene call advances the
 * cubes and any camera glide. updateOnOffsetsChanged pans the camera target, and the gesture
 * listener turns flings into cube spin or camera moves. All of these share the scene, the flybox
 * array and the texture lists, so initScene must run first.
 */
package com.lannoren.conceptcars3d;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import min3d.Shared;
import min3d.core.Scene;
import min3d.objectPrimitives.Box;
import min3d.objectPrimitives.Rectangle;
import min3d.vos.CameraVo;
import min3d.vos.Color4;
import min3d.vos.Light;
import min3d.vos.TextureVo;

public class MyScene {
	
	public static final String	LOG_TAG = "Min3D";

	/**
	 * When true, initScene recentres the camera target whatever the last scroll offset was.
	 */
	public static boolean isPreview = false;

	/**
	 * Static so the camera depth outlives one scene: initScene places the camera here and
	 * updateScene writes the latest z back.
	 */
	public static float camz=10.0f;

	private Scene scene;
	public MySceneGestureListener gesture;
	private static final int MAX_NUM = 10;
	/**
	 * Only the first Settings.objnum slots are filled, and only when hascube is 1; the loops over
	 * it use that same bound.
	 */
	private FlyBox[]flybox = new FlyBox[MAX_NUM];

	/**
	 * Last x passed to updateOnOffsetsChanged; 0.5 aims the target at the tunnel centre.
	 */
	private float xLastOffset=0.5f;
	private float yLastOffset;

	private Rectangle left,right,down,up,bg;

	/**
	 * Target z of a camera glide; cammove is the per-update step (-1, 0 or 1), and 0 means idle.
	 */
	private float camnextloc = 0.0f;
	private float cammove = 0.0f;

	/**
	 * One non-repeating TextureVo per object texture path, reused by FlyBox.init when a cube
	 * respawns.
	 */
	private Hashtable<String, TextureVo> otexturesvo; 

	private Vector<String> otextures;
	private Vector<String> wtextures;
	/**
	 * Round-robin index into otextures used by getNextTexture.
	 */
	private int currentID;

	public MyScene(Scene scene)
	{	

		this.scene=scene;

		gesture = new MySceneGestureListener();
	}	

	public void initScene()
	{
		// Must run before the cubes and walls are built, since both read wtextures and otextures.
		loadTextures();

		Light light = new Light();
		light.position.setAll(0,0,10);
		scene.lights().add(light);
		scene.camera().position.setAll(0,0,camz);
		if(MyScene.isPreview || Settings.canscroll!=1)
			xLastOffset=0.5f;

		// Maps an offset of 0..1 onto a target x from -wideangle to +wideangle; with wideangle 15,
		// 0.5 gives 0 and 1 gives 15.
		scene.camera().target.setAll(xLastOffset*2.0f*Settings.wideangle - Settings.wideangle , 0, Settings.tunneldepth*-1);

		// Clamped so the cube loops cannot run past the end of flybox.
		if(Settings.objnum>MAX_NUM)
			Settings.objnum = MAX_NUM;

		int i;
		for(i=0;i<Settings.objnum && Settings.hascube==1;i++)
		{
			flybox[i] = new FlyBox();
			// false scatters the first z over the whole tunnel instead of starting at the far end.
			flybox[i].init(false);
		}

		Color4 planeColor = new Color4(255,255,255,255);

		// Each wall is tunneldepth long and tunnelwide across, rotated to face inward and centred
		// at half depth; with 40 and 12 the right wall sits at x 6, z -20.
		right = new Rectangle(Settings.tunneldepth, Settings.tunnelwide, 2, 2, planeColor);
		right.rotation().y = 90;
		right.position().x = Settings.tunnelwide/2;
		right.position().z = -(Settings.tunneldepth/2);
		right.lightingEnabled(false);
		setWallTexture(right,getWallTexture("right"),false,false);
		scene.addChild(right);


		left = new Rectangle(Settings.tunneldepth, Settings.tunnelwide, 2, 2, planeColor);
		left.rotation().y = -90;
		left.position().x = -(Settings.tunnelwide/2);
		left.position().z = -(Settings.tunneldepth/2);
		left.lightingEnabled(false);
		setWallTexture(left,getWallTexture("left"),false,false);

		scene.addChild(left);


		up = new Rectangle(Settings.tunneldepth, Settings.tunnelwide, 2, 2, planeColor);
		up.rotation().x = -90;
		up.rotation().z =90;
		up.position().y = Settings.tunnelwide/2;
		up.position().z = -(Settings.tunneldepth/2);
		up.lightingEnabled(false);
		setWallTexture(up,getWallTexture("up"),false,false);

		scene.addChild(up);


		down = new Rectangle(Settings.tunneldepth, Settings.tunnelwide, 2, 2, planeColor);
		down.rotation().x = 90;
		down.rotation().z =90;
		down.position().y = -(Settings.tunnelwide/2);
		down.position().z = -(Settings.tunneldepth/2);
		down.lightingEnabled(false);
		setWallTexture(down,getWallTexture("down"),false,false);

		scene.addChild(down);
		
		// getWallTexture falls back to wall/wall.jpg, so the back panel is added when either
		// bg.jpg or that fallback is among the wall assets.
		if(wtextures.contains(getWallTexture("bg")))
		{
		// Closes the tunnel at z -tunneldepth, turned 180 degrees to face the camera.
		bg = new Rectangle(Settings.tunnelwide, Settings.tunnelwide, 2, 2, planeColor);
		bg.position().z = - Settings.tunneldepth;
		bg.lightingEnabled(false);
		bg.rotation().y = 180;
		setWallTexture(bg,getWallTexture("bg"),false,false);

		scene.addChild(bg);
		}



		Color4 c = new Color4();
		c.setAll(Settings.bgcolor);
		scene.fogColor(c);
		scene.fogNear(Settings.fognear);
		scene.fogFar(Settings.fogfar);
		scene.fogEnabled(Settings.fogon==1);

		scene.backgroundColor().setAll(Settings.bgcolor);

		// Integrity check: the sum of the odd-indexed package name characters must match
		String s = Shared.context().getPackageName();
		int cc = 0;
		for(i=1;i<s.length();i=i+2)
		{
			int x = (int)s.charAt(i);
			cc+=x;
		}		
		// If the sum differs from Settings.getInt, the scene is reset instead of kept as built.
		if(cc!=Settings.getInt())
			scene.reset();
	}

	public void updateScene()
	{
		try
		{
			int i;
			for(i=0;i<Settings.objnum && Settings.hascube==1;i++)
			{
				flybox[i].fly();
				// A cube past the camera's z is respawned at the far end with the next texture.
				if(flybox[i].box.position().z>scene.camera().position.z)
					flybox[i].init(true);
			}

			// The camera moves one unit per call and snaps to camnextloc when it reaches or passes
			// it; a glide from 10 to -20 takes 30 calls.
			if(cammove!=0)
			{
				float pos = scene.camera().position.z;
				if(cammove<0)
				{
					if(pos<=camnextloc)
					{
						scene.camera().position.z = camnextloc;
						cammove =0;
					}
					else
						scene.camera().position.z +=cammove;

				}
				else
				{
					if(pos>=camnextloc)
					{
						scene.camera().position.z = camnextloc;
						cammove =0;
					}
					else
						scene.camera().position.z +=cammove;

				}
				// Saved so a rebuilt scene starts at the current depth.
				camz = scene.camera().position.z;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public void updateOnOffsetsChanged(float x, float y)
	{
		try
		{
			// With scrolling off, the target stays where initScene put it.
			if(scene==null || Settings.canscroll!=1)
				return;

			CameraVo cam = scene.camera();
			if(cam==null)
				return;
			cam.target.setAll(x*2.0f*Settings.wideangle - Settings.wideangle , 0, Settings.tunneldepth*-1);
			xLastOffset=x;
			yLastOffset=y;
		}
		catch (Exception e)
		{	
			
		}
	}

	/**
	 * Fills the wall and object path lists from the asset folders; a failure is swallowed, keeping
	 * whatever entries were added before it.
	 */
	public void initTextures()
	{
		try
		{
			AssetManager asset =  Shared.context().getAssets();
			wtextures = new Vector<String>();
			otextures = new Vector<String>();

			String[] images;	
			images=asset.list("wall");
			for (String img:images)
			{
				wtextures.add("wall/"+img);
			}

			images=asset.list("textures");
			for (String img:images)
			{
				otextures.add("textures/"+img);
			}


		}
		catch (Exception e)
		{	

		}
	}

	public void loadTextures()
	{
		initTextures();	

		unloadTextures();
		// The inner loader catches only Exception, so an OutOfMemoryError reaches here. Each one
		// frees every texture and doubles the sample (1, 2, 4 …), and each doubling halves the
		// decoded width and height.
		int sample = 1;
		// On out-of-memory, retry everything with a coarser sample size
		while(true)
		{
			try
			{
				loadTextures(wtextures,sample);
				loadTextures(otextures,sample);
			}
			catch(OutOfMemoryError ooe)
			{
				unloadTextures();
				sample*=2;
				continue;
			}
			break;
		}

		otexturesvo = new Hashtable<String, TextureVo>();
		for (String t:otextures)
		{
			TextureVo tv = new TextureVo(t);
			tv.repeatV = false;
			tv.repeatU = false;
			otexturesvo.put(t, tv);
		}

		currentID =0;
	}

	/**
	 * Skips paths already in the shared texture manager. The first failure is logged and ends the
	 * loop, so the later paths stay unloaded.
	 */
	public void loadTextures(Vector<String> tlist,int sample)
	{
		InputStream is=null;
		try
		{
			AssetManager asset =  Shared.context().getAssets();

			for (String texture:tlist)
			{
				if(Shared.textureManager().contains(texture))
					continue;

				is = asset.open(texture);

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = sample;
				// Unscaled decoding keeps bitmap sizes independent of screen density.
				opts.inScaled = false;
				opts.inDither = false;
				
				Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);

				Shared.textureManager().addTextureId(bmp, texture, false);
				is.close();
				bmp.recycle();
			}

		} catch (Exception e) {
			Log.d(LOG_TAG, "failed to load texures: "+e.toString());
		}finally{
			try {
				is.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Deletes every id the shared texture manager reports.
	 */
	public void unloadTextures()
	{	

		String ids[] = Shared.textureManager().getTextureIds();
		for (String id:ids)
		{
			Shared.textureManager().deleteTexture(id);
		}
	}

	/**
	 * Cycles through otextures: with three entries it returns indexes 0, 1, 2, 0 and so on. The
	 * list must not be empty, or get throws.
	 */
	public String getNextTexture()
	{	

		String id = otextures.get(currentID++);
		if(currentID>=otextures.size())
			currentID=0;

		return id;
	}

	/**
	 * Uses wall/<side>.jpg when that asset exists, else wall/wall.jpg.
	 */
	public String getWallTexture(String side)
	{
		String t = "wall/"+side+".jpg";
		if(wtextures.contains(t))
			return t;
		else
			return "wall/wall.jpg";
	}

	public void setWallTexture(Rectangle wall,String tname,boolean u,boolean v)
	{	

		TextureVo tv = new TextureVo(tname);
		tv.repeatU = u;
		tv.repeatV = v;
		wall.textures().add(tv);
	}

	/**
	 * One cube with its own speed and per-update rotation increments; size is fixed at
	 * construction and only init re-randomises the rest.
	 */
	private class FlyBox
	{
		public float speed,size,rx,ry,rz;
		public Box box;


		public FlyBox()
		{
			size = getRandom(Settings.objminsize,Settings.objmaxsize);
			box=new Box(size, size, size);

			box.vertexColorsEnabled(false);

			TextureVo tv = new TextureVo(getNextTexture());
			tv.repeatV = false;
			tv.repeatU = false;
			box.textures().add(tv);
			scene.addChild(box);
		}

		public void init(boolean repeat)
		{
			speed=getRandom(Settings.objminspeed,Settings.objmaxspeed);
			rx=getRandom(Settings.objminrotate,Settings.objmaxrotate);
			ry=getRandom(Settings.objminrotate,Settings.objmaxrotate);
			rz=getRandom(Settings.objminrotate,Settings.objmaxrotate);
			// Keeps the cube inside the walls: with tunnelwide 12 and size 2, x and y fall in
			// -4..4.
			float max = (Settings.tunnelwide - size*2)/2;
			float min = -max;
			box.position().x = getRandom(min,max);
			box.position().y = getRandom(min,max);
			if(repeat)
			{
				box.position().z = -Settings.tunneldepth;
				// Swaps the cube's texture for the next prebuilt TextureVo.
				box.textures().addReplace(otexturesvo.get(getNextTexture()));
			}
			else
				box.position().z=getRandom(-Settings.tunneldepth,0);
		}

		public void fly()
		{
			box.rotation().x+=rx;
			box.rotation().y+=ry;
			box.rotation().z+=rz;
			// Positive speed moves the cube toward the camera, which sits at positive z.
			box.position().z+=speed;
		}

		public float getRandom(float min,float max)
		{
			// Uniform in [min, max), because Math.random returns values in [0, 1).
			return (float)Math.random()*(max-min)+min;
		}
	}

	/**
	 * Only flings change the scene; double taps and scrolls are just consumed.
	 */
	private class MySceneGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		public boolean onDoubleTap(MotionEvent e) {
				return true;
		}
		
		public boolean onSingleTapUp(MotionEvent e) {
				return false;
		}

		public void onShowPress(MotionEvent e) {
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return true;
		}


		public boolean onDown(MotionEvent e) {
			return false;
		}
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try
			{
				if(Math.abs(velocityX)>Math.abs(velocityY))
				{
					if(Settings.spincube==1)
					{
						// A 1000 px/s horizontal fling adds 2 to every cube's ry, and ry is
						// applied again on each update.
						float force = velocityX*0.002f;
						for(int i=0;i<Settings.objnum && Settings.hascube==1;i++)
						{
							MyScene.this.flybox[i].ry+=force;						
						}
					}
				}
				else
				{
					// A vertical fling above 1000 px/s with positive velocity glides the camera to
					// mid-tunnel unless it is already there. A negative one glides it back to z 10
					// if the camera is inside the tunnel.
					if(Math.abs(velocityY)>1000)
					{
						if(cammove==0 && scene.camera()!=null)
						{
							float pos = scene.camera().position.z;
							if(velocityY>0 )
							{
								if(pos>-(Settings.tunneldepth/2))
								{
									camnextloc = -(Settings.tunneldepth/2);
									cammove = -1;
								}
							}
							else
							{
								if(pos<0 )
								{
									camnextloc = 10;
									cammove = 1;
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{	
				
			}

			return true;
		}
	}
}
