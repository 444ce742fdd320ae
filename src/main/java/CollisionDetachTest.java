/*
 * Applet that lets the keyboard steer a ball among crystals and cuts a crystal's group out of the
 * scene when the ball touches it. init sets up the canvas, universe and clip planes, then adds the
 * scene. createSceneGraph creates the ball first because the collision and key behaviors both read
 * the ball field. All capabilities are set before addBranchGraph makes the graph live.
 */
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Point3d;

public class CollisionDetachTest extends Applet {
	private static final long serialVersionUID = 0L;
	
	private KeyEventBehavior keyEventBehavior;		//キーイベント
	private CollisionBehavior collisionBehavior;	//衝突
	private TransformGroup ball;					//移動体
	private Canvas3D canvas;						//描画領域
	private SimpleUniverse universe;				//シミュレーション全体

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

	private BranchGroup createSceneGraph() {
		//オブジェクトのルートノードを作成
		BranchGroup root = new BranchGroup();
		//大道具に任せる
		StageCarpenter carpenter = new StageCarpenter(this);
		//ルートノードにオブジェクトを追加
		root.addChild(createBall(carpenter));			//移動体
		root.addChild(carpenter.createCrystals());		//静止体
		root.addChild(createCollisionBehavior());		//相互作用
		root.addChild(createKeyEventBehavior());		//操作
		root.addChild(carpenter.createHeaven());		//背景
		return root;
	}

	private Node createBall(StageCarpenter carpenter) {
		// The cast relies on StageCarpenter returning a TransformGroup; any other node type throws
		// ClassCastException here.
		ball = (TransformGroup)carpenter.createBall();
		return ball;
	}

	private Node createCollisionBehavior() {
		collisionBehavior = new CollisionBehavior(ball);
		// Infinite scheduling bounds keep collision handling active wherever the viewer or ball
		// goes.
		collisionBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY));
		return collisionBehavior;
	}

	private Node createKeyEventBehavior() {
		// Read and write are granted here, before init calls addBranchGraph, because capabilities
		// cannot be changed on a live node and KeyEventBehavior both gets and sets this transform.
		ball.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		ball.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		// The view platform transform becomes the arrow-key target and the ball becomes the
		// numeric-keypad target.
		keyEventBehavior = new KeyEventBehavior(universe.getViewingPlatform().getViewPlatformTransform(), ball);
		keyEventBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(), Double.POSITIVE_INFINITY));
		return keyEventBehavior;
	}
}
