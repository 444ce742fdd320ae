/*
 * Opens an applet in a 256 by 256 MainFrame and gives tests ways to read screen pixels, send key
 * releases, pick shapes from the live scene and read private fields. The constructor blocks until
 * init has added a Canvas3D and at least one frame has been drawn, so the other methods can rely
 * on the canvas and its view. Pixels are read from the real screen with a Robot, so results need
 * the window visible and uncovered. close disposes the frame, so each window can be shut by
 * try-with-resources.
 */
import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickBounds;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

//テスト用：ランチャーと同じくアプレットをMainFrameで開き，画面と仮想世界を調べる
class AppletWindow implements AutoCloseable {
	final Applet applet;
	final Canvas3D canvas;
	private final MainFrame frame;
	private final Robot robot = new Robot();

	AppletWindow(Applet applet) throws AWTException, InterruptedException {
		this.applet = applet;
		frame = new MainFrame(applet, 256, 256);
		//MainFrameは別スレッドで init を呼ぶ
		waitUntil(() -> applet.getComponentCount() > 0);
		// Assumes init adds the Canvas3D as the applet's first component.
		canvas = (Canvas3D)applet.getComponent(0);
		//描画が始まり，動作が起動条件を待つまで
		waitUntil(() -> canvas.getView().getFrameNumber() > 0);
	}

	//仮想世界の点が描かれた画素の色
	Color colorAt(double x, double y, double z) {
		Point3d point = new Point3d(x, y, z);
		// The world point goes to image-plate coordinates, then to canvas pixels, then is offset
		// by the canvas's screen position for the Robot.
		Transform3D toImagePlate = new Transform3D();
		canvas.getVworldToImagePlate(toImagePlate);
		toImagePlate.transform(point);
		Point2d pixel = new Point2d();
		canvas.getPixelLocationFromImagePlate(point, pixel);
		Point screen = canvas.getLocationOnScreen();
		return robot.getPixelColor(screen.x+(int)pixel.x, screen.y+(int)pixel.y);
	}

	//描画領域でキーを離す
	void release(int keyCode) {
		// Dispatched straight to the canvas with no modifiers and no key character, so listeners
		// get it without focus and without a matching press.
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	//仮想世界にある type の Shape と，その仮想世界での変換
	List<SceneGraphPath> find(Class<?> type) {
		List<SceneGraphPath> found = new ArrayList<SceneGraphPath>();
		// Picking from the Locale returns every shape meeting a 1000 m sphere around the origin,
		// each with its world transform; the loop treats a null result as no hits.
		SceneGraphPath[] paths = canvas.getView().getViewPlatform().getLocale().pickAll(new PickBounds(new BoundingSphere(new Point3d(), 1000.0)));
		for(int i=0; paths != null && i<paths.length; i++) {
			if(type.isInstance(paths[i].getObject())) {
				found.add(paths[i]);
			}
		}
		return found;
	}

	//private なフィールド
	static Object field(Object owner, String name) throws ReflectiveOperationException {
		// Looks only in the owner's own class, not its superclasses; setAccessible allows reading
		// private fields.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	//条件が成り立つまで最大10秒待つ
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 checks 100 ms apart; on timeout it returns silently, so callers must assert
		// the condition themselves.
		for(int i=0; i<100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	public void close() {
		frame.dispose();
	}
}
