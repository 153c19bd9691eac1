// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class RegionNotCreatedByThisFederate extends RTIexception {
    public RegionNotCreatedByThisFederate(String message) {
        super(message);
    }
}
