/*
 * Callback that Mock.save invokes with the entity just before saving it.
 */
package br.com.allavio.api.test;

public interface BeforeSaveDependencyListener {
    
    void beforeSave(Object entityModel);
    
}
