// Stand-in for the IEEE 1516-2010 (evolved) Java API.
package hla.rti1516e;

import hla.rti1516e.exceptions.CouldNotDecode;

public interface LogicalTimeFactory {
    LogicalTime decodeTime(byte[] buffer, int offset) throws CouldNotDecode;
}
