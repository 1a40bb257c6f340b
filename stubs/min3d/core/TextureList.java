// Plain stand-in for min3d's TextureList, a renderer part that no registry serves: the textures
// that an object shows.
package min3d.core;

import java.util.ArrayList;

import min3d.vos.TextureVo;

public class TextureList
{
	private ArrayList<TextureVo> _textures = new ArrayList<TextureVo>();

	public boolean add(TextureVo texture)
	{
		return _textures.add(texture);
	}

	/**
	 * Makes the given texture the one the object shows.
	 */
	public boolean addReplace(TextureVo texture)
	{
		_textures.clear();
		return _textures.add(texture);
	}

	public TextureVo get(int index)
	{
		return _textures.get(index);
	}
}
