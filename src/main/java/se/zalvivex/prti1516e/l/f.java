/*
 * Lists an ObjectInstanceHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.ObjectInstanceHandle;

public class f extends ListForm {
    public f(ObjectInstanceHandle handle) {
        super(handle);
    }
}
