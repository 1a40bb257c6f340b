// Plain stand-in for min3d's Box primitive, a renderer part that no registry serves: an object
// with no vertices.
package min3d.objectPrimitives;

import min3d.core.Object3d;

public class Box extends Object3d
{
	/**
	 * The sizes are ignored and no vertices are built, unlike min3d.
	 */
	public Box(float width, float height, float depth)
	{
	}
}
