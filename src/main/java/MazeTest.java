/*
 * Builds a maze scene of repeated wall cells inside an applet. init first fills the boolean grid
 * through placeBlock. It then creates the canvas and universe, places the camera, adds mouse orbit
 * control and clip distances, and attaches the graph from createSceneGraph. translateBox reads dx,
 * dy, dz and block, so the grid must be filled before the scene is built. The graph holds lights,
 * one wall-cell model from createBlock linked at every true cell, a small sphere and black
 * exponential fog.
 */
import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.behaviors.vp.ViewPlatformBehavior;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ExponentialFog;
import javax.media.j3d.Fog;
import javax.media.j3d.Light;
import javax.media.j3d.Link;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.SharedGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

public class MazeTest extends Applet {

    private static final long serialVersionUID = 0L;

    // Canvas
    private Canvas3D canvas;

    // Universe
    private SimpleUniverse universe;

    /**
     * dx and dy are half-widths of the grid in x and y, and dz is the number of layers in z; a
     * grid coordinate x from -dx to dx is stored at index dx + x.
     */
    private int dx, dy, dz;

    /**
     * block[dx + x][dy + y][z] is true where a wall cell is drawn. With dx=2, dy=1 and dz=5 it is
     * 5 by 3 by 5.
     */
    private boolean[][][] block;

    @Override
    public void init() {
        // Must come first, because createSceneGraph reaches translateBox, which reads the grid.
        placeBlock();

        // Make Canvas3D
        canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());

        // Make Universe
        universe = new SimpleUniverse(canvas);
        // Translate view point
        Transform3D vpTran = new Transform3D();
        // The eye is raised 0.25 and set 3.1 along +z. The platform looks toward -z, where layer 0
        // lies and the deeper layers sit at -2, -4, -6 and -8.
        vpTran.setTranslation(new Vector3d(0.0, 0.25, 3.1));
        Transform3D frameRot = new Transform3D();
        // rotX(-0.0) is the identity, so tran equals vpTran. Because tran = vpTran * frameRot
        // applies the rotation first, a nonzero angle would tilt the view about the eye point.
        frameRot.rotX(-0.0);
        Transform3D tran = new Transform3D();
        tran.mul(vpTran, frameRot);
        universe.getViewingPlatform().getViewPlatformTransform().setTransform(
                tran);
        // Set platform listener
        universe.getViewingPlatform().setViewPlatformBehavior(
                createPlatformBehavior());
        // Set front clip distance
        universe.getViewer().getView().setFrontClipPolicy(
                View.VIRTUAL_EYE);
        // With VIRTUAL_EYE, clip distances are virtual-world units from the eye. Anything nearer
        // than 0.5 or farther than 30 is cut away, which still covers the deepest layer at z=-8
        // seen from z=3.1.
        universe.getViewer().getView().setFrontClipDistance(0.5);
        // Set back clip distance
        universe.getViewer().getView().setBackClipPolicy(
                View.VIRTUAL_EYE);
        universe.getViewer().getView().setBackClipDistance(30.0);
        // Add the scene graph to the Universe
        universe.addBranchGraph(createSceneGraph());

