// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

import java.util.Set;

public interface RegionHandleSet extends Set<RegionHandle> {
}
