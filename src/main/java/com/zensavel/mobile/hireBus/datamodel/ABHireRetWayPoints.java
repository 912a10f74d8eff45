package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * A stop-over on the return leg of a bus hire.
 */
public class ABHireRetWayPoints implements Serializable {
}
