/*
 * A scene branch showing white 2D text "time:" plus a counter. addTime raises the counter by one,
 * wraps it back to 0 on reaching TIMEMAX and redraws the text.
 */
import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Font;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.vecmath.Color3f;

public class Status extends BranchGroup {

    public static final int TIMEMAX = 60;

    private Text2D text;

    private int time;

    public Status() {
        resetTime();
        text = new Text2D(formatText(), new Color3f(1.0f, 1.0f, 1.0f),
                "Monospaced", 24, Font.BOLD);
        // Capabilities needed to update the text at runtime
        text.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        // Capability bits must be set before compile(), because they cannot change once the branch
        // is compiled or live.
        text.getAppearance().setCapability(Appearance.ALLOW_TEXTURE_READ);
        text.getAppearance().getTexture().setCapability(Texture.ALLOW_IMAGE_WRITE);
        addChild(text);
        compile();
    }

    public void resetTime() {
        time = 0;
    }

    public void addTime() {
        time++;
        // Shown values run 0 to 59: the step from 59 to 60 resets to 0 before the text is redrawn.
        if (time >= TIMEMAX) {
            resetTime();
        }
        text.setString(formatText());
    }

    private String formatText() {
        return "time:" + time;
    }

}
