// Plain stand-in for min3d's Color4, a renderer value that no registry serves: an RGBA colour.
package min3d.vos;

public class Color4
{
	public short r, g, b, a;

	public Color4()
	{
		this(255, 255, 255, 255);
	}

	public Color4(int r, int g, int b, int a)
	{
		this.r = (short)r;
		this.g = (short)g;
		this.b = (short)b;
		this.a = (short)a;
	}

	/**
	 * Takes an ARGB int.
	 */
	public void setAll(int argb)
	{
		a = (short)((argb >>> 24) & 0xFF);
		r = (short)((argb >> 16) & 0xFF);
		g = (short)((argb >> 8) & 0xFF);
		b = (short)(argb & 0xFF);
	}
}
