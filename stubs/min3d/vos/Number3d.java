// Plain stand-in for min3d's Number3d, a renderer value that no registry serves.
package min3d.vos;

public class Number3d
{
	public float x, y, z;

	public void setAll(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