        // Add the Canvas3D to this applet
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
    }

    // Setting block placement.
    private void placeBlock() {
        dx = 2;
        dy = 1;
        dz = 5;
        // The new array starts all false, so only the true assignments change it; the false lines
        // just mark open cells. Indices such as dx - 2 and dy + 1 need dx of at least 2 and dy of
        // at least 1, so changing the sizes means rewriting these lines.
        block = new boolean[dx * 2 + 1][dy * 2 + 1][dz];
        // Each layer is written as three rows from y=+1 down to y=-1, each row from x=-2 to x=2.
        // Layer 0 leaves open (x=0,y=1), (0,0) and (1,0).
        block[dx - 2][dy + 1][0] = true;
        block[dx - 1][dy + 1][0] = true;
        block[dx + 0][dy + 1][0] = false;
        block[dx + 1][dy + 1][0] = true;
        block[dx + 2][dy + 1][0] = true;
        block[dx - 2][dy + 0][0] = true;
        block[dx - 1][dy + 0][0] = true;
        block[dx + 0][dy + 0][0] = false;
        block[dx + 1][dy + 0][0] = false;
        block[dx + 2][dy + 0][0] = true;
        block[dx - 2][dy - 1][0] = true;
        block[dx - 1][dy - 1][0] = true;
        block[dx + 0][dy - 1][0] = true;
        block[dx + 1][dy - 1][0] = true;
        block[dx + 2][dy - 1][0] = true;
        // Layer 1, at z=-2, opens the top-middle cell and x=-1..1 in the middle row.
        block[dx - 2][dy + 1][1] = true;
        block[dx - 1][dy + 1][1] = true;
        block[dx + 0][dy + 1][1] = false;
        block[dx + 1][dy + 1][1] = true;
        block[dx + 2][dy + 1][1] = true;
        block[dx - 2][dy + 0][1] = true;
        block[dx - 1][dy + 0][1] = false;
        block[dx + 0][dy + 0][1] = false;
        block[dx + 1][dy + 0][1] = false;
        block[dx + 2][dy + 0][1] = true;
        block[dx - 2][dy - 1][1] = true;
        block[dx - 1][dy - 1][1] = true;
        block[dx + 0][dy - 1][1] = true;
        block[dx + 1][dy - 1][1] = true;
        block[dx + 2][dy - 1][1] = true;
        // Layer 2 opens (x=0,y=1), (-1,0) and (0,0).
        block[dx - 2][dy + 1][2] = true;
        block[dx - 1][dy + 1][2] = true;
        block[dx + 0][dy + 1][2] = false;
        block[dx + 1][dy + 1][2] = true;
        block[dx + 2][dy + 1][2] = true;
        block[dx - 2][dy + 0][2] = true;
        block[dx - 1][dy + 0][2] = false;
        block[dx + 0][dy + 0][2] = false;
        block[dx + 1][dy + 0][2] = true;
        block[dx + 2][dy + 0][2] = true;
        block[dx - 2][dy - 1][2] = true;
        block[dx - 1][dy - 1][2] = true;
        block[dx + 0][dy - 1][2] = true;
        block[dx + 1][dy - 1][2] = true;
        block[dx + 2][dy - 1][2] = true;
        // Layer 3 closes its top row and opens (x=-1,y=0), (0,0) and (-1,-1).
        block[dx - 2][dy + 1][3] = true;
        block[dx - 1][dy + 1][3] = true;
        block[dx + 0][dy + 1][3] = true;
        block[dx + 1][dy + 1][3] = true;
        block[dx + 2][dy + 1][3] = true;
        block[dx - 2][dy + 0][3] = true;
        block[dx - 1][dy + 0][3] = false;
        block[dx + 0][dy + 0][3] = false;
        block[dx + 1][dy + 0][3] = true;
        block[dx + 2][dy + 0][3] = true;
        block[dx - 2][dy - 1][3] = true;
        block[dx - 1][dy - 1][3] = false;
        block[dx + 0][dy - 1][3] = true;
        block[dx + 1][dy - 1][3] = true;
        block[dx + 2][dy - 1][3] = true;
        // Layer 4, the deepest, is closed except its centre cell.
        block[dx - 2][dy + 1][4] = true;
        block[dx - 1][dy + 1][4] = true;
        block[dx + 0][dy + 1][4] = true;
        block[dx + 1][dy + 1][4] = true;
        block[dx + 2][dy + 1][4] = true;
        block[dx - 2][dy + 0][4] = true;
        block[dx - 1][dy + 0][4] = true;
        block[dx + 0][dy + 0][4] = false;
        block[dx + 1][dy + 0][4] = true;
        block[dx + 2][dy + 0][4] = true;
        block[dx - 2][dy - 1][4] = true;
        block[dx - 1][dy - 1][4] = true;
        block[dx + 0][dy - 1][4] = true;
        block[dx + 1][dy - 1][4] = true;
        block[dx + 2][dy - 1][4] = true;
    }

    // Creating scene graph.
    private BranchGroup createSceneGraph() {
        BranchGroup root = new BranchGroup();
        root.addChild(createLight());
        root.addChild(translateBox());
        root.addChild(createWhiteBall());
        root.addChild(createFog());
        return root;
    }

    /**
     * Builds the cell model once in a SharedGroup and adds a Link to it under a TransformGroup for
     * each true cell. Cell (x, y, z) goes to (2x, 2.5y, -2z), the full size of the 2 by 2.5 by 2
     * base box, so neighbours touch. For example, block[0][2][0] (x=-2, y=1, z=0) lands at (-4,
     * 2.5, 0).
     */
    private Node translateBox() {
        BranchGroup group = new BranchGroup();
        TransformGroup transform;

        SharedGroup share = new SharedGroup();
        share.addChild(createBlock());
        for (int x = -dx; x <= dx; x++)
            for (int y = -dy; y <= dy; y++)
                for (int z = 0; z < dz; z++) {
                    if (block[dx + x][dy + y][z]) {
                        Transform3D translate = new Transform3D();
                        translate.setTranslation(new Vector3d(2.0 * x,
                                2.5 * y, -2.0 * z));
                        transform = new TransformGroup(translate);
                        transform.addChild(new Link(share));
                        group.addChild(transform);
                    }
                }

        return group;
    }

    /**
     * Builds one wall cell: a central box of half-size 1.0 by 1.25 by 1.0, with 16 smaller boxes
     * and 8 spheres around it, all sharing one appearance.
     */
    public Node createBlock() {
        Material brassMaterial = new Material();
        brassMaterial.setAmbientColor(new Color3f(0.135f, 0.2225f, 0.11575f));
        brassMaterial.setEmissiveColor(new Color3f(0.0f, 0.0f, 0.0f));
        brassMaterial.setDiffuseColor(new Color3f(0.54f, 0.89f, 0.63f));
        brassMaterial.setSpecularColor(new Color3f(0.316f, 0.316f,
                0.316f));
        brassMaterial.setShininess(3.8f);
        Appearance appearance = new Appearance();
        appearance.setMaterial(brassMaterial);

        BranchGroup group = new BranchGroup();
        Transform3D transform;
        TransformGroup trans;

        SharedGroup share = new SharedGroup();
        share.addChild(new Box(0.4f, 0.4f, 0.53f,
                Box.GENERATE_NORMALS,
                appearance));
        // Two passes of r over the eight sign combinations give 16 small boxes. rotate * translate
        // first moves a box to (0.4x, 0.45y + 0.2, 0.53z), then turns it about the vertical axis
        // by r*90 + x*z*3 degrees. For r=0, x=1, y=1, z=-1 the box goes to (0.4, 0.65, -0.53)
        // turned -3 degrees; r=1 repeats the pattern a quarter turn around.
        for (int r = 0; r <= 1; r++)
            for (int x = -1; x <= 1; x += 2)
                for (int y = -1; y <= 1; y += 2)
                    for (int z = -1; z <= 1; z += 2) {
                        Transform3D rotate = new Transform3D();
                        rotate.rotY(Math.PI * (r * 90 + x * z * 3)
                                / 180.0);
                        Transform3D translate = new Transform3D();
                        translate.setTranslation(new Vector3d(0.4 * x,
                                0.45 * y + 0.2, 0.53 * z));
                        transform = new Transform3D();
                        transform.mul(rotate, translate);
                        trans = new TransformGroup(transform);
                        trans.addChild(new Link(share));
                        group.addChild(trans);
                    }

        // Reassigning share leaves the Links already made on the box group.
        share = new SharedGroup();
        share.addChild(new Sphere(0.18f, Sphere.GENERATE_NORMALS,
                appearance));
        // Spheres of radius 0.18 sit at (±0.8, ±1.1, ±0.8), just inside the base box corners at
        // (±1.0, ±1.25, ±1.0).
        for (int x = -1; x <= 1; x += 2)
            for (int y = -1; y <= 1; y += 2)
                for (int z = -1; z <= 1; z += 2) {
                    Transform3D translate = new Transform3D();
                    translate.setTranslation(new Vector3d(0.8 * x,
                            1.1 * y, 0.8 * z));
                    trans = new TransformGroup(translate);
                    trans.addChild(new Link(share));
                    group.addChild(trans);
                }

        // Not shared itself, but translateBox calls createBlock once and links the whole group, so
        // this box is built once.
        Box yukaBlock = new Box(1.0f, 1.25f, 1.0f,
                Box.GENERATE_NORMALS,
                appearance);
        group.addChild(yukaBlock);

        return group;
    }

    // Creating a orange ball node.
    public Node createOrangeBall() {
        Material brassMaterial = new Material();
        brassMaterial.setAmbientColor(new Color3f(0.6f, 0.3f, 0.2f));
        brassMaterial.setEmissiveColor(new Color3f(0.0f, 0.0f, 0.0f));
        brassMaterial.setDiffuseColor(new Color3f(0.7f, 0.4f, 0.0f));
        brassMaterial
                .setSpecularColor(new Color3f(0.316f, 0.316f, 0.316f));
        brassMaterial.setShininess(3.8f);
        Appearance appearance = new Appearance();
        appearance.setMaterial(brassMaterial);

        BranchGroup group = new BranchGroup();
        Transform3D translate = new Transform3D();
        translate.setTranslation(new Vector3d(0.0, 0.0, 0.2));
        TransformGroup transform = new TransformGroup(translate);
        transform.addChild(new Sphere(0.15f, Sphere.GENERATE_NORMALS,
                appearance));
        group.addChild(transform);
        return group;
    }

    // Creating a white ball node.
    public Node createWhiteBall() {
        Material brassMaterial = new Material();
        brassMaterial.setAmbientColor(new Color3f(0.6f, 0.3f, 0.2f));
        brassMaterial.setEmissiveColor(new Color3f(0.1f, 0.1f, 0.1f));
        brassMaterial.setDiffuseColor(new Color3f(1.0f, 0.7f, 0.0f));
        brassMaterial
                .setSpecularColor(new Color3f(0.316f, 0.316f, 0.316f));
        brassMaterial.setShininess(3.8f);
        Appearance appearance = new Appearance();
        appearance.setMaterial(brassMaterial);

        BranchGroup group = new BranchGroup();
        Transform3D translate = new Transform3D();
        // z=0.2 puts the sphere inside the open cell at the origin of layer 0, whose walls would
        // span z from -1 to 1.
        translate.setTranslation(new Vector3d(0.0, 0.0, 0.2));
        TransformGroup transform = new TransformGroup(translate);
        transform.addChild(new Sphere(0.15f, Sphere.GENERATE_NORMALS,
                appearance));
        group.addChild(transform);
        return group;
    }

    // Creating light.
    public Node createLight() {
        // Bounds of infinite radius let both lights reach every node wherever it stands.
        BranchGroup group = new BranchGroup();
        BoundingSphere bounds = new BoundingSphere(new Point3d(),
                Double.POSITIVE_INFINITY);
        Light light;

        light = new AmbientLight(new Color3f(0.5f, 0.5f, 0.5f));
        light.setInfluencingBounds(bounds);
        group.addChild(light);
        // The point light is at (0, 0, 1) with attenuation (0.6, 0, 0). Java 3D divides by
        // constant + linear*d + quadratic*d², so the light is 0.5 / 0.6 ≈ 0.83 per channel at any
        // distance, with no falloff.
        light = new PointLight(new Color3f(0.5f, 0.5f, 0.5f),
                new Point3f(0.0f, 0.0f, 1.0f), new Point3f(0.6f, 0.0f,
                        0.0f));
        light.setInfluencingBounds(bounds);
        group.addChild(light);

        return group;
    }

    // Creating fog
    public Node createFog() {
        // bounds of the fog
        Bounds infiniteBounds = new BoundingSphere(new Point3d(),
                Double.POSITIVE_INFINITY);

        // Exponential fog
        Color3f fogcolor = new Color3f(0, 0, 0);
        // Keeps e^(-1.2 d) of an object's colour at eye distance d and blends the rest toward
        // black: about 30% at d=1 and 9% at d=2.
        Fog expFog = new ExponentialFog(fogcolor, 1.2f);
        expFog.setInfluencingBounds(infiniteBounds);
        return expFog;
    }

    // Create a view plat form behavior object and return it to this applet.
    private ViewPlatformBehavior createPlatformBehavior() {
        // A behavior runs only while its scheduling bounds meet the view's activation region, so
        // infinite bounds keep the orbit control active wherever the camera goes.
        BoundingSphere bounds = new BoundingSphere(new Point3d(),
                Double.POSITIVE_INFINITY);
        ViewPlatformBehavior cameraBehavior;
        // OrbitBehavior takes its mouse events from canvas, which init creates before calling
        // here.
        cameraBehavior = new OrbitBehavior(canvas);
        cameraBehavior.setSchedulingBounds(bounds);
        return cameraBehavior;
    }
}
