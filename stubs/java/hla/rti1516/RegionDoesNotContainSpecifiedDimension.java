// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

public class RegionDoesNotContainSpecifiedDimension extends RTIexception {
    public RegionDoesNotContainSpecifiedDimension(String message) {
        super(message);
    }
}
