/*
 * Lists a FederateHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.FederateHandle;

public class c extends ListForm {
    public c(FederateHandle handle) {
        super(handle);
    }
}
