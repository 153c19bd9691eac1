/*
 * A HashSet of federate handles; equal numbers collapse to one entry.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.FederateHandleSet;
import hla.rti1516.FederateHandle;

import java.util.HashSet;

public class FederateHandleSetImplClassic extends HashSet<FederateHandle> implements FederateHandleSet {
}
