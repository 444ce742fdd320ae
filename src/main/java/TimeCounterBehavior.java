/*
 * A Java 3D behavior that calls addTime on its Status about once a second, re-arming its
 * elapsed-time wakeup after every trigger.
 */
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.WakeupCondition;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnElapsedTime;

public class TimeCounterBehavior extends Behavior {

    private Status status;

    private WakeupCondition wakeupCriterion;

    public TimeCounterBehavior(Status status) {
        this.status = status;
    }

    public void initialize() {
        // The time is in milliseconds, so this wakes about every second.
        wakeupCriterion = new WakeupOnElapsedTime(1000);
        wakeupOn(wakeupCriterion);
    }

    public void processStimulus(Enumeration criteria) {
        while (criteria.hasMoreElements()) {
            WakeupCriterion criterion = (WakeupCriterion) criteria.
                    nextElement();
            if (criterion instanceof WakeupOnElapsedTime) {
                processEveryTime((WakeupOnElapsedTime) criterion);
            }
        }
        // A wakeup fires once, so without re-arming here the counter would advance only a single
        // time.
        wakeupOn(wakeupCriterion);
    }

    private void processEveryTime(WakeupOnElapsedTime event) {
        status.addTime();
    }
}
