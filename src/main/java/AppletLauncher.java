import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;

//名前で指定したアプレットをウィンドウで起動する
public class AppletLauncher {
	/**
	 * args[0] must name an Applet subclass that has a no-argument constructor.
	 */
	public static void main(String[] args) throws Exception {
		//アプレットを名前から生成
		Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		//MainFrameがアプレットビューアの代わりに init と start を呼ぶ
		new MainFrame(applet, 512, 512);
	}
}
