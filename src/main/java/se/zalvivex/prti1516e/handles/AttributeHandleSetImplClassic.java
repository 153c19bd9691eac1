/*
 * A HashSet of attribute handles; HandleImpl equality makes duplicate numbers collapse.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.AttributeHandleSet;
import hla.rti1516.AttributeHandle;

import java.util.HashSet;

public class AttributeHandleSetImplClassic extends HashSet<AttributeHandle> implements AttributeHandleSet {
}
