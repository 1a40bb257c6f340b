// Plain stand-in for min3d's TextureVo, a renderer value that no registry serves: which texture an
// object shows, and whether it repeats.
package min3d.vos;

public class TextureVo
{
	public String textureId;
	public boolean repeatU = true;
	public boolean repeatV = true;

	public TextureVo(String textureId)
	{
		this.textureId = textureId;
	}
}
