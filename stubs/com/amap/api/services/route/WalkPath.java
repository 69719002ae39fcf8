// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: one walking route, made of its steps (here one, the straight line).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class WalkPath {

    private final WalkStep step;

    WalkPath(LatLonPoint from, LatLonPoint to) {
        step = new WalkStep(from, to);
    }

    /** In metres. */
    public float getDistance() {
        return step.getDistance();
    }

    public List<WalkStep> getSteps() {
        return Collections.singletonList(step);
    }
}
