/*
 * Keyboard control for two TransformGroups: arrow keys step or turn the first, and numeric-keypad
 * keys step or turn the second. initialize arms a wakeup on key presses or releases.
 * processStimulus passes every KeyEvent in the woken criteria to processKeyEvent and then re-arms.
 * processKeyEvent acts only on releases, so each press and release gives one step.
 */
import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCondition;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Vector3d;

//KeyInputを行うTransformGroup用の動作クラス
public class KeyEventBehavior extends Behavior {
	private TransformGroup target;	//視点のTransformGroup
	/**
	 * Any TransformGroup works here; CollisionDetachTest passes its ball. Callers must grant
	 * ALLOW_TRANSFORM_READ and ALLOW_TRANSFORM_WRITE, because processKeyEvent gets and sets its
	 * transform.
	 */
	private TransformGroup cube;	//色付き立方体
	private WakeupCondition keyEventCriterion;	//KeyEvent用起動条件

	public KeyEventBehavior(TransformGroup target, TransformGroup cube) {
		this.target = target;
		this.cube = cube;
	}

	//オーバライドした処理：初期化
	public void initialize() {
		//KeyEventを起動条件として作成
		WakeupCriterion[] events = new WakeupCriterion[2];
		events[0] = new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED);		//キーを押す
		events[1] = new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED);	//キーを離す
		// WakeupOr fires when either event type arrives. Press events therefore wake the behavior
		// too, but they pass through processKeyEvent without effect.
		keyEventCriterion = new WakeupOr(events);
		//KeyEventで起動するように設定
		this.wakeupOn(keyEventCriterion);
	}

	//オーバライドした処理：起動後の処理
	public void processStimulus(Enumeration criteria) {
		//イベント処理
		while(criteria.hasMoreElements()) {
			//発行された起動条件を処理
			WakeupCriterion criterion = (WakeupCriterion)criteria.nextElement();
			if(criterion instanceof WakeupOnAWTEvent) {
				WakeupOnAWTEvent awtEvent = (WakeupOnAWTEvent)criterion;
				// One criterion can carry several queued AWT events, and each one is handled in
				// order.
				AWTEvent[] events = awtEvent.getAWTEvent();
				for(int i=0; i<events.length; i++) {
					if(events[i] instanceof KeyEvent) {
						processKeyEvent((KeyEvent)events[i]);
					}
				}
			}
		}
		//再びKeyEventを起動条件として設定
		this.wakeupOn(keyEventCriterion);
	}

	//KeyEventの処理：キーを離したときに移動・回転する
	private void processKeyEvent(KeyEvent event) {
		// Every case follows the same pattern: read the current transform into t3, post-multiply
		// it by the step d3, and write it back. Post-multiplying applies the step in the group's
		// own frame. After a 5 degree turn (about 0.0873 rad), the next 0.15 forward step follows
		// the new heading rather than world -z.
		Transform3D d3 = new Transform3D();
		Transform3D t3 = new Transform3D();
		// Keys other than the ten handled below are ignored, and d3 and t3 are rebuilt for every
		// event.
		if(event.getID() == KeyEvent.KEY_RELEASED) {
			//keyCodeを取得
			switch(event.getKeyCode()) {
			case KeyEvent.VK_UP:	//上矢印
				//前に0.15mの移動行列を作成
				d3.set(new Vector3d(0.0, 0.0, -0.15));
				//現在の変位を取得
				target.getTransform(t3);
				//現在の変位を移動
				t3.mul(d3);
				//新しい変位を設定
				target.setTransform(t3);
				break;
			case KeyEvent.VK_DOWN:	//下矢印
				//後ろに0.15m移動
				d3.set(new Vector3d(0.0, 0.0, 0.15));
				target.getTransform(t3);
				t3.mul(d3);
				target.setTransform(t3);
				break;
			case KeyEvent.VK_LEFT:	//左矢印
				//左に5度回転する行列を作成
				d3.rotY(5.0d * (Math.PI/180.0d));
				//現在の変位を取得
				target.getTransform(t3);
				//現在の変位を回転
				t3.mul(d3);
				//新しい変位を設定
				target.setTransform(t3);
				break;
			case KeyEvent.VK_RIGHT:	//右矢印
				//視点を回転
				d3.rotY(-5.0d * (Math.PI/180.0d));
				target.getTransform(t3);
				t3.mul(d3);
				target.setTransform(t3);
				break;
			case KeyEvent.VK_NUMPAD1:		//テンキー1
				//左に5度回転する行列を作成
				d3.rotY(5.0d * (Math.PI/180.0d));
				//現在の変位を取得
				cube.getTransform(t3);
				//現在の変位を回転
				t3.mul(d3);
				//新しい変位を設定
				cube.setTransform(t3);
				break;
			case KeyEvent.VK_NUMPAD2:		//テンキー2
				//後ろに0.15mの移動行列を作成
				d3.set(new Vector3d(0.0, 0.0, 0.15));
				//現在の変位を取得
				cube.getTransform(t3);
				//現在の変位を移動
				t3.mul(d3);
				//新しい変位を設定
				cube.setTransform(t3);
				break;
			case KeyEvent.VK_NUMPAD3:		//テンキー3
				d3.rotY(-5.0d * (Math.PI/180.0d));
				cube.getTransform(t3);
				t3.mul(d3);
				cube.setTransform(t3);
				break;
			case KeyEvent.VK_NUMPAD8:		//テンキー8
				d3.set(new Vector3d(0.0, 0.0, -0.15));
				cube.getTransform(t3);
				t3.mul(d3);
				cube.setTransform(t3);
				break;
			case KeyEvent.VK_NUMPAD6:		//テンキー6
				d3.set(new Vector3d(0.15, 0.0, 0.0));
				cube.getTransform(t3);
				t3.mul(d3);
				cube.setTransform(t3);
				break;
			case KeyEvent.VK_NUMPAD4:		//テンキー4
				d3.set(new Vector3d(-0.15, 0.0, 0.0));
				cube.getTransform(t3);
				t3.mul(d3);
				cube.setTransform(t3);
				break;
			}
		}
	}
}
