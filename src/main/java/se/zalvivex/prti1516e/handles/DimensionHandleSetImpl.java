/*
 * A HashSet of dimension handles; equal handle numbers collapse to one entry.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.DimensionHandleSet;
import hla.rti1516.DimensionHandle;

import java.util.HashSet;

public class DimensionHandleSetImpl extends HashSet<DimensionHandle> implements DimensionHandleSet {
}
