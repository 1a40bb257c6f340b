// Plain stand-in for min3d's Light, a renderer value that no registry serves: a light's position.
package min3d.vos;

public class Light
{
	public Number3d position = new Number3d();
}
