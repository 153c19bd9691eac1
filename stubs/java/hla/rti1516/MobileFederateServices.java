// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

/** Handed in at join; the stand-in RTI uses its own float64 time, so it carries nothing. */
public class MobileFederateServices {
}
