/*
 * Lists an InteractionClassHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.InteractionClassHandle;

public class d extends ListForm {
    public d(InteractionClassHandle handle) {
        super(handle);
    }
}
