/*
 * A HashMap from parameter handle to its raw value bytes, filled by HandleHelper.
 */
package se.zalvivex.prti1516e.handles;

import hla.rti1516.ParameterHandle;
import hla.rti1516.ParameterHandleValueMap;

import java.util.HashMap;

public class ParameterHandleValueMapImpl extends HashMap<ParameterHandle, byte[]> implements ParameterHandleValueMap {
}
