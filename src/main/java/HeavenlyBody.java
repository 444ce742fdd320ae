/*
 * Background that draws a sky sphere. It is a unit sphere with inward normals and texture
 * coordinates, built from the caller's division count and appearance, wrapped in a BranchGroup as
 * the background geometry, and applied over unbounded space.
 */
import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.vecmath.Point3d;

public class HeavenlyBody extends Background {
	public HeavenlyBody(int divisions, Appearance appearance) {
		//空を用意
		Sphere heaven = new Sphere(1, Sphere.GENERATE_NORMALS_INWARD|Sphere.GENERATE_TEXTURE_COORDS, divisions, appearance);
		//空の格納先
		BranchGroup geometry = new BranchGroup();
		geometry.addChild(heaven);
		//Backgroundに空を設定
		setGeometry(geometry);
		//Backgroundの適用範囲
		setApplicationBounds(new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY));
	}
}
