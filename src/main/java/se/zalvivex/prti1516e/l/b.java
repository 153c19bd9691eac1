/*
 * Lists a DimensionHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.DimensionHandle;

public class b extends ListForm {
    public b(DimensionHandle handle) {
        super(handle);
    }
}
