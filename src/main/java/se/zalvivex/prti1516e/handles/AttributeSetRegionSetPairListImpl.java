package se.zalvivex.prti1516e.handles;

import hla.rti1516.AttributeRegionAssociation;
import hla.rti1516.AttributeSetRegionSetPairList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads pairs from an int array to its end, each: the attribute count, the attribute numbers, the
 * region count, the region numbers.
 */
public class AttributeSetRegionSetPairListImpl extends ArrayList<AttributeRegionAssociation>
        implements AttributeSetRegionSetPairList {
    public AttributeSetRegionSetPairListImpl(int[] pairs) {
        for (int i = 0; i < pairs.length; ) {
            int[] attributes = Arrays.copyOfRange(pairs, i + 1, i + 1 + pairs[i]);
            i += 1 + attributes.length;
            int[] regions = Arrays.copyOfRange(pairs, i + 1, i + 1 + pairs[i]);
            i += 1 + regions.length;
            add(new AttributeRegionAssociation(HandleHelper.makeAttributeHandleSet(attributes),
                    HandleHelper.makeRegionHandleSet(regions)));
        }
    }
}
