/*
 * Lists a ParameterHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.ParameterHandle;

public class g extends ListForm {
    public g(ParameterHandle handle) {
        super(handle);
    }
}
