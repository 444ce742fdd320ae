/*
 * Drives three applets through AppletWindow: KeyEventTest with key releases, CollisionDetachTest
 * by pushing its ball into the crystals, and InterpolatorTest by watching its board, and it also
 * steps a Status directly. The key checks compare a TransformGroup's transform before and after
 * one release with the expected step multiplied on the right. The private fields cube, universe
 * and text are read by reflection, so renaming them breaks these tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.geometry.Text2D;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.Test;

//キー，衝突，時間ボードの各アプレットを開いて動かす
public class InteractionTest {

	@Test
	public void keyEventTestMovesTheCubeAndTheViewpointWhenAKeyIsReleased() throws Exception {
		try(AppletWindow window = new AppletWindow(new KeyEventTest())) {
			TransformGroup cube = (TransformGroup)AppletWindow.field(window.applet, "cube");
			TransformGroup view = ((SimpleUniverse)AppletWindow.field(window.applet, "universe")).getViewingPlatform().getViewPlatformTransform();
			Transform3D view0 = transform(view);
			//処理のないキーは何も動かさず，テンキー8は立方体だけを前に0.15m
			window.release(KeyEvent.VK_A);
			// move(-0.15) is along -z; because the step is multiplied on the right, it moves the
			// cube in its own local frame.
			assertStep(window, KeyEvent.VK_NUMPAD8, cube, move(-0.15));
			assertEquals(view0, transform(view));
			//上矢印は視点を前に0.15m，左矢印は左に5度
			assertStep(window, KeyEvent.VK_UP, view, move(-0.15));
			Transform3D turn = new Transform3D();
			// A positive rotY turns counter-clockwise seen from above, which faces the view to the
			// left.
			turn.rotY(Math.toRadians(5.0));
			assertStep(window, KeyEvent.VK_LEFT, view, turn);
		}
	}

	@Test
	public void collisionDetachTestDetachesOnlyTheCrystalTheBallTouches() throws Exception {
		try(AppletWindow window = new AppletWindow(new CollisionDetachTest())) {
			assertEquals(3, window.find(Crystal2.class).size());
			//球を正面の水晶まで進める
			for(int i=0; i<6; i++) {
				window.release(KeyEvent.VK_NUMPAD8);
				Thread.sleep(200);
			}
			// Waits up to 10 s for any detach; the exact count is asserted after.
			AppletWindow.waitUntil(() -> window.find(Crystal2.class).size() < 3);
			List<SceneGraphPath> left = window.find(Crystal2.class);
			assertEquals(2, left.size());
			//両脇の水晶はそのまま
			for(SceneGraphPath path : left) {
				Vector3d position = new Vector3d();
				path.getTransform().get(position);
				// The survivors sit at x = ±0.9, which shows the middle crystal at x = 0 was the
				// one removed.
				assertEquals(0.9, Math.abs(position.x), 1e-6);
			}
		}
	}

	@Test
	public void interpolatorTestBoardCountsSecondsAndStatusWrapsAtTimeMax() throws Exception {
		try(AppletWindow window = new AppletWindow(new InterpolatorTest())) {
			// Takes the first Text2D picked as the board.
			Text2D board = (Text2D)window.find(Text2D.class).get(0).getObject();
			String shown = board.getString();
			AppletWindow.waitUntil(() -> !board.getString().equals(shown));
			// The text is "time:" followed by a number; substring(5) drops the prefix, so "time:7"
			// must turn into "time:8".
			assertEquals("time:" + (Integer.parseInt(shown.substring(5))+1), board.getString());
		}
		Status status = new Status();
		Text2D text = (Text2D)AppletWindow.field(status, "text");
		// TIMEMAX-1 increments must show time:59 and one more must wrap to time:0, which holds
		// when a fresh Status starts at 0 and TIMEMAX is 60.
		for(int i=1; i<Status.TIMEMAX; i++) {
			status.addTime();
		}
		assertEquals("time:59", text.getString());
		status.addTime();
		assertEquals("time:0", text.getString());
	}

	//キーを離すと，対象の変換に step が掛かる
	private static void assertStep(AppletWindow window, int keyCode, TransformGroup target, Transform3D step) throws Exception {
		Transform3D before = transform(target);
		Transform3D expected = new Transform3D(before);
		// Right-multiplying applies step in the target's local frame after its current transform.
		expected.mul(step);
		window.release(keyCode);
		// Waiting for any change keeps the check from running before the behaviour reacts;
		// epsilonEquals absorbs rounding in the product.
		AppletWindow.waitUntil(() -> !transform(target).equals(before));
		assertTrue(expected.epsilonEquals(transform(target), 1e-9));
	}

	private static Transform3D move(double z) {
		Transform3D move = new Transform3D();
		// Sets a pure translation with an identity rotation.
		move.set(new Vector3d(0.0, 0.0, z));
		return move;
	}

	private static Transform3D transform(TransformGroup group) {
		Transform3D transform = new Transform3D();
		group.getTransform(transform);
		return transform;
	}
}
