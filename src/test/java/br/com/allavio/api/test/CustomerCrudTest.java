package br.com.allavio.api.test;

import static org.junit.Assert.assertEquals;

import br.com.allavio.api.jeeprototype.dao.GenericDAO;
import br.com.allavio.api.test.InMemoryLocator.Customer;
import br.com.allavio.api.test.InMemoryLocator.CustomerBusiness;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Runs BaseTestCase's inherited save and update tests on an entity with a field of every kind
 * that Mock fills.
 */
public class CustomerCrudTest extends BaseTestCase<Customer, GenericDAO<Customer>, CustomerBusiness> {

    public CustomerCrudTest() {
        super(CustomerBusiness.class, new InMemoryLocator());
    }

    /** The same tests over a business whose update stores nothing. */
    public static class LostUpdateCrud extends BaseTestCase<Customer, GenericDAO<Customer>, CustomerBusiness> {
        public LostUpdateCrud() {
            super(CustomerBusiness.class, new InMemoryLocator() {{ loseUpdates = true; }});
        }
    }

    @Test
    public void updateTestFailsWhenTheUpdateIsNotStored() {
        Result result = JUnitCore.runClasses(LostUpdateCrud.class);
        assertEquals(1, result.getFailureCount());
        assertEquals("testUpdateEntity", result.getFailures().get(0).getDescription().getMethodName());
    }
}
