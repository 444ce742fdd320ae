/*
 * Applet showing a color cube with a floor and background, moved by keyboard: arrow keys step and
 * turn the viewpoint, and keypad keys step and turn the cube. init sets up the canvas, universe
 * and clip planes, then adds the scene. createSceneGraph must call createColorCube before
 * createKeyEventBehavior, because the latter reads the cube field.
 */
import com.sun.j3d.utils.geometry.ColorCube;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class KeyEventTest extends Applet {
	private static final long serialVersionUID = 0L;
	private KeyEventBehavior keyEventBehavior;	//キーイベント
	private TransformGroup cube;				//色付き立方体
	private Canvas3D canvas;					//描画領域
	private SimpleUniverse universe;			//シミュレーション全体

	public void init() {
		//描画領域を作成
		canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		//シミュレーション全体を作成
		universe = new SimpleUniverse(canvas);
		//仮想世界の場所を設定
		universe.getViewingPlatform().setNominalViewingTransform();
		//視点のフロントクリップを設定
		universe.getViewer().getView().setFrontClipPolicy(View.VIRTUAL_EYE);
		//視点のフロントクリップ距離を設定
		universe.getViewer().getView().setFrontClipDistance(0.5);
		//視点のバッククリップを設定
		universe.getViewer().getView().setBackClipPolicy(View.VIRTUAL_EYE);
		//視点のバッククリップ距離を設定
		universe.getViewer().getView().setBackClipDistance(30.0);
		//シーングラフを作成
		universe.addBranchGraph(createSceneGraph());
		//アプレットのレイアウトを設定
		setLayout(new BorderLayout());
		//描画領域を追加
		add(canvas, BorderLayout.CENTER);
	}

	//シーングラフを作成
	private BranchGroup createSceneGraph() {
		//オブジェクトのルートノードを作成
		BranchGroup root = new BranchGroup();
		//大道具に任せる
		StageCarpenter carpenter = new StageCarpenter(this);
		//ルートノードにオブジェクトを追加
		root.addChild(createColorCube());			//色付き立方体
		root.addChild(createKeyEventBehavior());	//キーイベント動作
		root.addChild(carpenter.createFloor());		//床
		root.addChild(carpenter.createHeaven());	//背景
		return root;
	}

	private Node createColorCube() {
		Transform3D matrix = new Transform3D();
		// ColorCube(0.25) spans -0.25 to 0.25 on each axis, making a 0.5-unit cube. This
		// translation puts its center 1 unit along -z and 0.15 down.
		matrix.setTranslation(new Vector3d(0.0, -0.15, -1.0));
		cube = new TransformGroup(matrix);
		ColorCube colorCube = new ColorCube(0.25);
		cube.addChild(colorCube);
		return cube;
	}

	private Node createKeyEventBehavior() {
		//TransformGroupに能力（capability）を設定
		cube.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		cube.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		//視点と立方体のTransformGroupを操作対象として設定
		keyEventBehavior = new KeyEventBehavior(universe.getViewingPlatform().getViewPlatformTransform(), cube);
		//KeyInputの適用範囲
		keyEventBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY));
		// Infinite scheduling bounds keep key handling active however far the arrow keys carry the
		// viewpoint.
		return keyEventBehavior;
	}
}
