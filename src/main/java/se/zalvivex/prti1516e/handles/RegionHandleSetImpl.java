/*
 * A HashSet of region handles; equal numbers collapse.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.RegionHandleSet;
import hla.rti1516.RegionHandle;

import java.util.HashSet;

public class RegionHandleSetImpl extends HashSet<RegionHandle> implements RegionHandleSet {
}
