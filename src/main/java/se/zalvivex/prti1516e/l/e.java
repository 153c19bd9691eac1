/*
 * Lists an ObjectClassHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.ObjectClassHandle;

public class e extends ListForm {
    public e(ObjectClassHandle handle) {
        super(handle);
    }
}
