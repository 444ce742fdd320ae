/*
 * Prints a scene graph depth-first to standard output, one node per line, indented one space per
 * level, with any user data shown after a colon.
 */
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Node;

//デバッグ支援の役に立ちそうなもの
public class DebugUtility {
	// インスタンスが生成されないようにコンストラクタをprivateに
	private DebugUtility(){}

	/**
	 * シーングラフを表示する．
	 * @param root ルートノード
	 */
	public static void printSceneGraph(BranchGroup root) {
		printSceneGraph(root, 0);
	}

	//再帰的にシーングラフを表示する
	private static void printSceneGraph(Node node, int depth) {
		//階層深さを表示
		for(int i=0; i<depth; i++) {
			System.out.print(" ");
		}
		//ノードを表示
		System.out.print(node);
		//ユーザデータはノードに付属できる
		if(node.getUserData() != null) {
			System.out.print(":" + node.getUserData());
		}
		System.out.println();
		//サブグラフを再帰的に表示
		if(node instanceof Group) {
			Group group = (Group)node;
			// Each child is printed at depth+1, so a root holding a TransformGroup that holds a
			// Shape3D prints with indents of 0, 1 and 2 spaces.
			for(Enumeration enume=group.getAllChildren(); enume.hasMoreElements(); ) {
				Node child = (Node)enume.nextElement();
				printSceneGraph(child, depth+1);
			}
		}
	}
}
