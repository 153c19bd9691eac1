// Stand-in for the IEEE 1516-2000 Java API.
package hla.rti1516;

/** One pair of an AttributeSetRegionSetPairList: these attributes with these regions. */
public final class AttributeRegionAssociation {
    public final AttributeHandleSet attributes;
    public final RegionHandleSet regions;

    public AttributeRegionAssociation(AttributeHandleSet attributes, RegionHandleSet regions) {
        this.attributes = attributes;
        this.regions = regions;
    }
}
