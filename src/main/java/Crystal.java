/*
 * Semi-transparent double pyramid built from eight colored triangles. Above y=0, a three-sided
 * pyramid rises from a triangular base to an apex. Below it, a second pyramid points down, with
 * its base turned half a turn. The static vertex and color tables reach Shape3D through the static
 * factory methods.
 */
import javax.media.j3d.Appearance;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

public class Crystal extends Shape3D {
	//座標値を定義する
	private final static float unit = 5.0f;

	/**
	 * The base corners lie on a circle of radius unit in the y=0 plane. With unit 5, ucos is about
	 * 4.33 and usin is 2.5, so (-4.33, 0, -2.5), (0, 0, 5) and (4.33, 0, -2.5) sit 120 degrees
	 * apart, and the apexes are at y = 15 and y = -15.
	 */
	private final static float ucos = (float)(unit*Math.cos(Math.PI/6));
	private final static float usin = (float)(unit*Math.sin(Math.PI/6));

	/**
	 * Each run of three points is one triangle: three share the upper apex, then comes the upper
	 * base, then the same pattern for the lower half. The vertex order sets which side of each
	 * triangle faces front.
	 */
	private final static Point3f[] VERTEXS = {
	new Point3f( 0.0f, unit*3, 0.0f), new Point3f(-ucos, 0.0f, -usin), new Point3f(0.0f, 0.0f, unit),
	new Point3f( 0.0f, unit*3, 0.0f), new Point3f( ucos, 0.0f, -usin), new Point3f(-ucos, 0.0f, -usin),
	new Point3f( 0.0f, unit*3, 0.0f), new Point3f(0.0f, 0.0f, unit),   new Point3f(ucos, 0.0f, -usin),
new Point3f(0.0f, 0.0f, unit), new Point3f(-ucos, 0.0f, -usin), new Point3f(ucos, 0.0f, -usin),

new Point3f( 0.0f, -unit*3, 0.0f), new Point3f( ucos, 0.0f,  usin), new Point3f(-ucos, 0.0f,  usin),
new Point3f( 0.0f, -unit*3, 0.0f), new Point3f(-ucos, 0.0f,  usin), new Point3f( 0.0f, 0.0f, -unit),
new Point3f( 0.0f, -unit*3, 0.0f), new Point3f( 0.0f, 0.0f, -unit), new Point3f(ucos, 0.0f,  usin),
new Point3f( 0.0f, 0.0f, -unit), new Point3f(-ucos, 0.0f,  usin), new Point3f( ucos, 0.0f,  usin)
	};

	//色を定義する
	private final static Color3f[] COLORS = {
new Color3f(0.9f, 0.9f, 0.9f), new Color3f(0.6f, 0.8f, 0.6f), new Color3f(0.6f, 0.8f, 0.6f),
new Color3f(0.9f, 0.9f, 0.9f), new Color3f(0.8f, 0.6f, 0.6f), new Color3f(0.8f, 0.6f, 0.6f),
new Color3f(0.9f, 0.9f, 0.9f), new Color3f(0.6f, 0.6f, 0.8f), new Color3f(0.6f, 0.6f, 0.8f),
new Color3f(0.5f, 0.5f, 0.5f), new Color3f(0.5f, 0.5f, 0.5f), new Color3f(0.5f, 0.5f, 0.5f),

new Color3f(0.5f, 0.5f, 0.5f), new Color3f(0.8f, 0.6f, 0.6f), new Color3f(0.8f, 0.6f, 0.6f),
new Color3f(0.5f, 0.5f, 0.5f), new Color3f(0.6f, 0.6f, 0.8f), new Color3f(0.6f, 0.6f, 0.8f),
new Color3f(0.5f, 0.5f, 0.5f), new Color3f(0.6f, 0.8f, 0.6f), new Color3f(0.6f, 0.8f, 0.6f),
new Color3f(0.9f, 0.9f, 0.9f), new Color3f(0.9f, 0.9f, 0.9f), new Color3f(0.9f, 0.9f, 0.9f)
	};
	
	public Crystal() {
		// The helpers are static because no instance method can be called before super returns.
		super(createGeometry(), createAppearance());
	}
	
	private static Geometry createGeometry() {
		//三角形の集合：座標，色あり
		TriangleArray geometry = new TriangleArray(24, GeometryArray.COORDINATES|GeometryArray.COLOR_3);
		geometry.setCoordinates(0, VERTEXS);	//座標値を設定
		geometry.setColors(0, COLORS);			//色を設定
		return geometry;
	}
	
	private static Appearance createAppearance() {
		Appearance appearance = new Appearance();
		//半透明にする
		appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, 0.5f));
		return appearance;
	}
}
