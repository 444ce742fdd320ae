/*
 * Opens PrimitiveTest, Shape3DTest and MazeTest and checks that chosen world points are drawn,
 * projecting each to a screen pixel through AppletWindow.colorAt. A pixel counts as hidden when it
 * equals the background or its RGB sum is at most a darkness limit. The whole check is retried for
 * up to 10 s, because parts may appear only after later frames.
 */
import static org.junit.Assert.assertNull;

import java.applet.Applet;
import java.awt.Color;

import org.junit.Test;

//各アプレットを開き，その部分が背景の上に見えることを画素で確かめる
public class SceneRenderingTest {
	/**
	 * The pixel colour where only the sky shows; an exact match marks a part as hidden.
	 */
	private static final Color SKY = new Color(0x8cc8f0);	//空の仮画像の色

	@Test
	public void primitiveTestShowsThePrimitivesOnTheTiles() throws Exception {
		assertShows(new PrimitiveTest(), SKY, 100, new double[][] {
			{-0.8, 0.4, 0.0},	//球
			{0.0, 0.4, 0.0},	//円柱
			{0.8, 0.3, 0.0},	//円錐
			{0.0, 0.0, 1.0}});	//タイル
	}

	@Test
	public void shape3DTestShowsTheCrystalTreesAndFloor() throws Exception {
		assertShows(new Shape3DTest(), SKY, 100, new double[][] {
			{0.0, 5.0, -40.0},	//大きな水晶
			{3.0, 0.2, -10.0},	//木の幹
			{3.0, 2.0, -10.0},	//木の葉
			{0.0, -0.4, 0.0}});	//床
	}

	@Test
	public void mazeTestShowsTheBallAndABlockInItsDarkFog() throws Exception {
		// With a black background and a limit of 0, any pixel that is not pure black counts as
		// seen.
		assertShows(new MazeTest(), Color.BLACK, 0, new double[][] {
			{0.0, 0.0, 0.2},	//白い球
			{-1.0, 0.0, 0.0}});	//左のブロックの側面
	}

	//各点の画素が背景色ではなく，明るさの合計が dark を超える
	private static void assertShows(Applet applet, Color background, int dark, double[][] parts) throws Exception {
		try(AppletWindow window = new AppletWindow(applet)) {
			// A one-element array lets the lambda keep the last failure message for the final
			// assertion.
			String[] hidden = new String[1];
			AppletWindow.waitUntil(() -> (hidden[0] = hidden(window, background, dark, parts)) == null);
			assertNull(hidden[0]);
		}
	}

	private static String hidden(AppletWindow window, Color background, int dark, double[][] parts) {
		for(int i=0; i<parts.length; i++) {
			Color color = window.colorAt(parts[i][0], parts[i][1], parts[i][2]);
			// For example, a limit of 100 rejects (30, 30, 30), whose sum is 90.
			if(color.equals(background) || color.getRed()+color.getGreen()+color.getBlue() <= dark) {
				return "part " + i + " is not seen: " + color;
			}
		}
		// null means every part was seen.
		return null;
	}
}
