// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

import java.util.Map;

public interface ParameterHandleValueMap extends Map<ParameterHandle, byte[]> {
}
