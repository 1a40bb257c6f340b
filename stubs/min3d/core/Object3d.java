// Plain stand-in for min3d's Object3d, a renderer part that no registry serves: it keeps position,
// rotation and textures, and draws nothing.
package min3d.core;

import min3d.vos.Number3d;

public class Object3d
{
	private Number3d _position = new Number3d();
	private Number3d _rotation = new Number3d();
	private TextureList _textures = new TextureList();
	private boolean _lightingEnabled = true;
	private boolean _vertexColorsEnabled = true;

	public Number3d position()
	{
		return _position;
	}

	public Number3d rotation()
	{
		return _rotation;
	}

	public TextureList textures()
	{
		return _textures;
	}

	public void lightingEnabled(boolean enabled)
	{
		_lightingEnabled = enabled;
	}

	public void vertexColorsEnabled(boolean enabled)
	{
		_vertexColorsEnabled = enabled;
	}
}
