// Plain stand-in for the min3d renderer's Shared, which no registry serves: it keeps the context
// and the one texture manager, and draws nothing.
package min3d;

import android.content.Context;

import min3d.core.TextureManager;

public class Shared
{
	private static Context _context;
	private static TextureManager _textureManager = new TextureManager();

	public static Context context()
	{
		return _context;
	}

	public static void context(Context context)
	{
		_context = context;
	}

	public static TextureManager textureManager()
	{
		return _textureManager;
	}
}
