// Plain stand-in for min3d's Scene, a renderer part that no registry serves: it keeps the objects,
// lights, camera, fog and background that it is given, and draws nothing.
package min3d.core;

import java.util.ArrayList;

import min3d.vos.CameraVo;
import min3d.vos.Color4;
import min3d.vos.Light;

public class Scene
{
	private ArrayList<Object3d> _children = new ArrayList<Object3d>();
	private ArrayList<Light> _lights = new ArrayList<Light>();
	private CameraVo _camera = new CameraVo();
	private Color4 _backgroundColor = new Color4();
	private Color4 _fogColor;
	private float _fogNear, _fogFar;
	private boolean _fogEnabled;

	public ArrayList<Light> lights()
	{
		return _lights;
	}

	public CameraVo camera()
	{
		return _camera;
	}

	public void addChild(Object3d child)
	{
		_children.add(child);
	}

	public int numChildren()
	{
		return _children.size();
	}

	public void fogColor(Color4 color)
	{
		_fogColor = color;
	}

	public void fogNear(float near)
	{
		_fogNear = near;
	}

	public void fogFar(float far)
	{
		_fogFar = far;
	}

	public void fogEnabled(boolean enabled)
	{
		_fogEnabled = enabled;
	}

	public boolean fogEnabled()
	{
		return _fogEnabled;
	}

	public Color4 backgroundColor()
	{
		return _backgroundColor;
	}

	/**
	 * Empties the scene: no objects and no lights are left in it.
	 */
	public void reset()
	{
		_children.clear();
		_lights.clear();
	}
}
