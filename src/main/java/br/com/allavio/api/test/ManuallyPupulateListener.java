/*
 * Supplies the value Mock puts into fields of a registered type, given the owning entity.
 */
package br.com.allavio.api.test;

public interface ManuallyPupulateListener {
    
    public Object createReference(Object entityModel);
    
}
