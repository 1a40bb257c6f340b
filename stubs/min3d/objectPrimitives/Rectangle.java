// Plain stand-in for min3d's Rectangle primitive, a renderer part that no registry serves: an
// object with no vertices.
package min3d.objectPrimitives;

import min3d.core.Object3d;
import min3d.vos.Color4;

public class Rectangle extends Object3d
{
	/**
	 * The sizes are ignored and no vertices are built, unlike min3d.
	 */
	public Rectangle(float width, float height, int segmentsW, int segmentsH, Color4 color)
	{
	}
}
