/*
 * A HashMap from attribute handle to its raw value bytes, filled by HandleHelper.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.AttributeHandle;
import hla.rti1516.AttributeHandleValueMap;

import java.util.HashMap;

public class AttributeHandleValueMapImpl extends HashMap<AttributeHandle, byte[]> implements AttributeHandleValueMap {
}
