/*
 * Per-joint position limit queries in radians; MoveTab checks hasRestrictions and isRestricted
 * before it reads the minimum and maximum.
 */
package com.ur.polyscope.move;

import com.ur.monitor.model.JointType;

/**
 * Joint position limits, in radians.
 */
public interface JointPositionRangeProvider {

    boolean withPositionLimits(JointType each);

    double getMaximumCombinedPosition(JointType each);

    double getMinimumCombinedPosition(JointType each);

    double getMaximumPosition(JointType each, boolean reducedMode);

    double getMinimumPosition(JointType each, boolean reducedMode);

    boolean isJointInsideRange(JointType jointType, double value);

    boolean hasRestrictions();

    boolean isRestricted(JointType jointType, boolean reducedMode);
}
