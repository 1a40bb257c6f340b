// Plain stand-in for min3d's TextureManager, a renderer part that no registry serves: it keeps the
// ids that it is given until they are deleted, and uploads nothing.
package min3d.core;

import android.graphics.Bitmap;

import java.util.LinkedHashSet;

public class TextureManager
{
	private LinkedHashSet<String> _ids = new LinkedHashSet<String>();

	/**
	 * The bitmap is ignored here, whereas min3d uploads it to GL.
	 */
	public String addTextureId(Bitmap bitmap, String id, boolean generateMipMap)
	{
		_ids.add(id);
		return id;
	}

	public boolean contains(String id)
	{
		return _ids.contains(id);
	}

	public String[] getTextureIds()
	{
		return _ids.toArray(new String[0]);
	}

	public void deleteTexture(String id)
	{
		_ids.remove(id);
	}
}
