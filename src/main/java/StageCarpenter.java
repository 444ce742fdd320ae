/*
 * Builds the scene-graph pieces the applets put on stage: a textured sky, a checkered floor and
 * tile, coloured shapes, crystals, trees, lights, fog and an inward-facing box. Most builders make
 * geometry with an Appearance and then wrap it in a TransformGroup through place, so it sits at a
 * fixed world position. Two fields are shared by several builders: the applet handed to
 * TextureLoader, and one infinite BoundingSphere used as the influence bounds of both the lights
 * and the fog. Each call builds and returns a new node tree, which the caller attaches under its
 * own root.
 */
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.image.TextureLoader;

import java.applet.Applet;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Fog;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.LinearFog;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

//大道具：アプレットの舞台に置くものを作る
public class StageCarpenter {
	/**
	 * Passed to TextureLoader as the image observer while the sky picture loads.
	 */
	private Applet applet;			//テクスチャ読み込みの監視役
	/**
	 * Infinite radius around the origin, so the lights and fog that use it reach every node
	 * wherever the view moves; this one instance is shared by all of them.
	 */
	private BoundingSphere bounds = new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY);	//影響範囲

	public StageCarpenter(Applet applet) {
		this.applet = applet;
	}

	//背景：空の画像を貼った天球
	public Node createHeaven() {
		//空の画像をテクスチャとして読み込む
		TextureLoader loader = new TextureLoader(getClass().getResource("heaven.png"), applet);
		//天球の見た目にテクスチャを設定
		Appearance appearance = new Appearance();
		appearance.setTexture(loader.getTexture());
		return new HeavenlyBody(32, appearance);
	}

	//床：立方体の下 y=-0.4 に2m四方の升目を50×50枚
	public Node createFloor() {
		// 50 tiles of 2 m make a 100 m square from -50 to 50 on x and z, in two alternating
		// greens.
		return createTiles(50, 2.0f, -0.4f, new Color3f(0.3f, 0.5f, 0.2f), new Color3f(0.4f, 0.6f, 0.3f));
	}

	//タイル：y=0 に0.5m四方の升目を6×6枚
	public Node createTile() {
		// 6 tiles of 0.5 m span -1.5 to 1.5 on x and z, light grey alternating with blue-grey.
		return createTiles(6, 0.5f, 0.0f, new Color3f(0.9f, 0.9f, 0.9f), new Color3f(0.4f, 0.4f, 0.5f));
	}

	//移動体：橙色の球
	public Node createBall() {
		// Radius 0.15 m at the origin, drawn in an unlit single colour.
		return place(new Sphere(0.15f, createAppearance(new Color3f(1.0f, 0.6f, 0.0f))), 0.0, 0.0, 0.0);
	}

	//静止体：球の前に並べた3つの水晶
	public Node createCrystals() {
		//水晶の格納先：子の切り離しを許す
		BranchGroup crystals = new BranchGroup();
		// Once live, a child can only be removed if this group allows writing its children, which
		// detaching a crystal's BranchGroup needs.
		crystals.setCapability(Group.ALLOW_CHILDREN_WRITE);
		// i = -1, 0, 1 puts the crystals at x = -0.9, 0 and 0.9, all at z = -1.2.
		for(int i=-1; i<=1; i++) {
			//水晶ごとに切り離し可能なBranchGroup，衝突の経路に載るようにする
			BranchGroup group = new BranchGroup();
			// ALLOW_DETACH lets the live group be removed as a whole; collision reporting makes
			// this group appear in collision paths rather than only the shape.
			group.setCapability(BranchGroup.ALLOW_DETACH);
			group.setCapability(Node.ENABLE_COLLISION_REPORTING);
			group.addChild(place(new Crystal2(), 0.9*i, 0.0, -1.2));
			crystals.addChild(group);
		}
		return crystals;
	}

	//光源：環境光と右上手前からの平行光源
	public Node createLight() {
		BranchGroup group = new BranchGroup();
		// A Java 3D light with no influencing bounds lights nothing, so both lights take the
		// shared infinite sphere.
		Light light = new AmbientLight(new Color3f(0.4f, 0.4f, 0.4f));
		light.setInfluencingBounds(bounds);
		group.addChild(light);
		light = new DirectionalLight(new Color3f(0.8f, 0.8f, 0.8f), new Vector3f(-1.0f, -1.0f, -1.0f));
		light.setInfluencingBounds(bounds);
		group.addChild(light);
		return group;
	}

	//外枠ボックス：水晶 (0, 0.5, -0.5) を囲み，内側の面だけを見せる
	public Node createBox() {
		//光源で照らされる材質
		Material material = new Material();
		// The Material lets the box respond to the lights of createLight; ambient and diffuse use
		// the same tan colour.
		material.setAmbientColor(new Color3f(0.7f, 0.6f, 0.5f));
		material.setDiffuseColor(new Color3f(0.7f, 0.6f, 0.5f));
		Appearance appearance = new Appearance();
		appearance.setMaterial(material);
		//表の面を省き，裏の面は法線を反転して照らす
		PolygonAttributes polygon = new PolygonAttributes();
		// Culling front faces removes the walls facing outward, leaving the inner faces visible;
		// the normal flip makes those inner faces lit instead of dark.
		polygon.setCullFace(PolygonAttributes.CULL_FRONT);
		polygon.setBackFaceNormalFlip(true);
		appearance.setPolygonAttributes(polygon);
		// Box takes half-extents, so the box is 2.4 m wide and 2 m high and deep, spanning y -0.5
		// to 1.5 and z -1.5 to 0.5 around the crystals at z -1.2.
		return place(new Box(1.2f, 1.0f, 1.0f, Box.GENERATE_NORMALS, appearance), 0.0, 0.5, -0.5);
	}

	//タイルの上の球
	public Node createSphere() {
		// Radius 0.4 centred at y 0.4, so the sphere rests on the tile at y 0.
		return place(new Sphere(0.4f, createAppearance(new Color3f(0.9f, 0.2f, 0.2f))), -0.8, 0.4, 0.0);
	}

	//タイルの上の円柱
	public Node createCylinder() {
		// Cylinder geometry is centred on its origin, so raising it by half its 0.8 height puts
		// the base on the tile.
		return place(new Cylinder(0.3f, 0.8f, createAppearance(new Color3f(0.2f, 0.7f, 0.2f))), 0.0, 0.4, 0.0);
	}

	//タイルの上の円錐
	public Node createCone() {
		// The cone is centred the same way; a base radius of 0.4 spans x 0.4 to 1.2.
		return place(new Cone(0.4f, 0.8f, createAppearance(new Color3f(0.2f, 0.3f, 0.9f))), 0.8, 0.4, 0.0);
	}

	//大きな水晶：遠くの床から上半分が出る
	public Node createCrystal() {
		// Origin at floor height and 40 m ahead, inside the 5 to 80 m range where the fog of
		// createFog thickens.
		return place(new Crystal(), 0.0, -0.4, -40.0);
	}

	//木：円柱の幹と円錐の葉を水晶への道の両側に並べる
	public Node createWood() {
		BranchGroup wood = new BranchGroup();
		Appearance trunk = createAppearance(new Color3f(0.5f, 0.3f, 0.1f));
		Appearance leaves = createAppearance(new Color3f(0.1f, 0.5f, 0.1f));
		// z = 0..3 and x = -1, 1 give eight trees at x = ±3 and z = -4, -10, -16, -22; all trunks
		// share one Appearance and all crowns another.
		for(int z=0; z<4; z++) {
			for(int x=-1; x<=1; x+=2) {
				// The 1.6 m trunk centred at y 0.4 stands from the floor at -0.4 up to 1.2; the
				// 2.4 m cone centred at 2.4 spans 1.2 to 3.6, starting where the trunk ends.
				wood.addChild(place(new Cylinder(0.2f, 1.6f, trunk), 3.0*x, 0.4, -4.0-6.0*z));
				wood.addChild(place(new Cone(1.0f, 2.4f, leaves), 3.0*x, 2.4, -4.0-6.0*z));
			}
		}
		return wood;
	}

	//霧：与えられたルート以下に掛ける
	public Node createFog(Group root) {
		// Objects nearer than 5 m are unfogged and those beyond 80 m are fully grey, with a linear
		// blend in between.
		Fog fog = new LinearFog(new Color3f(0.8f, 0.8f, 0.8f), 5.0, 80.0);
		fog.setInfluencingBounds(bounds);
		// With a scope the fog covers only root and its descendants; an empty scope list would
		// cover everything inside the bounds.
		fog.addScope(root);
		return fog;
	}

	//升目に色を交互に付けた水平の四角形の集合
	private Node createTiles(int count, float size, float height, Color3f color1, Color3f color2) {
		//四角形の集合：座標，色あり
		QuadArray geometry = new QuadArray(count*count*4, GeometryArray.COORDINATES|GeometryArray.COLOR_3);
		// Centres the grid on the origin: 6 tiles of 0.5 give start -1.5, so the tiles run from
		// -1.5 to 1.5.
		float start = -count*size/2;
		for(int i=0; i<count; i++) {
			for(int j=0; j<count; j++) {
				// Tile (i, j) owns four consecutive vertices starting at (i*count+j)*4, so the
				// count*count*4 vertices are filled with no gaps or overlaps.
				int n = (i*count+j)*4;
				float x = start+i*size;
				float z = start+j*size;
				//上から見て反時計回り
				geometry.setCoordinate(n, new Point3f(x, height, z));
				geometry.setCoordinate(n+1, new Point3f(x, height, z+size));
				geometry.setCoordinate(n+2, new Point3f(x+size, height, z+size));
				geometry.setCoordinate(n+3, new Point3f(x+size, height, z));
				for(int k=0; k<4; k++) {
					// All four corners take one colour, and (i+j)%2 alternates it like a
					// chessboard: tile (0,0) gets color1, tiles (0,1) and (1,0) get color2.
					geometry.setColor(n+k, (i+j)%2 == 0 ? color1 : color2);
				}
			}
		}
		// No Appearance is set, so the per-vertex colours are drawn unlit.
		return new Shape3D(geometry);
	}

	//ノードを指定の位置に置く
	private TransformGroup place(Node node, double x, double y, double z) {
		Transform3D translation = new Transform3D();
		translation.setTranslation(new Vector3d(x, y, z));
		// The translation is fixed when the group is built and no capabilities are set on it here.
		TransformGroup transform = new TransformGroup(translation);
		transform.addChild(node);
		return transform;
	}

	//光源なしで見える単色の見た目
	private Appearance createAppearance(Color3f color) {
		Appearance appearance = new Appearance();
		// Without a Material the shape is not lit, so it shows in this colour whatever lights are
		// present.
		appearance.setColoringAttributes(new ColoringAttributes(color, ColoringAttributes.SHADE_GOURAUD));
		return appearance;
	}
}
