import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.behaviors.vp.ViewPlatformBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.View;
import javax.vecmath.Point3d;

/**
 * Applet that shows StageCarpenter's crystal, floor, wood, fog and sky under an orbit camera.
 */
public class Shape3DTest extends Applet {

    private static final long serialVersionUID = 0L;

    // Canvas
    private Canvas3D canvas;

    // Universe
    private SimpleUniverse universe;

    @Override
    public void init() {
        // Make Canvas3D
        canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());

        // Make Universe
        universe = new SimpleUniverse(canvas);
        // Translate
        universe.getViewingPlatform().setNominalViewingTransform();
        // Set platform listner
        universe.getViewingPlatform().setViewPlatformBehavior(
                createPlatformBehavior());
        // Set front clip distance
        universe.getViewer().getView().setFrontClipPolicy(
                View.VIRTUAL_EYE);
        // Clip distances are measured from the virtual eye, so they do not change with the
        // physical screen setup.
        universe.getViewer().getView().setFrontClipDistance(0.5);
        // Set back clip distance
        universe.getViewer().getView().setBackClipPolicy(
                View.VIRTUAL_EYE);
        // 300 keeps distant scene parts inside the far plane; the front distance of 0.5 sets the
        // depth-precision ratio to 600.
        universe.getViewer().getView().setBackClipDistance(300.0);
        // Add the scene graph to the Universe
        universe.addBranchGraph(createSceneGraph());

        // Add the Canvas3D to this applet
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
    }

    // Creating scene graph.
    private BranchGroup createSceneGraph() {
        BranchGroup root = new BranchGroup();

        StageCarpenter carpenter = new StageCarpenter(this);
        root.addChild(carpenter.createCrystal());
        root.addChild(carpenter.createFloor());
        root.addChild(carpenter.createWood());
        // Unlike the other parts, the fog builder also receives the root it is added to.
        root.addChild(carpenter.createFog(root));
        root.addChild(carpenter.createHeaven());

        return root;
    }

    // Create a view plat form behavior object and return it to this applet.
    private ViewPlatformBehavior createPlatformBehavior() {
        BoundingSphere bounds = new BoundingSphere(new Point3d(),
                Double.POSITIVE_INFINITY);
        ViewPlatformBehavior cameraBehavior;
        cameraBehavior = new OrbitBehavior(canvas);
        cameraBehavior.setSchedulingBounds(bounds);
        return cameraBehavior;
    }

}
