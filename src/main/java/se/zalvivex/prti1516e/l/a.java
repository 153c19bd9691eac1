/*
 * Lists an AttributeHandle through ListForm as a length and then the handle.
 */
package se.zalvivex.prti1516e.l;

import hla.rti1516.AttributeHandle;

public class a extends ListForm {
    public a(AttributeHandle handle) {
        super(handle);
    }
}
