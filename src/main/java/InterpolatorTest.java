/*
 * Applet showing a small crystal that swings back and forth inside a box, seen through a
 * mouse-driven orbit camera with a status board fixed ahead of the viewer. init puts the orbit
 * behavior and board geometry on the view platform before adding the scene. createCrystal2 nests a
 * rotating group under a fixed translation. createStatus pairs the board with a
 * TimeCounterBehavior that is handed the board.
 */
import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.behaviors.vp.ViewPlatformBehavior;
import com.sun.j3d.utils.universe.PlatformGeometry;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.Alpha;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class InterpolatorTest extends Applet {
	private static final long serialVersionUID = 0L;
	private Canvas3D canvas;
	private SimpleUniverse universe;

	/**
	 * VIRTUAL_EYE policies measure both clip distances from the eye in virtual-world units, so
	 * only geometry between 0.5 and 30 units away is drawn.
	 */
	public void init() {
		//描画領域を作成
		canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		//シミュレーション全体を作成
		universe = new SimpleUniverse(canvas);
		//仮想世界の場所を設定
		universe.getViewingPlatform().setNominalViewingTransform();
		//視点の移動動作を設定
		universe.getViewingPlatform().setViewPlatformBehavior(createPlatformBehavior());
		//視点のジオメトリを作成
		universe.getViewingPlatform().setPlatformGeometry(createPlatformGeometry());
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

	private BranchGroup createSceneGraph() {
		//オブジェクトのルートノードを作成
		BranchGroup root = new BranchGroup();
		//大道具に任せる
		StageCarpenter carpenter = new StageCarpenter(this);
		//ルートノードにオブジェクトを追加
		root.addChild(carpenter.createLight());			//光源
		root.addChild(carpenter.createBox());			//外枠ボックス
		root.addChild(createCrystal2());				//水晶
		root.addChild(carpenter.createHeaven());		//背景
		return root;
	}

	/**
	 * The Alpha loops forever (-1). After a 200 ms phase delay, it rises from 0 to 1 over 3000 ms,
	 * holds 200 ms, falls back over 3000 ms and holds 200 ms, so each cycle lasts 6400 ms, with
	 * 1500 ms ramps easing the motion. RotationInterpolator turns that value into an angle about Y
	 * and writes the inner group, which is why that group needs ALLOW_TRANSFORM_WRITE.
	 */
	private Node createCrystal2() {
		//水晶用Transformグループ
		TransformGroup rotation = new TransformGroup();
		//水晶用Transformグループに capability を設定
		rotation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		//水晶用Transformグループに水晶を追加
		rotation.addChild(new Crystal2());
		//補間計算用のAlpha
		Alpha alpha = new Alpha(-1, Alpha.INCREASING_ENABLE|Alpha.DECREASING_ENABLE, 0, 200, 3000, 1500, 200, 3000, 1500, 200);
		//Rotation のための補間器
		RotationInterpolator interpolator = new RotationInterpolator(alpha, rotation);
		//補間器の影響範囲
		interpolator.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 5.0, 0.0), 30));
		//水晶の位置
		Transform3D translation = new Transform3D();
		// The interpolator's scheduling bounds are expressed in this outer group's frame, so the
		// radius-30 sphere around (0,5,0) is shifted by this translation too.
		translation.setTranslation(new Vector3d(0.0, 0.5, -0.5));
		//水晶を包み込むTransformグループ
		TransformGroup transform = new TransformGroup(translation);
		//水晶を包み込むTransformグループにTransformGroupと補間器を追加
		transform.addChild(rotation);
		transform.addChild(interpolator);
		return transform;
	}

	/**
	 * OrbitBehavior takes mouse input from the canvas and moves the view platform; infinite bounds
	 * keep it active at any viewer position.
	 */
	private ViewPlatformBehavior createPlatformBehavior() {
		//視点の移動動作を指定するための境界球
		BoundingSphere bounds = new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY);
		//動作クラスを作成
		ViewPlatformBehavior cameraBehavior = new OrbitBehavior(canvas);
		//境界球を設定
		cameraBehavior.setSchedulingBounds(bounds);
		return cameraBehavior;
	}

	private PlatformGeometry createPlatformGeometry() {
		//項目ボードの移動分を移動
		Transform3D translation = new Transform3D();
		// Platform geometry travels with the view platform, so this -1 z shift keeps the board one
		// unit ahead along the platform's -z wherever the orbit camera goes.
		translation.setTranslation(new Vector3f(0.0f, 0.0f, -1.0f));
		//項目ボードの変換グループを作成
		TransformGroup transform = new TransformGroup(translation);
		//項目ボードを追加
		transform.addChild(createStatus());
		//ジオメトリを作成
		PlatformGeometry platformGeometry = new PlatformGeometry();
		//ボードの変換グループを追加
		platformGeometry.addChild(transform);
		return platformGeometry;
	}

	/**
	 * The board is scaled to half size and moved by (-0.4, 0.25), left and up from where the
	 * platform geometry places it. The time counter shares the group and has infinite bounds.
	 */
	private Node createStatus() {
		//項目ボード
		Status status = new Status();

		//項目ボードを移動するための行列を設定
		Transform3D translation = new Transform3D();
		//項目ボードを縮小
		translation.setScale(0.5);
		//項目ボードの移動行列を設定
		translation.setTranslation(new Vector3f(-0.4f, 0.25f, 0.0f));

		//時間カウンタ
		TimeCounterBehavior timeCounter = new TimeCounterBehavior(status);
		//時間カウンタの有効範囲を指定
		timeCounter.setSchedulingBounds(new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY));

		//項目ボードを移動するためのTransformGroup
		TransformGroup transform = new TransformGroup(translation);
		//項目ボードをTransformGroupに追加
		transform.addChild(status);
		//時間カウンタをTransformGroupに追加
		transform.addChild(timeCounter);
		return transform;
	}
}
