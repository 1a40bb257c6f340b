// Plain stand-in for min3d's CameraVo, a renderer value that no registry serves: where the camera
// is and what it looks at.
package min3d.vos;

public class CameraVo
{
	public Number3d position = new Number3d();
	public Number3d target = new Number3d();
}
