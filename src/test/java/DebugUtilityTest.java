/*
 * Prints a root BranchGroup tagged "stage" over the crystals from StageCarpenter through
 * DebugUtility.printSceneGraph, capturing System.out. It checks that the root line ends with its
 * user data and that each node's indentation equals its depth, in depth-first order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.media.j3d.BranchGroup;

import org.junit.Test;

public class DebugUtilityTest {

	@Test
	public void printSceneGraphIndentsEachNodeByItsDepthWithItsUserData() {
		BranchGroup root = new BranchGroup();
		root.setUserData("stage");
		root.addChild(new StageCarpenter(new Applet()).createCrystals());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes everything printed reach the buffer; the finally restores System.out
		// even if printing throws.
		System.setOut(new PrintStream(printed, true));
		try {
			DebugUtility.printSceneGraph(root);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\n");
		assertTrue(lines[0].startsWith("javax.media.j3d.BranchGroup@") && lines[0].endsWith(":stage"));
		//深さと種類：ルート，水晶の格納先，水晶ごとに BranchGroup，TransformGroup，Crystal2
		StringBuilder tree = new StringBuilder();
		for(String line : lines) {
			String node = line.trim();
			// The leading whitespace count is read as the depth and the class name is cut between
			// the last dot and '@', so "  javax.media.j3d.BranchGroup@1a2b" becomes
			// "2BranchGroup".
			tree.append(line.indexOf(node)).append(node.substring(node.lastIndexOf('.')+1, node.indexOf('@'))).append(' ');
		}
		String crystal = "2BranchGroup 3TransformGroup 4Crystal2 ";
		// Each crystal's group, transform and shape must print before the next crystal's.
		assertEquals("0BranchGroup 1BranchGroup " + crystal + crystal + crystal, tree.toString());
	}
}
