/*
 * Removes crystal pieces that the moving node runs into. initialize arms a collision-entry wakeup
 * on the given TransformGroup. processStimulus hands each collision criterion to processCollision
 * and then arms the same condition again.
 */
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCondition;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnCollisionEntry;

public class CollisionBehavior extends Behavior {
	private TransformGroup charactor;		//移動体
	private WakeupCondition collisionCriterion;	//起動条件

	public CollisionBehavior(TransformGroup charactor) {
		this.charactor = charactor;
	}

	public void initialize() {
		//衝突を起動条件として作成
		collisionCriterion = new WakeupOnCollisionEntry(charactor);
		//衝突時に起動するように設定
		this.wakeupOn(collisionCriterion);
	}

	/**
	 * Java 3D clears a behavior's wakeup once it fires, so the closing wakeupOn call is what keeps
	 * later collisions reported.
	 */
	public void processStimulus(Enumeration criteria) {
		//イベント処理
		while(criteria.hasMoreElements()) {
			WakeupCriterion criterion = (WakeupCriterion)criteria.nextElement();
			if(criterion instanceof WakeupOnCollisionEntry) {
				WakeupOnCollisionEntry collision = (WakeupOnCollisionEntry)criterion;
				processCollision(collision);
			}
		}
		//再び衝突を起動条件として設定
		this.wakeupOn(collisionCriterion);
	}

	private void processCollision(WakeupOnCollisionEntry collision) {
		//衝突時の処理
		//衝突したのが水晶ならば，切り離し可能な祖先のBranchGroupを切り離す
		if(collision.getTriggeringPath().getObject() instanceof Crystal2) {
			// Walks the triggering path from its last node back to its first and detaches every
			// BranchGroup that has ALLOW_DETACH. Groups without that capability are skipped,
			// because detaching a live one throws CapabilityNotSetException.
			for(int i=collision.getTriggeringPath().nodeCount()-1; i>=0; i--) {
				Node ancestor = collision.getTriggeringPath().getNode(i);
				if(ancestor instanceof BranchGroup) {
					BranchGroup group = (BranchGroup)ancestor;
					if(group.getCapability(BranchGroup.ALLOW_DETACH)) {
						group.detach();
					}
				}
			}
		}
	}
}
